/*
 * Binds the four view fields of a RecognizeNumberAdapter.ViewHolder to views in an item layout by
 * id, and clears them again on unbind. The constructor fails fast through the required lookups if
 * any id is missing or has the wrong type.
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

public class RecognizeNumberAdapter$ViewHolder_ViewBinding implements Unbinder {
  public RecognizeNumberAdapter.ViewHolder target;

  @UiThread
  public RecognizeNumberAdapter$ViewHolder_ViewBinding(RecognizeNumberAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.viewBg = Utils.findRequiredView(source, R.id.viewBg, "field 'viewBg'");
    target.ivNumber = Utils.findRequiredViewAsType(source, R.id.ivNumber, "field 'ivNumber'", ImageView.class);
    target.clRootView = Utils.findRequiredViewAsType(source, R.id.clRootView, "field 'clRootView'", ConstraintLayout.class);
    target.ivGuideHand = Utils.findRequiredViewAsType(source, R.id.ivGuideHand, "field 'ivGuideHand'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecognizeNumberAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so one binding cannot be released
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewBg = null;
    target.ivNumber = null;
    target.clRootView = null;
    target.ivGuideHand = null;
  }
}
