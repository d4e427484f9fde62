/*
 * Binding class for SettingFragment in ButterKnife's form. It binds the screen image, the tag
 * view, and the purchase card into the fragment. It also wires the purchase card and four other
 * cards to onClick through debouncing listeners. Each clickable view is kept in a field so unbind
 * can detach its listener and drop the reference.
 */
package com.talterex.ho0tp.jxg.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talterex.ho0tp.jxg.R;

public class SettingFragment_ViewBinding implements Unbinder {
    public SettingFragment target;

    /**
     * Kept only for unbind; each one is a view that received a click listener.
     */
    public View clOpenProView;
    public View feedbackCardView;
    public View aboutCardView;
    public View shareCardView;
    public View scoreCardView;

    @UiThread
    public SettingFragment_ViewBinding(SettingFragment target, View source) {
        this.target = target;

        target.iv_screen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'iv_screen'", ImageView.class);
        // The purchase card is both a field and a click target, so it is found once and then cast;
        // the quoted text names both uses for error messages.
        target.clOpenPro = Utils.castView(Utils.findRequiredView(source, R.id.clOpenPro, "field 'clOpenPro' and method 'onClick'"), R.id.clOpenPro, "field 'clOpenPro'", ConstraintLayout.class);
        // Reuses the bound field instead of a second lookup, so the listener goes on the same view
        // the fragment holds.
        clOpenProView = target.clOpenPro;
        clOpenProView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // Bound as a plain View with no listener; the fragment only passes it to updateTagView.
        target.viewTag = Utils.findRequiredView(source, R.id.viewTag, "field 'viewTag'");
        View view;

        // The four cards below are not fragment fields; they are reached only through these
        // listener fields.
        view = Utils.findRequiredView(source, R.id.cardFeedback, "method 'onClick'");
        feedbackCardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.cardAbout, "method 'onClick'");
        aboutCardView = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.cardShare, "method 'onClick'");
        shareCardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.cardScore, "method 'onClick'");
        scoreCardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // A second unbind throws, because target is already null.
        this.target = null;

        target.iv_screen = null;
        target.clOpenPro = null;
        target.viewTag = null;

        // Each clickable view's listener captured the fragment, so removing it here drops the last
        // reference the views hold to it.
        clOpenProView.setOnClickListener(null);
        clOpenProView = null;

        feedbackCardView.setOnClickListener(null);
        feedbackCardView = null;
        aboutCardView.setOnClickListener(null);
        aboutCardView = null;
        shareCardView.setOnClickListener(null);
        shareCardView = null;
        scoreCardView.setOnClickListener(null);
        scoreCardView = null;
    }
}
