import java.io.InputStream;
import java.util.Vector;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * Plays MIDI tracks on a minimum-priority background thread. The queue methods only append a track
 * number and wake that thread.
 */
public final class SoundManager implements Runnable {
    public static final String[] trackPaths = new String[]{"/sound/menu.mid", "/sound/levelup.mid"};
    public Player[] players;
    private int currentTrack;
    private GameCanvas game;
    private Vector queue;
    private boolean running;
    public static long duration = 0L;
    public static long startTime = 0L;

    public SoundManager(GameCanvas game) {
        this.players = new Player[trackPaths.length];
        this.game = game;
        this.queue = new Vector(11);
        this.initPlayers();
    }

    private void initPlayers() {
        try {
            for(int i = 0; i < this.players.length; ++i) {
                System.out.println(">>" + i);
                InputStream stream = this.getClass().getResourceAsStream(trackPaths[i]);
                // Each player is realized once here, so a later play only needs setMediaTime and
                // start.
                Player player = Manager.createPlayer(stream, "audio/midi");
                player.setLoopCount(1);
                player.realize();
                this.players[i] = player;
            }

            // -1 means nothing has started yet, so playTrack has no player to stop first.
            this.currentTrack = -1;
            this.running = true;
            GameCanvas.soundEnabled = true;
            Thread thread = new Thread(this);
            thread.setPriority(Thread.MIN_PRIORITY);
            thread.start();
        } catch (Exception e) {
            System.out.println("err in initPlayers>>" + e);
            // With sound disabled, every queue method does nothing, so the null players are never
            // reached through the queue.
            GameCanvas.soundEnabled = false;

            for(int i = 0; i < this.players.length; ++i) {
                this.players[i] = null;
            }

            this.currentTrack = -1;
        }
    }

    public final synchronized void queueMenuTrack() {
        if (GameCanvas.soundEnabled) {
            this.queue.addElement(new Integer(0));
            this.notify();
        }

    }

    public final synchronized void queueLevelUpTrack() {
        if (GameCanvas.soundEnabled) {
            this.queue.addElement(new Integer(1));
            this.notify();
        }

    }

    public final synchronized void queueTrack2() {
        if (GameCanvas.soundEnabled) {
            this.queue.addElement(new Integer(2));
            this.notify();
        }

    }

    public final synchronized void queueTrack3() {
        if (GameCanvas.soundEnabled) {
            this.queue.addElement(new Integer(3));
            this.notify();
        }

    }

    public final synchronized void queueTrack4() {
        if (GameCanvas.soundEnabled) {
            this.queue.addElement(new Integer(4));
            this.notify();
        }

    }

    public final synchronized void queueTrack5() {
        if (GameCanvas.soundEnabled) {
            this.queue.addElement(new Integer(5));
            this.notify();
        }

    }

    public final synchronized void queueTrack6() {
        if (GameCanvas.soundEnabled) {
            this.queue.addElement(new Integer(6));
            this.notify();
        }

    }

    private void playTrack(int track) {
        // do not interrupt a track that is still playing
        if (System.currentTimeMillis() < startTime + duration) {
            return;
        }

        if (track < this.players.length && this.players[track] != null) {
            try {
                if (this.currentTrack != -1) {
                    this.players[this.currentTrack].stop();
                }

                try {
                    this.players[track].setMediaTime(0L);
                } catch (Exception e) {
                    System.out.println("err in playTrack setMediaTime>>" + e);
                }

                duration = this.players[track].getDuration() / 1000L;
                startTime = System.currentTimeMillis();
                if (track == 0) {
                    // The menu track loops forever, while every other track plays once as set in
                    // initPlayers. duration covers only one pass, so after that the loop can be
                    // interrupted.
                    this.players[track].setLoopCount(-1);
                }

                this.players[track].start();
                this.currentTrack = track;
            } catch (Exception e) {
                System.out.println("err in playTrack>>" + e);
            }

        }
    }

    public final void run() {
        Integer track = null;

        while(true) {
            synchronized(this) {
                try {
                    // Waiting in a loop re-checks the queue after every wake-up. Setting running
                    // to false ends the thread.
                    while(this.running && this.queue.isEmpty()) {
                        this.wait();
                    }

                    if (!this.running) {
                        return;
                    }

                    track = (Integer)this.queue.firstElement();
                    this.queue.removeElementAt(0);
                } catch (InterruptedException e) {
                    System.out.println("err in run>>" + e);
                }
            }

            // If more than three requests are still pending after taking one, the backlog is
            // discarded and only the track just taken is played.
            if (this.queue.size() > 3) {
                this.clearQueue();
            }

            this.playTrack(track.intValue());
        }
    }

    public final synchronized void clearQueue() {
        try {
            // Zeroing the timing lifts the guard in playTrack, so the next request plays at once.
            startTime = 0L;
            duration = 0L;

            for(int i = 0; i < this.players.length; ++i) {
                if (this.players[i].getState() == Player.STARTED) {
                    this.players[i].stop();
                }
            }

            this.queue.removeAllElements();
            this.notify();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
