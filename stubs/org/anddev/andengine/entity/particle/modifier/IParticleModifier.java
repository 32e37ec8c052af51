/* Stand-in for the 2D game engine org.anddev.andengine, which no registry serves: changes a particle over its life. */
package org.anddev.andengine.entity.particle.modifier;

import org.anddev.andengine.entity.particle.initializer.IParticleInitializer;

public interface IParticleModifier extends IParticleInitializer {
}
