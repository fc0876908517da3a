/*
 * Singleton that switches the Engine between scenes and loads or unloads each scene's assets
 * through ResourcesManager around each switch. createStudioScene comes first; createMenuScene then
 * builds the menu and loading scenes and discards the studio, after which the load methods move
 * between the menu, PvP game, career game and instructions scenes. Most transitions release the
 * outgoing assets at once and defer the incoming load and scene creation to a one-shot 0.1 s timer
 * on the engine. The scene fields are shared state, so a scene must exist before any method shows
 * or disposes it.
 */
package com.cydevio.powerplayhockey.lite.manager;

import com.cydevio.powerplayhockey.lite.base.BaseScene;
import com.cydevio.powerplayhockey.lite.scene.CareerGameScene;
import com.cydevio.powerplayhockey.lite.scene.InstructionsScene;
import com.cydevio.powerplayhockey.lite.scene.LoadingScene;
import com.cydevio.powerplayhockey.lite.scene.MainMenuScene;
import com.cydevio.powerplayhockey.lite.scene.PvPGameScene;
import com.cydevio.powerplayhockey.lite.scene.StudioScene;

import org.andengine.engine.Engine;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.ui.IGameInterface;

public class SceneManager
{
	private BaseScene splashScene;
	private BaseScene menuScene;
	public BaseScene gameScene;
	private BaseScene loadingScene;
	private BaseScene studioScene;
	public BaseScene instructionsScene;
	public BaseScene careerGameScene;
	/**
	 * Read once when INSTANCE is built during class initialisation, so ResourcesManager's engine
	 * must already be set when SceneManager is first used; otherwise this stays null for every
	 * setScene call.
	 */
	private Engine engine = ResourcesManager.getInstance().engine;
	private BaseScene currentScene;
	
	private static final SceneManager INSTANCE = new SceneManager();
	
	/**
	 * Stays the splash type until the first setScene(BaseScene) call, because createStudioScene
	 * does not update it.
	 */
	private SceneType currentSceneType = SceneType.SCENE_SPLASH;
	
	//---------------------------------------------
	// CLASS LOGIC
	//---------------------------------------------
	
	public void setScene(BaseScene scene)
	{
		// Shows the scene before recording it; the recorded type comes from the scene itself, so
		// it is whatever that scene's getSceneType returns.
		engine.setScene(scene);
		currentScene = scene;
		currentSceneType = scene.getSceneType();
	}
	
	public void setScene(SceneType sceneType)
	{
		// The chosen field must already hold a scene, since setScene(BaseScene) calls getSceneType
		// on it.
		switch (sceneType)
		{
			case SCENE_STUDIO:
				setScene(studioScene);
				break;
			case SCENE_SPLASH:
				setScene(splashScene);
				break;
			case SCENE_MENU:
				setScene(menuScene);
				break;
			case SCENE_GAME:
				setScene(gameScene);
				break;
			case SCENE_CAREER_GAME:
				setScene(careerGameScene);
				break;
			case SCENE_LOADING:
				setScene(loadingScene);
				break;
			case SCENE_INSTRUCTIONS:
				setScene(instructionsScene);
				break;
			default:
				break;
		}
	}

	
	public void createMenuScene()
	{
		// Menu assets are loaded before the scenes that use them are built; the loading scene is
		// created here once and reused by every later transition.
		ResourcesManager.getInstance().loadMenuResources();
		menuScene = new MainMenuScene();
		loadingScene = new LoadingScene();
		SceneManager.getInstance().setScene(menuScene);
		// Runs after the menu is shown, so the studio is no longer the engine's scene when it is
		// disposed; studioScene must be non-null, so this works only once after createStudioScene.
		disposeStudioScene();
	}
	
	public void createStudioScene(final IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback)
	{
		ResourcesManager.getInstance().loadStudioScreen();
		studioScene = new StudioScene();
		// Only currentScene is set here; the engine receives the scene through the callback, and
		// currentSceneType is left unchanged.
		currentScene = studioScene;
		pOnCreateSceneCallback.onCreateSceneFinished(studioScene);
	}
	
	private void disposeStudioScene()
	{
		ResourcesManager.getInstance().unloadStudioScreen();
		studioScene.disposeScene();
		studioScene = null;
	}
    
    public void loadGameScene(final Engine mEngine)
    {
        // Needs the loading scene from createMenuScene; it is set before the menu assets are
        // released.
        setScene(loadingScene);
        ResourcesManager.getInstance().unloadMenuTextures();
        ResourcesManager.getInstance().unloadMenuMusic();
        // One-shot timer: the handler unregisters itself on its first tick, so loading and scene
        // construction run once, at least 0.1 s later on the update thread.
        mEngine.registerUpdateHandler(new TimerHandler(0.1f, new ITimerCallback() 
        {                      
            public void onTimePassed(final TimerHandler pTimerHandler) 
            {
                mEngine.unregisterUpdateHandler(pTimerHandler);
                ResourcesManager.getInstance().loadGameResources();
                gameScene = new PvPGameScene();
                setScene(gameScene);
            }
        }));
    }
	
	public void loadCareerGameScene(final Engine mEngine)
    {
        setScene(loadingScene);
        ResourcesManager.getInstance().unloadMenuTextures();
        ResourcesManager.getInstance().unloadMenuMusic();
        mEngine.registerUpdateHandler(new TimerHandler(0.1f, new ITimerCallback() 
        {                      
            public void onTimePassed(final TimerHandler pTimerHandler) 
            {
                mEngine.unregisterUpdateHandler(pTimerHandler);
                ResourcesManager.getInstance().loadGameResources();
                careerGameScene = new CareerGameScene();
                setScene(careerGameScene);
            }
        }));
    }
	
	public void loadMenuSceneFromGame(final Engine mEngine)
    {
        setScene(loadingScene);
        // menuScene itself is kept and reused; only its textures and music are reloaded in the
        // timer.
        gameScene.disposeScene();
        ResourcesManager.getInstance().unloadGameTextures();
        mEngine.registerUpdateHandler(new TimerHandler(0.1f, new ITimerCallback() 
        {                      
            public void onTimePassed(final TimerHandler pTimerHandler) 
            {
                mEngine.unregisterUpdateHandler(pTimerHandler);
                ResourcesManager.getInstance().loadMenuTextures();
                ResourcesManager.getInstance().loadMenuMusic();
                setScene(menuScene);
            }
        }));
    }
	
	/**
	 * Same as loadMenuSceneFromGame, but pairs with loadCareerGameScene.
	 */
	public void loadMenuSceneFromCareer(final Engine mEngine)
    {
        setScene(loadingScene);
        careerGameScene.disposeScene();
        ResourcesManager.getInstance().unloadGameTextures();
        mEngine.registerUpdateHandler(new TimerHandler(0.1f, new ITimerCallback() 
        {                      
            public void onTimePassed(final TimerHandler pTimerHandler) 
            {
                mEngine.unregisterUpdateHandler(pTimerHandler);
                ResourcesManager.getInstance().loadMenuTextures();
                ResourcesManager.getInstance().loadMenuMusic();
                setScene(menuScene);
            }
        }));
    }
	
	public void loadMenuSceneFromInstructions(final Engine mEngine)
    {
        // No loading scene is set here, so the disposed instructions scene stays the engine's
        // scene until the timer switches to the menu.
        instructionsScene.disposeScene();
        mEngine.registerUpdateHandler(new TimerHandler(0.1f, new ITimerCallback() 
        {                      
            public void onTimePassed(final TimerHandler pTimerHandler) 
            {
                mEngine.unregisterUpdateHandler(pTimerHandler);
                ResourcesManager.getInstance().loadMenuTextures();
                ResourcesManager.getInstance().loadMenuMusic();
                setScene(menuScene);
            }
        }));
    }
	
	public void loadInstructionsScene(final Engine mEngine)
    {
        // The menu remains the engine's scene while its assets are unloaded, until the timer
        // builds and shows a fresh InstructionsScene on each call.
        ResourcesManager.getInstance().unloadMenuTextures();
        ResourcesManager.getInstance().unloadMenuMusic();
        mEngine.registerUpdateHandler(new TimerHandler(0.1f, new ITimerCallback() 
        {                      
            public void onTimePassed(final TimerHandler pTimerHandler) 
            {
                mEngine.unregisterUpdateHandler(pTimerHandler);
                ResourcesManager.getInstance().loadInstructionsResources();
                instructionsScene = new InstructionsScene();
                setScene(instructionsScene);
            }
        }));
    }
	
	
	
	//---------------------------------------------
	// SCENE TYPE ENUM
	//---------------------------------------------
	
	public static enum SceneType
	{
		/**
		 * Each constant names a scene that setScene(SceneType) can select; the switch matches by
		 * name, so declaration order carries no meaning.
		 */
		SCENE_STUDIO,
		SCENE_SPLASH,
		SCENE_MENU,
		SCENE_GAME,
		SCENE_CAREER_GAME,
		SCENE_LOADING,
		SCENE_INSTRUCTIONS
	}
	
	//---------------------------------------------
	// SETTERS AND GETTERS
	//---------------------------------------------
	
	public static SceneManager getInstance()
	{
		return INSTANCE;
	}
	
	public SceneType getCurrentSceneType()
	{
		return currentSceneType;
	}
	
	public BaseScene getCurrentScene() 
	{
		return currentScene;
	}
}
