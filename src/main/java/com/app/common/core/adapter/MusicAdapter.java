/*
 * Binds MusicBean rows into a RecyclerView and keeps the single playing row in playingPosition,
 * which the click handler flips and resetPlayState clears. Every change redraws all rows with
 * notifyDataSetChanged before the listener is told. The adapter plays nothing itself: its owner
 * reacts to onItemClick and calls resetPlayState when playback stops elsewhere.
 */
package com.app.common.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.common.core.bean.MusicBean;
import com.talterex.ho0tp.jxg.R;

import java.util.List;

/**
 * The music list. A tap plays the track (onItemClick(position)); a tap on the playing track
 * stops it (onItemClick(-1)). playingPosition is the highlighted row, -1 for none.
 */
public class MusicAdapter extends RecyclerView.Adapter<MusicAdapter.ViewHolder> {
    public Context context;
    public List<MusicBean> items;
    public OnItemClickListener listener;
    public int playingPosition = -1;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public MusicAdapter(Context context, List<MusicBean> items, OnItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_music, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MusicBean item = items.get(position);
        // Only the row equal to playingPosition shows the pause icon and the selected state; with
        // -1 no row matches.
        boolean playing = position == playingPosition;
        holder.ivIcon.setImageResource(item.getIconRes());
        holder.tvTitle.setText(item.getTitle());
        holder.tvDuration.setText(item.getDuration());
        holder.ivPlay.setImageResource(playing ? R.mipmap.icon_music_pause : R.mipmap.icon_music_play);
        holder.itemView.setSelected(playing);
        holder.itemView.setOnClickListener(v -> {
            // The position is read from the holder when the click happens, not captured at
            // binding, so it stays current if the row has moved.
            int clicked = holder.getAdapterPosition();
            // Example: with 2 playing, a tap on row 2 gives -1 (stop) and a tap on row 4 gives 4;
            // both the old and the new row change their look, hence the full redraw.
            playingPosition = clicked == playingPosition ? -1 : clicked;
            notifyDataSetChanged();
            // The listener runs after the redraw and gets the new value, so -1 means stop.
            listener.onItemClick(playingPosition);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** Clears the highlight, for a track that ended or was stopped from outside. */
    public void resetPlayState() {
        playingPosition = -1;
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivIcon;
        public TextView tvTitle;
        public TextView tvDuration;
        public ImageView ivPlay;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.ivIcon);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvDuration = itemView.findViewById(R.id.tvDuration);
            ivPlay = itemView.findViewById(R.id.ivPlay);
        }
    }
}
