package com.google.gson.jpush.b;

import java.io.IOException;
import java.io.Reader;

/**
 * Stand-in for the push SDK's bundled JSON library: a lenient pull reader over JSON text. It keeps
 * the kind of the token it stands on in {@link #i} (0 until peeked), with names promotable to values.
 */
public class a {
    protected static final int BEGIN_OBJECT = 1, END_OBJECT = 2, BEGIN_ARRAY = 3, END_ARRAY = 4,
            TRUE = 5, FALSE = 6, NULL = 7, SINGLE_QUOTED = 8, DOUBLE_QUOTED = 9, UNQUOTED = 10,
            SINGLE_QUOTED_NAME = 12, DOUBLE_QUOTED_NAME = 13, UNQUOTED_NAME = 14, NUMBER = 16, EOF = 17;
    private static final String[] TOKENS = {"NONE", "BEGIN_OBJECT", "END_OBJECT", "BEGIN_ARRAY",
            "END_ARRAY", "BOOLEAN", "BOOLEAN", "NULL", "STRING", "STRING", "STRING", "STRING", "NAME",
            "NAME", "NAME", "NUMBER", "NUMBER", "END_DOCUMENT"};
    private static final int EMPTY_DOCUMENT = 0, NONEMPTY_DOCUMENT = 1, EMPTY_OBJECT = 2,
            NONEMPTY_OBJECT = 3, DANGLING_NAME = 4, EMPTY_ARRAY = 5, NONEMPTY_ARRAY = 6;

    /** The kind of the token the reader stands on, 0 when not yet peeked. */
    public int i;
    private final String in;
    private int pos;
    private int line = 1;
    private int lineStart;
    /**
     * Fixed at 64 levels with no growth; Gson doubles its nesting stack when full.
     */
    private final int[] scopes = new int[64];
    private final String[] names = new String[64];
    private final int[] indices = new int[64];
    private int depth = 1;

    /**
     * Reads the whole input into memory at construction and wraps read errors in
     * IllegalStateException; Gson's JsonReader reads 1024-char chunks on demand and throws
     * IOException.
     */
    public a(Reader reader) {
        StringBuilder text = new StringBuilder();
        char[] buffer = new char[1024];
        try {
            for (int n; (n = reader.read(buffer)) != -1; ) {
                text.append(buffer, 0, n);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        in = text.toString();
    }

    public static int access$5900(a reader) {
        return reader.doPeek();
    }

    static int access$6700(a reader) {
        return reader.line;
    }

    /** The kind of the next token, by name. */
    public String f() {
        return TOKENS[i == 0 ? doPeek() : i];
    }

    /** The column of the reader's position. */
    public int u() {
        return pos - lineStart + 1;
    }

    /** Where the reader stands, as a JSONPath. */
    public String q() {
        StringBuilder path = new StringBuilder("$");
        for (int d = 1; d < depth; d++) {
            if (scopes[d] == EMPTY_ARRAY || scopes[d] == NONEMPTY_ARRAY) {
                path.append('[').append(indices[d]).append(']');
            } else if (names[d] != null) {
                path.append('.').append(names[d]);
            }
        }
        return path.toString();
    }

    public void beginObject() {
        if ((i == 0 ? doPeek() : i) != BEGIN_OBJECT) {
            throw new IllegalStateException("Expected BEGIN_OBJECT but was " + f() + " at path " + q());
        }
        names[depth] = null;
        scopes[depth++] = EMPTY_OBJECT;
        i = 0;
    }

    /** Reads a string, unquoted literal or number value; a name can be read so once promoted. */
    public String nextString() {
        int peeked = i == 0 ? doPeek() : i;
        String value;
        if (peeked == DOUBLE_QUOTED || peeked == SINGLE_QUOTED) {
            value = quoted(peeked == DOUBLE_QUOTED ? '"' : '\'');
        } else if (peeked == UNQUOTED || peeked == NUMBER) {
            value = literal();
        } else {
            throw new IllegalStateException("Expected a string but was " + f() + " at path " + q());
        }
        i = 0;
        if (scopes[depth - 1] == DANGLING_NAME) {
            names[depth - 1] = value;
        } else {
            indices[depth - 1]++;
        }
        return value;
    }

    private int doPeek() {
        int scope = scopes[depth - 1];
        int c;
        if (scope == EMPTY_ARRAY) {
            scopes[depth - 1] = NONEMPTY_ARRAY;
        } else if (scope == NONEMPTY_ARRAY) {
            c = nextNonWhitespace();
            if (c == ']') {
                return i = END_ARRAY;
            }
            expect(c == ',');
        } else if (scope == EMPTY_OBJECT || scope == NONEMPTY_OBJECT) {
            scopes[depth - 1] = DANGLING_NAME;
            if (scope == NONEMPTY_OBJECT) {
                c = nextNonWhitespace();
                if (c == '}') {
                    return i = END_OBJECT;
                }
                expect(c == ',');
            }
            c = nextNonWhitespace();
            if (c == '"') {
                return i = DOUBLE_QUOTED_NAME;
            } else if (c == '\'') {
                return i = SINGLE_QUOTED_NAME;
            } else if (c == '}' && scope == EMPTY_OBJECT) {
                return i = END_OBJECT;
            }
            expect(isLiteral(c));
            pos--;
            return i = UNQUOTED_NAME;
        } else if (scope == DANGLING_NAME) {
            scopes[depth - 1] = NONEMPTY_OBJECT;
            expect(nextNonWhitespace() == ':');
        } else if (scope == EMPTY_DOCUMENT) {
            scopes[depth - 1] = NONEMPTY_DOCUMENT;
        } else if (nextNonWhitespace() == -1) {
            return i = EOF;
        } else {
            pos--;
        }
        c = nextNonWhitespace();
        switch (c) {
            case '{':
                return i = BEGIN_OBJECT;
            case '[':
                return i = BEGIN_ARRAY;
            case '"':
                return i = DOUBLE_QUOTED;
            case '\'':
                return i = SINGLE_QUOTED;
            case ']':
                expect(scope == EMPTY_ARRAY);
                return i = END_ARRAY;
            default:
                expect(isLiteral(c));
                pos--;
                int start = pos;
                String word = literal();
                pos = start;
                if (word.equals("true")) {
                    return i = TRUE;
                } else if (word.equals("false")) {
                    return i = FALSE;
                } else if (word.equals("null")) {
                    return i = NULL;
                }
                // Every number peeks as NUMBER here; Gson peeks integers that fit a long as LONG
                // and also has a BUFFERED kind.
                return i = word.matches("-?\\d+(\\.\\d+)?([eE][-+]?\\d+)?") ? NUMBER : UNQUOTED;
        }
    }

    private String quoted(char quote) {
        StringBuilder value = new StringBuilder();
        while (pos < in.length()) {
            char c = in.charAt(pos++);
            if (c == quote) {
                return value.toString();
            } else if (c == '\\') {
                char escaped = in.charAt(pos++);
                switch (escaped) {
                    case 'n': value.append('\n'); break;
                    case 't': value.append('\t'); break;
                    case 'u': value.append((char) Integer.parseInt(in.substring(pos, pos += 4), 16)); break;
                    default: value.append(escaped);
                }
            } else {
                value.append(c);
            }
        }
        throw syntaxError("Unterminated string");
    }

    private String literal() {
        int start = pos;
        while (pos < in.length() && isLiteral(in.charAt(pos))) {
            pos++;
        }
        return in.substring(start, pos);
    }

    private int nextNonWhitespace() {
        while (pos < in.length()) {
            char c = in.charAt(pos++);
            if (c == '\n') {
                line++;
                lineStart = pos;
            } else if (c != ' ' && c != '\t' && c != '\r') {
                return c;
            }
        }
        return -1;
    }

    private static boolean isLiteral(int c) {
        return c != -1 && "{}[]/\\;#=:,\"' \t\r\n".indexOf(c) < 0;
    }

    private void expect(boolean ok) {
        if (!ok) {
            throw syntaxError("Malformed JSON");
        }
    }

    private IllegalStateException syntaxError(String message) {
        return new IllegalStateException(message + " at line " + line + " column " + u() + " path " + q());
    }
}
