/*
 * Stand-in for AndEngine's SpriteParticleSystem: emits sprites at its emitter's centre at its rate,
 * up to its maximum, runs each initializer (and modifier) once per new particle and each modifier
 * on every update, moves them by their velocity, and drops the expired ones. Nothing is drawn.
 */
package org.andengine.entity.particle;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.emitter.PointParticleEmitter;
import org.andengine.entity.particle.initializer.IParticleInitializer;
import org.andengine.entity.particle.modifier.IParticleModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class SpriteParticleSystem extends Entity {
	private final PointParticleEmitter mParticleEmitter;
	private final float mRate;
	private final int mParticlesMaximum;
	private final ITextureRegion mTextureRegion;
	private final VertexBufferObjectManager mVertexBufferObjectManager;
	private final List<IParticleInitializer<Sprite>> mParticleInitializers = new ArrayList<>();
	private final List<IParticleModifier<Sprite>> mParticleModifiers = new ArrayList<>();
	private final List<Particle<Sprite>> mParticles = new ArrayList<>();
	private float mParticlesDue;

	public SpriteParticleSystem(final PointParticleEmitter pParticleEmitter, final float pRateMinimum, final float pRateMaximum,
			final int pParticlesMaximum, final ITextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		mParticleEmitter = pParticleEmitter;
		// Uses the mean of the two rates as one fixed rate; AndEngine picks a random rate between
		// them on each update.
		mRate = (pRateMinimum + pRateMaximum) / 2;
		mParticlesMaximum = pParticlesMaximum;
		mTextureRegion = pTextureRegion;
		mVertexBufferObjectManager = pVertexBufferObjectManager;
	}

	public void addParticleInitializer(final IParticleInitializer<Sprite> pParticleInitializer) {
		mParticleInitializers.add(pParticleInitializer);
	}

	public void addParticleModifier(final IParticleModifier<Sprite> pParticleModifier) {
		mParticleModifiers.add(pParticleModifier);
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		for (final Particle<Sprite> particle : new ArrayList<>(mParticles)) {
			particle.onUpdate(pSecondsElapsed);
			for (final IParticleModifier<Sprite> modifier : mParticleModifiers) {
				modifier.onUpdateParticle(particle);
			}
			if (particle.isExpired()) {
				mParticles.remove(particle);
				detachChild(particle.getEntity());
			}
		}
		mParticlesDue += mRate * pSecondsElapsed;
		for (; mParticlesDue >= 1 && mParticles.size() < mParticlesMaximum; mParticlesDue--) {
			final Particle<Sprite> particle = new Particle<>(new Sprite(mParticleEmitter.getCenterX(), mParticleEmitter.getCenterY(),
					mTextureRegion, mVertexBufferObjectManager));
			for (final IParticleInitializer<Sprite> initializer : mParticleInitializers) {
				initializer.onInitializeParticle(particle);
			}
			for (final IParticleModifier<Sprite> modifier : mParticleModifiers) {
				modifier.onInitializeParticle(particle);
			}
			mParticles.add(particle);
			// Particles are attached as children here, so Entity's update and getChildCount
			// include them; AndEngine's particle system keeps them in its own array instead.
			attachChild(particle.getEntity());
		}
		mParticlesDue = Math.min(mParticlesDue, 1);
	}
}
