/*
 * Runs BaseCloud2GApi's calls against CloudStandIn over HTTPS, started afresh before each test.
 * Each call answers on a listener: a test first sets that call's listener to a Reply's set, then
 * makes the call, then waits on await. signIn creates a new account and gets a token, which the
 * API keeps for the later calls in the test. syncBpm pages through the blood-pressure history, and
 * download fetches a file the cloud serves, to check photos and PDF reports.
 */
package com.dalrito.model.cloud.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.dalrito.model.cloud.api.BaseCloud2GApi.CalraZoCloudDataTimeType;
import com.dalrito.model.cloud.model.AddNote;
import com.dalrito.model.cloud.model.BPMHistory;
import com.dalrito.model.cloud.model.BaseMessage;
import com.dalrito.model.cloud.model.Login;
import com.dalrito.model.cloud.model.PDFResponse;
import com.dalrito.model.cloud.model.Token;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import cloudstandin.CloudStandIn;

/**
 * The cloud calls through BaseCloud2GApi and HTTPCaller, against the cloud stand-in over HTTPS.
 * Conscrypt is off so that both ends use the JDK's TLS, which trusts the stand-in's certificate
 * (pom.xml hands the JVM its trust store and hosts file).
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class BaseCloud2GApiTest {

    /**
     * The same redirect URI goes to the authorize request and to getToken, and the code is read
     * from the redirect's Location header.
     */
    private static final String REDIRECT = "calrazo.main.microlifeconnectedhealth://login";

    /** What a listener received, once it has. */
    static class Reply<T> {
        /**
         * Counts down once in set; await fails the test after 20 s, and the latch makes the fields
         * set on the listener's thread visible after await returns.
         */
        private final CountDownLatch arrived = new CountDownLatch(1);
        T obj;
        String error;

        void set(T obj, String error) {
            this.obj = obj;
            this.error = error;
            arrived.countDown();
        }

        Reply<T> await() throws InterruptedException {
            assertTrue("no reply", arrived.await(20, TimeUnit.SECONDS));
            return this;
        }
    }

    private BaseCloud2GApi api;

    @Before
    public void setUp() throws Exception {
        CloudStandIn.start();
        // Fetches the API with these arguments after the server has started, so every test works
        // against a running server.
        api = BaseCloud2GApi.getInstance(RuntimeEnvironment.getApplication(),
                BaseCloud2GApi.SeverType.CalraZoProductSever, "client", "secret", false);
    }

    /** Signs in as a new account the way LoginWebActivity does: the code from the redirect, then getToken. */
    private Reply<Token> signIn() throws Exception {
        // A random login_hint makes each sign-in a new account, so records from other tests never
        // appear in the history.
        HttpURLConnection authorize = (HttpURLConnection) new URL(api.accountURL() + "oauth2/authorize?redirect_uri="
                + REDIRECT + "&state=s&login_hint=" + UUID.randomUUID() + "@example.org").openConnection();
        // Redirects are not followed, so the Location header holding the code can be read instead
        // of fetching the redirect target.
        authorize.setInstanceFollowRedirects(false);
        String code = Uri.parse(authorize.getHeaderField("Location")).getQueryParameter("code");
        Reply<Token> token = new Reply<>();
        api.setOnGetTokenListener(token::set);
        api.getToken(BaseCloud2GApi.GrantType.authorization_code, code, REDIRECT);
        return token.await();
    }

    private void addBpm(long id, int sys) throws Exception {
        // The id becomes the minute digit: id 1 gives "2024-05-01 10:01:00", id 3 "10:03:00"; only
        // ids 0 to 9 give a valid time.
        addBpm(id, sys, "2024-05-01 10:0" + id + ":00");
    }

    private void addBpm(long id, int sys, String date) throws Exception {
        Reply<BaseMessage> added = new Reply<>();
        api.setOnGetAddBPMListener(added::set);
        api.addBPMInfo("user", id, sys, 80, 70, 0, 0, 0, 1, date, "");
        // Code 10000 is the success code every cloud reply in these tests is checked for.
        assertEquals(10000, added.await().obj.getCode());
    }

    /** Pages through the blood-pressure history as SyncActivity does, until total_num new and modified records came. */
    private List<BPMHistory.DataBean> syncBpm(String start, int limit) throws Exception {
        List<BPMHistory.DataBean> items = new ArrayList<>();
        int counted = 0;
        // At most ten pages are read; if the counts never match, the sync fails instead of
        // looping.
        for (int page = 0; page < 10; page++) {
            Reply<BPMHistory> history = new Reply<>();
            api.setOnGetBPMHistoryListener(history::set);
            api.getBPMHistoryInfo(CalraZoCloudDataTimeType.CloudDataTimeModifyDate, start, "2999-12-31", limit, page);
            BPMHistory reply = history.await().obj;
            for (BPMHistory.DataBean item : reply.getData()) {
                items.add(item);
                // Deletions do not count toward total_num. With three records and a limit of 2,
                // page 0 gives two items (counted 2) and page 1 gives one (counted 3 = total), so
                // three items come back.
                counted += item.getData_type().equals("delete") ? 0 : 1;
            }
            if (reply.getTotal_num() == counted) {
                return items;
            }
        }
        throw new AssertionError("paging did not end");
    }

    private static byte[] download(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Copies the whole body, so the array's length is the size of the served file.
            in.transferTo(out);
            return out.toByteArray();
        }
    }

    @Test
    public void replyReachesListenerParsedAndFailingStatusAsNullAndStatus() throws Exception {
        Token token = signIn().obj;
        assertEquals(10000, token.getCode());
        // The API keeps the access token from the reply that its later calls use.
        assertEquals(token.getAccess_token(), api.access_token());

        Reply<Login> member = new Reply<>();
        api.setOnGetMemberDataListener(member::set);
        api.getMemberData();
        // A successful call reports an empty error string.
        assertEquals("", member.await().error);
        assertTrue(member.obj.getData().getEmail().endsWith("@example.org"));

        // a code is good for one sign-in only: the token call fails with HTTP 400
        Reply<Token> refused = new Reply<>();
        api.setOnGetTokenListener(refused::set);
        api.getToken(BaseCloud2GApi.GrantType.authorization_code, "used-or-unknown", REDIRECT);
        assertNull(refused.await().obj);
        // A failing HTTP status reaches the listener as a null object with the status as the error
        // text.
        assertEquals("400", refused.error);
    }

    @Test
    public void addedRecordComesBackInHistoryAndPagingEnds() throws Exception {
        signIn();
        for (int id = 1; id <= 3; id++) {
            addBpm(id, 120 + id);
        }
        List<BPMHistory.DataBean> items = syncBpm("", 2);
        assertEquals(3, items.size());
        // Records come back oldest first, each marked "new".
        assertEquals(1, items.get(0).getBpm_id());
        assertEquals(121, items.get(0).getSys());
        assertEquals("new", items.get(0).getData_type());
    }

    @Test
    public void deletedRecordComesAsDeleteSinceStartAndIsGoneFromFullList() throws Exception {
        signIn();
        addBpm(1, 121);
        addBpm(2, 122);
        addBpm(3, 123);
        Reply<BaseMessage> deleted = new Reply<>();
        api.setOnGetDeleteRecordDataListener(deleted::set);
        // Removes the record with id 2, as the checks below on the delete entry show.
        api.deleteRecordDataInfo(2, 1);
        assertEquals(10000, deleted.await().obj.getCode());

        // With no start date only current records come back: two of the three.
        assertEquals(2, syncBpm("", 0).size());
        // the deletion comes first, so it is not left behind on a page after the last record
        List<BPMHistory.DataBean> changes = syncBpm("2000-01-01", 1);
        assertEquals(3, changes.size());
        assertEquals("delete", changes.get(0).getData_type());
        assertEquals(2, changes.get(0).getBpm_id());
    }

    @Test
    public void deletedAccountsTokenAnswersCode5003() throws Exception {
        signIn();
        Reply<BaseMessage> deleted = new Reply<>();
        api.setOnGetDeleteAccountListener(deleted::set);
        api.setDeleteAccountInfo();
        assertEquals(10000, deleted.await().obj.getCode());

        Reply<BaseMessage> added = new Reply<>();
        api.setOnGetAddBPMListener(added::set);
        api.addBPMInfo("user", 1, 120, 80, 70, 0, 0, 0, 1, "2024-05-01 10:00:00", "");
        // The reply to the deleted account's token is a successful HTTP exchange whose body
        // carries code 5003.
        assertEquals("", added.await().error);
        assertEquals(5003, added.obj.getCode());
    }

    @Test
    public void notePhotoIsUploadedAndServedBackAndEditingKeepsIt() throws Exception {
        signIn();
        addBpm(1, 121);
        File photo = File.createTempFile("photo", ".jpg");
        // Four bytes, so the downloaded photo's length shows the same file came back.
        Files.write(photo.toPath(), new byte[]{1, 2, 3, 4});
        Reply<AddNote> note = new Reply<>();
        api.setOnGetAddNoteDataListener(note::set);
        // as NoteActivity sends it: a recording that does not exist is a File of an empty path
        api.addNoteDataInfo("1", "1", "after run", photo, new File(""), "");
        String photoUrl = note.await().obj.getPhoto();
        // The empty-path recording comes back as an empty recording field.
        assertEquals("", note.obj.getRecording());
        assertEquals(4, download(photoUrl).length);

        // the photo is then kept as its address, which is no file to upload
        Reply<AddNote> edited = new Reply<>();
        api.setOnGetAddNoteDataListener(edited::set);
        // The photo's URL is passed as a File, and the reply keeps the same URL instead of a new
        // upload.
        api.addNoteDataInfo("1", "1", "edited", new File(photoUrl), new File(""), "");
        assertEquals(photoUrl, edited.await().obj.getPhoto());
        // The edited note and the photo URL show on the record in the history.
        BPMHistory.DataBean record = syncBpm("", 0).get(0);
        assertEquals("edited", record.getNote());
        assertEquals(photoUrl, record.getPhoto());
    }

    @Test
    public void reportIsPdfOfTheRecordsInRange() throws Exception {
        signIn();
        addBpm(1, 121);
        addBpm(2, 150, "2024-05-02 08:00:00");
        // An empty chart file is enough for the report request.
        File chart = File.createTempFile("chart", ".png");
        Reply<PDFResponse> report = new Reply<>();
        api.setOnDownloadBPMPdfListener(report::set);
        // Start and end are both 2024-05-01, so the 10:01 record is in range and the 2024-05-02
        // one is not.
        api.downLoadBPMPDF("en", "2024-05-01", "2024-05-01", "0", "0", "0", "0", "0", 0, chart);
        assertEquals(10000, report.await().obj.getCode());
        try (PDDocument pdf = Loader.loadPDF(download(report.obj.getPdfPath()))) {
            // Whitespace is collapsed so a table row reads as one line: date, 121, 80, 70 from
            // addBpm, while 150 from the out-of-range record must be absent.
            String text = new PDFTextStripper().getText(pdf).replaceAll("\\s+", " ");
            assertTrue(text, text.contains("2024-05-01 10:01:00 121 80 70"));
            assertFalse(text, text.contains("150"));
        }
    }
}
