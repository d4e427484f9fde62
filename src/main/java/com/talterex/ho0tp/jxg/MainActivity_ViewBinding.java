/*
 * Connects MainActivity to its layout. The constructor finds each required view under source,
 * stores it in the activity's field, and attaches a DebouncingOnClickListener that forwards the
 * click to MainActivity.onClick. It then fills level_res from resources. unbind undoes this: it
 * clears the activity's view fields and removes every listener. It may run only once, because a
 * second call throws IllegalStateException.
 */
package com.talterex.ho0tp.jxg;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * target is kept so unbind can clear its fields. Nulling target marks this binding as cleared.
 */
public class MainActivity_ViewBinding implements Unbinder {
    public MainActivity target;

    /**
     * These views are kept only so unbind can remove their click listeners, including ivBack and
     * ivMoreGame, which have no field in MainActivity.
     */
    public View viewProCenter;
    public View viewLatterGame;
    public View viewNumberGame;
    public View viewTurnOverGame;
    public View viewSudokuGame;
    public View viewDifferentGame;
    public View viewBumperGame;
    public View viewRootView;
    public View viewBack;
    public View viewMoreGame;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        View view;
        // One lookup serves both the field and the click listener.
        view = Utils.findRequiredView(source, R.id.ivProCenter, "field 'ivProCenter' and method 'onClick'");
        target.ivProCenter = Utils.castView(view, R.id.ivProCenter, "field 'ivProCenter'", ImageView.class);
        viewProCenter = view;
        // DebouncingOnClickListener drops a click that comes before its reset has run, so a fast
        // double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivLatterGame, "field 'ivLatterGame' and method 'onClick'");
        target.ivLatterGame = Utils.castView(view, R.id.ivLatterGame, "field 'ivLatterGame'", ImageView.class);
        viewLatterGame = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivNumberGame, "field 'ivNumberGame' and method 'onClick'");
        target.ivNumberGame = Utils.castView(view, R.id.ivNumberGame, "field 'ivNumberGame'", ImageView.class);
        viewNumberGame = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivTurnOverGame, "field 'ivTurnOverGame' and method 'onClick'");
        target.ivTurnOverGame = Utils.castView(view, R.id.ivTurnOverGame, "field 'ivTurnOverGame'", ImageView.class);
        viewTurnOverGame = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivSudokuGame, "field 'ivSudokuGame' and method 'onClick'");
        target.ivSudokuGame = Utils.castView(view, R.id.ivSudokuGame, "field 'ivSudokuGame'", ImageView.class);
        viewSudokuGame = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivDifferentGame, "field 'ivDifferentGame' and method 'onClick'");
        target.ivDifferentGame = Utils.castView(view, R.id.ivDifferentGame, "field 'ivDifferentGame'", ImageView.class);
        viewDifferentGame = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivBumperGame, "field 'ivBumperGame' and method 'onClick'");
        target.ivBumperGame = Utils.castView(view, R.id.ivBumperGame, "field 'ivBumperGame'", ImageView.class);
        viewBumperGame = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The root layout is clickable too, and its tap goes to onClick's clRootView case.
        view = Utils.findRequiredView(source, R.id.clRootView, "field 'clRootView' and method 'onClick'");
        target.clRootView = Utils.castView(view, R.id.clRootView, "field 'clRootView'", ConstraintLayout.class);
        viewRootView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // ivGuideBtn gets a field but no listener, so unbind only clears the field.
        target.ivGuideBtn = Utils.findRequiredViewAsType(source, R.id.ivGuideBtn, "field 'ivGuideBtn'", ImageView.class);
        // ivBack and ivMoreGame are bound for clicks only, because MainActivity declares no field
        // for them.
        view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivMoreGame, "method 'onClick'");
        viewMoreGame = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // Uses the resources of the source view's context to fill the @BindArray field level_res.
        Resources res = source.getContext().getResources();
        target.level_res = res.getStringArray(R.array.level_res);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A local copy lets this.target be nulled first while the activity's fields are still
        // cleared below.
        MainActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clearing these fields drops the activity's references to views from the layout that was
        // bound.
        target.ivProCenter = null;
        target.ivLatterGame = null;
        target.ivNumberGame = null;
        target.ivTurnOverGame = null;
        target.ivSudokuGame = null;
        target.ivDifferentGame = null;
        target.ivBumperGame = null;
        target.clRootView = null;
        target.ivGuideBtn = null;

        // Each listener is removed before the view reference is dropped, so the view no longer
        // calls back into the activity.
        viewProCenter.setOnClickListener(null);
        viewProCenter = null;
        viewLatterGame.setOnClickListener(null);
        viewLatterGame = null;
        viewNumberGame.setOnClickListener(null);
        viewNumberGame = null;
        viewTurnOverGame.setOnClickListener(null);
        viewTurnOverGame = null;
        viewSudokuGame.setOnClickListener(null);
        viewSudokuGame = null;
        viewDifferentGame.setOnClickListener(null);
        viewDifferentGame = null;
        viewBumperGame.setOnClickListener(null);
        viewBumperGame = null;
        viewRootView.setOnClickListener(null);
        viewRootView = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewMoreGame.setOnClickListener(null);
        viewMoreGame = null;
    }
}
