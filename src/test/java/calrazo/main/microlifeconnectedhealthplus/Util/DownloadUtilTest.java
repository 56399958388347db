/*
 * Checks DownloadUtil against an in-process HTTP server. startServer fills a 20000-byte body and
 * serves it at one path. download turns the listener's callbacks into a CompletableFuture, and the
 * test waits on it for a served path and for an unserved one. The server is created before each
 * test and stopped after it, so every test gets a fresh port.
 */
package calrazo.main.microlifeconnectedhealthplus.Util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DownloadUtilTest {
    /**
     * Each byte is its index cut to a byte, so the 20000 bytes cycle through 0..255 and a chunk
     * written out of place fails the array comparison. The size is large enough that more than one
     * progress report is expected.
     */
    private final byte[] body = new byte[20000];
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        for (int i = 0; i < body.length; i++) {
            body[i] = (byte) i;
        }
        // Port 0 lets the system pick a free port, and url reads it back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/voice/rec.aac", exchange -> {
            // Declares the exact length, which the body written below must match.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** Completes with the downloaded file, or with null on failure. */
    private CompletableFuture<File> download(String url, List<Integer> progress) {
        CompletableFuture<File> result = new CompletableFuture<>();
        DownloadUtil.get().download(RuntimeEnvironment.getApplication(), url, new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file, String path) {
                // The listener hands over the file both as a File and as a path string, and the
                // two must agree.
                assertEquals(file.getAbsolutePath(), path);
                result.complete(file);
            }

            @Override
            public void onDownloading(int percent) {
                progress.add(percent);
            }

            @Override
            public void onDownloadFailed() {
                // A failure completes with null rather than exceptionally, so the test can assert
                // null and get does not throw.
                result.complete(null);
            }
        });
        return result;
    }

    @Test
    public void downloadsTheFileWithProgressAndReportsAMissingOneAsFailed() throws Exception {
        List<Integer> progress = new ArrayList<>();
        // The 10-second limit stops a listener that never calls back from hanging the test.
        File file = download(url("/voice/rec.aac"), progress).get(10, TimeUnit.SECONDS);
        assertEquals("rec.aac", file.getName());
        assertArrayEquals(body, Files.readAllBytes(file.toPath()));
        assertTrue(progress.size() > 1);
        assertEquals(100, (int) progress.get(progress.size() - 1));

        // The only context is /voice/rec.aac, so this path gets HttpServer's 404 and must end in
        // onDownloadFailed.
        assertEquals(null, download(url("/voice/gone.aac"), new ArrayList<>()).get(10, TimeUnit.SECONDS));
    }
}
