// Stand-in for the 2D engine's music track, written from the project's call sites.
// Keeps its playing state, position, looping and volume; nothing is heard.
package org.andengine.audio.music;

public class Music {
	private boolean playing;
	private int positionMs;
	private boolean looping;
	private float volume = 1;

	Music() {
	}

	public boolean isPlaying() {
		return this.playing;
	}

	public void play() {
		this.playing = true;
	}

	public void pause() {
		this.playing = false;
	}

	public void seekTo(final int pMilliseconds) {
		this.positionMs = pMilliseconds;
	}

	public void setLooping(final boolean pLooping) {
		this.looping = pLooping;
	}

	public void setVolume(final float pVolume) {
		this.volume = pVolume;
	}
}
