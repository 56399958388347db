package com.dalrito.model;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * The app's own log file (files/xlog/app.log), and a mail to support that carries it.
 */
public class XlogUtils {

    private static Context context;
    private static boolean debug;
    private static File logFile;

    /**
     * Opens the log file; with debug on, each line also goes to logcat.
     */
    public static void initXlog(Context context, Boolean debug) {
        XlogUtils.context = context.getApplicationContext();
        XlogUtils.debug = Boolean.TRUE.equals(debug);
        File dir = new File(XlogUtils.context.getFilesDir(), "xlog");
        dir.mkdirs();
        logFile = new File(dir, "app.log");
    }

    /**
     * Appends one line with the time and the tag; before initXlog only logcat gets it.
     */
    public static synchronized void xLog(String tag, String msg) {
        if (debug || logFile == null) {
            Log.d(tag, msg);
        }
        if (logFile == null) {
            return;
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        try (FileWriter writer = new FileWriter(logFile, true)) {
            writer.write(time + " " + tag + ": " + msg + "\n");
        } catch (IOException e) {
            Log.w("XlogUtils", "xLog", e);
        }
    }

    /**
     * Opens a mail chooser with the content as text and the log plus the given files attached,
     * shared through the app's FileProvider (authority packageName + ".fileprovider").
     */
    public static void sendSupportMail(String content, String appName, String versionName, String packageName,
                                       ArrayList<String> files) {
        String authority = packageName + ".fileprovider";
        ArrayList<Uri> attachments = new ArrayList<>();
        if (logFile != null && logFile.exists()) {
            attachments.add(FileProvider.getUriForFile(context, authority, logFile));
        }
        for (String path : files) {
            attachments.add(FileProvider.getUriForFile(context, authority, new File(path)));
        }
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_SUBJECT, appName + " " + versionName);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, attachments);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(intent, appName);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
