/* Stand-in for the 2D game engine org.anddev.andengine, which no registry serves: a modifier that runs for a duration and tells its listener when it starts and finishes. */
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

public abstract class EntityModifier implements IEntityModifier {
	protected final float mDuration;
	protected float mSecondsElapsed;
	protected boolean mStarted;
	protected boolean mFinished;
	private boolean mRemoveWhenFinished = true;
	protected final IEntityModifierListener mModifierListener;

	protected EntityModifier(final float pDuration, final IEntityModifierListener pModifierListener) {
		this.mDuration = pDuration;
		this.mModifierListener = pModifierListener;
	}

	@Override
	public float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
		if (!this.onUpdateBegin(pItem)) {
			return 0;
		}
		final float secondsUsed = Math.min(pSecondsElapsed, this.mDuration - this.mSecondsElapsed);
		this.mSecondsElapsed += secondsUsed;
		this.onSetValue(pItem, this.mSecondsElapsed / this.mDuration);
		if (this.mSecondsElapsed >= this.mDuration) {
			this.mFinished = true;
			this.onModifierFinished(pItem);
		}
		return secondsUsed;
	}

	/** Tells the listener of the first update; false once the modifier has finished. */
	protected boolean onUpdateBegin(final IEntity pItem) {
		if (this.mFinished) {
			return false;
		}
		if (!this.mStarted) {
			this.mStarted = true;
			this.onModifierStarted(pItem);
		}
		return true;
	}

	/** Sets the item's property for the share of the duration that has passed. */
	protected void onSetValue(final IEntity pItem, final float pPercentageDone) {
	}

	protected void onModifierStarted(final IEntity pItem) {
		if (this.mModifierListener != null) {
			this.mModifierListener.onModifierStarted(this, pItem);
		}
	}

	protected void onModifierFinished(final IEntity pItem) {
		if (this.mModifierListener != null) {
			this.mModifierListener.onModifierFinished(this, pItem);
		}
	}

	@Override
	public void reset() {
		this.mSecondsElapsed = 0;
		this.mStarted = false;
		this.mFinished = false;
	}

	@Override
	public boolean isFinished() {
		return this.mFinished;
	}

	@Override
	public boolean isRemoveWhenFinished() {
		return this.mRemoveWhenFinished;
	}

	@Override
	public void setRemoveWhenFinished(final boolean pRemoveWhenFinished) {
		this.mRemoveWhenFinished = pRemoveWhenFinished;
	}
}
