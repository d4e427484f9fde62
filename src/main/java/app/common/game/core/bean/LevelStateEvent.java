package app.common.game.core.bean;

/**
 * Posted by a game when a level's pass or lock state changes; status is the pass flag.
 */
public class LevelStateEvent {
    public int level;
    public boolean changed;
    public boolean status;
    public boolean locked;

    public LevelStateEvent(int level, boolean changed, boolean status, boolean locked) {
        this.level = level;
        this.changed = changed;
        this.status = status;
        this.locked = locked;
    }
}
