// Stand-in for the 2D engine's sound effect, written from the project's call sites.
// Keeps whether it is playing; nothing is heard.
package org.andengine.audio.sound;

public class Sound {
	private boolean playing;

	Sound() {
	}

	public void play() {
		this.playing = true;
	}

	public void stop() {
		this.playing = false;
	}
}
