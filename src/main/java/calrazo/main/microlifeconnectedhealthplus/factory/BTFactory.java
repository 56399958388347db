package calrazo.main.microlifeconnectedhealthplus.factory;

import android.database.Cursor;
import android.util.Log;

import com.orhanobut.logger.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import calrazo.main.microlifeconnectedhealthplus.DBService;
import calrazo.main.microlifeconnectedhealthplus.model.BT;
import calrazo.main.microlifeconnectedhealthplus.model.BTDao;
import calrazo.main.microlifeconnectedhealthplus.model.BTEvent;
import calrazo.main.microlifeconnectedhealthplus.model.BTEventDao;
import calrazo.main.microlifeconnectedhealthplus.model.Distance;

import org.greenrobot.greendao.database.Database;

/**
 * Per-account events (BT_EVENT) and their body temperature readings (BT). A reading belongs to an
 * account through its event. The history shows a range of 1, 4 or 24 whole hours that ends with
 * the hour holding the shown record date.
 */
public class BTFactory {
    private static final String TAG = "BTFactory";
    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm";
    private static final String ACCOUNT_EVENTS = "SELECT _id FROM BT_EVENT WHERE ACCOUNT_ID = ?";
    // the overview list covers this many days, today included, as BPM's does
    private static final int LAST_LIST_DAYS = 30;
    private static final int CHART_SLOTS = 12;

    private DBService dbService;
    private BTDao btDao;
    private BTEventDao btEventDao;
    private String account_id;
    /**
     * Static like the other factories' date, so every instance shows the same time, as
     * "yyyy-MM-dd HH:mm".
     */
    private static String showRecordDate = now();

    public BTFactory(String account_id) {
        this.dbService = ServiceFactory.getDbService();
        this.btDao = dbService.getBTDao();
        this.btEventDao = dbService.getBTEvent();
        this.account_id = account_id;
    }

    public BTDao getBTDao() {
        return btDao;
    }

    public BTEventDao getBtEventDao() {
        return btEventDao;
    }

    /**
     * This account's events in the order they were made.
     */
    public List<BTEvent> getEventList() {
        return btEventDao.queryBuilder()
                .where(BTEventDao.Properties.Account_id.eq(account_id))
                .orderAsc(BTEventDao.Properties.Id)
                .list();
    }

    public int getEventNum() {
        return getEventList().size();
    }

    public boolean btEventIsData() {
        return getEventNum() > 0;
    }

    /**
     * Number of this account's events with that name, so 0 means the name is free.
     */
    public int checkEvent(String eventName) {
        return (int) btEventDao.queryBuilder()
                .where(BTEventDao.Properties.Account_id.eq(account_id))
                .where(BTEventDao.Properties.Event.eq(eventName))
                .count();
    }

    /**
     * The new id follows this account's highest one, as insertBPM's does, and is returned.
     */
    public long insertEvent(String event, String type, String event_time) {
        long id = nextId("SELECT max(_id) FROM BT_EVENT WHERE ACCOUNT_ID = ?");
        return btEventDao.insert(new BTEvent(id, account_id, event, type, event_time));
    }

    /**
     * Stores a cloud event under its event_code, replacing the row with that id.
     */
    public long insertEvent(long event_code, String event, String type, String event_time) {
        return btEventDao.insertOrReplace(new BTEvent(event_code, account_id, event, type, event_time));
    }

    /**
     * Deletes the event and every reading of it.
     */
    public void deleteEvent(Long id) {
        btDao.deleteInTx(btDao.queryBuilder().where(BTDao.Properties.Event_id.eq(id)).list());
        btEventDao.deleteByKey(id);
    }

    /**
     * Deletes this account's events with their readings.
     */
    public void deleteALLBT() {
        for (BTEvent btEvent : getEventList()) {
            deleteEvent(btEvent.getId());
        }
    }

    /**
     * The new reading's id follows the highest of this account's readings, as insertBPM's does.
     */
    public BT insertBody(Long event_id, float body_temp, float room_temp, String date) {
        long id = nextId("SELECT max(_id) FROM BT WHERE EVENT_ID IN (" + ACCOUNT_EVENTS + ")");
        BT bt = new BT(id, event_id, body_temp, room_temp, date, null, null, null, null);
        btDao.insert(bt);
        return bt;
    }

    /**
     * Stores a cloud reading under its bt_id, replacing the row with that id.
     */
    public long insertBody(long bt_id, long event_code, float body_temp, float room_temp, String date,
                           String note, String photo, String recording, String recording_time) {
        return btDao.insertOrReplace(new BT(bt_id, event_code, body_temp, room_temp, date, photo,
                note, recording, recording_time));
    }

    public void updateNote(Long bt_id, String note, String photoPath, String recordingPath, String recordTime) {
        // The record must exist; load gives null for an unknown key.
        BT bt = btDao.load(bt_id);
        bt.setNote(note);
        bt.setPhoto_path(photoPath);
        bt.setRecording_path(recordingPath);
        bt.setRecord_time(recordTime);
        btDao.update(bt);
        Logger.d(btDao.load(bt_id));
    }

    public List<BT> getAllBtData() {
        return btDao.queryRaw("WHERE T.EVENT_ID IN (" + ACCOUNT_EVENTS + ")", account_id);
    }

    /**
     * The event's reading with the latest date, or null.
     */
    public BT getLastRecordBt(long event_id) {
        return btDao.queryBuilder()
                .where(BTDao.Properties.Event_id.eq(event_id))
                .orderDesc(BTDao.Properties.Date)
                .limit(1)
                .unique();
    }

    /**
     * The event's readings of the last LAST_LIST_DAYS days, today included, newest first.
     */
    public List<BT> getLastList(long event_id) {
        return btDao.queryRaw("WHERE T.EVENT_ID = ? AND " +
                        "DATE(T.DATE) >= DATE('now', 'localtime', '-" + (LAST_LIST_DAYS - 1) + " day') " +
                        "ORDER BY T.DATE DESC",
                String.valueOf(event_id));
    }

    /**
     * Daily averages of the last 14 days, oldest first; a day without readings has 0.
     */
    public List<BT> getLastChart(long event_id) {
        List<BT> btList = new ArrayList<>();
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.add(Calendar.DAY_OF_MONTH, -13);
        for (int i = 0; i < 14; i++) {
            String from = format(day);
            day.add(Calendar.DAY_OF_MONTH, 1);
            btList.add(average(event_id, from, format(day)));
        }
        return btList;
    }

    /**
     * Chart of the hour that holds the shown date: CHART_SLOTS averages, oldest first, then an
     * entry dated at the range end. type is the BPM call form's; BT has no morning or afternoon,
     * so it is not read.
     */
    public List<BT> getCurrentHour(Long event_id, int type) {
        return getChart(event_id, 1);
    }

    /**
     * The four hours ending with the shown hour, the screen's "four" range.
     */
    public List<BT> getThreeHour(Long event_id, int type) {
        return getChart(event_id, 4);
    }

    public List<BT> get24Hour(Long event_id, int type) {
        return getChart(event_id, 24);
    }

    /**
     * The readings of getCurrentHour's range, newest first.
     */
    public List<BT> getCurrentHourList(Long event_id, int type) {
        return getRangeList(event_id, 1);
    }

    public List<BT> getThreeHourList(Long event_id, int type) {
        return getRangeList(event_id, 4);
    }

    public List<BT> get24HourList(Long event_id, int type) {
        return getRangeList(event_id, 24);
    }

    /**
     * Days since the event's latest reading (fraction dropped) and its time as "yyyy-MM-dd HH:mm",
     * the form of the shown date; null when the event has none.
     */
    public Distance getDistanceMeasureDate(Long event_id) {
        Cursor cursor = btDao.getDatabase().rawQuery(
                "SELECT julianday(datetime('now', 'localtime'))-julianday(DATE), " +
                        "strftime('%Y-%m-%d %H:%M', DATE) " +
                        "FROM BT WHERE EVENT_ID = ? ORDER BY DATE DESC LIMIT 1",
                new String[]{String.valueOf(event_id)});
        Distance distance = null;
        while (cursor.moveToNext()) {
            distance = new Distance();
            distance.setDistance_day(cursor.getInt(0));
            distance.setDate(cursor.getString(1));
        }
        cursor.close();
        return distance;
    }

    public void setRecordDate(String setdate) {
        showRecordDate = setdate;
    }

    /**
     * Shows the event's latest reading, or now when it has none.
     */
    public void InitRecordDate(Long event_id) {
        Distance distance = getDistanceMeasureDate(event_id);
        showRecordDate = distance != null ? distance.getDate() : now();
        Log.d(TAG, "InitRecordDate=" + showRecordDate);
    }

    /**
     * Moves the shown date by hours, never past now.
     */
    public void chRecordDate(int hours) {
        Calendar calendar = parse(showRecordDate);
        calendar.add(Calendar.HOUR_OF_DAY, hours);
        showRecordDate = calendar.after(Calendar.getInstance()) ? now() : format(calendar);
    }

    private List<BT> getChart(Long event_id, int hours) {
        List<BT> btList = new ArrayList<>();
        Calendar time = rangeEnd();
        time.add(Calendar.HOUR_OF_DAY, -hours);
        for (int i = 0; i < CHART_SLOTS; i++) {
            String from = format(time);
            time.add(Calendar.MINUTE, hours * 60 / CHART_SLOTS);
            btList.add(average(event_id, from, format(time)));
        }
        BT end = new BT();
        end.setDate(format(time));
        btList.add(end);
        return btList;
    }

    private List<BT> getRangeList(Long event_id, int hours) {
        Calendar end = rangeEnd();
        String to = format(end);
        end.add(Calendar.HOUR_OF_DAY, -hours);
        return btDao.queryRaw("WHERE T.EVENT_ID = ? AND " +
                        "DATETIME(T.DATE) >= DATETIME(?) AND DATETIME(T.DATE) < DATETIME(?) " +
                        "ORDER BY T.DATE DESC",
                String.valueOf(event_id), format(end), to);
    }

    /**
     * Average body and room temperature of the event's readings from "from" up to, not including,
     * "to"; 0 when there are none. The entry is dated "from".
     */
    private BT average(Long event_id, String from, String to) {
        Database db = btDao.getDatabase();
        Cursor cursor = db.rawQuery("SELECT avg(BODY_TEMP), avg(ROOM_TEMP) FROM BT " +
                        "WHERE EVENT_ID = ? AND DATETIME(DATE) >= DATETIME(?) AND DATETIME(DATE) < DATETIME(?)",
                new String[]{String.valueOf(event_id), from, to});
        BT bt = new BT();
        bt.setEvent_id(event_id);
        bt.setDate(from);
        if (cursor.moveToNext()) {
            bt.setBody_temp(cursor.getFloat(0));
            bt.setRoom_temp(cursor.getFloat(1));
        }
        cursor.close();
        return bt;
    }

    /**
     * The whole hour after the shown date, where its range ends.
     */
    private static Calendar rangeEnd() {
        Calendar calendar = parse(showRecordDate);
        calendar.set(Calendar.MINUTE, 0);
        calendar.add(Calendar.HOUR_OF_DAY, 1);
        return calendar;
    }

    /**
     * Follows the account's highest id from sql, stepping by 1000001 for "-1" accounts as
     * insertBPM does.
     */
    private long nextId(String sql) {
        Cursor cursor = btDao.getDatabase().rawQuery(sql, new String[]{account_id});
        cursor.moveToNext();
        long lastId = cursor.getLong(0);
        cursor.close();
        return lastId + (account_id.startsWith("-1") ? 1000001 : 1);
    }

    /**
     * An unparsable date gives now.
     */
    private static Calendar parse(String date) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(new SimpleDateFormat(TIME_FORMAT, Locale.getDefault()).parse(date));
        } catch (Exception e) {
        }
        return calendar;
    }

    private static String format(Calendar calendar) {
        return new SimpleDateFormat(TIME_FORMAT, Locale.getDefault()).format(calendar.getTime());
    }

    private static String now() {
        return format(Calendar.getInstance());
    }
}
