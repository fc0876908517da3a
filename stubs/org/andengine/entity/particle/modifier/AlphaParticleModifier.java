/* Stand-in for AndEngine's AlphaParticleModifier: takes its arguments; particles are not drawn, so it changes nothing. */
package org.andengine.entity.particle.modifier;

import org.andengine.entity.IEntity;

public class AlphaParticleModifier<T extends IEntity> implements IParticleModifier<T> {
	public AlphaParticleModifier(final float pFromTime, final float pToTime, final float pFromAlpha, final float pToAlpha) {
	}
}
