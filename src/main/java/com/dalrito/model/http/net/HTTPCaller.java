/*
 * Sends HTTP requests through one process-wide instance. get, the post overloads and postFile
 * build the method, headers and body on the caller's thread. request then queues the exchange on a
 * single daemon worker, so requests run one at a time in the order they were submitted. On that
 * worker each request's status and body are read, the body is parsed with Gson into the requested
 * class, and the callback is called. The HttpConfig given to setHttpConfig supplies the log tag
 * and decides whether debug lines are written.
 */
package com.dalrito.model.http.net;

import android.util.Log;

import com.dalrito.model.http.entity.HttpConfig;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends HTTP(S) requests one after another on a worker thread and hands each callback the status,
 * the body parsed into the requested class and the raw body, on that same thread.
 */
public class HTTPCaller {

    /**
     * Created eagerly. With the private constructor, this is the only instance, and every request
     * shares its executor and config.
     */
    private static final HTTPCaller instance = new HTTPCaller();

    /**
     * A single-thread executor runs queued tasks strictly in submission order, so a slow request
     * delays every later one. The thread is a daemon, so the pending queue does not keep the
     * process alive.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "HTTPCaller");
        thread.setDaemon(true);
        return thread;
    });
    private final Gson gson = new Gson();
    private HttpConfig httpConfig = new HttpConfig();

    private HTTPCaller() {
    }

    public static HTTPCaller getInstance() {
        return instance;
    }

    public void setHttpConfig(HttpConfig httpConfig) {
        this.httpConfig = httpConfig;
    }

    /**
     * GET passes a null body, so request sets no Content-Type and writes no output.
     */
    public <T> void get(Class<T> clazz, String url, List<Header> headers, RequestDataCallback<T> callback) {
        request(clazz, "GET", url, headers, null, null, callback, true);
    }

    public <T> void post(Class<T> clazz, String url, List<NameValuePair> params, RequestDataCallback<T> callback) {
        post(clazz, url, null, params, callback);
    }

    public <T> void post(Class<T> clazz, String url, List<Header> headers, List<NameValuePair> params,
                         RequestDataCallback<T> callback) {
        post(clazz, url, headers, params, callback, true);
    }

    /**
     * Posts params as form fields; with printLog false the request stays out of the debug log.
     */
    public <T> void post(Class<T> clazz, String url, List<Header> headers, List<NameValuePair> params,
                         RequestDataCallback<T> callback, boolean printLog) {
        // Builds the form body. For example, pairs (a, "x y") and (b, "1&2") become
        // "a=x+y&b=1%262", because URLEncoder turns a space into + and & into %26.
        StringBuilder form = new StringBuilder();
        if (params != null) {
            for (NameValuePair param : params) {
                // The separator goes only between pairs, so an empty or null params list gives an
                // empty body.
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(encode(param.getName())).append('=').append(encode(param.getValue()));
            }
        }
        request(clazz, "POST", url, headers, "application/x-www-form-urlencoded",
                form.toString().getBytes(StandardCharsets.UTF_8), callback, printLog);
    }

    /**
     * Posts params as multipart form data. A file entry whose file can't be read, such as one made
     * from an empty path or from the address of a file already uploaded, goes as a text field
     * holding that path.
     */
    public <T> void postFile(Class<T> clazz, String url, List<Header> headers, List<NameValuePair> params,
                             RequestDataCallback<T> callback) {
        // A random UUID makes it very unlikely that the boundary occurs inside a file's bytes.
        String boundary = UUID.randomUUID().toString();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try {
            for (NameValuePair param : params) {
                File file = param.getFile();
                // A part is a file part only when the entry is flagged as a file and its path
                // names an existing regular file.
                boolean filePart = param.isFile() && file.isFile();
                String part = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + param.getName() + "\"";
                if (filePart) {
                    // The type is guessed from the extension, for example "a.png" gives image/png;
                    // a name with no known type falls back to application/octet-stream.
                    String type = URLConnection.guessContentTypeFromName(param.getFileName());
                    part += "; filename=\"" + param.getFileName() + "\"\r\nContent-Type: "
                            + (type == null ? "application/octet-stream" : type);
                }
                // The blank line ends the part's headers; the part's content follows it.
                body.write((part + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                if (filePart) {
                    try (InputStream in = new FileInputStream(file)) {
                        body.write(readAll(in));
                    }
                } else {
                    // A text part sends the value; a null value goes out as the text "null"
                    // through String.valueOf.
                    String value = param.isFile() ? file.getPath() : param.getValue();
                    body.write(String.valueOf(value).getBytes(StandardCharsets.UTF_8));
                }
                body.write("\r\n".getBytes(StandardCharsets.UTF_8));
            }
            // The closing boundary carries a trailing "--", which tells the server that no part
            // follows.
            body.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Log.w(httpConfig.getTagName(), "postFile " + url, e);
            // When a file can't be read, the callback still comes, on the worker and after any
            // earlier queued requests, with status 0, a null object and an empty body.
            executor.execute(() -> callback.dataCallback(0, null, new byte[0]));
            return;
        }
        request(clazz, "POST", url, headers, "multipart/form-data; boundary=" + boundary,
                body.toByteArray(), callback, true);
    }

    /**
     * A null text becomes "", so the pair (a, null) is sent as "a=".
     */
    private static String encode(String text) {
        try {
            return URLEncoder.encode(text == null ? "" : text, "UTF-8");
        } catch (IOException e) {
            // UTF-8 is a charset every Java platform must support, so this throw is not expected
            // to run.
            throw new IllegalStateException(e);
        }
    }

    private <T> void request(Class<T> clazz, String method, String url, List<Header> headers,
                             String contentType, byte[] body, RequestDataCallback<T> callback, boolean printLog) {
        // The caller may change or empty its header list while this request waits, so the values
        // are taken now.
        List<String[]> fields = new ArrayList<>();
        if (headers != null) {
            for (Header header : headers) {
                fields.add(new String[]{header.getName(), header.getValue()});
            }
        }
        // Everything in this task runs on the worker thread.
        executor.execute(() -> {
            // Status 0 and the empty body are what the callback gets when no response arrives.
            int status = 0;
            byte[] rawData = new byte[0];
            HttpURLConnection connection = null;
            try {
                // query values come unencoded, and a date and time holds a space
                connection = (HttpURLConnection) new URL(url.replace(" ", "%20")).openConnection();
                // A connect timeout of 15 s or a read timeout of 60 s raises IOException. If the
                // status was already read, it is kept and the body stays empty.
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(60000);
                connection.setRequestMethod(method);
                for (String[] field : fields) {
                    connection.setRequestProperty(field[0], field[1]);
                }
                // setDoOutput must come before getOutputStream, and Content-Type is set only when
                // there is a body to describe.
                if (body != null) {
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", contentType);
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body);
                    }
                }
                // Reading the response code sends the request and waits for the reply.
                status = connection.getResponseCode();
                // For a status of 400 or more, getInputStream throws, so the error stream is read
                // instead. The error stream may be null, which leaves the body empty.
                InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
                if (in != null) {
                    try (InputStream stream = in) {
                        rawData = readAll(stream);
                    }
                }
            } catch (IOException e) {
                Log.w(httpConfig.getTagName(), method + " " + url, e);
            } finally {
                // Disconnecting in finally releases the connection on success and on failure
                // alike.
                if (connection != null) {
                    connection.disconnect();
                }
            }
            // printLog false hides only this debug line; warnings are still logged.
            if (printLog && httpConfig.isDebug()) {
                Log.d(httpConfig.getTagName(), method + " " + url + " -> " + status);
            }
            T obj = null;
            try {
                // Gson gives null for an empty body. Text that isn't valid JSON for clazz throws a
                // RuntimeException, which leaves obj null.
                obj = gson.fromJson(new String(rawData, StandardCharsets.UTF_8), clazz);
            } catch (RuntimeException e) {
                Log.w(httpConfig.getTagName(), "not a " + clazz.getSimpleName() + ": " + url);
            }
            // The callback is called exactly once for each queued request, whatever happened
            // before.
            callback.dataCallback(status, obj, rawData);
        });
    }

    /**
     * Reads the stream to its end in 8 KiB chunks; closing it is left to the caller.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        return out.toByteArray();
    }
}
