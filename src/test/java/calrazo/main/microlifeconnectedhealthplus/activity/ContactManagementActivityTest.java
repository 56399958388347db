/*
 * Signs in a new member, then drives ContactManagementActivity to add a recipient, rename it in
 * ContactEditFragment and delete it in ContactDeleteFragment. After each step it idles the main
 * looper until the RecyclerView shows the cloud's answer. signIn runs first, so BaseActivity holds
 * an access token when the activity is created.
 */
package calrazo.main.microlifeconnectedhealthplus.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrito.model.cloud.api.BaseCloud2GApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import calrazo.main.microlifeconnectedhealthplus.R;
import cloudstandin.CloudStandIn;

/**
 * The report recipients against the cloud stand-in, as a signed-in member manages them.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ContactManagementActivityTest {

    /** Runs the main looper until the cloud's answers have arrived and been shown. */
    private static void waitFor(BooleanSupplier shown) throws InterruptedException {
        // At most 400 rounds of 50 ms, about 20 seconds, before the final assertion fails. Idling
        // the main looper between sleeps lets posted callbacks, such as adapter updates, run.
        for (int i = 0; i < 400 && !shown.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(shown.getAsBoolean());
    }

    private static void signIn() throws Exception {
        CloudStandIn.start();
        BaseCloud2GApi api = BaseCloud2GApi.getInstance(RuntimeEnvironment.getApplication(),
                BaseCloud2GApi.SeverType.CalraZoProductSever, "client", "secret", false);
        // A random login hint signs in a new account on each run. Redirects are not followed, so
        // the Location header that carries the code can be read.
        HttpURLConnection authorize = (HttpURLConnection) new URL(api.accountURL() + "oauth2/authorize?redirect_uri="
                + BaseActivity.REDIRECT_URI + "&login_hint=" + UUID.randomUUID() + "@example.org").openConnection();
        authorize.setInstanceFollowRedirects(false);
        String code = Uri.parse(authorize.getHeaderField("Location")).getQueryParameter("code");
        // The token callback is ignored; waitFor polls BaseActivity.hasAccessToken instead.
        api.setOnGetTokenListener((token, error) -> { });
        api.getToken(BaseCloud2GApi.GrantType.authorization_code, code, BaseActivity.REDIRECT_URI);
        waitFor(BaseActivity::hasAccessToken);
    }

    @Test
    public void recipientsAreAddedEditedAndDeletedThroughTheCloud() throws Exception {
        signIn();
        ContactManagementActivity activity = Robolectric.setupActivity(ContactManagementActivity.class);
        RecyclerView list = activity.findViewById(R.id.contact_management_recyclerView);

        ((EditText) activity.findViewById(R.id.contact_management_edt_name)).setText("Dr. Lee");
        ((EditText) activity.findViewById(R.id.contact_management_edt_email)).setText("lee@example.org");
        activity.findViewById(R.id.contact_management_add).performClick();
        // The add goes through the cloud, so the row appears only once its answer has been handled
        // on the main looper.
        waitFor(() -> list.getChildCount() == 1);

        // A tap opens the contact in ContactEditFragment; its save refreshes the list.
        list.getChildAt(0).performClick();
        // Idling lets the fragment transaction started by the tap commit, so the fragment's views
        // can be found by id.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.contact_edt_name)).setText("Dr. Lin");
        activity.findViewById(R.id.contact_btn_save_contact).performClick();
        // Waits on the row's text as well as the count, since the count is 1 both before and after
        // the rename.
        waitFor(() -> list.getChildCount() == 1
                && ((TextView) list.getChildAt(0).findViewById(R.id.contact_name)).getText().toString().equals("Dr. Lin"));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("ContactEditFragment"));

        // ContactDeleteFragment deletes the checked contacts; the list empties.
        activity.findViewById(R.id.contact_management_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView deleteList = activity.findViewById(R.id.contact_delete_recyclerView);
        waitFor(() -> deleteList.getChildCount() == 1);
        // The tap checks the row for deletion before the delete button is pressed.
        deleteList.getChildAt(0).performClick();
        activity.findViewById(R.id.contact_btn_delete_contact).performClick();
        waitFor(() -> list.getChildCount() == 0);
        // Checks the adapter's item count as well as the laid-out children.
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
