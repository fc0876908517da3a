/*
 * Stand-in for AndEngine's Scene: the root entity the engine updates, with a background, touch
 * areas (with binding on action down and move), a scene touch listener, and a child scene that
 * gets touches and updates before it. Nothing is drawn.
 */
package org.andengine.entity.scene;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.Background;
import org.andengine.input.touch.TouchEvent;

public class Scene extends Entity {
	private final List<Entity> mTouchAreas = new ArrayList<>();
	private boolean mTouchAreaBindingOnActionDownEnabled;
	private boolean mTouchAreaBindingOnActionMoveEnabled;
	private Entity mBoundTouchArea;
	private IOnSceneTouchListener mOnSceneTouchListener;
	private Scene mChildScene;

	/**
	 * The background is dropped here; AndEngine's Scene keeps it and draws it each frame while the
	 * background is enabled.
	 */
	public void setBackground(final Background pBackground) {
	}

	public void setBackgroundEnabled(final boolean pEnabled) {
	}

	public void registerTouchArea(final Entity pTouchArea) {
		mTouchAreas.add(pTouchArea);
	}

	public void unregisterTouchArea(final Entity pTouchArea) {
		mTouchAreas.remove(pTouchArea);
	}

	public void setTouchAreaBindingOnActionDownEnabled(final boolean pEnabled) {
		mTouchAreaBindingOnActionDownEnabled = pEnabled;
	}

	public void setTouchAreaBindingOnActionMoveEnabled(final boolean pEnabled) {
		mTouchAreaBindingOnActionMoveEnabled = pEnabled;
	}

	public void setOnSceneTouchListener(final IOnSceneTouchListener pOnSceneTouchListener) {
		mOnSceneTouchListener = pOnSceneTouchListener;
	}

	public void setChildScene(final Scene pChildScene) {
		mChildScene = pChildScene;
	}

	public Scene getChildScene() {
		return mChildScene;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		if (mChildScene != null) {
			mChildScene.onUpdate(pSecondsElapsed);
		}
		super.onManagedUpdate(pSecondsElapsed);
	}

	/** Child scene first (it takes every touch), then the touch areas, then the scene touch listener. */
	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		// Any child scene takes every touch here, whatever it returns; AndEngine's setChildScene
		// defaults to non-modal touch, so a touch the child leaves unhandled goes on to this
		// scene.
		if (mChildScene != null) {
			mChildScene.onSceneTouchEvent(pSceneTouchEvent);
			return true;
		}
		final int action = pSceneTouchEvent.getAction();
		if (mBoundTouchArea != null && action != TouchEvent.ACTION_DOWN) {
			final Entity boundTouchArea = mBoundTouchArea;
			if (action != TouchEvent.ACTION_MOVE) {
				mBoundTouchArea = null;
			}
			return onAreaTouchEvent(boundTouchArea, pSceneTouchEvent);
		}
		for (final Entity touchArea : mTouchAreas.toArray(new Entity[0])) {
			if (touchArea.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY()) && onAreaTouchEvent(touchArea, pSceneTouchEvent)) {
				if ((action == TouchEvent.ACTION_DOWN && mTouchAreaBindingOnActionDownEnabled)
						|| (action == TouchEvent.ACTION_MOVE && mTouchAreaBindingOnActionMoveEnabled)) {
					mBoundTouchArea = touchArea;
				}
				return true;
			}
		}
		return mOnSceneTouchListener != null && mOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent);
	}

	private static boolean onAreaTouchEvent(final Entity pTouchArea, final TouchEvent pSceneTouchEvent) {
		final float[] local = pTouchArea.convertSceneToLocalCoordinates(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
		return pTouchArea.onAreaTouched(pSceneTouchEvent, local[0], local[1]);
	}
}
