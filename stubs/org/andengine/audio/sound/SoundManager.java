// Stand-in for the 2D engine's sound manager, written from the project's call sites (nothing is played).
package org.andengine.audio.sound;

public class SoundManager {
}
