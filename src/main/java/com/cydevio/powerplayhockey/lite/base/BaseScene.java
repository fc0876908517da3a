/*
 * Common base for the game's scenes. Its constructor copies the engine, activity, buffer manager
 * and camera out of the ResourcesManager singleton into protected fields, then calls the
 * subclass's createScene, so ResourcesManager.prepareManager must already have run. Subclasses
 * also supply back-key handling, a scene type and disposal.
 */
package com.cydevio.powerplayhockey.lite.base;

import android.app.Activity;

import com.cydevio.powerplayhockey.lite.manager.ResourcesManager;
import com.cydevio.powerplayhockey.lite.manager.SceneManager;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class BaseScene extends Scene {
	 
    //---------------------------------------------
    // VARIABLES
    //---------------------------------------------
     
    protected ResourcesManager resourcesManager;
    protected Engine engine;
    protected Activity activity;
    protected VertexBufferObjectManager vbom;
    protected Camera camera;
     
    //---------------------------------------------
    // CONSTRUCTOR
    //---------------------------------------------
     
    public BaseScene()
    {
        this.resourcesManager = ResourcesManager.getInstance();
        this.engine = resourcesManager.engine;
        this.activity = resourcesManager.activity;
        this.vbom = resourcesManager.vbom;
        this.camera = resourcesManager.camera;
        // createScene runs while this constructor is still executing, before any subclass field
        // initializers or constructor body, so it sees the subclass's own fields at their default
        // values.
        createScene();
    }
     
    //---------------------------------------------
    // ABSTRACTION
    //---------------------------------------------
     
    public abstract void createScene();
    public abstract void onBackKeyPressed();
    public abstract SceneManager.SceneType getSceneType();
    public abstract void disposeScene();
}
