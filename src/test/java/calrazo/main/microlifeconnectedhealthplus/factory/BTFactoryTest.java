/*
 * Tests BTFactory against the app database under Robolectric, for account "7" and for the local
 * account "-1". Readings are tied to events: insertEvent returns the id that insertBody, the lists
 * and the charts use. A record date set through setRecordDate, InitRecordDate or chRecordDate
 * chooses the hour window that getCurrentHour and getThreeHour show. Some tests reopen the
 * database through ServiceFactory and build a fresh factory, to show that the data outlives the
 * factory that wrote it.
 */
package calrazo.main.microlifeconnectedhealthplus.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import calrazo.main.microlifeconnectedhealthplus.Util.TimeUtils;
import calrazo.main.microlifeconnectedhealthplus.model.BT;

@RunWith(RobolectricTestRunner.class)
public class BTFactoryTest {
    /**
     * The factory for account "7", built anew before each test; one test replaces it after the
     * database is reopened.
     */
    private BTFactory btFactory;

    @Before
    public void setUp() {
        btFactory = new BTFactory("7");
    }

    // The overview's manual entry: a reading of the chosen event, read back by the overview, the
    // note screen and the sync after the app has opened the database anew.
    @Test
    public void savesReadingOfEventAndReadsItBack() {
        long eventId = btFactory.insertEvent("Anna", "Anna", "2020/3/24");
        // Today's date keeps the reading inside the thirty days that getLastList covers, whatever
        // day the test runs on.
        String date = TimeUtils.getCurrentDate() + " 00:30:00";
        BT bt = btFactory.insertBody(eventId, 36.8f, 25, date);
        btFactory.updateNote(bt.getId(), "after walk", "photo.jpg", "voice.3gp", "00:05");

        // Reopens the database, and the next line builds a new factory, so the reads below cannot
        // rely on any state of the earlier one.
        ServiceFactory.getDbService().init(RuntimeEnvironment.getApplication());
        btFactory = new BTFactory("7");
        assertTrue(btFactory.getBtEventDao().loadAll().toString().contains("Anna"));
        List<BT> last = btFactory.getLastList(eventId);
        assertEquals(1, last.size());
        assertEquals(36.8f, last.get(0).getBody_temp(), 0.001f);
        assertEquals(25f, last.get(0).getRoom_temp(), 0.001f);
        assertEquals(date, last.get(0).getDate());
        assertEquals(Long.valueOf(eventId), last.get(0).getEvent_id());
        // Loading by primary key reads the note columns directly, without going through the list
        // queries.
        BT loaded = btFactory.getBTDao().load(bt.getId());
        assertEquals("after walk", loaded.getNote());
        assertEquals("photo.jpg", loaded.getPhoto_path());
        assertEquals("voice.3gp", loaded.getRecording_path());
        assertEquals("00:05", loaded.getRecord_time());
        assertEquals(bt.getId(), btFactory.getLastRecordBt(eventId).getId());
        assertEquals(1, btFactory.getAllBtData().size());
    }

    // The history chart cuts the shown hour into twelve five-minute averages, closed by an entry
    // at its end; the lists hold the readings of the one- and four-hour ranges, newest first.
    @Test
    public void hourRangesEndWithTheShownHour() {
        long eventId = btFactory.insertEvent("Anna", "Anna", "2020/3/24");
        // The 09:58 reading falls before the shown hour, so it appears only in the longer range
        // below.
        btFactory.insertBody(eventId, 36.0f, 25, "2020-03-24 09:58:00");
        btFactory.insertBody(eventId, 36.5f, 25, "2020-03-24 10:05:00");
        btFactory.insertBody(eventId, 37.5f, 25, "2020-03-24 10:07:00");
        btFactory.insertBody(eventId, 38.0f, 25, "2020-03-24 11:00:00");
        // The shown hour starts at 10:00, the start of the hour containing 10:20, as the first
        // chart entry's date shows.
        btFactory.setRecordDate("2020-03-24 10:20");

        // Thirteen entries: twelve five-minute slots from 10:00 to 10:55, plus the closing entry
        // at 11:00.
        List<BT> chart = btFactory.getCurrentHour(eventId, 0);
        assertEquals(13, chart.size());
        assertEquals("2020-03-24 10:00", chart.get(0).getDate());
        // No reading falls between 10:00 and 10:05, so this slot averages to 0.
        assertEquals(0f, chart.get(0).getBody_temp(), 0f);
        // Slot 1 averages the 10:05 and 10:07 readings: (36.5 + 37.5) / 2 = 37.0.
        assertEquals(37.0f, chart.get(1).getBody_temp(), 0.001f);
        assertEquals("2020-03-24 11:00", chart.get(12).getDate());
        // The closing entry holds 0 even though a reading exists at exactly 11:00.
        assertEquals(0f, chart.get(12).getBody_temp(), 0f);

        // Only 10:05 and 10:07 belong to the hour, newest first; 09:58 and 11:00 are outside it.
        List<BT> hour = btFactory.getCurrentHourList(eventId, 0);
        assertEquals(2, hour.size());
        assertEquals("2020-03-24 10:07:00", hour.get(0).getDate());
        // The longer range starts at 07:00. Its list holds 09:58, 10:05 and 10:07 but not 11:00,
        // so the range ends with the shown hour.
        assertEquals("2020-03-24 07:00", btFactory.getThreeHour(eventId, 0).get(0).getDate());
        assertEquals(3, btFactory.getThreeHourList(eventId, 0).size());
    }

    // Opening the history shows the event's latest reading, or now without one; the arrows step
    // by hours and stop at now.
    @Test
    public void recordDateStartsAtLatestReadingAndNeverPassesNow() {
        long anna = btFactory.insertEvent("Anna", "Anna", "2020/3/24");
        long ben = btFactory.insertEvent("Ben", "Ben", "2020/3/24");
        btFactory.insertBody(anna, 36.5f, 25, "2020-03-24 10:05:00");
        // Ben's later reading must not move Anna's start, because InitRecordDate goes by the given
        // event's own latest reading.
        btFactory.insertBody(ben, 36.5f, 25, "2020-03-25 18:00:00");
        String thisHour = new SimpleDateFormat("yyyy-MM-dd HH:00", Locale.getDefault()).format(new Date());

        btFactory.InitRecordDate(anna);
        assertEquals("2020-03-24 10:00", btFactory.getCurrentHour(anna, 0).get(0).getDate());
        // A step of -4 moves the window back four hours, from 10:00 to 06:00.
        btFactory.chRecordDate(-4);
        assertEquals("2020-03-24 06:00", btFactory.getCurrentHour(anna, 0).get(0).getDate());
        // 24 * 365 * 100 = 876000 hours, far beyond now, so the record date stops at the current
        // hour.
        btFactory.chRecordDate(24 * 365 * 100);
        assertEquals(thisHour, btFactory.getCurrentHour(anna, 0).get(0).getDate());

        // Carl has no readings, so the record date becomes now. Asking with Anna's id still shows
        // this hour, because the record date belongs to the factory and not to an event.
        btFactory.InitRecordDate(btFactory.insertEvent("Carl", "Carl", "2020/3/24"));
        assertEquals(thisHour, btFactory.getCurrentHour(anna, 0).get(0).getDate());
    }

    // Events belong to an account: names are checked per account, local ("-1") ids step by
    // 1000001, and a synced event replaces the one with its code.
    @Test
    public void eventsArePerAccount() {
        BTFactory local = new BTFactory("-1");
        assertFalse(local.btEventIsData());
        // The local account's first event gets id 1000001.
        assertEquals(1000001, local.insertEvent("Anna", "Anna", "2020/3/24"));
        assertEquals(1, local.checkEvent("Anna"));
        // checkEvent counts names within the factory's own account, so the local "Anna" does not
        // count for account "7".
        assertEquals(0, btFactory.checkEvent("Anna"));

        // Account "7" numbers its first event 1, unlike the local account.
        assertEquals(1, btFactory.insertEvent("Anna", "Anna", "2020/3/24"));
        // Inserting with the existing id 1 replaces that event rather than adding one, so the
        // count stays at 1 and the name becomes "Anne".
        btFactory.insertEvent(1, "Anne", "Anne", "2020-03-25");
        assertEquals(1, btFactory.getEventNum());
        assertEquals("Anne", btFactory.getEventList().get(0).getEvent());
    }

    // Removing an event takes its readings along; clearing an account leaves the others' data.
    @Test
    public void deletingRemovesEventsWithTheirReadings() {
        BTFactory local = new BTFactory("-1");
        long anna = btFactory.insertEvent("Anna", "Anna", "2020/3/24");
        long ben = btFactory.insertEvent("Ben", "Ben", "2020/3/24");
        long own = local.insertEvent("Carl", "Carl", "2020/3/24");
        btFactory.insertBody(anna, 36.5f, 25, "2020-03-24 10:05:00");
        btFactory.insertBody(ben, 36.6f, 25, "2020-03-24 10:06:00");
        local.insertBody(own, 36.7f, 25, "2020-03-24 10:07:00");

        // Ben's event and his reading remain after Anna's event is deleted.
        btFactory.deleteEvent(anna);
        assertEquals(1, btFactory.getEventNum());
        assertEquals(1, btFactory.getAllBtData().size());

        btFactory.deleteALLBT();
        assertFalse(btFactory.btEventIsData());
        assertTrue(btFactory.getAllBtData().isEmpty());
        // Carl's reading belongs to the local account and survives the clear of account "7".
        assertEquals(1, local.getAllBtData().size());
    }

    // The overview lists the last 30 days, newest first, and charts 14 daily averages up to today.
    @Test
    public void overviewCoversRecentDays() {
        long anna = btFactory.insertEvent("Anna", "Anna", "2020/3/24");
        String today = TimeUtils.getCurrentDate();
        Calendar monthAgo = Calendar.getInstance();
        // A reading dated thirty days back falls outside getLastList, which is why only two come
        // back.
        monthAgo.add(Calendar.DAY_OF_MONTH, -30);
        btFactory.insertBody(anna, 36.0f, 25, today + " 00:01:00");
        btFactory.insertBody(anna, 37.0f, 25, today + " 00:02:00");
        btFactory.insertBody(anna, 38.0f, 25,
                new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(monthAgo.getTime()) + " 12:00:00");

        List<BT> last = btFactory.getLastList(anna);
        assertEquals(2, last.size());
        assertEquals(today + " 00:02:00", last.get(0).getDate());
        List<BT> chart = btFactory.getLastChart(anna);
        assertEquals(14, chart.size());
        // Index 13 is today: (36.0 + 37.0) / 2 = 36.5. Index 0, thirteen days earlier, has no
        // reading and gives 0.
        assertEquals(36.5f, chart.get(13).getBody_temp(), 0.001f);
        assertEquals(0f, chart.get(0).getBody_temp(), 0f);
    }
}
