/* Stand-in for the 2D game engine org.anddev.andengine, which no registry serves: the music's master volume; there is no audio device. */
package org.anddev.andengine.audio.music;

public class MusicManager {
	private float mMasterVolume = 1;

	public void setMasterVolume(final float pMasterVolume) {
		this.mMasterVolume = pMasterVolume;
	}
}
