/* Stand-in for the 2D game engine org.anddev.andengine, which no registry serves: sets up a new particle. */
package org.anddev.andengine.entity.particle.initializer;

public interface IParticleInitializer {
}
