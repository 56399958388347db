/*
 * Exercises ProfileActivity under Robolectric, both in local mode (account "-1") and signed in
 * through the walkthrough. Fields are set through their pickers, switches and dialogs and then
 * saved. The result is read back from ProfileFactory, the shared preferences, or the cloud's
 * member data. The private helper openProfile reaches the screen from the settings tab, sheet
 * drives the bottom-sheet number pickers, and text reads labels. cloudAnswer queries the cloud API
 * directly with a bearer token, which lets the deletion test see how the cloud answers the old
 * token.
 */
package calrazo.main.microlifeconnectedhealthplus.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dalrito.model.cloud.api.BaseCloud2GApi;
import com.dalrito.model.cloud.model.Login;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import calrazo.main.microlifeconnectedhealthplus.AppDriver;
import calrazo.main.microlifeconnectedhealthplus.LocalModeStart;
import calrazo.main.microlifeconnectedhealthplus.R;
import calrazo.main.microlifeconnectedhealthplus.Util.AppUtil;
import calrazo.main.microlifeconnectedhealthplus.Util.UnitUtil;
import calrazo.main.microlifeconnectedhealthplus.factory.BPMFactory;
import calrazo.main.microlifeconnectedhealthplus.factory.ProfileFactory;
import calrazo.main.microlifeconnectedhealthplus.model.Profile;

/** The profile: each field with its picker or switch, the photo and the save; the account's buttons. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileActivityTest {

    @Before
    public void freshProcess() {
        // entryCounts is static and survives between tests, so it is zeroed before each one.
        MainActivity.entryCounts = 0;
    }

    private static int cloudAnswer(String call, String token) throws IOException {
        // GET on the cloud's base URL plus the call, with the token as a bearer header; the reply
        // body is parsed as JSON and its integer "code" returned.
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
        // A reading stored under the account beforehand lets the deletion be seen to remove it.
        new BPMFactory(account).insertBPM("12345678901", 120, 80, 70, "2024-01-02 10:10", 0, 0, 0, 2);

        profile.findViewById(R.id.profile_btn_forget_passwd).performClick();
        // The change-password button starts a view intent whose page path and accesstoken query
        // carry the current token, and the page answers HTTP 200.
        Uri page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData();
        assertEquals("/account/changenewpassword", page.getPath());
        assertEquals(token, page.getQueryParameter("accesstoken"));
        assertEquals(200, ((HttpURLConnection) new URL(page.toString()).openConnection()).getResponseCode());
        AppDriver.settle(100);

        profile.findViewById(R.id.profile_btn_delete_account).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After deletion the app is back at LogoActivity with the main screen closing. The
        // readings and every preference are gone, the old token draws code 5003 from
        // get_member_data, and NavigationActivity follows.
        assertTrue(AppDriver.next(5000) instanceof LogoActivity);
        assertTrue(main.isFinishing());
        assertEquals(0, new BPMFactory(account).getAllBPMData().size());
        assertTrue(AppUtil.getSharedPref(main, "CalrazoHealth").getAll().isEmpty());
        assertEquals(5003, cloudAnswer("api/get_member_data", token));
        assertTrue(AppDriver.next(5000) instanceof NavigationActivity);
    }

    @Test
    public void withoutAnAccountBothButtonsAreOff() {
        // Local mode has no account, so both account buttons stay disabled.
        Activity main = NavigationActivityTest.localMode();
        Activity profile = AppDriver.open(new Intent(main, ProfileActivity.class));
        assertFalse(profile.findViewById(R.id.profile_btn_forget_passwd).isEnabled());
        assertFalse(profile.findViewById(R.id.profile_btn_delete_account).isEnabled());
    }


    @Test
    public void localProfileIsEditedWithItsPickersAndSwitchesAndSavedWithItsPhoto() throws Exception {
        MainActivity main = MainScreen.local();
        Activity screen = openProfile(main);
        EditText name = screen.findViewById(R.id.profile_edt_name);
        name.setText("Ann Lee!");
        // The name field drops the space and the exclamation mark as they are entered, leaving
        // "AnnLee".
        assertEquals("AnnLee", name.getText().toString());

        UserSteps.click(screen, R.id.profile_txt_birthday);
        DatePickerDialog birthday = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so month 3 is April and the label starts "1985/04".
        birthday.getDatePicker().updateDate(1985, 3, 1);
        birthday.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.settle(100);
        assertTrue(text(screen, R.id.profile_txt_birthday).startsWith("1985/04"));

        UserSteps.click(screen, R.id.profile_radio_female);
        UserSteps.click(screen, R.id.profile_radio_imperial);
        // In imperial mode the height sheet's two pickers are feet and inches, shown in two
        // labels.
        sheet(screen, R.id.profile_txt_height, 5, 7);
        assertEquals("5 ft 7", text(screen, R.id.profile_txt_height) + " ft " + text(screen, R.id.profile_txt_inch));
        // Whole 150 and decimal 5 give 150.5 lb, the value later converted with lbTokg.
        sheet(screen, R.id.profile_txt_weight, 150, 5);
        // Opened again, the sheet shows that weight, so confirming keeps it.
        sheet(screen, R.id.profile_txt_weight, 150, -1);
        // A part of -1 leaves the second picker as it opened.
        sheet(screen, R.id.profile_txt_sys, 125, -1);
        // One click turns each switch off, saved below as 0 and as showMeasuringTime false.
        UserSteps.click(screen, R.id.profile_switch_bmi);
        UserSteps.click(screen, R.id.profile_switch_measuringTime);

        UserSteps.click(screen, R.id.profile_txt_date);
        ListView formats = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The list has no child views until the looper runs, so getChildAt(1) needs this pause.
        AppDriver.settle(100);
        // Format index 1 rewrites the birthday label as month.year, "04.1985", and is saved as
        // date_format 1.
        formats.performItemClick(formats.getChildAt(1), 1, 1);
        UserSteps.button(DialogInterface.BUTTON_POSITIVE);
        assertEquals("04.1985", text(screen, R.id.profile_txt_birthday));

        // The photo: the choice between camera and gallery, then the picker.
        UserSteps.click(screen, R.id.img_profile);
        // The negative answer leads to ImagePickerActivity, which pickImage checks and answers.
        UserSteps.button(DialogInterface.BUTTON_NEGATIVE);
        File photo = UserSteps.pickImage(screen);

        UserSteps.click(screen, R.id.profile_btn_save);
        assertTrue(screen.isFinishing());
        Profile saved = new ProfileFactory("-1").getProfile();
        assertEquals("AnnLee", saved.getName());
        // Whatever the shown format, the birthday is stored as year-month.
        assertEquals("1985-04", saved.getBirthday());
        // Female is stored as gender "1" and imperial as unit type 1.
        assertEquals("1", saved.getGender());
        assertEquals(1, saved.getUnit_type());
        // Height and weight are stored converted through UnitUtil: 5 ft 7 in and 150.5 lb, not the
        // shown imperial values.
        assertEquals(UnitUtil.inchTocm(5, 7), saved.getHeight());
        assertEquals(UnitUtil.lbTokg(150.5f), saved.getWeight(), 0.001);
        assertEquals(125, saved.getTarget_sys(), 0.001);
        assertEquals(0, saved.getTarget_bmi_activity());
        assertEquals(0, saved.getMeasuringTime_activity());
        assertEquals(1, saved.getDate_format());
        assertEquals(photo.getAbsolutePath(), saved.getPhoto());
        SharedPreferences prefs = AppUtil.getSharedPref(screen, "CalrazoHealth");
        assertFalse(prefs.getBoolean("showMeasuringTime", true));
        // Saving also marks the first-run profile as done.
        assertFalse(prefs.getBoolean("FIRST_PROFILE", true));
    }

    @Test
    public void signedInProfileIsSavedOnTheCloudWithItsPhoto() throws Exception {
        LoginWebActivityTest.signInFromTheWalkthrough();
        Activity screen = AppDriver.next(5000);
        assertTrue(screen instanceof ProfileActivity);
        ((EditText) screen.findViewById(R.id.profile_edt_name)).setText("Ann");
        sheet(screen, R.id.profile_txt_weight, 70, 5);
        UserSteps.click(screen, R.id.img_profile);
        UserSteps.button(DialogInterface.BUTTON_NEGATIVE);
        UserSteps.pickImage(screen);
        UserSteps.click(screen, R.id.profile_btn_save);
        // The save goes to the cloud before the screen closes, so it is given time first.
        AppDriver.settle(2000);
        assertTrue(screen.isFinishing());

        // The reply consumer receives the login from getMemberData's callback, which
        // MainScreen.cloud returns.
        Login member = MainScreen.cloud(reply -> BaseCloud2GApi.getInstance().getMemberData((login, error) -> reply.accept(login)));
        assertEquals("Ann", member.getData().getName());
        assertEquals(70.5f, member.getData().getWeight(), 0.001);
        assertTrue(member.getData().getPhoto().startsWith("https://"));
        String account = AppUtil.getSharedPref(screen, "CalrazoHealth").getString("account_id", "");
        // The local profile keeps the cloud's https photo address rather than the picked file's
        // path.
        assertEquals(member.getData().getPhoto(), new ProfileFactory(account).getProfile().getPhoto());
    }

    @Test
    public void signedInFirstProfileOpensAgainOnlyUntilAnEventHasTheUsersName() {
        MainActivity main = MainScreen.signedIn();
        // The controller of the screen open at this point is kept so it can later be stopped and
        // shown again.
        ActivityController<? extends Activity> shown = AppDriver.opened;
        Activity screen = AppDriver.next(1000);
        assertTrue(screen instanceof ProfileActivity);
        // Back leaves the first-run profile unsaved.
        UserSteps.click(screen, R.id.profile_img_btn_back);
        // The event carries the profile's stored name.
        MainScreen.addEvent(main, new ProfileFactory(MainScreen.account()).getProfile().getName());
        shown.pause().stop();
        // Shown again after a stop, the main screen opens no profile screen, since an event now
        // has that name.
        LocalModeStart.uncover(shown);
        assertNull(AppDriver.next(500));
    }

    @Test
    public void defaultOrEmptyNameIsRefusedAndBackKeepsTheStoredProfile() {
        MainActivity main = MainScreen.local();
        Activity screen = openProfile(main);
        // The default name is refused with the NameChanged message in a dialog.
        UserSteps.click(screen, R.id.profile_btn_save);
        Dialog refused = ShadowDialog.getLatestDialog();
        assertTrue(AppDriver.texts(screen).contains(screen.getString(R.string.NameChanged)));
        refused.dismiss();
        ((EditText) screen.findViewById(R.id.profile_edt_name)).setText("");
        UserSteps.click(screen, R.id.profile_btn_save);
        Dialog again = ShadowDialog.getLatestDialog();
        // An empty name is refused too: a new dialog shows and the screen stays open.
        assertTrue(again != refused && again.isShowing());
        assertFalse(screen.isFinishing());
        again.dismiss();

        // A target whose switch is off keeps its picker closed.
        UserSteps.click(screen, R.id.profile_switch_bmi);
        UserSteps.click(screen, R.id.profile_txt_target_bmi);
        // The latest dialog is still the dismissed one, so the target picker never opened.
        assertEquals(again, ShadowDialog.getLatestDialog());
        ((EditText) screen.findViewById(R.id.profile_edt_name)).setText("Ann");
        sheet(screen, R.id.profile_txt_weight, 99, 0);
        UserSteps.click(screen, R.id.profile_radio_female);
        // Back discards the edits made after that: the stored profile keeps the default name
        // "name", weight 85 and gender "0".
        UserSteps.click(screen, R.id.profile_img_btn_back);
        assertTrue(screen.isFinishing());
        Profile stored = new ProfileFactory("-1").getProfile();
        assertEquals("name", stored.getName());
        assertEquals(85.0f, stored.getWeight(), 0.001);
        assertEquals("0", stored.getGender());
    }

    /** The settings tab's "my profile" row. */
    private static Activity openProfile(MainActivity main) {
        UserSteps.click(main, R.id.setting_linear);
        UserSteps.click(main, R.id.linear_my_profile);
        // Each UserSteps.click pauses, so the settings tab is shown before its row is tapped.
        Activity screen = AppDriver.next(3000);
        assertTrue(screen instanceof ProfileActivity);
        return screen;
    }

    /** Taps a value, sets the bottom sheet's pickers (the second one unless -1) and confirms. */
    private static void sheet(Activity screen, int value, int whole, int part) {
        UserSteps.click(screen, value);
        // The sheet is taken as the newest dialog, so any older dialog left open is ignored.
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((NumberPicker) sheet.findViewById(R.id.value_numberPicker)).setValue(whole);
        // With part below 0 the decimal picker keeps the value the sheet opened with, as the
        // second weight step relies on.
        if (part >= 0) {
            ((NumberPicker) sheet.findViewById(R.id.point_numberPicker)).setValue(part);
        }
        sheet.findViewById(R.id.bottom_sheet_btn_confirm).performClick();
        AppDriver.settle(100);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
