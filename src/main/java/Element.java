/*
 * Map objects whose kind picks their per-frame behaviour: bullets, a one-shot coin animation,
 * horizontally and vertically oscillating blocks the hero can stand on, and breaking tiles that
 * spread along the map. draw both advances and renders one frame. It then marks off-screen
 * elements done and calls checkCollision, which hurts the hero or carries him on a block. State is
 * shared through the GameCanvas: the char map, the coinRects and spriteRects tables, the hero, the
 * static heroCollided flag, and the static baseX/baseY in this class.
 */
import javax.microedition.lcdui.Graphics;

public final class Element
{
    //Variables      
    private GameCanvas game; 
    /**
     * width and height are read only by the view test and the bullet hit box; the other kinds use
     * fixed box sizes.
     */
    public int posX,posY,width,height;    
    /**
     * kind selects the branch in draw and checkCollision. direction and speedY are the per-frame x
     * and y steps of bullets and moving blocks, truncated to byte. timer and frame drive the coin
     * and breaking animations.
     */
    public byte direction,speedY,timer,kind,frame=0;
    public boolean done,active;
    /**
     * offsetX and offsetY are a moving block's current displacement from posX/posY, offset is how
     * far a breaking tile has dropped, and reversing records which way the oscillation is
     * travelling.
     */
    private int offset,srcIndex,offsetX,offsetY;
    private boolean reversing;
    /**
     * tileX and tileY index game.map as map[tileY][tileX]. The range fields bound block travel
     * around the base, and minBound/maxBound hold those bounds, recomputed each frame.
     */
    public int tileX,tileY,rangeLeft=60,rangeRight=60,
    minBound,maxBound,rangeUp=15,rangeDown=15;
    /**
     * Static, so one pair is shared by every element, and each constructor call sets both back to
     * zero; with base zero a block swings between minus and plus its range around its own
     * position.
     */
    public static int baseX=0,baseY=0;
    
    //Constructor
    public Element(int x,int y,int w,int h,int dir,int spdY,boolean done,int kind,int tileX,int tileY,GameCanvas game)
    {
        this.game = game;
        this.posX = x;
        this.posY = y;
        this.baseX = 0;
        this.baseY = 0;
        this.width = w;
        this.height = h;      
        this.direction = (byte)dir;
        this.speedY = (byte)spdY;
        this.done = done;
        this.kind = (byte)kind;
        this.tileX = tileX;
        this.tileY = tileY;        
    }
      
    //do drawing based on their type given to them from outside
    public final void draw(Graphics g)
    {        
        // Called once per frame. Any exception in the kind branch, for example an index outside
        // map or a rect table, is caught and logged, so the view test and collision below still
        // run for this element.
        try
        {
            switch(this.kind)
            {
                // The bullet moves first and is drawn two steps behind its new position. For
                // example, direction -3 at posX 100 moves to 97 and is drawn at 103.
                case 0://bullet
                    posX += direction;
                    posY += speedY;                                   
                    g.drawRegion(GameCanvas.bulletImage,0,0,5,5,0,posX-(2*direction),posY-(2*speedY),0);
                break;                    

                case 1:
                    // coinRects holds six values per frame, of which the first four are source x,
                    // y, w and h; frame 2 reads entries 12 to 15. The image's right edge is placed
                    // at posX and it is centred vertically on posY.
                    srcIndex = (frame*6);
                    g.drawRegion(GameCanvas.coinImage,
                    game.coinRects[srcIndex+0],game.coinRects[srcIndex+1], 
                                game.coinRects[srcIndex+2],game.coinRects[srcIndex+3],
                                    0,posX - game.coinRects[srcIndex+2],posY - (game.coinRects[srcIndex+3]>>1),0);                 
                    frame++;    
                    // Frames 0 to 5 are each shown once; after the sixth draw, done is set.
                    if(frame > 5){done = true;}
                break;
                
                //horizontally moving element
                case 2:                
                    switch(GameCanvas.levelMode)
                    {
                        case 4://moving rectangle blocks
                                        // spriteRects has four values per sprite, so index 9
                                        // shifted left by 2 reads entries 36 to 39. The drawing
                                        // happens only in levelMode 4, but the movement below runs
                                        // in every mode.
                                        game.spriteIndex=9;
                                        g.drawRegion(GameCanvas.spriteImage,game.spriteRects[(game.spriteIndex<<2)],game.spriteRects[(game.spriteIndex<<2)+1],game.spriteRects[(game.spriteIndex<<2)+2],game.spriteRects[(game.spriteIndex<<2)+3],0,posX + offsetX,posY,0);                                                
                        break;
                    }
                    
                    minBound = baseX - rangeLeft;
                    maxBound = baseX + rangeRight;
                    // Ping-pong: offsetX steps by direction until it reaches maxBound, then steps
                    // back to minBound. With base 0, both ranges 60 and direction 4, it runs 0, 4,
                    // ..., 60, spends one frame flipping reversing, then falls to -60. A direction
                    // of 0 leaves it still.
                    if(!reversing)
                    {
                        if(offsetX >= maxBound){reversing = true;}
                        else{offsetX+=direction;}
                    }
                    else if(reversing)
                    {
                        if(offsetX <= minBound){reversing = false;}
                        else{offsetX-=direction;}
                    }                
                break;
                
                case 3://vertically moving element
                    
                    switch(GameCanvas.levelMode)
                    {
                        case 3:
                                // Each frame the switch draws one of three 16-pixel-wide regions
                                // at source x 83, chosen by GameCanvas.randomInt(0,2).
                                frame = (byte)GameCanvas.randomInt(0,2);
                                switch(frame)
                                {
                                    case 0:
                                    g.drawRegion(GameCanvas.spriteImage,83,0,16,17,0,
                                                        posX,posY,0);
                                    break;

                                    case 1:
                                    g.drawRegion(GameCanvas.spriteImage,83,18,16,18,0,
                                                        posX,posY,0);
                                    break;

                                    case 2:
                                    g.drawRegion(GameCanvas.spriteImage,83,37,16,17,0,
                                                        posX,posY,0);
                                    break;
                                }
                            
                            
                            
                                // Sprite 8 is drawn twice, once at posX and once with transform 2
                                // (mirror) shifted left by its own width, so the two copies meet
                                // at posX. Both use the current offsetY.
                                game.spriteIndex=8;
                                g.drawRegion(GameCanvas.spriteImage,game.spriteRects[(game.spriteIndex<<2)],
                                    game.spriteRects[(game.spriteIndex<<2)+1],game.spriteRects[(game.spriteIndex<<2)+2],                
                                    game.spriteRects[(game.spriteIndex<<2)+3],0,posX,posY+offsetY,0);
                        
                                game.spriteIndex=8;
                                g.drawRegion(GameCanvas.spriteImage,game.spriteRects[(game.spriteIndex<<2)],
                                    game.spriteRects[(game.spriteIndex<<2)+1],game.spriteRects[(game.spriteIndex<<2)+2],                
                                    game.spriteRects[(game.spriteIndex<<2)+3],2,posX-game.spriteRects[(game.spriteIndex<<2)+2],posY+offsetY,0);
                        break;
                    }
                    System.out.println("hidden type "+this.done);
                    
                    //movement
                    minBound = baseY - rangeUp;
                    // The same ping-pong as the horizontal case, applied to offsetY with step
                    // speedY between baseY - rangeUp and baseY + rangeDown.
                    maxBound = baseY + rangeDown;
                    if(!reversing)
                    {
                        if(offsetY >= maxBound){reversing = true;}
                        else{offsetY+=speedY;}
                    }
                    else if(reversing)
                    {
                        if(offsetY <= minBound){reversing = false;}
                        else{offsetY-=speedY;}
                    }
                    break;
                    
                case 4://breaking element
                    // The source sprite is 3 plus frame, so frames 0 to 4 read sprites 3 to 7,
                    // which are entries 12 to 31.
                    srcIndex = ((3+frame)*4);
                    timer++;
                    // Breaking starts on the third draw. From then on the map cell changes from
                    // '~' to '@', and the image drops by speedY per frame. Trace: timer 3 shows
                    // frame 0, timer 4 shows frame 1, and timer 7 shows frame 4; frame then
                    // becomes 5 and the element is done.
                    if(timer>= 3)//start breaking
                    {                    
                        if(game.map[tileY][tileX] == '~')
                        game.map[tileY][tileX]='@';
                        g.drawRegion(GameCanvas.spriteImage,
                        game.spriteRects[srcIndex],game.spriteRects[srcIndex+1], 
                                    game.spriteRects[srcIndex+2],              game.spriteRects[srcIndex+3],
                                        0,posX,posY + offset,0);                 
                        offset += this.speedY;
                        frame++;    
                    }
                    // On the fourth draw, each neighbouring '~' cell to the left and right gets
                    // its own breaking element, so a row of such tiles collapses outward one cell
                    // every four frames. This cell is already '@' by then, so a neighbour never
                    // spawns it again.
                    if(timer == 4)
                    {
                        //check right
                        if(game.map[tileY][tileX+1]=='~')
                        game.addElement(new Element(posX + 16,posY,16,16,0,4,false,4,tileX + 1,tileY,game));
                        //check left
                        if(game.map[tileY][tileX-1]=='~')
                        game.addElement(new Element(posX - 16,posY,16,16,0,4,false,4,tileX - 1,tileY,game));
                    }
                    else if(frame > 4){timer = 0;done = true;}                        
                break;
                default:
                break;                
            }		
        }        
        catch (Exception ex)
        {System.out.println(frame+"err in Elements draw "+this.kind+" type>>"+ex);}
			
        // Kinds 2, 3 and 11 are kept alive off screen; every other kind is marked done as soon as
        // GameCanvas.inView rejects its box.
        if(!GameCanvas.inView(posX,posY,width,height) && kind != 11 && kind != 2 && kind != 3)
        {
            done  = true;
            if(kind == 2 || kind == 3)//rectBlocks
            {
                game.map[tileY][tileX]-=32;
            }
        }              
        // Collision runs after the branch above, so it tests the position advanced this frame.
        checkCollision();       
    }
    
    /**
     * Resolves contact with the hero by kind; the other kinds have no collision. Exceptions are
     * caught and logged, in the same way as in draw.
     */
    private void checkCollision()
    {
        try
        {
            switch(this.kind)
            {
                case 0://bullet collision...
                    // A bullet hurts only while the hero is not already hurt and the bullet is
                    // neither done nor active. Setting hurt makes Hero.update take health, and
                    // done stops any repeat hit.
                    if(!game.hero.hurt && !done && !active)                   
                {                    
                // When moving left, the bullet box is pushed back by twice its step (direction -3
                // gives posX + 6). When moving right, the hero box is moved ahead by one step
                // instead.
                if(GameCanvas.collides(posX-((direction<0)?direction<<1:direction),
                    posY, width,height,(direction<0)?game.hero.posX:game.hero.posX+direction,
                            game.hero.posY,game.hero.width,game.hero.height))
                    {
                        game.hero.hurt = true;
                        done = true;
                    }
                }                    
                break;   
                
                case 2://rectBlocks
                        // The landing box is 32x16, starting 16 px left of the block's drawn x. On
                        // contact the hero's x follows the block, and his y is set so his bottom
                        // sits 3 px into its top. heroCollided is what Hero reads as support.
                        if(GameCanvas.collides(game.hero.posX,game.hero.posY,
                            game.hero.width,game.hero.height,posX +
                        offsetX-16,posY,32,16))//on top way
                        {
                            game.hero.posX = posX + offsetX;
                            game.hero.posY = posY - (game.hero.height-3);                            
                            GameCanvas.heroCollided = true;
                        }                        
                break;
                
                case 3://hidden blocks
                    // This test uses half the hero width against a small 8x6 box 16 px left of
                    // posX at the block's current height. Only the hero's y is snapped, so he
                    // rides the block up and down.
                    if(GameCanvas.collides(game.hero.posX,game.hero.posY,
                        game.hero.width/2,game.hero.height,posX -16,posY+offsetY,8,6))//on top way
                    {                     
                        game.hero.posY = posY +offsetY- (game.hero.height-3);                                                
                        GameCanvas.heroCollided = true;
                    }                     
                break;
            }
	}
        
        catch (Exception ex)
        {System.out.println("err in elements type "+this.kind+" checkCollison>>"+ex);}
    }
}
