/* Stand-in for AndEngine's BlendFunctionParticleInitializer: takes its arguments; particles are not drawn, so it changes nothing. */
package org.andengine.entity.particle.initializer;

import org.andengine.entity.IEntity;

public class BlendFunctionParticleInitializer<T extends IEntity> implements IParticleInitializer<T> {
	public BlendFunctionParticleInitializer(final int pSourceBlendFunction, final int pDestinationBlendFunction) {
	}
}
