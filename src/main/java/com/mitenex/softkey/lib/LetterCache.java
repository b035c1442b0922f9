/*
 * Holds typed input in a StringBuffer plus a count of add calls. deleteLast trims an 8-character
 * tail and lowers the count, and clear resets both. readContent and contains decode the buffer by
 * a backward walk in which each picked char's value sets the stride, while getContents returns the
 * buffer raw.
 */
package com.mitenex.softkey.lib;

import java.util.Random;

final class LetterCache {
	private StringBuffer buffer = new StringBuffer();
	private int count = 0;

	/**
	 * Builds n chars from 0x21 to 0x7E, since nextInt(0x5e) gives 0..93 and 33 is added; n ≤ 0
	 * gives null.
	 */
	private String randomString(int n) {
		String out = null;
		if (n > 0) {
			StringBuffer sb = new StringBuffer();
			Random rand = new Random();
			for (int i = 0; i < n; i++) {
				int index = rand.nextInt(0x5e) + 0x21;
				sb.append((char) index);
			}
			out = sb.toString();
		}
		return out;
	}

	private void removeTail() {
		if (buffer.length() > 0) {
			int size = buffer.length();
			// Needs at least 8 chars in the buffer; with fewer, the start index is negative and
			// delete throws StringIndexOutOfBoundsException.
			buffer.delete(size - 8, size);
		}
	}

	static String pickChars(String src) {
		// Walks back from the end; each picked char's value gives the distance to the next one.
		int i = 0;
		int len = src.length();
		StringBuffer sb = new StringBuffer();
		// With the test i > 0, index 0 is never read: for a 10-char string ending in '!' (value
		// 33), only that char is picked, because i drops to 9 - 34.
		for (i = len - 1; i > 0;) {
			char c = src.charAt(i);
			sb.append(c);
			i -= (c + 1);
		}
		sb.reverse();
		return sb.toString();
	}

	void add(String s) {
		append(s);
		count++;
	}

	boolean contains(char s) {
		boolean out = false;
		int i = 0;
		// Matches only against the decoded walk result, so chars the walk skips never count as
		// contained.
		String s1 = readContent();
		int len = s1.length();
		for (i = 0; i < len; i++) {
			if (s1.charAt(i) == s) {
				out = true;
				break;
			}
		}
		return out;
	}

	String readContent() {
		// Same backward walk as pickChars, over the cached content.
		int len = buffer.length();
		int i = 0;
		StringBuffer sb = new StringBuffer();
		for (i = len - 1; i > 0;) {
			char c = buffer.charAt(i);
			sb.append(c);
			i -= (c + 1);
		}
		sb.reverse();
		return sb.toString();
	}

	void append(String s) {
		buffer.append(s);
	}

	void deleteLast() {
		removeTail();
		if (count > 0) {
			count--;
		}
	}

	int getCount() {
		return count;
	}

	void clear() {
		if (buffer != null) {
			buffer.delete(0, buffer.length());
			count = 0;
		}
	}

	String getContents() {
		return buffer.toString();
	}
}
