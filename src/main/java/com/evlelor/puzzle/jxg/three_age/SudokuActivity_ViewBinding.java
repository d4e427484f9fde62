/*
 * Wires SudokuActivity's view fields and its back-arrow click for ButterKnife: the constructor
 * looks up each view in the source layout and stores it on the target, and unbind clears those
 * fields and the listener again.
 */
package com.evlelor.puzzle.jxg.three_age;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talterex.ho0tp.jxg.R;
import com.talterex.ho0tp.jxg.view.CustomSudokuDragLayout;

/**
 * <p>数独布局的Activity的视图管理器</p>
 */
public class SudokuActivity_ViewBinding implements Unbinder {
	public SudokuActivity target;

	/**
	 * The back-arrow view is kept only so unbind can remove the click listener, which holds a
	 * reference to the activity.
	 */
	public View view2;

	@UiThread
	public SudokuActivity_ViewBinding(SudokuActivity target, View source) {
		this.target = target;

		View view;
		// findRequiredViewAsType fails with the quoted field description when the id is missing or
		// the view has another type, so the layout must contain every one of these ids.
		target.rvContent = Utils.findRequiredViewAsType(source, R.id.rvContent, "field 'rvContent'", RecyclerView.class);
		target.ivOptionTop = Utils.findRequiredViewAsType(source, R.id.ivOptionTop, "field 'ivOptionTop'", ImageView.class);
		target.ivOptionBottomLeft = Utils.findRequiredViewAsType(source, R.id.ivOptionBottomLeft, "field 'ivOptionBottomLeft'", ImageView.class);
		target.ivOptionBottomRight = Utils.findRequiredViewAsType(source, R.id.ivOptionBottomRight, "field 'ivOptionBottomRight'", ImageView.class);
		target.dragLayout = Utils.findRequiredViewAsType(source, R.id.dragLayout, "field 'dragLayout'", CustomSudokuDragLayout.class);
		target.ivGuideHandTop = Utils.findRequiredViewAsType(source, R.id.ivGuideHandTop, "field 'ivGuideHandTop'", ImageView.class);
		target.ivGuideHandLeft = Utils.findRequiredViewAsType(source, R.id.ivGuideHandLeft, "field 'ivGuideHandLeft'", ImageView.class);
		target.ivGuideHandRight = Utils.findRequiredViewAsType(source, R.id.ivGuideHandRight, "field 'ivGuideHandRight'", ImageView.class);
		target.clContent = Utils.findRequiredViewAsType(source, R.id.clContent, "field 'clContent'", ConstraintLayout.class);
		view = Utils.findRequiredView(source, R.id.ivPageBack, "method 'onClick'");
		view2 = view;
		// DebouncingOnClickListener drops rapid repeat clicks, and the clicked view is passed on
		// so onClick can check its id.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onClick(clickedView);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		SudokuActivity target = this.target;
		// A second unbind throws because target was nulled by the first.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.rvContent = null;
		target.ivOptionTop = null;
		target.ivOptionBottomLeft = null;
		target.ivOptionBottomRight = null;
		target.dragLayout = null;
		target.ivGuideHandTop = null;
		target.ivGuideHandLeft = null;
		target.ivGuideHandRight = null;
		target.clContent = null;

		view2.setOnClickListener(null);
		view2 = null;
	}
}
