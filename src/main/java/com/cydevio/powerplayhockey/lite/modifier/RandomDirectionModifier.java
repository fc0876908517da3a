package com.cydevio.powerplayhockey.lite.modifier;

import org.andengine.entity.particle.Particle;
import org.andengine.entity.particle.modifier.IParticleModifier;
import org.andengine.entity.sprite.Sprite;

/**
 * Sends each new particle off in a direction picked at random, and multiplies its speed by the
 * factor on every update, so a factor above 1 makes the flame spread faster as it ages.
 */
public class RandomDirectionModifier implements IParticleModifier<Sprite>
{
	// Pixels per second at which a particle leaves the emitter.
	private static final float START_SPEED = 30f;

	private final float factor;

	public RandomDirectionModifier(float factor)
	{
		this.factor = factor;
	}

	@Override
	public void onInitializeParticle(Particle<Sprite> particle)
	{
		final double angle = Math.random() * 2 * Math.PI;
		particle.setVelocity((float) Math.cos(angle) * START_SPEED, (float) Math.sin(angle) * START_SPEED);
	}

	@Override
	public void onUpdateParticle(Particle<Sprite> particle)
	{
		particle.setVelocity(particle.getVelocityX() * factor, particle.getVelocityY() * factor);
	}
}
