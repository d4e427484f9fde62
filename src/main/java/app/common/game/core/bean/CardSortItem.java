package app.common.game.core.bean;

import io.realm.RealmObject;

/**
 * Topic image and spoken text for a card code, read by the number game.
 */
public class CardSortItem extends RealmObject {
    public int code;
    public String imageUrl;
    public String text;

    public int getCode() {
        return code;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getText() {
        return text;
    }
}
