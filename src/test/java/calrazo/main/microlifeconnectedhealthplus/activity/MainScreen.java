package calrazo.main.microlifeconnectedhealthplus.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import calrazo.main.microlifeconnectedhealthplus.AppDriver;
import calrazo.main.microlifeconnectedhealthplus.R;
import calrazo.main.microlifeconnectedhealthplus.Util.AppUtil;

/** Reaches the main screen as the app does, and works its views as a user would. */
public final class MainScreen {

    private MainScreen() {
    }

    /** Local mode: from the launcher through the walkthrough's privacy button (account "-1"). */
    public static MainActivity local() {
        grantScanPermissions();
        AppDriver.launch();
        Activity walkthrough = AppDriver.next(5000);
        walkthrough.findViewById(R.id.privacy_btn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return opened(AppDriver.next(5000));
    }

    /** Signed in at the cloud stand-in and synced once: from the launcher through the sync screen. */
    public static MainActivity signedIn() {
        grantScanPermissions();
        AppDriver.signIn();
        AppUtil.getSharePrefEditor(RuntimeEnvironment.getApplication(), "CalrazoHealth").putBoolean("syncDataOk", true).commit();
        AppDriver.launch();
        AppDriver.next(5000);
        return opened(AppDriver.next(10000));
    }

    /** The account the screens store readings under: "-1" in local mode. */
    public static String account() {
        return AppUtil.getSharedPref(RuntimeEnvironment.getApplication(), "CalrazoHealth").getString("account_id", "-1");
    }

    private static MainActivity opened(Activity main) {
        assertTrue(String.valueOf(main), main instanceof MainActivity);
        AppDriver.settle(500);
        return (MainActivity) main;
    }

    /** Bluetooth is on, and what MainActivity asks for before it scans is granted as the user does in the system's prompt. */
    private static void grantScanPermissions() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.BLUETOOTH_SCAN",
                "android.permission.BLUETOOTH_CONNECT", "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION");
    }

    /** Shows the overview card on this page of the overview's pager (0 blood pressure, 1 temperature, 2 SpO2, 3 weight). */
    public static void showCard(MainActivity main, int page) {
        ((ViewPager) main.findViewById(R.id.overview_viewPager)).setCurrentItem(page);
        AppDriver.settle(300);
    }

    /** Adds a temperature event with the temperature card's add button, dated today. */
    public static void addEvent(MainActivity main, String name) {
        showCard(main, 1);
        main.findViewById(R.id.add_event).performClick();
        Activity event = AppDriver.next(2000);
        ((EditText) event.findViewById(R.id.event_txt)).setText(name);
        event.findViewById(R.id.event_date).performClick();
        AppDriver.settle(100);
        answer(DialogInterface.BUTTON_POSITIVE);
        event.findViewById(R.id.event_save_btn).performClick();
        AppDriver.settle(1500);
    }

    /** A short touch at the centre of an overview circle. */
    public static void tap(View circle) {
        long now = SystemClock.uptimeMillis();
        float x = circle.getWidth() / 2f;
        float y = circle.getHeight() / 2f - 20;
        circle.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        circle.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppDriver.settle(100);
    }

    /** Presses, one after the other, the views with these ids in the dialog on top. */
    public static Dialog press(int... ids) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (int id : ids) {
            dialog.findViewById(id).performClick();
            AppDriver.settle(100);
        }
        return dialog;
    }

    /** Answers the framework dialog on top (a MaterialDialog shows as one) with this button, e.g. DialogInterface.BUTTON_POSITIVE. */
    public static void answer(int button) {
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        AppDriver.settle(300);
    }

    /** Asks the cloud through the app's API; the call hands its listener the reply. */
    public static <T> T cloud(Consumer<Consumer<T>> call) {
        AtomicReference<T> reply = new AtomicReference<>();
        CountDownLatch arrived = new CountDownLatch(1);
        call.accept(value -> {
            reply.set(value);
            arrived.countDown();
        });
        try {
            assertTrue("no reply from the cloud", arrived.await(10, TimeUnit.SECONDS));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return reply.get();
    }
}
