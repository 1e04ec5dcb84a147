/*
 * Player character run as a state machine once per frame. update first calls updateState, unless
 * gameState is 18, to turn key presses into state changes. It then moves the hero and picks the
 * animation group, frame and image for the state, and finally derives drawFrame. draw uses
 * drawFrame to blit from one of seven sheets with a per-entry offset, mirrored or rotated through
 * flip. Support comes from GameCanvas.heroCollided, which Element collision sets. A hurt flag set
 * by bullets costs health. update must run before draw, because draw reads only what update
 * computed.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Hero
{
    //Variables    
    private GameCanvas game;
    /**
     * posX/posY is the anchor that the per-entry offsets are added to when drawing; width and
     * height form the box that Element collision tests against.
     */
    public int posX,posY,width,height;
    /**
     * state is switched on in updateState and update. animState selects a group in animFrames and
     * frame the entry within it, imageIndex selects the sheet in images, and speed is horizontal
     * pixels per update. direction is 1 for right; any other value draws with offsetsLeft.
     */
    public byte direction=1,frame,frameTimer,drawFrame,speed,state,imageIndex,animState=0;
    /**
     * stepCount counts the 8-pixel rises of a jump or spin, and stepLimit caps them.
     */
    public int stepCount,stepLimit;
    /**
     * stepDone marks the top of a rise. hurt is set by a bullet hit, and grounded turns the
     * falling state into the death pose.
     */
    public boolean grounded,stepDone,hurt=false;
    /**
     * Counts the 16 updates of a hurt spell; draw skips odd values, so the hero blinks.
     */
    private byte hurtTimer=0;
    /**
     * The drawRegion transform: 0 when facing right, 2 (mirror) when facing left, or a rotation
     * from spinTransforms while spinning.
     */
    private byte flip;
    public static Image[] images;
    /**
     * Transform values for the spin. Row 0 is read with frameTimer cycling 3, 2, 1, giving 5, 3
     * and 6, the MIDP rotations by 90, 180 and 270 degrees.
     */
    public byte[][] spinTransforms=new byte[][]{{0,6,3,5},{2,7,1,4}};
    
    //x,y,w,h of each frame; animFrames holds the first frame of each animation
    public short[] sourceRects=new short[]{
		0,1,23,18,  //0 idle
		23,0,22,19,

		45,4,27,15, //1 walk
		72,3,28,16,
		100,0,32,19,
		132,6,32,13,
		164,4,31,15,
		195,4,27,15,
		222,0,22,26,

		0,17,26,20, //2 jump
		26,3,19,34,
		45,3,20,34,
		65,17,27,20,
		92,6,25,31,
		117,3,23,34,
		140,0,21,37,
		161,9,18,28,
		179,20,21,17,

		0,14,23,30, //3 eg hang
		23,12,23,32,
		46,2,16,42,
		62,0,16,44,
		78,3,17,41,
		95,13,20,31,
		115,18,23,26,
		138,25,26,19,

		0,0,63,41,  //4 hang
		63,0,50,58,
		113,0,40,61,

		0,2,52,35,  //5 roll
		52,0,34,37,
		86,8,33,29,
		119,7,28,30,
		147,6,31,31,
		178,7,30,30,
		208,5,31,32,
		239,5,48,32,

		0,8,52,36,  //6
		52,12,51,32,
		103,4,58,40,
		161,0,63,44,
		224,6,48,38,

		23,2,32,24, //7 death
		23,2,32,24,
		56,6,35,20,
		91,10,41,16,

		0,0,31,24,  //8 pole swing
		31,0,25,29,
		56,0,23,32,
		79,0,26,32,
		56,0,23,32,
		31,0,25,29,
		105,0,17,17,

		0,4,28,21,  //9 roar
		28,7,27,18,
		55,2,32,23,
		87,0,33,25,
		120,3,26,22,
		28,7,27,18
		};
    /**
     * An (x, y) pair per entry of sourceRects, in the same order, added to posX/posY when facing
     * right. For example, entry 12 (jump frame 3) takes source rect 65,17,27,20 and is drawn at
     * posX - 5, posY - 31.
     */
    private byte[] offsetsRight=new byte[]{
                   0,0,      //0 idle
                   1,-1,
                  
                   -1,6,     //1 walk
                   -1,4,
                   -7,1,
                   -10,3,
                   -9,5,
                   -5,6,
                   -8,2,
                   
                   -3,-5,    //2 jump
                   -1,-28,
                   -2,-32,
                   -5,-31,
                   -2,-38,
                   0,-36,
                   5,-37,
                   2,-23,
                   2,-1,
                   
                   0,-3,     //3 eg hang
                   7,-2,
                   11,-3,
                   10,-8,
                   10,-11,
                   9,-6,
                   8,-13,
                   14,-18,
                   
                   -19,0,    //4 hang
                   -6,0,
                   -21,0,
                   
                   7,0,      //5 roll
                   7,0,
                   15,0,
                   11,0,
                   16,0,
                   0,0,
                   0,0,
                   0,0,
                     
                   -5,-3,    //6
                   -4,0,
                   -2,-4,
                   -1,-6,
                   0,-4,
                    
                   10,0,     //7 death
                   10,0,
                   5,10,
                   4,16,
                    
                   -29,-13,  //8 pole swing
                   -22,-2,
                   -14,-2,
                   -7,-2,
                   -14,-2,
                   -22,-2,
                   0,-14,

                   -5,-3,    //9 roar
                   -4,0,
                   -2,-4,
                   -1,-6,
                   0,-4,
                   -4,0
                };
    
    /**
     * The same layout, used for every direction other than 1. The sheet is mirrored then, so these
     * pairs differ from the right-facing ones.
     */
    private byte[] offsetsLeft=new byte[]{
                    0,1,      //0 idle
                    0,0,
                  
                    -6,4,     //1 walk
                    -4,2,
                    -9,-2,
                    -8,5,
                    -6,8,
                    -3,4,
                    0,-2,
                   
                    -2,-5,    //2 jump
                    7,-28,
                    9,-32,
                    -2,-31,
                    -2,-38,
                    0,-36,
                    -2,-37,
                    8,-23,
                    2,-1,
                    
                    -7,-1,    //3 eg hang
                    -14,0,
                    -11,-3,
                    -10,-8,
                    -11,-11,
                    -13,-6,
                    -15,-13,
                    -24,-18,
                    
                    -1,1,     //4 hang
                    -32,1,
                    -2,1,
                                        
                    1,0,      //5 roll
                    -5,0,
                    -7,0,
                    -15,0,
                    -7,0,
                    0,0,
                    0,0,
                    0,0,
                    
                    0,-3,     //6
                    0,0,
                    -7,-4,
                    -9,-6,
                    -3,-4,
                    
                    -25,0,    //7 death
                    -25,0,
                    -33,10,
                    -34,16,
                    
                    1,-13,    //8 pole swing
                    2,-2,
                    -5,-2,
                    -15,-2,
                    -5,-2,
                    2,-2,
                    0,-14,

                    0,-3,     //9 roar
                    0,0,
                    -7,-4,
                    -9,-6,
                    -3,-4,
                    0,0
                };
    
    /**
     * The first entry of each animation group in sourceRects, indexed by animState. The groups
     * hold 2, 7, 9, 8, 3, 8, 5, 4, 7 and 6 entries, 59 in all, so sourceRects has 236 values and
     * each offset table has 118.
     */
    public byte[] animFrames=new byte[]{0,2,9,18,26,29,37,42,46,53};
    
    /*| -----ANIMATION NO-----
     * | 0----> idle
     * | 1----> walk
     * | 2----> jump
     * | 3----> eg hang
     * | 4----> hang
     * | 5----> roll
     * | 7----> death
     * | 8----> pole swing
     * | 9----> roar
     */
    
    //Constructor  
 
    public Hero(int x,int y,int w,int h,int dir,GameCanvas game)
    {
        // Only position, size and direction are set; state, frame and speed start at 0. images is
        // static and filled by loadImages, which must run before the first draw.
        this.game = game;
        this.posX = x;
        this.posY = y;
        this.width = w;
        this.height = h;
        this.direction = (byte)dir;
        
    }
    
    /**
     * Loads the sheets used by imageIndex: 0 for idle and walk, 1 for jump and fall, 2 for edge
     * hang, 3 for death, 4 for pole swing, 5 for hang and roll, and 6 for roar. A failed load is
     * only logged, and every slot after it stays null.
     */
    public static void loadImages()
    {
        try
        {
            images=new Image[7];
            images[0] = Image.createImage("/h_st_run.png");
            images[1] = Image.createImage("/h_jump.png");
            images[2] = Image.createImage("/h_eg_hang.png");  
            images[3] = Image.createImage("/h_die.png"); 
            images[4] = Image.createImage("/h_poleRoll.png"); 
            images[5] = Image.createImage("/h_hang_roll.png");
            images[6] = Image.createImage("/hero_roar.png");
        }
        catch(Exception ex)
        {System.out.println("Error in Hero Image Creation :" + ex.toString());}
    }

    /**
     * Turns input into state changes before update moves the hero; the numbers are the key bit
     * values that GameCanvas.isPressed, isHeld and isReleased take. Only states 0, 1, 2, 3, 6, 7,
     * 8 and 11 react to input here; the others are advanced by update alone.
     */
    private void updateState()
    {
        try
        {
            switch(state)
            {
            case 0://stopped
                // Either direction key starts a walk, but the checks below run in the same call,
                // so a jump, roar or roll press that frame replaces the walk.
                if(GameCanvas.isPressed(4)||GameCanvas.isHeld(4))
                {
                    state = 1;
                    direction = 1;
                }
                else if(GameCanvas.isPressed(64)||GameCanvas.isHeld(64))
                {
                    state = 1;
                    direction = -1;
                }

                // Key 1 jumps in the current direction at 8 px per update, and keys 128 and 2 also
                // set the direction and jump at 12. Each rises five times by 8 px, which is 40 px.
                // Frame -1 lets the jump branch of update step it to 0 first.
                if(GameCanvas.isPressed(1))//jumping
                {
                    state = 2;
                    frame = -1;                    
                    stepLimit = 5;
                    stepCount = 0;
                    speed = 8;
                    stepDone=false;
                }
                else if(GameCanvas.isPressed(128))//left jump
                {
                    state = 2;
                    frame = -1;                    
                    stepLimit = 5;
                    stepCount = 0;              
                    stepDone=false;
                    direction = -1;      
                    speed=12;
                }
                else if(GameCanvas.isPressed(2))//right jump
                {
                    state = 2;
                    frame = -1;
                    
                    stepLimit = 5;
                    stepCount = 0;
                    stepDone=false;
                    direction = 1;
                    speed=12; 
                }
                else if(GameCanvas.isPressed(256))
                {
                    // Key 256 starts the roar (state 10) and key 2048 the roll (state 12), both
                    // from frame 0.
                    state = 10;
                    frame = 0;
                }
                else if(GameCanvas.isPressed(2048))
                {
                    state = 12;
                    frame = 0;
                }
                break;
            
            case 1://walking
                // A release resets to idle, but the held checks that follow put the hero straight
                // back into a walk while either direction key is still down.
                if(GameCanvas.isReleased(4)||
                GameCanvas.isReleased(64))
                {
                    state = 0;
                    frame = 0;
                    frameTimer = 0;
                }
                if(GameCanvas.isHeld(4))
                {
                    state = 1;
                    direction = 1;
                }
                else if(GameCanvas.isHeld(64))
                {
                    state = 1;
                    direction = -1;
                }

                // While walking, a jump always uses speed 8; a roar can start but a roll cannot.
                if(GameCanvas.isPressed(1))//jump up...
                {
                    state = 2;
                    frame = -1;
                    
                    stepLimit = 5;
                    stepCount = 0;
                    stepDone=false;
                    speed=8;                    
                }
                else if(GameCanvas.isPressed(256))
                {
                    state = 10;
                    frame = 0;                    
                }
               
                break;
            
                case 2://jumping        
                    // While key 1 stays held, stepLimit grows by one per update up to 5. Jumps
                    // that start at 2 (off a hang) therefore rise higher the longer the key is
                    // held, and jumps that start at 5 are unchanged.
                    if(GameCanvas.isHeld(1))
                    { if(stepLimit<5)stepLimit++;} //variable height jumping
                    else
                    {return;}                   
                   
                    break;
                    
                case 3://eg hang...            
                    if(GameCanvas.isPressed(1))
                    {
                        // Key 1 climbs from the edge hang: when a checkpoint is set, the hero
                        // moves there and plays the climb of state 16; otherwise he takes state 4.
                        if(GameCanvas.checkpointSet)
                        {
                            state=16;
                            posX = game.checkpointX;
                            posY = game.checkpointY;
                        }
                        else
                        {state = 4; frame = 0;}
                    }
                    else if(GameCanvas.isPressed(16))//drop
                    {                       
                       state = 6;
                       this.posY+=4;
                    }
                    else if(direction > 0 && (GameCanvas.isPressed(64)||
                       GameCanvas.isPressed(128)))//jump forward     
                    {
                        state = 2;
                        direction = -1;
                        frame = -1;                    

                        stepLimit = 2;
                        stepCount = 0;
                        speed=8;
                        stepDone=false;
                    }
                    else if(direction < 0 && (GameCanvas.isPressed(4)||
                       GameCanvas.isPressed(2)))//jump forward backward
                    {
                        state = 2;
                        direction = 1;
                        frame = -1;                    

                        stepLimit = 2;
                        stepCount = 0;
                        speed=8;
                        stepDone=false;
                    }
                break;
                
                case 6://falling
                    // Speed is reset every update, so a fall drifts sideways at 4 px only while a
                    // direction key is held. With a checkpoint set, that key instead moves the
                    // hero to the checkpoint in the edge-hang state.
                    speed=0;
                    if(GameCanvas.isHeld(4)||
                      GameCanvas.isHeld(2))  
                    {
                        if(GameCanvas.checkpointSet)
                        {
                            state=3;
                            posX = game.checkpointX;
                            posY = game.checkpointY;                  
                            frame=-1;              
                        }
                       direction = 1; 
                       speed=4;
                       
                    }
                    else if(GameCanvas.isHeld(64)||
                      GameCanvas.isHeld(128))
                    {                       
                        if(GameCanvas.checkpointSet)
                        {
                            state=3;
                            posX = game.checkpointX;
                            posY = game.checkpointY;
                            frame=-1;              
                        }                       
                        direction = -1; 
                        speed=4;
                    }
                break;
                    
                case 7://hang
                    if(GameCanvas.isPressed(1)
                        ||GameCanvas.isPressed(4)
                        ||GameCanvas.isPressed(64))
                    {//climb up                    
                        // Climbing out of a hang shifts the hero 32 px in the facing direction and
                        // finishes as a short two-step jump at speed 3.
                        speed=3;
                        if(direction == 1)
                        {this.posX += 32;}
                        else {this.posX -= 32;}                    

                        state = 2;
                        frame = 0;                    

                        stepLimit = 2;
                        stepCount = 0;

                        stepDone=false;                     
                    } 
                    else if(GameCanvas.isPressed(16))
                    {//drop
                        state = 6;
                        frame = 0;
                        speed=0;
                        this.posY+=4;
                    }
                break;
                
                case 8://pole swing
                    if(GameCanvas.isPressed(4)||
                      GameCanvas.isPressed(64))
                    {
                        // Leaving the pole launches the spin of state 9: four 8-pixel rises at 8
                        // px per update. frameTimer is cleared so the rotation cycle starts from
                        // 3.
                        speed = 8;
                        
                        state = 9;
                        frame = -1;                    
                        
                        stepLimit = 4;
                        stepCount = 0;                        
                        stepDone=false;
                        frameTimer=0;
                    }  
                break;
                
                case 11://rolling
                    // State 11 is the pose at the end of a roll. Input resets it to idle, and
                    // update then runs state 0 in the same call.
                    state=0;
                    frame=0;
                    frameTimer=0;
                    return;
                
            }
        }
        
        catch(Exception ex)
        {System.out.println("err in updateHero>>"+ex);}
       
    }
    
    /**
     * Advances one frame: input first, then the camera anchor, the state's movement and animation,
     * drawFrame and the hurt timer. Exceptions are logged together with the current state.
     */
    public final void update()
    {
        try
        {
            if(game.gameState != 18){updateState();}
           
            // Facing right sets cameraX to half the screen width minus the hero width, and facing
            // left to exactly half. cameraY is set to half the screen height except in levelMode
            // 4.
            if(direction==1){flip=0;
            game.cameraX = (GameCanvas.screenWidth>>1)-width;
            if(GameCanvas.levelMode!=4)
            game.cameraY = GameCanvas.screenHeight>>1;}
            else   
            {flip=2;
            game.cameraX = (GameCanvas.screenWidth>>1);         
            if(GameCanvas.levelMode!=4)                
            game.cameraY = GameCanvas.screenHeight>>1;}  
            
            switch(state)
            {
            // Idle alternates its two frames every four updates. Without heroCollided the hero
            // drops into the falling state, showing jump frame 3.
            case 0:
               speed = 0;
                animState = 0;
                frameTimer++;                 
                if(frameTimer>3)
                {frame++;frameTimer=0;}
                    
                imageIndex = 0;                 
                if(frame > 1)
                {frame = 0;}
                if(!GameCanvas.heroCollided)                                
                {imageIndex = 1;
                frame=3;
                state = 6;
                animState = 2;}
                break;
                
            case 1:
                animState = 1;
                // Walking moves 6 px per update and cycles frames 0 to 5 of the walk group; losing
                // support starts a fall.
                frame++;
                imageIndex = 0;
                if(frame > 5)
                {
                    frame = 0;
                }
                posX += (6*direction);
                if(!GameCanvas.heroCollided)                                
                {imageIndex = 1;
                frame=3;
                state = 6;
                animState = 2;}
                break;
            
            case 2:
                animState = 2;                
                imageIndex = 1;                 
                // A jump moves speed px sideways and rises 8 px per update until stepCount reaches
                // stepLimit. The next update switches to falling at jump frame 3, 4 px lower. For
                // example, speed 12 with stepLimit 5 rises 40 px while covering 60 px. The frame
                // starts at -1 and stops at 1.
                posX += (speed*direction);        
                if(stepDone && !GameCanvas.heroCollided)                
                {
                   
                    frame = 3;                    
                    state=6;
                    this.posY+=4;
                }                
                else if(stepDone && GameCanvas.heroCollided)                
                {                   
                    frame = 3;                    
                    state=6;
                    this.posY+=4;
                }
                else if(stepCount < stepLimit)
                {                    
                    if(frame < 1)frame++;  
                        
                    this.posY-=8;
                    stepCount++;
                    if(stepCount >= stepLimit)
                    {
                        stepDone=true;
                    }
                }
                break;
            
            case 3:
                 // The edge hang, the hang of state 7 and the pole swing are static or looping
                 // poses; only updateState moves the hero out of them.
                 animState = 3;                 
                 imageIndex = 2; 
                 break;
                 
            case 4:
                // The climb shows successive edge-hang frames; on the update where frame reaches
                // 4, the hero moves 32 px up and changes to falling.
                animState = 3;
                imageIndex = 2;
                frame++;
                if(frame == 4)
                { 
                    state = 6;
                    posY-=32;
                }
                break;
                
            case 5:
                imageIndex = 3;
                animState = 7;
                // Death frames advance every second update. Once past frame 3 with support, the
                // frame is held at 3, gameState is set to 9 and shakeTimer to 32.
                if(frameTimer <1){ frameTimer++;}
                else{frame++;frameTimer=0;} 

                if(frame > 3 && GameCanvas.heroCollided)
                {                
                    //go to die screen
                    frame = 3;                    
                    game.gameState = 9;
                    game.shakeOffset = 0;
                    game.shakeTimer = 32;
                }
                break;
                
             case 6:
                // With grounded set, a fall shows the death pose and sinks 8 px per update until
                // contact switches to the dying state 5.
                if(grounded)
                {
                   imageIndex = 3; 
                   animState = 7;
                   frame = 0;
                   posY+=8;
                   if(GameCanvas.heroCollided){state=5;}                                    
                   break;
                }
                
                animState = 2;
                
                // Landing: the first supported update shows walk frame 5, and frameTimer counts
                // the supported updates. On the third the hero becomes idle; any unsupported
                // update resets the count.
                if(GameCanvas.heroCollided)
                {
                    frameTimer++;
                    if(frame == 5 && frameTimer>=3)
                    {
                        stepDone = false;
                        speed = 0;                       
                        state = 0;
                        frame = 0;
                        animState = 0;                   
                        imageIndex = 0;
                        frameTimer = 0;
                    }
                    else
                    {
                    imageIndex = 0;
                    animState = 1;            
                    frame = 5;
                    System.out.println("in hereeee");                                       
                    }
                }
                else
                {
                    // In the air the hero falls 8 px and drifts by speed per update, while the
                    // jump frame climbs to 6 and stays there.
                    posX += (speed*direction);
                    frameTimer = 0;
                    animState = 2;                 
                    imageIndex = 1;  
                    if(frame<6){ frame++;}
                    else{frame=6;}
                    this.posY+=8;
                }
                break;
                    
            case 7:
                 animState = 4;
                 imageIndex = 5; 
                 break;
            
            case 8:
                // The pole swing loops frames 0 to 5 while frameTimer keeps counting.
                animState = 8;
                imageIndex = 4;
                frame++;
                if(frame > 5)
                {
                    frame = 0;
                }
                frameTimer++;
                break;
            case 9:
                {
                animState = 8;
                imageIndex = 4;
                // The spin shows pole-swing entry 6 and rotates it: frameTimer runs 3, 2, 1, 3,
                // ..., so flip cycles 5, 3, 6 and replaces the facing mirror. The rise and fall
                // work as in the jump, with stepLimit 4, which is 32 px.
                frame = 6;                
                frameTimer = ((frameTimer >1)?(byte)--frameTimer:3);
                
                //flip and show..
                flip=spinTransforms[0][frameTimer];
                posX += (speed*direction);                
                if(stepDone && !GameCanvas.heroCollided)                
                {                   
                    state=6;                    
                    this.posY+=4;
                }                
                else if(stepCount < stepLimit)
                {
                    this.posY-=8;
                    stepCount++;
                    if(stepCount >= stepLimit)
                    {
                        stepDone=true;
                    }
                }                
                }
                break;
            case 10://Roar..                
                // The roar increments its frame before drawing, so it shows frames 1 to 3 and
                // returns to idle on the update where frame reaches 4.
                imageIndex = 6;
                animState = 9;
                frame++;                
                if(frame >= 4)
                {
                    state = 0;    
                    imageIndex = 0;
                    animState = 0;
                    frame = 0;
                }
                System.out.println("ROAR  frame         >>"+frame);
            break;
                
            case 11:
                // Holds the last entry of the roll group; losing support switches to falling at
                // jump frame 2.
                imageIndex = 5;
                animState = 5;
                frame = 7;
                if(!GameCanvas.heroCollided)                                
                {imageIndex = 1;
                frame=2;
                state = 6;
                animState = 2;}
            break;
                
            case 12://roll
                // The roll advances one frame per update and slides 10 px for frames 1 to 6, 60 px
                // in all. At frame 7 it passes to state 11 without moving. Losing support at any
                // point drops into a fall.
                imageIndex = 5;
                animState = 5;                
                frame++;
                if(frame >= 7)
                {
                    state = 11;
                    frame = 0;
                }
                else
                {
                    posX += (10*direction);
                }
                if(!GameCanvas.heroCollided)                                
                {imageIndex = 1;
                frame=2;
                state = 6;
                animState = 2;}
            break;

            case 16:
                // The checkpoint climb counts frame up through the edge-hang group. Once frame
                // passes 6, the hero is idle one height higher and moved 16 px right, or width px
                // left.
                animState = 3;                 
                imageIndex = 2;
                frame++;
                if(frame>6)
                {
                    state=0;
                    frame = 0;
                    animState = 0;                   
                    imageIndex = 0;
                    frameTimer = 0;
                    this.posY-=height;
                    if(direction==1){posX+=16 * direction ;}
                    else
                    {
                        posX+=this.width * direction ;
                        System.out.println(posX+" "+frame+" "+posY);
                    }
                }
            break;
                
             case 17:
                // Holds the hero at the checkpoint and counts frame down; when it drops below 6,
                // the state becomes the edge hang.
                animState = 3;                 
                imageIndex = 2;
                posX=game.checkpointX;
                posY=game.checkpointY;
                frame--;
                if(frame<6)
                {
                    state=3;                    
                }
            break;
            }
             
            // drawFrame combines the group start and the frame into one entry of sourceRects and
            // of the offset tables. For example, a walk at frame 4 gives 2 + 4, entry 6.
            drawFrame = (byte)(animFrames[animState] + frame);
            
            // A hurt costs 12 health only on its first update, while hurtTimer is 0. The flag
            // clears after 16 updates, and Element ignores bullet hits while it is set.
            if(hurt)
            {
                if(hurtTimer == 0)
                game.health -= 12;
                hurtTimer++;
                if(hurtTimer > 15)
                {
                    hurt = false;
                    hurtTimer = 0;
                }
            }
            
        }
        catch(Exception ex)
        {System.out.println("err in hero update>>"+state+" "+ex);}
    }
    
    /**
     * Draws the entry chosen by the last update: source rect values drawFrame*4 to drawFrame*4+3,
     * transform flip, and the offset pair for the facing side. Anchor 0 is taken as top-left.
     */
    public final void draw(Graphics g)
    {
    try
    {
        // Odd hurtTimer values are skipped so the hero blinks, except in the dying state 5, which
        // is always drawn.
        if(hurtTimer%2==0 || state==5)
        {                
            g.drawRegion(images[imageIndex],             
            sourceRects[drawFrame*4], sourceRects[drawFrame*4+1], sourceRects[drawFrame*4+2],sourceRects[drawFrame*4+3], flip , posX + ((direction==1)?offsetsRight[drawFrame*2]:offsetsLeft[drawFrame*2]), posY+((direction==1)?offsetsRight[drawFrame*2+1]:offsetsLeft[drawFrame*2+1]), 0);        
        }
    }
    catch(Exception ex)
    {System.out.println("err in hero draw>>"+ex+""+state);}
    
    }

 
}
