/*
 * Runs once for each row of screens(). Each run checks that the row's layout inflates under
 * R.style.AppTheme and that ButterKnife can bind a fresh instance of the row's class to the
 * inflated view. The parameterized runner builds one ScreenLayoutTest per row, passing the class
 * and layout id to the constructor, and then runs layoutInflatesAndBinds. No activity or fragment
 * lifecycle runs: the class is only created through its no-argument constructor and used as the
 * binding target.
 */
package calrazo.main.microlifeconnectedhealthplus;

import static org.junit.Assert.assertNotSame;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import calrazo.main.microlifeconnectedhealthplus.activity.AboutActivity;
import calrazo.main.microlifeconnectedhealthplus.activity.AddReminderActivity;
import calrazo.main.microlifeconnectedhealthplus.activity.EventActivity;
import calrazo.main.microlifeconnectedhealthplus.activity.EventManagementActivity;
import calrazo.main.microlifeconnectedhealthplus.activity.HealthInformation;
import calrazo.main.microlifeconnectedhealthplus.activity.Health_Calrazo_Products;
import calrazo.main.microlifeconnectedhealthplus.activity.Health_Calrazo_Technologies;
import calrazo.main.microlifeconnectedhealthplus.activity.HealthyActivity;
import calrazo.main.microlifeconnectedhealthplus.activity.LoginWebActivity;
import calrazo.main.microlifeconnectedhealthplus.activity.LogoActivity;
import calrazo.main.microlifeconnectedhealthplus.activity.MainActivity;
import calrazo.main.microlifeconnectedhealthplus.activity.NavigationActivity;
import calrazo.main.microlifeconnectedhealthplus.activity.NoteActivity;
import calrazo.main.microlifeconnectedhealthplus.activity.NotificationActivity;
import calrazo.main.microlifeconnectedhealthplus.activity.ProfileActivity;
import calrazo.main.microlifeconnectedhealthplus.activity.ProfileConditionsActivity;
import calrazo.main.microlifeconnectedhealthplus.activity.SyncActivity;
import calrazo.main.microlifeconnectedhealthplus.fragment.ContactDeleteFragment;
import calrazo.main.microlifeconnectedhealthplus.fragment.ContactEditFragment;
import calrazo.main.microlifeconnectedhealthplus.fragment.HistoryBPMFragment;
import calrazo.main.microlifeconnectedhealthplus.fragment.HistoryBTFragment;
import calrazo.main.microlifeconnectedhealthplus.fragment.HistoryFragment;
import calrazo.main.microlifeconnectedhealthplus.fragment.HistorySPO2Fragment;
import calrazo.main.microlifeconnectedhealthplus.fragment.HistoryWeightFragment;
import calrazo.main.microlifeconnectedhealthplus.fragment.MenuFragment;
import calrazo.main.microlifeconnectedhealthplus.fragment.OverViewBPMFragment;
import calrazo.main.microlifeconnectedhealthplus.fragment.OverViewBTFragment;
import calrazo.main.microlifeconnectedhealthplus.fragment.OverViewFragment;
import calrazo.main.microlifeconnectedhealthplus.fragment.OverViewSPO2Fragment;
import calrazo.main.microlifeconnectedhealthplus.fragment.OverViewWeightFragment;
import calrazo.main.microlifeconnectedhealthplus.fragment.ReminderFragment;
import calrazo.main.microlifeconnectedhealthplus.fragment.ReminderRepeatFragment;
import calrazo.main.microlifeconnectedhealthplus.fragment.ReminderTypeCustomFragment;
import calrazo.main.microlifeconnectedhealthplus.fragment.ReminderTypeFragment;
import calrazo.main.microlifeconnectedhealthplus.fragment.SettingFragment;

/**
 * Each screen's layout inflates under the app theme and its ButterKnife binding finds every view it
 * binds, of the type it casts to.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class ScreenLayoutTest {

    /**
     * Each case is named after the row's first element, the class's toString, for example "class
     * calrazo.main.microlifeconnectedhealthplus.activity.AboutActivity". This is how a failing
     * screen shows up in the report.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> screens() {
        // Each row is {screen class, layout id}, in the order of the constructor's parameters. The
        // pairing must match the layout the screen really uses; for example, HealthInformation is
        // checked against fragment_menu_health_information. If a row pairs a class with a layout
        // that lacks one of the class's bound ids, the bind throws. A new screen is covered only
        // once a row is added here.
        return Arrays.asList(new Object[][]{
                {AboutActivity.class, R.layout.activity_about},
                {AddReminderActivity.class, R.layout.activity_add_reminder},
                {EventActivity.class, R.layout.activity_event},
                {EventManagementActivity.class, R.layout.activity_event_managment},
                {HealthInformation.class, R.layout.fragment_menu_health_information},
                {Health_Calrazo_Products.class, R.layout.fragment_menu_health_calrazo_products},
                {Health_Calrazo_Technologies.class, R.layout.fragment_menu_health_calrazo_technologies},
                {HealthyActivity.class, R.layout.fragment_menu_health},
                {LoginWebActivity.class, R.layout.activity_login_web},
                {LogoActivity.class, R.layout.activity_logo},
                {MainActivity.class, R.layout.activity_main},
                {NavigationActivity.class, R.layout.activity_navigation},
                {NoteActivity.class, R.layout.activity_note},
                {NotificationActivity.class, R.layout.activity_notification},
                {ProfileActivity.class, R.layout.activity_profile},
                {ProfileConditionsActivity.class, R.layout.activity_profile_conditions},
                {SyncActivity.class, R.layout.activity_sync},
                {ContactDeleteFragment.class, R.layout.fragment_contact_delete},
                {ContactEditFragment.class, R.layout.fragment_contact_edit},
                {HistoryFragment.class, R.layout.fragment_history},
                {HistoryBPMFragment.class, R.layout.fragment_history_bpm},
                {HistoryBTFragment.class, R.layout.fragment_history_bt},
                {HistorySPO2Fragment.class, R.layout.fragment_history_spo2},
                {HistoryWeightFragment.class, R.layout.fragment_history_weight},
                {MenuFragment.class, R.layout.fragment_menu},
                {OverViewFragment.class, R.layout.fragment_over_view},
                {OverViewBPMFragment.class, R.layout.fragment_over_view_bpm},
                {OverViewBTFragment.class, R.layout.fragment_over_view_bt},
                {OverViewSPO2Fragment.class, R.layout.fragment_over_view_spo2},
                {OverViewWeightFragment.class, R.layout.fragment_over_view_weight},
                {ReminderFragment.class, R.layout.fragment_reminder},
                {ReminderRepeatFragment.class, R.layout.fragment_repeat_reminder},
                {ReminderTypeFragment.class, R.layout.fragment_type_reminder},
                {ReminderTypeCustomFragment.class, R.layout.fragment_reminder_type_custom},
                {SettingFragment.class, R.layout.fragment_setting},
        });
    }

    /**
     * Used only as the binding target, so it needs a no-argument constructor that this test can
     * call. A private one makes newInstance throw IllegalAccessException.
     */
    private final Class<?> screen;
    /**
     * A layout resource id from R.layout, inflated afresh in each case.
     */
    private final int layout;

    /**
     * The runner calls this once per row, with the row's two values in order.
     */
    public ScreenLayoutTest(Class<?> screen, int layout) {
        this.screen = screen;
        this.layout = layout;
    }

    @Test
    public void layoutInflatesAndBinds() throws Exception {
        // Wrapping the application context in AppTheme lets theme attribute references in the
        // layout resolve as they do in the app, so views that read those attributes can inflate.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        // The FrameLayout parent with attachToRoot false gives the root view FrameLayout layout
        // params from its layout_ attributes, without adding it to any hierarchy.
        View view = LayoutInflater.from(context).inflate(layout, new FrameLayout(context), false);
        // The binding throws when an id is missing or its view has another type.
        Unbinder unbinder = ButterKnife.bind(screen.getDeclaredConstructor().newInstance(), view);
        // ButterKnife returns Unbinder.EMPTY when no generated binding exists for the class.
        // Without this check, a screen that binds nothing would pass silently.
        assertNotSame(Unbinder.EMPTY, unbinder);
        // Unbinding clears the references the binding set on the instance; calling it a second
        // time on the same unbinder throws.
        unbinder.unbind();
    }
}
