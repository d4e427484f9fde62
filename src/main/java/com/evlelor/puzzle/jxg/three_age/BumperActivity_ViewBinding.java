/*
 * Connects BumperActivity's bound fields and its onClick handler to views inside a source view,
 * and undoes that in unbind. The constructor looks up each required view by id and casts it,
 * throwing with the field name in the message if a view is missing or of the wrong type. ivAnswer
 * and ivPageBack get DebouncingOnClickListener wrappers that forward to target.onClick. unbind
 * nulls target first, so a second call throws IllegalStateException, then clears every bound field
 * and detaches both listeners.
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
import com.talterex.ho0tp.jxg.view.AutoRecyclerView;

public class BumperActivity_ViewBinding implements Unbinder {
  public BumperActivity target;

  public View answerView;

  public View backView;

  @UiThread
  public BumperActivity_ViewBinding(final BumperActivity target, View source) {
    this.target = target;

    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rvContent, "field 'rvContent'", AutoRecyclerView.class);
    target.tvIndicator = Utils.findRequiredViewAsType(source, R.id.tvIndicator, "field 'tvIndicator'", TextView.class);
    View view;
    // One lookup serves both the ivAnswer field and its click listener. answerView keeps the view
    // so unbind can remove the listener after the field is nulled.
    view = Utils.findRequiredView(source, R.id.ivAnswer, "field 'ivAnswer' and method 'onClick'");
    target.ivAnswer = Utils.castView(view, R.id.ivAnswer, "field 'ivAnswer'", ImageView.class);
    answerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivPlusOne = Utils.findRequiredViewAsType(source, R.id.ivPlusOne, "field 'ivPlusOne'", ImageView.class);
    target.ivBgTopic = Utils.findRequiredViewAsType(source, R.id.ivBgTopic, "field 'ivBgTopic'", ImageView.class);
    target.ivTopic = Utils.findRequiredViewAsType(source, R.id.ivTopic, "field 'ivTopic'", ImageView.class);
    target.clTopic = Utils.findRequiredViewAsType(source, R.id.clTopic, "field 'clTopic'", ConstraintLayout.class);
    target.ivGuideHand = Utils.findRequiredViewAsType(source, R.id.ivGuideHand, "field 'ivGuideHand'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ivPageBack, "method 'onClick'");
    backView = view;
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
    BumperActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvContent = null;
    target.tvIndicator = null;
    target.ivAnswer = null;
    target.ivPlusOne = null;
    target.ivBgTopic = null;
    target.ivTopic = null;
    target.clTopic = null;
    target.ivGuideHand = null;

    answerView.setOnClickListener(null);
    answerView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
