/*
 * Checks the promotion step of PromoteNameToValue on two readers: a streaming one over text and a
 * tree one over a JsonObject. Each test first enters the object with beginObject, because the step
 * must throw IllegalStateException unless a member name is next. After the call, the name comes
 * back through nextString.
 */
package com.google.gson.jpush.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.gson.JsonObject;
import com.google.gson.jpush.internal.a.h;

import java.io.StringReader;

import org.junit.Test;

public class PromoteNameToValueTest {

    @Test
    public void makesEachKindOfNameReadableAsAValue() {
        // Double-quoted, single-quoted and unquoted names all go through the same checks. The json
        // string is the assertion message, so a failure shows which form broke.
        for (String json : new String[]{"{\"name\":1}", "{'name':1}", "{name:1}"}) {
            a reader = new a(new StringReader(json));
            reader.beginObject();
            new PromoteNameToValue().a(reader);
            assertEquals(json, "STRING", reader.f());
            assertEquals("name", reader.nextString());
            assertEquals("NUMBER", reader.f());
        }
    }

    @Test
    public void refusesEveryOtherToken() {
        a reader = new a(new StringReader("{\"name\":1}"));
        // Before beginObject the next token is the object's start, not a name, so the call must
        // throw.
        assertThrows(IllegalStateException.class, () -> new PromoteNameToValue().a(reader));
        reader.beginObject();
        new PromoteNameToValue().a(reader);
        reader.nextString();
        // Once the name is consumed, the number 1 is next, and the call must refuse it too.
        assertThrows(IllegalStateException.class, () -> new PromoteNameToValue().a(reader));
    }

    @Test
    public void treeReaderPromotesItsNameToo() {
        JsonObject tree = new JsonObject();
        tree.addProperty("name", 1);
        h reader = new h(tree);
        reader.beginObject();
        new PromoteNameToValue().a(reader);
        assertEquals("name", reader.nextString());
    }
}
