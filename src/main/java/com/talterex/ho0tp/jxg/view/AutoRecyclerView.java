package com.talterex.ho0tp.jxg.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;

/**
 * Horizontal strip that scrolls by itself, a little every frame, from startAutoScroll until
 * stopAutoScroll. The layout manager comes from the layout.
 */
public class AutoRecyclerView extends RecyclerView {
    public static final long INTERVAL = 16;

    public final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            scrollBy(SizeUtils.dp2px(1), 0);
            postDelayed(this, INTERVAL);
        }
    };

    public AutoRecyclerView(Context context) {
        super(context);
    }

    public AutoRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void startAutoScroll() {
        // Started again while running: still one task.
        removeCallbacks(scrollTask);
        postDelayed(scrollTask, INTERVAL);
    }

    public void stopAutoScroll() {
        removeCallbacks(scrollTask);
    }
}
