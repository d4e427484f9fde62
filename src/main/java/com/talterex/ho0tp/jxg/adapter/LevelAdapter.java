/*
 * Each bind sets the tile's text, two icons, background and tap handler from its LevelItem. The
 * lock state is worked out once per bind from item.locked and GameUtils.isVip(). The pass icon and
 * the lock icon are set independently, so a locked level that has been passed shows both. The
 * background has one precedence: locked first, then passed, then normal. The list is held by
 * reference, not copied.
 */
package com.talterex.ho0tp.jxg.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talterex.ho0tp.jxg.R;

import app.common.game.core.bean.LevelItem;
import app.common.game.core.util.GameUtils;

import java.util.List;

/**
 * Level list of one group: the level number, a passed mark and, unless VIP, a lock mark. A tap
 * reports the level number first and the adapter position second.
 */
public class LevelAdapter extends RecyclerView.Adapter<LevelAdapter.ViewHolder> {
    public List<LevelItem> items;
    public ItemClickListener listener;

    public LevelAdapter(List<LevelItem> items, ItemClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(int position, int level);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.clRootView)
        public ConstraintLayout clRootView;
        @BindView(R.id.tvLevel)
        public TextView tvLevel;
        @BindView(R.id.ivPass)
        public ImageView ivPass;
        @BindView(R.id.ivLock)
        public ImageView ivLock;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_level, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        LevelItem item = items.get(position);
        // VIP opens every level, so the lock mark shows only for others.
        boolean locked = item.locked && !GameUtils.isVip();
        holder.tvLevel.setText(String.valueOf(item.level));
        holder.ivPass.setVisibility(item.status ? View.VISIBLE : View.GONE);
        holder.ivLock.setVisibility(locked ? View.VISIBLE : View.GONE);
        // Locked is checked first, so a passed level that is still locked for this user gets the
        // locked background, not the passed one.
        if (locked) {
            holder.clRootView.setBackgroundResource(R.mipmap.ic_bg_level_locked);
        } else if (item.status) {
            holder.clRootView.setBackgroundResource(R.mipmap.ic_bg_level_passed);
        } else {
            holder.clRootView.setBackgroundResource(R.mipmap.ic_bg_level_normal);
        }
        // The level number comes from the item captured at bind time. getAdapterPosition is read
        // at tap time, so it reflects moves since binding and is -1 (NO_POSITION) when the item
        // has been removed.
        holder.clRootView.setOnClickListener(v -> listener.onItemClick(item.level, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        // The list must not be null; no empty fallback is applied.
        return items.size();
    }
}
