/*
 * Launches the app at LogoActivity and follows the screen it starts next. A fresh install goes to
 * the walkthrough. A signed-in account marked as synced goes to SyncActivity in "sync" mode and
 * then on to MainActivity.
 */
package calrazo.main.microlifeconnectedhealthplus.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import calrazo.main.microlifeconnectedhealthplus.AppDriver;
import calrazo.main.microlifeconnectedhealthplus.Util.AppUtil;

/** The start: the splash's routes. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LogoActivityTest {

    @Test
    public void freshInstallOpensTheWalkthrough() {
        assertTrue(AppDriver.launch() instanceof LogoActivity);
        assertTrue(AppDriver.next(5000) instanceof NavigationActivity);
    }

    @Test
    public void signedInAndSyncedGoesThroughSyncToMain() {
        AppDriver.signIn();
        // commit writes synchronously, so the flag is stored before launch reads it.
        AppUtil.getSharePrefEditor(RuntimeEnvironment.getApplication(), "CalrazoHealth").putBoolean("syncDataOk", true).commit();
        AppDriver.launch();
        Activity sync = AppDriver.next(5000);
        assertTrue(sync instanceof SyncActivity);
        // The "sync" type shows that the splash chose a plain sync rather than an update.
        assertEquals("sync", sync.getIntent().getStringExtra("type"));
        assertTrue(AppDriver.next(10000) instanceof MainActivity);
    }
}
