/*
 * Static helpers shared by the activity tests: reaching a signed-in main screen, clicking views,
 * pressing dialog buttons and answering the image picker. They also find a fragment at any nesting
 * depth and build touches for swipes and taps. Each helper that changes the screen ends with an
 * AppDriver.settle pause, so the next step sees its effect. The touch helpers build a gesture from
 * MotionEvents that share one down time.
 */
package calrazo.main.microlifeconnectedhealthplus.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.github.dhaval2404.imagepicker.ImagePickerActivity;

import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import calrazo.main.microlifeconnectedhealthplus.AppDriver;

/** The steps a user takes to reach the app's screens, and the taps that the screens' parts need. */
public final class UserSteps {

    private UserSteps() {
    }

    /** Signed in from the walkthrough, past the first-run profile left as it was. */
    static MainActivity signedInPastProfile() {
        MainActivity main = (MainActivity) LoginWebActivityTest.signInFromTheWalkthrough();
        // The screen after sign-in is the first-run profile; backing out of it leaves the profile
        // as it was.
        AppDriver.next(5000).onBackPressed();
        return main;
    }

    /** Taps a view; ButterKnife takes the next tap only after the main looper ran. */
    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        AppDriver.settle(100);
    }

    /** Presses a button of the dialog on top. */
    static void button(int which) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Framework and AppCompat alert dialogs are separate classes, each with its own getButton,
        // so the dialog is cast to whichever it is.
        if (dialog instanceof AlertDialog) {
            ((AlertDialog) dialog).getButton(which).performClick();
        } else {
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(which).performClick();
        }
        AppDriver.settle(100);
    }

    /** Answers the image picker that the screen started: a picture, as a file:// Uri. */
    static File pickImage(Activity screen) throws IOException {
        // The screen must already have started the picker for a result; its component must be
        // ImagePickerActivity.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(ImagePickerActivity.class.getName(), pick.getComponent().getClassName());
        File picked = new File(screen.getFilesDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        AppDriver.settle(500);
        return picked;
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // Depth first: each top-level fragment is returned if it has the wanted type, otherwise
        // its children are searched before the next sibling; null when nothing matches.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            T found = type.isInstance(fragment) ? (T) fragment : find(fragment, type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T find(Fragment parent, Class<T> type) {
        for (Fragment fragment : parent.getChildFragmentManager().getFragments()) {
            T found = type.isInstance(fragment) ? (T) fragment : find(fragment, type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Swipes a row of a list with swipe options open, and taps the option with that id. */
    public static void swipeOption(RecyclerView list, int position, int optionId) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        float y = row.getY() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        // The drag starts 10 px inside the row's right edge at its vertical middle and moves left
        // in ten steps of a tenth of the width. A 1000 px row goes 990, 890 and on to -10, then
        // lifts at x 10.
        touch(list, down, MotionEvent.ACTION_DOWN, row.getWidth() - 10, y);
        for (int step = 1; step <= 10; step++) {
            touch(list, down, MotionEvent.ACTION_MOVE, row.getWidth() - 10 - step * row.getWidth() / 10f, y);
        }
        touch(list, down, MotionEvent.ACTION_UP, 10, y);
        AppDriver.settle(300);
        View option = row.findViewById(optionId);
        float x = 0;
        // getX is summed from the option up to, but not including, the row, giving the option's
        // left edge within the row; the tap goes to that x plus half the option's width.
        for (View v = option; v != row; v = (View) v.getParent()) {
            x += v.getX();
        }
        tap(list, x + option.getWidth() / 2f, y);
    }

    static void tap(View view, float x, float y) {
        long down = SystemClock.uptimeMillis();
        touch(view, down, MotionEvent.ACTION_DOWN, x, y);
        touch(view, down, MotionEvent.ACTION_UP, x, y);
        AppDriver.settle(100);
    }

    static void touch(View view, long downTime, int action, float x, float y) {
        // downTime ties the events of one gesture together while eventTime is now; each event is
        // recycled after dispatch.
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
