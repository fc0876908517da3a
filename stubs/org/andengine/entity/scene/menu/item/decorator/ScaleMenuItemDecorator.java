/*
 * Stand-in for AndEngine's ScaleMenuItemDecorator: holds its item at its centre and hands it the
 * ID, the selection (scaling it to the selected or unselected scale), blending and modifiers.
 */
package org.andengine.entity.scene.menu.item.decorator;

import org.andengine.entity.Entity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.scene.menu.item.IMenuItem;

public class ScaleMenuItemDecorator extends Entity implements IMenuItem {
	private final IMenuItem mMenuItem;
	private final float mSelectedScale;
	private final float mUnselectedScale;

	public ScaleMenuItemDecorator(final IMenuItem pMenuItem, final float pSelectedScale, final float pUnselectedScale) {
		mMenuItem = pMenuItem;
		mSelectedScale = pSelectedScale;
		mUnselectedScale = pUnselectedScale;
		mWidth = pMenuItem.getWidth();
		mHeight = pMenuItem.getHeight();
		// Position and size calls land on this wrapper, which holds the item at its centre;
		// AndEngine's decorator forwards every entity call to the item instead.
		pMenuItem.setPosition(mWidth / 2, mHeight / 2);
		pMenuItem.setScale(pUnselectedScale);
		attachChild((Entity) pMenuItem);
	}

	@Override
	public int getID() {
		return mMenuItem.getID();
	}

	@Override
	public void onSelected() {
		mMenuItem.setScale(mSelectedScale);
		mMenuItem.onSelected();
	}

	@Override
	public void onUnselected() {
		mMenuItem.setScale(mUnselectedScale);
		mMenuItem.onUnselected();
	}

	@Override
	public void setBlendFunction(final int pSourceBlendFunction, final int pDestinationBlendFunction) {
		mMenuItem.setBlendFunction(pSourceBlendFunction, pDestinationBlendFunction);
	}

	@Override
	public void registerEntityModifier(final IEntityModifier pEntityModifier) {
		mMenuItem.registerEntityModifier(pEntityModifier);
	}
}
