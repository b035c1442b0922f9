package com.mitenex.softkey.lib;

/**
 * Helpers of the key layouts' shuffling.
 */
final class SoftkeyUtil {

	private SoftkeyUtil() {
	}

	/** The positions 0..len-1 of an array of len entries. */
	static int[] indices(int len) {
		int[] out = new int[len];
		for (int i = 0; i < len; i++) {
			out[i] = i;
		}
		return out;
	}

	static void swap(char[] a, int i, int j) {
		char t = a[i];
		a[i] = a[j];
		a[j] = t;
	}

	static String capitalizeAll(String str) {
		return str == null ? null : str.toUpperCase();
	}
}
