/* Stand-in for AndEngine's IParticleModifier: initializes each new particle, then runs on every update. */
package org.andengine.entity.particle.modifier;

import org.andengine.entity.IEntity;
import org.andengine.entity.particle.Particle;
import org.andengine.entity.particle.initializer.IParticleInitializer;

public interface IParticleModifier<T extends IEntity> extends IParticleInitializer<T> {
	default void onUpdateParticle(final Particle<T> pParticle) {
	}
}
