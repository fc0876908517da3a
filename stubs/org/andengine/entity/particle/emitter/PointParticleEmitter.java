/* Stand-in for AndEngine's PointParticleEmitter: the point particles are emitted at. */
package org.andengine.entity.particle.emitter;

public class PointParticleEmitter {
	private float mCenterX;
	private float mCenterY;

	public PointParticleEmitter(final float pCenterX, final float pCenterY) {
		setCenter(pCenterX, pCenterY);
	}

	public void setCenter(final float pCenterX, final float pCenterY) {
		mCenterX = pCenterX;
		mCenterY = pCenterY;
	}

	public float getCenterX() {
		return mCenterX;
	}

	public float getCenterY() {
		return mCenterY;
	}
}
