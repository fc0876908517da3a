/* Stand-in for AndEngine's Camera: the visible part of the scene and its HUD. It renders nothing. */
package org.andengine.engine.camera;

import org.andengine.engine.camera.hud.HUD;

public class Camera {
	private final float mWidth;
	private final float mHeight;
	private float mCenterX;
	private float mCenterY;
	private HUD mHUD;

	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
		mWidth = pWidth;
		mHeight = pHeight;
		setCenter(pX + pWidth / 2, pY + pHeight / 2);
	}

	/**
	 * Only stores the HUD; AndEngine's Camera also hands the HUD this camera.
	 */
	public void setHUD(final HUD pHUD) {
		mHUD = pHUD;
	}

	public HUD getHUD() {
		return mHUD;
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

	public float getWidth() {
		return mWidth;
	}

	public float getHeight() {
		return mHeight;
	}
}
