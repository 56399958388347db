/*
 * Tests OxygenFactory for account "7" and the local account "-1" under Robolectric. Readings are
 * inserted, given a note and read back after the database is reopened. The tests also cover the
 * week, month and year lists, the hourly and daily chart averages, the last-record lookup and a
 * delete that stays within one account.
 */
package calrazo.main.microlifeconnectedhealthplus.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import calrazo.main.microlifeconnectedhealthplus.model.SPO2;

@RunWith(RobolectricTestRunner.class)
public class OxygenFactoryTest {
    private OxygenFactory oxygenFactory;

    @Before
    public void setUp() {
        oxygenFactory = new OxygenFactory("7");
    }

    // The overview's manual entry, read back by the day list's SQL after the database is opened
    // anew, then given a note.
    @Test
    public void savesReadingAndReadsItBack() {
        long id = oxygenFactory.insertSPO2("", "", "", 97f, 70f, 5.5f, 0L, "2020-03-24 08:30:00");
        // Reading back by the returned id before the note is added shows that the insert itself
        // stored the average.
        assertEquals(97f, oxygenFactory.getSPO2Dao().load(id).getAvgSpo(), 0f);
        oxygenFactory.updateNote(id, "rest", "photo.jpg", "voice.3gp", "00:05");

        // Reopens the database so that the read below goes through a new factory and a new
        // connection.
        ServiceFactory.getDbService().init(RuntimeEnvironment.getApplication());
        List<SPO2> day = new OxygenFactory("7").getDayHistoryList("2020-03-24");
        assertEquals(1, day.size());
        SPO2 spo2 = day.get(0);
        assertEquals(id, (long) spo2.getId());
        assertEquals("7", spo2.getAccount_id());
        assertEquals(97f, spo2.getAvgSpo(), 0f);
        assertEquals(70f, spo2.getAvgPlus(), 0f);
        assertEquals(5.5f, spo2.getAvgPi(), 0f);
        assertEquals(0L, (long) spo2.getMeasuringTime());
        assertEquals("2020-03-24 08:30:00", spo2.getDate());
        assertEquals("rest", spo2.getNote());
        assertEquals("photo.jpg", spo2.getPhoto_path());
        assertEquals("voice.3gp", spo2.getRecording_path());
        assertEquals("00:05", spo2.getRecord_time());
    }

    // The history lists: seven days, thirty days and twelve whole months up to the shown date.
    @Test
    public void periodListsCoverTheirPeriod() {
        oxygenFactory.insertSPO2("", "", "", 97f, 70f, 5f, 0L, "2020-03-24 12:00:00");
        oxygenFactory.insertSPO2("", "", "", 96f, 70f, 5f, 0L, "2020-03-18 12:00:00");
        oxygenFactory.insertSPO2("", "", "", 95f, 70f, 5f, 0L, "2020-03-17 12:00:00");
        oxygenFactory.insertSPO2("", "", "", 94f, 70f, 5f, 0L, "2020-02-24 12:00:00");
        oxygenFactory.insertSPO2("", "", "", 93f, 70f, 5f, 0L, "2020-02-23 12:00:00");
        oxygenFactory.insertSPO2("", "", "", 92f, 70f, 5f, 0L, "2019-04-01 12:00:00");
        oxygenFactory.insertSPO2("", "", "", 91f, 70f, 5f, 0L, "2019-03-31 12:00:00");
        // A reading after the shown date. The week and month lists leave it out, but the year list
        // counts it.
        oxygenFactory.insertSPO2("", "", "", 90f, 70f, 5f, 0L, "2020-03-25 12:00:00");

        List<SPO2> week = oxygenFactory.getWeekHistoryList("2020-03-24");
        assertEquals(2, week.size());
        // The week covers 03-18 to 03-24 and is ordered newest first, so 03-17 and 03-25 are
        // outside it.
        assertEquals("2020-03-24 12:00:00", week.get(0).getDate());
        // 03-24, 03-18, 03-17 and 02-24 make four; 02-23 falls outside the thirty days.
        assertEquals(4, oxygenFactory.getMonthHistoryList("2020-03-24").size());
        // Whole months from April 2019 to March 2020 take in 2020-03-25 and leave out 2019-03-31,
        // which gives seven readings.
        assertEquals(7, oxygenFactory.getYearHistoryList("2020-03-24").size());
    }

    // The charts average each hour of the day and each day of the week, one entry per slot.
    @Test
    public void chartsAverageEachSlot() {
        oxygenFactory.insertSPO2("", "", "", 96f, 70f, 5f, 0L, "2020-03-24 08:10:00");
        // Both readings fall in hour 8, so its slot averages SpO2 (96 + 98) / 2 = 97 and pulse (70
        // + 80) / 2 = 75.
        oxygenFactory.insertSPO2("", "", "", 98f, 80f, 5f, 0L, "2020-03-24 08:50:00");

        List<SPO2> day = oxygenFactory.getDayHistory("2020-03-24");
        assertEquals(24, day.size());
        assertEquals(97f, day.get(8).getAvgSpo(), 0f);
        assertEquals(75f, day.get(8).getAvgPlus(), 0f);
        assertEquals(0f, day.get(9).getAvgSpo(), 0f);
        List<SPO2> week = oxygenFactory.getWeekHistory("2020-03-24");
        assertEquals(7, week.size());
        // The last of the seven daily entries is the shown date.
        assertEquals(97f, week.get(6).getAvgSpo(), 0f);
    }

    // Local ("-1") ids step by 1000001; the last record is the latest by date; clearing an
    // account leaves the others' readings.
    @Test
    public void lastRecordAndDeleteKeepToTheAccount() {
        OxygenFactory local = new OxygenFactory("-1");
        // Null when the account has no readings.
        assertNull(local.getLastRecordSPO2());
        assertEquals(1000001, local.insertSPO2("", "", "", 95f, 70f, 5f, 0L, "2020-03-25 12:00:00"));
        oxygenFactory.insertSPO2("", "", "", 97f, 70f, 5f, 0L, "2020-03-24 12:00:00");
        oxygenFactory.insertSPO2("", "", "", 96f, 70f, 5f, 0L, "2020-03-23 12:00:00");

        // The latest date of account "7", not the later 03-25 reading that belongs to the local
        // account.
        assertEquals("2020-03-24 12:00:00", oxygenFactory.getLastData());
        oxygenFactory.deleteALLSPO2DATA();
        assertEquals(0, oxygenFactory.getAllSPO2Data().size());
        // The delete removed only account "7"'s readings; the local reading is still there.
        assertEquals(1, local.getAllSPO2Data().size());
    }
}
