/*
 * Looks up the ivOption view in the item view and stores it on the holder. ButterKnife's
 * required-view check fails when the id is absent or the view is not an ImageView.
 */
package com.talterex.ho0tp.jxg.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talterex.ho0tp.jxg.R;

/**
 * Binds the strip item's option image; unbind clears them.
 */
public class BumperAdapter$ViewHolder_ViewBinding implements Unbinder {
  public BumperAdapter.ViewHolder target;

  @UiThread
  public BumperAdapter$ViewHolder_ViewBinding(BumperAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivOption = Utils.findRequiredViewAsType(source, R.id.ivOption, "field 'ivOption'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BumperAdapter.ViewHolder target = this.target;
    // target is cleared just below, so a second unbind reaches this check and throws. Each binding
    // can therefore be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivOption = null;
  }
}
