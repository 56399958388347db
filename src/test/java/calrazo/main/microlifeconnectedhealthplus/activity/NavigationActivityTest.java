/*
 * Walks the first-run walkthrough through AppDriver: the five-page pager, the two buttons that
 * only its last page shows, and the local mode chosen with the privacy button and its confirmation
 * dialog. lastPage and localMode are shared steps; the first leaves the walkthrough on its last
 * page and the second opens MainActivity and asserts its type. MainActivity.entryCounts is reset
 * before each test.
 */
package calrazo.main.microlifeconnectedhealthplus.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import calrazo.main.microlifeconnectedhealthplus.AppDriver;
import calrazo.main.microlifeconnectedhealthplus.R;
import calrazo.main.microlifeconnectedhealthplus.Util.AppUtil;
import calrazo.main.microlifeconnectedhealthplus.factory.ProfileFactory;

/** The first run: the walkthrough and the local (privacy) mode. */
@RunWith(RobolectricTestRunner.class)
public class NavigationActivityTest {

    @Before
    public void freshProcess() {
        // A static counter survives between tests in one JVM; zeroing it makes each test start
        // from a count of 0.
        MainActivity.entryCounts = 0;
    }

    private static boolean shown(Activity screen, int id) {
        View view = screen.findViewById(id);
        // A button counts as shown only when it is both visible and enabled.
        return view.getVisibility() == View.VISIBLE && view.isEnabled();
    }

    /** Launches the app on a fresh install and swipes to the walkthrough's last page. */
    static Activity lastPage() {
        AppDriver.launch();
        Activity navi = AppDriver.next(5000);
        ((ViewPager) navi.findViewById(R.id.navi_viewPager)).setCurrentItem(4);
        AppDriver.settle(100);
        return navi;
    }

    @Test
    public void theFivePagesSwipeAndOnlyTheLastShowsTheTwoButtons() {
        AppDriver.launch();
        Activity navi = AppDriver.next(5000);
        ViewPager pager = navi.findViewById(R.id.navi_viewPager);
        TextView caption = navi.findViewById(R.id.navi_text);
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(navi.getString(R.string.navigation_page1), caption.getText().toString());
        assertTrue(!shown(navi, R.id.privacy_btn) && !shown(navi, R.id.cloud_btn));

        pager.setCurrentItem(3);
        assertEquals(navi.getString(R.string.navigation_page4), caption.getText().toString());
        pager.setCurrentItem(4);
        assertTrue(shown(navi, R.id.privacy_btn) && shown(navi, R.id.cloud_btn));
        // Swiping back from the last page hides both buttons again.
        pager.setCurrentItem(3);
        assertTrue(!shown(navi, R.id.privacy_btn) && !shown(navi, R.id.cloud_btn));
    }

    /** Chooses the local mode on the walkthrough's last page and confirms it. */
    static Activity localMode() {
        Activity navi = lastPage();
        navi.findViewById(R.id.privacy_btn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity main = AppDriver.next(5000);
        assertTrue(main instanceof MainActivity);
        return main;
    }

    @Test
    public void localModeStoresTheDefaultProfileAndLaterLaunchesOpenMain() {
        Activity main = localMode();

        SharedPreferences prefs = AppUtil.getSharedPref(main, "CalrazoHealth");
        // Local mode saves account "-1" and privacy flag 1, with a default profile named "name"
        // and a height of 170.
        assertEquals("-1", prefs.getString("account_id", ""));
        assertEquals(1, prefs.getInt("is_privacy_mode", 0));
        assertEquals("name", new ProfileFactory("-1").getProfile().getName());
        assertEquals(170, new ProfileFactory("-1").getProfile().getHeight());

        // A second launch skips the walkthrough and opens MainActivity.
        AppDriver.launch();
        assertTrue(AppDriver.next(5000) instanceof MainActivity);
    }
}
