/*
 * Shows a grid of card images in which one cell is left empty until the answer is revealed.
 * hiddenPosition and revealed together decide each cell's look on bind. While not revealed, every
 * cell except the hidden one loads its image on a transparent background. Once revealed, all
 * cells, the hidden one included, show their image on the correct background.
 */
package com.talterex.ho0tp.jxg.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talterex.ho0tp.jxg.R;

import com.bumptech.glide.Glide;
import app.common.game.core.bean.CardItem;

import io.realm.RealmList;

public class SudokuAdapter extends RecyclerView.Adapter<SudokuAdapter.ViewHolder> {
    public RealmList<CardItem> items;
    public Context context;
    /**
     * Zero-based index of the empty cell; it starts at 0, so the first cell is hidden until
     * setHiddenPosition is called.
     */
    public int hiddenPosition;
    public boolean revealed;

    public SudokuAdapter(Context context, RealmList<CardItem> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public SudokuAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_sudoku, parent, false);
        return new SudokuAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SudokuAdapter.ViewHolder holder, int position) {
        // A null entry leaves the recycled views as they were last bound.
        CardItem item = items.get(position);

        if (item != null) {
            if (revealed) {
                Glide.with(context).load(item.getImageUrl()).into(holder.ivOption);
                holder.ivOption.setBackgroundResource(R.mipmap.ic_bg_turn_over_correct);
                holder.ivOption.setVisibility(View.VISIBLE);
            } else {
                holder.ivOption.setBackgroundColor(Color.TRANSPARENT);
                if (hiddenPosition != position) {
                    Glide.with(context).load(item.getImageUrl()).into(holder.ivOption);
                    holder.ivOption.setVisibility(View.VISIBLE);
                } else {
                    holder.ivOption.setVisibility(View.GONE);
                }
            }
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivOption)
        public ImageView ivOption;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setRevealed(boolean state){
        this.revealed = state;
        // Every cell changes mode, so the whole grid is refreshed.
        notifyDataSetChanged();
    }

    public void setItems(RealmList<CardItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }
    public void setHiddenPosition(int position){
        // Takes a one-based position: setHiddenPosition(3) hides index 2. It does not notify, so
        // the change appears on the next bind, for example after setItems or setRevealed.
        this.hiddenPosition = position - 1;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
