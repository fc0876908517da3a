/*
 * Calls the banner's hide and show methods from a new thread and checks show()'s banner line after
 * each call.
 */
package com.cydevio.powerplayhockey.lite;

import static org.junit.Assert.assertTrue;

import com.cydevio.powerplayhockey.lite.start.GameDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 14: the banner is hidden and shown again from a thread other than the UI thread. */
@RunWith(RobolectricTestRunner.class)
public class BannerTest {
	@Test
	public void hiddenAndShownFromAnotherThread() throws InterruptedException {
		final GameDriver game = new GameDriver();
		runOnOtherThread(game.activity()::setAdMobInVisibile);
		// A tenth of a second of looper time runs whatever the call posted, before show() reads
		// the AdView.
		game.waitSeconds(0.1);
		assertTrue(game.show().contains("banner: hidden"));

		runOnOtherThread(game.activity()::setAdMobVisibile);
		game.waitSeconds(0.1);
		assertTrue(game.show().contains("banner: visible"));
	}

	private static void runOnOtherThread(final Runnable runnable) throws InterruptedException {
		// join() makes the call finish before the test goes on.
		final Thread thread = new Thread(runnable);
		thread.start();
		thread.join();
	}
}
