package calrazo.main.microlifeconnectedhealthplus.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import calrazo.main.microlifeconnectedhealthplus.AppDriver;
import calrazo.main.microlifeconnectedhealthplus.R;
import calrazo.main.microlifeconnectedhealthplus.Util.AppUtil;
import calrazo.main.microlifeconnectedhealthplus.activity.BaseActivity;
import calrazo.main.microlifeconnectedhealthplus.activity.LoginWebActivityTest;
import calrazo.main.microlifeconnectedhealthplus.activity.MainActivity;
import calrazo.main.microlifeconnectedhealthplus.activity.NavigationActivity;
import calrazo.main.microlifeconnectedhealthplus.factory.BPMFactory;

/** Sign-out from the side menu (the same row signs in without a token: LoginWebActivityTest). */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MenuFragmentTest {

    @Before
    public void freshProcess() {
        MainActivity.entryCounts = 0;
    }

    @Test
    public void signOutClearsTheRecordsAndTokensAndReturnsToTheWalkthrough() {
        Activity main = LoginWebActivityTest.signInFromTheWalkthrough();
        AppDriver.next(5000); // the first-run profile the app opens over the main screen
        SharedPreferences prefs = AppUtil.getSharedPref(main, "CalrazoHealth");
        String account = prefs.getString("account_id", "-1");
        new BPMFactory(account).insertBPM("12345678901", 120, 80, 70, "2024-01-02 10:10", 0, 0, 0, 2);

        LoginWebActivityTest.openMenu(main);
        main.findViewById(R.id.logout_linear).performClick();
        assertTrue(AppDriver.next(5000) instanceof NavigationActivity);
        assertTrue(main.isFinishing());
        assertFalse(BaseActivity.hasAccessToken());
        assertEquals(0, new BPMFactory(account).getAllBPMData().size());
        assertEquals("", prefs.getString("access_token", ""));
        assertFalse(prefs.getString("last_login", "").isEmpty());
    }
}
