/*
 * Drives one enemy: each draw call first advances its behaviour by one tick, then paints its
 * current animation frame from a shared sprite sheet. The type field picks the behaviour in
 * update. Types 0, 2 and 3 walk a fixed span and strike at close range, type 1 sweeps across the
 * screen and dives at the hero, type 4 stays in place and fires, and type 5 is a falling stone.
 * Each tick reads the hero and the shared flags from the owning GameCanvas and writes back hero
 * damage, spawned Elements and map cells. It then combines state and kind into frameIndex, which
 * indexes GameCanvas's shared frame-rectangle and offset tables. loadImages must run for the
 * current level before any draw, because draw reads the static images array by imageIndex.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Enemy {
    /**
     * Owning canvas; it supplies the hero, the tile map, the health counter and addElement, and is
     * read and written on every tick.
     */
    private GameCanvas game;
    public int posX;
    public int posY;
    public int width;
    public int height;
    /**
     * Horizontal distance from the hero's centre to this enemy's centre, positive when the enemy
     * is to the right; dy compares top edges instead. Most type branches recompute both at the
     * start of the tick.
     */
    public int dx;
    public int dy;
    /**
     * Facing and walking sign, kept at +1 or -1; +1 selects the mirrored transform and the flipped
     * offset table.
     */
    public byte dir;
    /**
     * Selects the behaviour branch in update; kind, by contrast, selects where this enemy's frames
     * start in GameCanvas.kindFrameStart.
     */
    public byte type;
    /**
     * Set when a death countdown ends or the enemy leaves the view; dying marks the death sequence
     * and makes draw blink.
     */
    public boolean dead;
    public boolean dying;
    public boolean turning;
    /**
     * Net horizontal displacement walked along the patrol span, compared against the span limit;
     * the stone type reuses it to hold its centre x while falling.
     */
    private int patrolOffset;
    /**
     * Pause counter at the end of a patrol span; it cycles 1 to 4 and back to 0, and 0 means
     * walking.
     */
    private int patrolSteps;
    public byte maxHealth;
    /**
     * Accumulated hit damage; the enemy starts dying once this reaches maxHealth.
     */
    public byte damageTaken;
    private byte imageIndex;
    /**
     * Transform passed to drawRegion: 2 (the mirror transform) when dir is 1, otherwise 0.
     */
    private byte flip;
    /**
     * Frame within this kind's animation, also used as the attack phase; it is added to the kind's
     * start to form frameIndex.
     */
    public byte state;
    /**
     * Tick counter shared by attack pacing, patrol pauses and death countdowns, so a value left by
     * one phase carries into the next.
     */
    public byte stateTimer;
    private byte frameIndex;
    /**
     * Raised once per strike attempt and once more when that strike lands.
     */
    public byte attackCount;
    /**
     * Velocity chosen by steer; the flyer applies only velY.
     */
    public byte velX;
    public byte velY;
    public byte kind;
    /**
     * Damage of the last hit found by isHit; it is consumed right after isHit returns true.
     */
    private byte hitDamage;
    /**
     * Counts ticks while dying; its parity drives the blink in draw, and once it passes 50 it
     * forces dead.
     */
    private byte deathTimer;
    /**
     * col, row and tile record the map cell this enemy came from and the char written back when it
     * leaves the view.
     */
    public int col;
    public int row;
    public char tile;
    /**
     * Sprite sheets indexed by imageIndex and filled per level by loadImages; slots that are not
     * loaded stay null.
     */
    public static Image[] images;
    /**
     * Scratch distances left by the last steer call.
     */
    public int absDx;
    public int absDy;
    // quarter-wave sine, 0..90 degrees, 256 = 1 (read by GameCanvas.sin/cos)
    public static short[] sineTable;

    /**
     * dir, type, imageIndex, kind and maxHealth are narrowed to byte, so values outside -128..127
     * wrap. All counters start at zero and all flags start false.
     */
    public Enemy(int posX, int posY, int width, int height, int dir, int maxHealth, int type, int imageIndex, int kind, GameCanvas game, int col, int row, char tile) {
        this.game = game;
        this.posX = posX;
        this.posY = posY;
        this.width = width;
        this.height = height;
        this.dir = (byte)dir;
        this.type = (byte)type;
        this.imageIndex = (byte)imageIndex;
        this.kind = (byte)kind;
        this.maxHealth = (byte)maxHealth;
        this.col = col;
        this.row = row;
        this.tile = tile;
    }

    /**
     * Loads only the sheets the current GameCanvas.level needs: level 1 leaves slot 0 empty, slots
     * 1 and 5 load only on level 4, and slot 4 loads only on level 5. A failed load is printed and
     * stops the remaining loads, leaving later slots null. Call it after the level is set and
     * before any draw.
     */
    public static void loadImages() {
        try {
            images = new Image[6];
            if (GameCanvas.level != 1) {
                images[0] = Image.createImage("/enemy_1.png");
            }

            images[2] = Image.createImage("/enemy_3.png");
            images[3] = Image.createImage("/enemy_4.png");
            if (GameCanvas.level == 4) {
                images[1] = Image.createImage("/enemy_2.png");
                images[5] = Image.createImage("/FallingStone.png");
            }

            if (GameCanvas.level == 5) {
                images[4] = Image.createImage("/enemy_5.png");
            }
        } catch (Exception e) {
            System.out.println("Error in Enemy Image Creation :" + e.toString());
        }

    }

    /**
     * Advances one tick. After the type branch it sets flip and frameIndex, runs the shared death
     * timer, and finally checks the view. Exceptions inside the branch are printed and swallowed,
     * so one failing enemy does not stop the frame.
     */
    private void update() {
        try {
            switch (this.type) {
                case 0:
                    this.dx = this.posX + (this.width >> 1) - (this.game.hero.posX + (this.game.hero.width >> 1));
                    this.dy = this.posY - this.game.hero.posY;
                    // Type 0 holds death frame 3 and becomes dead on the 9th dying tick, when
                    // stateTimer passes 8. The break leaves only the switch, so flip and
                    // frameIndex are still updated this tick.
                    if (this.dying) {
                        this.state = 3;
                        ++this.stateTimer;
                        if (this.stateTimer > 8) {
                            this.dead = true;
                        }
                        break;
                    } else if (Math.abs(this.dy) < this.height && Math.abs(this.dx) < this.game.hero.width && GameCanvas.attackEnabled) {
                        // Faces the hero: a positive dx (enemy to the right) gives -1.
                        this.dir = (byte)(this.dx > 0 ? -1 : 1);
                        ++this.stateTimer;
                        // Every third tick the pose toggles between 1 and 2; only the switch into
                        // 2 counts as a strike.
                        if (this.stateTimer > 2) {
                            this.stateTimer = 0;
                            this.state = (byte)(this.state == 2 ? 1 : 2);
                            if (this.state == 2) {
                                ++this.attackCount;
                                this.stateTimer = 0;
                                // The strike box is the enemy's frame rectangle widened by 5 px
                                // and placed with the facing-dependent offset, while the hero box
                                // is doubled in width. frameIndex still holds last tick's frame
                                // here, because it is recomputed after the switch.
                                if (this.state == 2 && GameCanvas.attackEnabled && !this.game.hero.hurt && GameCanvas.collides(this.game.hero.posX, this.game.hero.posY, this.game.hero.width << 1, this.game.hero.height, this.posX + (this.dir > 0 ? GameCanvas.flippedOffsets[this.frameIndex * 2] : GameCanvas.frameOffsets[this.frameIndex * 2]), this.posY + (this.dir > 0 ? GameCanvas.flippedOffsets[this.frameIndex * 2 + 1] : GameCanvas.frameOffsets[this.frameIndex * 2 + 1]), GameCanvas.frameRects[this.frameIndex * 4 + 2] + 5, GameCanvas.frameRects[this.frameIndex * 4 + 3])) {
                                    ++this.attackCount;
                                    // Type 0 deducts 50 from the game's health directly rather
                                    // than setting hero.hurt.
                                    this.game.health -= 50;
                                }
                            }
                        }
                    } else {
                        // Walks 2 px per tick until |patrolOffset| reaches 32; a non-zero
                        // patrolSteps keeps the enemy paused even after it is back inside the
                        // span.
                        if (Math.abs(this.patrolOffset) < 32 && this.patrolSteps == 0) {
                            this.patrolOffset += 2 * this.dir;
                            this.posX += 2 * this.dir;
                            // Walking alternates poses 0 and 2. From 0 while not turning, 0+1 = 1
                            // is pushed to 2 and turning is set; on the next tick 2-1 = 1 is
                            // forced to 0 and turning is cleared.
                            if (this.turning) {
                                if (this.state > 0) {
                                    this.state = (byte)(this.state - 1);
                                } else {
                                    this.state = 2;
                                }

                                if (this.state >= 1 && this.state <= 2) {
                                    this.state = 0;
                                }

                                if (this.state <= 0) {
                                    this.turning = false;
                                }
                            } else {
                                if (this.state < 2) {
                                    this.state = (byte)(this.state + 1);
                                } else {
                                    this.state = 0;
                                }

                                if (this.state == 1) {
                                    this.state = 2;
                                }

                                if (this.state >= 2) {
                                    this.turning = true;
                                }
                            }
                        } else {
                            // pause at the end of the patrol path, then turn around
                            ++this.stateTimer;
                            // The pause advances only every third tick.
                            if (this.stateTimer <= 2) {
                                break;
                            }

                            this.stateTimer = 0;
                            this.state = (byte)(this.state == 1 ? 0 : 1);
                            // patrolSteps runs 1, 2, 3, 4 and then 0, so the pause lasts 5 steps
                            // of 3 ticks, or 15 ticks, before the enemy reverses.
                            this.patrolSteps = this.patrolSteps > 3 ? 0 : this.patrolSteps + 1;
                            if (this.patrolSteps == 0) {
                                // After reversing, the enemy steps 4 px the new way so the offset
                                // falls back under the limit. For example, an offset of 32 with
                                // dir turning to -1 becomes 28, which lets walking resume.
                                this.dir = (byte)(this.dir * -1);
                                this.patrolOffset += 4 * this.dir;
                                this.posX += 4 * this.dir;
                            }
                        }
                    }

                    // Every hit spawns an Element 20 px right of posX, whether or not it kills.
                    // Example: with maxHealth 4, two hits of 2 bring damageTaken to 4 and start
                    // the death sequence.
                    if (this.isHit()) {
                        this.damageTaken += this.hitDamage;
                        if (this.damageTaken >= this.maxHealth) {
                            this.dying = true;
                            this.state = 0;
                            this.stateTimer = 0;
                        }

                        this.game.addElement(new Element(this.posX + 20, this.posY, 0, 0, 0, 0, false, 1, 0, 0, this.game));
                    }
                    break;
                case 1:
                    // Type 1 dies quickly: it shows pose 2 and is dead once stateTimer exceeds 1,
                    // that is, on the second dying tick.
                    if (this.dying) {
                        this.state = 2;
                        ++this.stateTimer;
                        if (this.stateTimer > 1) {
                            this.dead = true;
                        }
                        break;
                    }

                    // dx here is taken from the position before this tick's 4 px step.
                    this.dx = this.posX + (this.width >> 1) - (this.game.hero.posX + (this.game.hero.width >> 1));
                    this.dy = this.posY - this.game.hero.posY;
                    // The animation loops 0..5 and advances a second time while diving.
                    if (this.state < 5) {
                        this.state = (byte)(this.state + 1);
                    } else {
                        this.state = 0;
                    }

                    // Always flies 4 px per tick horizontally, whatever else happens.
                    this.posX += 4 * this.dir;
                    // Reacts only within two hero widths horizontally.
                    if (Math.abs(this.dx) <= this.game.hero.width * 2) {
                        // dx * -dir is positive when the enemy flies towards the hero; for
                        // example, dx 20 (enemy to the right) with dir -1 gives 20. It then steers
                        // at a point one eighth down the hero's height and adds only velY, and
                        // only while steer reports that it is not yet close.
                        if (this.dx * -this.dir > 0) {
                            if (!this.steer(this.posX, this.posY, this.game.hero.posX + (this.game.hero.width >> 1), this.game.hero.posY + (this.game.hero.height >> 3), 2)) {
                                if (this.state < 5) {
                                    this.state = (byte)(this.state + 1);
                                } else {
                                    this.state = 0;
                                }

                                this.posY += this.velY;
                            }

                            // A touch sets pose 4 and hero.hurt. While hero.hurt stays set, no
                            // further touch counts.
                            if (!this.game.hero.hurt && GameCanvas.collides(this.game.hero.posX, this.game.hero.posY, this.game.hero.width, this.game.hero.height, this.posX + (this.dir > 0 ? GameCanvas.flippedOffsets[this.frameIndex * 2] : GameCanvas.frameOffsets[this.frameIndex * 2]), this.posY + (this.dir > 0 ? GameCanvas.flippedOffsets[this.frameIndex * 2 + 1] : GameCanvas.frameOffsets[this.frameIndex * 2 + 1]), GameCanvas.frameRects[this.frameIndex * 4 + 2], GameCanvas.frameRects[this.frameIndex * 4 + 3])) {
                                this.state = 4;
                                this.game.hero.hurt = true;
                            }
                        } else if (this.dx * -this.dir < 0 && this.dy < this.height && !this.steer(this.posX, this.posY, this.game.hero.posX + (this.game.hero.width >> 1), this.game.hero.posY - (this.game.hero.height >> 2), 2)) {
                            this.posY += this.velY;
                        }
                    }

                    if (this.isHit()) {
                        this.damageTaken += this.hitDamage;
                        if (this.damageTaken >= this.maxHealth) {
                            this.dying = true;
                            this.state = 0;
                            this.stateTimer = 0;
                        }

                        this.game.addElement(new Element(this.posX + 20, this.posY, 0, 0, 0, 0, false, 1, 0, 0, this.game));
                        // Any hit ends a type 1 enemy, because dying is set here regardless of
                        // damageTaken.
                        this.dying = true;
                    } else {
                        // bounce off the screen edges
                        if (this.posX < 0 && this.dir < 0 || this.posX + this.width > GameCanvas.screenWidth && this.dir > 0) {
                            this.dir = (byte)(this.dir * -1);
                        }
                    }
                    break;
                case 2:
                    // Type 2 follows type 0's logic with a window two heights tall, a strike box
                    // twice the frame width, hero.hurt instead of health loss, and a 16 px patrol
                    // span.
                    this.dx = this.posX + (this.width >> 1) - (this.game.hero.posX + (this.game.hero.width >> 1));
                    this.dy = this.posY - this.game.hero.posY;
                    if (this.dying) {
                        this.state = 3;
                        ++this.stateTimer;
                        if (this.stateTimer > 8) {
                            this.dead = true;
                        }
                        break;
                    } else if (Math.abs(this.dy) < this.height * 2 && Math.abs(this.dx) < this.game.hero.width && GameCanvas.attackEnabled) {
                        this.dir = (byte)(this.dx > 0 ? -1 : 1);
                        ++this.stateTimer;
                        if (this.stateTimer > 2) {
                            this.stateTimer = 0;
                            this.state = (byte)(this.state == 2 ? 1 : 2);
                            if (this.state == 2) {
                                ++this.attackCount;
                                this.stateTimer = 0;
                                if (this.state == 2 && GameCanvas.attackEnabled && !this.game.hero.hurt && GameCanvas.collides(this.game.hero.posX, this.game.hero.posY, this.game.hero.width << 1, this.game.hero.height, this.posX + (this.dir > 0 ? GameCanvas.flippedOffsets[this.frameIndex * 2] : GameCanvas.frameOffsets[this.frameIndex * 2]), this.posY + (this.dir > 0 ? GameCanvas.flippedOffsets[this.frameIndex * 2 + 1] : GameCanvas.frameOffsets[this.frameIndex * 2 + 1]), GameCanvas.frameRects[this.frameIndex * 4 + 2] * 2, GameCanvas.frameRects[this.frameIndex * 4 + 3])) {
                                    ++this.attackCount;
                                    this.game.hero.hurt = true;
                                }
                            }
                        }
                    } else {
                        if (Math.abs(this.patrolOffset) < 16 && this.patrolSteps == 0) {
                            this.patrolOffset += 2 * this.dir;
                            this.posX += 2 * this.dir;
                            if (this.turning) {
                                if (this.state > 0) {
                                    this.state = (byte)(this.state - 1);
                                } else {
                                    this.state = 2;
                                }

                                if (this.state >= 1 && this.state <= 2) {
                                    this.state = 0;
                                }

                                if (this.state <= 0) {
                                    this.turning = false;
                                }
                            } else {
                                if (this.state < 2) {
                                    this.state = (byte)(this.state + 1);
                                } else {
                                    this.state = 0;
                                }

                                if (this.state == 1) {
                                    this.state = 2;
                                }

                                if (this.state >= 2) {
                                    this.turning = true;
                                }
                            }
                        } else {
                            ++this.stateTimer;
                            if (this.stateTimer <= 2) {
                                break;
                            }

                            this.stateTimer = 0;
                            // During the pause, the pose toggles between 1 and 2 on each step.
                            this.state = (byte)(this.state == 2 ? 1 : 2);
                            this.patrolSteps = this.patrolSteps > 3 ? 0 : this.patrolSteps + 1;
                            if (this.patrolSteps == 0) {
                                this.dir = (byte)(this.dir * -1);
                                this.patrolOffset += 4 * this.dir;
                                this.posX += 4 * this.dir;
                            }
                        }
                    }

                    if (this.isHit()) {
                        this.damageTaken += this.hitDamage;
                        if (this.damageTaken >= this.maxHealth) {
                            this.dying = true;
                            this.state = 0;
                            this.stateTimer = 0;
                        }

                        this.game.addElement(new Element(this.posX + 20, this.posY, 0, 0, 0, 0, false, 1, 0, 0, this.game));
                    }
                    break;
                case 3:
                    // Type 3 uses poses 0..3 for walking, 4 and 5 for the strike and 6 for death,
                    // and it toggles its strike pose every fifth tick.
                    this.dx = this.posX + (this.width >> 1) - (this.game.hero.posX + (this.game.hero.width >> 1));
                    this.dy = this.posY - this.game.hero.posY;
                    if (this.dying) {
                        this.state = 6;
                        ++this.stateTimer;
                        if (this.stateTimer > 8) {
                            this.dead = true;
                        }
                        break;
                    } else if (Math.abs(this.dy) < this.height && Math.abs(this.dx) < this.game.hero.width && GameCanvas.attackEnabled) {
                        this.dir = (byte)(this.dx > 0 ? -1 : 1);
                        ++this.stateTimer;
                        if (this.stateTimer > 4) {
                            this.stateTimer = 0;
                            // Toggles between 5 and 4, and only entering 4 strikes; starting from
                            // a walking pose, the first toggle gives 5, so the first strike comes
                            // 5 ticks later.
                            this.state = (byte)(this.state == 5 ? 4 : 5);
                            if (this.state == 4) {
                                ++this.attackCount;
                                this.stateTimer = 0;
                                if (GameCanvas.attackEnabled && !this.game.hero.hurt && GameCanvas.collides(this.game.hero.posX, this.game.hero.posY, this.game.hero.width, this.game.hero.height, this.posX + (this.dir > 0 ? GameCanvas.flippedOffsets[this.frameIndex * 2] : GameCanvas.frameOffsets[this.frameIndex * 2]), this.posY + (this.dir > 0 ? GameCanvas.flippedOffsets[this.frameIndex * 2 + 1] : GameCanvas.frameOffsets[this.frameIndex * 2 + 1]), GameCanvas.frameRects[this.frameIndex * 4 + 2], GameCanvas.frameRects[this.frameIndex * 4 + 3])) {
                                    ++this.attackCount;
                                    this.game.hero.hurt = true;
                                }
                            }
                        }
                    } else {
                        if (Math.abs(this.patrolOffset) < 32 && this.patrolSteps == 0) {
                            this.patrolOffset += 2 * this.dir;
                            this.posX += 2 * this.dir;
                            // Walking cycles through poses 3, 2, 1, 0: when not turning, 0+1 jumps
                            // to 3 and sets turning, and turning then steps down to 0 and clears
                            // it.
                            if (this.turning) {
                                if (this.state > 0) {
                                    this.state = (byte)(this.state - 1);
                                } else {
                                    this.state = 3;
                                }

                                if (this.state == 3) {
                                    this.state = 0;
                                }

                                if (this.state <= 0) {
                                    this.turning = false;
                                }
                            } else {
                                if (this.state < 3) {
                                    this.state = (byte)(this.state + 1);
                                } else {
                                    this.state = 0;
                                }

                                if (this.state >= 1 && this.state <= 2) {
                                    this.state = 3;
                                }

                                if (this.state >= 3) {
                                    this.turning = true;
                                }
                            }
                        } else {
                            ++this.stateTimer;
                            if (this.stateTimer <= 2) {
                                break;
                            }

                            this.stateTimer = 0;
                            // The pause keeps pose 0 if the enemy is in it, otherwise it uses pose
                            // 1.
                            this.state = (byte)(this.state == 0 ? 0 : 1);
                            this.patrolSteps = this.patrolSteps > 3 ? 0 : this.patrolSteps + 1;
                            if (this.patrolSteps == 0) {
                                this.dir = (byte)(this.dir * -1);
                                this.patrolOffset += 4 * this.dir;
                                this.posX += 4 * this.dir;
                            }
                        }
                    }

                    if (this.isHit()) {
                        this.damageTaken += this.hitDamage;
                        if (this.damageTaken >= this.maxHealth) {
                            this.dying = true;
                            this.state = 0;
                            this.stateTimer = 0;
                        }

                        this.game.addElement(new Element(this.posX + 20, this.posY, 0, 0, 0, 0, false, 1, 0, 0, this.game));
                    }
                    break;
                case 4:
                    // Type 4 never changes posX; it only turns and fires at the hero when in
                    // range.
                    this.dx = this.posX + (this.width >> 1) - (this.game.hero.posX + (this.game.hero.width >> 1));
                    this.dy = this.posY - this.game.hero.posY;
                    if (this.dying) {
                        this.state = 6;
                        ++this.stateTimer;
                        if (this.stateTimer > 8) {
                            this.dead = true;
                        }
                        break;
                    }

                    // Outside the window dir takes dx's sign; inside the window the next check
                    // flips it so the enemy faces the hero.
                    this.dir = (byte)(this.dx > 0 ? 1 : -1);
                    // Window: within one enemy height vertically and two hero widths horizontally.
                    if (Math.abs(this.dy) < this.height && Math.abs(this.dx) < this.game.hero.width * 2 && GameCanvas.attackEnabled) {
                        this.dir = (byte)(this.dx > 0 ? -1 : 1);
                        ++this.stateTimer;
                        // Toggles between poses 5 and 6 every 7 ticks; each entry into 6 fires.
                        if (this.stateTimer > 6) {
                            this.stateTimer = 0;
                            this.state = (byte)(this.state == 6 ? 5 : 6);
                            if (this.state == 6) {
                                ++this.attackCount;
                                this.stateTimer = 0;
                                // fire a projectile towards the hero
                                this.game.addElement(new Element(this.posX + (this.dir > 0 ? 54 : -26), this.posY + 16, 3, 3, (16 * GameCanvas.cos(0) >> 9) * this.dir, 16 * GameCanvas.sin(0) >> 9, false, 0, 0, 0, this.game));
                            }
                        }
                    }

                    // This runs after the firing toggle, so a pose of 6 set there wraps to 0 in
                    // the same tick.
                    if (this.state < 6) {
                        this.state = (byte)(this.state + 1);
                    } else {
                        this.state = 0;
                    }

                    if (this.isHit()) {
                        this.damageTaken += this.hitDamage;
                        if (this.damageTaken >= this.maxHealth) {
                            this.dying = true;
                            this.state = 0;
                            this.stateTimer = 0;
                        }

                        this.game.addElement(new Element(this.posX + 20, this.posY, 0, 0, 0, 0, false, 1, 0, 0, this.game));
                    }
                    break;
                case 5:
                    // falling stone
                    if (this.dying) {
                        // While stateTimer is 0, which this branch never changes, state steps once
                        // per tick; after 3 ticks the stone clears GameCanvas.stoneFalling and
                        // becomes dead.
                        if (this.stateTimer == 0) {
                            ++this.state;
                            if (this.state > 2) {
                                this.state = 0;
                                GameCanvas.stoneFalling = false;
                                this.dead = true;
                            }
                        }
                    } else {
                        // Falls 12 px per tick only while the shared stoneFalling flag is set.
                        if (GameCanvas.stoneFalling) {
                            this.posY += 12;
                            this.patrolOffset = this.posX + (this.width >> 1);
                        }

                        // A player hit breaks the stone. Otherwise GameCanvas.handleStone receives
                        // it before the touch test, and a touch hurts the hero and breaks the
                        // stone.
                        if (this.isHit()) {
                            this.dying = true;
                        } else {
                            this.game.handleStone(this);
                            if (!this.game.hero.hurt && GameCanvas.collides(this.game.hero.posX, this.game.hero.posY, this.game.hero.width, this.game.hero.height, this.posX + (this.dir == 1 ? GameCanvas.flippedOffsets[this.frameIndex * 2] : GameCanvas.frameOffsets[this.frameIndex * 2]), this.posY + (this.dir == 1 ? GameCanvas.flippedOffsets[this.frameIndex * 2 + 1] : GameCanvas.frameOffsets[this.frameIndex * 2 + 1]), GameCanvas.frameRects[this.frameIndex * 4 + 2], GameCanvas.frameRects[this.frameIndex * 4 + 3])) {
                                this.game.hero.hurt = true;
                                this.dying = true;
                            }
                        }
                    }
                // Case 5 falls through to here, and this only leaves the switch.
                default:
                    break;
            }

            if (this.dir == 1) {
                this.flip = 2;
            } else {
                this.flip = 0;
            }

            // Example: kindFrameStart[kind] = 10 and state 3 give frame 13. Its source x, y, width
            // and height are then read from frameRects[52..55], and its draw offset from entries
            // 26 and 27 of the offset tables.
            this.frameIndex = (byte)(GameCanvas.kindFrameStart[this.kind] + this.state);
            // This timer runs for every type, so after 51 dying ticks an enemy is dead even if its
            // own countdown has not finished.
            if (this.dying) {
                ++this.deathTimer;
                if (this.deathTimer > 50) {
                    this.dead = true;
                }
            }
        } catch (Exception e) {
            System.out.println("err in Enemy update in " + this.type + " type>>" + e);
        }

        // once off screen, put the enemy back into the tile map
        if (!this.dead && !GameCanvas.inView(this.posX, this.posY, this.height, this.width)) {
            this.dead = true;
            this.game.map[this.row][this.col] = this.tile;
        }

    }

    /**
     * Each draw is one simulation tick, since update runs first. While dying, odd deathTimer
     * values skip drawing, which makes the sprite blink; before dying the timer stays 0, so the
     * sprite is always drawn. MIDP treats anchor 0 as top-left.
     */
    public final void draw(Graphics graphics) {
        try {
            this.update();
            if (this.deathTimer % 2 == 0) {
                graphics.drawRegion(images[this.imageIndex], GameCanvas.frameRects[this.frameIndex * 4], GameCanvas.frameRects[this.frameIndex * 4 + 1], GameCanvas.frameRects[this.frameIndex * 4 + 2], GameCanvas.frameRects[this.frameIndex * 4 + 3], this.flip, this.posX + (this.dir == 1 ? GameCanvas.flippedOffsets[this.frameIndex * 2] : GameCanvas.frameOffsets[this.frameIndex * 2]), this.posY + (this.dir == 1 ? GameCanvas.flippedOffsets[this.frameIndex * 2 + 1] : GameCanvas.frameOffsets[this.frameIndex * 2 + 1]), 0);
            }
        } catch (Exception e) {
            System.out.println("err in Enemy in type>>" + this.type + " frame>>" + this.state + " draw>>" + e);
        }

    }

    /**
     * Tests the hero's current attack pose against this enemy's box and records the damage in
     * hitDamage. Hero state 6 needs a frame above 5 and a plain box overlap (2 damage), state 10
     * needs frame 3 (1 damage), and state 12 needs a frame above 5 (2 damage). States 10 and 12
     * use an attack box twice the hero's width, placed beside the hero on its facing side.
     */
    private boolean isHit() {
        switch (this.game.hero.state) {
            case 6:
                if (this.game.hero.frame > 5 && this.game.hero.posX + this.game.hero.width >= this.posX && this.game.hero.posX <= this.posX + this.width && this.game.hero.posY + this.game.hero.height > this.posY && this.game.hero.posY < this.posY + this.height) {
                    this.hitDamage = 2;
                    return true;
                }
                break;
            case 10:
                // Both boxes are lifted 8 px, so the shift cancels out in the overlap test. When
                // this test fails, control falls through to case 12's test.
                if (this.game.hero.frame == 3 && GameCanvas.collides(this.game.hero.direction > 0 ? this.game.hero.posX + this.game.hero.width : this.game.hero.posX - (this.game.hero.width << 1), this.game.hero.posY - 8, this.game.hero.width << 1, this.game.hero.height, this.posX, this.posY - 8, this.width, this.height)) {
                    this.hitDamage = 1;
                    return true;
                }
            case 12:
                if (this.game.hero.frame > 5 && GameCanvas.collides(this.game.hero.direction > 0 ? this.game.hero.posX + this.game.hero.width : this.game.hero.posX - (this.game.hero.width << 1), this.game.hero.posY - 8, this.game.hero.width << 1, this.game.hero.height, this.posX, this.posY - 8, this.width, this.height)) {
                    this.hitDamage = 2;
                    System.out.println("game.hero.state           >>" + this.game.hero.state);
                    return true;
                }
        }

        return false;
    }

    // Sets velX/velY to move from (fromX, fromY) towards (toX, toY); returns true when already close enough.
    private boolean steer(int fromX, int fromY, int toX, int toY, int speed) {
        // Closeness is judged against the velocities left by the previous call, so a first call
        // with zero velocity returns true only exactly on target.
        this.absDx = Math.abs(fromX - toX);
        this.absDy = Math.abs(fromY - toY);
        if (this.absDx <= Math.abs(this.velX * speed) && this.absDy <= Math.abs(this.velY * speed)) {
            return true;
        } else {
            this.velX = 0;
            this.velY = 0;
            // Diagonal targets get speed*3 on both axes. Otherwise the major axis gets 3 and the
            // minor axis 2 when the minor distance exceeds a tenth of the major; they get 4 and 1
            // when it is smaller but non-zero, and 4 and 0 when it is zero. With speed 2: absDx
            // 100 and absDy 30 give 6 and 4, while absDy 5 gives 8 and 2.
            if (this.absDx == this.absDy) {
                this.velX = this.velY = (byte)(speed * 3);
            } else {
                if (this.absDx > this.absDy) {
                    if (this.absDy > this.absDx / 10) {
                        this.velX = (byte)(speed * 3);
                        this.velY = (byte)(speed * 2);
                    } else if (this.absDy != 0) {
                        this.velX = (byte)(speed << 2);
                        this.velY = (byte)speed;
                    } else {
                        this.velX = (byte)(speed << 2);
                        this.velY = 0;
                    }
                } else if (this.absDx > this.absDy / 10) {
                    this.velY = (byte)(speed * 3);
                    this.velX = (byte)(speed * 2);
                } else if (this.absDx != 0) {
                    this.velY = (byte)(speed << 2);
                    this.velX = (byte)speed;
                } else {
                    this.velY = (byte)(speed << 2);
                    this.velX = 0;
                }
            }

            // Signs follow the target's quadrant; since screen y grows downward, a target above
            // gives a negative velY. A tie on an axis takes the first branch that matches.
            if (toX >= fromX && toY <= fromY) {
                this.velX *= 1;
                this.velY *= -1;
            } else if (toX >= fromX && toY >= fromY) {
                this.velX *= 1;
                this.velY *= 1;
            } else if (toX <= fromX && toY >= fromY) {
                this.velX *= -1;
                this.velY *= 1;
            } else if (toX <= fromX && toY <= fromY) {
                this.velX *= -1;
                this.velY *= -1;
            }

            return false;
        }
    }

    static {
        // Filled once when the class loads and shared by every enemy.
        sineTable = new short[]{0, 4, 8, 13, 17, 22, 26, 31, 35, 40, 44, 48, 53, 57, 61, 66, 70, 74, 79, 83, 87, 91, 95, 100, 104, 108, 112, 116, 120, 124, 127, 131, 135, 139, 143, 146, 150, 154, 157, 161, 164, 167, 171, 174, 177, 181, 184, 187, 190, 193, 196, 198, 201, 204, 207, 209, 212, 214, 217, 219, 221, 223, 226, 228, 230, 232, 233, 235, 237, 238, 240, 242, 243, 244, 246, 247, 248, 249, 250, 251, 252, 252, 253, 254, 254, 255, 255, 255, 255, 255, 256};
    }
}
