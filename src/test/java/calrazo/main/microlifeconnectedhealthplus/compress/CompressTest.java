/*
 * Checks that Compress.run re-encodes a PNG photo as JPEG into the same file and tells its
 * callback first that it started and then that it finished. The test writes a 60x40 bitmap as PNG
 * into the cache directory and makes AsyncTask work run on the calling thread. It then drains the
 * main looper and decodes the file to check its MIME type and width.
 */
package calrazo.main.microlifeconnectedhealthplus.compress;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CompressTest {

    @Test
    public void photoIsReencodedInPlaceAndReported() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Any AsyncTask work now runs at once on the test thread, so it has finished before the
        // looper is drained.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        List<String> calls = new ArrayList<>();
        // Each callback records its event with the file's name, so the list shows both the order
        // of the calls and which file they refer to.
        Compress.run(photo, 0, 0L, Bitmap.CompressFormat.JPEG, new Compress.Callback() {
            @Override
            public void onCompressStart(File file) {
                calls.add("start " + file.getName());
            }

            @Override
            public void onCompressComplete(File file) {
                calls.add("complete " + file.getName());
            }
        });
        // Callbacks posted to the main thread only reach the list once the looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[start photo.png, complete photo.png]", calls.toString());

        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap result = BitmapFactory.decodeFile(photo.getAbsolutePath(), options);
        assertEquals("image/jpeg", options.outMimeType);
        // A width of 60, the same as the source bitmap, shows the re-encoding kept that dimension.
        assertEquals(60, result.getWidth());
    }
}
