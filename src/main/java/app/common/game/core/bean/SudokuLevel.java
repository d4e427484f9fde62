package app.common.game.core.bean;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * One level of the picture sudoku: the grid items, the options to drag and the blank cell.
 */
public class SudokuLevel extends RealmObject {
    public int level;
    public boolean hasPass;
    public boolean locked;
    public RealmList<CardItem> items;
    public RealmList<CardItem> options;
    /**
     * One-based position of the blank cell in items.
     */
    public int blankPosition;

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

    public RealmList<CardItem> getItems() {
        return items;
    }

    public RealmList<CardItem> getOptions() {
        return options;
    }

    public int getBlankPosition() {
        return blankPosition;
    }
}
