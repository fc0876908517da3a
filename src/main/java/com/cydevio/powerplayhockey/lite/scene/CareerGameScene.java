/*
 * Runs one single-player match on a zero-gravity Box2D world: a touch-driven mallet on the right
 * half, a computer mallet on the left that chases the puck, a puck, rink walls and two sensor
 * goals. createScene builds all of it in a fixed order, and after that the engine drives play. The
 * AI mallet's physics connector calls setSpeed every frame, which also re-steers the human mallet
 * through setposP1 toward the shared touchX and touchY target. Goals are caught in the contact
 * listener, which updates score1 and score2 through addToScore and defers puck and mallet resets
 * to the next update. The first side to 7 ends the match, and the back key and the grey power-up
 * button pause the engine behind Android dialogs.
 */
package com.cydevio.powerplayhockey.lite.scene;

import static org.andengine.extension.physics.box2d.util.constants.PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.opengl.GLES20;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.google.ads.AdView;
import com.cydevio.powerplayhockey.lite.GameActivity;
import com.cydevio.powerplayhockey.lite.R;
import com.cydevio.powerplayhockey.lite.base.BaseScene;
import com.cydevio.powerplayhockey.lite.manager.ResourcesManager;
import com.cydevio.powerplayhockey.lite.manager.SceneManager;
import com.cydevio.powerplayhockey.lite.modifier.RandomDirectionModifier;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.particle.SpriteParticleSystem;
import org.andengine.entity.particle.emitter.CircleParticleEmitter;
import org.andengine.entity.particle.emitter.PointParticleEmitter;
import org.andengine.entity.particle.initializer.BlendFunctionParticleInitializer;
import org.andengine.entity.particle.initializer.ExpireParticleInitializer;
import org.andengine.entity.particle.initializer.RotationParticleInitializer;
import org.andengine.entity.particle.modifier.AlphaParticleModifier;
import org.andengine.entity.particle.modifier.ColorParticleModifier;
import org.andengine.entity.particle.modifier.ScaleParticleModifier;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.util.GLState;
import org.andengine.util.adt.align.HorizontalAlign;
import org.andengine.util.modifier.IModifier;

/**
 * Scene for one match. It is its own scene touch listener and holds all game state in instance
 * fields, except the physics world, which is static and replaced each time createPhysics runs.
 */
@SuppressWarnings("unused")
public class CareerGameScene extends BaseScene implements IOnSceneTouchListener, IEntityModifier.IEntityModifierListener
{

	//variables
	protected final static int MENU_RESET = 0;
	protected final static int MENU_QUIT = MENU_RESET + 1;

	protected MenuScene mMenuScene;
	
	CareerGameScene thisScene;
	public GameActivity acti;
	private HUD gameHUD;
	private Text scoreText;
	private Text goalText;
	private Text winText;
	private static PhysicsWorld physicsWorld;

	private Sprite puck;
	private Sprite player1;
	private Sprite player2;
	
    private Sprite wall_top;
    private Sprite wall_top_r;
    private Sprite wall_bottom;
    private Sprite wall_bottom_r;
    private Sprite wall_left_u;
    private Sprite wall_left_u_r;
    private Sprite wall_left_l;
    private Sprite wall_left_l_r;
    private Sprite wall_right_u;
    private Sprite wall_right_u_r;
    private Sprite wall_right_l;
    private Sprite wall_right_l_r;

	private Sprite orb1;
	private Sprite orb2;
	private Sprite SSbutton;
	private Sprite SSbuttonG;
	
	private CircleParticleEmitter circleParticleEmitter;
	private SpriteParticleSystem particleSystem;
	private PointParticleEmitter pointParticleEmitter;
	private SpriteParticleSystem particleSystemPuck;
	
	private Body bodyPuck;
	private Body bodyP1;
	private Body bodyP2;
	private Body body_top;
	private Body body_bottom;
	private Body body_left_u;
	private Body body_left_l;
	private Body body_right_u;
	private Body body_right_l;

	/**
	 * Target position in pixels for the human mallet, starting at its spawn point of 650,240.
	 * Touch handlers write it and setposP1 reads it.
	 */
	float touchX = 650;
	float touchY = 240;
	private float initialPuckX;
	private float initialP2X;
	private float initialPuckY;

	private int score1 = 0;
	private int score2 = 0;
	/**
	 * 0 until the first goal, then 1 after a goal in goal1 (the AI scored) or 2 after a goal in
	 * goal2. resetPuck, addToScore and displayWinnerText branch on it.
	 */
	private int lastGoal = 0;
	/**
	 * Set to 1 only when a pause dialog paused the orb music, so the resume paths restart that
	 * music only if it had been playing.
	 */
	private int pausedMusic = 0;
	private boolean isInsideZone = false;
	private boolean used = false;
	/**
	 * orbPossible lets the power-up be armed once. It is cleared when the puck uses the orb.
	 * orbActive is true while the orb is armed and waiting for the puck.
	 */
	private boolean orbPossible = true;
	private boolean orbActive = false;
	/**
	 * True until the puck first touches either mallet. Until then setSpeed uses its gentler
	 * opening chase.
	 */
	private boolean firstTime = true;
	private int temp;

	private Vibrator vibrator;
	
	
	@Override
	public void createScene()
	{
		// Order matters. createPhysics must come before any body is made, and createHUD before
		// powerupControllers, which adds to gameHUD. The puck's update reads the wall_*_r sprites
		// and SSbutton, which exist only after createWalls and powerupControllers; all of this
		// finishes before the first frame runs.
		createBackground();
		createHUD();
		createPhysics();
		createOrb();
		fireAI();
		// The fire effect around the AI mallet stays hidden until addToScore sees score2 reach 6.
		particleSystem.setVisible(false);
		createPlayer1();
		createPlayer2();
		createPuck();
		createWalls();
		createGoal();
		powerupControllers();
		vibrator= (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
		setOnSceneTouchListener(this);
	}
	
	@Override
	public void onBackKeyPressed()
	{	
		// Only acts while the engine runs, so a second back press while the dialog is open and the
		// engine is stopped does nothing.
		if(engine.isRunning())
		{
			engine.stop();
			
			if(ResourcesManager.getInstance().orbMusic.isPlaying())
			{
				ResourcesManager.getInstance().orbMusic.pause();
				pausedMusic = 1;
			}
			ResourcesManager.getInstance().backDialogBoxMusic.play();
			exitByBackKey();
		}	
	}
	
	/**
	 * Shows a full-screen translucent dialog while the engine is stopped. Each way out (quit,
	 * resume or cancel) silences the dialog music, plays a cue and restarts the engine. Resume and
	 * cancel also bring back orb music that onBackKeyPressed paused.
	 */
	protected void exitByBackKey() 
	{

		final Dialog dialog = new Dialog(activity,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
	
		dialog.setContentView(R.layout.back_press_dialog);
		dialog.show();

		Button quit = dialog.findViewById(R.id.btn_quit);
		quit.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				try
				{
					dialog.dismiss();
					
					if(ResourcesManager.getInstance().backDialogBoxMusic.isPlaying())
					{
						ResourcesManager.getInstance().backDialogBoxMusic.pause();
					}
					
					ResourcesManager.getInstance().quitMusic.play();
					
					// The engine is restarted before quitToMenu hands over to SceneManager.
					engine.start();
					
					quitToMenu();
				}
				catch (Exception e)
				{
				}
			}
		});

		Button resume = dialog.findViewById(R.id.btn_resume);
		resume.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				dialog.dismiss();
				
				if(ResourcesManager.getInstance().backDialogBoxMusic.isPlaying())
				{
					ResourcesManager.getInstance().backDialogBoxMusic.pause();
				}
				
				ResourcesManager.getInstance().resumeMusic.play();
				
				engine.start();
				
				if(pausedMusic == 1)
				{
					ResourcesManager.getInstance().orbMusic.resume();
					pausedMusic = 0;
				}
			}
		});
		
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() 
		{
			@Override
			public void onCancel(DialogInterface arg0) 
			{
				if(ResourcesManager.getInstance().backDialogBoxMusic.isPlaying())
				{
					ResourcesManager.getInstance().backDialogBoxMusic.pause();
				}
				
				ResourcesManager.getInstance().resumeMusic.play();
				
				engine.start();
				
				if(pausedMusic == 1)
				{
					ResourcesManager.getInstance().orbMusic.resume();
					pausedMusic = 0;
				}
			}
		});
	}

	/**
	 * Same pause sequence as onBackKeyPressed, but it opens the buy dialog. The grey power-up
	 * button calls it on the UI thread.
	 */
	public void onBuyPressed()
	{
		if(engine.isRunning())
		{
			engine.stop();
			
			if(ResourcesManager.getInstance().orbMusic.isPlaying())
			{
				ResourcesManager.getInstance().orbMusic.pause();
				pausedMusic = 1;
			}
			ResourcesManager.getInstance().backDialogBoxMusic.play();
			buyFullVer();
		}	
	}	
	
	/**
	 * Dialog with a buy button and a close button. Buy opens a store page through an ACTION_VIEW
	 * intent and restarts the engine. Close and cancel resume play and restore paused orb music.
	 */
	protected void buyFullVer() 
	{

		final Dialog buydialog = new Dialog(activity,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
	
		buydialog.setContentView(R.layout.buy_full_ver_dialog);
		buydialog.show();
		
		ImageButton buy = buydialog.findViewById(R.id.btn_buy);
		buy.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				try
				{
					buydialog.dismiss();
					
					if(ResourcesManager.getInstance().backDialogBoxMusic.isPlaying())
					{
						ResourcesManager.getInstance().backDialogBoxMusic.pause();
					}
					
					ResourcesManager.getInstance().quitMusic.play();
					
					Intent storeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.cydevio.powerplayhockey"));
					activity.startActivity(storeIntent);
					
					engine.start();
				}
				catch (Exception e)
				{
				}
			}
		});
		
		ImageButton close = buydialog.findViewById(R.id.btn_close);
		close.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				buydialog.dismiss();
				
				if(ResourcesManager.getInstance().backDialogBoxMusic.isPlaying())
				{
					ResourcesManager.getInstance().backDialogBoxMusic.pause();
				}
				
				ResourcesManager.getInstance().resumeMusic.play();
				
				engine.start();
				
				if(pausedMusic == 1)
				{
					ResourcesManager.getInstance().orbMusic.resume();
					pausedMusic = 0;
				}
			}
		});
		
		buydialog.setOnCancelListener(new DialogInterface.OnCancelListener() 
		{
			@Override
			public void onCancel(DialogInterface arg0) 
			{
				if(ResourcesManager.getInstance().backDialogBoxMusic.isPlaying())
				{
					ResourcesManager.getInstance().backDialogBoxMusic.pause();
				}
				
				ResourcesManager.getInstance().resumeMusic.play();
				
				engine.start();
				
				if(pausedMusic == 1)
				{
					ResourcesManager.getInstance().orbMusic.resume();
					pausedMusic = 0;
				}
			}
		});
		
		final AdView view=buydialog.findViewById(R.id.adViewId);
	}
	
	@Override
	public SceneManager.SceneType getSceneType()
	{
		return null;
	}

	/**
	 * Clears the HUD and puts the camera back at the 800x480 screen centre of 400,240.
	 */
	@Override
	public void disposeScene()
	{
		camera.setHUD(null);
		camera.setCenter(400, 240);
	}

	/**
	 * Builds the fire effect that later follows the AI mallet. A circle emitter of radius 10 px
	 * emits 70 to 90 particles a second, with at most 160 alive. Each lives 1.5 s and is drawn
	 * with additive blending (SRC_ALPHA, ONE), so overlapping particles brighten. setSpeed moves
	 * the emitter centre each frame.
	 */
	public void fireAI()
    {
		circleParticleEmitter = new CircleParticleEmitter(150, 240, 10);
        particleSystem = new SpriteParticleSystem(circleParticleEmitter, 70, 90, 160, ResourcesManager.getInstance().mParticleTextureRegion, vbom);
        particleSystem.addParticleInitializer(new BlendFunctionParticleInitializer<Sprite>(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE));
        particleSystem.addParticleInitializer(new ExpireParticleInitializer<Sprite>(1.5f));

        particleSystem.addParticleInitializer(new RotationParticleInitializer<Sprite>(0.0f, 360.0f));

        particleSystem.addParticleModifier(new ColorParticleModifier<Sprite>(0, 5.5f, 1, 1, 0.8f, 0.5f, 0, 0));
        // The three alpha modifiers cover back-to-back windows of the 1.5 s life: 1 to 0 over
        // 0.3–0.7 s, 0 to 1 over 0.7–1 s, then 1 to 0 over 1–1.5 s.
        particleSystem.addParticleModifier(new AlphaParticleModifier<Sprite>(1f, 1.5f, 1, 0));

        particleSystem.addParticleModifier(new AlphaParticleModifier<Sprite>(0.7f, 1f, 0, 1));
        particleSystem.addParticleModifier(new ScaleParticleModifier<Sprite>(0, 7, 1, 1.5f)); 
        particleSystem.addParticleModifier(new AlphaParticleModifier<Sprite>(0.3f, 0.7f, 1, 0));
        
        particleSystem.addParticleModifier(new RandomDirectionModifier(1.01f));
        
        attachChild(particleSystem);
    }
	
	private void createBackground()
	{
		// Background at the screen centre. Dithering is switched on in preDraw just for this
		// sprite to reduce colour banding.
		attachChild(new Sprite(400, 240, resourcesManager.game_background_region, vbom)
		{
			@Override
			protected void preDraw(GLState pGLState, Camera pCamera)
			{
				super.preDraw(pGLState, pCamera);
				pGLState.enableDither();
			}
		});
	}

	@SuppressWarnings("deprecation")
	private void createHUD()
	{
		gameHUD = new HUD();

		// The long initial string sizes the Text's glyph buffer so later scores fit. It is
		// replaced at once with "0:0".
		scoreText = new Text(353, 400, resourcesManager.font, "Score: 0123456789",
				new TextOptions(HorizontalAlign.CENTER), vbom);
		scoreText.setAnchorCenter(0, 0);
		scoreText.setText("0:0");

		gameHUD.attachChild(scoreText);
		
		camera.setHUD(gameHUD);
	}

	/**
	 * Adds points to the side named by lastGoal and shows GOAL, or the result once a side reaches
	 * 7. Example: at 6:3 the AI scores with lastGoal 1, so score1 becomes 7 and displayWinnerText
	 * shows "YOU LOSE". With lastGoal 0 no score changes and only the label is refreshed.
	 */
	private void addToScore(int points)
	{
		if (lastGoal == 1)
		{
			score1 += points;
			
			if(score1<7)
			{
				displayGoalText(90f, 300f);
			}
			else
			{
				displayWinnerText(270f, 500f);
			}
		}
		else if (lastGoal == 2)
		{
			score2 += points;
			// At 6 the human is one goal from winning. The fire becomes visible, and setSpeed
			// switches to its faster score2 == 6 gains.
			if(score2 == 6)
			{
				particleSystem.setVisible(true);
			}
			
			if(score2<7)
			{
				displayGoalText(270f, 500f);
			}
			else
			{
				displayWinnerText(270f, 500f);
			}
		}
		scoreText.setText(score1+":"+score2);
	}

	/**
	 * Stops and releases the four match sounds, then asks SceneManager to load the menu. It runs
	 * once per exit, from the quit button or after the result text.
	 */
	public void quitToMenu()
	{
		ResourcesManager.getInstance().puckMalletMusic.stop();
		ResourcesManager.getInstance().puckMalletMusic.release();
		ResourcesManager.getInstance().puckWallMusic.stop();
		ResourcesManager.getInstance().puckWallMusic.release();
		ResourcesManager.getInstance().goalMusic.stop();
		ResourcesManager.getInstance().goalMusic.release();
		ResourcesManager.getInstance().orbMusic.stop();
		ResourcesManager.getInstance().orbMusic.release();
		SceneManager.getInstance().loadMenuSceneFromCareer(engine);
	}

	@SuppressWarnings("deprecation")
	private void displayGoalText(float rotation,float x) {
		
		goalText= new Text(0, 0, resourcesManager.font, "GOAL", vbom);
		
		goalText.setPosition(x, camera.getCenterY());
		goalText.setRotation(rotation);
		goalText.registerEntityModifier(new ScaleModifier(1.0f, 0.5f, 1.0f,
				new IEntityModifier.IEntityModifierListener()
				{
					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier,
							IEntity pItem)
					{
					}
					@Override
					public void onModifierFinished(IModifier<IEntity> pModifier,
							IEntity pItem)
					{
						detachChild(goalText);
					}
				}));
		attachChild(goalText);

	}
	
	@SuppressWarnings("deprecation")
	private void displayWinnerText(float rotation,float x) 
	{
		// Only reached from addToScore, where lastGoal is 1 or 2. Any other value would leave
		// winText null.
		if(lastGoal==2)
		{
			winText= new Text(0, 0, resourcesManager.font, "YOU WIN", vbom);
		}
		else if(lastGoal==1)
		{
			winText= new Text(0, 0, resourcesManager.font, "YOU LOSE", vbom);
		}
		
		// Unlike GOAL, the result label is held for 3 s by a DelayModifier. Its listener then
		// detaches it and calls quitToMenu.
		winText.setPosition(x,camera.getCenterY());
		winText.setRotation(rotation);
		winText.registerEntityModifier(new DelayModifier(3.0f,new IEntityModifier.IEntityModifierListener()
		{
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier,	IEntity pItem)
			{
			}
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem)
			{
				detachChild(winText);
				quitToMenu();
			}
		}));
		
		attachChild(winText);
	}

	private void createPhysics()
	{
		// Fixed 60 steps per second with zero gravity on both axes. The world is registered as an
		// update handler so it steps with the scene.
		physicsWorld = new FixedStepPhysicsWorld(60, new Vector2(0,0), false);
		physicsWorld.setContactListener(createContactListener());	
		registerUpdateHandler(physicsWorld);
	}
	
	/**
	 * Two stacked orb sprites at the rink centre spin in opposite directions, one turn per 0.2 s
	 * and per 0.3 s. They stay invisible until SSbutton arms the power-up.
	 */
	public void createOrb()
	{
		orb1 = new Sprite(400, 240, ResourcesManager.getInstance().orb1, vbom);
		orb1.setVisible(false);
		orb2 = new Sprite(400, 240, ResourcesManager.getInstance().orb2, vbom);
		orb2.setVisible(false);
		
		orb1.registerEntityModifier(new LoopEntityModifier(new RotationModifier(0.2f,0f,360f)));
		orb2.registerEntityModifier(new LoopEntityModifier(new RotationModifier(0.3f,360f,0f)));
		
		attachChild(orb2);
		attachChild(orb1);
	}
	
	public void createPlayer1()
	{
		// Mallet sprite at the human start point. Its area handler updates touchX and touchY and
		// calls setposP1 at once. Down, up and cancel set the target to the body's own position in
		// pixels, which makes setposP1 compute zero velocity and stop the mallet.
		player1 = new Sprite(650, 240, resourcesManager.player1, vbom)
		{
			  @Override
		        public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
		        {   
				  int eventaction = pSceneTouchEvent.getAction(); 
				  switch (eventaction )
				  { 
			        case TouchEvent.ACTION_DOWN:
			        	touchX = bodyP1.getPosition().x*PIXEL_TO_METER_RATIO_DEFAULT;
			        	touchY = bodyP1.getPosition().y*PIXEL_TO_METER_RATIO_DEFAULT;
			        	setposP1();
			        	break;
			        	
			        case TouchEvent.ACTION_MOVE:
			        	touchX = pSceneTouchEvent.getX();
				        touchY = pSceneTouchEvent.getY();
				        // keep the mallet inside the player's half of the rink
				        if(touchX>=745f)
				        	touchX=744f;
				        else if(touchX<=450f)
				        	touchX=451f;
				        if(touchY>=430f)
				        	touchY=429f;
				        else if(touchY<=50f)
				        	touchY=51f;
					    setposP1();	
			        	break;
          
			        case TouchEvent.ACTION_CANCEL:
			        	touchX = bodyP1.getPosition().x*PIXEL_TO_METER_RATIO_DEFAULT;
			        	touchY = bodyP1.getPosition().y*PIXEL_TO_METER_RATIO_DEFAULT;
			        	setposP1();
			        	break;
          
			        case TouchEvent.ACTION_UP:
			        	touchX = bodyP1.getPosition().x*PIXEL_TO_METER_RATIO_DEFAULT;
			        	touchY = bodyP1.getPosition().y*PIXEL_TO_METER_RATIO_DEFAULT;
			        	setposP1();
			        	break;
				  }

		            return true;
		        }
		};
		// Kinematic, so contacts never push it and it moves only by the velocity setposP1 sets.
		// The fixture is density 10, elasticity 0 and friction 10000000.
		bodyP1 = PhysicsFactory.createCircleBody(physicsWorld, player1, BodyType.KinematicBody, PhysicsFactory.createFixtureDef(10f, 0f, 10000000f));
		bodyP1.setUserData("player1");
		bodyP1.setFixedRotation(true);
		bodyP1.isSleepingAllowed();
		bodyP1.setLinearDamping(1000000000f);

		attachChild(player1);
		registerTouchArea(player1);
		// Binding keeps move events going to this sprite after the finger slides off it, so a fast
		// drag still steers the mallet.
		setTouchAreaBindingOnActionDownEnabled(true);
		setTouchAreaBindingOnActionMoveEnabled(true);
        	
		// Connector copies body position to the sprite but not rotation (true, false), and
		// rotation is fixed anyway.
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(player1, bodyP1, true, false));
		
	}

	public void createPlayer2()
	{
		// AI mallet at 150,240. It is dynamic, so the puck and walls push it, and damping 0.5
		// slows it between velocity updates. initialP2X keeps its start x in metres, 150/32 =
		// 4.6875, as the home line setSpeed returns to.
		player2 = new Sprite(150, 240, resourcesManager.player2, vbom);
		bodyP2 = PhysicsFactory.createCircleBody(physicsWorld, player2, BodyType.DynamicBody, PhysicsFactory.createFixtureDef(10f, 0f, 100000000f));
		bodyP2.setUserData("player2");
		bodyP2.setFixedRotation(true);
		bodyP2.isSleepingAllowed();
		bodyP2.setLinearDamping(0.5f);

		attachChild(player2);
		initialP2X=bodyP2.getPosition().x;
		
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(player2, bodyP2, true, false)
		{
			@Override
			public void onUpdate(float pSecondsElapsed)
			{
				super.onUpdate(pSecondsElapsed);
				// Hooks the AI into the physics update: every time the connector syncs this
				// sprite, setSpeed steers both mallets.
				setSpeed();
			}
		});
	}

	public void createPuck() 
	{
		// Each frame the puck checks for overlap with the thin unattached wall_*_r sprites, set 2
		// px inside the top and bottom walls. On overlap it plays a wall sound and applies an
		// impulse of 3 pointing back into the rink, on top of the elastic bounce from the real
		// wall bodies.
		puck = new Sprite(400, 240, resourcesManager.puck, vbom)
		{
			@Override
		    protected void onManagedUpdate(final float pSecondsElapsed) 
			{
				super.onManagedUpdate(pSecondsElapsed);
				if(wall_top_r.collidesWith(this))
				{
					ResourcesManager.getInstance().puckWallMusic.play();
					bodyPuck.applyLinearImpulse(0, -3, bodyPuck.getPosition().x, bodyPuck.getPosition().y, true);
				}
				if(wall_bottom_r.collidesWith(this))
				{
					ResourcesManager.getInstance().puckWallMusic.play();
					bodyPuck.applyLinearImpulse(0, 3, bodyPuck.getPosition().x, bodyPuck.getPosition().y, true);
				}
				if(wall_left_l_r.collidesWith(this) || wall_left_u_r.collidesWith(this))
				{
					ResourcesManager.getInstance().puckWallMusic.play();
					bodyPuck.applyLinearImpulse(3, 0, bodyPuck.getPosition().x, bodyPuck.getPosition().y, true);
				}
				if(wall_right_l_r.collidesWith(this) || wall_right_u_r.collidesWith(this))
				{
					ResourcesManager.getInstance().puckWallMusic.play();
					bodyPuck.applyLinearImpulse(-3, 0, bodyPuck.getPosition().x, bodyPuck.getPosition().y, true);
				}	
				// When the puck crosses the armed orb it is fired left at 100 m/s. Its y speed is
				// (7 - y)/0.2, enough to reach y = 7 m (224 px) in 0.2 s: from y 7.5 m that is
				// -2.5 m/s. The power-up is then used up: orbs hidden, SSbutton's touch area
				// removed and the grey SSbuttonG shown in its place.
				if(orb1.collidesWith(this) && orbActive)
				{	
					bodyPuck.setLinearVelocity(-100f, (7f-bodyPuck.getPosition().y)/0.2f);
					orbActive = false;
					orbPossible = false;
					orb1.setVisible(false);
					orb2.setVisible(false);
					SSbutton.setVisible(false);
					gameHUD.unregisterTouchArea(SSbutton);
					gameHUD.attachChild(SSbuttonG);
					ResourcesManager.getInstance().orbMusic.pause();			
				}
			}
		};
		// Entrance effect: the puck shrinks from 1.5 to 1 scale over its first second.
		puck.registerEntityModifier(new ScaleModifier(1f, 1.5f, 1f));

		// Density 1, elasticity 0.4, friction 0. Bullet mode turns on continuous collision so the
		// fast orb shot does not tunnel through a wall or mallet. initialPuckX is its centre x,
		// 400/32 = 12.5 m, which setSpeed uses as the halfway line.
		bodyPuck = PhysicsFactory.createCircleBody(physicsWorld, puck, BodyType.DynamicBody, PhysicsFactory.createFixtureDef(1f, 0.4f, 0f));
		bodyPuck.setUserData("puck");
		bodyPuck.setFixedRotation(true);
		bodyPuck.setBullet(true);
		
		attachChild(puck);
		initialPuckX=bodyPuck.getPosition().x;
		initialPuckY=bodyPuck.getPosition().y;

		physicsWorld.registerPhysicsConnector(new PhysicsConnector(puck, bodyPuck, true, false));
		
	}
	
	/**
	 * Static box bodies with elasticity 1 give full bounce. The left and right walls come in upper
	 * (y 438) and lower (y 42) pieces, leaving a gap at mid-height for each goal. Each *_r sprite
	 * is only a collision probe and is never attached or given a body.
	 */
	public void createWalls()
    {   
		wall_top = new Sprite(400f, 480f, resourcesManager.wall_top, vbom);
		body_top = PhysicsFactory.createBoxBody(physicsWorld, wall_top, BodyType.StaticBody, PhysicsFactory.createFixtureDef(1000000f, 1f, 0f));
		attachChild(wall_top);
	    body_top.setUserData("walltop");
	    
	    wall_top_r = new Sprite(400f, 478f, resourcesManager.wall_top, vbom);
		
	    wall_bottom = new Sprite(400f, 0f, resourcesManager.wall_bottom, vbom);
		body_bottom = PhysicsFactory.createBoxBody(physicsWorld, wall_bottom, BodyType.StaticBody, PhysicsFactory.createFixtureDef(1000000f, 1f, 0f));
		attachChild(wall_bottom);
	    body_bottom.setUserData("wallbottom");
	    
	    wall_bottom_r = new Sprite(400f, 2f, resourcesManager.wall_bottom, vbom);
		
	    wall_left_u = new Sprite(-24f, 438f, resourcesManager.wall_left_u, vbom);
		body_left_u = PhysicsFactory.createBoxBody(physicsWorld, wall_left_u, BodyType.StaticBody, PhysicsFactory.createFixtureDef(1000000f, 1f, 0f));
		attachChild(wall_left_u);
	    body_left_u.setUserData("wallleftu");
	    
	    wall_left_u_r = new Sprite(1f, 453f, resourcesManager.wall_left_u_r, vbom);
		
	    wall_left_l = new Sprite(-24f, 42f, resourcesManager.wall_left_l, vbom);
		body_left_l = PhysicsFactory.createBoxBody(physicsWorld, wall_left_l, BodyType.StaticBody, PhysicsFactory.createFixtureDef(1000000f, 1f, 0f));
		attachChild(wall_left_l);
	    body_left_l.setUserData("wallleftl");
	    
	    wall_left_l_r = new Sprite(1f, 27f, resourcesManager.wall_left_l_r, vbom);
		
	    wall_right_u = new Sprite(824f, 438f, resourcesManager.wall_right_u, vbom);
		body_right_u = PhysicsFactory.createBoxBody(physicsWorld, wall_right_u, BodyType.StaticBody, PhysicsFactory.createFixtureDef(1000000f, 1f, 0f));
		attachChild(wall_right_u);
	    body_right_u.setUserData("wallrightu");
	    
	    wall_right_u_r = new Sprite(800f, 453f, resourcesManager.wall_right_u_r, vbom);
		
	    wall_right_l = new Sprite(824f, 42f, resourcesManager.wall_right_l, vbom);
		body_right_l = PhysicsFactory.createBoxBody(physicsWorld, wall_right_l, BodyType.StaticBody, PhysicsFactory.createFixtureDef(1000000f, 1f, 0f));
		attachChild(wall_right_l);
	    body_right_l.setUserData("wallrightl");
	    
	    wall_right_l_r = new Sprite(800f, 27f, resourcesManager.wall_right_l_r, vbom);
		
    }
	
	/**
	 * SSbutton arms the orb on a touch-down while orbPossible holds. SSbuttonG opens the buy
	 * dialog on the UI thread, since Android dialogs must be built there. Both are turned 180
	 * degrees. Both touch areas are registered here, but only SSbutton is attached; SSbuttonG is
	 * attached when the orb is used.
	 */
	public void powerupControllers()
	{
		SSbutton= new Sprite(650f, 80f, resourcesManager.SSbutton, vbom)
		{   
	        @Override
	        public boolean onAreaTouched(TouchEvent touchEvent, float touchAreaLocalX, float touchAreaLocalY)
	        {
	        	if(touchEvent.isActionDown() && orbPossible)
	        	{
	        		orbActive = true;
	        		orb2.setVisible(true);
	        		orb1.setVisible(true);
	        		ResourcesManager.getInstance().orbMusic.play();
	        	}
	        		
	            return true;
	        }
		};
		
		SSbutton.setRotation(180f);
		
		SSbuttonG= new Sprite(650f, 80f, resourcesManager.SSbuttonG, vbom)
		{   
	        @Override
	        public boolean onAreaTouched(TouchEvent touchEvent, float touchAreaLocalX, float touchAreaLocalY)
	        {
	        	if(touchEvent.isActionDown())
	        	{
	        		activity.runOnUiThread(new Runnable()
	        		{
	        		    @Override
	        		    public void run()
	        		    {
	        		    	onBuyPressed();
	        		    }
	        		});
	        	}
	            return true;
	        }
		};	
		SSbuttonG.setRotation(180f);
		
		gameHUD.registerTouchArea(SSbutton);
		gameHUD.registerTouchArea(SSbuttonG);
		
		gameHUD.attachChild(SSbutton);
	}
	
	public void createGoal()
	{
		// One sensor fixture def is shared by both goals. Sensors report contacts without a
		// collision response, so the puck passes through and fires beginContact and then
		// endContact.
		final FixtureDef areaFixtureDef = PhysicsFactory.createFixtureDef(0, 0, 0);
		areaFixtureDef.isSensor = true;
		
		// goal1 sits at x 840 beyond the right edge, behind the human, and goal2 at x -40 beyond
		// the left edge, behind the AI.
		Sprite goal1 = new Sprite(840, 240, resourcesManager.goal, vbom);
		PhysicsFactory.createBoxBody(physicsWorld, goal1, BodyType.StaticBody, areaFixtureDef).setUserData("goal1");
		attachChild(goal1);	

		Sprite goal2 = new Sprite(-40, 240, resourcesManager.goal, vbom);
		PhysicsFactory.createBoxBody(physicsWorld, goal2, BodyType.StaticBody, areaFixtureDef).setUserData("goal2");
		attachChild(goal2);	
	}
	
	private ContactListener createContactListener()
	{
		ContactListener contactListener = new ContactListener()
		{
			public void beginContact(Contact contact)
			{
				final Fixture fixtureA = contact.getFixtureA();
				final Fixture fixtureB = contact.getFixtureB();
				
				// Matches only when the puck is fixture B and the goal is fixture A. getUserData()
				// is dereferenced without a null check, so every body in this world must carry a
				// String user data or this throws. Once a side has 7 the match is over, and goals
				// no longer count.
				if (fixtureB.getBody().getUserData().equals("puck")
						&& fixtureA.getBody().getUserData().equals("goal1") && score1<7 && score2<7) 
				{
					isInsideZone = true;
					// lastGoal 1 means the puck went into goal1 on the right, the human's side, so
					// score1 counts the AI's goals. lastGoal 2 counts the human's goals in score2.
					lastGoal = 1;
					resetPlayer2();
					vibrator.vibrate(500);
					addToScore(1);
					
					// addToScore may just have made score1 7, so the check is repeated to choose
					// between the goal cue and the losing cue.
					if(score1<7 && score2<7)
					{
						ResourcesManager.getInstance().goalMusic.play();
					}
					else
					{
						ResourcesManager.getInstance().losingMusic.play();
					}	

				} 
				else if (fixtureB.getBody().getUserData().equals("puck")
						&& fixtureA.getBody().getUserData().equals("goal2") && score1<7 && score2<7) 
				{
					isInsideZone = true;
					lastGoal = 2;
					resetPlayer2();
					vibrator.vibrate(500);
					addToScore(1);
					
					if(score1<7 && score2<7)
					{
						ResourcesManager.getInstance().goalMusic.play();
					}
					else
					{
						ResourcesManager.getInstance().winningMusic.play();
					}	
					
				}
				else if(fixtureB.getBody().getUserData().equals("puck")
						&& (fixtureA.getBody().getUserData().equals("player1") || fixtureA.getBody().getUserData().equals("player2")))
				{
					ResourcesManager.getInstance().puckMalletMusic.play();
					
					// The first mallet touch ends the opening phase that setSpeed checks.
					if(firstTime)
					{
						firstTime = false;
					}
				}
			}

			public void endContact(Contact contact)
			{
				final Fixture fixtureA = contact.getFixtureA();
				final Fixture fixtureB = contact.getFixtureB();

				// The puck is reset only when it leaves the goal sensor, after play has gone on
				// through it. Once either side has 7 the puck is left where it is.
				if (fixtureB.getBody().getUserData().equals("puck")
						&& fixtureA.getBody().getUserData().equals("goal1"))
				{
						isInsideZone = false;
						
						if(score1<7 && score2<7)
						{
							resetPuck();
						}	
				}
				else if (fixtureB.getBody().getUserData().equals("puck")
						&& fixtureA.getBody().getUserData().equals("goal2")) 
				{
						isInsideZone = false;
						
						if(score1<7 && score2<7)
						{
							resetPuck();
						}	
				}
				else if (fixtureB.getBody().getUserData().equals("puck")
						&& (fixtureA.getBody().getUserData().equals("player1") || fixtureA.getBody().getUserData().equals("player2")))
				{
					ResourcesManager.getInstance().puckMalletMusic.play();
				}
				
			}

			public void preSolve(Contact contact, Manifold oldManifold)
			{

			}

			public void postSolve(Contact contact, ContactImpulse impulse)
			{

			}
		};
		return contactListener;
	}


	/**
	 * Puts the AI mallet back at 4.6875, 7.5 m (150, 240 px) and stops it. It runs from a one-shot
	 * update handler because it is called from inside contact callbacks and setSpeed, and Box2D
	 * does not allow moving a body while the world is being stepped. The handler removes itself on
	 * its first run.
	 */
	public void resetPlayer2()
	{
		registerUpdateHandler(new IUpdateHandler()
		{
			public void onUpdate(final float pSecondsElapsed)
			{
					bodyP2.setTransform(4.6875f, 7.5f, bodyP2.getAngle());
					
					unregisterUpdateHandler(this);
					
					bodyP2.setLinearVelocity(0f, 0f);
			}
			
			public void reset(){}
		});
	}
	
	
	/**
	 * Converts the pixel target to metres and sets a velocity that would close the gap in 0.05 s.
	 * With PIXEL_TO_METER_RATIO_DEFAULT at 32, the bounds 14.0625 to 23.28125 and 1.5625 to
	 * 13.4375 are 450 to 745 px and 50 to 430 px, matching the touch clamps. Example: target 700
	 * px against body 600 px gives 21.875 - 18.75 = 3.125 m, so 62.5 m/s.
	 */
	public void setposP1()
	{
		float touchXS = touchX/PIXEL_TO_METER_RATIO_DEFAULT;
		float touchYS = touchY/PIXEL_TO_METER_RATIO_DEFAULT;
		float diffY = touchYS - bodyP1.getPosition().y;
		float diffX = touchXS - bodyP1.getPosition().x;
		
		if(touchXS < 23.28125 && touchXS > 14.0625 &&
				touchYS > 1.5625 && touchYS < 13.4375)
		{	
			bodyP1.setLinearVelocity(diffX/0.05f, diffY/0.05f);
		}
		
		// An exact match only happens when the target was taken from the body's own position, as
		// on touch-up. The mallet then stops.
		if(touchX/PIXEL_TO_METER_RATIO_DEFAULT == bodyP1.getPosition().x && touchY/PIXEL_TO_METER_RATIO_DEFAULT == bodyP1.getPosition().y)
		{
			bodyP1.setLinearVelocity(0f, 0f);
			unregisterUpdateHandler(this);
		}		
	}
	
	// steers the computer mallet towards the puck
	public void setSpeed()
	{	
		// Called on every update of the AI mallet's connector, so a new one-shot timer is
		// registered each frame and removes itself once it fires. diffX and diffY are field
		// initialisers, captured when the timer is created, not when it fires.
		registerUpdateHandler(new TimerHandler(0.001f, new ITimerCallback() 
		{
	           float diffY = bodyPuck.getPosition().y - bodyP2.getPosition().y;
	           float diffX = bodyPuck.getPosition().x - bodyP2.getPosition().x;                                    
		              public void onTimePassed(TimerHandler pTimerHandler) 
		              {
		            	  unregisterUpdateHandler(pTimerHandler);
		            	  if(firstTime)
		            	  {
		            		  // Opening chase: the x gap is closed over 1 s and the y gap over 0.5
		            		  // s, so the AI drifts toward the puck rather than striking it.
		            		  bodyP2.setLinearVelocity(diffX/1.0f, diffY/0.5f);
		            	  }
		            	  else if(!firstTime)
		            	  {
			            	  // The puck is in the AI's half, between 55 px (1.71875 m) and the
			            	  // centre line. The AI attacks, closing x in 0.4 s and y in 0.2 s.
			            	  // Example: puck at 10 m and mallet at 4.6875 m give 5.3125/0.4 =
			            	  // 13.28 m/s. At score2 6 the gains rise to 0.3 s and 0.09 s.
			            	  if(bodyPuck.getPosition().x <= initialPuckX && bodyPuck.getPosition().x > 1.71875)
				              {
			            		  if(score2<6)
			            		  {
				            		  bodyP2.setLinearVelocity(diffX/0.4f, diffY/0.2f);
			            		  }
			            		  else if(score2 == 6)
			            		  {
			            			  bodyP2.setLinearVelocity(diffX/0.3f, diffY/0.09f); 
			            		  }
				              }
			            	  else if((bodyPuck.getPosition().x > initialPuckX && bodyPuck.getPosition().x < 25.0f) ||
			            			  (bodyPuck.getPosition().x < 1.71875 && bodyPuck.getPosition().x > 0.0f))
			            	  {
			            		  if(score2<6)
			            		  {
				            		  bodyP2.setLinearVelocity((initialP2X-bodyP2.getPosition().x)/0.5f, diffY/0.6f);
			            		  }
			            		  else if(score2 == 6)
			            		  {
			            			  bodyP2.setLinearVelocity((initialP2X-bodyP2.getPosition().x)/0.5f, diffY/0.09f);  
			            		  }
			            	  }
			            	  else
			            	  {
			            		  resetPlayer2();
			            	  }
		            	  }
		            	  // The human mallet is re-steered every frame from this AI timer. Because
		            	  // velocity is recomputed from the remaining gap, it slows as it closes
		            	  // in. Example: a 3.125 m gap gives 62.5 m/s, about 1.04 m is covered in
		            	  // one 1/60 s step, and the next frame uses 2.08 m, giving 41.7 m/s.
		            	  setposP1();
		            	  try
		            	  {
		            		  // Keeps the fire emitter on the AI mallet by converting its body
		            		  // position from metres back to pixels.
		            		  circleParticleEmitter.setCenter(bodyP2.getPosition().x*PIXEL_TO_METER_RATIO_DEFAULT, bodyP2.getPosition().y*PIXEL_TO_METER_RATIO_DEFAULT);
		            	  }
		            	  catch (Exception e) 
			               {
			               }
		                 
		                 }
		      
		}));

	}
	
	/**
	 * Puts the puck back and stops it from a one-shot update handler. It is called from
	 * endContact, during the world step, when the body cannot be moved directly.
	 */
	public  void resetPuck()
	{
		registerUpdateHandler(new IUpdateHandler()
		{
			public void onUpdate(final float pSecondsElapsed)
			{
				// lastGoal 2 means the human scored, so the puck restarts at 6.25 m (200 px) in the
				// AI half. lastGoal 1 restarts it at 18.75 m (600 px) in the human half. lastGoal 0
				// is the centre, 12.5 m (400 px). The side that conceded gets the puck.
				if(lastGoal == 2)
				{
					bodyPuck.setTransform(6.25f, 7.5f, bodyPuck.getAngle());
				}
				else if(lastGoal == 1)
				{
					bodyPuck.setTransform(18.75f, 7.5f, bodyPuck.getAngle());
				}
				else if(lastGoal == 0)
				{						
					bodyPuck.setTransform(12.5f, 7.5f, bodyPuck.getAngle());					
				}
				
				unregisterUpdateHandler(this);
				
				bodyPuck.setLinearVelocity(0f, 0f);
			}

			public void reset(){}
		});
	}
	
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) 
	{
		// Catches touches anywhere in the scene, not just on the mallet, so the player can steer
		// from a distance. The target is clamped to the same 451–744 by 51–429 px box, and the
		// work runs on the update thread, where the physics bodies are stepped.
		if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE ||pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
        {
			// Read now: the engine recycles the event once this method returns.
			final float eventX = pSceneTouchEvent.getX();
			final float eventY = pSceneTouchEvent.getY();
			engine.runOnUpdateThread(new Runnable()
	    	{
	    		@Override
				public void run()
	    		{
	    			touchX = eventX;
			        touchY = eventY;
			        if(touchX>=745f)
			        	touchX=744f;
			        else if(touchX<=450f)
			        	touchX=451f;
			        if(touchY>=430f)
			        	touchY=429f;
			        else if(touchY<=50f)
			        	touchY=51f;
				    setposP1();	
					
	        	}
            });
        }
        else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP || pSceneTouchEvent.getAction() == TouchEvent.ACTION_CANCEL)
        {
        	// Lifting or cancelling a touch makes the body's current spot the target, which stops
        	// the mallet on the next setposP1.
        	engine.runOnUpdateThread(new Runnable()
	    	{
	    		@Override
				public void run()
	    		{
	        		touchX = bodyP1.getPosition().x*PIXEL_TO_METER_RATIO_DEFAULT;
		        	touchY = bodyP1.getPosition().y*PIXEL_TO_METER_RATIO_DEFAULT;
		        	setposP1();
	        	}
            });
        }
        else
        {
            return false;
        }
        return true;
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem)
	{
	}
	
	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem)
	{
	}
}
