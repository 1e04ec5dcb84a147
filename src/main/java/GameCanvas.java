/*
 * Runs the game on a full-screen canvas: run calls frame roughly every 70 ms, and frame turns the
 * key bits gathered by keyPressed and keyReleased into per-frame pressed, held and released sets.
 * It then acts on gameState to draw the menu, a message or one step of play into an off-screen
 * buffer, which paint copies to the screen shifted by shakeOffset. Play works on a char map from a
 * level text file, one char per 16-pixel tile, and keeps the hero, enemies and elements in screen
 * coordinates, with viewX,viewY added to reach world pixels. loadLevel must run before play, since
 * it builds map and hero. The static fields and helpers are shared with Hero, Enemy and Element.
 */
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameCanvas extends Canvas implements Runnable
{
    //Variables
    public static int screenWidth,screenHeight,level,levelMode;
    public static boolean soundEnabled,attackEnabled,heroCollided,checkpointSet,stoneFalling;
    public static Image spriteImage,coinImage,bulletImage;

    //enemy frames: first frame of each kind; x,y,w,h of each frame; x,y draw offsets facing left and right
    public static final byte[] kindFrameStart=new byte[]{0,4,10,14,21,28};
    /**
     * Four values per frame, 31 frames in all: kind 0 takes frames 0-3, kind 1 4-9, kind 2 10-13,
     * kind 3 14-20, kind 4 21-27 and kind 5 28-30, which is why kindFrameStart is 0,4,10,14,21,28.
     */
    public static final short[] frameRects=new short[]{
            0,0,32,32, 32,0,32,32, 64,0,32,32, 96,0,32,32,                          //0 walk, strike, dying
            0,0,24,16, 24,0,24,16, 48,0,24,16, 72,0,24,16, 96,0,24,16, 120,0,24,16, //1 fly, hit
            0,0,24,24, 24,0,24,24, 48,0,24,24, 72,0,24,24,                          //2 walk, strike, dying
            0,0,32,24, 32,0,32,24, 64,0,32,24, 96,0,32,24,                          //3 walk
            128,0,32,24, 160,0,32,24, 192,0,32,24,                                  //  strike, dying
            0,0,48,32, 48,0,48,32, 96,0,48,32, 144,0,48,32,                         //4 aim
            192,0,48,32, 240,0,48,32, 288,0,48,32,                                  //  shoot, dying
            0,0,16,16, 16,0,16,16, 32,0,16,16                                       //5 stone, breaking
            };
    //the placeholder frames fill the enemy's box, so they are drawn where it stands
    public static final byte[] frameOffsets=new byte[62],flippedOffsets=new byte[62];
    //width and height of each enemy type
    private static final byte[] enemySizes=new byte[]{32,32, 24,16, 24,24, 32,24, 48,32, 16,16};

    /**
     * Tiles in SOLID stop the hero and stones; a char's index in TILES picks its group of four
     * values in spriteRects, so '#' draws rect 0, '=' 1, '|' 2 and '~' rect 3, the first
     * crumbling-floor frame.
     */
    private static final String SOLID="#~",TILES="#=|~";
    /**
     * keysDown tracks keys that are physically down, newPressed and newReleased collect events
     * between frames under the canvas lock, and pressed, held and released are the snapshot that
     * frame takes for isPressed, isHeld and isReleased.
     */
    private static int keysDown,newPressed,newReleased,pressed,held,released;
    private static final Random random=new Random();

    private AdventuresOfSimba2 midlet;
    public SoundManager sound;
    public Hero hero;
    //gameState: 0 menu, 1 play, 9 die screen, 18 dying, 20 game complete
    public int health,gameState,cameraX,cameraY,checkpointX,checkpointY,shakeOffset,shakeTimer,spriteIndex;
    public int viewX,viewY;//the world's pixel at the top left of the screen
    public char[][] map;
    public Vector enemies=new Vector(),elements=new Vector();
    public boolean running=true;
    /**
     * touchRow and touchCol are the loop counters of touches, so after a true result they name the
     * tile that was hit.
     */
    private int menuItem,touchRow,touchCol;
    private Image buffer;
    private Graphics screen;

    //x,y,w,h in spriteImage: 0 ground, 1 hang bar, 2 pole, 3..7 crumbling floor, 8 bobbing block, 9 moving block
    public short[] spriteRects=new short[]{
            0,0,16,16,
            16,0,16,4,
            32,0,4,16,
            0,16,16,8,
            16,16,16,8,
            32,16,14,8,
            48,16,12,7,
            64,16,10,6,
            0,32,16,8,
            0,48,32,16
            };
    //x,y,w,h and two unused values of each coin frame
    public short[] coinRects=new short[]{
            0,0,8,8,0,0,
            8,0,8,8,0,0,
            16,0,8,8,0,0,
            24,0,8,8,0,0,
            32,0,8,8,0,0,
            40,0,8,8,0,0
            };

    //Constructor
    public GameCanvas(AdventuresOfSimba2 midlet)
    {
        this.midlet = midlet;
        setFullScreenMode(true);
        screenWidth = getWidth();
        screenHeight = getHeight();
        // All drawing goes into this buffer and paint only copies it, so a frame is on screen only
        // once it is complete.
        buffer = Image.createImage(screenWidth,screenHeight);
        screen = buffer.getGraphics();
        // A failed load is only printed, and the image fields stay unset.
        try
        {
            Hero.loadImages();
            spriteImage = Image.createImage("/sprites.png");
            coinImage = Image.createImage("/coin.png");
            bulletImage = Image.createImage("/bullet.png");
        }
        catch(Exception ex)
        {System.out.println("err in GameCanvas images>>"+ex);}
        sound = new SoundManager(this);
        sound.queueMenuTrack();
    }

    public void run()
    {
        while(running)
        {
            // The sleep below pads each frame to 70 ms with at least 10 ms: a 50 ms frame sleeps
            // 20, a 90 ms frame sleeps 10.
            long start = System.currentTimeMillis();
            frame();
            repaint();
            serviceRepaints();
            try
            {Thread.sleep(Math.max(10,70-(System.currentTimeMillis()-start)));}
            catch(Exception ex)
            {System.out.println("err in run>>"+ex);}
        }
    }

    protected void paint(Graphics g)
    {
        g.drawImage(buffer,shakeOffset,0,Graphics.TOP|Graphics.LEFT);
    }

    //one frame of the game, drawn into the buffer
    final void frame()
    {
        // Key events arrive on another thread through the synchronized keyPressed and keyReleased,
        // so the snapshot is taken under the same lock.
        synchronized(this)
        {
            //a key pressed and let go within one frame is held now and released next frame
            int tapped = newPressed & newReleased;
            pressed = newPressed;
            released = newReleased & ~tapped;
            // For a tap of key 256 in one frame: pressed and held include 256 and released
            // doesn't; next frame newPressed has no 256, so tapped is 0 and released becomes 256.
            held = keysDown | tapped;
            newPressed = 0;
            newReleased = tapped;
        }
        switch(gameState)
        {
            case 0://menu
                // Up chooses Start and down chooses Exit; fire acts on the chosen item.
                if(isPressed(1)){menuItem = 0;}
                if(isPressed(16)){menuItem = 1;}
                if(isPressed(256) && menuItem == 0){loadLevel(1);}
                else if(isPressed(256))
                {
                    running = false;
                    midlet.destroyApp(true);
                }
                else
                {
                    screen.setColor(0);
                    screen.fillRect(0,0,screenWidth,screenHeight);
                    screen.setColor(0xFFCC00);
                    screen.drawString("Adventures of Simba 2",screenWidth>>1,50,Graphics.TOP|Graphics.HCENTER);
                    for(int i = 0; i < 2; i++)
                    {
                        screen.setColor(i == menuItem ? 0xFFCC00 : 0xFFFFFF);
                        screen.drawString(i == 0 ? "Start" : "Exit",screenWidth>>1,110+i*20,Graphics.TOP|Graphics.HCENTER);
                    }
                }
                break;

            case 9://the world shakes, then the hero died and a key retries
                if(shakeTimer > 0)
                {
                    shakeTimer--;
                    // (shakeTimer & 2) - 1 is 1 or -1, so the buffer moves by 3 or -3 pixels and
                    // flips every two frames: timer 31 and 30 give 3, timer 29 and 28 give -3.
                    shakeOffset = ((shakeTimer & 2) - 1) * 3;
                }
                else
                {
                    shakeOffset = 0;
                    message("Simba died","Press a key to retry");
                    // Any key restarts the same level.
                    if(pressed != 0){loadLevel(level);}
                }
                break;

            case 20:
                message("Game complete!","Press a key");
                if(pressed != 0)
                {
                    gameState = 0;
                    sound.queueMenuTrack();
                }
                break;

            // Both play (1) and dying (18) reach play.
            default:
                play();
        }
    }

    private void play()
    {
        //elements that hold the hero set heroCollided while they were drawn
        heroCollided |= touches(SOLID,hero.posX,hero.posY+hero.height,hero.width,1);
        // Only the '~' tile under the middle of the feet crumbles; touches left its row and column
        // in touchRow,touchCol.
        if(heroCollided && touches("~",hero.posX+(hero.width>>1),hero.posY+hero.height,1,1))
        {crumble(touchRow,touchCol);}
        reachLedge();
        // Pole, bar and ledge states start only while alive, not while dying.
        if(gameState == 1){enterWorld();}

        // The old position lets collide undo the vertical and horizontal moves apart.
        int oldX = hero.posX, oldY = hero.posY;
        hero.update();
        int s = hero.state;
        // Hero states 3, 4, 7, 8 and all states from 16 up move without tile collision here.
        if(s != 3 && s != 4 && s != 7 && s != 8 && s < 16){collide(oldX,oldY);}
        heroCollided = false;

        // Running out of health switches to state 18 once; frame keeps calling play while the
        // hero's state 6 plays out.
        if(health <= 0 && gameState == 1)
        {
            hero.grounded = true;
            hero.state = 6;
            gameState = 18;
            attackEnabled = false;
        }
        // map.length<<4 is the map height in pixels, 192 for 12 rows; the hero's top passing it
        // starts the shake and die screen.
        if(hero.posY + viewY > map.length<<4)//fell out of the map
        {
            health = 0;
            gameState = 9;
            shakeOffset = 0;
            shakeTimer = 32;
            return;
        }
        // The 'X' tile ends the level; level 5 is the last one.
        if(gameState == 1 && touches("X",hero.posX,hero.posY,hero.width,hero.height))
        {
            sound.queueLevelUpTrack();
            // Showing the message for state 20 starts on the next frame.
            if(level == 5){gameState = 20;}
            else{loadLevel(level+1);}
            return;
        }
        scroll();
        spawn();
        draw();
    }

    //the world starts the states that Hero holds: pole, hang bar, lowering onto a ledge
    private void enterWorld()
    {
        int s = hero.state;
        // The pole centre is (touchCol<<4)+2, since the pole rect is 4 pixels wide; with column 10
        // and hero width 16 the hero's world x becomes 160+2-8 = 154.
        if((s == 2 || s == 6) && touches("|",hero.posX,hero.posY,hero.width,hero.height))
        {
            hero.state = 8;
            hero.frame = 0;
            hero.posX = (touchCol<<4)+2-(hero.width>>1)-viewX;
        }
        else if(s == 2 && touches("=",hero.posX,hero.posY,hero.width,hero.height))
        {
            // The hero is aligned to the bar's column and 4 pixels below the top of its row.
            hero.state = 7;
            hero.posX = (touchCol<<4)-viewX;
            hero.posY = (touchRow<<4)+4-viewY;
        }
        else if((s == 0 || s == 1) && isPressed(16))
        {
            // r is the row just below the feet and c the column just past the hero's front edge.
            int d = hero.direction, r = (hero.posY+viewY+hero.height)>>4;
            int c = (d > 0 ? hero.posX+viewX+hero.width : hero.posX+viewX-1)>>4;
            // The front column must be empty both at foot level and below, while the tile behind
            // it, the one stood on, is solid; the hero then turns round and grips that tile's
            // edge.
            if(!solid(r,c) && !solid(r+1,c) && solid(r,c-d))
            {
                hero.state = 17;
                hero.frame = 7;
                hero.direction = (byte)-d;
                grip(r,c-d,-d);
            }
        }
    }

    //a ledge, a solid tile with empty space above it, within reach of the hero's hands
    private void reachLedge()
    {
        // Right or up-right (4 or 2) reach right, left or up-left (64 or 128) reach left, and with
        // neither the hero reaches the way he faces.
        int side = isHeld(6) ? 1 : (isHeld(192) ? -1 : hero.direction);
        // r is the row 8 pixels below the head; c is 4 pixels past the front, so with world x 100
        // and width 16 facing right, c = 120>>4 = 7.
        int r = (hero.posY+viewY+8)>>4;
        int c = (side > 0 ? hero.posX+viewX+hero.width+4 : hero.posX+viewX-5)>>4;
        // Cleared each frame, so checkpointSet stays true only while a ledge is in reach.
        checkpointSet = false;
        if(solid(r,c) && !solid(r-1,c)){grip(r,c,side);}
    }

    private void grip(int r,int c,int side)
    {
        checkpointSet = true;
        // Reaching right puts the hero's right side flush with the tile's left edge: c 7, width 16
        // gives 112-16 = 96; reaching left puts his left side at the tile's right edge. Both are
        // stored as screen coordinates.
        checkpointX = (side > 0 ? (c<<4)-hero.width : (c+1)<<4)-viewX;
        checkpointY = (r<<4)-viewY;
    }

    //standing on crumbling floor breaks it, one Element a tile
    private void crumble(int r,int c)
    {
        // One crumbling Element a tile: an existing one with kind 4 on this tile stops another
        // being added.
        for(int i = 0; i < elements.size(); i++)
        {
            Element e = (Element)elements.elementAt(i);
            if(e.kind == 4 && e.tileX == c && e.tileY == r){return;}
        }
        // The new Element covers the 16x16 tile and carries c and r, which the check above
        // compares with tileX and tileY.
        addElement(new Element((c<<4)-viewX,(r<<4)-viewY,16,16,0,4,false,4,c,r,this));
    }

    //walls, ceilings and the ground stop the hero: his vertical move first, then the horizontal one
    private void collide(int oldX,int oldY)
    {
        int x = hero.posX, y = hero.posY, w = hero.width, h = hero.height;
        // The vertical move is checked at the old x, so walking into a wall can't push the hero up
        // or down. Moving down, the feet land on the top of the tile hit: world y 100 and height
        // 20 give (119 & -16)-20 = 92; moving up, the head goes to the next boundary below, world
        // y 90 giving 96.
        if(touches(SOLID,oldX,y,w,h))
        {hero.posY = y > oldY ? ((y+viewY+h-1) & -16)-h-viewY : ((y+viewY+16) & -16)-viewY;}
        // The horizontal move is checked at the corrected y and snapped the same way against the
        // tile's left or right edge.
        if(touches(SOLID,x,hero.posY,w,h))
        {hero.posX = x > oldX ? ((x+viewX+w-1) & -16)-w-viewX : ((x+viewX+16) & -16)-viewX;}
    }

    //the world scrolls so that the hero stands at cameraX,cameraY
    private void scroll()
    {
        // In level mode 4 the view never scrolls vertically.
        int dx = hero.posX-cameraX, dy = (levelMode == 4) ? 0 : hero.posY-cameraY;
        // Everything kept in screen coordinates moves by the opposite amount, so its world
        // position stays the same.
        viewX += dx;
        viewY += dy;
        hero.posX -= dx;
        hero.posY -= dy;
        for(int i = 0; i < enemies.size(); i++)
        {
            Enemy e = (Enemy)enemies.elementAt(i);
            e.posX -= dx;
            e.posY -= dy;
        }
        for(int i = 0; i < elements.size(); i++)
        {
            Element e = (Element)elements.elementAt(i);
            e.posX -= dx;
            e.posY -= dy;
        }
    }

    //enemies and blocks come out of the map as their cell comes into view
    private void spawn()
    {
        // Rows and columns run up to and including the view's bottom and right edges, so a cell
        // just entering view is found.
        for(int r = Math.max(0,viewY>>4); r < map.length && (r<<4) <= viewY+screenHeight; r++)
        {
            for(int c = Math.max(0,viewX>>4); c < map[r].length && (c<<4) <= viewX+screenWidth; c++)
            {
                char t = map[r][c];
                int x = (c<<4)-viewX, y = (r<<4)-viewY;
                if(t >= '0' && t <= '5')
                {
                    // The enemy's bottom rests on the bottom of its cell, so a type 1 enemy of
                    // 24x16 sits at y+0 and a type 0 of 32x32 at y-16.
                    int type = t-'0', w = enemySizes[type*2], h = enemySizes[type*2+1];
                    if(inView(x,y+16-h,h,w))
                    {
                        enemies.addElement(new Enemy(x,y+16-h,w,h,-1,type == 0 ? 2 : 1,type,type,type,this,c,r,t));
                        // Clearing the cell stops the enemy spawning again.
                        map[r][c] = ' ';
                    }
                }
                else if((t == 'M' && levelMode == 4) || (t == 'B' && levelMode == 3))
                {
                    // 'M' blocks appear only in level mode 4 and 'B' blocks only in mode 3, the
                    // latter 16 pixels to the right of its cell.
                    addElement(t == 'M' ? new Element(x,y,32,16,2,0,false,2,c,r,this)
                                        : new Element(x+16,y,32,16,0,1,false,3,c,r,this));
                    // Adding 32 turns 'M' into 'm' and 'B' into 'b', chars that spawn and draw
                    // nothing, so each block is made once.
                    map[r][c] += 32;
                }
            }
        }
    }

    private void draw()
    {
        screen.setColor(0x6699FF);
        screen.fillRect(0,0,screenWidth,screenHeight);
        for(int r = Math.max(0,viewY>>4); r < map.length && (r<<4) < viewY+screenHeight; r++)
        {
            for(int c = Math.max(0,viewX>>4); c < map[r].length && (c<<4) < viewX+screenWidth; c++)
            {
                // spriteIndex times four indexes that tile's x,y,w,h in spriteRects.
                spriteIndex = TILES.indexOf(map[r][c]);
                if(spriteIndex >= 0)
                {
                    screen.drawRegion(spriteImage,spriteRects[spriteIndex<<2],spriteRects[(spriteIndex<<2)+1],
                        spriteRects[(spriteIndex<<2)+2],spriteRects[(spriteIndex<<2)+3],0,(c<<4)-viewX,(r<<4)-viewY,0);
                }
                else if(map[r][c] == 'X')
                {
                    screen.setColor(0xFFFF00);
                    screen.fillRect((c<<4)-viewX,(r<<4)-viewY,16,16);
                }
            }
        }
        // Elements, then enemies, then the hero, so the hero is drawn on top; elements set
        // heroCollided here, which the next play call reads.
        for(int i = 0; i < elements.size(); i++){((Element)elements.elementAt(i)).draw(screen);}
        for(int i = 0; i < enemies.size(); i++){((Enemy)enemies.elementAt(i)).draw(screen);}
        hero.draw(screen);
        // Removing from the end keeps the indexes of entries not yet checked.
        for(int i = elements.size()-1; i >= 0; i--)
        {
            if(((Element)elements.elementAt(i)).done){elements.removeElementAt(i);}
        }
        for(int i = enemies.size()-1; i >= 0; i--)
        {
            if(((Enemy)enemies.elementAt(i)).dead){enemies.removeElementAt(i);}
        }
        screen.setColor(0xFFFFFF);
        screen.drawString("Health "+health,2,2,Graphics.TOP|Graphics.LEFT);
    }

    private void message(String title,String hint)
    {
        screen.setColor(0);
        screen.fillRect(0,(screenHeight>>1)-30,screenWidth,60);
        screen.setColor(0xFFFFFF);
        screen.drawString(title,screenWidth>>1,(screenHeight>>1)-20,Graphics.TOP|Graphics.HCENTER);
        screen.drawString(hint,screenWidth>>1,(screenHeight>>1)+2,Graphics.TOP|Graphics.HCENTER);
    }

    final void loadLevel(int n)
    {
        try
        {
            // Any failure here is printed and the resets below still run.
            InputStream in = getClass().getResourceAsStream("/level"+n+".txt");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for(int b = in.read(); b != -1; b = in.read())
            {
                // Dropping carriage returns lets files with either line ending split on '\n'
                // alone.
                if(b != '\r'){out.write(b);}
            }
            in.close();
            String text = new String(out.toByteArray());
            Vector rows = new Vector();
            int width = 0;
            // A trailing newline adds no empty row, as the loop stops when start reaches the
            // length: "ab\nc\n" gives rows "ab" and "c", width 2.
            for(int start = 0, end; start < text.length(); start = end+1)
            {
                end = text.indexOf('\n',start);
                if(end < 0){end = text.length();}
                rows.addElement(text.substring(start,end));
                width = Math.max(width,end-start);
            }
            map = new char[rows.size()][width];
            for(int r = 0; r < map.length; r++)
            {
                String row = (String)rows.elementAt(r);
                for(int c = 0; c < width; c++)
                {
                    // Rows shorter than the widest are padded with spaces.
                    map[r][c] = c < row.length() ? row.charAt(c) : ' ';
                    if(map[r][c] == 'H')
                    {
                        map[r][c] = ' ';
                        // ((r+1)<<4) is the bottom of the 'H' cell, and subtracting 20 stands the
                        // hero on it: row 3 gives y 44.
                        hero = new Hero(c<<4,((r+1)<<4)-20,16,20,1,this);
                    }
                }
            }
        }
        catch(Exception ex)
        {System.out.println("err in loadLevel>>"+ex);}
        // levelMode equals the level number, so the mode checks in scroll and spawn single out
        // levels 3 and 4.
        level = levelMode = n;
        viewX = viewY = 0;
        health = 100;
        gameState = 1;
        attackEnabled = true;
        heroCollided = stoneFalling = false;
        enemies.removeAllElements();
        elements.removeAllElements();
        Enemy.loadImages();
    }

    //a stone falls when the hero is below it, and breaks on the ground
    public void handleStone(Enemy stone)
    {
        // Passing y 0 and height 1 to collides compares only the horizontal spans, so the stone
        // starts falling once the hero is below it and overlaps it sideways; once falling, it
        // breaks on solid tile under it.
        if(!stoneFalling)
        {stoneFalling = hero.posY > stone.posY && collides(hero.posX,0,hero.width,1,stone.posX,0,stone.width,1);}
        else if(touches(SOLID,stone.posX,stone.posY+stone.height,stone.width,1))
        {stone.dying = true;}
    }

    public void addElement(Element element)
    {
        elements.addElement(element);
    }

    private char tileAt(int r,int c)
    {
        // Everything outside the map counts as empty space, so the hero can fall off any edge.
        return (r < 0 || c < 0 || r >= map.length || c >= map[r].length) ? ' ' : map[r][c];
    }

    private boolean solid(int r,int c)
    {
        return SOLID.indexOf(tileAt(r,c)) >= 0;
    }

    //whether a screen rectangle overlaps one of the tiles; touchRow,touchCol hold the first found
    private boolean touches(String tiles,int x,int y,int w,int h)
    {
        // The screen rectangle becomes world pixels and then every tile row and column it covers:
        // world x 30 and width 16 check columns 1 to 45>>4 = 2.
        for(touchRow = (y+viewY)>>4; touchRow <= (y+viewY+h-1)>>4; touchRow++)
        {
            for(touchCol = (x+viewX)>>4; touchCol <= (x+viewX+w-1)>>4; touchCol++)
            {
                if(tiles.indexOf(tileAt(touchRow,touchCol)) >= 0){return true;}
            }
        }
        return false;
    }

    protected synchronized void keyPressed(int keyCode)
    {
        int bit = keyBit(keyCode);
        keysDown |= bit;
        newPressed |= bit;
    }

    protected synchronized void keyReleased(int keyCode)
    {
        int bit = keyBit(keyCode);
        keysDown &= ~bit;
        newReleased |= bit;
    }

    //the game's key bits: 1 up, 2 up-right, 4 right, 16 down, 64 left, 128 up-left, 256 fire, 2048 #
    private int keyBit(int keyCode)
    {
        // Number keys are mapped first; other keys go through their game action, and a code
        // getGameAction rejects is printed and gives 0.
        switch(keyCode)
        {
            case KEY_NUM1: return 128;
            case KEY_NUM2: return 1;
            case KEY_NUM3: return 2;
            case KEY_NUM4: return 64;
            case KEY_NUM5: return 256;
            case KEY_NUM6: return 4;
            case KEY_NUM8: return 16;
            case KEY_POUND: return 2048;
        }
        try
        {
            switch(getGameAction(keyCode))
            {
                case UP: return 1;
                case RIGHT: return 4;
                case DOWN: return 16;
                case LEFT: return 64;
                case FIRE: return 256;
            }
        }
        catch(Exception ex)
        {System.out.println("err in keyBit>>"+ex);}
        return 0;
    }

    public static boolean isPressed(int key)
    {
        return (pressed & key) != 0;
    }

    public static boolean isHeld(int key)
    {
        return (held & key) != 0;
    }

    public static boolean isReleased(int key)
    {
        return (released & key) != 0;
    }

    public static boolean collides(int x1,int y1,int w1,int h1,int x2,int y2,int w2,int h2)
    {
        // The strict comparisons mean rectangles that only share an edge do not collide.
        return x1 < x2+w2 && x2 < x1+w1 && y1 < y2+h2 && y2 < y1+h1;
    }

    public static boolean inView(int x,int y,int w,int h)
    {
        // Edges count as in view, so a rectangle touching the screen border is in view.
        return x+w >= 0 && x <= screenWidth && y+h >= 0 && y <= screenHeight;
    }

    public static int randomInt(int min,int max)
    {
        // Both bounds are included: randomInt(2,5) adds nextInt(4), 0 to 3, to 2.
        return min+random.nextInt(max-min+1);
    }

    //degrees in, 256 = 1 out, read off Enemy's quarter-wave table
    public static int sin(int angle)
    {
        // Any angle becomes 0 to 359: -30 gives 330, then -sin(150), and 180-150 = 30 reads
        // sineTable[30].
        angle = ((angle % 360)+360) % 360;
        if(angle > 180){return -sin(angle-180);}
        return Enemy.sineTable[angle > 90 ? 180-angle : angle];
    }

    public static int cos(int angle)
    {
        // cos(0) is sin(90), the table's last entry.
        return sin(angle+90);
    }
}
