/*
 * Builds the main menu: a dithered background sprite plus a child MenuScene of sprite buttons that
 * fade in, scale while pressed and are nudged away from their laid-out spots, while menu music
 * starts. Clicks arrive in onMenuItemClicked, which plays a selection sound and then either asks
 * SceneManager to load another scene or hands an Intent to the activity to open a web page or
 * store listing. createScene must run before the menu can be used, since it creates menuChildScene
 * and registers this class as its click listener. The back key stops and releases the menu music,
 * then ends the process.
 */
package com.cydevio.powerplayhockey.lite.scene;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.cydevio.powerplayhockey.lite.base.BaseScene;
import com.cydevio.powerplayhockey.lite.manager.ResourcesManager;
import com.cydevio.powerplayhockey.lite.manager.SceneManager;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.scene.menu.item.SpriteMenuItem;
import org.andengine.entity.scene.menu.item.decorator.ScaleMenuItemDecorator;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.util.GLState;

public class MainMenuScene extends BaseScene implements MenuScene.IOnMenuItemClickListener
{
	//---------------------------------------------
	// VARIABLES
	//---------------------------------------------
	Text insText1; 
	private MenuScene menuChildScene;
    /**
     * Item IDs run from 0 to 6 in steps of one and onMenuItemClicked switches on them, so each
     * must stay distinct; because they are finals with constant initializers, they are legal case
     * labels.
     */
    private final int MENU_PLAYERVSPLAYER = 0;
    private final int MENU_CAREER = MENU_PLAYERVSPLAYER+1;
    private final int MENU_RATEUS = MENU_CAREER+1;
    private final int MENU_FREECOINS = MENU_RATEUS+1;
    private final int MENU_STORE = MENU_FREECOINS+1;
    private final int MENU_FB = MENU_STORE+1;
    private final int MENU_INSTRUCTIONS = MENU_FB+1;
    public boolean inst = false;
	//---------------------------------------------
	// METHODS FROM SUPERCLASS
	//---------------------------------------------
	
	@Override
	public void createScene()
	{   
        createBackground();
        createMenuChildScene();
	}
	
	@Override
	public void onBackKeyPressed()
	{
		// The music is stopped before it is released, so it is not playing when freed; System.exit
		// then ends the whole process rather than returning to another scene.
		ResourcesManager.getInstance().menuMusic.stop();
		ResourcesManager.getInstance().menuMusic.release();
		System.exit(0);
	}

	@Override
	public SceneManager.SceneType getSceneType()
	{
		return SceneManager.SceneType.SCENE_MENU;
	}
	
	@Override
	public void disposeScene()
	{
	}
	
	@Override
	public boolean onMenuItemClicked(final MenuScene pMenuScene, final IMenuItem pMenuItem, final float pMenuItemLocalX, final float pMenuItemLocalY) 
	{
		// Each handled ID plays the selection sound before acting and returns true to mark the
		// click as consumed; an unknown ID returns false.
		switch(pMenuItem.getID())
		{
            case MENU_PLAYERVSPLAYER:
            {
            	ResourcesManager.getInstance().selectMenuMusic.play();
    			SceneManager.getInstance().loadGameScene(engine);
				return true;
			}
			case MENU_CAREER:
			{
				ResourcesManager.getInstance().selectMenuMusic.play();
                SceneManager.getInstance().loadCareerGameScene(engine);
				return true;
			}
				case MENU_RATEUS:
			{
				ResourcesManager.getInstance().selectMenuMusic.play();
				rateus();
				return true;
			}
			case MENU_FREECOINS:
			{
				// Consumes the click with no sound and no action.
				return true;
			}
            case MENU_STORE:
            {
				ResourcesManager.getInstance().selectMenuMusic.play();
				buyFullVersion();
                return true;
            }
            case MENU_FB:
            {
				ResourcesManager.getInstance().selectMenuMusic.play();
				fbpage();
				return true;
            }
            case MENU_INSTRUCTIONS:
            {
            	ResourcesManager.getInstance().selectMenuMusic.play();
            	SceneManager.getInstance().loadInstructionsScene(engine);
            	return true;
            }
			default:
			return false;
		}
	}
	
	//---------------------------------------------
	// CLASS LOGIC
	//---------------------------------------------
	
	private void createBackground()
	{
		// The sprite is centred at the same (400, 240) point the menu uses, and its preDraw turns
		// on dithering every frame before the sprite draws.
		attachChild(new Sprite(400, 240, resourcesManager.menu_background_region, vbom) {
		    @Override
		    protected void preDraw(GLState pGLState, Camera pCamera) {
		        super.preDraw(pGLState, pCamera);
		        pGLState.enableDither();
		    }
		});
	}
	
	/**
	 * getPackageInfo throws when the named app package is absent, so the catch picks the web URL
	 * instead of the app-scheme URI; the Intent is only built here, not started.
	 */
	public static Intent getOpenFacebookIntent(Context context) 
	{
		   Intent intent;
		   try {
		       context.getPackageManager()
		            .getPackageInfo("com.facebook.katana", 0);
		       intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://profile/100000000000001"));
		       //Trys to make intent with FB's URI
		   } catch (Exception e) {
		       intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://m.facebook.com/examplefanpage")); 
		       //Catches and opens a url to the desired page
		   }
		return intent;
	}
	
	private void createMenuChildScene()
	{
		menuChildScene = new MenuScene(camera);
		menuChildScene.setPosition(400, 240);
		// ScaleMenuItemDecorator takes the selected scale and then the unselected one: most items
		// shrink to 0.95 while pressed, the store item grows to 1.1, and the fb item rests at 0.75
		// and rises to 0.85.
		final IMenuItem playervsplayerMenuItem = new ScaleMenuItemDecorator(new SpriteMenuItem(MENU_PLAYERVSPLAYER, resourcesManager.playervsplayer_region, vbom), 0.95f, 1);
		final IMenuItem careerMenuItem = new ScaleMenuItemDecorator(new SpriteMenuItem(MENU_CAREER, resourcesManager.career_region, vbom), 0.95f, 1);
		final IMenuItem rateusMenuItem = new ScaleMenuItemDecorator(new SpriteMenuItem(MENU_RATEUS, resourcesManager.rateus_region, vbom), 0.95f, 1);
		final IMenuItem freecoinsMenuItem = new ScaleMenuItemDecorator(new SpriteMenuItem(MENU_FREECOINS, resourcesManager.freecoins_region, vbom), 0.95f, 1);
        final IMenuItem storeMenuItem = new ScaleMenuItemDecorator(new SpriteMenuItem(MENU_STORE, resourcesManager.store_region, vbom), 1.1f, 1);
        final IMenuItem fbMenuItem = new ScaleMenuItemDecorator(new SpriteMenuItem(MENU_FB, resourcesManager.fb_region, vbom), 0.85f, 0.75f);
        final IMenuItem instructionsMenuItem = new ScaleMenuItemDecorator(new SpriteMenuItem(MENU_INSTRUCTIONS, resourcesManager.instructions_region, vbom), 1.05f, 1);
        
		// One modifier fades alpha from 0 to 1 over 5 seconds; three items each get their own
		// copy of it.
		final IEntityModifier fadeIn = new AlphaModifier(5, 0, 1);
		
	    // Alpha blending is set so that the modifier's 0-to-1 fade actually shows as transparency.
	    playervsplayerMenuItem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
	    playervsplayerMenuItem.registerEntityModifier(fadeIn);
	    
	    careerMenuItem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		careerMenuItem.registerEntityModifier(fadeIn.deepCopy());
		
		rateusMenuItem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		rateusMenuItem.registerEntityModifier(fadeIn.deepCopy());
		
		menuChildScene.addMenuItem(storeMenuItem);
        menuChildScene.addMenuItem(fbMenuItem);
        menuChildScene.addMenuItem(instructionsMenuItem);
		menuChildScene.addMenuItem(playervsplayerMenuItem);
		menuChildScene.addMenuItem(careerMenuItem);
		menuChildScene.addMenuItem(rateusMenuItem);
		
		// buildAnimations assigns each added item its layout position, so the setPosition calls
		// below must come after it because they offset from those positions; for example, the
		// player-vs-player item ends 400 lower in x and 300 lower in y than where the layout
		// placed it.
		menuChildScene.buildAnimations();
		// Disabling the child scene's own background keeps it from painting over the background
		// sprite.
		menuChildScene.setBackgroundEnabled(false);
		
		// Unlike the others, freecoins gets an absolute x of 600; only its y is an offset.
		freecoinsMenuItem.setPosition(600, freecoinsMenuItem.getY() - 325);
        storeMenuItem.setPosition(storeMenuItem.getX() - 50, storeMenuItem.getY() - 335);
        fbMenuItem.setPosition(fbMenuItem.getX() - 768, fbMenuItem.getY() - 450);
		playervsplayerMenuItem.setPosition(playervsplayerMenuItem.getX() - 400, playervsplayerMenuItem.getY() - 300);
		careerMenuItem.setPosition(careerMenuItem.getX() - 400, careerMenuItem.getY() - 300);
		rateusMenuItem.setPosition(rateusMenuItem.getX() - 400, rateusMenuItem.getY() - 300);
		instructionsMenuItem.setPosition(instructionsMenuItem.getX() - 20, instructionsMenuItem.getY() - 0);
		
		// Menu music starts as part of building the menu, so it plays each time createScene runs.
		ResourcesManager.getInstance().menuMusic.play();
		menuChildScene.setOnMenuItemClickListener(this);
	     
		// Installing the menu as a child scene makes it draw over this scene and receive its
		// touches.
		setChildScene(menuChildScene);
	}
	
	/**
	 * Starts the app-scheme URI first; if startActivity throws because nothing handles it, the
	 * catch starts a web URL instead, and a failure there is not caught.
	 */
	public void fbpage(){
		String facebookScheme = "fb://profile/100000000000001";
		{
			try 
			{
				Intent fbIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(facebookScheme));
				activity.startActivity(fbIntent);
			}
			catch (Exception e)
			{
				Intent facebookIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/examplefanpage"));
				activity.startActivity(facebookIntent);
			}
		}
	}
	
	/**
	 * Opens the store listing for this lite package.
	 */
	public void rateus(){
		Intent storeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.cydevio.powerplayhockey.lite"));
		activity.startActivity(storeIntent);
    }
	
	  /**
	   * Opens the store listing whose package id is this one without the .lite suffix.
	   */
	  public void buyFullVersion(){
		  
		Intent storeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.cydevio.powerplayhockey"));
		activity.startActivity(storeIntent);
     }
	
}
