/*
 * Stand-in for AndEngine's Box2D extension PhysicsWorld: an update handler that steps a libGDX
 * Box2D World as time passes, then updates its physics connectors.
 */
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Box2D;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.World;

import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.handler.IUpdateHandler;

public class PhysicsWorld implements IUpdateHandler {
	protected static final int VELOCITY_ITERATIONS = 8;
	protected static final int POSITION_ITERATIONS = 8;

	protected final World mWorld;
	private final List<PhysicsConnector> mPhysicsConnectors = new ArrayList<>();

	public PhysicsWorld(final Vector2 pGravity, final boolean pAllowSleep) {
		Box2D.init();
		mWorld = new World(pGravity, pAllowSleep);
	}

	public void setContactListener(final ContactListener pContactListener) {
		mWorld.setContactListener(pContactListener);
	}

	public void registerPhysicsConnector(final PhysicsConnector pPhysicsConnector) {
		mPhysicsConnectors.add(pPhysicsConnector);
	}

	public Body createBody(final BodyDef pBodyDef) {
		return mWorld.createBody(pBodyDef);
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		step(pSecondsElapsed);
		for (final PhysicsConnector physicsConnector : new ArrayList<>(mPhysicsConnectors)) {
			physicsConnector.onUpdate(pSecondsElapsed);
		}
	}

	protected void step(final float pSecondsElapsed) {
		mWorld.step(pSecondsElapsed, VELOCITY_ITERATIONS, POSITION_ITERATIONS);
	}

	@Override
	public void reset() {
	}
}
