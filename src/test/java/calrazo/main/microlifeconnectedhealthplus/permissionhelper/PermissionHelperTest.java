/*
 * Checks PermissionHelper's interval check and its request flow on a bare AppCompatActivity.
 * request asks for the BLE and STORAGE groups with an AppRemider and an Action that appends
 * "success" or "cancel" to results; results is shared by every request in a test, so the order of
 * answers across requests is asserted.
 */
package calrazo.main.microlifeconnectedhealthplus.permissionhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import calrazo.main.microlifeconnectedhealthplus.permissionhelper.alertDialog.AppRemider;
import calrazo.main.microlifeconnectedhealthplus.permissionhelper.request.Action;

@RunWith(RobolectricTestRunner.class)
public class PermissionHelperTest {
    private final List<String> results = new ArrayList<>();

    private void request(AppCompatActivity activity) {
        PermissionHelper.with(activity)
                .permission(Permission.GROUP.BLE, Permission.GROUP.STORAGE)
                .reminder(new AppRemider())
                .onCallback(new Action() {
                    @Override
                    public void onSuccess() {
                        results.add("success");
                    }

                    @Override
                    public void onCancel() {
                        results.add("cancel");
                    }
                }).start();
    }

    @Test
    public void showAnswersTrueOncePerInterval() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        // The first call with an interval of 48 answers true, a second at once answers false, and
        // an interval of 0 answers true again.
        assertTrue(PermissionHelper.show(activity, 48));
        assertFalse(PermissionHelper.show(activity, 48));
        assertTrue(PermissionHelper.show(activity, 0));
    }

    @Test
    public void requestsTheMissingPermissionsAndReportsTheAnswer() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        request(activity);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // The two groups expand to six permissions, so the answer array has six entries.
        assertEquals(6, asked.requestedPermissions.length);
        int[] refused = new int[6];
        // Only the first permission is denied; the others stay 0, which is PERMISSION_GRANTED, and
        // one refusal is enough for cancel and the reminder dialog.
        refused[0] = PackageManager.PERMISSION_DENIED;
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, refused);
        assertEquals("[cancel]", results.toString());
        assertNotNull(ShadowDialog.getLatestDialog());

        // Once everything is granted, nothing is asked and the answer comes at once.
        shadowOf(activity.getApplication()).grantPermissions(asked.requestedPermissions);
        request(activity);
        assertEquals("[cancel, success]", results.toString());
    }
}
