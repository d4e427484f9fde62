/*
 * Finds clRootView, tvLevel, ivPass and ivLock in the item view and stores them on the holder.
 * ButterKnife throws if any id is missing or has the wrong view type. After unbind the holder
 * keeps no view references, and this object cannot be unbound a second time.
 */
package com.talterex.ho0tp.jxg.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talterex.ho0tp.jxg.R;

/**
 * Binds the four ViewHolder fields of item_level, and unbind releases them.
 */
public class LevelAdapter$ViewHolder_ViewBinding implements Unbinder {
  public LevelAdapter.ViewHolder target;

  @UiThread
  public LevelAdapter$ViewHolder_ViewBinding(LevelAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup names its field in the failure message, so a layout that lacks an id shows which
    // field could not be bound.
    target.clRootView = Utils.findRequiredViewAsType(source, R.id.clRootView, "field 'clRootView'", ConstraintLayout.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tvLevel, "field 'tvLevel'", TextView.class);
    target.ivPass = Utils.findRequiredViewAsType(source, R.id.ivPass, "field 'ivPass'", ImageView.class);
    target.ivLock = Utils.findRequiredViewAsType(source, R.id.ivLock, "field 'ivLock'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LevelAdapter.ViewHolder target = this.target;
    // A second unbind finds target null and throws instead of silently clearing fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clRootView = null;
    target.tvLevel = null;
    target.ivPass = null;
    target.ivLock = null;
  }
}
