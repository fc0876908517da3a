/* Stand-in for AndEngine's DelayModifier: changes nothing, and finishes after its duration. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class DelayModifier extends EntityModifier {
	public DelayModifier(final float pDuration, final IEntityModifierListener pListener) {
		super(pDuration, 0, 0, pListener);
	}

	@Override
	protected void onSetValue(final IEntity pItem, final float pValue) {
	}
}
