package app.common.game.core.bean;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * One level of the memory flip game: its cards, two of each value.
 */
public class TurnOverLevel extends RealmObject {
    public int level;
    public boolean hasPass;
    public boolean locked;
    public RealmList<CardItem> cards;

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

    public RealmList<CardItem> getCards() {
        return cards;
    }
}
