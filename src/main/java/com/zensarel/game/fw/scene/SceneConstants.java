/*
 * Three distinct integer scene type codes, numbered 0 to 2.
 */
package com.zensarel.game.fw.scene;

public interface SceneConstants {

	int TYPE_FIRST = 0;
	int TYPE_SECOND = 1;
	int TYPE_THIRD = 2;

}
