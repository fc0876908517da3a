/*
 * A one-lane tutorial in which the player drags a mallet to hit a puck into a goal sensor at the
 * left end, inside a zero-gravity Box2D world stepped at a fixed 60 Hz. createScene builds the
 * background, physics world, mallet, puck, goal and walls in that order, since every body creation
 * needs physicsWorld. Touch events on the mallet set a shared target point, and setposP1 installs
 * an update handler that steers the kinematic mallet body toward it each frame. A contact listener
 * plays sounds and returns to the menu when the puck enters the goal; the back key also returns to
 * the menu.
 */
package com.cydevio.powerplayhockey.lite.scene;

import static org.andengine.extension.physics.box2d.util.constants.PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.cydevio.powerplayhockey.lite.base.BaseScene;
import com.cydevio.powerplayhockey.lite.manager.ResourcesManager;
import com.cydevio.powerplayhockey.lite.manager.SceneManager;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.util.GLState;

public class InstructionsScene extends BaseScene 
{
	Sprite puck;
	Sprite player1;
	Body bodyPuck;
	Body bodyP1;
	private PhysicsWorld physicsWorld;
	Body body_goal2, body_top, body_bottom, body_right;
	/**
	 * Touch target in scene pixels, written by the mallet's touch handler and read by the steering
	 * handler every frame.
	 */
	float touchX1, touchY1;
	/**
	 * Holds the one active steering handler so setposP1 can remove it before installing the next.
	 */
	private IUpdateHandler malletHandler;
	
	@Override
	public void createScene() 
	{
		createBackground();
		createPhysics();
		createPlayer1();
		createPuck();
		createGoal();
		createWalls();
	}

	@Override
	public void onBackKeyPressed() 
	{
		SceneManager.getInstance().loadMenuSceneFromInstructions(engine);
	}

	@Override
	public SceneManager.SceneType getSceneType() 
	{
		return null;
	}

	@Override
	public void disposeScene() 
	{
		
	}
	
	public void createBackground()
	{
		attachChild(new Sprite(400, 240, resourcesManager.instructions_background_region, vbom)
        {
            @Override
            protected void preDraw(GLState pGLState, Camera pCamera) 
            {
                super.preDraw(pGLState, pCamera);
                pGLState.enableDither();
            }
        });
	}
	
	private void createPhysics()
	{
		// A zero gravity vector gives a top-down table; registering the world as an update handler
		// makes it step with the scene.
		physicsWorld = new FixedStepPhysicsWorld(60, new Vector2(0, 0), false);
		physicsWorld.setContactListener(createContactListener());
		registerUpdateHandler(physicsWorld);
	}
	
	public void createPlayer1()
	{
		 // Starts at (700, 18), on the lane's centre line between the walls at y = -1 and y = 36.
		 player1 = new Sprite(700, 18, resourcesManager.player1, vbom)
         {
     		public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
     		{	
     			final int eventaction=pSceneTouchEvent.getAction();
     			switch(eventaction)
     			{
     				case TouchEvent.ACTION_MOVE:
     					// Clamp example: a touch at (760, 25) becomes (744, 18), while y = 18.5 is
     					// kept, so y stays strictly between 17 and 19 and x at most 744.
     					touchX1 = pSceneTouchEvent.getX();
     					touchY1 = pSceneTouchEvent.getY();
     					if(touchX1 >=745){touchX1=744;}
     					if(touchY1 >=19){touchY1=18;}
     					else if(touchY1 <=17){touchY1=18;}
     					setposP1();
     					break;
     					
     				case TouchEvent.ACTION_DOWN:
     					// Down, up and cancel retarget the mallet to its own body position (meters
     					// times the ratio gives pixels), so it stops chasing the last move target.
     					touchX1 = bodyP1.getPosition().x*PIXEL_TO_METER_RATIO_DEFAULT;
     					touchY1 = bodyP1.getPosition().y*PIXEL_TO_METER_RATIO_DEFAULT;
     					setposP1();
     					break;
     					
     				case TouchEvent.ACTION_UP:
     					touchX1 = bodyP1.getPosition().x*PIXEL_TO_METER_RATIO_DEFAULT;
     					touchY1 = bodyP1.getPosition().y*PIXEL_TO_METER_RATIO_DEFAULT;
     					setposP1();
     					break;
     					
     				case TouchEvent.ACTION_CANCEL:
     					touchX1 = bodyP1.getPosition().x*PIXEL_TO_METER_RATIO_DEFAULT;
     					touchY1 = bodyP1.getPosition().y*PIXEL_TO_METER_RATIO_DEFAULT;
     					setposP1();
     					break;
     			}
     			return true;
     	  }
         }; 
        // As a kinematic body it moves only by the velocity setposP1 gives it and is not pushed
        // back by the puck; the fixture has density 10, elasticity 0 and friction 10000000.
        bodyP1 = PhysicsFactory.createCircleBody(physicsWorld, player1, BodyDef.BodyType.KinematicBody, PhysicsFactory.createFixtureDef(10, 0, 10000000));
        bodyP1.setUserData("player1");
        bodyP1.setFixedRotation(true);
        bodyP1.isSleepingAllowed();
        bodyP1.setLinearDamping(1000000000);

        attachChild(player1);
        
        registerTouchArea(player1);
        // Binding keeps move events routed to the mallet after the finger slides off the sprite.
        setTouchAreaBindingOnActionDownEnabled(true);
        setTouchAreaBindingOnActionMoveEnabled(true);
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(player1, bodyP1, true, false));
	}
	
	public void createPuck()
	{
        puck = new Sprite(600, 18, resourcesManager.puck, vbom);
        // Dynamic puck with density 1, elasticity 0.7 and no friction.
        bodyPuck = PhysicsFactory.createCircleBody(physicsWorld, puck, BodyDef.BodyType.DynamicBody, PhysicsFactory.createFixtureDef(1 ,0.7f, 0));
        bodyPuck.setUserData("puck");
        // Bullet mode turns on continuous collision detection for the puck, limiting tunnelling at
        // high speed.
        bodyPuck.setBullet(true);
        bodyPuck.setFixedRotation(true);
        
        attachChild(puck);
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(puck, bodyPuck, true, false));
	}
	
	public void createGoal()
	{
        final FixtureDef areaFixtureDef = PhysicsFactory.createFixtureDef(0, 0, 0);
        // A sensor reports contacts without a collision response, so the puck passes into the goal
        // while beginContact still fires.
        areaFixtureDef.isSensor = true;
        // 1 px wide and 36 px tall at x = 25, covering the lane from y = 0 to 36; alpha 0 keeps it
        // invisible.
        final Rectangle goal2 = new Rectangle(25, 18, 1, 36, vbom);
        goal2.setColor(250, 0, 0, 0);
        body_goal2 = PhysicsFactory.createBoxBody(physicsWorld, goal2, BodyDef.BodyType.StaticBody, areaFixtureDef);
        body_goal2.setUserData("goal2");
        attachChild(goal2);
	}
	
	public void createWalls()
	{
        // The lane is bounded by top at y = 36 and bottom at y = -1, each 800 px wide, and right
        // at x = 775; the left end holds only the goal sensor.
        final Rectangle top = new Rectangle(400, 36, 800, 1, vbom);
        top.setColor(0, 0, 0, 0);
        body_top = PhysicsFactory.createBoxBody(physicsWorld, top, BodyDef.BodyType.StaticBody, PhysicsFactory
                        .createFixtureDef(1000000, 1f, 0));
        attachChild(top);
        body_top.setUserData("top");
        
        final Rectangle bottom = new Rectangle(400, -1, 800, 1, vbom);
        bottom.setColor(250, 0, 0, 0);
        body_bottom = PhysicsFactory.createBoxBody(physicsWorld, bottom, BodyDef.BodyType.StaticBody, PhysicsFactory
                        .createFixtureDef(1000000, 1f, 0));
        attachChild(bottom);
        body_bottom.setUserData("bottom");
        
        final Rectangle right = new Rectangle(775, 18, 1, 36, vbom);
        right.setColor(250, 0, 0, 0);
        body_right = PhysicsFactory.createBoxBody(physicsWorld, right, BodyDef.BodyType.StaticBody, PhysicsFactory
                        .createFixtureDef(1000000, 1f, 0));
        attachChild(right);
        body_right.setUserData("right");
	}
	
	private ContactListener createContactListener() 
	{
	    ContactListener contactListener = new ContactListener() 
	    {
	        public void beginContact(Contact contact) 
	        {
	            final Fixture a = contact.getFixtureA();
	            final Fixture b = contact.getFixtureB();

	            // Only the ordering with the puck as fixture B is matched; a contact reported with
	            // the fixtures swapped plays no sound and does not end the lesson.
	            if (b.getBody().getUserData().equals("puck") && a.getBody().getUserData().equals("goal2")) 
	            {
	                ResourcesManager.getInstance().goalMusic.play();
	            	// This only registers a timer, so the scene switch happens on a later update,
	            	// outside the physics step.
	            	SceneManager.getInstance().loadMenuSceneFromInstructions(engine);
	            } 
	            else if(b.getBody().getUserData().equals("puck") && a.getBody().getUserData().equals("player1"))
	            {
	                ResourcesManager.getInstance().puckMalletMusic.play();
	            }
	        }
	        
	        public void endContact(Contact contact) 
	        {
	            final Fixture a = contact.getFixtureA();
	            final Fixture b = contact.getFixtureB();

	            if (b.getBody().getUserData().equals("puck") && a.getBody().getUserData().equals("player1")) 
	            {

	            }
	        }
	        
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
	
	// Drives the mallet towards the touch point (pixels / 32 = meters) until it gets there
	public void setposP1() 
	{
		// Replacing rather than adding keeps at most one steering handler active, the one from the
		// latest touch event.
		unregisterUpdateHandler(malletHandler);
		registerUpdateHandler(malletHandler = new IUpdateHandler() 
   	 {
		@Override
		public void reset() 			{	}
		
		@Override
		public void onUpdate(float pSecondsElapsed) 		
		{
				final float touchXS = touchX1/PIXEL_TO_METER_RATIO_DEFAULT;
				final float touchYS = touchY1/PIXEL_TO_METER_RATIO_DEFAULT;
				final float diffY =touchYS-bodyP1.getPosition().y;
				final float diffX =touchXS-bodyP1.getPosition().x;
				
					// With 32 pixels per meter these bounds are 745, 15 and 430 px; outside this
					// box the velocity is left unchanged.
					if(touchXS < 23.28125 && touchXS >0 && touchYS >0.46875 && touchYS <13.4375)
					{
						// This velocity would close the gap in 0.08 s, so at 60 steps per second
						// each step covers about a fifth of it; a 1 m gap gives 12.5 m/s and a
						// first step of about 0.21 m.
						bodyP1.setLinearVelocity(diffX/0.08f,diffY/0.08f);
					}
					// Each touch event replaces the handler. It removes itself only when the
					// position equals the target exactly.
					if(touchXS == bodyP1.getPosition().x && touchYS == bodyP1.getPosition().y)
					{
						bodyP1.setLinearVelocity(0,0);
						unregisterUpdateHandler(this);
					}
		}
		} );	
	}
}
