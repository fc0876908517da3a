/* Stand-in for AndEngine's RenderSurfaceView: a plain View that draws nothing and hands its touches to the engine. */
package org.andengine.opengl.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.engine.Engine;
import org.andengine.ui.IGameInterface;

public class RenderSurfaceView extends View {
	private Engine mEngine;

	public RenderSurfaceView(final Context pContext) {
		super(pContext);
	}

	public void setRenderer(final Engine pEngine, final IGameInterface pGameInterface) {
		mEngine = pEngine;
	}

	@Override
	public boolean onTouchEvent(final MotionEvent pMotionEvent) {
		return mEngine.onTouch(this, pMotionEvent);
	}
}
