/* Stand-in for AndEngine's Particle: an emitted entity with its age, expiry and velocity (px per second). */
package org.andengine.entity.particle;

import org.andengine.entity.IEntity;

public class Particle<T extends IEntity> {
	private final T mEntity;
	private float mLifeTime;
	private float mExpireTime = -1;
	private float mVelocityX;
	private float mVelocityY;

	public Particle(final T pEntity) {
		mEntity = pEntity;
	}

	public T getEntity() {
		return mEntity;
	}

	public void setExpireTime(final float pExpireTime) {
		mExpireTime = pExpireTime;
	}

	public boolean isExpired() {
		return mExpireTime >= 0 && mLifeTime >= mExpireTime;
	}

	public float getVelocityX() {
		return mVelocityX;
	}

	public float getVelocityY() {
		return mVelocityY;
	}

	public void setVelocity(final float pVelocityX, final float pVelocityY) {
		mVelocityX = pVelocityX;
		mVelocityY = pVelocityY;
	}

	/**
	 * Only moves the entity, even past expiry; AndEngine's Particle also updates the entity, and
	 * stops at expiry.
	 */
	void onUpdate(final float pSecondsElapsed) {
		mLifeTime += pSecondsElapsed;
		mEntity.setPosition(mEntity.getX() + mVelocityX * pSecondsElapsed, mEntity.getY() + mVelocityY * pSecondsElapsed);
	}
}
