/*
 * Taps empty menu space, then the player-vs-player button. It checks that the loading scene
 * appears at once and the match scene 0.15 s later with its HUD and mallets. It then samples the
 * puck's flame, the scene's last child, half a second in.
 */
package com.cydevio.powerplayhockey.lite;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cydevio.powerplayhockey.lite.manager.ResourcesManager;
import com.cydevio.powerplayhockey.lite.start.GameDriver;

import java.util.HashSet;
import java.util.Set;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.SpriteParticleSystem;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 2: player vs player from the menu, through the loading scene; a touch on no item does nothing. */
@RunWith(RobolectricTestRunner.class)
public class MenuToPlayerVsPlayerTest {
	@Test
	public void playerVsPlayerFromTheMenu() {
		final GameDriver game = new GameDriver();
		final ResourcesManager resources = ResourcesManager.getInstance();
		game.waitSeconds(6);
		// (600, 150) lies on no menu item, so nothing changes and the select sound stays silent.
		game.tap(600, 150);
		assertTrue(game.show().startsWith("scene: MainMenuScene"));
		assertFalse(resources.selectMenuMusic.isPlaying());

		game.tap(400, 100);
		assertTrue(game.show().startsWith("scene: LoadingScene\n  text \"Loading...\" at 400,240"));
		assertTrue(resources.selectMenuMusic.isPlaying());
		assertFalse(resources.menuMusic.isPlaying());

		game.waitSeconds(0.15);
		final String screen = game.show();
		assertTrue(screen, screen.startsWith("scene: PvPGameScene"));
		assertTrue(screen, screen.contains("hud:\n  text \"0:0\" at 353,400\n"));
		assertTrue(screen, screen.contains("  sprite gfx/game/mallet_blue.png at 700,240\n  sprite gfx/game/mallet_red.png at 100,240\n"));

		// The puck's flame: each particle leaves the puck in its own direction, faster as it ages.
		game.waitSeconds(0.5);
		final Entity flame = game.scene().getChildByIndex(game.scene().getChildCount() - 1);
		final Set<Long> directions = new HashSet<>();
		float farthest = 0;
		for (int i = 0; i < flame.getChildCount(); i++) {
			final float[] center = flame.getChildByIndex(i).getSceneCenterCoordinates();
			// The puck rests at (400, 240), so each particle's angle from there goes into a 10°
			// bucket: a particle at (420, 260) gives 45°, and 4.5 rounds to bucket 5.
			directions.add(Math.round(Math.toDegrees(Math.atan2(center[1] - 240, center[0] - 400)) / 10));
			farthest = Math.max(farthest, (float) Math.hypot(center[0] - 400, center[1] - 240));
		}
		assertTrue(flame instanceof SpriteParticleSystem && directions.size() > 10);
		// Distance from the puck must lie between 10 and 40 px; a particle at (430, 280) is 50 px
		// away and would fail.
		assertTrue(String.valueOf(farthest), farthest > 10 && farthest < 40);
	}
}
