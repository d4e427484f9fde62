/*
 * Connects FindDifferentActivity to its layout. The constructor looks up the required views by ID,
 * stores them in the activity's fields and sends back-button clicks to onClick through a
 * debouncing listener. unbind undoes all of this in reverse.
 */
package com.evlelor.puzzle.jxg.three_age;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talterex.ho0tp.jxg.R;

public class FindDifferentActivity_ViewBinding implements Unbinder {
  public FindDifferentActivity target;

  /**
   * Kept so that unbind can remove the click listener it installed.
   */
  public View pageBackView;

  @UiThread
  public FindDifferentActivity_ViewBinding(FindDifferentActivity target, View source) {
    this.target = target;

    View view;
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rvContent, "field 'rvContent'", RecyclerView.class);
    target.tvIndicator = Utils.findRequiredViewAsType(source, R.id.tvIndicator, "field 'tvIndicator'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivPageBack, "method 'onClick'");
    pageBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FindDifferentActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvContent = null;
    target.tvIndicator = null;

    // Removing the listener stops the view from keeping the activity reachable after unbinding.
    pageBackView.setOnClickListener(null);
    pageBackView = null;
  }
}
