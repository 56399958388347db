/*
 * Robolectric tests that open the side menu from the main screen and follow its rows: the pages
 * opened in the browser, read as ACTION_VIEW intents from Robolectric's started-activity queue,
 * the About page, the support dialog, the notifications, and sign-out. The support dialog either
 * mails the app's log as a FileProvider stream or opens the FAQ. A report requested from the cloud
 * is expected to show up as a notification that opens its PDF. Before each test
 * MainActivity.entryCounts is reset, and FileProvider's root cache is cleared through
 * HistoryFragmentTest. Taps are preceded by a short settle.
 */
package calrazo.main.microlifeconnectedhealthplus.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrito.model.cloud.api.BaseCloud2GApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import calrazo.main.microlifeconnectedhealthplus.AppDriver;
import calrazo.main.microlifeconnectedhealthplus.R;
import calrazo.main.microlifeconnectedhealthplus.Util.AppUtil;
import calrazo.main.microlifeconnectedhealthplus.Util.TimeUtils;
import calrazo.main.microlifeconnectedhealthplus.activity.AboutActivity;
import calrazo.main.microlifeconnectedhealthplus.activity.BaseActivity;
import calrazo.main.microlifeconnectedhealthplus.activity.LoginWebActivityTest;
import calrazo.main.microlifeconnectedhealthplus.activity.MainActivity;
import calrazo.main.microlifeconnectedhealthplus.activity.MainScreen;
import calrazo.main.microlifeconnectedhealthplus.activity.NavigationActivity;
import calrazo.main.microlifeconnectedhealthplus.activity.NotificationActivity;
import calrazo.main.microlifeconnectedhealthplus.factory.BPMFactory;

/** The side menu, opened from the main screen's toolbar, and the pages it opens (its sign-in row: LoginWebActivityTest). */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MenuFragmentTest {

    /**
     * The FAQ address is checked twice, as the page the Help button opens and as a line in the log
     * attached to the support mail.
     */
    private static final String FAQ = "https://help.example/faq/4g/Home/4GFAQH.html";

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshProcess() {
        // entryCounts is static, so without this reset the previous test's count would carry into
        // this test's main screen.
        MainActivity.entryCounts = 0;
    }

    /** The support mail shares the log through FileProvider: its cached roots are forgotten as HistoryFragmentTest does. */
    @Before
    @After
    public void forgetFileProviderRoots() throws Exception {
        // A throwaway instance is enough here, because the method only touches FileProvider's
        // static cache.
        new HistoryFragmentTest().forgetFileProviderRoots();
    }

    /** Opens the side menu once the main screen has settled, and lets its reveal run. */
    private static View openMenu(MainActivity main) {
        // The first settle lets the main screen finish starting before the menu is opened; the
        // second lets the menu's reveal run.
        AppDriver.settle(500);
        LoginWebActivityTest.openMenu(main);
        AppDriver.settle(700);
        return main.findViewById(R.id.menu_root_rela);
    }

    /** Taps a view, once the taps before it have been let through. */
    private static void tap(View parent, int id) {
        // The settle comes before the click, so work posted by this tap runs only at the next
        // tap's settle or an explicit settle.
        AppDriver.settle(100);
        parent.findViewById(id).performClick();
    }

    /** The page the app opened in the browser (a Custom Tab). */
    private String webPage() {
        // Takes the oldest queued start; if nothing was started it is null, and the test fails
        // with a NullPointerException.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        return started.getDataString();
    }

    @Test
    public void menuShowsTheProfileAndOpensThePagesAndTheSupportMail() throws Exception {
        MainActivity main = MainScreen.local();
        // Clears starts made while the main screen opened, so webPage sees only those caused by
        // the menu.
        shadowOf(app).clearNextStartedActivities();
        View menu = openMenu(main);
        assertTrue(AppDriver.texts(main).contains("name"));
        assertEquals(R.drawable.icon_male, shadowOf(((ImageView) menu.findViewById(R.id.imageView)).getDrawable()).getCreatedFromResId());

        tap(menu, R.id.logo_linear);
        assertEquals("https://www.vendor.example", webPage());
        tap(menu, R.id.healthy_linear);
        assertEquals(FAQ, webPage());

        tap(menu, R.id.about_linear);
        Activity about = AppDriver.next(1000);
        assertTrue(about instanceof AboutActivity);
        assertTrue(AppDriver.texts(about).contains("V3.0.6"));
        tap(about.getWindow().getDecorView(), R.id.rela_privacy);
        assertEquals("https://www.healthvendor.example/privacy-policy", webPage());
        tap(about.getWindow().getDecorView(), R.id.rela_terms);
        assertEquals("https://www.healthvendor.example/terms-of-use", webPage());
        tap(about.getWindow().getDecorView(), R.id.back_btn);
        assertTrue(about.isFinishing());

        // Support: "E-mail" writes to support with the app's log attached, "Help" opens the FAQ.
        tap(menu, R.id.support_linear);
        // The dialog's negative button is the mail choice, and the positive button opens the FAQ.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button2).performClick();
        AppDriver.settle(100);
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
        assertEquals(app.getString(R.string.mail_content), mail.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).endsWith(" 3.0.6"));
        List<Uri> attached = mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(1, attached.size());
        try (InputStream log = app.getContentResolver().openInputStream(attached.get(0))) {
            // The log holds the "goWeb" line written when the FAQ row was tapped earlier in this
            // test.
            assertTrue(new String(log.readAllBytes(), StandardCharsets.UTF_8).contains("goWeb " + FAQ));
        }
        tap(menu, R.id.support_linear);
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        AppDriver.settle(100);
        assertEquals(FAQ, webPage());
    }

    @Test
    public void memberSeesTheirEmailAndTheirNotificationsOpenTheirLinks() throws Exception {
        MainActivity main = MainScreen.signedIn();
        shadowOf(app).clearNextStartedActivities();
        // A report made at the cloud leaves a notification that links to it.
        String today = TimeUtils.getCurrentDate().substring(0, 10);
        // A temporary PNG file is passed to downLoadBPMPDF as its chart file.
        File chart = File.createTempFile("chart", ".png");
        MainScreen.cloud(reply -> BaseCloud2GApi.getInstance().downLoadBPMPDF("en", today, today,
                "0", "0", "0", "0", "0", 0, chart, (pdf, error) -> reply.accept(pdf)));

        View menu = openMenu(main);
        // the account the cloud stand-in signed in
        assertTrue(AppDriver.texts(main).stream().anyMatch(text -> text.matches("user-.*@healthportal\\.example")));

        tap(menu, R.id.notification_linear);
        Activity notifications = AppDriver.next(1000);
        assertTrue(notifications instanceof NotificationActivity);
        RecyclerView list = notifications.findViewById(R.id.recyclerView);
        // Polls up to 100 times at 100 ms, about ten seconds, until the notification list has
        // rows.
        for (int i = 0; i < 100 && list.getChildCount() == 0; i++) {
            AppDriver.settle(100);
        }
        assertTrue(AppDriver.texts(notifications).contains("Report ready"));
        list.getChildAt(0).performClick();
        assertTrue(webPage().endsWith("report.pdf"));
    }

    @Test
    public void signOutClearsTheRecordsAndTokensAndReturnsToTheWalkthrough() {
        Activity main = LoginWebActivityTest.signInFromTheWalkthrough();
        AppDriver.next(5000); // the first-run profile the app opens over the main screen
        SharedPreferences prefs = AppUtil.getSharedPref(main, "CalrazoHealth");
        String account = prefs.getString("account_id", "-1");
        // A record under the signed-in account, which sign-out must remove.
        new BPMFactory(account).insertBPM("12345678901", 120, 80, 70, "2024-01-02 10:10", 0, 0, 0, 2);

        LoginWebActivityTest.openMenu(main);
        main.findViewById(R.id.logout_linear).performClick();
        assertTrue(AppDriver.next(5000) instanceof NavigationActivity);
        assertTrue(main.isFinishing());
        assertFalse(BaseActivity.hasAccessToken());
        assertEquals(0, new BPMFactory(account).getAllBPMData().size());
        assertEquals("", prefs.getString("access_token", ""));
        // Sign-out clears the access token but keeps last_login filled.
        assertFalse(prefs.getString("last_login", "").isEmpty());
    }
}
