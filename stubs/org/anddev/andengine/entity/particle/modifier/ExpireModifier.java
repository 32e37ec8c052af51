/* Stand-in for the 2D game engine org.anddev.andengine, which no registry serves: would end a particle's life between two ages; no particles are simulated, so it keeps nothing. */
package org.anddev.andengine.entity.particle.modifier;

public class ExpireModifier implements IParticleModifier {
	public ExpireModifier(final float pMinimumLifeTime, final float pMaximumLifeTime) {
	}
}
