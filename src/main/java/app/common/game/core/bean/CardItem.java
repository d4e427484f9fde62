package app.common.game.core.bean;

import io.realm.RealmObject;

/**
 * A card of any game; each game reads the fields it needs.
 */
public class CardItem extends RealmObject {
    public int code;
    public int value;
    public String name;
    public String imageUrl;

    public int getCode() {
        return code;
    }

    public int getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
