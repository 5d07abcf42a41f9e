// Stand-in for the 2D engine's Base64 codec, written from the project's call sites.
// Standard Base64; with NO_WRAP (the only flag used) the output has no line breaks.
package org.andengine.util.base64;

public final class Base64 {
	public static final int NO_WRAP = 2;

	private Base64() {
	}

	public static String encodeToString(final byte[] pInput, final int pFlags) {
		return java.util.Base64.getEncoder().encodeToString(pInput);
	}

	public static byte[] decode(final byte[] pInput, final int pFlags) {
		return java.util.Base64.getMimeDecoder().decode(pInput);
	}
}
