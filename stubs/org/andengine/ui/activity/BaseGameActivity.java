/*
 * Stand-in for AndEngine's BaseGameActivity: an Activity that builds the engine from its options,
 * sets its content view, then runs the game callbacks in order. It draws nothing.
 */
package org.andengine.ui.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.io.IOException;

import org.andengine.engine.Engine;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.WakeLockOptions;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.IGameInterface;

public abstract class BaseGameActivity extends Activity implements IGameInterface {
	protected Engine mEngine;
	protected RenderSurfaceView mRenderSurfaceView;
	private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();

	private interface GameStep {
		void run() throws IOException;
	}

	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		final EngineOptions engineOptions = onCreateEngineOptions();
		mEngine = onCreateEngine(engineOptions);
		if (engineOptions.getScreenOrientation() == ScreenOrientation.LANDSCAPE_FIXED) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		if (engineOptions.getWakeLockOptions() == WakeLockOptions.SCREEN_ON) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
		onSetContentView();
		// Unlike AndEngine, which runs these callbacks after the GL surface is created, this stub
		// runs them at once inside onCreate, and an IOException escapes onCreate wrapped in
		// IllegalStateException.
		runStep(() -> onCreateResources(() -> runStep(() -> onCreateScene(pScene -> {
			mEngine.setScene(pScene);
			runStep(() -> onPopulateScene(pScene, () -> { }));
		}))));
	}

	private static void runStep(final GameStep pStep) {
		try {
			pStep.run();
		} catch (final IOException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public Engine onCreateEngine(final EngineOptions pEngineOptions) {
		return new Engine(pEngineOptions);
	}

	protected void onSetContentView() {
		mRenderSurfaceView = new RenderSurfaceView(this);
		mRenderSurfaceView.setRenderer(mEngine, this);
		setContentView(mRenderSurfaceView, createSurfaceViewLayoutParams());
	}

	@Override
	protected void onDestroy() {
		mEngine.stop();
		super.onDestroy();
	}

	/**
	 * AndEngine's getters return the engine's managers; this stub returns managers the activity
	 * makes itself.
	 */
	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return mVertexBufferObjectManager;
	}

	public TextureManager getTextureManager() {
		return mTextureManager;
	}

	public FontManager getFontManager() {
		return mFontManager;
	}

	protected static FrameLayout.LayoutParams createSurfaceViewLayoutParams() {
		return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}
}
