/*
 * Binds RecognizeNumberActivity's four view fields from the given root view and sends clicks on
 * ivPageBack to its onClick through a debouncing listener. unbind can run once: it nulls those
 * fields and detaches the listener.
 */
package com.evlelor.puzzle.jxg.three_age;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talterex.ho0tp.jxg.R;

public class RecognizeNumberActivity_ViewBinding implements Unbinder {
    public RecognizeNumberActivity target;

    public View pageBackView;

    @UiThread
    public RecognizeNumberActivity_ViewBinding(RecognizeNumberActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from source or has another view type,
        // so the layout must contain all four ids.
        target.ivTopicNumber = Utils.findRequiredViewAsType(source, R.id.ivTopicNumber, "field 'ivTopicNumber'", ImageView.class);
        target.tvIndicator = Utils.findRequiredViewAsType(source, R.id.tvIndicator, "field 'tvIndicator'", TextView.class);
        target.rvContent = Utils.findRequiredViewAsType(source, R.id.rvContent, "field 'rvContent'", RecyclerView.class);
        target.ivBgDeer = Utils.findRequiredViewAsType(source, R.id.ivBgDeer, "field 'ivBgDeer'", ImageView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.ivPageBack, "method 'onClick'");
        pageBackView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so finish is not triggered twice by
        // a double tap.
        pageBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RecognizeNumberActivity target = this.target;
        // target is cleared below, so a second unbind call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivTopicNumber = null;
        target.tvIndicator = null;
        target.rvContent = null;
        target.ivBgDeer = null;

        // Detaching the listener drops the last reference from the view to the activity.
        pageBackView.setOnClickListener(null);
        pageBackView = null;

    }
}
