package app.common.game.core.bean;

import io.realm.RealmList;

/**
 * One level of the bumper game: the topic cards asked in turn and the options on the strip.
 */
public class BumperLevel extends LevelRecord {
    public RealmList<CardItem> cards;
    public RealmList<CardItem> options;

    public RealmList<CardItem> getCards() {
        return cards;
    }

    public RealmList<CardItem> getOptions() {
        return options;
    }
}
