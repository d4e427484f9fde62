package n.a.a;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * Stand-in for the dialog-layer library (not served): a full-screen android.app.Dialog showing one
 * layout. The builder calls return this same dialog; the binder runs right before it shows.
 */
public class g_2 extends Dialog {

    public interface Binder {
        void bind(g_2 dialog);
    }

    public interface OnClick {
        void onClick(g_2 dialog, View view);
    }

    private Binder binder;

    public g_2(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
    }

    /** Creates the dialog. */
    public static g_2 t(Context context) {
        return new g_2(context);
    }

    /** Content layout. */
    public g_2 g(int layoutId) {
        setContentView(layoutId);
        return this;
    }

    /** Cancel on touch outside. */
    public g_2 e(boolean cancelable) {
        setCanceledOnTouchOutside(cancelable);
        return this;
    }

    /** Cancel on the back key. */
    public g_2 d(boolean cancelable) {
        setCancelable(cancelable);
        return this;
    }

    /** Window background colour. */
    public g_2 b(int colorRes) {
        getWindow().setBackgroundDrawableResource(colorRes);
        return this;
    }

    /** Binds the views before the dialog shows. */
    public g_2 c(Binder binder) {
        this.binder = binder;
        return this;
    }

    /** Click on each of the views. */
    public g_2 n(OnClick listener, int... ids) {
        for (int id : ids) {
            findViewById(id).setOnClickListener(v -> listener.onClick(this, v));
        }
        return this;
    }

    /** Click on one view. */
    public g_2 m(int id, OnClick listener) {
        return n(listener, id);
    }

    /** Click on one view, then dismiss. */
    public g_2 o(int id, OnClick listener) {
        findViewById(id).setOnClickListener(v -> {
            listener.onClick(this, v);
            dismiss();
        });
        return this;
    }

    /** Dismiss on click. */
    public g_2 p(int id) {
        findViewById(id).setOnClickListener(v -> dismiss());
        return this;
    }

    /** Show. */
    public void s() {
        if (binder != null) {
            binder.bind(this);
        }
        show();
    }

    /** Dismiss. */
    public void i() {
        dismiss();
    }

    /** Is showing. */
    public boolean l() {
        return isShowing();
    }

    /** Finds a view of the layout. */
    @SuppressWarnings("unchecked")
    public <V extends View> V j(int id) {
        return (V) findViewById(id);
    }
}
