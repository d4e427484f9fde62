/*
 * Binds LevelActivity's RecyclerView field and routes taps on the back button to onClick. unbind
 * clears the field and detaches the listener, and throws if called a second time.
 */
package com.talterex.ho0tp.jxg;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LevelActivity_ViewBinding implements Unbinder {
  public LevelActivity target;

  public View pageBackView;

  @UiThread
  public LevelActivity_ViewBinding(final LevelActivity target, View source) {
    this.target = target;

    View view;
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rvContent, "field 'rvContent'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ivPageBack, "method 'onClick'");
    // Kept so unbind can detach its listener.
    pageBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LevelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvContent = null;

    pageBackView.setOnClickListener(null);
    pageBackView = null;
  }
}
