package app.common.game.core.bean;

import io.realm.RealmList;

/**
 * One level of the Latter, Number and Different groups; each group keeps its rows in its own store.
 */
public class BasicLevel extends LevelRecord {
    public RealmList<Question> questions;

    public RealmList<Question> getQuestions() {
        return questions;
    }
}
