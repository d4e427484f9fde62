/*
 * Runs a memory pair game on a grid of cards: all cards start face up, and taps flip face-down
 * cards so that each second flip is compared with the first by value. faceUp, flipped, matched and
 * state are shared across the grid and read back in onBindViewHolder, which draws each card's
 * face, visibility, background and guide hand from them. A checked pair is reported to
 * FlipListener at once and settled after 1500 ms, when matched cards are hidden and every card
 * turns face down; three matches fire onComplete.
 */
package com.talterex.ho0tp.jxg.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talterex.ho0tp.jxg.R;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import app.common.game.core.bean.CardItem;
import app.common.game.core.util.GameUtils;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class TurnOverAdapter extends RecyclerView.Adapter<TurnOverAdapter.ViewHolder> {

    public RealmList<CardItem> items;
    public Context context;
    public FlipListener listener;
    /**
     * Value of the first card; until the guide flag is stored, only cards with this value can be
     * tapped.
     */
    public int hintId;

    /**
     * Missing positions read as face down, so clearing the array turns every card over.
     */
    public SparseBooleanArray faceUp;          //position -> isFaceUp
    public SparseArray<CardItem> flipped;      //position -> CardItem
    /**
     * One state for the whole grid, so every card bound while it is 1 or 2 takes the correct or
     * error background.
     */
    public int state; // 0 = normal, 1 = correct, 2 = error
    public int matchCount;
    public boolean guideActive;
    public int gridWidth;
    public long lastFlipTime;
    /**
     * Positions are stored as strings; a listed position keeps its slot but is drawn invisible.
     */
    public List<String> matched;



    public TurnOverAdapter(Context context, int gridWidth, RealmList<CardItem> items, FlipListener listener) {
        this.context = context;
        this.gridWidth = gridWidth;
        this.items = items;
        this.listener = listener;
        this.faceUp = new SparseBooleanArray();
        this.flipped = new SparseArray<>();
        this.matched = new ArrayList<>();

        //  start with all cards face up
        for (int i = 0; i < items.size(); i++) {
            faceUp.put(i, true);
        }
        // Throws if the list is empty or its first entry is null.
        hintId = Objects.requireNonNull(items.get(0)).getValue();
    }
    public interface FlipListener {
        void onFirstFlip();
        void onPairChecked(boolean isMatch);
        void onComplete();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.viewBg)
        public View viewBg;
        @BindView(R.id.ivOption)
        public ImageView ivOption;
        @BindView(R.id.clRootView)
        public ConstraintLayout clRootView;
        @BindView(R.id.ivGuideHand)
        public ImageView ivGuideHand;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setFaceUp(int position, boolean show) {
        if (faceUp == null) return;
        faceUp.put(position, show);
        notifyItemChanged(position);
    }
    public void clearFaceUp() {
        if (faceUp == null) return;
        faceUp.clear(); // removes all entries
        notifyDataSetChanged(); // refreshes the whole grid
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.clRootView.getLayoutParams();
        // Two cards per row: with a 700px grid and 20dp as 60px, each card is (700 - 60) / 2 =
        // 320px tall.
        int formulaWidth = (gridWidth - SizeUtils.dp2px(20.0F)) / 2;
        params.height = formulaWidth;
        holder.clRootView.setLayoutParams(params);

        CardItem item = items.get(position);
        if (item != null) {
            if (faceUp.get(position, false)) {
                Glide.with(context).load(item.getImageUrl()).into(holder.ivOption);
            } else {
                holder.ivOption.setImageResource(R.mipmap.ic_turn_over);
            }
            //  Hide matched cards
            if (matched.contains(String.valueOf(position))) {
                holder.clRootView.setVisibility(View.INVISIBLE); // hide but keep the slot
            } else {
                holder.clRootView.setVisibility(View.VISIBLE);
            }

            if (state == 0) {
                holder.viewBg.setBackgroundResource(R.mipmap.ic_bg_turn_over_normal);
            } else if (state == 1) {
                holder.viewBg.setBackgroundResource(R.mipmap.ic_bg_turn_over_correct);
            } else if (state == 2) {
                holder.viewBg.setBackgroundResource(R.mipmap.ic_bg_turn_over_error);
            }
            if (guideActive && hintId == item.getValue()) {
                showGuide(holder.ivGuideHand);
            } else {
                holder.ivGuideHand.setVisibility(View.GONE);
            }
            // The listener captures this bind's position and item; notifyItemChanged rebinds and
            // replaces it.
            holder.clRootView.setOnClickListener(v -> onCardClicked(holder, position, item));
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_turn_over, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Puts the game back to its start: all cards face up, no pending pair, no matches and the
     * normal background.
     */
    public void reset() {
        flipped.clear();
        faceUp.clear();

        //  show all cards face up again
        for (int i = 0; i < items.size(); i++) {
            faceUp.put(i, true);
        }
        matched.clear();
        matchCount=0;
        state = 0;
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return items.size();
    }

    public final void onCardClicked(@NonNull ViewHolder holder, int position, CardItem item) {
        //  Until the guide has been shown, only the hinted card responds
        if (!SPUtils.getInstance().getBoolean("isShowTurnOverGuid", false) && item.getValue() != hintId) {
            return; // do nothing
        }

        holder.ivGuideHand.setVisibility(View.GONE);
        guideActive = false;

        // Face-up cards, including the first of a pending pair, cannot be flipped again.
        if (faceUp.get(position, false)) {
            return;
        }
        long now = System.currentTimeMillis();
        // While a pair waits for its 1500 ms settle, a tap needs 1500 ms since the last flip;
        // otherwise the limit is only 1 ms, which lets any separate tap through.
        long clickDelay = flipped.size() == 2 ? 1500 : 1; // wait longer while a pair is being resolved
        if (now - lastFlipTime < clickDelay) {
            return;  // ignore fast double clicks
        }
        lastFlipTime = now;

        setFaceUp(position, true);
        Glide.with(context).load(item.getImageUrl()).into(holder.ivOption);

        flipped.put(position, item);

        // flipped is cleared only in the delayed runnable, so size 2 here means this tap just
        // completed a pair.
        if (flipped.size() == 2) {
            // Completing any pair ends the guide for good, so later taps are no longer limited to
            // hintId.
            SPUtils.getInstance().put("isShowTurnOverGuid", true);

            // Cards match when their values are equal, not their images; for example, two cards of
            // value 4 match whatever their URLs.
            boolean isMatch = flipped.get(flipped.keyAt(0)).getValue() == flipped.get(flipped.keyAt(1)).getValue();
            if (isMatch) {
                listener.onPairChecked(true);
                state = 1;
                matchCount++;
            } else {
                listener.onPairChecked(false);
                state = 2;
            }
            notifyItemChanged(faceUp.keyAt(0));
            notifyItemChanged(faceUp.keyAt(1));
            state = isMatch ? 1 : 2;
            boolean finalIsMatch = isMatch;
            // The 1500 ms delay keeps the pair visible with its result background before the grid
            // resets.
            holder.clRootView.postDelayed(() -> {
                if (finalIsMatch) {
                    matched.add(String.valueOf(flipped.keyAt(0)));
                    matched.add(String.valueOf(flipped.keyAt(1)));
                } else {
                    //  Not matching: remove from matched if already added
                    matched.remove(String.valueOf(flipped.keyAt(0)));
                    matched.remove(String.valueOf(flipped.keyAt(1)));
                }
                notifyItemChanged(faceUp.keyAt(0));
                notifyItemChanged(faceUp.keyAt(1));
                state = 0;
                flipped.clear();
                // Turns every card face down, including ones not in the pair, and redraws the
                // grid.
                clearFaceUp();

                // matchCount is only reset by reset(), so onComplete fires after the third match
                // and again after every later pair is settled.
                if (listener != null && matchCount >= 3) {
                    listener.onComplete();
                }
            }, 1500);
        }else {
            // notify on the first card of a pair
            if (listener != null) {
                listener.onFirstFlip();
            }
        }
    }

    public void setItems(RealmList<CardItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }
    /**
     * Does not refresh; the guide hand follows on the next bind. Any tap that passes the hint
     * check sets it back to false.
     */
    public void setGuideActive(boolean active) {
        this.guideActive = active;
    }
    public final void showGuide(View handImage) {
        if(SPUtils.getInstance().getBoolean("isShowTurnOverGuid", false)){
            handImage.setVisibility(View.GONE);
        }else {
            handImage.setVisibility(View.VISIBLE);
            GameUtils.startGuideAnimation(handImage);
        }
    }
}
