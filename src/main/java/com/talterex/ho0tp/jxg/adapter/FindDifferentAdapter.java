/*
 * States live in a SparseIntArray keyed by adapter position, and positions never set read as 0. A
 * fresh or reset grid therefore draws every cell as normal. setItemState changes one cell and
 * rebinds only that cell, and resetStates empties the array and rebinds all. setItems replaces the
 * items but leaves states as they are, so the caller clears them with resetStates when the
 * question changes. A tap on a cell whose state is 1 is ignored, so a found item is reported only
 * once.
 */
package com.talterex.ho0tp.jxg.adapter;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.talterex.ho0tp.jxg.R;

import app.common.game.core.bean.CardItem;

import io.realm.RealmList;

/**
 * Grid of one question's items. A tap reports the item's value and position; each position shows
 * its state: 0 normal, 1 right, 2 wrong.
 */
public class FindDifferentAdapter extends RecyclerView.Adapter<FindDifferentAdapter.ViewHolder> {
    public RealmList<CardItem> items;
    public Context context;
    public OnPickListener listener;
    public int answer;
    /**
     * Created in the constructor, so it is never null. Its keys are positions, not item values, so
     * it only matches the items while the list keeps the same order.
     */
    public SparseIntArray states;

    public FindDifferentAdapter(Context context, RealmList<CardItem> items, OnPickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.states = new SparseIntArray();
    }

    public interface OnPickListener {
        void onPick(int value, int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.clRootView)
        public ConstraintLayout clRootView;
        @BindView(R.id.viewBg)
        public View viewBg;
        @BindView(R.id.ivOption)
        public ImageView ivOption;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_find_different, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The position indexes items directly, so it stays within range because getItemCount is
        // items.size().
        CardItem item = items.get(position);
        Glide.with(context).load(item.getImageUrl()).into(holder.ivOption);
        // Any state other than 1 or 2 takes the default branch and draws the normal background.
        switch (states.get(position)) {
            case 1:
                holder.viewBg.setBackgroundResource(R.mipmap.ic_bg_different_correct);
                break;
            case 2:
                holder.viewBg.setBackgroundResource(R.mipmap.ic_bg_different_error);
                break;
            default:
                holder.viewBg.setBackgroundResource(R.mipmap.ic_bg_different_normal);
                break;
        }
        // A cell already marked right counts once: further taps on it are not passed on.
        holder.clRootView.setOnClickListener(v -> {
            // states is read when the tap happens, not when the cell was bound. A cell marked
            // right after binding is therefore blocked without being rebound.
            if (states.get(position) != 1) listener.onPick(item.getValue(), position);
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty grid; onBindViewHolder is then never called with a position.
        return items == null ? 0 : items.size();
    }

    public void setAnswer(int answer) {
        this.answer = answer;
    }

    public void setItemState(int position, int state) {
        states.put(position, state);
        // Only this cell rebinds; it reads the new state and redraws its background, and its click
        // listener is replaced.
        notifyItemChanged(position);
    }

    public void resetStates() {
        states.clear();
        // With the array empty, every rebound cell reads 0 and shows the normal background.
        notifyDataSetChanged();
    }

    public void setItems(RealmList<CardItem> items) {
        // states is not touched here, so marks from the previous items stay on the same positions
        // until resetStates.
        this.items = items;
        notifyDataSetChanged();
    }
}
