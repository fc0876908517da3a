/*
 * Opens the instructions from the menu twice: first to leave with back, then to play the demo by
 * moving the mallet, scene child index 1, with one held finger.
 */
package com.cydevio.powerplayhockey.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cydevio.powerplayhockey.lite.manager.ResourcesManager;
import com.cydevio.powerplayhockey.lite.start.GameDriver;

import org.andengine.entity.Entity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 9: back leaves the instructions; the mallet slides along the strip and pushes the puck into the goal. */
@RunWith(RobolectricTestRunner.class)
public class InstructionsTest {
	@Test
	public void backThenPuckIntoGoal() {
		final GameDriver game = new GameDriver();
		final ResourcesManager resources = ResourcesManager.getInstance();
		game.waitSeconds(6);
		game.tap(780, 440);
		game.waitSeconds(0.15);
		assertTrue(game.show().startsWith("scene: InstructionsScene"));
		game.back();
		game.waitSeconds(0.15);
		assertTrue(game.show().startsWith("scene: MainMenuScene"));
		assertTrue(resources.menuMusic.isPlaying());

		game.tap(780, 440);
		game.waitSeconds(0.15);
		final Entity mallet = game.scene().getChildByIndex(1);
		game.down(700, 18);
		game.waitSeconds(0.1);
		game.move(650, 300);
		game.waitSeconds(0.3);
		assertEquals(650, mallet.getX(), 1);
		// The finger went up to y 300, yet the mallet stays at y 18, so it follows the finger only
		// along x.
		assertEquals(18, mallet.getY(), 1);
		// Five moves of 2 px, one per frame, check that steering handlers do not build up across
		// moves.
		for (int x = 648; x >= 640; x -= 2) {
			game.move(x, 18);
			game.waitSeconds(1 / 60.0);
		}
		assertTrue("one steering handler beside the physics", game.scene().getUpdateHandlerCount() <= 2);
		// A long push left drives the puck into the goal; the mallet-on-puck sound must already be
		// playing when the finger lifts.
		game.move(300, 18);
		game.waitSeconds(0.5);
		game.up(300, 18);
		assertTrue(resources.puckMalletMusic.isPlaying());
		// Two seconds later the goal sound plays and the demo has already returned to the menu.
		game.waitSeconds(2);
		assertTrue(resources.goalMusic.isPlaying());
		assertTrue(game.show().startsWith("scene: MainMenuScene"));
		assertTrue(resources.menuMusic.isPlaying());
	}
}
