/*
 * Binds TurnOverActivity's grid field and back-arrow click for ButterKnife, and unbind clears both
 * again.
 */
package com.evlelor.puzzle.jxg.three_age;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talterex.ho0tp.jxg.R;

/**
 * <p>翻牌页的Activity的视图管理器</p>
 */
public class TurnOverActivity_ViewBinding implements Unbinder {
	public TurnOverActivity target;

	/**
	 * Kept only so unbind can detach the listener that references the activity.
	 */
	public View view2;

	@UiThread
	public TurnOverActivity_ViewBinding(TurnOverActivity target, View source) {
		this.target = target;

		View view;
		// findRequiredViewAsType fails with the quoted description if rvContent is missing or not
		// a RecyclerView.
		target.rvContent = Utils.findRequiredViewAsType(source, R.id.rvContent, "field 'rvContent'", RecyclerView.class);
		view = Utils.findRequiredView(source, R.id.ivPageBack, "method 'onClick'");
		view2 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				// The clicked view is dropped because onClick takes no argument.
				target.onClick();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		TurnOverActivity target = this.target;
		// Unbinding twice throws, since the first call nulls target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.rvContent = null;

		view2.setOnClickListener(null);
		view2 = null;
	}
}
