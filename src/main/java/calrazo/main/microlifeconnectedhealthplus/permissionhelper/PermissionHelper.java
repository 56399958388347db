package calrazo.main.microlifeconnectedhealthplus.permissionhelper;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import calrazo.main.microlifeconnectedhealthplus.permissionhelper.alertDialog.AppRemider;
import calrazo.main.microlifeconnectedhealthplus.permissionhelper.request.Action;

/**
 * Asks for runtime permissions and reports the outcome to an Action. The request goes through a
 * fragment without a view, so the result comes back here and not to the activity.
 */
public class PermissionHelper {
    private static final String TAG = "PermissionHelper";
    private static final int REQUEST_CODE = 48;

    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();
    private AppRemider reminder;
    private Action action;

    private PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * True at most once per the given number of hours, so a refused request is not repeated on
     * every start. A true answer counts as shown.
     */
    public static boolean show(Activity activity, int hours) {
        SharedPreferences pref = activity.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        long now = System.currentTimeMillis();
        if (now - pref.getLong("last_show", 0) < hours * 3600000L) {
            return false;
        }
        pref.edit().putLong("last_show", now).apply();
        return true;
    }

    public static PermissionHelper with(Activity activity) {
        return new PermissionHelper(activity);
    }

    public PermissionHelper permission(String[]... groups) {
        for (String[] group : groups) {
            for (String permission : group) {
                permissions.add(permission);
            }
        }
        return this;
    }

    public PermissionHelper reminder(AppRemider reminder) {
        this.reminder = reminder;
        return this;
    }

    public PermissionHelper onCallback(Action action) {
        this.action = action;
        return this;
    }

    /**
     * Asks only for the permissions not granted yet; with none left, succeeds at once.
     */
    public void start() {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            action.onSuccess();
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.helper = this;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().add(fragment, TAG).commitNow();
        fragment.requestPermissions(denied.toArray(new String[0]), REQUEST_CODE);
    }

    /**
     * An empty result means the request was interrupted, which counts as refused.
     */
    private void onResult(int[] grantResults) {
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            action.onSuccess();
            return;
        }
        if (reminder != null) {
            reminder.show(activity);
        }
        action.onCancel();
    }

    public static class RequestFragment extends Fragment {
        private PermissionHelper helper;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            // A fragment recreated by the system has no helper left to answer.
            if (requestCode == REQUEST_CODE && helper != null) {
                helper.onResult(grantResults);
            }
        }
    }
}
