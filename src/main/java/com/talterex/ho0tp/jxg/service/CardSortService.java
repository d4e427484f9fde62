package com.talterex.ho0tp.jxg.service;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.Nullable;

import common.game.core.base.model.CardSortItem;
import common.game.core.base.helper.ViewAnimator;

import h.b.v;

import java.io.IOException;
import java.io.InputStream;

/**
 * Runs on the IntentService worker thread, so the card_sort.json read happens off the main thread.
 */
public class CardSortService extends IntentService {

    public CardSortService() {
        super("CardSortService");
    }

    @Override
    public void onHandleIntent(@Nullable Intent intent) {
        loadCards();
    }

    public final void loadCards() {
        v realm = v.X(ViewAnimator.getCardSortConfig());
        try (InputStream inputStream = this.getAssets().open("card_sort.json")) {
            realm.a();
            realm.R(CardSortItem.class, inputStream);
            realm.t();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // This runs after the try block, so the count is logged even when opening card_sort.json
        // failed.
        Log.i("CardSortService", "卡片编号: " + realm.c0(CardSortItem.class).g().size());
    }
}
