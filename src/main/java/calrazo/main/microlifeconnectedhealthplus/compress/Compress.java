/*
 * Starts image compression for a photo by building a CompressAsyncTask with the length, size and
 * format limits and executing it; results come back through Callback.
 */
package calrazo.main.microlifeconnectedhealthplus.compress;

import android.graphics.Bitmap;

import java.io.File;

public class Compress {

    public interface Callback {
        void onCompressStart(File photo);
        void onCompressComplete(File photo);
    }

    public static void run(File photo, Integer maxLength, Long maxSize, Bitmap.CompressFormat format, Callback callback) {
        new CompressAsyncTask(photo, maxLength, maxSize, format, callback).execute();
    }

}
