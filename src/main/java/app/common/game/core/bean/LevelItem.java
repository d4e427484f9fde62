/*
 * One row of the level list: its number, whether it is passed (status), and whether it is locked.
 */
package app.common.game.core.bean;

/**
 * One row of the level list.
 */
public class LevelItem {
    public int level;
    public boolean status;
    public boolean locked;

    public LevelItem(int level, boolean status, boolean locked) {
        this.level = level;
        this.status = status;
        this.locked = locked;
    }
}
