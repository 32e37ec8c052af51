/* Stand-in for the 2D game engine org.anddev.andengine, which no registry serves: ends a particle's life between two ages. */
package org.anddev.andengine.entity.particle.modifier;

public class ExpireModifier implements IParticleModifier {
	private final float mMinimumLifeTime, mMaximumLifeTime;

	public ExpireModifier(final float pMinimumLifeTime, final float pMaximumLifeTime) {
		this.mMinimumLifeTime = pMinimumLifeTime;
		this.mMaximumLifeTime = pMaximumLifeTime;
	}
}
