/*
 * Binds the four view fields of a TurnOverAdapter.ViewHolder (background, card image, root layout
 * and guide hand) to views in an item layout by id, and clears them on unbind. Required lookups
 * throw if any id is missing or of the wrong type, and unbind throws on a second call since target
 * is already null.
 */
package com.talterex.ho0tp.jxg.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talterex.ho0tp.jxg.R;

public class TurnOverAdapter$ViewHolder_ViewBinding implements Unbinder {
  public TurnOverAdapter.ViewHolder target;

  @UiThread
  public TurnOverAdapter$ViewHolder_ViewBinding(TurnOverAdapter.ViewHolder target, View source) {
    this.target = target;

    target.viewBg = Utils.findRequiredView(source, R.id.viewBg, "field 'viewBg'");
    target.ivOption = Utils.findRequiredViewAsType(source, R.id.ivOption, "field 'ivOption'", ImageView.class);
    target.clRootView = Utils.findRequiredViewAsType(source, R.id.clRootView, "field 'clRootView'", ConstraintLayout.class);
    target.ivGuideHand = Utils.findRequiredViewAsType(source, R.id.ivGuideHand, "field 'ivGuideHand'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TurnOverAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewBg = null;
    target.ivOption = null;
    target.clRootView = null;
    target.ivGuideHand = null;
  }
}
