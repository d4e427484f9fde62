/*
 * Binds the single image field of a SudokuAdapter.ViewHolder to the ivOption view of an item
 * layout, and nulls it on unbind. A missing or wrongly typed view fails at construction, and a
 * second unbind throws because target is already cleared.
 */
package com.talterex.ho0tp.jxg.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talterex.ho0tp.jxg.R;

public class SudokuAdapter$ViewHolder_ViewBinding implements Unbinder {
  public SudokuAdapter.ViewHolder target;

  @UiThread
  public SudokuAdapter$ViewHolder_ViewBinding(SudokuAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivOption = Utils.findRequiredViewAsType(source, R.id.ivOption, "field 'ivOption'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SudokuAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivOption = null;
  }
}
