package com.mitenex.softkey.lib;

/**
 * The characters of the keyboard pages, in the order and length of SHKeyboard's label tables
 * (cPuncS, cDigitS, cLowLetterS, cUpperLetterS): a character's index here is its label's index there.
 */
public final class ShaHaiConstant {

	public static final char[] cPunc = { '`', '~', '!', '@', '#', '$', '%', '^', '&', '*', '(', ')', '-', '+', '[',
			']', '{', '}', ',', '|', ';', '=', '_', '<', '>', ':', '?', '.', ' ' };

	public static final char[] cDigit_Number = { '1', '2', '3', '4', '5', '6', '7', '8', '9', '0' };

	public static final char[] cLowLetter = { 'q', 'w', 'e', 'r', 't', 'y', 'u', 'i', 'o', 'p', 'a', 's', 'd', 'f',
			'g', 'h', 'j', 'k', 'l', 'z', 'x', 'c', 'v', 'b', 'n', 'm', ' ' };

	public static final char[] cUpperLetter = { 'Q', 'W', 'E', 'R', 'T', 'Y', 'U', 'I', 'O', 'P', 'A', 'S', 'D', 'F',
			'G', 'H', 'J', 'K', 'L', 'Z', 'X', 'C', 'V', 'B', 'N', 'M', ' ' };

	private ShaHaiConstant() {
	}
}
