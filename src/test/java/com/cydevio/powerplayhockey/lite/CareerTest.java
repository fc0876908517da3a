/*
 * Plays a career match by polling the game every frame and striking the puck whenever it sits on
 * the human's side. It then plays a second match in which the human keeps sweeping the puck right
 * from x 600, scoring seven times for the computer. Scene children are read by index, so both
 * matches depend on the order in which the game scene attaches them.
 */
package com.cydevio.powerplayhockey.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cydevio.powerplayhockey.lite.manager.ResourcesManager;
import com.cydevio.powerplayhockey.lite.start.GameDriver;

import org.andengine.entity.Entity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 8: career against the computer, won by the human with the orb's help, then lost on own goals. */
@RunWith(RobolectricTestRunner.class)
public class CareerTest {
	private final GameDriver game = new GameDriver();
	private final ResourcesManager resources = ResourcesManager.getInstance();

	@Test
	public void winThenLose() {
		game.waitSeconds(6);
		game.tap(400, 60);
		game.waitSeconds(1.2);
		// In the career scene's child list, index 5 is the computer's mallet and index 6 is the
		// puck.
		Entity computer = game.scene().getChildByIndex(5);
		Entity puck = game.scene().getChildByIndex(6);
		assertTrue(game.show().contains("hud:\n  text \"0:0\""));
		assertTrue("drifts to the puck", computer.getX() > 250 && puck.getX() == 400);

		// At most 3000 frames, 50 s of game time, until a result text containing YOU appears.
		for (int tick = 0; tick < 3000 && !game.show().contains("YOU"); tick++) {
			game.waitSeconds(1 / 60.0);
			// Fires the human's orb once the puck passes x 450, unless the orb is already lit or
			// its button has turned grey.
			if (puck.getX() > 450 && !resources.orbMusic.isPlaying() && !game.show().contains("supersonicButtonGrey")) {
				assertTrue("goes home once the puck has left its half", computer.getX() < 200);
				game.tap(650, 80);
				assertTrue(game.show().contains("sprite gfx/game/greenball00.png at 400,240"));
			}
			if (puck.getX() > 500 && puck.getX() < 720) {
				// The flame particles must be on screen exactly when the second number of the HUD
				// score is 6.
				assertEquals(game.show(), game.show().contains(":6\" at 353"), game.show().contains("particles:"));
				strike(puck.getX(), puck.getY());
			}
		}
		final String won = game.show();
		assertTrue(won, won.contains("text \"YOU WIN\" at 500,240"));
		assertTrue(won, won.contains("sprite gfx/game/supersonicButtonGrey.png at 650,80"));
		assertTrue(resources.winningMusic.isPlaying());
		assertTrue("each update's steering timer removes itself", game.scene().getUpdateHandlerCount() < 10);
		// 2.5 s after the win the score must still read 7, and 0.7 s later, 3.2 s after the win,
		// the menu is back.
		game.waitSeconds(2.5);
		assertTrue("the puck left in the goal scores no more", game.show().contains(":7\" at 353"));
		game.waitSeconds(0.7);
		assertTrue(game.show().startsWith("scene: MainMenuScene"));

		game.tap(400, 60);
		game.waitSeconds(0.2);
		// The new match builds a new scene, so the puck is fetched again.
		puck = game.scene().getChildByIndex(6);
		game.finger(650, 240, 744, 429);
		for (int computerGoals = 1; computerGoals <= 7; computerGoals++) {
			// The first goal is given 12 s; each later one must follow 0.5 s after the previous
			// stroke.
			game.waitSeconds(computerGoals == 1 ? 12 : 0.5);
			assertTrue(game.show(), game.show().contains("text \"" + computerGoals + ":0\""));
			if (computerGoals < 7) {
				// After each goal the puck rests at x 600, within one pixel.
				assertEquals(600, puck.getX(), 1);
				// Brings the mallet round by (451, 429) to the left of the puck, so that the drag
				// along y 240 pushes it right, then parks the mallet at (744, 429).
				game.finger(744, 429, 451, 429, 451, 240);
				game.drag(451, 240, 744, 240, 0.3);
				game.finger(744, 240, 744, 429);
			}
		}
		assertTrue(game.show().contains("text \"YOU LOSE\" at 500,240"));
		assertTrue(resources.losingMusic.isPlaying());
		assertFalse(game.show().contains("particles:"));
		game.waitSeconds(3.2);
		assertTrue(game.show().startsWith("scene: MainMenuScene"));
	}

	/** A stroke from the lower right of the puck through it, sending it up and left. */
	private void strike(final float x, final float y) {
		// The start x is capped at 744; 0.15 s gives nine moves, and the half-second press at
		// (744, 240) afterwards pulls the mallet back to the right.
		game.drag(Math.min(744, x + 75), y - 67, x - 75, y + 67, 0.15);
		game.finger(744, 240);
	}
}
