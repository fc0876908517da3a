/*
 * Taps the menu's Facebook button under changing package setups. With no activity checking, the
 * app's profile intent is started. Once only a browser resolves web VIEW intents and Robolectric
 * checks activities, the web page opens instead. After the Facebook package is installed, the
 * intent helper picks the profile URI.
 */
package com.cydevio.powerplayhockey.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;

import com.cydevio.powerplayhockey.lite.scene.MainMenuScene;
import com.cydevio.powerplayhockey.lite.start.GameDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/** Job 11: the fan page in the Facebook app when something handles fb://, else on the web. */
@RunWith(RobolectricTestRunner.class)
public class FacebookTest {
	@Test
	public void appPageThenWebFallback() {
		final GameDriver game = new GameDriver();
		final Application application = RuntimeEnvironment.getApplication();
		final ShadowPackageManager packages = shadowOf(application.getPackageManager());
		game.waitSeconds(6);
		game.tap(32, 60);
		assertTrue(game.show().contains("opened: android.intent.action.VIEW fb://profile/100000000000001\n"));
		// With no Facebook package installed, the helper builds a mobile web address, not the
		// profile URI that the tap opened.
		assertEquals("https://m.facebook.com/examplefanpage", MainMenuScene.getOpenFacebookIntent(application).getDataString());

		final ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
		packages.addActivityIfNotPresent(browser);
		final IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
		web.addCategory(Intent.CATEGORY_DEFAULT);
		web.addDataScheme("https");
		packages.addIntentFilterForActivity(browser, web);
		shadowOf(application).checkActivities(true);
		game.tap(32, 60);
		final String screen = game.show();
		assertTrue(screen, screen.contains("opened: android.intent.action.VIEW https://www.facebook.com/examplefanpage\n"));
		assertTrue(screen, !screen.contains("fb://"));

		final PackageInfo facebook = new PackageInfo();
		facebook.packageName = "com.facebook.katana";
		packages.installPackage(facebook);
		assertEquals("fb://profile/100000000000001", MainMenuScene.getOpenFacebookIntent(application).getDataString());
	}
}
