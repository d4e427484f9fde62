package officialdoc.module.core.content;

import android.app.Activity;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Writes bitmaps as PNG files into one folder. */
public class ImageSaver {
    public final Activity activity;
    public final String dir;

    public ImageSaver(Activity activity, String dir) {
        this.activity = activity;
        this.dir = dir;
    }

    public File save(Bitmap bitmap, String name) throws IOException {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Told on the UI thread when a file was saved; does nothing unless overridden. */
    public interface Callback {
        default void onSaved(File file) {
        }
    }
}
