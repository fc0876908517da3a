/*
 * Runs a two-player air hockey match on an 800 by 480 field: a zero-gravity Box2D world holds two
 * touch-driven kinematic mallets, a dynamic puck, static walls and two goal sensors, all built in
 * the order createScene sets. Touches, either on a mallet or anywhere in its half, write a target
 * into touchX1/touchY1 or touchX2/touchY2. setposP1 and setposP2 turn that target into a velocity
 * that closes the gap in 0.05 s, and setSpeed reruns both on every update. The contact listener
 * counts goals into score1 and score2 through lastGoal, and resetPuck moves the puck back until
 * one side reaches 7; the win text then ends the match and quitToMenu releases sounds and loads
 * the menu. Each player gets one orb shot from a HUD button, and the back key or a grey button
 * pauses the engine behind a dialog whose buttons restart it.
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
import android.view.MotionEvent;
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
import org.andengine.entity.particle.emitter.PointParticleEmitter;
import org.andengine.entity.particle.initializer.BlendFunctionParticleInitializer;
import org.andengine.entity.particle.initializer.ExpireParticleInitializer;
import org.andengine.entity.particle.initializer.RotationParticleInitializer;
import org.andengine.entity.particle.modifier.AlphaParticleModifier;
import org.andengine.entity.particle.modifier.ColorParticleModifier;
import org.andengine.entity.particle.modifier.ScaleParticleModifier;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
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
 * Acts as both the scene and its own scene touch listener, so touches that no mallet touch area
 * consumes arrive in onSceneTouchEvent.
 */
public class PvPGameScene extends BaseScene implements IOnSceneTouchListener
{	
	private PhysicsWorld physicsWorld;

	/**
	 * The sprites with plain names carry the Box2D wall bodies; the _r copies sit at slightly
	 * different positions, are never attached and get no body, and serve only for the puck's
	 * overlap checks in its onManagedUpdate.
	 */
	private Sprite wall_top, wall_bottom, wall_left_u, wall_left_l, wall_right_u, wall_right_l;
	private Sprite wall_top_r, wall_bottom_r, wall_left_u_r, wall_left_l_r, wall_right_u_r, wall_right_l_r;
	private Body body_top, body_bottom, body_left_u, body_left_l, body_right_u, body_right_l;
	
	private Sprite player1, player2, puck, orb1, orb2,SSbutton1, SSbutton2, SSbuttonG1, SSbuttonG2;
	private Body bodyP1, bodyP2, bodyPuck;
	
	/**
	 * Target positions in scene pixels for the right mallet (1) and the left mallet (2); the touch
	 * handlers write them and setposP1/setposP2 read them.
	 */
	float touchX1, touchY1, touchX2, touchY2; 
	private HUD gameHUD; 	 
	private Text scoreText, goalText, winText; 
	/**
	 * score1 and score2 run from 0 up to 7, and reaching 7 ends the match.
	 */
	private int score1 = 0, score2 = 0, lastGoal = 0, pausedMusic = 0; 	 
	private Vibrator vibrator;
	private SpriteParticleSystem particleSystem;
	/**
	 * Emitter of the puck trail; setSpeed's timer moves it onto the puck on each update.
	 */
	PointParticleEmitter pointParticleEmitter;
	
	/**
	 * 0 when no orb is armed, otherwise the player (1 or 2) whose button armed it; the puck's
	 * update reads it to pick the shot direction.
	 */
	private int orbActivatedBy = 0;
	/**
	 * orbPossibleN gates player N's button, orbActive means an armed orb waits at the center for
	 * the puck, and orbNRecovering marks a player who has already fired. Nothing here sets a
	 * recovering flag back to false, so each player can fire the orb at most once per match.
	 */
	private boolean orbPossible1 = true, orbPossible2 = true, orb1Recovering = false, orb2Recovering = false,orbActive = false;
	private boolean isInsideZone = false;

	/**
	 * The order matters: the physics world must exist before any body is built, the HUD before the
	 * orb buttons attach to it, and the puck body before firePuck reads its position. The puck's
	 * per-frame checks use the orb and _r wall sprites, and all of them are created here before
	 * the scene first updates.
	 */
	@Override
	public void createScene()
	{
		createBackground(); 
		createHUD(); 
		createPhysics();
		createOrb();
		createPlayer1();
		createPlayer2();
		createPuck();  
		createWalls();
		createGoal(); 
		powerupControllers();
		firePuck();
		
		// The vibrator is used only by the contact listener when a goal is scored, which cannot
		// happen until the world steps after this method returns.
		vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE); 
		setOnSceneTouchListener(this);
	}

	@Override
	public void onBackKeyPressed()
	{
		// Acts only while the engine runs, so a second back press while the dialog is open does
		// nothing. Stopping the engine freezes physics and updates until a dialog button or a
		// cancel calls engine.start().
		if(engine.isRunning()){
			engine.stop();			
			if(ResourcesManager.getInstance().orbMusic.isPlaying()){
				ResourcesManager.getInstance().orbMusic.pause();
				// pausedMusic records that the orb sound was paused here, so closing the dialog
				// resumes it only in that case.
				pausedMusic = 1;
			}
			ResourcesManager.getInstance().backDialogBoxMusic.play();
			exitByBackKey();
		}
	}

	/**
	 * The dialog covers the stopped game. Each of its three exits silences the dialog sound, plays
	 * a sound of its own and restarts the engine. Quit then also leaves to the menu, while Resume
	 * and cancel bring back an orb sound that was paused on opening.
	 */
	protected void exitByBackKey()
	{
		//when Back Key is pressed then a Dialog Box opens up			
		final Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog.setContentView(R.layout.back_press_dialog);
		dialog.show();

		//what happens on Quit Button is clicked
		Button quit = dialog.findViewById(R.id.btn_quit);
		quit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try{
					dialog.dismiss();
					if(ResourcesManager.getInstance().backDialogBoxMusic.isPlaying()){
						ResourcesManager.getInstance().backDialogBoxMusic.pause();
					}
					ResourcesManager.getInstance().quitMusic.play();
					engine.start(); 
					quitToMenu();
				} catch (Exception e){

				}
			}
		});

		//what happens on Resume Button is clicked
		Button resume = dialog.findViewById(R.id.btn_resume);
		resume.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v){
				dialog.dismiss();
				if(ResourcesManager.getInstance().backDialogBoxMusic.isPlaying()){
					ResourcesManager.getInstance().backDialogBoxMusic.pause();
				}
				ResourcesManager.getInstance().resumeMusic.play();
				engine.start(); 
				if(pausedMusic == 1){
					ResourcesManager.getInstance().orbMusic.resume();
					pausedMusic = 0;
				}
			}
		}); 

		//what happens on back key is clicked
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener(){
			public void onCancel(DialogInterface arg) {						
				if(ResourcesManager.getInstance().backDialogBoxMusic.isPlaying()){
					ResourcesManager.getInstance().backDialogBoxMusic.pause();
				}
				ResourcesManager.getInstance().resumeMusic.play();
				engine.start(); 
				if(pausedMusic == 1){
					ResourcesManager.getInstance().orbMusic.resume();
					pausedMusic = 0;
				}
			}
		});
	}
	/**
	 * Uses the same pause sequence as onBackKeyPressed but shows the full-version dialog. It is
	 * reached from the grey orb buttons, which post it to the UI thread.
	 */
	public void onBuyPressed()
	{
		if(engine.isRunning()){
			engine.stop();			
			if(ResourcesManager.getInstance().orbMusic.isPlaying()){
				ResourcesManager.getInstance().orbMusic.pause();
				pausedMusic = 1;
			}
			ResourcesManager.getInstance().backDialogBoxMusic.play();
			buyFullVer();
		}
	}

	protected void buyFullVer()
	{
		//a Dialog Box offering the full version opens up			
		final Dialog buydialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		buydialog.setContentView(R.layout.buy_full_ver_dialog);
		buydialog.show();

		// Buy opens the store page through an ACTION_VIEW intent and restarts the engine; it
		// leaves a paused orb sound paused and pausedMusic unchanged.
		ImageButton buy = buydialog.findViewById(R.id.btn_buy);
		buy.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try{
					buydialog.dismiss();
					if(ResourcesManager.getInstance().backDialogBoxMusic.isPlaying()){
						ResourcesManager.getInstance().backDialogBoxMusic.pause();
					}
					ResourcesManager.getInstance().quitMusic.play();				
					Intent storeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.cydevio.powerplayhockey"));
					activity.startActivity(storeIntent);  
					engine.start(); 
				} catch (Exception e){

				}
			}
		});
		ImageButton close = buydialog.findViewById(R.id.btn_close);
		close.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v){
				buydialog.dismiss();
				if(ResourcesManager.getInstance().backDialogBoxMusic.isPlaying()){
					ResourcesManager.getInstance().backDialogBoxMusic.pause();
				}
				ResourcesManager.getInstance().resumeMusic.play();
				engine.start(); 
				if(pausedMusic == 1){
					ResourcesManager.getInstance().orbMusic.resume();
					pausedMusic = 0;
				}
			}
		}); 

		//what happens on back key is clicked
		buydialog.setOnCancelListener(new DialogInterface.OnCancelListener(){
			public void onCancel(DialogInterface arg) {						
				if(ResourcesManager.getInstance().backDialogBoxMusic.isPlaying()){
					ResourcesManager.getInstance().backDialogBoxMusic.pause();
				}
				ResourcesManager.getInstance().resumeMusic.play();
				engine.start(); 
				if(pausedMusic == 1){
					ResourcesManager.getInstance().orbMusic.resume();
					pausedMusic = 0;
				}
			}
		});
	}

	/**
	 * Stops and releases the in-game sounds before loading the menu, so these sound objects cannot
	 * be played again after this call. It is reached from the quit button and from the end of the
	 * win text's delay.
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
		ResourcesManager.getInstance().backDialogBoxMusic.stop();
		ResourcesManager.getInstance().backDialogBoxMusic.release();
		SceneManager.getInstance().loadMenuSceneFromGame(engine);
	}

	@Override
	public SceneManager.SceneType getSceneType()
	{
		return null;
	}

	/**
	 * Detaching the HUD removes the score and the orb buttons from the camera, and centering on
	 * 400, 240 puts the camera back in the middle of the 800 by 480 view.
	 */
	@Override
	public void disposeScene()
	{
		// this method is called when the scene of the game is disposed 
		camera.setHUD(null);
		camera.setCenter(400, 240);
	}

	/**
	 * Builds the additive-blended particle trail at the puck's starting pixel position: 80 to 100
	 * particles per second, at most 220 alive, each living 1 second. setSpeed's timer moves the
	 * emitter after this; nothing here does.
	 */
	public void firePuck()
    {   
        pointParticleEmitter = new PointParticleEmitter(bodyPuck.getPosition().x * PIXEL_TO_METER_RATIO_DEFAULT, bodyPuck.getPosition().y * PIXEL_TO_METER_RATIO_DEFAULT);
         particleSystem = new SpriteParticleSystem(pointParticleEmitter, 80, 100, 220, ResourcesManager.getInstance().mParticleTextureRegion, this.vbom);
   	     // GL_SRC_ALPHA with GL_ONE adds each particle's color onto whatever lies behind it, so
   	     // overlapping particles brighten.
   	     particleSystem.addParticleInitializer(new BlendFunctionParticleInitializer<Sprite>(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE));            

   	     particleSystem.addParticleModifier(new RandomDirectionModifier(1.01f));

         particleSystem.addParticleInitializer(new RotationParticleInitializer<Sprite>(0.0f, 360.0f));
         particleSystem.addParticleInitializer(new ExpireParticleInitializer<Sprite>(1f));
       
         particleSystem.addParticleModifier(new ScaleParticleModifier<Sprite>(0f, 7f, 1f, 1.5f));
         // The times are seconds since spawn. Alpha falls from 1 to 0 between 0.2 and 0.5, rises
         // back between 0.5 and 0.7 and falls again between 0.7 and 1, so each particle flickers
         // before it expires at 1 second.
         particleSystem.addParticleModifier(new AlphaParticleModifier<Sprite>(0.2f, 0.5f, 1, 0));
         
         
       
         particleSystem.addParticleModifier(new AlphaParticleModifier<Sprite>(0.5f, 0.7f, 0, 1));
            
            
        
         // Color moves from (0, 0.2, 1) toward (1, 0.5, 0) over 5.5 seconds. With a 1 second life
         // a particle covers only about a fifth of that shift, ending near (0.18, 0.25, 0.82).
         particleSystem.addParticleModifier(new ColorParticleModifier<Sprite>(0.0f, 5.5f, 0.0f, 1.0f, 0.2f, 0.5f, 1.0f, 0.0f));
         particleSystem.addParticleModifier(new AlphaParticleModifier<Sprite>(0.7f, 1f, 1, 0));
         
        
       
        attachChild(particleSystem); 
    }
	
	public void destroyFirePuck()
    {   
        // The visibility check gates the teardown: detachSelf stops the trail from drawing, and
        // dispose frees the particle system's buffers.
        if(particleSystem.isVisible())
        {
            particleSystem.detachSelf();
            particleSystem.dispose();
        }               
    }
	
	private void createBackground()
	{
		// Enables dithering before each draw of the background, which reduces visible color
		// banding on low-depth surfaces.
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
	 
	private void createHUD()
	{
		gameHUD = new HUD();

		// CREATE SCORE TEXT
		scoreText = new Text(353, 400, resourcesManager.font,"Score: 0123456789", new TextOptions(HorizontalAlign.CENTER), vbom);
		// Anchor (0, 0) pins the text's lower left corner at (353, 400), so a longer score grows
		// to the right.
		scoreText.setAnchorCenter(0, 0); 
		scoreText.setText("0:0");
		gameHUD.attachChild(scoreText);

		camera.setHUD(gameHUD);
	}

	/**
	 * Credits points to the side named by lastGoal, which the contact listener sets first; at 7 or
	 * more that side gets the win text instead of GOAL. With lastGoal 0 only the display is
	 * refreshed. Example: score1 at 6, a goal1 contact sets lastGoal 1, score1 becomes 7 and
	 * displayWinnerText(90, 300) runs.
	 */
	private void addToScore(int points)
	{
		// lastGoal holds the goal scored last: 1 for goal1, 2 for goal2, 0 before any goal.
		if(lastGoal == 1)
		{		
			score1 += points;
			if(score1<7){
				// lastGoal 1 shows its text at x = 300 turned 90 degrees; lastGoal 2 shows it at
				// x = 500 turned 270 degrees, facing the opposite side.
				displayGoalText(90,300); 
			}else{
				displayWinnerText(90, 300); 
			}
		}
		else if(lastGoal == 2)
		{
			score2 += points;
			if(score2<7){
				displayGoalText(270,500);
			}else{
				displayWinnerText(270, 500);
			}
		}
		scoreText.setText(score1 + ":" + score2);
	}

	/**
	 * Creates a new GOAL text at the given x and the camera's vertical center, grows it from half
	 * to full size over 1 second, then detaches it. The listener detaches whatever goalText holds
	 * when the scaling finishes, and each call replaces that field.
	 */
	private void displayGoalText(float rotation, float posX)
	{ 
		goalText = new Text(0, 0, resourcesManager.font, "GOAL", vbom);
		this.goalText.setPosition(posX, camera.getCenterY()); 
		this.goalText.setRotation(rotation);  

		goalText.registerEntityModifier(new ScaleModifier(1, 0.5f, 1, new IEntityModifier.IEntityModifierListener() {
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				detachChild(goalText);
			} 
		}));  
		attachChild(goalText);
	}

	/**
	 * Shows the win text for 3 seconds, after which the delay's listener removes it and quitToMenu
	 * ends the match. In the meantime the contact listener's score checks keep further goals from
	 * counting.
	 */
	private void displayWinnerText(float rotation, float posX)
	{ 
		winText = new Text(0, 0, resourcesManager.font, "YOU WIN", vbom);
		this.winText.setPosition(posX, camera.getCenterY()); 
		this.winText.setRotation(rotation);  

		winText.registerEntityModifier(new DelayModifier(3, new IEntityModifier.IEntityModifierListener() {
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				detachChild(winText);
				quitToMenu(); 
			} 
		})); 
		attachChild(winText);
	}

	private void createPhysics()
	{
		// Steps the world at a fixed 60 steps per second with zero gravity and with sleeping
		// disallowed, so no body ever sleeps. Registering the world on the scene makes it advance
		// with the scene's updates.
		physicsWorld = new FixedStepPhysicsWorld(60, new Vector2(0, 0), false);
		physicsWorld.setContactListener(createContactListener());

		registerUpdateHandler(physicsWorld);
	}
	
	/**
	 * Both orb sprites sit hidden at the table center (400, 240) and spin in opposite directions
	 * at different rates. The orb buttons show them, and the puck's update hides them after a
	 * shot. orb1 is attached last, so it draws over orb2, and only orb1 is tested against the
	 * puck.
	 */
	public void createOrb()
	{

		//load the orb image and set its modifier to loop which automatically rotates it
		orb1 = new Sprite(400, 240, ResourcesManager.getInstance().orb1, vbom);
	    orb1.setVisible(false);
	    orb2 = new Sprite(400, 240, ResourcesManager.getInstance().orb2, vbom); 
	    orb2.setVisible(false);
		orb1.registerEntityModifier(new LoopEntityModifier(new RotationModifier(0.2f, 0, 360))); 
		orb2.registerEntityModifier(new LoopEntityModifier(new RotationModifier(0.3f, 360, 0))); 
		attachChild(orb2);
		attachChild(orb1);
	}

    /**
     * Builds the right mallet at x 700 as a kinematic circle body that moves only by the velocity
     * setposP1 sets, with density 10, no bounce and friction 1e7. Its connector copies the body
     * position to the sprite on each update and then calls setSpeed, which keeps both mallet
     * velocities and the trail current.
     */
    public void createPlayer1()
    {
    	// load the graphics of the mallet also making it a touch object and treating it      
    	player1 = new Sprite(700, 240, resourcesManager.player1, vbom)
    	{
    		public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) 
    		{
    			int eventaction = pSceneTouchEvent.getAction();

    			switch (eventaction ) 
    			{ 
    				// Down, up and cancel set the target to where the body already is, so setposP1
    				// computes a zero velocity and the mallet stops; only move events carry the
    				// finger's position.
    				case MotionEvent.ACTION_DOWN:
    	    			 
    	    			touchX1 = bodyP1.getPosition().x*PIXEL_TO_METER_RATIO_DEFAULT;
    	    			touchY1 = bodyP1.getPosition().y*PIXEL_TO_METER_RATIO_DEFAULT;
    	    			setposP1();
    	    			break; 
    	    			
    	    		case MotionEvent.ACTION_UP:
    	    			  
    	    			touchX1 =  bodyP1.getPosition().x*PIXEL_TO_METER_RATIO_DEFAULT;
    	    			touchY1 = bodyP1.getPosition().y*PIXEL_TO_METER_RATIO_DEFAULT;
    	    			setposP1();
    	    			break;
     	    			
    	    		case MotionEvent.ACTION_MOVE:
    	    			
    	    			touchX1 = pSceneTouchEvent.getX();
    	    			touchY1 = pSceneTouchEvent.getY();
    	    			
	    				 
    	    			// Clamping one pixel inside 450..745 and 50..430 keeps the target within
    	    			// setposP1's open bounds. A finger at x 800 becomes 744, which still
    	    			// passes the check x < 745.
    	    			if(touchX1>=745) //adjusting the edge of the screen along x axis
    	    			{
    	    				touchX1 = 744;
    	    			}
    	    		   else if(touchX1<=450)
    	    			{
    	    				touchX1 = 451;
    	    			} 
    	    			if(touchY1>=430) //adjusting the edge of the screen along y axis
    	    			{
    	    				touchY1 = 429;
    	    			} 
    	    		   else if(touchY1<=50)
    	    			{
    	    				touchY1 = 51;
    	    			} 
    	    		    setposP1();
    	    		    break;
    	    			
    	    		case MotionEvent.ACTION_CANCEL:
    	    			
    	    			 
	    				touchX1 = bodyP1.getPosition().x*PIXEL_TO_METER_RATIO_DEFAULT;
		    			touchY1 = bodyP1.getPosition().y*PIXEL_TO_METER_RATIO_DEFAULT; 
    	    			setposP1();
    	    			break; 
    	    			 
    	    		default:
    	    			break; 
    	    		}
			    // Returning true consumes the event, so the scene touch listener does not also
			    // receive it.
			    return true;
    			}
    		}; 
    			 
    		bodyP1 = PhysicsFactory.createCircleBody(physicsWorld, player1, BodyType.KinematicBody, PhysicsFactory.createFixtureDef(10, 0.0f, 1e7f)); 
    		bodyP1.setUserData("player1");  
    		bodyP1.setFixedRotation(true);  
    		bodyP1.isSleepingAllowed();
    		bodyP1.setLinearDamping(1e9f);

    		attachChild(player1);
    		registerTouchArea(player1); 
    		// With binding enabled, move and up events that follow a down on a mallet keep going
    		// to that mallet even when the finger leaves its sprite.
    		setTouchAreaBindingOnActionDownEnabled(true);  
    		setTouchAreaBindingOnActionMoveEnabled(true); 

    		physicsWorld.registerPhysicsConnector(new PhysicsConnector(player1, bodyP1, true, false) 
    		{
    			@Override
    			public void onUpdate(float pSecondsElapsed) 
    				{					
    					super.onUpdate(pSecondsElapsed);
    					setSpeed();
    				}
    		});
    	}

    	/**
    	 * Mirrors createPlayer1 for the left mallet at x 100, limited to 55..350 horizontally. Its
    	 * connector does not call setSpeed, because the right mallet's connector and the puck's
    	 * connector already do.
    	 */
    	public void createPlayer2() 
    	{ 
    		player2 = new Sprite(100, 240, resourcesManager.player2, vbom)
    		{ 
    			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) 
    			{ 
    				int eventaction = pSceneTouchEvent.getAction();
    				switch (eventaction ) 
    				{ 
    					case MotionEvent.ACTION_DOWN:
        	    			   
        	    			touchX2 = bodyP2.getPosition().x*PIXEL_TO_METER_RATIO_DEFAULT;
        	    			touchY2 = bodyP2.getPosition().y*PIXEL_TO_METER_RATIO_DEFAULT;
        	    			setposP2();
        	    			break; 
        	    			
        	    		case MotionEvent.ACTION_UP:
        	    			  
        	    			touchX2 =  bodyP2.getPosition().x*PIXEL_TO_METER_RATIO_DEFAULT; 
        	    			touchY2 = bodyP2.getPosition().y*PIXEL_TO_METER_RATIO_DEFAULT;
        	    			setposP2();
        	    			break;
         	    			
        	    		case MotionEvent.ACTION_MOVE:
        	    			
        	    			touchX2 = pSceneTouchEvent.getX();
        	    			touchY2 = pSceneTouchEvent.getY();
        	    			
        	    			// Example: a finger at x 380 becomes 349, one pixel inside setposP2's
        	    			// bound of 350.
        	    			if(touchX2>=350) //adjusting the edge of the screen along x axis
        	    			{
        	    				touchX2 = 349;
        	    			}
        	    		   else if(touchX2<=55)
        	    			{
        	    				touchX2 = 56;
        	    			} 
        	    			if(touchY2>=430) //adjusting the edge of the screen along y axis
        	    			{
        	    				touchY2 = 429;
        	    			} 
        	    		   else if(touchY2<=50)
        	    			{
        	    				touchY2 = 51;
        	    			} 
        	    		    setposP2();
        	    		    break;
        	    			
        	    		case MotionEvent.ACTION_CANCEL:
        	    			
        	    			 
        	    			touchX2 = bodyP2.getPosition().x*PIXEL_TO_METER_RATIO_DEFAULT;
        	    			touchY2 = bodyP2.getPosition().y*PIXEL_TO_METER_RATIO_DEFAULT;
        	    			setposP2();
        	    			break; 
        	    			 
        	    		default:
        	    			break;
        	    			
    				}
    			    return true;
    	    			}
    	    		}; 
    	    			 
    	    		bodyP2 = PhysicsFactory.createCircleBody(physicsWorld, player2, BodyType.KinematicBody, PhysicsFactory.createFixtureDef(10, 0.0f, 1e7f)); 
    	    		bodyP2.setUserData("player2");  
    	    		bodyP2.setFixedRotation(true); 
    	    		bodyP2.isSleepingAllowed();
    	    		bodyP2.setLinearDamping(1e9f);   
    	    		
    	    		attachChild(player2);
    	    		registerTouchArea(player2); 
    	    		setTouchAreaBindingOnActionDownEnabled(true);  
    	    		setTouchAreaBindingOnActionMoveEnabled(true); 

    	    		physicsWorld.registerPhysicsConnector(new PhysicsConnector(player2, bodyP2, true, false));
    	    	}
    	    float initialPuckX;
    	    	
    	    /**
    	     * Builds the puck as a dynamic circle with density 1, elasticity 0.4 and no friction.
    	     * Bullet mode gives it continuous collision, so fast hits from the kinematic mallets
    	     * do not pass through it.
    	     */
    	    public void createPuck() 
    	    {
    	    	puck = new Sprite(400, 240, resourcesManager.puck, vbom)
    	    	{
    	    		
					@Override  
    	    		protected void onManagedUpdate(float pSecondsElapsed) //whene the puck touches the walls the following if condition gets executeed   
    	    		{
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
    	    			if(wall_left_l_r.collidesWith(this)||wall_left_u_r.collidesWith(this))
    		    		{
    		    			 
    		    				ResourcesManager.getInstance().puckWallMusic.play();
    		    				bodyPuck.applyLinearImpulse(3, 0, bodyPuck.getPosition().x, bodyPuck.getPosition().y, true); 
    		    			 
    		    		} 
    	    			if(wall_right_l_r.collidesWith(this)||wall_right_u_r.collidesWith(this))
    		    		{
    		    		    
    		    				ResourcesManager.getInstance().puckWallMusic.play();
    		    				bodyPuck.applyLinearImpulse(-3, 0, bodyPuck.getPosition().x, bodyPuck.getPosition().y, true); 
    		    			
    		    		} 
    	    			// With the default 32 pixels per meter, y = 7 m is 224 pixels, just below
    	    			// the table's middle at 240.
    	    			if (orb1.collidesWith(this)&& orbActive) 
    	    			{
    	    				//when collision between the orb and the puck occurs the code detects which player activated the orb then it implements the specific logic for the player who activated it
    	    				if(orbActivatedBy == 1)
    	    				{	//shoots the puck towards the opposing half while steering it to y = 7 within 0.2 seconds
    	    					
    	    					// Example: a puck at y = 9 m gets a vertical velocity of (7 - 9) /
    	    					// 0.2 = -10 m/s and a horizontal one of -50 m/s toward the left
    	    					// half.
    	    					bodyPuck.setLinearVelocity(-50, (7-bodyPuck.getPosition().y)/0.2f);
    	    	    			// Spending the orb: player 1's button is gone for the rest of the
    	    	    			// match, player 2's button returns unless player 2 has already
    	    	    			// spent theirs, and the grey sprite takes player 1's place so
    	    	    			// later taps open the buy dialog.
    	    	    			orbActive = false;
    	    	    			orbPossible1 = false;
    	    	    			orb1Recovering = true;
    	    	    			if(!orb2Recovering)
    	    	    			{
    	    	    				orbPossible2 = true;
    	    	    				SSbutton2.setVisible(true);
    	    	    			}
    	    	    			orbActivatedBy = 0;
    	    	    			orb1.setVisible(false);
    	    	    			orb2.setVisible(false);
    	    	    			SSbutton1.setVisible(false);

    	    	    			gameHUD.unregisterTouchArea(SSbutton1);
    	    	    			gameHUD.attachChild(SSbuttonG1); 
    	    	    			
    	    	    			ResourcesManager.getInstance().orbMusic.pause();
    	    					
    	    				}
    	    				else if(orbActivatedBy == 2)
    	    				{
    	    					
    	    					// Same as the player 1 case, with the shot going toward positive
    	    					// x, into the right half.
    	    					bodyPuck.setLinearVelocity(50, (7-bodyPuck.getPosition().y)/0.2f);
    	    	    			orbActive = false;
    	    	    			orbPossible2 = false;
    	    	    			orb2Recovering = true;
    	    	    			if(!orb1Recovering)
    	    	    			{
    	    	    				orbPossible1 = true;
    	    	    				SSbutton1.setVisible(true);
    	    	    			}
    	    	    			orbActivatedBy = 0;
    	    	    			orb1.setVisible(false);
    	    	    			orb2.setVisible(false);
    	    	    			SSbutton2.setVisible(false);

    	    	    			gameHUD.unregisterTouchArea(SSbutton2);
    	    	    			gameHUD.attachChild(SSbuttonG2); 
    	    	    			
    	    	    			ResourcesManager.getInstance().orbMusic.pause();
    	    				}
    	    			}
    	    		}
    	    	}; 
    	    			
    	    	bodyPuck = PhysicsFactory.createCircleBody(physicsWorld, puck, BodyType.DynamicBody, PhysicsFactory.createFixtureDef(1.0f, 0.4f, 0.0f));
    	    	bodyPuck.setUserData("puck");
    	    	bodyPuck.setFixedRotation(true); 
    	    	bodyPuck.setBullet(true);
    	    	attachChild(puck);
    	    		    	    	
    	    	initialPuckX = bodyPuck.getPosition().x;
    	    	
    	    	// This connector also calls setSpeed, so two one-shot timers are queued per
    	    	// update: one from here and one from the right mallet's connector.
    	    	physicsWorld.registerPhysicsConnector(new PhysicsConnector(puck, bodyPuck, true, false) 
    	    	{
    	    		@Override
    	    		public void onUpdate(float pSecondsElapsed) 
    	    		{
    	    			super.onUpdate(pSecondsElapsed);
    	    			 	    	    	
    	    			setSpeed();
    	    		}
    	    	});
    	    }
    	    
    	    
    	    /**
    	     * Each wall is a static box with elasticity 1 and no friction, so the puck bounces off
    	     * at full speed. Each end is split into an upper piece centered at y 438 and a lower
    	     * piece at y 42, and the goal sensors sit past the ends at mid-height.
    	     */
    	    public void createWalls() //creates the top, bottom, left and right walls for the two halfs
    	    {
    	        // walls top    	    	
    	    	wall_top = new Sprite(400, 480, resourcesManager.wall_top, vbom);  
    	    	body_top = PhysicsFactory.createBoxBody(physicsWorld, wall_top, BodyType.StaticBody, PhysicsFactory.createFixtureDef(1e6f, 1.0f, 0.0f)); 
    	    	attachChild(wall_top);
    	    	body_top.setUserData("walltop");
    	    	
    	    	// Gets no body and is never attached; only its bounds matter, for the puck's
    	    	// overlap test.
    	    	wall_top_r = new Sprite(400, 478, resourcesManager.wall_top, vbom); 
    	    	
    	    	// walls bottom
    	    	wall_bottom = new Sprite(400, 0, resourcesManager.wall_bottom, vbom);  
    	    	body_bottom = PhysicsFactory.createBoxBody(physicsWorld, wall_bottom, BodyType.StaticBody, PhysicsFactory.createFixtureDef(1e6f, 1.0f, 0.0f)); 
    	    	attachChild(wall_bottom);
    	    	body_bottom.setUserData("wallbottom");
    	    	
    	    	wall_bottom_r = new Sprite(400, 2, resourcesManager.wall_bottom, vbom);
    	    	 
    	    	 
    	    	//walls left up  
    	    	wall_left_u = new Sprite(-24, 438, resourcesManager.wall_left_u, vbom); 
    	    	body_left_u = PhysicsFactory.createBoxBody(physicsWorld, wall_left_u, BodyType.StaticBody, PhysicsFactory.createFixtureDef(1e6f, 1.0f, 0.0f)); 
    	    	attachChild(wall_left_u);
    	    	body_left_u.setUserData("wallleftu");
    	    	
    	    	wall_left_u_r = new Sprite(1, 453, resourcesManager.wall_left_u_r, vbom);  

    	    	//walls left low
    	    	wall_left_l = new Sprite(-24, 42, resourcesManager.wall_left_l, vbom); 
    	    	body_left_l = PhysicsFactory.createBoxBody(physicsWorld, wall_left_l, BodyType.StaticBody, PhysicsFactory.createFixtureDef(1e6f, 1.0f, 0.0f)); 
    	    	attachChild(wall_left_l);
    	    	body_left_l.setUserData("wallleftl");
    	    	
    	    	wall_left_l_r = new Sprite(1, 27, resourcesManager.wall_left_l_r, vbom); 
    	    	
    	    	
    	    	// walls right up 
    	    	wall_right_u = new Sprite(824, 438, resourcesManager.wall_right_u, vbom);
    	    	body_right_u = PhysicsFactory.createBoxBody(physicsWorld, wall_right_u, BodyType.StaticBody, PhysicsFactory.createFixtureDef(1e6f, 1.0f, 0.0f)); 
    	    	attachChild(wall_right_u);
    	    	body_right_u.setUserData("wallrightu");
    	    	
    	    	wall_right_u_r = new Sprite(800, 453, resourcesManager.wall_right_u_r, vbom);  

    	    	//walls right low
    	    	wall_right_l = new Sprite(824, 42, resourcesManager.wall_right_l, vbom); 
    	    	body_right_l = PhysicsFactory.createBoxBody(physicsWorld, wall_right_l, BodyType.StaticBody, PhysicsFactory.createFixtureDef(1e6f, 1.0f, 0.0f)); 
    	    	attachChild(wall_right_l);
    	    	body_right_l.setUserData("wallrightl");
    	    	
    	    	wall_right_l_r = new Sprite(800, 27, resourcesManager.wall_right_l_r, vbom);
    	    }
    	    
    	    
    	    /**
    	     * SSbutton1 sits at (650, 80) on the right half, rotated 180, and SSbutton2 at (150,
    	     * 400) on the left half. Pressing one arms the orb and hides the other player's button
    	     * until the shot. The grey SSbuttonG sprites share those positions; they are
    	     * registered now but attached only when a player spends the orb.
    	     */
    	    public void powerupControllers()
    	    {
    	    	// load the image for the buttons
    	    	SSbutton1 = new Sprite(650, 80, resourcesManager.SSbutton, vbom){
    	    	     
					 
					@Override
    	    		public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) 
    	    		{  	    		 
    	                // Only a down event acts, and only while orbPossible1 holds.
    	                if (pSceneTouchEvent.isActionDown() && orbPossible1)   
    	                {
    	                	//when the button is pressed the orb is activated for player1
    	                	orbActivatedBy = 1;
    	                	// Blocking player 2 here keeps both players from arming the orb at
    	                	// once; the puck's orb handler gives the button back after the shot.
    	                	orbPossible2 = false;
    	                	SSbutton2.setVisible(false);

    	                	orbActive = true;
    	                	orb2.setVisible(true);
    	                	orb1.setVisible(true);
    	                	ResourcesManager.getInstance().orbMusic.play();
    	                 
    	                }
    	                return true;
    	    		}
    	    	};  
    	    	SSbutton1.setRotation(180);  
    	    	
    	    	SSbuttonG1 = new Sprite(650, 80, resourcesManager.SSbuttonG, vbom){
    	    	    
    	    		public boolean onAreaTouched(TouchEvent touchEvent, 
    	    		  float touchAreaLocalX, float touchAreaLocalY) {
    	    		  if (touchEvent.isActionDown())  
    	    		  {
    	    		   // onBuyPressed builds an Android dialog, so it is posted to the activity's
    	    		   // UI thread, where Android requires views to be created.
    	    		   activity.runOnUiThread(new Runnable()
    	    		   {
    	    		    public void run() 
    	    		    { 
    	    		        onBuyPressed();
    	    		    }
    	    		   });
    	    		  }
    	    		  return true;
    	    		 }
    	    		}; 
    	    	SSbuttonG1.setRotation(180); 
    	    	
    	    	SSbutton2 = new Sprite(150, 400, resourcesManager.SSbutton, vbom){
    	    	    
					@Override
    	    		public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) 
    	    		{  	    		 
    	                if (pSceneTouchEvent.isActionDown()  && orbPossible2)   
    	                {
    	                	//when the button is pressed the same process happens like in the button1
    	                	
    	                	orbActivatedBy = 2;
    	                	orbPossible1 = false;
    	                	SSbutton1.setVisible(false);

    	                	orbActive = true;
    	                	orb2.setVisible(true);
    	                	orb1.setVisible(true);
    	                	ResourcesManager.getInstance().orbMusic.play();
    	                 
    	                }
    	                return true;
    	    		}
    	    	};
    	    	
    	    	SSbuttonG2 = new Sprite(150, 400, resourcesManager.SSbuttonG, vbom){
    	    	     
    	    		public boolean onAreaTouched(TouchEvent touchEvent, 
    	    		  float touchAreaLocalX, float touchAreaLocalY) {
    	    		  if (touchEvent.isActionDown())  
    	    		  {
    	    		   activity.runOnUiThread(new Runnable()
    	    		   {
    	    		    public void run() 
    	    		    { 
    	    		        onBuyPressed();
    	    		    }
    	    		   });
    	    		  }
    	    		  return true;
    	    		 }
    	    		};
    	    	 
    	    	gameHUD.registerTouchArea(SSbutton1);
    	    	
    	    	gameHUD.registerTouchArea(SSbuttonG1);

    	    	gameHUD.registerTouchArea(SSbutton2);

    	    	gameHUD.registerTouchArea(SSbuttonG2);

    	    	gameHUD.attachChild(SSbutton1);

    	    	gameHUD.attachChild(SSbutton2);

    	    }

    	    /**
    	     * Both goals share one sensor fixture definition. Sensors report begin and end
    	     * contacts but exert no force, so the puck slides into the goal area and the listener
    	     * counts it. goal1 sits off the right end at x 840 and goal2 off the left end at x
    	     * -40.
    	     */
    	    public void createGoal()
    	    {
    	    	//creates the two goals as sensor areas
    	    	 
    	    	final FixtureDef areaFixtureDef = PhysicsFactory.createFixtureDef(0f, 0f, 0f);  
    	    	areaFixtureDef.isSensor = true; 
 
    	    	Sprite goal1 = new Sprite(840, 240, resourcesManager.goal, vbom);
    	    		Body bodyGoal1 = PhysicsFactory.createBoxBody(physicsWorld, goal1, BodyType.StaticBody, areaFixtureDef);
    	    		bodyGoal1.setUserData("goal1");
    	    		attachChild(goal1);
    	    		  	    	
    	    	Sprite goal2 = new Sprite(-40, 240, resourcesManager.goal, vbom); 
    	    		Body bodyGoal2 = PhysicsFactory.createBoxBody(physicsWorld, goal2, BodyType.StaticBody, areaFixtureDef);
    	    		bodyGoal2.setUserData("goal2");
    	    		attachChild(goal2); 
    	    			     	    	
    	    } 
    
    /**
     * Compares each body's string user data; every body built in this scene sets one, so the
     * equals calls never see null. A contact matches only when fixture B is the puck and fixture A
     * is the goal or mallet.
     */
    private ContactListener createContactListener() 
    {
    	ContactListener contactListener = new ContactListener() 
    	{
        
    		public void beginContact(Contact contact)
    		{
    			final Fixture fixtureA = contact.getFixtureA();
    			final Fixture fixtureB = contact.getFixtureB();
    			
    			//if the contact happens in between the puck and the first goal the following code gets executed that updates the score and makes a goal affect scene will get visible for some time     			
    			// Once a side has 7 the match is over, and a puck that stays in a goal scores no more.
    			if (fixtureB.getBody().getUserData().equals("puck") && fixtureA.getBody().getUserData().equals("goal1") && score1<7 && score2<7) 
    			{
    				isInsideZone = true;
    				lastGoal = 1;
    				vibrator.vibrate(500);
    				addToScore(1);
    				 // Example: at 6:3, the puck entering goal1 makes it 7:3; this check then sees
    				 // a 7, and the winning sound plays instead of the goal sound.
    				 if(!(score1<7 && score2<7))
    				{
    					ResourcesManager.getInstance().winningMusic.play();
    				}
    				else
    				{
    					ResourcesManager.getInstance().goalMusic.play();
    				}
    				
    						
    			}
    			else if (fixtureB.getBody().getUserData().equals("puck") && fixtureA.getBody().getUserData().equals("goal2") && score1<7 && score2<7) 
    			{
    				isInsideZone = true;
    				lastGoal = 2;
    				vibrator.vibrate(500);
    				addToScore(1); 
    				 if(!(score1<7 && score2<7))
    				{
    					ResourcesManager.getInstance().winningMusic.play();
    				}
    				else
    				{
    					ResourcesManager.getInstance().goalMusic.play();
    				}
    			}
    			else if(fixtureB.getBody().getUserData().equals("puck") && (fixtureA.getBody().getUserData().equals("player1")||fixtureA.getBody().getUserData().equals("player2")))
    			{
    				ResourcesManager.getInstance().puckMalletMusic.play();
    			}
    		}

			public void endContact(Contact contact) 
    		{
				final Fixture fixtureA = contact.getFixtureA();
				final Fixture fixtureB = contact.getFixtureB();  
				
				//when the puck leaves a goal it is reset, unless the game is already won     			
    			if (fixtureB.getBody().getUserData().equals("puck") && fixtureA.getBody().getUserData().equals("goal1")) 
    			{
    				isInsideZone = false; 
    				// With a side at 7 the puck stays where it is, and the win text's delay ends
    				// the match.
    				if(!(score1<7 && score2<7))
    				{
    					
    				}
    				else
    				{
    					// resetPuck defers the move to an update handler, since Box2D does not
    					// allow a body to be repositioned inside the step that reports this
    					// contact.
    					resetPuck();
    				}
    						
    			}
    			else if (fixtureB.getBody().getUserData().equals("puck") && fixtureA.getBody().getUserData().equals("goal2")) 
    			{
    				isInsideZone = false;
    				if(!(score1<7 && score2<7))
    				{
    					
    				}
    				else
    				{
    					resetPuck();
    				} 
    			}
    		}

			// preSolve and postSolve are required by the ContactListener interface; nothing here
			// changes a contact during the step.
			@Override
			public void preSolve(Contact contact, Manifold oldManifold) 
			{ 
				
			}

			@Override
			public void postSolve(Contact contact, ContactImpulse impulse) 
			{ 
				
			} 
    	};
    	
    	return contactListener; 
    }
    
 
    /**
     * Converts the target from pixels to meters and sets a velocity that would cover the remaining
     * gap in 0.05 s, three fixed steps at 60 per second. Example: body at x = 20 m and target at
     * 21 m give dx = 1 and an x velocity of 20 m/s. A target outside the open range 450..745 by
     * 50..430 pixels leaves the old velocity in place.
     */
    public void setposP1(  )
    {
    	//making the mallet mobile
    	
    	final float newX1 = touchX1/PIXEL_TO_METER_RATIO_DEFAULT; //conversion of the screen position to physics world units
    	final float newY1 = touchY1/PIXEL_TO_METER_RATIO_DEFAULT; //conversion of the screen position to physics world units

    	float dy = newY1-bodyP1.getPosition().y;
    	float dx = newX1-bodyP1.getPosition().x;
    	
    	if(newX1< 745/PIXEL_TO_METER_RATIO_DEFAULT && newX1 > 450/PIXEL_TO_METER_RATIO_DEFAULT && newY1 > 50/PIXEL_TO_METER_RATIO_DEFAULT && newY1 < 430/PIXEL_TO_METER_RATIO_DEFAULT) //adjusting the edge of the screen
    	{
    		bodyP1.setLinearVelocity(dx/0.05f, dy/0.05f);  //calculating the suitable velocity follow the hand
    	} 
    	if(newX1 == bodyP1.getPosition().x && newY1 == bodyP1.getPosition().y)
    	{
    		bodyP1.setLinearVelocity(0f, 0f);
    		unregisterUpdateHandler(this);  
    	}
    		
    }
    
    /**
     * Same as setposP1 for the left mallet, with the x range 55..350 pixels, about 1.72..10.94 m
     * at 32 pixels per meter.
     */
    public void setposP2(  )
    {
    	//making the mallet mobile
    	
    	final float newX2 = touchX2/PIXEL_TO_METER_RATIO_DEFAULT; 
    	final float newY2 = touchY2/PIXEL_TO_METER_RATIO_DEFAULT;

    	float dy = newY2-bodyP2.getPosition().y;
    	float dx = newX2-bodyP2.getPosition().x;
    	
    	if(newX2< 350/PIXEL_TO_METER_RATIO_DEFAULT && newX2 > 55/PIXEL_TO_METER_RATIO_DEFAULT && newY2 > 50/PIXEL_TO_METER_RATIO_DEFAULT && newY2 < 430/PIXEL_TO_METER_RATIO_DEFAULT)
    	{
    		bodyP2.setLinearVelocity(dx/0.05f, dy/0.05f); 
    	}
    	if(newX2 == bodyP2.getPosition().x && newY2 == bodyP2.getPosition().y)
		{
			bodyP2.setLinearVelocity(0f, 0f);
			unregisterUpdateHandler(this);
		} 
    		
    }
    
    public void setSpeed() //continiously calls setposP1 and  setposP2 to make the mallets and the puck mobile
    {  
    	 
    	// A one-shot timer with a tiny delay, so the work runs on the next update; it removes
    	// itself once it fires.
    	registerUpdateHandler(new TimerHandler(0.0001f, new ITimerCallback() 
    	{
    		@Override
    		public void onTimePassed(final TimerHandler pTimerHandler) 
    		{
    			 // Removing the timer first makes it one-shot. Both mallet velocities are then
    			 // recomputed from the latest targets, and the trail emitter is moved to the
    			 // puck's pixel position.
    			 unregisterUpdateHandler(pTimerHandler);
    			 setposP1();          
    	         setposP2();
    	         try  
    	         {
    	        	 
    	        	 pointParticleEmitter.setCenter(bodyPuck.getPosition().x*PIXEL_TO_METER_RATIO_DEFAULT,bodyPuck.getPosition().y*PIXEL_TO_METER_RATIO_DEFAULT); 
    	        	  
    	         } 
    	         catch (Exception e) 
    	         {
    	        	  
    	         }
    		}
    }));
}
    
    /**
     * Queues a one-shot update handler that moves the puck and zeroes its velocity outside the
     * physics step. At 32 pixels per meter the targets are x 200 after goal2, x 600 after goal1
     * and x 400 before any goal, all at y 240.
     */
    public void resetPuck()
    {
    	registerUpdateHandler(new IUpdateHandler()
    	{
    		@Override
    		public void reset() {}

    		@Override  
    		public void onUpdate(float pSecondsElapsed) 
    		{ 
    			if(lastGoal == 2)
    			{
    				bodyPuck.setTransform( 6.25f, 7.5f, bodyPuck.getAngle()); //puck goes to the left half
    			}
    			else if(lastGoal == 1)
    			{
    				bodyPuck.setTransform( 18.75f, 7.5f, bodyPuck.getAngle());  //puck goes to the right half
    			}
    			else if(lastGoal == 0)
    			{
    				bodyPuck.setTransform( 12.5f, 7.5f, bodyPuck.getAngle());   //puck goes to the centre
    			}
    			unregisterUpdateHandler(this);
    			// Zeroing the velocity after the move keeps the puck from carrying its goal-entry
    			// speed into the restart.
    			bodyPuck.setLinearVelocity(0f, 0f); 
    		} 
    	});  
    }
    
    /**
     * Handles touches that no mallet touch area consumed, and the screen half picks the mallet: x
     * above 400 drives the right mallet, x below 400 the left one, and an event at exactly 400
     * drives neither. Up or cancel anywhere stops both mallets by setting their targets to where
     * they already are.
     */
    @Override
	public boolean onSceneTouchEvent(Scene pScene, final TouchEvent pSceneTouchEvent) 
    { 
    	boolean handled = true;    
    	if(pSceneTouchEvent.getAction()== TouchEvent.ACTION_MOVE || pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
    	{
    		// Body changes run on the update thread, the same thread as the physics step. The
    		// coordinates are read now: the engine recycles the event once this method returns.
    		final float eventX = pSceneTouchEvent.getX();
    		final float eventY = pSceneTouchEvent.getY();
    		engine.runOnUpdateThread(new Runnable()
    		{
		    	public void run()
		    	{
		    		if(eventX>400)
		    		{
						touchX1 = eventX;
		    			touchY1 = eventY;
		    			
			    			 
		    			if(touchX1>=745) //adjusting the edge of the screen along x axis
		    			{
		    				touchX1 = 744;
		    			}
		    		   else if(touchX1<=450)
		    			{
		    				touchX1 = 451;
		    			} 
		    			if(touchY1>=430) //adjusting the edge of the screen along y axis
		    			{
		    				touchY1 = 429;
		    			} 
		    		   else if(touchY1<=50)
		    			{
		    				touchY1 = 51;
		    			} 
		    			setposP1();
		    		}
		    		if(eventX<400)
		    		{		    		
		    			touchX2 = eventX;
		    			touchY2 = eventY;
		    			
		    			if(touchX2>=350) //adjusting the edge of the screen along x axis
		    			{
		    				touchX2 = 349;
		    			}
		    		   else if(touchX2<=55)
		    			{
		    				touchX2 = 56;
		    			} 
		    			if(touchY2>=430) //adjusting the edge of the screen along y axis
		    			{
		    				touchY2 = 429;
		    			} 
		    		   else if(touchY2<=50)
		    			{
		    				touchY2 = 51;
		    			} 
		    			setposP2();
		    		}
		      }
		    });
    	}
    	else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP | pSceneTouchEvent.getAction()== TouchEvent.ACTION_CANCEL) 
    	{
    		engine.runOnUpdateThread(new Runnable()
    		{
		    	public void run()
		    	{	    		  
					touchX1 =  bodyP1.getPosition().x*PIXEL_TO_METER_RATIO_DEFAULT;
	    			touchY1 = bodyP1.getPosition().y*PIXEL_TO_METER_RATIO_DEFAULT;
	    			setposP1();
	    			touchX2 =  bodyP2.getPosition().x*PIXEL_TO_METER_RATIO_DEFAULT; 
	    			touchY2 = bodyP2.getPosition().y*PIXEL_TO_METER_RATIO_DEFAULT;
	    			setposP2();
		      }
		    });
    	}
    	else
    	{
    		handled = false;
    	}
    	return handled;
    } 
}
