package calrazo.main.microlifeconnectedhealthplus.compress;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Re-encodes a photo in place in the given format. A maxLength above 0 scales the longer side
 * down to it; a maxSize above 0 lowers the quality in steps of 10 until the bytes fit. 0 leaves
 * that limit off. The callback gets the same file before and after.
 */
public class CompressAsyncTask extends AsyncTask<Void, Void, File> {
    private final File photo;
    private final Integer maxLength;
    private final Long maxSize;
    private final Bitmap.CompressFormat format;
    private final Compress.Callback callback;

    public CompressAsyncTask(File photo, Integer maxLength, Long maxSize, Bitmap.CompressFormat format, Compress.Callback callback) {
        this.photo = photo;
        this.maxLength = maxLength;
        this.maxSize = maxSize;
        this.format = format;
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        callback.onCompressStart(photo);
    }

    @Override
    protected File doInBackground(Void... voids) {
        Bitmap bitmap = BitmapFactory.decodeFile(photo.getAbsolutePath());
        // A file that is not an image is handed back unchanged.
        if (bitmap == null) {
            return photo;
        }
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (maxLength > 0 && longer > maxLength) {
            bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * maxLength / longer,
                    bitmap.getHeight() * maxLength / longer, true);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(format, quality, out);
        while (maxSize > 0 && out.size() > maxSize && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(format, quality, out);
        }
        try (FileOutputStream fileOut = new FileOutputStream(photo)) {
            out.writeTo(fileOut);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return photo;
    }

    @Override
    protected void onPostExecute(File file) {
        callback.onCompressComplete(file);
    }
}
