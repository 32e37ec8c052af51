/* Stand-in for the 2D game engine org.anddev.andengine, which no registry serves: would give new particles a colour; no particles are simulated, so it keeps nothing. */
package org.anddev.andengine.entity.particle.initializer;

public class ColorInitializer implements IParticleInitializer {
	public ColorInitializer(final float pRed, final float pGreen, final float pBlue) {
	}
}
