package calrazo.main.microlifeconnectedhealthplus.permissionhelper.alertDialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import calrazo.main.microlifeconnectedhealthplus.R;

/**
 * Shown after the user refuses a permission: says the app needs it and offers the app's system
 * settings page, where it can still be granted.
 */
public class AppRemider {

    public void show(Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.permission_helper_reminder)
                .setPositiveButton(R.string.permission_helper_settings, (dialog, which) ->
                        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null))))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
