package com.Peldator;

/**
 * Checks a parameter before it goes to the native library: the time stamp that fills the
 * 15-byte context of InitCtx must be 1 to 15 digits.
 */
final class ParamValidator {

	private ParamValidator() {
	}

	/** Returns 0 when value is fit, else -3120 (null) or -3121 and the reason appended to err. */
	static int validate(String value, StringBuffer err, String where) {
		if (value == null) {
			err.append(where).append(": null");
			return -3120;
		}
		if (value.length() == 0 || value.length() > 15 || !value.matches("[0-9]+")) {
			err.append(where).append(": not 1 to 15 digits: ").append(value);
			return -3121;
		}
		return 0;
	}
}
