/* Stand-in for the 2D game engine org.anddev.andengine, which no registry serves: the visible part of the scene, in scene pixels. */
package org.anddev.andengine.engine.camera;

public class Camera {
	private float mMinX, mMinY;
	private final float mWidth, mHeight;

	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
		this.mMinX = pX;
		this.mMinY = pY;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public float getMinX() {
		return this.mMinX;
	}

	public float getMinY() {
		return this.mMinY;
	}

	public float getWidth() {
		return this.mWidth;
	}

	public float getHeight() {
		return this.mHeight;
	}

	public float getCenterX() {
		return this.mMinX + this.mWidth * 0.5f;
	}

	public float getCenterY() {
		return this.mMinY + this.mHeight * 0.5f;
	}

	public void setCenter(final float pCenterX, final float pCenterY) {
		this.mMinX = pCenterX - this.mWidth * 0.5f;
		this.mMinY = pCenterY - this.mHeight * 0.5f;
	}

	public void onUpdate(final float pSecondsElapsed) {
	}
}
