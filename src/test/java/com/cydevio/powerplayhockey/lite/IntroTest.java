/*
 * Samples the intro at 1 s, 4.2 s and 5.2 s of looper time and checks which scene, sprite and
 * track is current at each point.
 */
package com.cydevio.powerplayhockey.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cydevio.powerplayhockey.lite.manager.ResourcesManager;
import com.cydevio.powerplayhockey.lite.start.GameDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 1: the studio intro with its sound, then the main menu with its music after 5 s. */
@RunWith(RobolectricTestRunner.class)
public class IntroTest {
	@Test
	public void introThenMenu() {
		final GameDriver game = new GameDriver();
		final ResourcesManager resources = ResourcesManager.getInstance();
		game.waitSeconds(1);
		assertTrue(game.show(), game.show().contains("scene: StudioScene\n  sprite gfx/studio.png at 400,240"));
		assertTrue(resources.studioMusic.isPlaying());

		// At 4.2 s the studio sound has stopped and the zoom-out sound plays.
		game.waitSeconds(3.2);
		assertFalse(resources.studioMusic.isPlaying());
		assertTrue(resources.zoomOutMusic.isPlaying());

		game.waitSeconds(1);
		final String screen = game.show();
		// The menu sprites must appear in this order with these centres, which is the order the
		// scene holds them.
		assertTrue(screen, screen.contains("scene: MainMenuScene\n  sprite gfx/menu/menu_background.png at 400,240\n"
				+ "  sprite gfx/menu/store.png at 750,275\n  sprite gfx/menu/fb_button.png at 32,60\n"
				+ "  sprite gfx/menu/instructions.png at 780,440\n  sprite gfx/menu/playerVsPlayer.png at 400,100\n"
				+ "  sprite gfx/menu/career.png at 400,60\n  sprite gfx/menu/rateus.png at 400,20\n"));
		assertTrue(resources.menuMusic.isPlaying());
		// Leaving the intro releases its sound rather than only stopping it.
		assertTrue(resources.studioMusic.isReleased());
		// The banner line closes show(), so this also checks that nothing follows it.
		assertEquals("banner: visible\n", screen.substring(screen.indexOf("banner:")));
	}
}
