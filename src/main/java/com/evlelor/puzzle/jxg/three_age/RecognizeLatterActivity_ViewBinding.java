/*
 * Connects RecognizeLatterActivity's view fields to views found by id in a source view, using
 * ButterKnife's helpers, which throw when a required view is missing or of another type. The
 * constructor fills each field and sends ivPageBack clicks through a debouncing listener to the
 * activity's onClick. unbind reverses this: it nulls every field and clears the click listener. It
 * may be called only once per binding.
 */
package com.evlelor.puzzle.jxg.three_age;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talterex.ho0tp.jxg.R;
import com.talterex.ho0tp.jxg.view.CustomSudokuDragLayout;

public class RecognizeLatterActivity_ViewBinding implements Unbinder {
    public RecognizeLatterActivity target;

    /**
     * Kept so unbind can remove the click listener it set.
     */
    public View viewPageBack;

    @UiThread
    public RecognizeLatterActivity_ViewBinding(final RecognizeLatterActivity target, View source) {
        this.target = target;

        View view;
        target.tvLatterTopic = Utils.findRequiredViewAsType(source, R.id.tvLatterTopic, "field 'tvLatterTopic'", TextView.class);
        target.ivOptionCenter = Utils.findRequiredViewAsType(source, R.id.ivOptionCenter, "field 'ivOptionCenter'", ImageView.class);
        target.ivOptionTopLeft = Utils.findRequiredViewAsType(source, R.id.ivOptionTopLeft, "field 'ivOptionTopLeft'", ImageView.class);
        target.ivOptionBottomLeft = Utils.findRequiredViewAsType(source, R.id.ivOptionBottomLeft, "field 'ivOptionBottomLeft'", ImageView.class);
        target.ivOptionTopRight = Utils.findRequiredViewAsType(source, R.id.ivOptionTopRight, "field 'ivOptionTopRight'", ImageView.class);
        target.ivOptionBottomRight = Utils.findRequiredViewAsType(source, R.id.ivOptionBottomRight, "field 'ivOptionBottomRight'", ImageView.class);
        target.dragLayout = Utils.findRequiredViewAsType(source, R.id.dragLayout, "field 'dragLayout'", CustomSudokuDragLayout.class);
        target.clOptionCenter = Utils.findRequiredViewAsType(source, R.id.clOptionCenter, "field 'clOptionCenter'", ConstraintLayout.class);
        target.clOptionTopLeft = Utils.findRequiredViewAsType(source, R.id.clOptionTopLeft, "field 'clOptionTopLeft'", ConstraintLayout.class);
        target.clOptionBottomLeft = Utils.findRequiredViewAsType(source, R.id.clOptionBottomLeft, "field 'clOptionBottomLeft'", ConstraintLayout.class);
        target.clOptionTopRight = Utils.findRequiredViewAsType(source, R.id.clOptionTopRight, "field 'clOptionTopRight'", ConstraintLayout.class);
        target.clOptionBottomRight = Utils.findRequiredViewAsType(source, R.id.clOptionBottomRight, "field 'clOptionBottomRight'", ConstraintLayout.class);
        target.ivGuideTopLeft = Utils.findRequiredViewAsType(source, R.id.ivGuideTopLeft, "field 'ivGuideTopLeft'", ImageView.class);
        target.ivGuideTopRight = Utils.findRequiredViewAsType(source, R.id.ivGuideTopRight, "field 'ivGuideTopRight'", ImageView.class);
        target.ivGuideCenter = Utils.findRequiredViewAsType(source, R.id.ivGuideCenter, "field 'ivGuideCenter'", ImageView.class);
        target.ivGuideBottomLeft = Utils.findRequiredViewAsType(source, R.id.ivGuideBottomLeft, "field 'ivGuideBottomLeft'", ImageView.class);
        target.ivGuideBottomRight = Utils.findRequiredViewAsType(source, R.id.ivGuideBottomRight, "field 'ivGuideBottomRight'", ImageView.class);
        target.clTopic = Utils.findRequiredViewAsType(source, R.id.clTopic, "field 'clTopic'", ConstraintLayout.class);
        target.ivBgFireworks = Utils.findRequiredViewAsType(source, R.id.ivBgFireworks, "field 'ivBgFireworks'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ivPageBack, "method 'onClick'");
        viewPageBack = view;
        // The debouncing listener passes a click on to onClick. That method's switch only handles
        // ivPageBack, by finishing the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RecognizeLatterActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Once this runs, the activity's view fields are all null, so later code that touches them
        // fails.
        target.tvLatterTopic = null;
        target.ivOptionCenter = null;
        target.ivOptionTopLeft = null;
        target.ivOptionBottomLeft = null;
        target.ivOptionTopRight = null;
        target.ivOptionBottomRight = null;
        target.dragLayout = null;
        target.clOptionCenter = null;
        target.clOptionTopLeft = null;
        target.clOptionBottomLeft = null;
        target.clOptionTopRight = null;
        target.clOptionBottomRight = null;
        target.ivGuideTopLeft = null;
        target.ivGuideTopRight = null;
        target.ivGuideCenter = null;
        target.ivGuideBottomLeft = null;
        target.ivGuideBottomRight = null;
        target.clTopic = null;
        target.ivBgFireworks = null;

        // Removing the listener drops the reference the click handler holds to the target
        // activity.
        viewPageBack.setOnClickListener(null);
        viewPageBack = null;
    }
}
