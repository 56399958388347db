/*
 * Tests WeightFactory for account "7" and the local account "-1" under Robolectric. A reading with
 * every body-composition value and a note survives a reopened database and comes back through the
 * day list, which reformats its date. The other tests cover the week, month and year lists, the
 * per-hour and per-month chart averages, and last-record lookup and delete, each kept within one
 * account.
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

import calrazo.main.microlifeconnectedhealthplus.model.Weight;

@RunWith(RobolectricTestRunner.class)
public class WeightFactoryTest {
    private WeightFactory weightFactory;

    @Before
    public void setUp() {
        weightFactory = new WeightFactory("7");
    }

    // A scale reading as the main screen stores it, read back by the day list, which reads the
    // columns by position, after the database is opened anew.
    @Test
    public void savesReadingAndReadsItBack() {
        // The arguments run weight, BMI, date, body fat, water, skeleton, muscle, BMR, organ fat.
        // Each value is distinct, so a column read from the wrong position fails its assertion.
        long id = weightFactory.insertWeight(70.5f, 22.1f, "2020-03-24 08:30:00", 18.5f, 55.0f, 3.1f, 30.2f, 1500f, 7.0f);
        weightFactory.updateNote(id, "morning", "photo.jpg", "voice.3gp", "00:05");

        ServiceFactory.getDbService().init(RuntimeEnvironment.getApplication());
        List<Weight> day = new WeightFactory("7").getDayHistoryList("2020-03-24");
        assertEquals(1, day.size());
        Weight weight = day.get(0);
        assertEquals(id, (long) weight.getId());
        assertEquals("7", weight.getAccount_id());
        assertEquals(70.5f, weight.getWeight(), 0f);
        assertEquals(22.1f, weight.getBmi(), 0f);
        assertEquals(18.5f, weight.getBody_fat(), 0f);
        assertEquals(55.0f, weight.getWater(), 0f);
        assertEquals(3.1f, weight.getSkeleton(), 0f);
        assertEquals(30.2f, weight.getMuscle(), 0f);
        assertEquals(1500f, weight.getBmr(), 0f);
        assertEquals(7.0f, weight.getOrgan_fat(), 0f);
        assertEquals("morning", weight.getNote());
        assertEquals("photo.jpg", weight.getPhoto_path());
        assertEquals("voice.3gp", weight.getRecording_path());
        assertEquals("00:05", weight.getRecord_time());
        // The day list returns the date as "2020/03/24 08:30", with slashes and no seconds, unlike
        // the stored "2020-03-24 08:30:00".
        assertEquals("2020/03/24 08:30", weight.getDate());
    }

    // The history lists: seven days, thirty days and twelve whole months up to the shown date.
    @Test
    public void periodListsCoverTheirPeriod() {
        weightFactory.insertWeight(70f, 22f, "2020-03-24 12:00:00", 18f, 0, 0, 0, 0, 0);
        weightFactory.insertWeight(71f, 22f, "2020-03-18 12:00:00", 18f, 0, 0, 0, 0, 0);
        weightFactory.insertWeight(72f, 22f, "2020-03-17 12:00:00", 18f, 0, 0, 0, 0, 0);
        weightFactory.insertWeight(73f, 22f, "2020-02-24 12:00:00", 18f, 0, 0, 0, 0, 0);
        weightFactory.insertWeight(74f, 22f, "2020-02-23 12:00:00", 18f, 0, 0, 0, 0, 0);
        weightFactory.insertWeight(75f, 22f, "2019-04-01 12:00:00", 18f, 0, 0, 0, 0, 0);
        // The week holds 03-24 and 03-18; the month adds 03-17 and 02-24; the year adds 02-23 and
        // 2019-04-01, and leaves 2019-03-31 out.
        weightFactory.insertWeight(76f, 22f, "2019-03-31 12:00:00", 18f, 0, 0, 0, 0, 0);

        List<Weight> week = weightFactory.getWeekHistoryList("2020-03-24");
        assertEquals(2, week.size());
        // Newest first, so the 70 kg reading from 03-24 comes before 03-18.
        assertEquals(70f, week.get(0).getWeight(), 0f);
        assertEquals(4, weightFactory.getMonthHistoryList("2020-03-24").size());
        assertEquals(6, weightFactory.getYearHistoryList("2020-03-24").size());
    }

    // The charts average each hour of the day and each month of the year, one entry per slot.
    @Test
    public void chartsAverageEachSlot() {
        weightFactory.insertWeight(70f, 22f, "2020-03-24 08:10:00", 18f, 0, 0, 0, 0, 0);
        // Hour 8 averages weight (70 + 72) / 2 = 71, BMI (22 + 24) / 2 = 23 and body fat (18 + 20)
        // / 2 = 19.
        weightFactory.insertWeight(72f, 24f, "2020-03-24 08:50:00", 20f, 0, 0, 0, 0, 0);

        List<Weight> day = weightFactory.getDayHistory("2020-03-24");
        assertEquals(24, day.size());
        assertEquals(71f, day.get(8).getWeight(), 0f);
        assertEquals(23f, day.get(8).getBmi(), 0f);
        assertEquals(19f, day.get(8).getBody_fat(), 0f);
        // An hour with no readings gives 0.
        assertEquals(0f, day.get(9).getWeight(), 0f);
        List<Weight> year = weightFactory.getYearHistory("2020-03-24");
        assertEquals(12, year.size());
        // Index 11 is March, the month of the shown date and the last of the twelve.
        assertEquals(71f, year.get(11).getWeight(), 0f);
    }

    // Local ("-1") ids step by 1000001; the last record is the latest by date; clearing an
    // account leaves the others' readings.
    @Test
    public void lastRecordAndDeleteKeepToTheAccount() {
        WeightFactory local = new WeightFactory("-1");
        // Null when the account has no readings.
        assertNull(local.getLastRecordWeight());
        assertEquals(1000001, local.insertWeight(60f, 20f, "2020-03-25 12:00:00", 18f, 0, 0, 0, 0, 0));
        weightFactory.insertWeight(70f, 22f, "2020-03-24 12:00:00", 18f, 0, 0, 0, 0, 0);
        weightFactory.insertWeight(71f, 22f, "2020-03-23 12:00:00", 18f, 0, 0, 0, 0, 0);

        // 70 from 03-24 is later than 71 from 03-23; the local reading from 03-25 belongs to
        // another account and is not considered.
        assertEquals(70f, weightFactory.getLastRecordWeight().getWeight(), 0f);
        weightFactory.deleteALLWeight();
        assertEquals(0, weightFactory.getAllWeight().size());
        // Only account "7" was cleared, so the local reading remains.
        assertEquals(1, local.getAllWeight().size());
    }
}
