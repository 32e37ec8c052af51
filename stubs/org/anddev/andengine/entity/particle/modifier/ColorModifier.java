/* Stand-in for the 2D game engine org.anddev.andengine, which no registry serves: would change a particle's colour between two times of its life; no particles are simulated, so it keeps nothing. */
package org.anddev.andengine.entity.particle.modifier;

public class ColorModifier implements IParticleModifier {
	public ColorModifier(final float pFromRed, final float pToRed, final float pFromGreen, final float pToGreen, final float pFromBlue, final float pToBlue, final float pFromTime, final float pToTime) {
	}
}
