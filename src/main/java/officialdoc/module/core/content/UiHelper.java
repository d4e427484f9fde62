/*
 * The loading dialog is a single static slot. showLoading dismisses any open dialog before showing
 * a new one, so only the newest dialog is referenced. dismissLoading does nothing when no dialog
 * is open.
 */
package officialdoc.module.core.content;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.BarUtils;

public class UiHelper {
    private static ProgressDialog loading;

    /** The view takes the height of the status bar. */
    public static void fitStatusBar(Activity activity, View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = BarUtils.getStatusBarHeight();
        view.setLayoutParams(params);
    }

    public static void showLoading(Context context, String text) {
        // Without this, a second showLoading would replace the reference and the earlier dialog
        // could no longer be dismissed.
        dismissLoading();
        loading = ProgressDialog.show(context, null, text);
    }

    public static void dismissLoading() {
        if (loading != null) {
            loading.dismiss();
            // Clearing the field makes later dismiss calls do nothing and drops the static hold on
            // the dialog and its Context.
            loading = null;
        }
    }
}
