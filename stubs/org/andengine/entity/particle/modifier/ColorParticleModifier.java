/* Stand-in for AndEngine's ColorParticleModifier: takes its arguments; particles are not drawn, so it changes nothing. */
package org.andengine.entity.particle.modifier;

import org.andengine.entity.IEntity;

public class ColorParticleModifier<T extends IEntity> implements IParticleModifier<T> {
	public ColorParticleModifier(final float pFromTime, final float pToTime, final float pFromRed, final float pToRed,
			final float pFromGreen, final float pToGreen, final float pFromBlue, final float pToBlue) {
	}
}
