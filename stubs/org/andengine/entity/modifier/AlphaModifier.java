/* Stand-in for AndEngine's AlphaModifier: changes the alpha of its entity over its duration. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class AlphaModifier extends EntityModifier {
	public AlphaModifier(final float pDuration, final float pFromValue, final float pToValue) {
		super(pDuration, pFromValue, pToValue, null);
	}

	@Override
	protected void onSetValue(final IEntity pItem, final float pValue) {
		pItem.setAlpha(pValue);
	}
}
