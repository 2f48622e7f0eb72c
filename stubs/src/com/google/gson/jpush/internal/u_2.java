package com.google.gson.jpush.internal;

import com.google.gson.jpush.b.a;

/**
 * Stand-in for the push SDK's bundled JSON library: the hook through which a reader's current name is
 * turned into a value (extended by PromoteNameToValue).
 */
public abstract class u_2 {

    public abstract void a(a reader);
}
