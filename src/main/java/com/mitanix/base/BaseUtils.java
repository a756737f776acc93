/*
 * Forces a string to an exact length; the tests use it to build the 16-character CP parameter.
 */
package com.mitanix.base;

public class BaseUtils {

	// The string made exactly length long: cut, or padded with '0' at its end.
	public static String setArg(String arg, int length) {
		StringBuilder sb = new StringBuilder(arg);
		while (sb.length() < length) {
			sb.append('0');
		}
		// Padding first and then cutting trims any longer input, and a length of 0 gives an empty
		// string.
		return sb.substring(0, length);
	}

}
