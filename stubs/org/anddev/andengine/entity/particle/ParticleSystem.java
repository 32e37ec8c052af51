/* Stand-in for the 2D game engine org.anddev.andengine, which no registry serves: a particle system that keeps only its emitter; no particles are simulated, so its settings are taken and dropped. */
package org.anddev.andengine.entity.particle;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.particle.emitter.BaseParticleEmitter;
import org.anddev.andengine.entity.particle.initializer.IParticleInitializer;
import org.anddev.andengine.entity.particle.modifier.IParticleModifier;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class ParticleSystem extends Entity {
	private final BaseParticleEmitter mParticleEmitter;

	public ParticleSystem(final BaseParticleEmitter pParticleEmitter, final float pRateMinimum, final float pRateMaximum, final int pParticlesMaximum, final TextureRegion pTextureRegion) {
		this.mParticleEmitter = pParticleEmitter;
	}

	public BaseParticleEmitter getParticleEmitter() {
		return this.mParticleEmitter;
	}

	public void setParticlesSpawnEnabled(final boolean pParticlesSpawnEnabled) {
	}

	public void setBlendFunction(final int pSourceBlendFunction, final int pDestinationBlendFunction) {
	}

	public void addParticleInitializer(final IParticleInitializer pParticleInitializer) {
	}

	public void addParticleModifier(final IParticleModifier pParticleModifier) {
	}

	/** Would remove the live particles; there are none. */
	public void reset() {
	}
}
