/* Stand-in for the 2D game engine org.anddev.andengine, which no registry serves: the sound effects' master volume; there is no audio device. */
package org.anddev.andengine.audio.sound;

public class SoundManager {
	private float mMasterVolume = 1;

	public void setMasterVolume(final float pMasterVolume) {
		this.mMasterVolume = pMasterVolume;
	}
}
