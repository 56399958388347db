/*
 * Robolectric tests that drive the main screen's History tab through taps, pager moves and
 * hand-built touch events, then check texts, colours, visibilities, started intents, shared
 * preferences and the local and cloud records. The helpers seed readings through the factories,
 * and through BaseCloud2GApi as well when an account is signed in. They page the ViewPager to one
 * kind and take that page's root view from the page fragments' static fields, so those fields and
 * FileProvider's root cache are cleared around every test. Each interaction is followed by
 * AppDriver.settle so that posted work runs before anything is asserted. The export tests read the
 * shared CSV back through the content resolver, or download the PDF named in the mail text and
 * extract its text with PDFBox.
 */
package calrazo.main.microlifeconnectedhealthplus.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalrito.model.cloud.api.BaseCloud2GApi;
import com.dalrito.model.cloud.model.BPMHistory;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import calrazo.main.microlifeconnectedhealthplus.AppDriver;
import calrazo.main.microlifeconnectedhealthplus.R;
import calrazo.main.microlifeconnectedhealthplus.Util.AppUtil;
import calrazo.main.microlifeconnectedhealthplus.activity.ContactManagementActivity;
import calrazo.main.microlifeconnectedhealthplus.activity.MainScreen;
import calrazo.main.microlifeconnectedhealthplus.activity.NoteActivity;
import calrazo.main.microlifeconnectedhealthplus.factory.BPMFactory;
import calrazo.main.microlifeconnectedhealthplus.factory.BTFactory;
import calrazo.main.microlifeconnectedhealthplus.factory.OxygenFactory;
import calrazo.main.microlifeconnectedhealthplus.factory.WeightFactory;

/** The History tab: each kind's charts, the record list window and the export. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class HistoryFragmentTest {

    /**
     * FileProvider keeps the roots of its paths for the life of the process, while each
     * Robolectric test has a files folder of its own: they are forgotten around each test.
     */
    @Before
    @After
    public void forgetFileProviderRoots() throws Exception {
        // sCache is a private static field reached by reflection; if FileProvider has no field of
        // that name, getDeclaredField throws NoSuchFieldException and every test in the class
        // fails before it starts.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * The History pages keep the last built page in a static field, which outlives the test's
     * activity (another screen's later test would find this test's page).
     */
    @After
    public void forgetHistoryPages() {
        // showPage picks the last four of these fields by page number, so after this reset a page
        // that a later test has not built yet yields null instead of a view left from this test.
        HistoryFragment.historyFragment = null;
        HistoryBPMFragment.historyBPMFragment = null;
        HistoryBTFragment.historyBtFragment = null;
        HistorySPO2Fragment.historySPO2Fragment = null;
        HistoryWeightFragment.historyWeightFragment = null;
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A reading stored as the overview card stores it, and uploaded too when signed in. */
    private static void storeBpm(int sys, int dia, int pul, String date) {
        // The local row id that insertBPM returns is handed on to addBPMInfo, so the local and
        // uploaded copies of a reading share one id.
        long id = new BPMFactory(MainScreen.account()).insertBPM("1", sys, dia, pul, date, 0, 0, 0, 2);
        // Local screens run under the account "-1", the same account the tests pass to the
        // factories directly; only a signed-in account uploads.
        if (!MainScreen.account().equals("-1")) {
            // The reply callback ignores its result, so the settle that follows is what gives the
            // asynchronous upload up to a second before the test continues.
            BaseCloud2GApi.getInstance().addBPMInfo("1", id, sys, dia, pul, 0, 0, 0, 2, date, "00:00:00:00:00:00", (reply, error) -> { });
            AppDriver.settle(1000);
        }
    }

    /** The day this many days from today, as stored ("yyyy-MM-dd") or, with shown, as shown. */
    private static String day(int days, boolean shown) {
        // Calendar.add carries over into month and year, so a negative day count that crosses the
        // start of a month lands on the right date in the month before.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, days);
        // Locale.ROOT keeps the digits ASCII whatever the device locale, so stored strings match
        // the factories' format and shown strings match the screen text exactly.
        return new SimpleDateFormat(shown ? "yyyy/MM/dd" : "yyyy-MM-dd", Locale.ROOT).format(calendar.getTime());
    }

    /**
     * Returns the current time moved by this many hours, with minutes cut to ":00"; hour(-3) just
     * after midnight falls on the previous day.
     */
    private static String hour(int hours) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.HOUR_OF_DAY, hours);
        return new SimpleDateFormat("yyyy-MM-dd HH:00", Locale.ROOT).format(calendar.getTime());
    }

    /**
     * Taps the History entry of the main screen before paging, so the pager exists when showPage
     * looks it up.
     */
    private static View openHistory(Activity main, int page) {
        tap(main.findViewById(R.id.history_linear));
        return showPage(main, page);
    }

    /** Pages the History tab to one kind: 0 blood pressure, 1 temperature, 2 SpO2, 3 weight. */
    private static View showPage(Activity main, int page) {
        ((ViewPager) main.findViewById(R.id.history_viewPager)).setCurrentItem(page);
        // The 300 ms lets the pager build the requested page, which is what sets the static field
        // read just below.
        AppDriver.settle(300);
        // The array is indexed by page, so only 0 to 3 are valid; any other value throws
        // ArrayIndexOutOfBoundsException.
        return new androidx.fragment.app.Fragment[]{HistoryBPMFragment.historyBPMFragment, HistoryBTFragment.historyBtFragment,
                HistorySPO2Fragment.historySPO2Fragment, HistoryWeightFragment.historyWeightFragment}[page].getView();
    }

    private static void tap(View view) {
        // performClick runs the click listener at once; the settle afterwards lets any work it
        // posted run before the caller asserts.
        view.performClick();
        AppDriver.settle(200);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps a chart button: its chart and name show in place of the one shown before. */
    private static void switchChart(View page, int button, int name, String shownName, int shown, int hidden) {
        // The caller passes the expected name, so a wrong label, a chart still hidden or an old
        // chart still visible each fails the check.
        tap(page.findViewById(button));
        assertEquals(shownName, text(page, name));
        assertEquals(View.VISIBLE, page.findViewById(shown).getVisibility());
        assertEquals(View.GONE, page.findViewById(hidden).getVisibility());
    }

    /** The blood pressure averages shown, "sys/dia". */
    private static String averages(View page) {
        // With 150/95 and 120/80 on the same day, this returns "135/88".
        return text(page, R.id.history_sys_txt) + "/" + text(page, R.id.history_dia_txt);
    }

    /** The activities started since the last call; the last of them. */
    private static Intent lastStarted() {
        // Robolectric removes each intent as it is read, so this loop also empties the queue; a
        // later call sees only newer starts, and null means nothing was started.
        Intent last = null;
        for (Intent next; (next = shadowOf(app()).getNextStartedActivity()) != null; ) {
            last = next;
        }
        return last;
    }

    private static RecyclerView recordList() {
        // Takes the most recent popup; the record list opens in one, and the assertion fails if it
        // has already been closed.
        PopupWindow window = shadowOf(app()).getLatestPopupWindow();
        assertTrue(window.isShowing());
        return window.getContentView().findViewById(R.id.recyclerView);
    }

    /** Slides the row open as a finger does and taps its delete button. */
    private static void swipeDelete(RecyclerView list, int row) {
        // The drag starts 5 px inside the list's right edge at the row's vertical centre and moves
        // left in 20 px steps up to the delete button's width; for a 100 px button that is five
        // moves, from 20 to 100.
        View item = list.getChildAt(row);
        float right = list.getWidth() - 5;
        float y = item.getTop() + item.getHeight() / 2f;
        int width = item.findViewById(R.id.item_delete).getWidth();
        touch(list, MotionEvent.ACTION_DOWN, right, y);
        for (int dx = 20; dx <= width; dx += 20) {
            touch(list, MotionEvent.ACTION_MOVE, right - dx, y);
        }
        // Releasing a full button width to the left leaves the row slid open, and the second
        // down/up pair taps the starting point, where the delete button now sits.
        touch(list, MotionEvent.ACTION_UP, right - width, y);
        touch(list, MotionEvent.ACTION_DOWN, right, y);
        touch(list, MotionEvent.ACTION_UP, right, y);
        AppDriver.settle(300);
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time and event time are the same instant, and the meta state is 0; recycle returns
        // the event to MotionEvent's pool once it has been dispatched.
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** The text of the PDF report whose address the mail carries. */
    private static String report(Intent mail) throws Exception {
        String text = mail.getStringExtra(Intent.EXTRA_TEXT);
        try (InputStream in = new URL(text.substring(text.indexOf("https://"))).openStream();
             PDDocument report = Loader.loadPDF(in.readAllBytes())) {
            return new PDFTextStripper().getText(report);
        }
    }

    @Test
    public void bloodPressureChartsFollowPeriodStepsTimeFilterAndChartSwitch() {
        // Two readings today, at 08:00 and 14:00, and one ten days ago: the day view averages
        // (150+120)/2 = 135 and (95+80)/2 = 87.5, shown as 88.
        Activity main = MainScreen.local();
        storeBpm(150, 95, 70, day(0, false) + " 08:00");
        storeBpm(120, 80, 60, day(0, false) + " 14:00");
        storeBpm(110, 70, 65, day(-10, false) + " 09:00");
        View page = openHistory(main, 0);
        int red = app().getColor(R.color.red);

        assertEquals(day(0, true), text(page, R.id.history_date_txt));
        assertEquals("135/88", averages(page));
        // the default profile's targets, 135/85, are reached
        assertEquals(red, ((TextView) page.findViewById(R.id.history_sys_txt)).getCurrentTextColor());
        assertEquals(View.VISIBLE, page.findViewById(R.id.history_target_linear).getVisibility());

        // Each tap moves the filter from All to AM, then PM, then back to All; AM keeps only the
        // 08:00 reading and PM only the 14:00 one.
        tap(page.findViewById(R.id.history_bpm_time));
        assertEquals("AM 150/95", text(page, R.id.history_bpm_time) + " " + averages(page));
        tap(page.findViewById(R.id.history_bpm_time));
        assertEquals("PM 120/80", text(page, R.id.history_bpm_time) + " " + averages(page));
        // 120/80 stays below the 135/85 targets, so the systolic figure is no longer red.
        assertTrue(red != ((TextView) page.findViewById(R.id.history_sys_txt)).getCurrentTextColor());
        tap(page.findViewById(R.id.history_bpm_time));
        assertEquals("All", text(page, R.id.history_bpm_time));

        tap(page.findViewById(R.id.history_bpm_week));
        // The week view spans today and the six days before it; one step back covers days -13 to
        // -7, which holds only the reading from ten days ago.
        assertEquals(day(-6, true) + " ~ " + day(0, true), text(page, R.id.history_date_txt));
        tap(page.findViewById(R.id.history_back_time));
        assertEquals(day(-13, true) + " ~ " + day(-7, true), text(page, R.id.history_date_txt));
        assertEquals("110/70", averages(page));
        tap(page.findViewById(R.id.history_next_time));
        assertEquals("135/88", averages(page));
        tap(page.findViewById(R.id.history_bpm_month));
        // The month view holds all three readings: (150+120+110)/3 ≈ 126.7 is shown as 127, and
        // (95+80+70)/3 ≈ 81.7 as 82.
        assertEquals("127/82", averages(page));

        assertEquals("SYS / DIA", text(page, R.id.history_bpm_type_txt));
        switchChart(page, R.id.history_btn_pul, R.id.history_bpm_type_txt, "Pulse", R.id.history_bpm_pul_chart, R.id.history_bpm_chart);
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void temperatureOxygenAndWeightChartsShowTheirPeriodsAndSwitch() {
        Activity main = MainScreen.local();
        // Both temperature readings belong to one event, taken now and three hours earlier.
        BTFactory bt = new BTFactory("-1");
        long event = bt.insertEvent("Anna", "Anna", day(0, false));
        bt.insertBody(event, 37.2f, 25, hour(0));
        bt.insertBody(event, 37.8f, 25, hour(-3));
        // Two SpO2 readings today with the same values, at 00:30 and 09:00, give the chart two
        // points at the same height.
        new OxygenFactory("-1").insertSPO2("", "", "", 97, 70, 2.5f, 0L, day(0, false) + " 00:30");
        new OxygenFactory("-1").insertSPO2("", "", "", 97, 70, 2.5f, 0L, day(0, false) + " 09:00");
        new WeightFactory("-1").insertWeight(70f, 22.5f, day(0, false) + " 07:00", 20f, 0, 0, 0, 0, 0);

        View page = openHistory(main, 1);
        // The default period shows only the newer reading; the longer period selected next takes
        // both, (37.2+37.8)/2 = 37.5, and one step back finds none and shows "--".
        assertEquals("37.2", text(page, R.id.overview_bt_avg_text));
        tap(page.findViewById(R.id.history_bt_four));
        assertEquals("37.5", text(page, R.id.overview_bt_avg_text));
        tap(page.findViewById(R.id.history_back_time));
        assertEquals("--", text(page, R.id.overview_bt_avg_text));
        tap(page.findViewById(R.id.history_next_time));
        assertEquals("37.5", text(page, R.id.overview_bt_avg_text));

        page = showPage(main, 2);
        assertEquals("97 70 2.5 SpO2", text(page, R.id.history_spo2_last_text) + " " + text(page, R.id.history_pul_last_text)
                + " " + text(page, R.id.history_pi_last_text) + " " + text(page, R.id.history_spo2_type_txt));
        // With a limit of 96 the goal is 97: its line runs through the 97 % points.
        AppUtil.getSharePrefEditor(main, "CalrazoHealth").putInt("userMeasuringSPO", 96).commit();
        // Stepping back and forward redraws the chart after the preference change, so the stored
        // limit is read again.
        tap(page.findViewById(R.id.history_back_time));
        tap(page.findViewById(R.id.history_next_time));
        List<Float> goalAndPoint = new ArrayList<>();
        // This Canvas records the y of each line drawn in the chart's green and the y of every
        // circle; three values are expected, the goal line and the two points.
        page.findViewById(R.id.history_spo2_chart).draw(new Canvas() {
            @Override
            public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
                if (paint.getColor() == main.getColor(R.color.green_chart)) {
                    goalAndPoint.add(startY);
                }
            }

            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                goalAndPoint.add(cy);
            }
        });
        assertEquals(3, goalAndPoint.size());
        // The 0.01 tolerance lets float rounding in the chart's scaling pass while still requiring
        // the goal line to run through both points.
        assertEquals(goalAndPoint.get(0), goalAndPoint.get(1), 0.01f);
        assertEquals(goalAndPoint.get(0), goalAndPoint.get(2), 0.01f);
        switchChart(page, R.id.history_btn_pul, R.id.history_spo2_type_txt, "Pulse", R.id.history_pul_chart, R.id.history_spo2_chart);

        page = showPage(main, 3);
        // Weight 70f and fat 20f are shown with one decimal place, as "70.0" and "20.0".
        assertEquals("70.0 22.5 20.0 Weight", text(page, R.id.history_weight_last_text) + " " + text(page, R.id.history_bmi_last_text)
                + " " + text(page, R.id.history_fat_last_text) + " " + text(page, R.id.history_weight_type_txt));
        switchChart(page, R.id.history_btn_bmi, R.id.history_weight_type_txt, "BMI", R.id.history_bmi_chart, R.id.history_weight_chart);
    }

    @Test
    public void recordListOpensTheNoteAndSwipeDeletesLocally() {
        // The two readings from the same day fill the record list with exactly two rows.
        Activity main = MainScreen.local();
        storeBpm(150, 95, 70, day(0, false) + " 08:00");
        storeBpm(120, 80, 60, day(0, false) + " 14:00");
        View page = openHistory(main, 0);
        tap(main.findViewById(R.id.history_btn_history));
        RecyclerView list = recordList();
        assertEquals(2, list.getChildCount());

        // Drains the activity starts made so far, so the next call returns only the one caused by
        // the tap.
        lastStarted();
        // A tap at x = 20 on the middle of the first row, well clear of the delete button slid in
        // from the right, opens that record's note.
        touch(list, MotionEvent.ACTION_DOWN, 20, list.getChildAt(0).getHeight() / 2f);
        touch(list, MotionEvent.ACTION_UP, 20, list.getChildAt(0).getHeight() / 2f);
        assertEquals(NoteActivity.class.getName(), lastStarted().getComponent().getClassName());
        // noteID holds the id of the record whose note was opened; its absence after the delete
        // shows that the deleted row is the one that was tapped.
        long shownId = AppUtil.getSharedPref(app(), "CalrazoHealth").getLong("noteID", 0);
        assertEquals("bpm", AppUtil.getSharedPref(app(), "CalrazoHealth").getString("noteType", ""));

        swipeDelete(list, 0);
        assertEquals(1, list.getChildCount());
        assertEquals(1, new BPMFactory("-1").getAllBPMData().size());
        assertNull(new BPMFactory("-1").getBpmDao().load(shownId));
        // the chart page follows
        assertEquals(String.valueOf(new BPMFactory("-1").getAllBPMData().get(0).getSys()), text(page, R.id.history_sys_txt));

        PopupWindow window = shadowOf(app()).getLatestPopupWindow();
        // The window's own history button closes it, and the window must no longer be registered
        // with EventBus afterwards.
        tap(window.getContentView().findViewById(R.id.btn_history));
        assertFalse(window.isShowing());
        assertFalse(EventBus.getDefault().isRegistered(window));
    }

    @Test
    public void signedInSwipeDeleteRemovesTheRecordAtTheCloud() {
        // On a signed-in screen storeBpm also uploads the reading, so the delete has a cloud copy
        // to remove.
        Activity main = MainScreen.signedIn();
        storeBpm(150, 95, 70, day(0, false) + " 08:00");
        openHistory(main, 0);
        tap(main.findViewById(R.id.history_btn_history));
        swipeDelete(recordList(), 0);
        // Gives the delete request to the cloud time to finish before the local and cloud counts
        // are checked.
        AppDriver.settle(1500);
        assertEquals(0, new BPMFactory(MainScreen.account()).getAllBPMData().size());
        BaseCloud2GApi api = BaseCloud2GApi.getInstance();
        // MainScreen.cloud runs the request given in the lambda and returns whatever is passed to
        // reply; the query uses an empty start and a far-future end, so every record counts.
        BPMHistory cloud = MainScreen.cloud(reply -> {
            api.setOnGetBPMHistoryListener((history, error) -> reply.accept(history));
            api.getBPMHistoryInfo(BaseCloud2GApi.CalraZoCloudDataTimeType.CloudDataTimeModifyDate, "", "2999-12-31", 0, 0);
        });
        assertEquals(0, cloud.getTotal_num());
    }

    @Test
    public void csvExportIsBuiltFromProfileAndRecordsAndShared() throws Exception {
        Activity main = MainScreen.local();
        storeBpm(150, 95, 70, day(0, false) + " 08:00");
        // The second reading carries a note with a comma, to check quoting in the CSV.
        BPMFactory bpms = new BPMFactory("-1");
        bpms.updateNote(bpms.insertBPM("1", 128, 82, 71, day(0, false) + " 07:00", 0, 0, 0, 2), "after coffee, tired", null, null, "");
        openHistory(main, 0);
        lastStarted();
        // without a token the CSV starts at once, once storage may be written
        tap(main.findViewById(R.id.history_mail));
        Intent started = lastStarted();
        // The first tap only asks for storage permission, so no chooser may have been started yet.
        assertTrue(started == null || !Intent.ACTION_CHOOSER.equals(started.getAction()));
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(main.findViewById(R.id.history_mail));
        AppDriver.settle(1000);

        // The chooser wraps the actual share intent in EXTRA_INTENT.
        Intent share = lastStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/csv", share.getType());
        // The subject is the profile name, "_BP_" and today's date with the dashes removed.
        String name = "name_BP_" + day(0, false).replace("-", "") + ".csv";
        assertEquals(name, share.getStringExtra(Intent.EXTRA_SUBJECT));
        String csv;
        try (InputStream in = main.getContentResolver().openInputStream(share.getParcelableExtra(Intent.EXTRA_STREAM))) {
            csv = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        String[] lines = csv.split("\n");
        assertEquals("Connected Health+,Report date," + day(0, true) + ",", lines[0]);
        assertEquals("name,,Male,", lines[2]);
        assertTrue(lines[3].startsWith("Date,SYS(mmHg),DIA(mmHg),"));
        // A reading without a note ends in the text null.
        assertEquals(day(0, true) + " 08:00,150,95,70,Not detected,N/A,Off,Not detected,null", lines[4]);
        // A note with a comma stays one field.
        assertEquals(day(0, true) + " 07:00,128,82,71,Not detected,N/A,Off,Not detected,\"after coffee, tired\"", lines[5]);
    }

    @Test
    public void pdfReportGoesToTheChosenContactByMail() throws Exception {
        Activity main = MainScreen.signedIn();
        // The contact is saved through the contact screen before any reading exists, so it is the
        // first entry the mail dialog offers.
        Activity contacts = AppDriver.open(new Intent(app(), ContactManagementActivity.class));
        ((EditText) contacts.findViewById(R.id.contact_management_edt_name)).setText("Dr. Lee");
        ((EditText) contacts.findViewById(R.id.contact_management_edt_email)).setText("lee@example.org");
        tap(contacts.findViewById(R.id.contact_management_add));
        AppDriver.settle(1000);
        storeBpm(150, 95, 70, day(0, false) + " 08:00");
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        openHistory(main, 0);
        lastStarted();

        tap(main.findViewById(R.id.history_mail));
        // The second button of the export prompt leads to the PDF mail, whose report is built at
        // the cloud, hence the long settle.
        MainScreen.press(R.id.button_02);
        AppDriver.settle(3000);
        AlertDialog pick = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Dr. Lee", pick.getListView().getAdapter().getItem(0));
        assertEquals("Other address", pick.getListView().getAdapter().getItem(1));
        // Confirming the pick addresses the mail to the saved contact.
        MainScreen.answer(DialogInterface.BUTTON_POSITIVE);

        Intent mail = lastStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("lee@example.org", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("Your report: https://"));
        String shown = report(mail);
        // The extracted PDF text is passed as the assertion message, so a failure prints the whole
        // report.
        assertTrue(shown, shown.contains("Blood pressure report " + day(0, false)));
        assertTrue(shown, shown.contains("150   95   70"));
    }

    @Test
    public void exportWithoutRecordsInThePeriodToastsAndEachKindsPdfIsMailedEvenWithoutContacts() throws Exception {
        Activity main = MainScreen.signedIn();
        // One record of each kind, all dated today, so each page has something to export.
        storeBpm(150, 95, 70, day(0, false) + " 08:00");
        BTFactory bt = new BTFactory(MainScreen.account());
        bt.insertBody(bt.insertEvent("Anna", "Anna", day(0, false)), 37.2f, 25, hour(0));
        new OxygenFactory(MainScreen.account()).insertSPO2("", "", "", 97, 70, 2.5f, 0L, day(0, false) + " 09:00");
        new WeightFactory(MainScreen.account()).insertWeight(70f, 22.5f, day(0, false) + " 07:00", 20f, 0, 0, 0, 0, 0);
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        View page = openHistory(main, 0);
        // One period back holds no records, so the export only shows a "No data" toast; stepping
        // forward returns to today.
        tap(page.findViewById(R.id.history_back_time));
        tap(main.findViewById(R.id.history_mail));
        assertEquals("No data", ShadowToast.getTextOfLatestToast());
        tap(page.findViewById(R.id.history_next_time));

        String[] titles = {"Blood pressure report", "Body temperature report", "Blood oxygen report", "Weight report"};
        // For each kind in page order, without saved contacts the mail's first address is empty
        // and the PDF text begins with that kind's title.
        for (int kind = 0; kind < titles.length; kind++) {
            showPage(main, kind);
            // Drains earlier starts so that lastStarted below returns this kind's mail chooser.
            lastStarted();
            tap(main.findViewById(R.id.history_mail));
            MainScreen.press(R.id.button_02);
            AppDriver.settle(3000);
            Intent mail = lastStarted().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals("", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
            assertTrue(report(mail).startsWith(titles[kind]));
        }
    }
}
