/*
 * Runs the game inside an AndEngine activity. It builds an engine capped at 60 updates per second
 * over an 800x480 landscape camera, then hands the engine, camera and buffer manager to the
 * ResourcesManager singleton. It then asks SceneManager for the studio scene and, five seconds
 * after populating, for the menu scene. The content view places an ad banner over the render
 * surface. Lifecycle callbacks pause and resume the engine together with whichever looping track
 * was playing, and the back key is passed to the current scene.
 */
package com.cydevio.powerplayhockey.lite;

import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.cydevio.powerplayhockey.lite.manager.ResourcesManager;
import com.cydevio.powerplayhockey.lite.manager.SceneManager;

import java.io.IOException;

import org.andengine.engine.Engine;
import org.andengine.engine.LimitedFPSEngine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.WakeLockOptions;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.activity.BaseGameActivity;

public class GameActivity extends BaseGameActivity {

	int pausedMusic = 0;
	private Camera camera;
	AdView adView;

	private ResourcesManager resourcesManager;

	@Override
	public Engine onCreateEngine(final EngineOptions pEngineOptions) {
		// The engine limits its update rate to 60 per second, whatever the display refresh rate
		// is.
		return new LimitedFPSEngine(pEngineOptions, 60);
	}

	@Override
	public EngineOptions onCreateEngineOptions() {

		camera = new Camera(0, 0, 800, 480); // 800*480 screen

		// RatioResolutionPolicy keeps the 800:480 (5:3) shape of the camera on any screen, so the
		// surface is shrunk on the longer axis rather than stretched.
		final EngineOptions engineOptions = new EngineOptions(true,
				ScreenOrientation.LANDSCAPE_FIXED, new RatioResolutionPolicy(
						800, 480), camera);

		engineOptions.getAudioOptions().setNeedsMusic(true).setNeedsSound(true);

		engineOptions.setWakeLockOptions(WakeLockOptions.SCREEN_ON);

		engineOptions.getTouchOptions().setNeedsMultiTouch(true);

		return engineOptions;
	}

	@Override
	public void onCreateResources(
			OnCreateResourcesCallback pOnCreateResourcesCallback)

	throws IOException {
		// prepareManager must run before any scene is built, because the BaseScene constructor
		// copies the engine, activity, camera and buffer manager out of the singleton.
		ResourcesManager.prepareManager(mEngine, this, camera,
				getVertexBufferObjectManager());

		resourcesManager = ResourcesManager.getInstance();

		pOnCreateResourcesCallback.onCreateResourcesFinished();

	}

	@Override
	public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback)
			throws IOException {
		// The callback is passed on, so reporting the end of scene creation is left to
		// SceneManager.
		SceneManager.getInstance().createStudioScene(pOnCreateSceneCallback);
	}

	@Override
	public void onPopulateScene(Scene pScene,
			OnPopulateSceneCallback pOnPopulateSceneCallback) throws IOException {
		// This is a one-shot timer. After 5.0 seconds of engine time the handler unregisters
		// itself, so the menu scene is created only once, and the countdown halts while the engine
		// is stopped.
		mEngine.registerUpdateHandler(new TimerHandler(5.0f,
				new ITimerCallback() {

					public void onTimePassed(final TimerHandler pTimerHandler) {
						mEngine.unregisterUpdateHandler(pTimerHandler);
						SceneManager.getInstance().createMenuScene();
					}
				}));

		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	@Override
	protected void onSetContentView() {

		// Replaces the default content view. The render surface is added first and the banner
		// second, so the banner sits on top of the game, anchored bottom-centre at its own wrapped
		// size.
		final FrameLayout frameLayout = new FrameLayout(this);
		final FrameLayout.LayoutParams frameLayoutLayoutParams = new FrameLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT);

		adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
		adView.refreshDrawableState();
		adView.setVisibility(View.VISIBLE);
		final FrameLayout.LayoutParams adViewLayoutParams = new FrameLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

		final AdRequest adRequest = new AdRequest();
		adView.loadAd(adRequest);

		mRenderSurfaceView = new RenderSurfaceView(this);
		mRenderSurfaceView.setRenderer(mEngine, this);

		// The base class's surface layout params are copied into FrameLayout params so the frame
		// accepts them.
		final android.widget.FrameLayout.LayoutParams surfaceViewLayoutParams = new FrameLayout.LayoutParams(
				(ViewGroup.MarginLayoutParams) BaseGameActivity.createSurfaceViewLayoutParams());

		frameLayout.addView(mRenderSurfaceView, surfaceViewLayoutParams);

		frameLayout.addView(adView, adViewLayoutParams);

		setContentView(frameLayout, frameLayoutLayoutParams);
	}

	public void setAdMobInVisibile() {
		// The change is posted with runOnUiThread, so the view is changed on the UI thread
		// whichever thread calls this method.
		runOnUiThread(new Runnable() {
			public void run() {
				adView.setVisibility(View.INVISIBLE);
			}
		});
	}

	public void setAdMobVisibile() {
		runOnUiThread(new Runnable() {
			public void run() {
				adView.setVisibility(View.VISIBLE);
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// After the normal destroy the process is ended, so static state such as the
		// ResourcesManager singleton starts afresh on the next launch.
		System.exit(0);
	}

	@Override
	public void onPause() {
		// Music is paused before the engine stops. The null check covers a pause that comes before
		// the engine exists.
		pauseMusic();
		if (mEngine != null && mEngine.isRunning()) {
			mEngine.stop();
		}
		super.onPause();
	}

	@Override
	protected synchronized void onResume() {
		resumeMusic();
		if (mEngine != null) {
			if (!mEngine.isRunning()) {
				mEngine.start();

			}
		}

		super.onResume();
	}

	/**
	 * The pausedMusic field records which track was paused: 0 none, 1 menu, 2 orb. The menu track
	 * is checked first, so only one track is ever recorded. A track not loaded yet is skipped.
	 */
	protected void pauseMusic() {
		if (ResourcesManager.getInstance().menuMusic != null && ResourcesManager.getInstance().menuMusic.isPlaying()) {
			pausedMusic = 1;
			ResourcesManager.getInstance().menuMusic.pause();
		} else if (ResourcesManager.getInstance().orbMusic != null && ResourcesManager.getInstance().orbMusic.isPlaying()) {
			pausedMusic = 2;
			ResourcesManager.getInstance().orbMusic.pause();
		}
	}

	protected void resumeMusic() {
		// pausedMusic is set back to 0 after each resume, so a second onResume with no pause in
		// between resumes nothing.
		if (pausedMusic == 1) {
			ResourcesManager.getInstance().menuMusic.resume();
			pausedMusic = 0;
		} else if (pausedMusic == 2) {
			ResourcesManager.getInstance().orbMusic.resume();
			pausedMusic = 0;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// super.onKeyDown is never called and false is returned for every key, so the default
			// back handling in Activity.onKeyDown is skipped and the current scene decides what
			// back does.
			SceneManager.getInstance().getCurrentScene().onBackKeyPressed();
		}
		return false;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		return super.dispatchKeyEvent(event);
	}
}
