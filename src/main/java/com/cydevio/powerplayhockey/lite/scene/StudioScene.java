/*
 * Plays an intro: a sprite over a dark background, with intro audio loaded and started. The sprite
 * scales from 0.65 to 0.8 over 4 seconds while it fades in over 4.5 seconds. Then the music
 * switches and the sprite zooms to 100 in one second. The back key does nothing here, and
 * disposeScene tears down the sprite before the scene itself.
 */
package com.cydevio.powerplayhockey.lite.scene;

import com.cydevio.powerplayhockey.lite.base.BaseScene;
import com.cydevio.powerplayhockey.lite.manager.ResourcesManager;
import com.cydevio.powerplayhockey.lite.manager.SceneManager;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.util.GLState;
import org.andengine.util.modifier.IModifier;

public class StudioScene extends BaseScene
{
	private Sprite studio;
	
	@Override
	public void createScene()
	{
		this.setBackground(new Background(9, 9, 9));
		
		// The audio is loaded here so that studioMusic exists when it is played below.
		ResourcesManager.getInstance().loadStudioAudio();

		this.studio = new Sprite(0, 0, resourcesManager.studio_region, vbom)
		{
		    @Override
		    protected void preDraw(GLState pGLState, Camera pCamera) 
		    {
		        super.preDraw(pGLState, pCamera);
		        pGLState.enableDither();
		    }
		};
		this.studio.setPosition(400, 240);
		
		ResourcesManager.getInstance().studioMusic.play();
		
		// When the 4-second scale ends, the fade is not yet done: alpha is about 4/4.5, or 0.89,
		// as the one-second zoom from 0.8 to 100 begins, so the two modifiers overlap for half a
		// second.
		this.studio.registerEntityModifier(new ScaleModifier(4f, 0.65f, 0.8f, new IEntityModifier.IEntityModifierListener() 
		{
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem)
			{
				ResourcesManager.getInstance().studioMusic.stop();
				ResourcesManager.getInstance().zoomOutMusic.play();
				studio.registerEntityModifier(new ScaleModifier(1f, 0.8f, 100));
			}

			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) 
			{
				
			}
		}));
		
		this.studio.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		this.studio.registerEntityModifier(new AlphaModifier(4.5f, 0, 1));
		
		this.attachChild(this.studio);
	}

	@Override
	public void onBackKeyPressed()
	{

	}

	@Override
	public SceneManager.SceneType getSceneType()
	{
		return SceneManager.SceneType.SCENE_STUDIO;
	}

	@Override
	public void disposeScene()
	{
		// The sprite is detached and disposed before the scene detaches and disposes itself.
		this.studio.detachSelf();
		this.studio.dispose();
		this.detachSelf();
		this.dispose();
	}
}
