/* Stand-in for the 2D game engine org.anddev.andengine, which no registry serves: the root of what is shown: a background, a child scene and touch areas. */
package org.anddev.andengine.entity.scene;

import java.util.ArrayList;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.input.touch.TouchEvent;

public class Scene extends Entity {
	private SpriteBackground mBackground;
	private boolean mBackgroundEnabled = true;
	private Scene mChildScene;
	private boolean mChildSceneModalUpdate;
	private boolean mChildSceneModalTouch;
	private final ArrayList<Shape> mTouchAreas = new ArrayList<Shape>();
	private boolean mTouchAreaBindingEnabled;
	private Shape mBoundTouchArea;

	public void setBackground(final SpriteBackground pBackground) {
		this.mBackground = pBackground;
	}

	public void setBackgroundEnabled(final boolean pEnabled) {
		this.mBackgroundEnabled = pEnabled;
	}

	public Scene getChildScene() {
		return this.mChildScene;
	}

	public boolean hasChildScene() {
		return this.mChildScene != null;
	}

	/** A modal update freezes this scene while the child runs; a modal touch keeps touches from it. */
	public void setChildScene(final Scene pChildScene, final boolean pModalDraw, final boolean pModalUpdate, final boolean pModalTouch) {
		this.mChildScene = pChildScene;
		this.mChildSceneModalUpdate = pModalUpdate;
		this.mChildSceneModalTouch = pModalTouch;
	}

	public void clearChildScene() {
		this.mChildScene = null;
	}

	/** An area is held once, however often it is registered; the last registration comes first. */
	public void registerTouchArea(final Shape pTouchArea) {
		this.mTouchAreas.remove(pTouchArea);
		this.mTouchAreas.add(pTouchArea);
	}

	public boolean unregisterTouchArea(final Shape pTouchArea) {
		if (this.mBoundTouchArea == pTouchArea) {
			this.mBoundTouchArea = null;
		}
		return this.mTouchAreas.remove(pTouchArea);
	}

	public void setTouchAreaBindingEnabled(final boolean pEnabled) {
		this.mTouchAreaBindingEnabled = pEnabled;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		if (this.mChildScene == null || !this.mChildSceneModalUpdate) {
			super.onManagedUpdate(pSecondsElapsed);
		}
		if (this.mChildScene != null) {
			this.mChildScene.onUpdate(pSecondsElapsed);
		}
	}

	/**
	 * A DOWN goes to the last registered area that contains the point; with binding on, the MOVE
	 * and UP that follow go to that same area wherever they are.
	 */
	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		if (this.mChildScene != null) {
			if (this.mChildScene.onSceneTouchEvent(pSceneTouchEvent)) {
				return true;
			} else if (this.mChildSceneModalTouch) {
				return false;
			}
		}
		final float x = pSceneTouchEvent.getX();
		final float y = pSceneTouchEvent.getY();
		final int action = pSceneTouchEvent.getAction();
		if (action != TouchEvent.ACTION_DOWN && this.mBoundTouchArea != null) {
			final Shape bound = this.mBoundTouchArea;
			if (action == TouchEvent.ACTION_UP) {
				this.mBoundTouchArea = null;
			}
			if (bound.onAreaTouched(pSceneTouchEvent, x - bound.getX(), y - bound.getY())) {
				return true;
			}
		}
		for (int i = this.mTouchAreas.size() - 1; i >= 0; i--) {
			final Shape area = this.mTouchAreas.get(i);
			if (area.contains(x, y) && area.onAreaTouched(pSceneTouchEvent, x - area.getX(), y - area.getY())) {
				if (action == TouchEvent.ACTION_DOWN && this.mTouchAreaBindingEnabled) {
					this.mBoundTouchArea = area;
				}
				return true;
			}
		}
		return false;
	}
}
