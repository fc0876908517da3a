/*
 * Starts a player-vs-player match and works through its two dialogs using back and clicks on their
 * button ids. After each step it checks that an open dialog stops the engine and a closed one
 * restarts it. It ends by quitting through the loading scene to the menu.
 */
package com.cydevio.powerplayhockey.lite;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cydevio.powerplayhockey.lite.manager.ResourcesManager;
import com.cydevio.powerplayhockey.lite.start.GameDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 6 and 7: the quit/resume dialog on back, and the full version offer on the grey button. */
@RunWith(RobolectricTestRunner.class)
public class MatchDialogsTest {
	private final GameDriver game = new GameDriver();
	private final ResourcesManager resources = ResourcesManager.getInstance();

	@Test
	public void backDialogAndOfferDialog() {
		game.waitSeconds(6);
		game.tap(400, 100);
		game.waitSeconds(0.2);
		// Back in a match opens the quit/resume dialog with its sound.
		game.back();
		assertDialog("dialog: btn_quit btn_resume\n");
		assertTrue(resources.backDialogBoxMusic.isPlaying());
		game.click("btn_resume");
		assertRunning();
		assertTrue(resources.resumeMusic.isPlaying());
		game.back();
		// The second back reaches the dialog the first one opened and closes it.
		game.back();
		assertRunning();

		game.tap(650, 80);
		game.waitSeconds(0.5);
		game.tap(150, 400);
		assertTrue(resources.orbMusic.isPlaying());
		// This tap on blue's button at (650, 80) opens the offer instead of lighting an orb.
		game.tap(650, 80);
		assertDialog("dialog: btn_buy btn_close adViewId\n");
		// The offer dialog pauses the orb track, and closing the dialog resumes it.
		assertFalse(resources.orbMusic.isPlaying());
		game.click("btn_close");
		assertRunning();
		assertTrue(resources.orbMusic.isPlaying());
		game.tap(650, 80);
		// Back dismisses the offer dialog as well.
		game.back();
		assertRunning();
		game.tap(650, 80);
		game.click("btn_buy");
		assertTrue(game.show().contains("opened: android.intent.action.VIEW https://play.google.com/store/apps/details?id=com.cydevio.powerplayhockey\n"));
		assertRunning();

		game.back();
		game.click("btn_quit");
		assertTrue(resources.quitMusic.isPlaying());
		// Quitting unloads the match textures before the menu loads, and the loading scene shows
		// with no HUD.
		assertFalse(resources.gameTextureAtlas.isLoadedToHardware());
		final String loading = game.show();
		assertTrue(loading, loading.startsWith("scene: LoadingScene") && !loading.contains("hud:"));
		game.waitSeconds(0.2);
		assertTrue(game.show().startsWith("scene: MainMenuScene"));
	}

	/**
	 * An open dialog means a stopped engine and the dialog's ids in show(), listed in view-tree
	 * order.
	 */
	private void assertDialog(final String dialog) {
		assertFalse(resources.engine.isRunning());
		assertTrue(game.show(), game.show().contains(dialog));
	}

	private void assertRunning() {
		assertTrue(resources.engine.isRunning());
		assertFalse(game.show().contains("dialog:"));
	}
}
