/* Stand-in for AndEngine's EngineOptions: the options that the activity and the engine read. */
package org.andengine.engine.options;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;

public class EngineOptions {
	private final ScreenOrientation mScreenOrientation;
	private final Camera mCamera;
	private final AudioOptions mAudioOptions = new AudioOptions();
	private final TouchOptions mTouchOptions = new TouchOptions();
	private WakeLockOptions mWakeLockOptions;

	public EngineOptions(final boolean pFullscreen, final ScreenOrientation pScreenOrientation,
			final RatioResolutionPolicy pResolutionPolicy, final Camera pCamera) {
		mScreenOrientation = pScreenOrientation;
		mCamera = pCamera;
	}

	public AudioOptions getAudioOptions() {
		return mAudioOptions;
	}

	public TouchOptions getTouchOptions() {
		return mTouchOptions;
	}

	public void setWakeLockOptions(final WakeLockOptions pWakeLockOptions) {
		mWakeLockOptions = pWakeLockOptions;
	}

	public WakeLockOptions getWakeLockOptions() {
		return mWakeLockOptions;
	}

	public ScreenOrientation getScreenOrientation() {
		return mScreenOrientation;
	}

	public Camera getCamera() {
		return mCamera;
	}

	public static class AudioOptions {
		/**
		 * Ignores its flag here; in AndEngine it decides whether the engine makes a music manager
		 * at all, whose getter throws when there is none.
		 */
		public AudioOptions setNeedsMusic(final boolean pNeedsMusic) {
			return this;
		}

		public AudioOptions setNeedsSound(final boolean pNeedsSound) {
			return this;
		}
	}

	public static class TouchOptions {
		public TouchOptions setNeedsMultiTouch(final boolean pNeedsMultiTouch) {
			return this;
		}
	}
}
