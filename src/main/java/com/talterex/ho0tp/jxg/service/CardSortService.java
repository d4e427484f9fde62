/*
 * Imports card_sort.json from the app's assets into the card-sort Realm on the IntentService
 * worker thread, whatever intent arrives. All objects are created inside one transaction. An
 * IOException is printed, and the number of stored CardSortItem rows is logged before the Realm is
 * closed.
 */
package com.talterex.ho0tp.jxg.service;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.Nullable;

import app.common.game.core.bean.CardSortItem;
import app.common.game.core.util.GameUtils;

import io.realm.Realm;

import java.io.IOException;
import java.io.InputStream;

public class CardSortService extends IntentService {

    public CardSortService() {
        super("CardSortService");
    }

    @Override
    public void onHandleIntent(@Nullable Intent intent) {
        loadCards();
    }

    public final void loadCards() {
        Realm realm = Realm.getInstance(GameUtils.getCardSortConfig());
        try (InputStream inputStream = this.getAssets().open("card_sort.json")) {
            realm.beginTransaction();
            realm.createAllFromJson(CardSortItem.class, inputStream);
            realm.commitTransaction();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.i("CardSortService", "卡片编号: " + realm.where(CardSortItem.class).findAll().size());
        realm.close();
    }
}
