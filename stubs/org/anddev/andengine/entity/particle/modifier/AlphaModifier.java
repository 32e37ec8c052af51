/* Stand-in for the 2D game engine org.anddev.andengine, which no registry serves: would fade a particle between two times of its life; no particles are simulated, so it keeps nothing. */
package org.anddev.andengine.entity.particle.modifier;

public class AlphaModifier implements IParticleModifier {
	public AlphaModifier(final float pFromAlpha, final float pToAlpha, final float pFromTime, final float pToTime) {
	}
}
