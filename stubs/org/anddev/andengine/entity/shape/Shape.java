/* Stand-in for the 2D game engine org.anddev.andengine, which no registry serves: an entity with a size that can be a touch area. */
package org.anddev.andengine.entity.shape;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.input.touch.TouchEvent;

public class Shape extends Entity {
	protected float mWidth;
	protected float mHeight;
	private final float mBaseWidth;
	private final float mBaseHeight;

	public Shape(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY);
		this.mWidth = this.mBaseWidth = pWidth;
		this.mHeight = this.mBaseHeight = pHeight;
		this.setScaleCenter(pWidth * 0.5f, pHeight * 0.5f);
		this.setRotationCenter(pWidth * 0.5f, pHeight * 0.5f);
	}

	public float getWidth() {
		return this.mWidth;
	}

	public float getHeight() {
		return this.mHeight;
	}

	public void setWidth(final float pWidth) {
		this.mWidth = pWidth;
	}

	public void setHeight(final float pHeight) {
		this.mHeight = pHeight;
	}

	public float getBaseWidth() {
		return this.mBaseWidth;
	}

	public float getBaseHeight() {
		return this.mBaseHeight;
	}

	public float getWidthScaled() {
		return this.getWidth() * this.mScaleX;
	}

	public float getHeightScaled() {
		return this.getHeight() * this.mScaleY;
	}

	/**
	 * Whether the point lies in the box scaled about the scale centre (rotation is not taken into
	 * account). As in the engine's polygon test, a box with no area has no side to be outside of,
	 * so it contains every point.
	 */
	public boolean contains(final float pX, final float pY) {
		if (this.getWidthScaled() == 0 || this.getHeightScaled() == 0) {
			return true;
		}
		final float left = this.mX + this.mScaleCenterX * (1 - this.mScaleX);
		final float top = this.mY + this.mScaleCenterY * (1 - this.mScaleY);
		return pX >= left && pX <= left + this.getWidthScaled() && pY >= top && pY <= top + this.getHeightScaled();
	}

	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		return false;
	}
}
