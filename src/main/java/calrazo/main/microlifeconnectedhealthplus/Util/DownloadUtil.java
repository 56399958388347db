/*
 * get hands out one shared instance, made on its first call. download picks the target file on the
 * caller's thread, then a new thread opens the HTTP connection, streams the body into that file
 * and reports through the listener. It sends progress while reading, then success with the file
 * and its absolute path, or failure.
 */
package calrazo.main.microlifeconnectedhealthplus.Util;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a file into the app's cache folder, under the last segment of its URL, on a worker
 * thread. The listener is called on that thread.
 */
public class DownloadUtil {
    private static DownloadUtil downloadUtil;

    public static DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    public void download(Context context, String url, OnDownloadListener listener) {
        // The name is only the URL's last path segment, so two URLs that end alike write the same
        // cache file.
        File file = new File(context.getCacheDir(), Uri.parse(url).getLastPathSegment());
        new Thread(() -> {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                // Any status outside 200–299 (for example 404, which gives 4) fails before the
                // file is opened.
                if (connection.getResponseCode() / 100 != 2) {
                    listener.onDownloadFailed();
                    return;
                }
                // Progress is only known when the server sends a length; each new percent is
                // reported once.
                long total = connection.getContentLength();
                // getContentLength gives -1 when the length is unknown, so total > 0 turns
                // progress off. lastProgress starts at -1 so that 0% is also reported.
                long sum = 0;
                int lastProgress = -1;
                byte[] buffer = new byte[8192];
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        sum += len;
                        // The product is a long, so large files cannot overflow it. For example,
                        // with total 2,000,000 the first 8192 bytes give 819200 / 2000000 = 0.
                        if (total > 0 && (int) (sum * 100 / total) != lastProgress) {
                            lastProgress = (int) (sum * 100 / total);
                            listener.onDownloading(lastProgress);
                        }
                    }
                }
                // This runs only after try-with-resources has closed both streams, so the file is
                // complete.
                listener.onDownloadSuccess(file, file.getAbsolutePath());
            } catch (IOException e) {
                e.printStackTrace();
                // A partly written file is removed before failure is reported.
                file.delete();
                listener.onDownloadFailed();
            } finally {
                if (connection != null) {
                    // This finally block also runs on the early return for a bad status.
                    connection.disconnect();
                }
            }
        }).start();
    }

    /**
     * onDownloading may come any number of times before onDownloadSuccess; nothing follows
     * onDownloadFailed.
     */
    public interface OnDownloadListener {
        void onDownloadSuccess(File file, String path);

        void onDownloading(int progress);

        void onDownloadFailed();
    }
}
