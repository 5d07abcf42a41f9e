// Stand-in for the 2D engine's music manager, written from the project's call sites (nothing is played).
package org.andengine.audio.music;

public class MusicManager {
}
