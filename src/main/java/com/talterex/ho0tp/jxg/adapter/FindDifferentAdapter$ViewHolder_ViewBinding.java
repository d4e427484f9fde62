/*
 * Fills the holder's three views from the item view by id. clRootView and ivOption must have the
 * declared types, while viewBg may be any View because the adapter only sets its background. Each
 * lookup fails at once when its id is missing.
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

/**
 * Binds the grid item's root, state background and image; unbind clears them.
 */
public class FindDifferentAdapter$ViewHolder_ViewBinding implements Unbinder {
  public FindDifferentAdapter.ViewHolder target;

  @UiThread
  public FindDifferentAdapter$ViewHolder_ViewBinding(FindDifferentAdapter.ViewHolder target, View source) {
    this.target = target;

    target.clRootView = Utils.findRequiredViewAsType(source, R.id.clRootView, "field 'clRootView'", ConstraintLayout.class);
    // Plain findRequiredView with no type check: viewBg is stored as a View, so no cast is needed.
    target.viewBg = Utils.findRequiredView(source, R.id.viewBg, "field 'viewBg'");
    target.ivOption = Utils.findRequiredViewAsType(source, R.id.ivOption, "field 'ivOption'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindDifferentAdapter.ViewHolder target = this.target;
    // The target is cleared before its fields, so any later unbind throws here instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clRootView = null;
    target.viewBg = null;
    target.ivOption = null;
  }
}
