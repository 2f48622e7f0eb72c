package com.google.gson.jpush.internal.a;

import com.google.gson.JsonElement;
import com.google.gson.jpush.b.a;

import java.io.StringReader;

/**
 * Stand-in for the push SDK's bundled JSON library: a reader over an already parsed JSON tree, walked
 * through its text form.
 */
public class h extends a {

    public h(JsonElement tree) {
        super(new StringReader(tree.toString()));
    }

    /** Turns the name the reader stands on into a string value. */
    public void o() {
        int peeked = i == 0 ? access$5900(this) : i;
        if (peeked < SINGLE_QUOTED_NAME || peeked > UNQUOTED_NAME) {
            throw new IllegalStateException("Expected a name but was " + f() + " at path " + q());
        }
        i = peeked - 4;
    }
}
