/* Stand-in for the 2D game engine org.anddev.andengine, which no registry serves: a sound effect; there is no audio device, so playing makes no sound. */
package org.anddev.andengine.audio.sound;

public class Sound {
	private final SoundManager mSoundManager;

	Sound(final SoundManager pSoundManager) {
		this.mSoundManager = pSoundManager;
	}

	public void play() {
	}

	public void stop() {
	}
}
