/*
 * Drives cloud sign-in from start to end. signInPage follows the authorize page the app opened
 * back into LoginWebActivity, answers the sync question when one is expected, and returns the
 * SyncActivity that starts, checking its "type" extra. signInFromTheWalkthrough and openMenu are
 * public so other tests can reuse them. localReadingsThenSignIn stores 21 local readings and signs
 * in from the side menu; the two tests that call it check where the readings end up for each
 * answer.
 */
package calrazo.main.microlifeconnectedhealthplus.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import calrazo.main.microlifeconnectedhealthplus.AppDriver;
import calrazo.main.microlifeconnectedhealthplus.R;
import calrazo.main.microlifeconnectedhealthplus.Util.AppUtil;
import calrazo.main.microlifeconnectedhealthplus.factory.BPMFactory;
import calrazo.main.microlifeconnectedhealthplus.factory.ProfileFactory;

/** Cloud sign-in: the sign-in page, the code traded for tokens, and SyncActivity's three modes. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LoginWebActivityTest {

    /** MainActivity counts its resumes in a static field; each test is a fresh start of the app. */
    @Before
    public void freshProcess() {
        MainActivity.entryCounts = 0;
    }

    /** Follows the sign-in page the app opened back to LoginWebActivity, and on to SyncActivity. */
    private static Activity signInPage(String syncType) {
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The started intent must be the authorize page with the app's redirect URI;
        // AppDriver.browse follows it back as a browser would.
        assertTrue(page.getDataString().contains("oauth2/authorize?redirect_uri=" + BaseActivity.REDIRECT_URI));
        Activity login = AppDriver.open(AppDriver.browse(page));
        assertTrue(login instanceof LoginWebActivity);
        // For "update" and "update4Profile" the app first asks whether to sync local data. The
        // loop polls up to 100 times, 100 ms apart, for that question to show.
        if (syncType.startsWith("update")) {
            for (int i = 0; i < 100 && !AppDriver.texts(login).contains(login.getString(R.string.ask_sync)); i++) {
                AppDriver.settle(100);
            }
            AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
            // "update" answers with the positive button, and any other "update…" type with the
            // neutral one.
            ask.getButton(syncType.equals("update") ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEUTRAL).performClick();
        }
        // Allows up to 15 s for SyncActivity; its type extra shows which path sign-in took.
        Activity sync = AppDriver.next(15000);
        assertEquals(syncType, sync.getIntent().getStringExtra("type"));
        return sync;
    }

    /** A fresh install signs in from the walkthrough's cloud button; returns the main screen. */
    public static Activity signInFromTheWalkthrough() {
        AppDriver.startCloud();
        Activity navi = NavigationActivityTest.lastPage();
        navi.findViewById(R.id.cloud_btn).performClick();
        // A fresh install has no local readings, so no question is asked and the type is "sync".
        signInPage("sync");
        Activity main = AppDriver.next(15000);
        assertTrue(main instanceof MainActivity);
        assertTrue(navi.isFinishing());
        return main;
    }

    /** Opens MainActivity's side menu from the toolbar's navigation icon. */
    public static void openMenu(Activity main) {
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // The navigation icon is the toolbar's ImageButton child; every ImageButton found is
            // clicked.
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        AppDriver.settle(300);
    }

    @Test
    public void aFreshInstallSignsInSyncsAndOpensMain() {
        Activity main = signInFromTheWalkthrough();
        SharedPreferences prefs = AppUtil.getSharedPref(main, "CalrazoHealth");
        String account = prefs.getString("account_id", "-1");
        // "-1" is the local account id, so a real sign-in must replace it.
        assertNotEquals("-1", account);
        assertTrue(BaseActivity.hasAccessToken());
        assertTrue(prefs.getBoolean("syncDataOk", false));
        assertTrue(new ProfileFactory(account).getProfile().getEmail().endsWith("@healthportal.example"));
    }

    @Test
    public void aRedirectWithoutACodeClosesTheScreen() {
        Intent back = new Intent(Intent.ACTION_VIEW, Uri.parse(BaseActivity.REDIRECT_URI + "?state=1"));
        // A redirect with no code query parameter leaves nothing to trade for tokens, so the
        // screen finishes at once.
        assertTrue(AppDriver.open(back.setClass(RuntimeEnvironment.getApplication(), LoginWebActivity.class)).isFinishing());
    }

    /** Local mode with readings, then the menu's sign-in row (no token): the readings are asked about. */
    private static Activity localReadingsThenSignIn(String syncType) {
        AppDriver.startCloud();
        Activity main = NavigationActivityTest.localMode();
        BPMFactory local = new BPMFactory("-1");
        // Creates 21 readings at 10:10 through 10:30, each at its own minute, with systolic values
        // 110 to 130.
        for (int i = 0; i < 21; i++) {
            local.insertBPM("12345678901", 110 + i, 70, 60, "2024-01-02 10:" + (10 + i), 0, 0, 0, 2);
        }
        openMenu(main);
        main.findViewById(R.id.logout_linear).performClick();
        signInPage(syncType);
        assertTrue(AppDriver.next(20000) instanceof MainActivity);
        return main;
    }

    @Test
    public void yesUploadsTheLocalReadingsAndSyncsThemBackOverTwoPages() {
        Activity main = localReadingsThenSignIn("update");
        String account = AppUtil.getSharedPref(main, "CalrazoHealth").getString("account_id", "-1");
        // After "yes", no readings remain under "-1" and all 21 sit under the signed-in account.
        assertEquals(0, new BPMFactory("-1").getAllBPMData().size());
        assertEquals(21, new BPMFactory(account).getAllBPMData().size());
    }

    @Test
    public void noKeepsTheLocalReadingsAndPushesTheLocalProfile() {
        Activity main = localReadingsThenSignIn("update4Profile");
        String account = AppUtil.getSharedPref(main, "CalrazoHealth").getString("account_id", "-1");
        assertEquals(21, new BPMFactory("-1").getAllBPMData().size());
        assertEquals(0, new BPMFactory(account).getAllBPMData().size());
        // After "no", the readings stay local and the account's profile is expected to have height
        // 170.
        assertEquals(170, new ProfileFactory(account).getProfile().getHeight());
    }
}
