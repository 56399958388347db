package calrazo.main.microlifeconnectedhealthplus.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.dalrito.model.cloud.api.BaseCloud2GApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import calrazo.main.microlifeconnectedhealthplus.AppDriver;
import calrazo.main.microlifeconnectedhealthplus.R;
import calrazo.main.microlifeconnectedhealthplus.Util.AppUtil;
import calrazo.main.microlifeconnectedhealthplus.factory.BPMFactory;

/** The account's buttons on the profile: change password and delete account. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ProfileActivityTest {

    @Before
    public void freshProcess() {
        MainActivity.entryCounts = 0;
    }

    private static int cloudAnswer(String call, String token) throws IOException {
        HttpURLConnection request = (HttpURLConnection) new URL(BaseCloud2GApi.getInstance().mainURL() + call).openConnection();
        request.setRequestProperty("Authorization", "Bearer " + token);
        return new com.google.gson.JsonParser().parse(new String(request.getInputStream().readAllBytes()))
                .getAsJsonObject().get("code").getAsInt();
    }

    @Test
    public void changePasswordOpensTheCloudPageAndDeleteAccountRemovesTheAccount() throws IOException {
        Activity main = LoginWebActivityTest.signInFromTheWalkthrough();
        Activity profile = AppDriver.next(5000);
        assertTrue(profile instanceof ProfileActivity);
        String token = AppUtil.getSharedPref(main, "CalrazoHealth").getString("access_token", "");
        String account = AppUtil.getSharedPref(main, "CalrazoHealth").getString("account_id", "-1");
        new BPMFactory(account).insertBPM("12345678901", 120, 80, 70, "2024-01-02 10:10", 0, 0, 0, 2);

        profile.findViewById(R.id.profile_btn_forget_passwd).performClick();
        Uri page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData();
        assertEquals("/account/changenewpassword", page.getPath());
        assertEquals(token, page.getQueryParameter("accesstoken"));
        assertEquals(200, ((HttpURLConnection) new URL(page.toString()).openConnection()).getResponseCode());
        AppDriver.settle(100);

        profile.findViewById(R.id.profile_btn_delete_account).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppDriver.next(5000) instanceof LogoActivity);
        assertTrue(main.isFinishing());
        assertEquals(0, new BPMFactory(account).getAllBPMData().size());
        assertTrue(AppUtil.getSharedPref(main, "CalrazoHealth").getAll().isEmpty());
        assertEquals(5003, cloudAnswer("api/get_member_data", token));
        assertTrue(AppDriver.next(5000) instanceof NavigationActivity);
    }

    @Test
    public void withoutAnAccountBothButtonsAreOff() {
        Activity main = NavigationActivityTest.localMode();
        Activity profile = AppDriver.open(new Intent(main, ProfileActivity.class));
        assertFalse(profile.findViewById(R.id.profile_btn_forget_passwd).isEnabled());
        assertFalse(profile.findViewById(R.id.profile_btn_delete_account).isEnabled());
    }
}
