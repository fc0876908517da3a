/*
 * Stand-in for the base of AndEngine's duration modifiers: moves a value from one end to the other
 * over the duration, tells its listener when it starts and finishes, and then stays finished.
 */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public abstract class EntityModifier implements IEntityModifier, Cloneable {
	private final float mDuration;
	private final float mFromValue;
	private final float mToValue;
	private final IEntityModifierListener mListener;
	private float mSecondsElapsed;
	private boolean mStarted;
	private boolean mFinished;

	protected EntityModifier(final float pDuration, final float pFromValue, final float pToValue, final IEntityModifierListener pListener) {
		mDuration = pDuration;
		mFromValue = pFromValue;
		mToValue = pToValue;
		mListener = pListener;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed, final IEntity pItem) {
		if (mFinished) {
			return;
		}
		if (!mStarted) {
			mStarted = true;
			if (mListener != null) {
				mListener.onModifierStarted(this, pItem);
			}
		}
		mSecondsElapsed = Math.min(mDuration, mSecondsElapsed + pSecondsElapsed);
		final float percentage = mDuration == 0 ? 1 : mSecondsElapsed / mDuration;
		onSetValue(pItem, mFromValue + (mToValue - mFromValue) * percentage);
		if (mSecondsElapsed >= mDuration) {
			mFinished = true;
			if (mListener != null) {
				mListener.onModifierFinished(this, pItem);
			}
		}
	}

	protected abstract void onSetValue(IEntity pItem, float pValue);

	@Override
	public boolean isFinished() {
		return mFinished;
	}

	@Override
	public IEntityModifier deepCopy() {
		try {
			final EntityModifier copy = (EntityModifier) clone();
			copy.reset();
			return copy;
		} catch (final CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}

	@Override
	public void reset() {
		mSecondsElapsed = 0;
		mStarted = false;
		mFinished = false;
	}
}
