package app.common.game.core.bean;

import io.realm.RealmList;

/**
 * One level of the memory flip game: its cards, two of each value.
 */
public class TurnOverLevel extends LevelRecord {
    public RealmList<CardItem> cards;

    public RealmList<CardItem> getCards() {
        return cards;
    }
}
