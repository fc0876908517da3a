/* Stand-in for AndEngine's RotationParticleInitializer: takes its arguments; particles are not drawn, so it changes nothing. */
package org.andengine.entity.particle.initializer;

import org.andengine.entity.IEntity;

public class RotationParticleInitializer<T extends IEntity> implements IParticleInitializer<T> {
	public RotationParticleInitializer(final float pMinRotation, final float pMaxRotation) {
	}
}
