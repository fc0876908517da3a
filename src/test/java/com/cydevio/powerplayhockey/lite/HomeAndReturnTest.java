/*
 * Pauses the activity once during the intro and once on the menu. It checks that paused time does
 * not advance the game and that the engine and music follow pause and resume.
 */
package com.cydevio.powerplayhockey.lite;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cydevio.powerplayhockey.lite.manager.ResourcesManager;
import com.cydevio.powerplayhockey.lite.start.GameDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 13: home stops the engine and pauses the track that plays; return resumes both. Home during the intro too. */
@RunWith(RobolectricTestRunner.class)
public class HomeAndReturnTest {
	@Test
	public void homeDuringIntroAndOnTheMenu() {
		final GameDriver game = new GameDriver();
		final ResourcesManager resources = ResourcesManager.getInstance();
		game.waitSeconds(1);
		game.home();
		assertFalse(resources.engine.isRunning());
		// Ten seconds pass while paused and the intro is still showing, so the intro's timer
		// stands still.
		game.waitSeconds(10);
		assertTrue(game.show().startsWith("scene: StudioScene"));
		game.returnToGame();
		// The 1 s before the pause plus the 4.2 s after return exceed the intro's 5 s.
		game.waitSeconds(4.2);
		assertTrue(game.show().startsWith("scene: MainMenuScene"));
		assertTrue(resources.menuMusic.isPlaying());

		game.home();
		assertFalse(resources.menuMusic.isPlaying());
		assertFalse(resources.engine.isRunning());
		// No wait is needed, because resume restarts the track and the engine at once.
		game.returnToGame();
		assertTrue(resources.menuMusic.isPlaying());
		assertTrue(resources.engine.isRunning());
	}
}
