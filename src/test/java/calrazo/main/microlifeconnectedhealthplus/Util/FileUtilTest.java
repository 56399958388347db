/*
 * Saves a CSV string through FileUtil, then reads it back through the returned URI with the app's
 * ContentResolver, checking that the scheme is content and that the text comes back unchanged as
 * UTF-8.
 */
package calrazo.main.microlifeconnectedhealthplus.Util;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class FileUtilTest {

    @Test
    public void savedCsvIsReadableThroughTheSharedUri() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String csv = "Date,SYS(mmHg),\n2024/01/02 08:00,120";
        Uri uri = FileUtil.saveTextFile(context, "Name_BP_20240102.csv", csv);
        // The receiving app resolves the URI through the manifest's provider.
        assertEquals("content", uri.getScheme());
        // Opening the stream through the resolver rather than through a file path is what shows
        // that the URI resolves.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            assertEquals(csv, new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
