/*
 * Stand-in for AndEngine's Engine. While started it ticks on the Android main looper at a fixed
 * rate: each tick runs the queued update-thread runnables, the engine's update handlers, then the
 * scene and the camera's HUD. Touches on the view become scene coordinates for the HUD, then the
 * scene. It renders nothing.
 */
package org.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.andengine.audio.music.MusicManager;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;

public class Engine {
	private final Camera mCamera;
	private final MusicManager mMusicManager = new MusicManager();
	private final List<IUpdateHandler> mUpdateHandlers = new ArrayList<>();
	private final List<Runnable> mUpdateThreadRunnables = new ArrayList<>();
	/**
	 * Ticks are posted to the Android main looper here, so updates, touches and queued runnables
	 * all share one thread, whereas AndEngine runs its updates on a separate update thread.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final long mTickMilliseconds;
	private final Runnable mTick = this::tick;
	private Scene mScene;
	private boolean mRunning;
	private long mLastTick;

	public Engine(final EngineOptions pEngineOptions) {
		// A plain Engine ticks at a fixed 60 per second in this stub; AndEngine's Engine has no
		// such cap and updates as fast as its thread runs.
		this(pEngineOptions, 60);
	}

	protected Engine(final EngineOptions pEngineOptions, final int pFramesPerSecond) {
		mCamera = pEngineOptions.getCamera();
		mTickMilliseconds = 1000 / pFramesPerSecond;
	}

	public void start() {
		if (!mRunning) {
			mRunning = true;
			mLastTick = SystemClock.uptimeMillis();
			scheduleTick();
		}
	}

	public void stop() {
		mRunning = false;
		mHandler.removeCallbacks(mTick);
	}

	public boolean isRunning() {
		return mRunning;
	}

	private void scheduleTick() {
		mHandler.removeCallbacks(mTick);
		mHandler.postDelayed(mTick, mTickMilliseconds);
	}

	private void tick() {
		final long now = SystemClock.uptimeMillis();
		final float secondsElapsed = (now - mLastTick) / 1000f;
		mLastTick = now;
		onUpdate(secondsElapsed);
		if (mRunning) {
			scheduleTick();
		}
	}

	private void onUpdate(final float pSecondsElapsed) {
		final List<Runnable> runnables = new ArrayList<>(mUpdateThreadRunnables);
		mUpdateThreadRunnables.clear();
		for (final Runnable runnable : runnables) {
			runnable.run();
		}
		for (final IUpdateHandler handler : new ArrayList<>(mUpdateHandlers)) {
			handler.onUpdate(pSecondsElapsed);
		}
		if (mScene != null) {
			mScene.onUpdate(pSecondsElapsed);
		}
		if (mCamera.getHUD() != null) {
			mCamera.getHUD().onUpdate(pSecondsElapsed);
		}
	}

	public void runOnUpdateThread(final Runnable pRunnable) {
		mUpdateThreadRunnables.add(pRunnable);
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		mUpdateHandlers.add(pUpdateHandler);
	}

	public void unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
		mUpdateHandlers.remove(pUpdateHandler);
	}

	public void setScene(final Scene pScene) {
		mScene = pScene;
	}

	public Scene getScene() {
		return mScene;
	}

	public MusicManager getMusicManager() {
		return mMusicManager;
	}

	/** Turns view pixels (y down) into scene coordinates (y up) and offers the touch to the HUD, then the scene. */
	public boolean onTouch(final View pView, final MotionEvent pMotionEvent) {
		final float width = pView.getWidth() > 0 ? pView.getWidth() : mCamera.getWidth();
		final float height = pView.getHeight() > 0 ? pView.getHeight() : mCamera.getHeight();
		final float x = mCamera.getCenterX() - mCamera.getWidth() / 2 + pMotionEvent.getX() / width * mCamera.getWidth();
		final float y = mCamera.getCenterY() + mCamera.getHeight() / 2 - pMotionEvent.getY() / height * mCamera.getHeight();
		final TouchEvent touchEvent = new TouchEvent(x, y, pMotionEvent.getActionMasked());
		if (mCamera.getHUD() != null && mCamera.getHUD().onSceneTouchEvent(touchEvent)) {
			return true;
		}
		if (mScene != null) {
			mScene.onSceneTouchEvent(touchEvent);
		}
		return true;
	}
}
