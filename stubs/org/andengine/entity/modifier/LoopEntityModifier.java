/* Stand-in for AndEngine's LoopEntityModifier: restarts its modifier each time it finishes, forever. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class LoopEntityModifier implements IEntityModifier {
	private final IEntityModifier mEntityModifier;

	public LoopEntityModifier(final IEntityModifier pEntityModifier) {
		mEntityModifier = pEntityModifier;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed, final IEntity pItem) {
		// Drops time past a round's end; AndEngine carries it over.
		mEntityModifier.onUpdate(pSecondsElapsed, pItem);
		if (mEntityModifier.isFinished()) {
			mEntityModifier.reset();
		}
	}

	@Override
	public boolean isFinished() {
		return false;
	}

	@Override
	public IEntityModifier deepCopy() {
		return new LoopEntityModifier(mEntityModifier.deepCopy());
	}

	@Override
	public void reset() {
		mEntityModifier.reset();
	}
}
