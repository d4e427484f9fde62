package com.talterex.ho0tp.jxg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.talterex.ho0tp.jxg.R;

import app.common.game.core.bean.CardItem;

import io.realm.RealmList;

/**
 * Endless strip of a bumper level's options: position n shows option n modulo the option count.
 * Each item is as wide as BumperActivity's topicSize, which is worked out from the strip's height.
 */
public class BumperAdapter extends RecyclerView.Adapter<BumperAdapter.ViewHolder> {
    public RealmList<CardItem> items;
    public Context context;
    public Listener listener;

    public BumperAdapter(Context context, RealmList<CardItem> items, Listener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    public interface Listener {
        void onAnswered(boolean isRight);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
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
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bumper, parent, false);
        // The same sum as BumperActivity's topicSize, from the strip's height.
        int height = parent.getHeight() - 2 * SizeUtils.dp2px(10);
        view.getLayoutParams().width = 90 * height / 118 + SizeUtils.dp2px(11);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CardItem item = items.get(position % items.size());
        Glide.with(context).load(item.getImageUrl()).into(holder.ivOption);
    }

    @Override
    public int getItemCount() {
        return items == null || items.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    public void setData(RealmList<CardItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Answers whether the option at index (taken modulo the options) carries the topic's name.
     */
    public void checkAnswer(int index, String name) {
        listener.onAnswered(items.get(index % items.size()).getName().equals(name));
    }
}
