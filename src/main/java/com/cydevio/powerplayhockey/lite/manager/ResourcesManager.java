/*
 * Holds the game's shared engine objects and every texture region, font and sound the scenes use,
 * as one singleton. prepareManager stores the engine, activity, camera and buffer manager, and
 * every loader dereferences these, so loaders must run after it. Each screen group (studio,
 * splash, menu, instructions, game) has a loader that sets the factory asset base path, places
 * images in a texture atlas, uploads it, and creates Music objects. Matching unload methods unload
 * atlases or pause and release tracks. Scenes read the public fields directly once the right
 * loader has run.
 */
package com.cydevio.powerplayhockey.lite.manager;

import android.graphics.Color;

import com.cydevio.powerplayhockey.lite.GameActivity;

import java.io.IOException;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder.TextureAtlasBuilderException;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.debug.Debug;

public class ResourcesManager {
	/**
	 * A 2048x2048 atlas holding every game-screen image; unloadGameTextures unloads it.
	 */
	public BuildableBitmapTextureAtlas gameTextureAtlas;

	
	public Music studioMusic;
	public Music zoomOutMusic;


	/**
	 * A looping track that GameActivity.pauseMusic checks after menuMusic. It stays null until
	 * loadGameAudio gets that far without an error.
	 */
	public Music orbMusic;


	public Music winningMusic;
	public Music losingMusic;
	public Music goalMusic;
	public Music puckMalletMusic;
	public Music puckWallMusic;

	public Music resumeMusic;
	public Music quitMusic;
	/**
	 * The looping menu track. GameActivity pauses and resumes it across activity pauses, and
	 * loadMenuMusic and unloadMenuMusic resume and pause it.
	 */
	public Music menuMusic;
	public Music selectMenuMusic;
	public Music backDialogBoxMusic;

	public GameActivity activity;
	public Engine engine;
	public Camera camera;

	public VertexBufferObjectManager vbom;


	private BuildableBitmapTextureAtlas instructionsTextureAtlas;
	private BitmapTextureAtlas splashTextureAtlas;
	private BuildableBitmapTextureAtlas menuTextureAtlas;

	private BitmapTextureAtlas studioTextureAtlas;

	public ITextureRegion orb1;
	public ITextureRegion orb2;
	public ITextureRegion wall_top;
	public ITextureRegion wall_bottom;
	public ITextureRegion wall_left_u;
	public ITextureRegion wall_left_l;
	public ITextureRegion wall_right_u;
	public ITextureRegion wall_right_l;
	public ITextureRegion wall_left_u_r;
	public ITextureRegion wall_left_l_r;
	public ITextureRegion wall_right_u_r;
	public ITextureRegion wall_right_l_r;
	public ITextureRegion goal;
	public ITextureRegion mParticleTextureRegion;
	/**
	 * puck and player1 are set by both the instructions loader (small images) and the game loader
	 * (full-size images), so they hold whichever loader ran last.
	 */
	public ITextureRegion puck;
	public ITextureRegion player1;
	public ITextureRegion player2;
	public ITextureRegion SSbutton;
	public ITextureRegion SSbuttonG;

	public ITextureRegion game_background_region;

	public ITextureRegion instructions_background_region;

	public ITextureRegion splash_region;

	public ITextureRegion menu_background_region;
	
	public ITextureRegion playervsplayer_region;
	public ITextureRegion rateus_region;
	public ITextureRegion career_region;
	public ITextureRegion freecoins_region;
	public ITextureRegion store_region;
	public ITextureRegion fb_region;
	public ITextureRegion instructions_region;

	public ITextureRegion studio_region;

	public Font font;

	// ---------------------------------------------
	// CLASS LOGIC
	// ---------------------------------------------

	public void loadMenuResources() {
		loadMenuGraphics();
		loadMenuAudio();
		loadMenuFonts();
	}

	public void loadGameResources() {
		loadGameGraphics();
		loadGameFonts();
		loadGameAudio();
	}

	private void loadMenuGraphics() {
		// The asset base path is static state in the factory, shared by every loader, so each
		// loader sets its own before creating regions; the asset names below are relative to it.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/menu/");
		// Regions are only queued here; build packs them into the 1024x1024 atlas and load uploads
		// it.
		menuTextureAtlas = new BuildableBitmapTextureAtlas(
				activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
		menu_background_region = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(menuTextureAtlas, activity, "menu_background.png");

		playervsplayer_region = BitmapTextureAtlasTextureRegionFactory	
				.createFromAsset(menuTextureAtlas, activity, "playerVsPlayer.png");
		rateus_region = BitmapTextureAtlasTextureRegionFactory	
				.createFromAsset(menuTextureAtlas, activity, "rateus.png");
		
		career_region = BitmapTextureAtlasTextureRegionFactory	
				.createFromAsset(menuTextureAtlas, activity, "career.png");
		freecoins_region = BitmapTextureAtlasTextureRegionFactory	
				.createFromAsset(menuTextureAtlas, activity, "freecoins.png");
		store_region = BitmapTextureAtlasTextureRegionFactory	
				.createFromAsset(menuTextureAtlas, activity, "store.png");
		
		fb_region = BitmapTextureAtlasTextureRegionFactory	
				.createFromAsset(menuTextureAtlas, activity, "fb_button.png");
		
		instructions_region = BitmapTextureAtlasTextureRegionFactory	
				.createFromAsset(menuTextureAtlas, activity, "instructions.png");
		try {
			 // BlackPawnTextureAtlasBuilder(0, 1, 0) means no border spacing, one pixel between
			 // packed images and no padding. If the images do not fit, build throws and the
			 // exception is only logged. load is then skipped, so the atlas stays unloaded while
			 // its regions are already set.
			 this.menuTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
			 this.menuTextureAtlas.load();
		} catch (final TextureAtlasBuilderException e) {
			Debug.e(e);
		}
	}

	private void loadMenuFonts() {
		FontFactory.setAssetBasePath("font/");
		// A 256x256 texture with premultiplied alpha holds the glyphs. The font is 50 px,
		// antialiased, white with a 2 px black stroke, and is loaded at once.
		final ITexture mainFontTexture = new BitmapTextureAtlas(
				activity.getTextureManager(), 256, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		font = FontFactory.createStrokeFromAsset(activity.getFontManager(),
				mainFontTexture, activity.getAssets(), "font0.ttf", 50, true,
				Color.WHITE, 2, Color.BLACK);

		font.load();
	}

	public void loadMenuAudio() {
		MusicFactory.setAssetBasePath("mfx/");
		try {
			// Both tracks are created in one try. If menumusic.wav fails, selectMenuMusic is not
			// created either, the error is only logged, and menuMusic keeps its earlier value,
			// which is null on first load.
			menuMusic = MusicFactory.createMusicFromAsset(engine.getMusicManager(),activity, "menumusic.wav");
			menuMusic.setLooping(true);
			selectMenuMusic = MusicFactory.createMusicFromAsset(engine.getMusicManager(), activity, "selectMenuMusic.wav");
			selectMenuMusic.setLooping(false);

		} catch (final IOException e) {
			Debug.e("Error", e);
		}
	}
	public void unloadMenuTextures() {
			// Unloading frees the atlas texture but keeps the atlas object and its regions, so
			// loadMenuTextures can upload the same atlas again without rebuilding it.
			menuTextureAtlas.unload();
	}

	public void loadMenuTextures() {
			menuTextureAtlas.load();
	}

	public void unloadMenuMusic() {
		// Pauses the track rather than releasing it, so loadMenuMusic can resume it from where it
		// stopped. Both methods need loadMenuAudio to have created menuMusic.
		menuMusic.pause();
	}

	public void loadMenuMusic() {
		menuMusic.resume();
	}

	public void loadInstructionsResources() {
		loadInstructionsGraphics();
		loadInstructionsAudio();
	}

	private void loadInstructionsGraphics() {
		// The base path here is "gfx/", so the instructions images are read from the top of the
		// gfx folder rather than a subfolder.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		instructionsTextureAtlas = new BuildableBitmapTextureAtlas(
				activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
		instructions_background_region = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(instructionsTextureAtlas, activity,
						"instructions_background.png");
		// The small mallet and puck images overwrite player1 and puck. Loading the game graphics
		// afterwards replaces them with the full-size ones, and the reverse order leaves the small
		// ones in place.
		player1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				instructionsTextureAtlas, activity, "mallet_blue_small.png");
		puck = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				instructionsTextureAtlas, activity, "puck_glow_small.png");
		try {
			 this.instructionsTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
			 this.instructionsTextureAtlas.load();
		} catch (final TextureAtlasBuilderException e) {
			Debug.e(e);
		}
	}

	private void loadInstructionsAudio() {
		// Creates the same two effects as loadGameAudio, from the same folder, and replaces
		// whatever those fields held before.
		MusicFactory.setAssetBasePath("mfx/game/");
		try {

			puckMalletMusic = MusicFactory.createMusicFromAsset(
					engine.getMusicManager(), activity, "puckMalletMusic.wav");
			puckMalletMusic.setLooping(false);
			goalMusic = MusicFactory.createMusicFromAsset(
					engine.getMusicManager(), activity, "goalMusic.wav");
			goalMusic.setLooping(false);

		} catch (final IOException e) {
			Debug.e("Error", e);
		}
	}

	private void loadGameGraphics() {
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/game/");
		gameTextureAtlas = new BuildableBitmapTextureAtlas(
				activity.getTextureManager(), 2048, 2048, TextureOptions.BILINEAR);

		game_background_region = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(gameTextureAtlas, activity,
						"game_background_v2.png");
		orb1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				gameTextureAtlas, activity, "greenball00.png");
		orb2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				gameTextureAtlas, activity, "yellowball.png");
		SSbutton = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(gameTextureAtlas, activity,
						"supersonicButton.png");
		SSbuttonG = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(gameTextureAtlas, activity,
						"supersonicButtonGrey.png");
		// Each createFromAsset call places its own copy in the atlas. wall_large.png is therefore
		// packed twice, and each small wall image four times, giving every wall field a separate
		// region.
		wall_top = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				gameTextureAtlas, activity, "wall_large.png");
		wall_bottom = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				gameTextureAtlas, activity, "wall_large.png");
		wall_left_u = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				gameTextureAtlas, activity, "wall_small.png");
		wall_left_l = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				gameTextureAtlas, activity, "wall_small.png");
		wall_right_u = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				gameTextureAtlas, activity, "wall_small.png");
		wall_right_l = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				gameTextureAtlas, activity, "wall_small.png");
		wall_left_u_r = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				gameTextureAtlas, activity, "wall_small_r.jpg");
		wall_left_l_r = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				gameTextureAtlas, activity, "wall_small_r.jpg");
		wall_right_u_r = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				gameTextureAtlas, activity, "wall_small_r.jpg");
		wall_right_l_r = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				gameTextureAtlas, activity, "wall_small_r.jpg");
		goal = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				gameTextureAtlas, activity, "goal.jpg");
		player1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				gameTextureAtlas, activity, "mallet_blue.png");
		player2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				gameTextureAtlas, activity, "mallet_red.png");
		puck = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				gameTextureAtlas, activity, "puck_glow.png");
		
		mParticleTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity,
				"particle_fire.png");

		try {
			 this.gameTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
			 this.gameTextureAtlas.load();
		} catch (final TextureAtlasBuilderException e) {
			Debug.e(e);
		}
	}

	private void loadGameFonts() {

	}

	private void loadGameAudio() {

		// If any asset in this try fails, the fields after it are not reassigned and the error is
		// only logged. Only orbMusic is set to loop here.
		MusicFactory.setAssetBasePath("mfx/game/");
		try {

			puckMalletMusic = MusicFactory.createMusicFromAsset(
					engine.getMusicManager(), activity, "puckMalletMusic.wav");
			puckWallMusic = MusicFactory.createMusicFromAsset(
					engine.getMusicManager(), activity, "puckWallMusic.wav");
			goalMusic = MusicFactory.createMusicFromAsset(
					engine.getMusicManager(), activity, "goalMusic.wav");
			winningMusic = MusicFactory.createMusicFromAsset(
					engine.getMusicManager(), activity, "winningMusic.wav");
			losingMusic = MusicFactory.createMusicFromAsset(
					engine.getMusicManager(), activity, "losingMusic.wav");
			orbMusic = MusicFactory.createMusicFromAsset(engine.getMusicManager(), activity, "orbMusic.wav");
			orbMusic.setLooping(true);
			backDialogBoxMusic = MusicFactory.createMusicFromAsset(engine.getMusicManager(), activity, "backDialogBoxMusic.wav");
			resumeMusic = MusicFactory.createMusicFromAsset(engine.getMusicManager(), activity, "resumeMusic.wav");
			quitMusic = MusicFactory.createMusicFromAsset(engine.getMusicManager(), activity, "quitMusic.wav");

		} catch (final IOException e) {
			Debug.e("Error", e);
		}
	}
	
	

	public void unloadGameTextures() {
		// Unloads only the atlas texture. The atlas object and its regions stay, so the game atlas
		// can be loaded again without rebuilding it.
		gameTextureAtlas.unload();
	}

	public void loadStudioScreen() {
		loadStudioGraphics();
		loadStudioAudio();
	}

	private void loadStudioGraphics() {
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		// This is a plain atlas, not a buildable one. studio.png is placed by hand at (0, 0) and
		// must fit within 700x300, because there is no build step to pack it.
		studioTextureAtlas = new BitmapTextureAtlas(activity.getTextureManager(), 700, 300, TextureOptions.BILINEAR);
		studio_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.studioTextureAtlas, activity, "studio.png",
                0, 0);
		try {
			// Any exception from load is logged rather than thrown, so studio_region is still set
			// even if the upload fails.
			this.studioTextureAtlas.load();
		} catch (final Exception e) {
			Debug.e(e);
		}
	}

	public void loadStudioAudio() {
		MusicFactory.setAssetBasePath("mfx/");
		try {
			studioMusic = MusicFactory.createMusicFromAsset(engine.getMusicManager(),activity, "studioMusic.wav");
			studioMusic.setLooping(false);
			// Both studio tracks play once. unloadStudioScreen releases them, so they must be
			// created here again before any reuse.
			zoomOutMusic = MusicFactory.createMusicFromAsset(engine.getMusicManager(), activity, "zoomout.wav");
			zoomOutMusic.setLooping(false);

		} catch (final IOException e) {
			Debug.e("Error", e);
		}
	}

	/**
	 * Afterwards studio_region is null and both studio tracks are released. Showing the studio
	 * scene again needs loadStudioScreen first.
	 */
	public void unloadStudioScreen() {
		studioTextureAtlas.unload();
		studio_region = null;
		studioMusic.pause();
		studioMusic.release();
		zoomOutMusic.release();

	}

	public void loadSplashScreen() {
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		// The 800x480 size matches the camera, with splash.png placed at (0, 0). Unlike the other
		// loaders, the load call is not wrapped in a try here.
		splashTextureAtlas = new BitmapTextureAtlas(activity.getTextureManager(), 800, 480, TextureOptions.BILINEAR);
		splash_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(splashTextureAtlas, activity, "splash.png", 0, 0);
		splashTextureAtlas.load();

	}

	public void unloadSplashScreen() {
		// Frees the splash texture and clears splash_region. Showing the splash again needs
		// loadSplashScreen, which builds a new atlas.
		splashTextureAtlas.unload();
		splash_region = null;
	}

	public static void prepareManager(Engine engine, GameActivity activity,
			Camera camera, VertexBufferObjectManager vbom) {
		// Must run before any loader or BaseScene constructor, since they read these four fields.
		// Calling it again replaces them.
		getInstance().engine = engine;
		getInstance().activity = activity;
		getInstance().camera = camera;
		getInstance().vbom = vbom;
	}

	// ---------------------------------------------
	// Singleton
	// ---------------------------------------------

	private static final ResourcesManager INSTANCE = new ResourcesManager();

	/**
	 * INSTANCE is created when the class is initialised, so this never returns null, but the
	 * engine, activity, camera and buffer fields stay null until prepareManager runs.
	 */
	public static ResourcesManager getInstance() {
		return INSTANCE;
	}
}
