package com.cydevio.powerplayhockey.lite;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cydevio.powerplayhockey.lite.manager.ResourcesManager;
import com.cydevio.powerplayhockey.lite.start.GameDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 5: each side's orb shoots the puck at the other goal once; the spent button turns grey. */
@RunWith(RobolectricTestRunner.class)
public class OrbTest {
	private final GameDriver game = new GameDriver();

	@Test
	public void redThenBlueOrb() {
		game.waitSeconds(6);
		game.tap(400, 100);
		game.waitSeconds(0.2);
		game.finger(744, 429);

		// Red's orb lights on the resting puck and shoots it towards blue's goal, on the right.
		game.tap(150, 400);
		game.waitSeconds(0.1);
		final String shot = game.show();
		assertTrue(shot, puckX(shot) > 500);
		assertFalse(shot, shot.contains("greenball00"));
		assertTrue(shot, shot.contains("hud:\n  text \"0:0\" at 353,400\n  sprite gfx/game/supersonicButton.png at 650,80\n"
				+ "  sprite gfx/game/supersonicButtonGrey.png at 150,400\n"));
		game.waitSeconds(0.5);
		assertTrue(game.show().contains("text \"1:0\""));

		// Blue's orb comes back; it lights at the centre with the orb music until the puck meets it.
		game.finger(56, 429);
		game.tap(650, 80);
		game.waitSeconds(0.2);
		final String lit = game.show();
		assertTrue(lit, lit.contains("sprite gfx/game/yellowball.png at 400,240\n  sprite gfx/game/greenball00.png at 400,240\n"));
		assertTrue(ResourcesManager.getInstance().orbMusic.isPlaying());
		game.finger(744, 240, 451, 240);
		game.waitSeconds(0.3);
		final String spent = game.show();
		assertTrue(spent, spent.contains("text \"1:1\""));
		assertTrue(spent, spent.contains("  sprite gfx/game/supersonicButtonGrey.png at 150,400\n  sprite gfx/game/supersonicButtonGrey.png at 650,80\n"));
		assertFalse(ResourcesManager.getInstance().orbMusic.isPlaying());
	}

	private static int puckX(final String screen) {
		final int at = screen.indexOf("puck_glow.png at ") + "puck_glow.png at ".length();
		return Integer.parseInt(screen.substring(at, screen.indexOf(',', at)));
	}
}
