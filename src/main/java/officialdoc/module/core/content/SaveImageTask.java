package officialdoc.module.core.content;

import android.graphics.Bitmap;

import java.io.File;
import java.io.IOException;

/** Saves the bitmap off the UI thread, then closes the loading and tells the callback on the UI thread. */
public class SaveImageTask implements Runnable {
    private final ImageSaver saver;
    private final Bitmap bitmap;
    private final String name;
    private final ImageSaver.Callback callback;

    public SaveImageTask(ImageSaver saver, Bitmap bitmap, String name, ImageSaver.Callback callback) {
        this.saver = saver;
        this.bitmap = bitmap;
        this.name = name;
        this.callback = callback;
    }

    @Override
    public void run() {
        File file = null;
        try {
            file = saver.save(bitmap, name);
        } catch (IOException e) {
            e.printStackTrace();
        }
        File saved = file;
        saver.activity.runOnUiThread(() -> {
            UiHelper.dismissLoading();
            if (saved != null) callback.onSaved(saved);
        });
    }
}
