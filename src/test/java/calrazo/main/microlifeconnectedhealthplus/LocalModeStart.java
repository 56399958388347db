package calrazo.main.microlifeconnectedhealthplus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import calrazo.main.microlifeconnectedhealthplus.activity.MainActivity;

/**
 * Test helper: the start in local mode, as a user takes it (splash, walkthrough, the privacy
 * button and its confirm), up to MainActivity, which is kept under a controller so that a test can
 * cover it with another screen and bring it back as Android does.
 */
public final class LocalModeStart {

    private LocalModeStart() {
    }

    public static ActivityController<MainActivity> main() {
        AppDriver.launch();
        Activity navigation = AppDriver.next(5000);
        navigation.findViewById(R.id.privacy_btn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, started).setup();
    }

    /** Opens the screen the covered one starts, and stops the covered one. */
    public static Activity cover(ActivityController<?> covered) {
        covered.pause();
        Activity next = AppDriver.next(2000);
        covered.stop();
        return next;
    }

    /** The covered screen comes back once the one over it has finished. */
    public static void uncover(ActivityController<?> covered) {
        covered.restart().resume();
        AppDriver.settle(300);
    }
}
