/* Stand-in for the 2D game engine org.anddev.andengine, which no registry serves: a piece of music, whether it plays; there is no audio device. */
package org.anddev.andengine.audio.music;

public class Music {
	private final MusicManager mMusicManager;
	private boolean mPlaying;
	private boolean mLooping;
	private float mVolume = 1;

	Music(final MusicManager pMusicManager) {
		this.mMusicManager = pMusicManager;
	}

	public void play() {
		this.mPlaying = true;
	}

	public void pause() {
		this.mPlaying = false;
	}

	public void resume() {
		this.mPlaying = true;
	}

	public boolean isPlaying() {
		return this.mPlaying;
	}

	public void setLooping(final boolean pLooping) {
		this.mLooping = pLooping;
	}

	public void setVolume(final float pVolume) {
		this.mVolume = pVolume;
	}
}
