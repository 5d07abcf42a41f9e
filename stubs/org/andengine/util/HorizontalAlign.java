// Stand-in for the 2D engine's horizontal alignment, written from the project's call sites.
package org.andengine.util;

public enum HorizontalAlign {
	LEFT, CENTER, RIGHT
}
