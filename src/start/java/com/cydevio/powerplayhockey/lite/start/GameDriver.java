/*
 * Wraps one Robolectric activity controller and drives the game through public Android entry
 * points. Touch helpers convert scene coordinates to window pixels and dispatch MotionEvents
 * through the activity. Key and click helpers target whichever dialog ShadowDialog reports as
 * showing, and home and return move the controller through pause and resume. Every input step ends
 * by idling the main looper, so posted work runs before the caller looks. show() builds one text
 * snapshot from the ResourcesManager singleton (engine scene, camera HUD, Music fields), the open
 * dialog, the intents the activity started and the AdView.
 */
package com.cydevio.powerplayhockey.lite.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.cydevio.powerplayhockey.lite.GameActivity;
import com.cydevio.powerplayhockey.lite.manager.ResourcesManager;
import com.google.ads.AdView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.andengine.audio.music.Music;
import org.andengine.entity.Entity;
import org.andengine.entity.particle.SpriteParticleSystem;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.view.RenderSurfaceView;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Runs GameActivity under Robolectric as a user would: touches in scene coordinates (800 x 480, y
 * up) become MotionEvents through the activity, keys go to the activity or the open dialog, and
 * show() tells what the screen holds. One per process, as the game keeps its engine for life.
 */
public class GameDriver {
	/**
	 * Scene size that touch() divides by, so scene point (800, 480) maps to the top-right corner
	 * of the render surface.
	 */
	private static final float SCENE_WIDTH = 800;
	private static final float SCENE_HEIGHT = 480;

	private final ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class);
	private final GameActivity activity;
	/**
	 * Start time of the current gesture, set by down() and passed to every MotionEvent until the
	 * next down(); a move or up with no earlier down carries zero.
	 */
	private long downTime;

	public GameDriver() {
		// setup() takes the activity through create, start and resume, so the game is running when
		// the constructor returns.
		activity = controller.setup().get();
	}

	public GameActivity activity() {
		return activity;
	}

	public void waitSeconds(final double seconds) {
		// Advances the paused main looper's clock and runs every task due in that span; 1.5 s
		// becomes 1500 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.round(seconds * 1000)));
	}

	public void down(final float x, final float y) {
		downTime = SystemClock.uptimeMillis();
		touch(MotionEvent.ACTION_DOWN, x, y);
	}

	public void move(final float x, final float y) {
		touch(MotionEvent.ACTION_MOVE, x, y);
	}

	public void up(final float x, final float y) {
		touch(MotionEvent.ACTION_UP, x, y);
	}

	public void tap(final float x, final float y) {
		down(x, y);
		up(x, y);
	}

	/** One finger from the first point to the second over the given seconds, a move every 1/60 s. */
	public void drag(final float x1, final float y1, final float x2, final float y2, final double seconds) {
		down(x1, y1);
		// Sixty steps per second and at least one: 0.3 s gives 18 moves, each after 1/60 s, and 0
		// s still gives one move straight to the end point.
		final int steps = Math.max(1, (int) Math.round(seconds * 60));
		for (int i = 1; i <= steps; i++) {
			waitSeconds(seconds / steps);
			// Step i lands i/steps of the way, so the last move reaches exactly (x2, y2) before
			// the finger lifts.
			move(x1 + (x2 - x1) * i / steps, y1 + (y2 - y1) * i / steps);
		}
		up(x2, y2);
	}

	/** One finger: down at the first point, on to each next one, up at the last, 0.5 s at each. */
	public void finger(final float... points) {
		// Points come as x, y pairs; a single pair is a half-second press in place.
		down(points[0], points[1]);
		for (int i = 2; i < points.length; i += 2) {
			waitSeconds(0.5);
			move(points[i], points[i + 1]);
		}
		waitSeconds(0.5);
		up(points[points.length - 2], points[points.length - 1]);
	}

	private void touch(final int action, final float x, final float y) {
		// The surface is looked up on each touch, so its current position and size are used.
		final View surface = find(activity.getWindow().getDecorView(), RenderSurfaceView.class);
		final int[] location = new int[2];
		surface.getLocationInWindow(location);
		final float pixelX = location[0] + x / SCENE_WIDTH * surface.getWidth();
		// Scene y grows upward and window pixels grow downward, hence the flip: on an 800 by 480
		// surface at the window origin, scene (400, 60) becomes pixel (400, 420).
		final float pixelY = location[1] + (1 - y / SCENE_HEIGHT) * surface.getHeight();
		final MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, pixelX, pixelY, 0);
		activity.dispatchTouchEvent(event);
		event.recycle();
		// Runs what the touch posted to the main thread, such as a scene change, before the caller
		// inspects the game.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The back key goes to the open dialog if there is one, else to the activity. */
	public void back() {
		// Looked up once, so the down and the up reach the same target even if the down closes the
		// dialog.
		final Dialog dialog = openDialog();
		for (final int action : new int[] { KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP }) {
			final KeyEvent event = new KeyEvent(action, KeyEvent.KEYCODE_BACK);
			if (dialog != null) {
				dialog.dispatchKeyEvent(event);
			} else {
				activity.dispatchKeyEvent(event);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	public void home() {
		// Only onPause is delivered; the activity is not stopped.
		controller.pause();
	}

	public void returnToGame() {
		controller.resume();
	}

	/** Clicks the view with that id in the open dialog. */
	public void click(final String idName) {
		final Dialog dialog = openDialog();
		if (dialog == null) {
			throw new IllegalStateException("no dialog is open");
		}
		// getIdentifier resolves the name among the app package's ids and returns 0 for a name it
		// does not know.
		final int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
		final View view = dialog.findViewById(id);
		if (view == null) {
			throw new IllegalArgumentException("the dialog has no view " + idName);
		}
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	public Dialog openDialog() {
		// Only the most recently created dialog is checked, and one that is no longer showing
		// counts as none.
		final Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	public Scene scene() {
		return ResourcesManager.getInstance().engine.getScene();
	}

	/** The sounds of ResourcesManager for which the test holds. */
	public List<String> sounds(final boolean playing) {
		final List<String> sounds = new ArrayList<>();
		// getFields lists public fields only, so a Music in a private field is never reported;
		// results follow the order getFields returns.
		for (final Field field : ResourcesManager.class.getFields()) {
			if (field.getType() == Music.class) {
				try {
					final Music music = (Music) field.get(ResourcesManager.getInstance());
					// playing true keeps tracks now playing, false keeps tracks already released;
					// null fields are skipped either way.
					if (music != null && (playing ? music.isPlaying() : music.isReleased())) {
						sounds.add(music.toString());
					}
				} catch (final IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		}
		return sounds;
	}

	public String show() {
		final StringBuilder out = new StringBuilder();
		final Scene scene = scene();
		// The first line is the scene's simple class name, which the tests match with startsWith.
		out.append("scene: ").append(scene == null ? "none" : scene.getClass().getSimpleName()).append('\n');
		if (scene != null) {
			describe(scene, out);
		}
		// The HUD is listed after the scene, and only when the camera has one.
		if (ResourcesManager.getInstance().camera.getHUD() != null) {
			out.append("hud:\n");
			describe(ResourcesManager.getInstance().camera.getHUD(), out);
		}
		final Dialog dialog = openDialog();
		if (dialog != null) {
			out.append("dialog:");
			listIds(dialog.getWindow().getDecorView(), out);
			out.append('\n');
		}
		out.append("sounds playing: ").append(String.join(" ", sounds(true))).append('\n');
		// getNextStartedActivity removes each intent it returns, so an opened activity is reported
		// by one show() only.
		for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null;) {
			out.append("opened: ").append(intent.getAction()).append(' ').append(intent.getData()).append('\n');
		}
		final View banner = find(activity.getWindow().getDecorView(), AdView.class);
		// The banner line is always the last one.
		out.append("banner: ").append(banner.getVisibility() == View.VISIBLE ? "visible" : "hidden").append('\n');
		return out.toString();
	}

	private static void describe(final Entity entity, final StringBuilder out) {
		// A hidden entity hides its whole subtree.
		if (!entity.isVisible()) {
			return;
		}
		if (entity instanceof Sprite) {
			out.append("  sprite ").append(((Sprite) entity).getTextureRegion()).append(" at ").append(position(entity)).append('\n');
		} else if (entity instanceof Text) {
			out.append("  text \"").append(((Text) entity).getText()).append("\" at ").append(position(entity)).append('\n');
		} else if (entity instanceof SpriteParticleSystem) {
			out.append("  particles: ").append(entity.getChildCount()).append('\n');
			// Stopping here keeps the particles themselves from being listed one by one.
			return;
		}
		// Depth first, with every line at the same two-space indent, so nesting is not shown.
		for (int i = 0; i < entity.getChildCount(); i++) {
			describe(entity.getChildByIndex(i), out);
		}
		if (entity instanceof Scene && ((Scene) entity).getChildScene() != null) {
			describe(((Scene) entity).getChildScene(), out);
		}
	}

	private static String position(final Entity entity) {
		final float[] center = entity.getSceneCenterCoordinates();
		// Centres round to whole numbers, so 399.6 is shown as 400.
		return Math.round(center[0]) + "," + Math.round(center[1]);
	}

	private void listIds(final View view, final StringBuilder out) {
		// Only ids whose top byte is 0x7f, the package byte Android gives an app's own resources,
		// are named; framework ids and views with no id are left out.
		if (view.getId() != View.NO_ID && view.getId() >>> 24 == 0x7f) {
			out.append(' ').append(activity.getResources().getResourceEntryName(view.getId()));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				listIds(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	/**
	 * Depth-first search that returns the first view of that type, the root included, or null.
	 */
	private static <T extends View> T find(final View view, final Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				final T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
