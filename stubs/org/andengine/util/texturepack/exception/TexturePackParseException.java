// Stand-in for the 2D engine, written from the project's call sites; nothing is rendered.
package org.andengine.util.texturepack.exception;

public class TexturePackParseException extends Exception {
	private static final long serialVersionUID = 1L;

	public TexturePackParseException(final String pMessage, final Throwable pCause) {
		super(pMessage, pCause);
	}
}
