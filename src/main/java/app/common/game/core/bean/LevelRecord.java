package app.common.game.core.bean;

import io.realm.RealmObject;

/**
 * The columns every level model has: its number, the pass flag and the lock flag.
 */
public abstract class LevelRecord extends RealmObject {
    public int level;
    public boolean hasPass;
    public boolean locked;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isHasPass() {
        return hasPass;
    }

    public void setHasPass(boolean hasPass) {
        this.hasPass = hasPass;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }
}
