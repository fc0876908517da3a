package com.cydevio.powerplayhockey.lite.scene;

import com.cydevio.powerplayhockey.lite.base.BaseScene;
import com.cydevio.powerplayhockey.lite.manager.SceneManager;

import org.andengine.entity.scene.background.Background;
import org.andengine.entity.text.Text;

/**
 * Shown by SceneManager while a scene's assets load: a plain background and a loading text.
 */
public class LoadingScene extends BaseScene
{
	@Override
	public void createScene()
	{
		setBackground(new Background(0, 0, 0));
		attachChild(new Text(400, 240, resourcesManager.font, "Loading...", vbom));
	}

	/**
	 * Back is ignored while loading.
	 */
	@Override
	public void onBackKeyPressed()
	{

	}

	@Override
	public SceneManager.SceneType getSceneType()
	{
		return SceneManager.SceneType.SCENE_LOADING;
	}

	@Override
	public void disposeScene()
	{

	}
}
