/* Stand-in for AndEngine's CircleParticleEmitter: emits at its centre; the radius is taken and not used. */
package org.andengine.entity.particle.emitter;

public class CircleParticleEmitter extends PointParticleEmitter {
	public CircleParticleEmitter(final float pCenterX, final float pCenterY, final float pRadius) {
		super(pCenterX, pCenterY);
	}
}
