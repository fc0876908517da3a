/* Stand-in for AndEngine's FixedStepPhysicsWorld: steps the Box2D world in fixed steps as time passes. */
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;

public class FixedStepPhysicsWorld extends PhysicsWorld {
	private final float mStepLength;
	private float mSecondsElapsedAccumulator;

	public FixedStepPhysicsWorld(final int pStepsPerSecond, final Vector2 pGravity, final boolean pAllowSleep) {
		super(pGravity, pAllowSleep);
		mStepLength = 1f / pStepsPerSecond;
	}

	@Override
	protected void step(final float pSecondsElapsed) {
		mSecondsElapsedAccumulator += pSecondsElapsed;
		while (mSecondsElapsedAccumulator >= mStepLength) {
			mWorld.step(mStepLength, VELOCITY_ITERATIONS, POSITION_ITERATIONS);
			mSecondsElapsedAccumulator -= mStepLength;
		}
	}
}
