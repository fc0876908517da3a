/* Stand-in for AndEngine's RotationModifier: changes the rotation of its entity over its duration. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class RotationModifier extends EntityModifier {
	public RotationModifier(final float pDuration, final float pFromValue, final float pToValue) {
		super(pDuration, pFromValue, pToValue, null);
	}

	@Override
	protected void onSetValue(final IEntity pItem, final float pValue) {
		pItem.setRotation(pValue);
	}
}
