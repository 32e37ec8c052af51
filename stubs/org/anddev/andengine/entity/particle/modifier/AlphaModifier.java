/* Stand-in for the 2D game engine org.anddev.andengine, which no registry serves: fades a particle between two times of its life. */
package org.anddev.andengine.entity.particle.modifier;

public class AlphaModifier implements IParticleModifier {
	private final float mFromAlpha, mToAlpha, mFromTime, mToTime;

	public AlphaModifier(final float pFromAlpha, final float pToAlpha, final float pFromTime, final float pToTime) {
		this.mFromAlpha = pFromAlpha;
		this.mToAlpha = pToAlpha;
		this.mFromTime = pFromTime;
		this.mToTime = pToTime;
	}
}
