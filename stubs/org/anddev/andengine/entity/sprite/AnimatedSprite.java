/* Stand-in for the 2D game engine org.anddev.andengine, which no registry serves: a sprite that steps through the tiles of a tiled region. */
package org.anddev.andengine.entity.sprite;

import java.util.Arrays;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class AnimatedSprite extends Sprite {
	private static final int LOOP_CONTINUOUS = -1;

	public interface IAnimationListener {
		void onAnimationEnd(AnimatedSprite pAnimatedSprite);
	}

	private final int mTileColumns;
	private final int mTileCount;
	private int mCurrentTileIndex;
	private boolean mAnimationRunning;
	private long[] mFrameDurations;
	private int[] mFrames;
	private long mAnimationDuration;
	private int mLoopCount;
	private float mAnimationProgress;
	private IAnimationListener mAnimationListener;

	public AnimatedSprite(final float pX, final float pY, final TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTiledTextureRegion.getTileWidth(), pTiledTextureRegion.getTileHeight(), pTiledTextureRegion);
		this.mTileColumns = pTiledTextureRegion.getTileColumns();
		this.mTileCount = pTiledTextureRegion.getTileCount();
	}

	public int getCurrentTileIndex() {
		return this.mCurrentTileIndex;
	}

	/** An index past the last tile is kept as it is. */
	public void setCurrentTileIndex(final int pTileIndex) {
		this.mCurrentTileIndex = pTileIndex;
	}

	public void setCurrentTileIndex(final int pTileColumn, final int pTileRow) {
		this.mCurrentTileIndex = pTileRow * this.mTileColumns + pTileColumn;
	}

	public void animate(final long pFrameDurationEach) {
		this.animate(pFrameDurationEach, true, null);
	}

	public void animate(final long pFrameDurationEach, final boolean pLoop, final IAnimationListener pAnimationListener) {
		final long[] frameDurations = new long[this.mTileCount];
		final int[] frames = new int[this.mTileCount];
		Arrays.fill(frameDurations, pFrameDurationEach);
		for (int i = 0; i < frames.length; i++) {
			frames[i] = i;
		}
		this.animate(frameDurations, frames, pLoop ? LOOP_CONTINUOUS : 0, pAnimationListener);
	}

	public void animate(final long[] pFrameDurations, final int[] pFrames, final int pLoopCount) {
		this.animate(pFrameDurations, pFrames, pLoopCount, null);
	}

	/** A loop count of 0 plays the frames once, -1 loops for ever. */
	public void animate(final long[] pFrameDurations, final int[] pFrames, final int pLoopCount, final IAnimationListener pAnimationListener) {
		// Here the frame durations and frames are not checked for equal length, unlike the engine,
		// whose animate throws an IllegalArgumentException when they differ; these animate methods
		// also return nothing, where the engine's return the sprite so calls can be chained.
		this.mFrameDurations = pFrameDurations;
		this.mFrames = pFrames;
		this.mLoopCount = pLoopCount;
		this.mAnimationListener = pAnimationListener;
		this.mAnimationDuration = 0;
		for (final long duration : pFrameDurations) {
			this.mAnimationDuration += duration;
		}
		this.mAnimationProgress = 0;
		this.mAnimationRunning = true;
		this.mCurrentTileIndex = pFrames[0];
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (!this.mAnimationRunning) {
			return;
		}
		this.mAnimationProgress += pSecondsElapsed * 1000;
		if (this.mLoopCount != LOOP_CONTINUOUS && this.mAnimationProgress >= this.mAnimationDuration * (this.mLoopCount + 1)) {
			this.mAnimationRunning = false;
			this.mCurrentTileIndex = this.mFrames[this.mFrames.length - 1];
			if (this.mAnimationListener != null) {
				this.mAnimationListener.onAnimationEnd(this);
			}
			return;
		}
		float progress = this.mAnimationProgress % this.mAnimationDuration;
		int frame = 0;
		while (progress >= this.mFrameDurations[frame]) {
			progress -= this.mFrameDurations[frame];
			frame++;
		}
		this.mCurrentTileIndex = this.mFrames[frame];
	}
}
