/*
 * Plays a player versus player match through GameDriver's taps, finger drags and game-time waits,
 * checking each stage by searching the text that show() returns. The test lets blue score from
 * kick-off, trades goals up to 6:7, checks the win, waits for the main menu and then starts a
 * second match at 0:0. assertGoal holds the checks made after each goal.
 */
package com.cydevio.powerplayhockey.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;

import com.cydevio.powerplayhockey.lite.manager.ResourcesManager;
import com.cydevio.powerplayhockey.lite.start.GameDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 3 and 4: a player vs player match played to 7 by touches, then a second match. */
@RunWith(RobolectricTestRunner.class)
public class PlayerVsPlayerMatchTest {
	private final GameDriver game = new GameDriver();
	private final ResourcesManager resources = ResourcesManager.getInstance();

	@Test
	public void matchToSevenThenAnother() {
		game.waitSeconds(6);
		game.tap(400, 100);
		game.waitSeconds(0.2);
		game.finger(790, 470);
		game.finger(10, 10);
		assertShows("sprite gfx/game/mallet_blue.png at 744,429\n  sprite gfx/game/mallet_red.png at 56,51\n");
		game.finger(56, 429);
		assertTrue("each update's steering timers remove themselves", game.scene().getUpdateHandlerCount() < 10);

		// Blue's orb shoots the puck from the centre into red's goal: blue scores, red gets the puck.
		game.tap(650, 80);
		game.waitSeconds(0.5);
		assertGoal(0, 1, "text \"GOAL\" at 500,240", "puck_glow.png at 200,240");
		// blue is raised inside the body, so each pass expects blue:blue and then blue-1:blue
		// after blue's goal. The pass from 6:6 skips that second check, because blue's seventh
		// goal ends the match, which is checked below as 6:7.
		for (int blue = 1; blue < 7;) {
			game.finger(56, 240);
			game.finger(349, 240);
			assertGoal(blue, blue, "text \"GOAL\" at 300,240", "puck_glow.png at 600,240");
			game.finger(349, 429, 56, 429);
			game.finger(744, 240, 451, 240);
			blue++;
			if (blue < 7) {
				assertGoal(blue - 1, blue, "text \"GOAL\" at 500,240", "puck_glow.png at 200,240");
				game.finger(451, 429, 744, 429);
			}
		}
		assertShows("hud:\n  text \"6:7\"");
		assertShows("text \"YOU WIN\" at 500,240");
		assertTrue(resources.winningMusic.isPlaying());

		game.waitSeconds(3.2);
		assertTrue(game.show(), game.show().startsWith("scene: MainMenuScene"));
		assertTrue(resources.menuMusic.isPlaying());
		game.tap(400, 100);
		game.waitSeconds(0.2);
		assertShows("hud:\n  text \"0:0\"");
		game.finger(56, 429);
		game.tap(650, 80);
		game.waitSeconds(0.5);
		assertShows("hud:\n  text \"0:1\"");
	}

	/**
	 * Waits 1.3 s of game time in all: the score, goal text, puck, goal music and a 500 ms
	 * vibration are checked at 0.3 s, and the absence of the GOAL text one second later.
	 */
	private void assertGoal(final int score1, final int score2, final String goalText, final String puck) {
		game.waitSeconds(0.3);
		assertShows("hud:\n  text \"" + score1 + ":" + score2 + "\"");
		assertShows(goalText);
		assertShows(puck);
		assertTrue(resources.goalMusic.isPlaying());
		final Vibrator vibrator = (Vibrator) game.activity().getSystemService(Context.VIBRATOR_SERVICE);
		assertEquals(500, shadowOf(vibrator).getMilliseconds());
		game.waitSeconds(1);
		assertTrue(!game.show().contains("GOAL"));
	}

	/**
	 * The screen dump is the failure message, so a failed check shows the whole screen.
	 */
	private void assertShows(final String part) {
		final String screen = game.show();
		assertTrue(screen, screen.contains(part));
	}
}
