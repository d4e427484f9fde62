/*
 * Music tab that lists five built-in tracks and plays the tapped one through the static
 * MusicPlayer. Rows are indexed by position: the same index selects both the title in musicList
 * and the raw resource in getRawResourceFd. The fragment registers itself as MusicPlayer's
 * listener so it can reset the rows when playback reports a result. Playback stops whenever the
 * fragment is paused or hidden.
 */
package com.talterex.ho0tp.jxg.fragment;

import android.annotation.SuppressLint;
import android.content.res.AssetFileDescriptor;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.app.common.core.adapter.MusicAdapter;
import com.app.common.core.base.BaseFragment;
import com.app.common.core.bean.MusicBean;
import com.app.common.core.util.MusicPlayer;
import com.talterex.ho0tp.jxg.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NonConstantResourceId")
public class MusicFragment extends BaseFragment implements MusicPlayer.OnPlayListener {
    @BindView(R.id.iv_screen)
    public ImageView iv_screen;
    @BindView(R.id.rv_music)
    public RecyclerView rv_music;
    /**
     * Shared with the adapter, so positions reported by the adapter index straight into this list.
     */
    public List<MusicBean> musicList = new ArrayList<>();
    public MusicAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_music;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initScreenView(iv_screen);
        // Must run before setupAdapter so the adapter is created with the filled list.
        loadTracks();
        setupAdapter();
        // A static listener, so it points at this fragment until another instance replaces it or
        // this view is destroyed.
        MusicPlayer.listener = this;
    }

    public final void loadTracks() {
        // A view built again for the same fragment starts from an empty list.
        musicList.clear();
        addMusicItem("妈妈的怀抱", "00:20", R.mipmap.icon_home_music_1);
        addMusicItem("小脑袋瓜", "00:20", R.mipmap.icon_home_music_2);
        addMusicItem("孩子的梦", "00:20", R.mipmap.icon_home_music_3);
        addMusicItem("儿童城堡", "00:20", R.mipmap.icon_home_music_4);
        addMusicItem("可爱的小火车", "00:20", R.mipmap.icon_home_music_5);
    }

    public final void addMusicItem(String title, String duration, int iconRes) {
        MusicBean item = new MusicBean();
        item.setTitle(title);
        item.setIconRes(iconRes);
        item.setDuration(duration);
        musicList.add(item);
    }

    public final void setupAdapter() {
        adapter = new MusicAdapter(requireContext(), musicList, new MusicAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The adapter reports -1 for a stop request; passing false stops the player but
                // leaves the adapter's play state as it is.
                if (position == -1) {
                    stopPlayer(false);

                } else {
                    playMusicAt(position);
                }
            }
        });
        rv_music.setAdapter(adapter);
    }

    /**
     * With true, the adapter rows are also reset, as needed when playback is stopped from outside
     * the list.
     */
    public final void stopPlayer(boolean stopMusic) {
        if (stopMusic) {
            adapter.resetPlayState();
        }
        MusicPlayer.stop();
    }

    public final void playMusicAt(int index) {
        // index must be 0 to 4, or get throws.
        String title = musicList.get(index).getTitle();
        AssetFileDescriptor fd = getRawResourceFd(index);
        MusicPlayer.play(title, fd);
    }

    /**
     * Index 0 and any unexpected index fall through to home_music_1; for example, 3 maps to
     * home_music_4.
     */
    public final AssetFileDescriptor getRawResourceFd(int index) {
        switch (index) {
            case 1:
                return getResources().openRawResourceFd(R.raw.home_music_2);
            case 2:
                return getResources().openRawResourceFd(R.raw.home_music_3);
            case 3:
                return getResources().openRawResourceFd(R.raw.home_music_4);
            case 4:
                return getResources().openRawResourceFd(R.raw.home_music_5);
            default:
                return getResources().openRawResourceFd(R.raw.home_music_1);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing stops the player and clears the highlighted row, so the list does not show a
        // track playing when nothing is.
        stopPlayer(true);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Switching to another tab hides this fragment without pausing it.
        if (hidden) {
            stopPlayer(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared only if it still points here, so a newer fragment's registration is not erased.
        if (MusicPlayer.listener == this) {
            MusicPlayer.listener = null;
        }
    }

    @Override
    public void onResult(String path) {
        // The path is ignored; any result resets every row's play state.
        adapter.resetPlayState();
    }
}
