/*
 * Enters a reading by hand on each of the four overview cards of the main screen and checks what
 * the card, its list, the cloud and the toasts show afterwards, in local and signed-in mode. The
 * Card enum holds, for each card, its pager page, the circle that opens its bottom sheet, its
 * headline view, the headline text expected after confirming, and the button ids that walk the
 * sheet to the date step. openSheet shows the page, taps the circle and presses those steps. Each
 * test then presses confirm, lets the main looper run through AppDriver.settle and asserts per
 * card, naming the card in each failure. The noon test swaps the JVM's default time zone and
 * restores it in a finally block.
 */
package calrazo.main.microlifeconnectedhealthplus.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrito.model.cloud.api.BaseCloud2GApi;
import com.dalrito.model.cloud.api.BaseCloud2GApi.CalraZoCloudDataTimeType;
import com.dalrito.model.cloud.model.BPMHistory;
import com.dalrito.model.cloud.model.BTHistory;
import com.dalrito.model.cloud.model.OxymeterHistory;
import com.dalrito.model.cloud.model.WeightHistory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import calrazo.main.microlifeconnectedhealthplus.AppDriver;
import calrazo.main.microlifeconnectedhealthplus.R;
import calrazo.main.microlifeconnectedhealthplus.Util.TimeUtils;
import calrazo.main.microlifeconnectedhealthplus.activity.MainActivity;
import calrazo.main.microlifeconnectedhealthplus.activity.MainScreen;

/** Readings entered by hand on the overview cards, through each card's bottom sheet. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class OverViewCardsTest {

    /** A card: its page in the overview pager, its circle, its headline and the sheet's steps up to the date. */
    private enum Card {
        /**
         * shown is compared with the card's headline after a confirm with the pickers left as the
         * sheet opened them; the step ids are pressed in the order listed, so BPM needs three and
         * SPO2 and WEIGHT four before the date step.
         */
        BPM(0, R.id.overview_bpm_circleView, R.id.overview_sys_txt, "120",
                R.id.overview_btn_next, R.id.overview_btn_next_time, R.id.overview_btn_next_date),
        TEMPERATURE(1, R.id.overview_bt_circleView, R.id.overview_bt_text, "36.5",
                R.id.overview_btn_next_time, R.id.overview_btn_next_date),
        SPO2(2, R.id.overview_spo2_circleView, R.id.txt_spo, "99",
                R.id.overview_btn_next_pul, R.id.overview_btn_next_pi, R.id.overview_btn_next_time, R.id.overview_btn_next_date),
        WEIGHT(3, R.id.overview_weight_circleView, R.id.txt_weight, "75.0",
                R.id.overview_btn_next_bmi_fat, R.id.overview_btn_next_fat, R.id.overview_btn_next_time, R.id.overview_btn_next_date);

        final int page;
        final int circle;
        final int headline;
        final String shown;
        final int[] steps;

        Card(int page, int circle, int headline, String shown, int... steps) {
            this.page = page;
            this.circle = circle;
            this.headline = headline;
            this.shown = shown;
            this.steps = steps;
        }

        /**
         * Reads a static field of each card's fragment class; any constant without its own case
         * falls to the weight fragment, so a new card needs a case here.
         */
        Fragment fragment() {
            switch (this) {
                case BPM:
                    return OverViewBPMFragment.overviewBPMFragment;
                case TEMPERATURE:
                    return OverViewBTFragment.overViewBTFragment;
                case SPO2:
                    return OverViewSPO2Fragment.overviewSpo2Fragment;
                default:
                    return OverViewWeightFragment.overviewWeightFragment;
            }
        }

        /** Shows the card, touches its circle and walks its sheet to the date step, with the pickers' values. */
        Dialog openSheet(MainActivity main) {
            // The value returned is the dialog MainScreen.press gives back after the last step id,
            // which the tests treat as the card's sheet.
            MainScreen.showCard(main, page);
            MainScreen.tap(main.findViewById(circle));
            return MainScreen.press(steps);
        }

        String headline(MainActivity main) {
            return ((TextView) main.findViewById(headline)).getText().toString();
        }

        /**
         * Counts the adapter's items rather than laid-out children, so every stored reading counts
         * even if off screen; requireView throws if the fragment has no view yet.
         */
        int rows() {
            RecyclerView list = fragment().requireView().findViewById(R.id.recyclerView);
            return list.getAdapter().getItemCount();
        }
    }

    @Test
    public void eachCardStoresAReadingEnteredByHandAndShowsIt() {
        MainActivity main = MainScreen.local();
        // An event is added before any card is used, and each card's list is then expected to hold
        // exactly one reading.
        MainScreen.addEvent(main, "Anna");
        for (Card card : Card.values()) {
            Dialog sheet = card.openSheet(main);
            MainScreen.press(R.id.overview_btn_confirm);
            // Lets the posted dismissal and list refresh run before the sheet, headline and row
            // count are asserted.
            AppDriver.settle(300);
            assertFalse(card.name(), sheet.isShowing());
            assertEquals(card.name(), card.shown, card.headline(main));
            assertEquals(card.name(), 1, card.rows());
        }
    }

    @Test
    public void signedInEachCardUploadsItsReading() {
        MainActivity main = MainScreen.signedIn();
        MainScreen.addEvent(main, "Anna");
        for (Card card : Card.values()) {
            card.openSheet(main);
            MainScreen.press(R.id.overview_btn_confirm);
            // Longer than the local tests' 300 ms, so the upload's answer arrives before the
            // headline is read.
            AppDriver.settle(1500);
            assertEquals(card.name(), card.shown, card.headline(main));
        }
        BaseCloud2GApi api = BaseCloud2GApi.getInstance();
        // The reads below pass an empty start and end and 0 for both numeric arguments, and each
        // checks the first record against the value in Card.shown.
        CalraZoCloudDataTimeType all = CalraZoCloudDataTimeType.CloudDataTimeModifyDate;
        // MainScreen.cloud hands the lambda a consumer; the listener passes the parsed history to
        // it and the error is ignored, so a failed read shows up as a null here.
        BPMHistory bpm = MainScreen.cloud(reply -> api.getBPMHistoryInfo(all, "", "", 0, 0, (history, error) -> reply.accept(history)));
        assertEquals(120, bpm.getData().get(0).getSys());
        BTHistory bt = MainScreen.cloud(reply -> api.getBTHistoryInfo(all, "", "", 0, 0, (history, error) -> reply.accept(history)));
        assertEquals(36.5f, bt.getData().get(0).getBody_temp(), 0.01f);
        OxymeterHistory spo2 = MainScreen.cloud(reply -> api.getOxymeterHistory(all, "", "", 0, 0, (history, error) -> reply.accept(history)));
        assertEquals(99f, spo2.getData().get(0).getSpo2(), 0.01f);
        WeightHistory weight = MainScreen.cloud(reply -> api.getWeightHistoryInfo(all, "", "", 0, 0, (history, error) -> reply.accept(history)));
        assertEquals(75f, weight.getData().get(0).getWeight(), 0.01f);
    }

    @Test
    public void signedInEachCardWhoseUploadTheCloudRefusesClosesItsProgressSaysSoAndShowsTheReading() {
        MainActivity main = MainScreen.signedIn();
        MainScreen.addEvent(main, "Anna");
        // The session ends: the cloud now refuses each upload.
        BaseCloud2GApi.getInstance().refreshToken();
        for (Card card : Card.values()) {
            card.openSheet(main);
            MainScreen.press(R.id.overview_btn_confirm);
            AppDriver.settle(1500);
            // The latest popup window is the progress shown during the upload; it must be closed
            // even though the cloud refused.
            assertFalse(card.name(), shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
            assertEquals(card.name(), main.getString(R.string.addFail), ShadowToast.getTextOfLatestToast());
            assertEquals(card.name(), card.shown, card.headline(main));
        }
    }

    @Test
    public void eachCardRefusesAFutureDate() {
        MainActivity main = MainScreen.local();
        MainScreen.addEvent(main, "Anna");
        for (Card card : Card.values()) {
            Dialog sheet = card.openSheet(main);
            ((NumberPicker) sheet.findViewById(R.id.year_numberPicker)).setValue(TimeUtils.getYear() + 1);
            // Clears earlier toasts so the one checked next can only come from this confirm.
            ShadowToast.reset();
            MainScreen.press(R.id.overview_btn_confirm);
            assertEquals(card.name(), main.getString(R.string.overview_date_error), ShadowToast.getTextOfLatestToast());
            assertTrue(card.name(), sheet.isShowing());
            assertEquals(card.name(), 0, card.rows());
            // The refused sheet stays open, so it is dismissed here before the next card opens its
            // own.
            sheet.dismiss();
        }
    }

    @Test
    public void atNoonEachCardStoresAReadingOfThisMorningAndRefusesOneOfThisAfternoon() {
        // The phone's clock at 12:30 on this UTC date: the zone whose local time that is now.
        TimeZone phone = TimeZone.getDefault();
        // Milliseconds since UTC midnight; with the offset below the local time becomes 12:30 on
        // this UTC date. At 08:00 UTC this is 28,800,000, and 12:30 is 45,000,000, so the offset
        // is 16,200,000 ms (+4:30); at 20:00 UTC the offset is -7:30.
        long sinceMidnight = System.currentTimeMillis() % TimeUnit.DAYS.toMillis(1);
        TimeZone.setDefault(new SimpleTimeZone((int) (TimeUnit.MINUTES.toMillis(12 * 60 + 30) - sinceMidnight), "noon"));
        try {
            MainActivity main = MainScreen.local();
            MainScreen.addEvent(main, "Anna");
            for (Card card : Card.values()) {
                Dialog sheet = card.openSheet(main);
                NumberPicker hour = sheet.findViewById(R.id.hour_numberPicker);
                // 13:00 is after the local 12:30, so the confirm is refused and no row appears;
                // the sheet stays open for the second try.
                hour.setValue(13);
                MainScreen.press(R.id.overview_btn_confirm);
                assertEquals(card.name(), 0, card.rows());
                // 09:00 is before 12:30, so the same open sheet now stores the reading and closes.
                hour.setValue(9);
                MainScreen.press(R.id.overview_btn_confirm);
                AppDriver.settle(300);
                assertFalse(card.name(), sheet.isShowing());
                assertEquals(card.name(), 1, card.rows());
            }
        } finally {
            // Restores the real zone so later tests in the same JVM do not run at a shifted clock.
            TimeZone.setDefault(phone);
        }
    }

    @Test
    public void temperatureEnteredByHandGoesUnderTheEventTheCardShows() {
        MainActivity main = MainScreen.local();
        MainScreen.addEvent(main, "Anna");
        MainScreen.addEvent(main, "Ben");
        ViewGroup chips = main.findViewById(R.id.overview_bt_event_linear);
        // Chooses the second event chip on the first main screen before the app is launched again.
        chips.getChildAt(1).performClick();
        AppDriver.settle(300);
        AppDriver.launch();
        // The splash opens the main screen; the first-run profile screen may open with it.
        Activity again = AppDriver.next(5000);
        // Up to four screens are taken in all; if none is a MainActivity the cast below throws.
        for (int screen = 0; screen < 3 && !(again instanceof MainActivity); screen++) {
            again = AppDriver.next(5000);
        }
        AppDriver.settle(500);
        Card.TEMPERATURE.openSheet((MainActivity) again);
        MainScreen.press(R.id.overview_btn_confirm);
        AppDriver.settle(300);
        assertEquals("36.5", Card.TEMPERATURE.headline((MainActivity) again));
        // The row count reads the card fragment's static field, so one row here belongs to the
        // relaunched screen's temperature card.
        assertEquals(1, Card.TEMPERATURE.rows());
    }

    @Test
    public void bloodPressureSheetKeepsSystolicAboveDiastolic() {
        MainActivity main = MainScreen.local();
        // Only the first page of the blood-pressure sheet is needed, so the circle is tapped
        // directly and the sheet taken as the latest dialog.
        MainScreen.tap(main.findViewById(R.id.overview_bpm_circleView));
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((NumberPicker) sheet.findViewById(R.id.sysNumberPicker)).setValue(80);
        MainScreen.press(R.id.overview_btn_next);
        assertEquals(main.getString(R.string.overview_bpm_add_error), ShadowToast.getTextOfLatestToast());
        // The systolic/diastolic page stays shown, meaning the refused press did not move the
        // sheet to its next step.
        assertTrue(sheet.findViewById(R.id.sys_dia_linear).isShown());
    }
}
