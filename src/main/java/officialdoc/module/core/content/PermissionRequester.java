package officialdoc.module.core.content;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

/** Supplied by the host: asks for the permissions and calls the callback once they are granted. */
public interface PermissionRequester {
    void requestPermissions(BFYBaseActivity activity, String key, String requestText, String[] permissions, Callback callback);

    interface Callback {
        void onSuccess();
    }
}
