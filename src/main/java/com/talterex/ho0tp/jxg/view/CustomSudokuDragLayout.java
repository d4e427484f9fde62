package com.talterex.ho0tp.jxg.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Drag layout of the sudoku and letter games. Its direct children are marked in the layout with
 * android:tag: "option" for a view that can be dragged, "target" for the view it is dropped on
 * (children without a tag, such as the guide hands, are left alone). Pressing an option calls
 * onStartDrag(option), where the activity calls setOptionCode; on release over the target the
 * option's code is compared with setTargetCode's: a right code calls onAnswerResult(true) then
 * onFinishDrag(option), a wrong one onAnswerResult(false). The option always goes back to its place.
 */
public class CustomSudokuDragLayout extends ConstraintLayout {

    public interface DragCallback {
        void onStartDrag(View view);

        void onFinishDrag(View view);

        void onAnswerResult(boolean right);
    }

    public DragCallback dragCallback;
    public int targetCode;
    public int optionCode;
    public View dragView;
    public float downX;
    public float downY;

    public CustomSudokuDragLayout(Context context) {
        super(context);
    }

    public CustomSudokuDragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSudokuDragLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDragCallback(DragCallback dragCallback) {
        this.dragCallback = dragCallback;
    }

    public void setTargetCode(int targetCode) {
        this.targetCode = targetCode;
    }

    public void setOptionCode(int optionCode) {
        this.optionCode = optionCode;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return ev.getActionMasked() == MotionEvent.ACTION_DOWN && findChild("option", ev.getX(), ev.getY()) != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragView = findChild("option", event.getX(), event.getY());
                if (dragView == null) {
                    return false;
                }
                downX = event.getX();
                downY = event.getY();
                if (dragCallback != null) {
                    dragCallback.onStartDrag(dragView);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragView != null) {
                    dragView.setTranslationX(event.getX() - downX);
                    dragView.setTranslationY(event.getY() - downY);
                }
                return dragView != null;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragView == null) {
                    return false;
                }
                View view = dragView;
                dragView = null;
                float centerX = view.getX() + view.getWidth() / 2F;
                float centerY = view.getY() + view.getHeight() / 2F;
                view.setTranslationX(0F);
                view.setTranslationY(0F);
                if (event.getActionMasked() == MotionEvent.ACTION_UP && findChild("target", centerX, centerY) != null && dragCallback != null) {
                    boolean right = optionCode == targetCode;
                    dragCallback.onAnswerResult(right);
                    if (right) {
                        dragCallback.onFinishDrag(view);
                    }
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * The topmost visible child with this tag under the point (in this layout's coordinates).
     */
    public View findChild(String tag, float x, float y) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (tag.equals(child.getTag()) && child.getVisibility() == View.VISIBLE
                    && x >= child.getX() && x < child.getX() + child.getWidth()
                    && y >= child.getY() && y < child.getY() + child.getHeight()) {
                return child;
            }
        }
        return null;
    }
}
