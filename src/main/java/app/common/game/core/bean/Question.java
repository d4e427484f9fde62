package app.common.game.core.bean;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * One question of a BasicLevel. Latter reads topic, options and targetCode; Number reads options,
 * code and imageUrl; Different reads items and answer.
 */
public class Question extends RealmObject {
    public String topic;
    public int targetCode;
    public int code;
    public String imageUrl;
    public int answer;
    public RealmList<CardItem> options;
    public RealmList<CardItem> items;

    public String getTopic() {
        return topic;
    }

    public int getTargetCode() {
        return targetCode;
    }

    public int getCode() {
        return code;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getAnswer() {
        return answer;
    }

    public RealmList<CardItem> getOptions() {
        return options;
    }

    public RealmList<CardItem> getItems() {
        return items;
    }
}
