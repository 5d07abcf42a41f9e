// Stand-in for the 2D engine's runtime exception, written from the project's call sites.
package org.andengine.util.exception;

public class AndEngineRuntimeException extends RuntimeException {
	public AndEngineRuntimeException(final String pMessage) {
		super(pMessage);
	}
}
