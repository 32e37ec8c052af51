/* Stand-in for the 2D game engine org.anddev.andengine, which no registry serves: gives new particles a colour. */
package org.anddev.andengine.entity.particle.initializer;

public class ColorInitializer implements IParticleInitializer {
	private final float mRed, mGreen, mBlue;

	public ColorInitializer(final float pRed, final float pGreen, final float pBlue) {
		this.mRed = pRed;
		this.mGreen = pGreen;
		this.mBlue = pBlue;
	}
}
