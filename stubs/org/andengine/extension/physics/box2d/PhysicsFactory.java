/* Stand-in for AndEngine's PhysicsFactory: fixture definitions, and bodies from an entity's centre and size (32 px per metre). */
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;

import org.andengine.entity.Entity;
import org.andengine.extension.physics.box2d.util.constants.PhysicsConstants;

public final class PhysicsFactory {
	private static final float RATIO = PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;

	private PhysicsFactory() {
	}

	public static FixtureDef createFixtureDef(final float pDensity, final float pElasticity, final float pFriction) {
		final FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.density = pDensity;
		fixtureDef.restitution = pElasticity;
		fixtureDef.friction = pFriction;
		return fixtureDef;
	}

	public static Body createCircleBody(final PhysicsWorld pPhysicsWorld, final Entity pEntity, final BodyType pBodyType, final FixtureDef pFixtureDef) {
		final CircleShape circleShape = new CircleShape();
		circleShape.setRadius(pEntity.getWidth() / 2 / RATIO);
		return createBody(pPhysicsWorld, pEntity, pBodyType, pFixtureDef, circleShape);
	}

	public static Body createBoxBody(final PhysicsWorld pPhysicsWorld, final Entity pEntity, final BodyType pBodyType, final FixtureDef pFixtureDef) {
		final PolygonShape boxShape = new PolygonShape();
		boxShape.setAsBox(pEntity.getWidth() / 2 / RATIO, pEntity.getHeight() / 2 / RATIO);
		return createBody(pPhysicsWorld, pEntity, pBodyType, pFixtureDef, boxShape);
	}

	/**
	 * Bodies made here start unrotated, and their shapes use the entity's unscaled width and
	 * height; AndEngine's PhysicsFactory takes the scaled size and the entity's rotation.
	 */
	private static Body createBody(final PhysicsWorld pPhysicsWorld, final Entity pEntity, final BodyType pBodyType,
			final FixtureDef pFixtureDef, final Shape pShape) {
		final float[] center = pEntity.getSceneCenterCoordinates();
		final BodyDef bodyDef = new BodyDef();
		bodyDef.type = pBodyType;
		bodyDef.position.set(center[0] / RATIO, center[1] / RATIO);
		final Body body = pPhysicsWorld.createBody(bodyDef);
		pFixtureDef.shape = pShape;
		body.createFixture(pFixtureDef);
		pShape.dispose();
		return body;
	}
}
