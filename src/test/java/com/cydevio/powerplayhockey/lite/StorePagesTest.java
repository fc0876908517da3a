/*
 * Taps two menu spots and checks in the driver's screen dump that each opened a Play Store details
 * page by a VIEW intent, first for this lite package and then for the package without .lite. The
 * first tap must also play the menu select sound.
 */
package com.cydevio.powerplayhockey.lite;

import static org.junit.Assert.assertTrue;

import com.cydevio.powerplayhockey.lite.manager.ResourcesManager;
import com.cydevio.powerplayhockey.lite.start.GameDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 10: rate us opens this lite app's store page, store the full version's. */
@RunWith(RobolectricTestRunner.class)
public class StorePagesTest {
	@Test
	public void rateUsAndStore() {
		final GameDriver game = new GameDriver();
		game.waitSeconds(6);
		game.tap(400, 20);
		assertTrue(ResourcesManager.getInstance().selectMenuMusic.isPlaying());
		assertTrue(game.show().contains("opened: android.intent.action.VIEW https://play.google.com/store/apps/details?id=com.cydevio.powerplayhockey.lite\n"));
		game.tap(750, 275);
		assertTrue(game.show().contains("opened: android.intent.action.VIEW https://play.google.com/store/apps/details?id=com.cydevio.powerplayhockey\n"));
	}
}
