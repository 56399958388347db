package calrazo.main.microlifeconnectedhealthplus.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import calrazo.main.microlifeconnectedhealthplus.model.BPM;

@RunWith(RobolectricTestRunner.class)
public class BPMFactoryTest {
    private BPMFactory bpmFactory;

    @Before
    public void setUp() {
        bpmFactory = new BPMFactory("7");
    }

    // The overview's manual entry, read back by the day list's SQL after the database is opened
    // anew, then given a note.
    @Test
    public void savesReadingAndReadsItBack() {
        long id = bpmFactory.insertBPM(bpmFactory.getUserID(), 128, 84, 72, "2020-03-24 08:30:00", 1, 0, 1, 2);
        bpmFactory.updateNote(id, "after coffee", "photo.jpg", "voice.3gp", "00:05");

        ServiceFactory.getDbService().init(RuntimeEnvironment.getApplication());
        List<BPM> day = new BPMFactory("7").getDayHistoryList("2020-03-24", 0);
        assertEquals(1, day.size());
        BPM bpm = day.get(0);
        assertEquals(id, (long) bpm.getId());
        assertEquals("7", bpm.getAccount_id());
        assertEquals(128, bpm.getSys());
        assertEquals(84, bpm.getDia());
        assertEquals(72, bpm.getPul());
        assertEquals("2020-03-24 08:30:00", bpm.getDate());
        assertEquals(1, bpm.getAfib());
        assertEquals(0, bpm.getPad());
        assertEquals(1, bpm.getMan());
        assertEquals(2, bpm.getCuffokr());
        assertEquals("after coffee", bpm.getNote());
        assertEquals("photo.jpg", bpm.getPhoto_path());
        assertEquals("voice.3gp", bpm.getRecording_path());
        assertEquals("00:05", bpm.getRecord_time());
        assertEquals(bpm.getUserNumber(), new BPMFactory("7").getUserID());
    }

    // The history lists: seven days, thirty days and twelve whole months up to the shown date;
    // morning and afternoon keep to their hours.
    @Test
    public void periodListsCoverTheirPeriod() {
        insert("2020-03-24 08:00:00");
        insert("2020-03-24 15:00:00");
        insert("2020-03-18 12:00:00");
        insert("2020-03-17 12:00:00");
        insert("2020-02-24 12:00:00");
        insert("2020-02-23 12:00:00");
        insert("2019-04-01 12:00:00");
        insert("2019-03-31 12:00:00");

        List<BPM> week = bpmFactory.getWeekHistoryList("2020-03-24", 0);
        assertEquals(3, week.size());
        assertEquals("2020-03-24 15:00:00", week.get(0).getDate());
        assertEquals(5, bpmFactory.getMonthHistoryList("2020-03-24", 0).size());
        assertEquals(7, bpmFactory.getYearHistoryList("2020-03-24", 0).size());

        List<BPM> morning = bpmFactory.getWeekHistoryList("2020-03-24", 1);
        assertEquals(1, morning.size());
        assertEquals("2020-03-24 08:00:00", morning.get(0).getDate());
        assertEquals("2020-03-24 15:00:00", bpmFactory.getDayHistoryList("2020-03-24", 2).get(0).getDate());
    }

    // The charts average each hour of the day and each month of the year, one entry per slot.
    @Test
    public void chartsAverageEachSlot() {
        bpmFactory.insertBPM("u1", 120, 80, 70, "2020-03-24 08:10:00", 0, 0, 0, 2);
        bpmFactory.insertBPM("u1", 130, 90, 80, "2020-03-24 08:50:00", 0, 0, 0, 2);

        List<BPM> day = bpmFactory.getDayHistory("2020-03-24", 0);
        assertEquals(24, day.size());
        assertEquals(125, day.get(8).getSys());
        assertEquals(85, day.get(8).getDia());
        assertEquals(75, day.get(8).getPul());
        assertEquals(0, day.get(9).getSys());
        List<BPM> year = bpmFactory.getYearHistory("2020-03-24", 1);
        assertEquals(12, year.size());
        assertEquals(125, year.get(11).getSys());
    }

    // Local ("-1") ids step by 1000001; a synced record with a known id replaces it; the last
    // record is the latest by date; clearing an account leaves the others' readings.
    @Test
    public void lastRecordAndDeleteKeepToTheAccount() {
        BPMFactory local = new BPMFactory("-1");
        assertNull(local.getLastRecordBPM());
        assertEquals(1000001, local.insertBPM("u2", 110, 70, 60, "2020-03-25 12:00:00", 0, 0, 0, 2));
        bpmFactory.insertBPM(5, "u1", 120, 80, 70, "2020-03-24 12:00:00", 0, 0, 0, 2, null, null, null, null);
        bpmFactory.insertBPM(5, "u1", 121, 80, 70, "2020-03-24 12:00:00", 0, 0, 0, 2, null, "synced", null, null);
        insert("2020-03-23 12:00:00");

        assertEquals(2, bpmFactory.getAllBPMData().size());
        assertEquals(121, bpmFactory.getLastRecordBPM().getSys());
        bpmFactory.deleteALLBPMDATA();
        assertEquals(0, bpmFactory.getAllBPMData().size());
        assertEquals(1, local.getAllBPMData().size());
    }

    private void insert(String date) {
        bpmFactory.insertBPM("u1", 120, 80, 70, date, 0, 0, 0, 2);
    }
}
