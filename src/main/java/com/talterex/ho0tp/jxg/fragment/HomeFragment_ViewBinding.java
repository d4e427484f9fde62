/*
 * Binding class for HomeFragment in ButterKnife's form. It binds iv_screen and routes clicks on
 * the three home cards to onViewClicked. Each card is stored in a field so unbind can detach its
 * listener.
 */
package com.talterex.ho0tp.jxg.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talterex.ho0tp.jxg.R;

public class HomeFragment_ViewBinding implements Unbinder {
    public HomeFragment target;

    /**
     * These three fields are kept only so unbind can remove the listeners it attached.
     */
    public View homeOneView;
    public View homeTwoView;
    public View homeThreeView;

    @UiThread
    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        this.target = target;

        target.iv_screen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'iv_screen'", ImageView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.cl_home_one, "method 'onViewClicked'");
        homeOneView = view;
        // DebouncingOnClickListener drops a second click that arrives before the main thread has
        // finished handling the first.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Uses the constructor's target parameter, not the field, so the listener still
                // points at the fragment until unbind removes it.
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.cl_home_two, "method 'onViewClicked'");
        homeTwoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.cl_home_three, "method 'onViewClicked'");
        homeThreeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeFragment target = this.target;
        // A second unbind throws, because the first one already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_screen = null;
        // Detaching each listener stops the cards from keeping the fragment reachable after its
        // view is gone.
        homeOneView.setOnClickListener(null);
        homeOneView = null;
        homeTwoView.setOnClickListener(null);
        homeTwoView = null;
        homeThreeView.setOnClickListener(null);
        homeThreeView = null;
    }
}
