/* Stand-in for the 2D game engine org.anddev.andengine, which no registry serves: would scale a particle between two times of its life; no particles are simulated, so it keeps nothing. */
package org.anddev.andengine.entity.particle.modifier;

public class ScaleModifier implements IParticleModifier {
	public ScaleModifier(final float pFromScale, final float pToScale, final float pFromTime, final float pToTime) {
	}
}
