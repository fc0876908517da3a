/*
 * Stand-in for AndEngine's MenuScene: buildAnimations stacks the added items top to bottom in the
 * order added, centred on the camera, no spacing; a finger that goes up over an item calls the
 * click listener with it.
 */
package org.andengine.entity.scene.menu;

import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.input.touch.TouchEvent;

public class MenuScene extends Scene {
	private final Camera mCamera;
	private final List<IMenuItem> mMenuItems = new ArrayList<>();
	private IOnMenuItemClickListener mOnMenuItemClickListener;
	private IMenuItem mSelectedMenuItem;

	public interface IOnMenuItemClickListener {
		boolean onMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem, float pMenuItemLocalX, float pMenuItemLocalY);
	}

	public MenuScene(final Camera pCamera) {
		mCamera = pCamera;
	}

	public void addMenuItem(final IMenuItem pMenuItem) {
		mMenuItems.add(pMenuItem);
		attachChild((Entity) pMenuItem);
	}

	public void setOnMenuItemClickListener(final IOnMenuItemClickListener pOnMenuItemClickListener) {
		mOnMenuItemClickListener = pOnMenuItemClickListener;
	}

	/**
	 * Places the items at once, with no menu animator; AndEngine's buildAnimations hands the
	 * layout to the scene's menu animator.
	 */
	public void buildAnimations() {
		float totalHeight = 0;
		for (final IMenuItem menuItem : mMenuItems) {
			totalHeight += menuItem.getHeight();
		}
		float top = mCamera.getCenterY() + totalHeight / 2;
		for (final IMenuItem menuItem : mMenuItems) {
			menuItem.setPosition(mCamera.getCenterX(), top - menuItem.getHeight() / 2);
			top -= menuItem.getHeight();
		}
	}

	@Override
	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		IMenuItem touchedMenuItem = null;
		for (final IMenuItem menuItem : mMenuItems) {
			if (((Entity) menuItem).contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
				touchedMenuItem = menuItem;
				break;
			}
		}
		if (mSelectedMenuItem != null && mSelectedMenuItem != touchedMenuItem) {
			mSelectedMenuItem.onUnselected();
			mSelectedMenuItem = null;
		}
		if (touchedMenuItem == null) {
			return false;
		}
		switch (pSceneTouchEvent.getAction()) {
			case TouchEvent.ACTION_DOWN:
			case TouchEvent.ACTION_MOVE:
				if (mSelectedMenuItem == null) {
					mSelectedMenuItem = touchedMenuItem;
					touchedMenuItem.onSelected();
				}
				return true;
			case TouchEvent.ACTION_UP:
				if (mSelectedMenuItem != null) {
					mSelectedMenuItem.onUnselected();
					mSelectedMenuItem = null;
				}
				final float[] local = ((Entity) touchedMenuItem).convertSceneToLocalCoordinates(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
				return mOnMenuItemClickListener != null && mOnMenuItemClickListener.onMenuItemClicked(this, touchedMenuItem, local[0], local[1]);
			default:
				touchedMenuItem.onUnselected();
				mSelectedMenuItem = null;
				return true;
		}
	}
}
