/* Stand-in for the 2D game engine org.anddev.andengine, which no registry serves: where particles would come from. */
package org.anddev.andengine.entity.particle.emitter;

public class BaseParticleEmitter {
	private float mCenterX;
	private float mCenterY;

	public BaseParticleEmitter(final float pCenterX, final float pCenterY) {
		this.mCenterX = pCenterX;
		this.mCenterY = pCenterY;
	}

	public void setCenter(final float pCenterX, final float pCenterY) {
		this.mCenterX = pCenterX;
		this.mCenterY = pCenterY;
	}
}
