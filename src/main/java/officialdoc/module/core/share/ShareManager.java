package officialdoc.module.core.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * The share folder (the app's external files, "share"; res/xml/edu_share_paths.xml) and the send
 * intents for images saved in it. The files are handed out by the FileProvider "<package>.fileprovider".
 */
public class ShareManager {
    private final Activity activity;

    public ShareManager(Activity activity, String security) {
        this.activity = activity;
    }

    public String getImageDir() {
        return activity.getExternalFilesDir("share").getPath();
    }

    public void shareImageFile(Context context, String path) {
        shareWithText(context, path, null);
    }

    public void shareWithText(Context context, String path, String text) {
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("image/png")
                .putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path)))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (text != null) send.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(send, null));
    }
}
