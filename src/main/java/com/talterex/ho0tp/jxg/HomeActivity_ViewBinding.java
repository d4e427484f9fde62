/*
 * Connects HomeActivity to its layout. The constructor looks up the four radio buttons, the dot
 * view and the update icon by id, stores them in the activity's fields, and wires the four tab
 * rows to onViewClicked. unbind reverses this by clearing those fields and listeners. The binder
 * keeps the tab rows itself so it can detach their listeners later.
 */
package com.talterex.ho0tp.jxg;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which is how a second unbind call is detected.
   */
  public HomeActivity target;

  public View homeTab;

  public View musicTab;

  public View eduTab;

  public View settingTab;

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or has the wrong type, and names the
    // field in the message.
    target.rbt_main_home = Utils.findRequiredViewAsType(source, R.id.rbt_main_home, "field 'rbt_main_home'", RadioButton.class);
    target.rbt_main_music = Utils.findRequiredViewAsType(source, R.id.rbt_main_music, "field 'rbt_main_music'", RadioButton.class);
    target.rbt_main_edu = Utils.findRequiredViewAsType(source, R.id.rbt_main_edu, "field 'rbt_main_edu'", RadioButton.class);
    target.rbt_main_setting = Utils.findRequiredViewAsType(source, R.id.rbt_main_setting, "field 'rbt_main_setting'", RadioButton.class);
    target.viewPoint = Utils.findRequiredView(source, R.id.viewPoint, "field 'viewPoint'");
    target.iv_new_update = Utils.findRequiredViewAsType(source, R.id.iv_new_update, "field 'iv_new_update'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_main_home, "method 'onViewClicked'");
    homeTab = view;
    // DebouncingOnClickListener drops a click that follows too closely on another, so rapid taps
    // don't switch tabs twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_main_music, "method 'onViewClicked'");
    musicTab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_main_edu, "method 'onViewClicked'");
    eduTab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_main_setting, "method 'onViewClicked'");
    settingTab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    // A second call throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbt_main_home = null;
    target.rbt_main_music = null;
    target.rbt_main_edu = null;
    target.rbt_main_setting = null;
    target.viewPoint = null;
    target.iv_new_update = null;

    // Detaching the listeners stops clicks from reaching an activity whose view fields are now
    // null.
    homeTab.setOnClickListener(null);
    homeTab = null;
    musicTab.setOnClickListener(null);
    musicTab = null;
    eduTab.setOnClickListener(null);
    eduTab = null;
    settingTab.setOnClickListener(null);
    settingTab = null;
  }
}
