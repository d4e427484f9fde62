package app.common.game.core.bean;

import io.realm.RealmList;

/**
 * One level of the picture sudoku: the grid items, the options to drag and the blank cell.
 */
public class SudokuLevel extends LevelRecord {
    public RealmList<CardItem> items;
    public RealmList<CardItem> options;
    /**
     * One-based position of the blank cell in items.
     */
    public int blankPosition;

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
