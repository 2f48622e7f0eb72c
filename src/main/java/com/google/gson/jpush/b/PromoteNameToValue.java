/*
 * Rewrites the reader's pending peek code in place: an h reader delegates to its own o(), while
 * any other reader maps code 13 to 9, 12 to 8 and 14 to 10. Any other code raises
 * IllegalStateException. Its message joins four strings from the Fields table with values read
 * from the reader.
 */
package com.google.gson.jpush.b;

import com.google.gson.jpush.internal.a.h;
import com.google.gson.jpush.internal.u_2;

final class PromoteNameToValue extends u_2 {

	@Override
	public final void a(a reader) {
		if (reader instanceof h) {
			((h) reader).o();
			return;
		}
		int peeked = reader.i;
		// A zero code is first replaced by the result of access$5900, so the mapping below always
		// sees a computed code.
		if (peeked == 0) {
			peeked = a.access$5900(reader);
		}
		if (peeked == 13) {
			reader.i = 9;
			return;
		}
		if (peeked == 12) {
			reader.i = 8;
			return;
		}
		if (peeked == 14) {
			reader.i = 10;
			return;
		}
		// The message puts table strings 2, 0, 1 and 3 between reader.f(), access$6700, reader.u()
		// and reader.q(), in that order.
		throw new IllegalStateException(new StringBuilder(getString(2))
				.append(reader.f()).append(getString(0))
				.append(a.access$6700(reader)).append(getString(1))
				.append(reader.u()).append(getString(3))
				.append(reader.q()).toString());
	}

	static String getString(int i) {
		return Fields.VALUES[i];
	}

	private static class Fields {

		/**
		 * Filled once by the static block below, so getString can index 0 to 3 right after class
		 * load.
		 */
		static final String[] VALUES = new String[4];

		static {
			String[] encoded = {"", "", "", ""};
			for (int index = 0; index < encoded.length; index++) {
				char[] chars = encoded[index].toCharArray();
				for (int pos = 0; pos < chars.length; pos++) {
					chars[pos] = decodeChar(pos, chars[pos]);
				}
				VALUES[index] = new String(chars).intern();
			}
		}

		// Each char is XORed with a five-char key, cycling by position.
		private static char decodeChar(int pos, char c) {
			return (char) (c ^ "\u001b L#,".charAt(pos % 5));
		}
	}
}
