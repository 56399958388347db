package calrazo.main.microlifeconnectedhealthplus.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import calrazo.main.microlifeconnectedhealthplus.AppDriver;
import calrazo.main.microlifeconnectedhealthplus.R;
import calrazo.main.microlifeconnectedhealthplus.model.Message;

/**
 * The health pages and the conditions list, which no screen of the app starts: the host (Android)
 * starts each by its manifest entry, as these tests do.
 */
@RunWith(RobolectricTestRunner.class)
public class HealthyActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** An explicit intent, as the system builds it from the activity's manifest entry. */
    private Intent byManifest(Class<? extends Activity> cls) {
        Intent intent = new Intent().setClassName(app, cls.getName());
        assertNotNull(cls.getName(), app.getPackageManager().resolveActivity(intent, 0));
        return intent;
    }

    /** Lets the list lay out its rows and clicks one. */
    private static void clickRow(ListView list, int position) {
        AppDriver.settle(100);
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
    }

    @Test
    public void healthMenuOpensItsThreeLists() {
        HealthyActivity menu = (HealthyActivity) AppDriver.open(byManifest(HealthyActivity.class));
        List<String> texts = AppDriver.texts(menu);
        assertTrue(texts.toString(), texts.containsAll(List.of("Health information", "Technologies", "Products")));

        int[] lists = {R.id.listview_health_information, R.id.listview_calrazo_technologies, R.id.listview_calrazo_products};
        int[] rows = {5, 2, 3};
        for (int i = 0; i < 3; i++) {
            clickRow(menu.listviewInformation, i);
            Activity page = AppDriver.next(1000);
            assertNotNull(app.getPackageManager().resolveActivity(page.getIntent(), 0));
            AppDriver.settle(100);
            assertEquals(rows[i], ((ListView) page.findViewById(lists[i])).getChildCount());
            if (i == 0) {
                assertTrue(AppDriver.texts(page).contains("Blood pressure basics"));
                // Only the first topic leads anywhere: the vendor's magazine page.
                clickRow((ListView) page.findViewById(lists[i]), 0);
                assertEquals("https://www.vendor.example/magazine?cat=87#overview",
                        shadowOf(app).getNextStartedActivity().getDataString());
            }
        }
    }

    /** Receives what the conditions screen posts to the profile. */
    public static class ProfileStandIn {
        String conditions;

        @Subscribe
        public void onMessage(Message message) {
            conditions = message.getMessage().toString();
        }
    }

    @Test
    public void conditionsShowTheHandedOnesCheckedAndBackPostsTheChoice() {
        // The host hands the profile's conditions, the checked rows' indices ("0,3"); without the
        // extra the screen can't start.
        Intent intent = byManifest(ProfileConditionsActivity.class).putExtra("condition", "0,3");
        ProfileConditionsActivity screen = Robolectric.buildActivity(ProfileConditionsActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.conditions_recycler_view);
        AppDriver.settle(100);
        assertEquals(14, list.getAdapter().getItemCount());
        assertTrue(AppDriver.texts(screen).contains("Hypertension"));

        ProfileStandIn profile = new ProfileStandIn();
        EventBus.getDefault().register(profile);
        try {
            list.getChildAt(3).performClick();
            AppDriver.settle(100);
            list.getChildAt(5).performClick();
            screen.findViewById(R.id.profile_img_btn_back).performClick();
            // ButterKnife takes taps again once the main looper has run; later tests need that.
            AppDriver.settle(100);
            assertEquals("0,5", profile.conditions);
            assertTrue(screen.isFinishing());
        } finally {
            EventBus.getDefault().unregister(profile);
        }
    }
}
