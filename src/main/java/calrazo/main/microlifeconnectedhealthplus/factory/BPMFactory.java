/*
 * Stores and queries blood-pressure readings (SYS, DIA, PUL plus flag columns, note and attachment
 * paths) for one account through a greenDAO BPMDao. It also keeps a static view date that the
 * date-stepping methods move and that every instance shares. Writes go through the insertBPM
 * overloads. Reads use either greenDAO query builders or raw SQLite SQL: the "History" methods run
 * one aggregate query per hour, day or month and return one averaged BPM per bucket with a
 * formatted label in date, while the "List" methods return full rows mapped by getRecord. Every
 * query filters on the account id given to the constructor; only the id-based load in updateNote
 * does not.
 */
package calrazo.main.microlifeconnectedhealthplus.factory;

import android.database.Cursor;
import android.util.Log;

import com.orhanobut.logger.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import calrazo.main.microlifeconnectedhealthplus.DBService;
import calrazo.main.microlifeconnectedhealthplus.Util.AppUtil;
import calrazo.main.microlifeconnectedhealthplus.Util.TimeUtils;
import calrazo.main.microlifeconnectedhealthplus.model.BPM;
import calrazo.main.microlifeconnectedhealthplus.model.BPMDao;
import calrazo.main.microlifeconnectedhealthplus.model.Distance;

import org.greenrobot.greendao.database.Database;

public class BPMFactory {
    private static final String TAG = "BPMFactory";

    /**
     * Obtained from ServiceFactory in the constructor; it is used only to fetch bpmDao, and all
     * reads and writes go through that DAO or its underlying Database.
     */
    private DBService dbService;
    private BPMDao bpmDao;

    /**
     * Scopes every query and every inserted row, so one factory only ever sees one account's
     * readings.
     */
    private String account_id;
    /**
     * Static, so all BPMFactory instances share one view date; chRecordDate, setRecordDate and
     * InitRecordDate change it for every instance. It starts as TimeUtils.getCurrentDate() when
     * the class is loaded.
     */
    private static String showRecordDate = TimeUtils.getCurrentDate();

    public BPMFactory(String account_id) {
        this.dbService = ServiceFactory.getDbService();
        this.bpmDao = dbService.getBPMDao();
        this.account_id = account_id;
    }

    public BPMDao getBpmDao() {
        return bpmDao;
    }

    //左右對應時間功能
    public void chRecordDate(int type, int pos) {
        // Steps the shared view date by pos units and writes the result back into showRecordDate.
        // Day, week and month views all move by pos days here, unlike changeDate, where the month
        // view moves by calendar months. Example: "2019-07-22" with type 2 and pos -7 becomes
        // "2019-07-15".
        Log.d(TAG,"0626 chRecordDate showRecordDate:"+showRecordDate);
        Calendar calendar = Calendar.getInstance();
        //指定時間格式
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        // If parsing fails, the calendar keeps the current time, so the step is taken from now.
        // Only the "yyyy-MM-dd" prefix is read, because SimpleDateFormat.parse stops at the end of
        // the pattern.
        try {
            date = sdf.parse(showRecordDate);
            calendar.setTime(date);
        } catch (Exception e) {
        }
        // An unknown type adds nothing, so the stored date is only re-formatted to "yyyy-MM-dd".
        switch (type) {
            case 1: //Day
            case 2: //Week
            case 3: //Month
                calendar.add(Calendar.DAY_OF_MONTH, pos);
                break;
            case 4: //Year
                calendar.add(Calendar.YEAR, pos);
                break;
        }
        String newdate = sdf.format(calendar.getTime());
        Log.d(TAG,"憲有 chRecordDate last date："+ TimeUtils.getCurrentDate() + " newdate:"+newdate);
        // Any comparison result other than -1 keeps the stepped date. A result of -1 resets the
        // view date to today instead.
        int compare = TimeUtils.compareDate(TimeUtils.getCurrentDate(), newdate, "yyyy-MM-dd");
        // never move past today
        if(compare!=-1){
            showRecordDate = newdate;
        } else {
            showRecordDate = TimeUtils.getCurrentDate();
        }
        Log.d(TAG,"0626 showRecordDate="+showRecordDate);
    }
    //動態日期
    public String changeDate(String showRecordDate, int type, int pos) {
        // Pure version of chRecordDate: it returns the shifted date and leaves showRecordDate
        // untouched. Types 1 and 2 move by days, type 3 by months and type 4 by years, and any
        // other type returns the input re-formatted.
        String newdate = showRecordDate;
        Calendar calendar = Calendar.getInstance();
        //指定時間格式
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        try {
            date = sdf.parse(showRecordDate);
            calendar.setTime(date);
        } catch (Exception e) {
        }
        switch (type) {
            case 1:
            case 2:
                calendar.add(Calendar.DAY_OF_MONTH, pos);
                break;
            case 3:
                // Calendar.add on MONTH pins the day to the target month's length. Example:
                // "2019-01-31" with pos 1 gives "2019-02-28".
                calendar.add(Calendar.MONTH, pos);
                break;
            case 4:
                calendar.add(Calendar.YEAR, pos);
                break;
        }
        newdate = sdf.format(calendar.getTime());
        return newdate;
    }
    /**
     * Stores the string as given, with no format check. Later parsing in chRecordDate reads only
     * its "yyyy-MM-dd" prefix.
     */
    public void setRecordDate(String setdate){
        showRecordDate=setdate;
    }
    public String getRecordDate(){
        return showRecordDate;
    }
    public String getRecordDateDay(){
        // Returns the part before the first space when there is one. Example: "2019-07-22 12:00"
        // gives "2019-07-22", while a plain date comes back unchanged.
        String[] strarray=showRecordDate.split(" ");
        Log.d(TAG,"0625 getRecordDateDay:"+strarray[0]);
        if (strarray.length >= 2) {
            return strarray[0];
        } else {
            return showRecordDate;
        }
    }
    public String getDateDay(String strTime){
        // Same split as getRecordDateDay, but applied to the argument instead of the shared view
        // date.
        String[] strarray=strTime.split(" ");
        if (strarray.length >= 2) {
            return strarray[0];
        } else {
            return strTime;
        }
    }
    public void InitRecordDate(){
        // Points the view at the hour after the latest reading, or at today when the account has
        // no readings. Example: a latest date of "2019/07/22 11:15" sets showRecordDate to
        // "2019-07-22 12:00" through getDateFormat.
        Distance mDistance = getDistanceMeasureDate();
        if(mDistance != null) {
            showRecordDate = getDateFormat(mDistance.getDate());
        } else {
            showRecordDate = TimeUtils.getCurrentDate();
        }
        Log.d(TAG,"0625 InitRecordDate="+showRecordDate);
    }
    public long insertBPM(String userNumber, int sys, int dia, int pul, String date, int afib,
                          int pad, int man, int cuffOKR) {
        // The new id is the account's highest stored id plus an offset. For account ids starting
        // with "-1" the offset is 1000001 instead of 1. Example: with a highest id of 5 this gives
        // 6, or 1000006 for such an account. With no rows, getAllLastRecordBPM returns 0, so the
        // first id is 1 or 1000001.
        int offset = 1;
        if (account_id.startsWith("-1"))
            offset = 1000000 + 1;
        long lastID = getAllLastRecordBPM();
        long ID = lastID + offset;
        Log.i(TAG, "getAllLastRecordBPM: " + lastID + " bpm_id: " + ID);
        // The AM/PM value stored with the row is derived from date by TimeUtils.judgmentAMOrPM.
        // The week, month and year AM/PM queries later match the AM__PM column against "AM" or
        // "PM". The four trailing nulls leave photo path, note, recording path and record time
        // empty.
        BPM b = new BPM(ID, userNumber, account_id, sys, dia, pul,
                date, TimeUtils.judgmentAMOrPM(date),
                afib, pad, man, cuffOKR, null,null,null,null);
        return bpmDao.insert(b);
    }

    public long insertBPM(long ID, String userNumber, int sys, int dia, int pul, String date, int afib,
                          int pad, int man, int cuffOKR) {
        // Takes the id from the caller and inserts straight away without checking whether the id
        // already exists.
        Log.d(TAG,"憲有 insert bpm:"+ID+" date:"+date);
        BPM b = new BPM(ID, userNumber, account_id, sys, dia, pul,
                date, TimeUtils.judgmentAMOrPM(date),
                afib, pad, man, cuffOKR, null,null,null,null);
        return bpmDao.insert(b);
    }


    public long insertBPM(long ID, String userNumber, int sys, int dia, int pul, String date, int afib,
                          int pad, int man, int cuffOKR, String photoPath, String note, String recordingPath, String recordTime) {
        // Upsert: the row is inserted when checkingBPM finds no row of this account with that id.
        // Otherwise the stored row is updated with every field given here, and the given id is
        // returned instead of insert's result.
        BPM b = new BPM(ID, userNumber, account_id, sys, dia, pul,
                date, TimeUtils.judgmentAMOrPM(date),
                afib, pad, man, cuffOKR, photoPath, note, recordingPath, recordTime);
        if (checkingBPM(ID)) {
            return bpmDao.insert(b);
        }else{
            bpmDao.update(b);
            return ID;
        }
    }


    public Boolean checkingBPM(long ID){
        // Returns true when the id is not yet used by this account, which is the reverse of what a
        // name starting with "checking" might suggest. Callers treat true as "safe to insert".
        List<BPM> bpms = bpmDao.queryBuilder()
                .where(BPMDao.Properties.Account_id.eq(account_id))
                .where(BPMDao.Properties.Id.eq(ID))
                .list();
        if(bpms.size() == 0){
            return true;
        }
        return false;
    }

    /**
     * Daily averages of the last 14 days, for the chart.
     * @return
     */
    public List<BPM> getLastChart() {
        // Returns fourteen daily averages ending today, oldest first, with each label in
        // "yyyy/MM/dd" form. The SQL is assembled around the day offset i.
        List<BPM> bpmList = new ArrayList<>();
        Database db = bpmDao.getDatabase();
        String str_avg="SELECT avg(SYS) as SYS, avg(DIA) as DIA, avg(PUL) as PUL, " +
                            "strftime('%Y/%m/%d', 'now', 'localtime', '-";
        String str_end=" day'), count() AS count_date FROM BPM " +
                            "WHERE ACCOUNT_ID = ? AND DATE(DATE) = " +
                            "strftime('%Y-%m-%d', 'now', 'localtime', '-";
        String str_end2=" day')";

        // An aggregate query without GROUP BY yields exactly one row even for a day with no
        // readings, so the list always holds 14 entries, and empty days still appear. The
        // count_date column is selected but not read.
        for (int i = 13; i >= 0; i--) {
            // one_data one day
            Cursor one_data = db.rawQuery(
                    str_avg+i+str_end+i+str_end2,
                    new String[]{account_id});
            while (one_data.moveToNext()) {
                BPM bpm = new BPM();
                bpm.setSys(one_data.getInt(0));
                bpm.setDia(one_data.getInt(1));
                bpm.setPul(one_data.getInt(2));
                bpm.setDate(one_data.getString(3));
                bpmList.add(bpm);
            }
            one_data.close();
        }
        return bpmList;
    }

    /**
     * All records of the last days, for the list.
     * @param range number of days, today included
     * @return
     */
    public List<BPM> getLastList(int range) {
        // Returns the full rows from range-1 days ago through today in local time, newest first.
        // Example: range 7 covers today and the six days before it. Only range is concatenated
        // into the SQL; the account id is bound.
        List<BPM> bpmList = new ArrayList<>();
        int base_date = range - 1;
        Cursor cursor = bpmDao.getDatabase()
                .rawQuery("SELECT *, " +
                        "strftime('%Y/%m/%d %H:%M', DATE) " +
                        "FROM BPM " +
                        "WHERE ACCOUNT_ID = ? AND " +
                        "DATE(DATE) >= strftime('%Y-%m-%d', 'now', 'localtime', '-"+base_date+" day') AND " +
                        "DATE(DATE) <= strftime('%Y-%m-%d', 'now', 'localtime', '-0 day')" +
                        "ORDER BY DATE DESC",
                        new String[]{account_id});

        while (cursor.moveToNext()) {
            bpmList.add(getRecord(cursor));
        }
        cursor.close();

        return bpmList;
    }

    /**
     *
     * @param date  e.g. 2019-07-22 11:15
     * @param type  0 = all day, 1 = morning, 2 = afternoon
     * @return
     */
    public List<BPM> getDayHistory(String date, int type) {
        // Returns hourly averages labelled "yyyy/MM/dd HH". Each bucket is computed as date plus i
        // hours, so a date-only input such as "2019-07-22" makes i the hour of that day. Every
        // query is an aggregate without GROUP BY, so the all-day case yields 24 entries and each
        // half-day case yields 6.
        Log.d(TAG,"dev0930 getDayHistory type="+type);
        List<BPM> bpmList = new ArrayList<>();
        Database db = bpmDao.getDatabase();

        switch (type) {
            case 0: // all day
                // The date argument is bound twice: once for the label column and once for the
                // hour being matched.
                for (int i = 0; i < 24; i++) {
                    // one_data one hour
                    Cursor one_data = db.rawQuery(
                            "SELECT avg(SYS) as SYS, avg(DIA) as DIA, avg(PUL) as PUL, " +
                                    "strftime('%Y/%m/%d %H', ?, '+"+i+" hour'), " +
                                    "strftime('%Y-%m-%d %H', DATE) " +
                                    "FROM BPM " +
                                    "WHERE ACCOUNT_ID = ? AND " +
                                    "strftime('%Y-%m-%d %H', DATE) = strftime('%Y-%m-%d %H', ?, '+"+i+" hour')",
                            new String[]{date, account_id, date});
                    while (one_data.moveToNext()) {
                        BPM bpm = new BPM();
                        bpm.setSys(one_data.getInt(0));
                        bpm.setDia(one_data.getInt(1));
                        bpm.setPul(one_data.getInt(2));
                        bpm.setDate(one_data.getString(3));
                        bpmList.add(bpm);
                    }
                    one_data.close();

                }
                Log.d(TAG,"dev0924 getDayHistoryList all size = "+bpmList.size());
                break;
            case 1: // morning
                // Morning buckets run for hours 6 through 11 (i < 12), which is six hourly
                // entries.
                for (int i = 6; i < 12; i++) {
                    //6-12
                    // one_data one hour
                    Cursor one_data = db.rawQuery(
                            "SELECT avg(SYS) as SYS, avg(DIA) as DIA, avg(PUL) as PUL, " +
                                    "strftime('%Y/%m/%d %H', ?, +'"+i+" hour'), " +
                                    "strftime('%Y-%m-%d %H', DATE) " +
                                    "FROM BPM " +
                                    "WHERE ACCOUNT_ID = ? AND " +
                                    "strftime('%Y-%m-%d %H', DATE) = strftime('%Y-%m-%d %H', ?, '+"+i+" hour')",
                            new String[]{date, account_id, date});
                    while (one_data.moveToNext()) {
                        BPM bpm = new BPM();
                        bpm.setSys(one_data.getInt(0));
                        bpm.setDia(one_data.getInt(1));
                        bpm.setPul(one_data.getInt(2));
                        bpm.setDate(one_data.getString(3));
                        bpmList.add(bpm);
                    }
                    one_data.close();
                }
                break;
            case 2: // afternoon
                // Afternoon buckets run for hours 14 through 19 (i < 20), which is six hourly
                // entries.
                for (int i = 14; i < 20; i++) {
                    //14-20
                    // one_data one hour
                    Cursor one_data = db.rawQuery(
                            "SELECT avg(SYS) as SYS, avg(DIA) as DIA, avg(PUL) as PUL, " +
                                    "strftime('%Y/%m/%d %H', ?, +'"+i+" hour'), " +
                                    "strftime('%Y-%m-%d %H', DATE) " +
                                    "FROM BPM " +
                                    "WHERE ACCOUNT_ID = ? AND " +
                                    "strftime('%Y-%m-%d %H', DATE) = strftime('%Y-%m-%d %H', ?, '+"+i+" hour')",
                            new String[]{date, account_id, date});
                    while (one_data.moveToNext()) {
                        BPM bpm = new BPM();
                        bpm.setSys(one_data.getInt(0));
                        bpm.setDia(one_data.getInt(1));
                        bpm.setPul(one_data.getInt(2));
                        bpm.setDate(one_data.getString(3));
                        bpmList.add(bpm);
                    }
                    one_data.close();
                }
                break;
        }
        return bpmList;
    }


    /**
     * All Day 	all records of the day
     * Morning 	records of the day from 6am to 12pm
     * Afternoon 	records of the day from 2pm to 8pm
     *
     * @param date e.g. 2019-07-19
     * @param type  0 = all day, 1 = morning, 2 = afternoon
     * @return
     */
    public List<BPM> getDayHistoryList(String date, int type) {
        Log.d(TAG,"dev0924 getDayHistoryList bpm_time_type="+type);
        // For the all-day case, DATE(DATE) = ? needs date in "yyyy-MM-dd" form. Rows come back
        // newest first, and each full row is mapped by getRecord.
        if(type== 0) {
            List<BPM> bpmList = new ArrayList<>();
            Database db = bpmDao.getDatabase();
            String str = "SELECT *, " +
                    "strftime('%Y-%m-%d %H:%M', DATE) " +
                    "FROM BPM " +
                    "WHERE ACCOUNT_ID = ? AND " +
                    "DATE(DATE) = ? " +
                    "ORDER BY DATE DESC";

            Log.d(TAG, "dev0924 getDayHistoryList str=" + str);

            // raw a day
            Cursor cursor = db.rawQuery(
                    str,
                    new String[]{account_id, date});
            while (cursor.moveToNext()) {
                bpmList.add(getRecord(cursor));
            }
            cursor.close();
            return bpmList;
        } else {
            // For the half-day types, the rows are selected by time window in getDayAMPMList.
            return getDayAMPMList(date,type);
        }
    }

    /**
     * Daily averages of the 7 days up to the given date.
     * @param date
     * @param type  0 = all day, 1 = AM, otherwise PM
     * @return
     */
    public List<BPM> getWeekHistory(String date, int type) {
        // Returns seven daily averages ending on date, oldest first, labelled "yyyy/MM/dd". An
        // entry appears even for an empty day, because each query is an aggregate without GROUP
        // BY.
        List<BPM> bpmList = new ArrayList<>();
        Database db = bpmDao.getDatabase();
        String str="";
        for (int i = 6; i >= 0; i--) {
            if(type==0) {

                str = "SELECT avg(SYS) as SYS, avg(DIA) as DIA, avg(PUL) as PUL, " +
                        "strftime('%Y/%m/%d', ?, '-" + i + " day'), count() AS count_date " +
                        "FROM BPM " +
                        "WHERE ACCOUNT_ID = ? AND " +
                        "DATE(DATE) = strftime('%Y-%m-%d', ?, '-" + i + " day')";

                Log.d(TAG, "dev0924 getWeekHistoryList str=" + str);
                // one_data one day
                Cursor one_data = db.rawQuery(
                        str,
                        new String[]{date, account_id, date});
                while (one_data.moveToNext()) {
                    BPM bpm = new BPM();
                    bpm.setSys(one_data.getInt(0));
                    bpm.setDia(one_data.getInt(1));
                    bpm.setPul(one_data.getInt(2));
                    bpm.setDate(one_data.getString(3));
                    bpmList.add(bpm);
                }
                one_data.close();
            }else{

                // The AM/PM variant adds a literal AM__PM filter. Any type other than 1, including
                // 0 were it passed here, maps to "PM" through returnAMPM.
                str = "SELECT avg(SYS) as SYS, avg(DIA) as DIA, avg(PUL) as PUL, " +
                        "strftime('%Y/%m/%d', ?, '-" + i + " day'), count() AS count_date " +
                        "FROM BPM " +
                        "WHERE ACCOUNT_ID = ? AND " +
                        "AM__PM = '" + returnAMPM(type) + "' AND " +
                        "DATE(DATE) = strftime('%Y-%m-%d', ?, '-" + i + " day')";


                Log.d(TAG, "dev0924 getWeekHistory str= " + str);
                // one_data one day
                Cursor one_data = db.rawQuery(
                        str,
                        new String[]{date, account_id, date});
                while (one_data.moveToNext()) {
                    BPM bpm = new BPM();
                    bpm.setSys(one_data.getInt(0));
                    bpm.setDia(one_data.getInt(1));
                    bpm.setPul(one_data.getInt(2));
                    bpm.setDate(one_data.getString(3));
                    bpmList.add(bpm);
                }
                one_data.close();

            }
        }
        return bpmList;
    }

    //收縮壓: SYS / 舒張壓:DIA / 脈搏:PUL
    /**
     * All Day 	all records of the week
     * Morning 	the AM records of the week
     * Afternoon 	the PM records of the week
     * @param date
     * @param type  0 = all day, 1 = AM, otherwise PM
     * @return
     */
    public List<BPM> getWeekHistoryList(String date, int type) {
        List<BPM> bpmList = new ArrayList<>();
        Database db = bpmDao.getDatabase();
        // Moves the end bound to the start of the next day, so the window covers the whole of
        // date. Example: "2019-07-22" gives "2019-07-23", and rows are taken from "2019-07-16
        // 00:00:00" up to, but not including, "2019-07-23 00:00:00".
        String date_EN = changeDate(date, 1, 1);
        String str = "";
        if(type == 0) {

            // The bounds are compared as text against DATETIME output, so the ordering relies on
            // DATE being stored in a sortable year-first form.
            str = "SELECT *, " +
                    "strftime('%Y/%m/%d %H:%M', DATE) " +
                    "FROM BPM " +
                    "WHERE ACCOUNT_ID = ? AND " +
                    "DATE <  DATETIME(?) AND " +
                    "DATE >= DATETIME(?,'-" + 7 + " days') " +
                    "ORDER BY date DESC";

            Log.d(TAG, "0, dev0924 getWeekHistoryList str = " + str);

            // raw a week
            Cursor cursor = db.rawQuery(
                    str,
                    new String[]{account_id, date_EN, date_EN});
            while (cursor.moveToNext()) {
                bpmList.add(getRecord(cursor));
            }
            cursor.close();
        }else{

            // In the AM/PM branch the lower bound uses >, so a reading stamped exactly at the
            // window start is left out.
            str = "SELECT *, " +
                    "strftime('%Y/%m/%d %H:%M', DATE) " +
                    "FROM BPM " +
                    "WHERE ACCOUNT_ID = ? AND " +
                    "AM__PM = '" + returnAMPM(type) + "' AND " +
                    "DATE <  DATETIME(?) AND " +
                    "DATE > DATETIME(?,'-" + 7 + " days') " +
                    "ORDER BY date DESC";
            Log.d(TAG, "other, dev0924 getWeekHistoryList str = " + str);

            Cursor cursor = db.rawQuery(
                    str,
                    new String[]{account_id, date_EN, date_EN});
            while (cursor.moveToNext()) {
                bpmList.add(getRecord(cursor));

            }
            cursor.close();
        }

        return bpmList;
    }

    /**
     * Daily averages of the 30 days up to the given date.
     *
     * All Day 	all records of 30 days
     * Morning 	the AM records of 30 days
     * Afternoon 	the PM records of 30 days
     * @param date
     * @param type  0 = all day, 1 = AM, otherwise PM
     * @return
     */
    public List<BPM> getMonthHistory(String date, int type) {
        // First asks SQLite how many days separate date from date minus 30 days. getInt truncates
        // the result, so a plain "yyyy-MM-dd" date gives 30, which is then the number of daily
        // buckets.
        List<BPM> bpmList = new ArrayList<>();
        Database db = bpmDao.getDatabase();
        Cursor date_cursor=db.rawQuery("SELECT (julianday(?) - julianday(strftime('%Y-%m-%d', ?, '-30 day'))) AS days ",
                                new String[]{date, date});
        int mycnt=0;
        date_cursor.moveToNext();
        mycnt=date_cursor.getInt(0);
        Log.d(TAG, "0712 SELECT (julianday('"+date+"') - julianday(strftime('%Y-%m-%d', '"+date+"', '-30 day')) AS days ");
        Log.d(TAG, "0712 date_cursor:"+date_cursor.getInt(0) );
        date_cursor.close();
        // The loop runs i from mycnt-1 down to 0, so the list ends on date itself and is ordered
        // oldest first. Example: for "2019-07-22", the first entry is "2019/06/23".
        for (int i = mycnt-1; i >= 0; i--) {
            String str="";
            if(type==0){
                // Each query yields exactly one averaged row, so empty days still produce an
                // entry.
                str="SELECT avg(SYS) as SYS, avg(DIA) as DIA, avg(PUL) as PUL, " +
                        "strftime('%Y/%m/%d', ?, '-"+i+" day'), count() AS count_date " +
                        "FROM BPM " +
                        "WHERE ACCOUNT_ID = ? AND "+
                        "DATE(DATE) = strftime('%Y-%m-%d', ?, '-"+i+" day')";

                // one_data one day
                Cursor one_data = db.rawQuery(
                        str,
                        new String[]{date, account_id, date});
                while (one_data.moveToNext()) {
                    BPM bpm = new BPM();
                    bpm.setSys(one_data.getInt(0));
                    bpm.setDia(one_data.getInt(1));
                    bpm.setPul(one_data.getInt(2));
                    bpm.setDate(one_data.getString(3));
                    bpmList.add(bpm);
                }
                one_data.close();
            }else{

                str = "SELECT avg(SYS) as SYS, avg(DIA) as DIA, avg(PUL) as PUL, " +
                        "strftime('%Y/%m/%d', ?, '-" + i + " day'), count() AS count_date " +
                        "FROM BPM " +
                        "WHERE ACCOUNT_ID = ? AND " +
                        "AM__PM = '" + returnAMPM(type) + "' AND " +
                        "DATE(DATE) = strftime('%Y-%m-%d', ?, '-" + i + " day')";

                // one_data one day
                Cursor one_data = db.rawQuery(
                        str,
                        new String[]{date, account_id, date});
                while (one_data.moveToNext()) {
                    BPM bpm = new BPM();
                    bpm.setSys(one_data.getInt(0));
                    bpm.setDia(one_data.getInt(1));
                    bpm.setPul(one_data.getInt(2));
                    bpm.setDate(one_data.getString(3));
                    bpmList.add(bpm);
                }
                one_data.close();
            }
        }
        Log.w(TAG, "getMonthHistory(), bpmList size: " + bpmList.size());
        return bpmList;
    }

    /**
     * All records of the 30 days up to the given date.
     * @param date
     * @param type  0 = all day, 1 = AM, otherwise PM
     * @return
     */
    public List<BPM> getMonthHistoryList(String date, int type) {
        List<BPM> bpmList = new ArrayList<>();
        Database db = bpmDao.getDatabase();

        // The same day count as in getMonthHistory is computed and then used as the exclusive
        // lower bound of the date range.
        Cursor date_cursor=db.rawQuery("SELECT (julianday(?) - julianday(strftime('%Y-%m-%d', ?, '-30 day'))) AS days ",
                new String[]{date, date});
        int mycnt=0;
        date_cursor.moveToNext();
        mycnt=date_cursor.getInt(0);
        date_cursor.close();


        if(type==0) {

            // Keeps rows whose day is after date minus mycnt days and no later than date. Example:
            // "2019-07-22" covers 2019-06-23 through 2019-07-22, newest first.
            Cursor cursor = db.rawQuery(
                    "SELECT *, " +
                            "strftime('%Y/%m/%d %H:%M', DATE)" +
                            "FROM BPM " +
                            "WHERE ACCOUNT_ID = ? AND " +
                            "DATE(DATE) > strftime('%Y-%m-%d', ?, '-"+mycnt+" day') AND " +
                            "DATE(DATE) <= strftime('%Y-%m-%d', ?, '-0 day')" +
                            "ORDER BY DATE DESC",
                    new String[]{account_id, date, date});
            while (cursor.moveToNext()) {
                bpmList.add(getRecord(cursor));
            }
            cursor.close();

        }else {
            Cursor cursor = db.rawQuery(
                    "SELECT *, " +
                            "strftime('%Y/%m/%d %H:%M', DATE)" +
                            "FROM BPM " +
                            "WHERE ACCOUNT_ID = ? AND " +
                            "AM__PM = '" + returnAMPM(type) + "' AND " +
                            "DATE(DATE) > strftime('%Y-%m-%d', ?, '-"+mycnt+" day') AND " +
                            "DATE(DATE) <= strftime('%Y-%m-%d', ?, '-0 day') " +
                            "ORDER BY DATE DESC",
                    new String[]{account_id, date, date});

            while (cursor.moveToNext()) {
                bpmList.add(getRecord(cursor));
            }
            cursor.close();
        }
        return bpmList;
    }

    //    整年 - 這個月起往前推十二個月
    /**
     * Monthly averages of the 12 months up to the month of the given date.
     *
     * All Day 	all records of 12 months
     * Morning 	the AM records of 12 months
     * Afternoon 	the PM records of 12 months
     * @param date
     * @param type  0 = all day, 1 = AM, otherwise PM
     * @return
     */
    public List<BPM> getYearHistory(String date, int type) {
        List<BPM> bpmList = new ArrayList<>();
        Database db = bpmDao.getDatabase();
        // Anchors the range to the first day of the given month. This keeps the "-i month" steps
        // from landing on a day the month lacks, which SQLite would roll into the following month.
        // Example: "2019-07-22" gives "2019-07-01". The input must contain at least two "-"
        // separated parts.
        String[] str_array=date.split("-");
        String day_1st=str_array[0]+"-"+str_array[1]+"-01";
        String str="";
        String AMPM = "";
        if (type == 0) {
            // Twelve monthly aggregates are built for i from 11 down to 0, oldest first, each
            // labelled "yyyy/MM". Every query yields one row, so the list always has 12 entries.
            for (int i = 11; i >= 0; i--) {
                    str = "SELECT avg(SYS) as SYS, avg(DIA) as DIA, avg(PUL) as PUL, " +
                            "strftime('%Y/%m', ?, '-" + i + " month'), count() AS count_date " +
                            "FROM BPM " +
                            "WHERE ACCOUNT_ID = ? AND " +
                            "strftime('%Y-%m', DATE) = strftime('%Y-%m', ?, '-" + i + " month')";
                    // one_data one month
                    Cursor one_data = db.rawQuery(
                            str,
                            new String[]{day_1st, account_id, day_1st});
                    while (one_data.moveToNext()) {
                        BPM bpm = new BPM();
                        bpm.setSys(one_data.getInt(0));
                        bpm.setDia(one_data.getInt(1));
                        bpm.setPul(one_data.getInt(2));
                        bpm.setDate(one_data.getString(3));
                        bpmList.add(bpm);
                    }
                    one_data.close();

            }
        } else {
            // Type 1 selects "AM" and any other non-zero type selects "PM". This branch omits the
            // count column, but only columns 0 to 3 are read.
            if (type == 1) {
                AMPM = "AM";
            } else { //pm
                AMPM = "PM";
            }

            for (int i = 11; i >= 0; i--) {
                str = "SELECT avg(SYS) as SYS, avg(DIA) as DIA, avg(PUL) as PUL, " +
                        "strftime('%Y/%m', ?, '-" + i + " month') " +
                        "FROM BPM " +
                        "WHERE ACCOUNT_ID = ? AND " +
                        "AM__PM = '" + AMPM + "' AND " +
                        "strftime('%Y-%m', DATE) = strftime('%Y-%m', ?, '-" + i + " month')";
                // one_data one month
                Cursor one_data = db.rawQuery(
                        str,
                        new String[]{day_1st, account_id, day_1st});
                while (one_data.moveToNext()) {
                    BPM bpm = new BPM();
                    bpm.setSys(one_data.getInt(0));
                    bpm.setDia(one_data.getInt(1));
                    bpm.setPul(one_data.getInt(2));
                    bpm.setDate(one_data.getString(3));
                    bpmList.add(bpm);
                }
                one_data.close();
            }

        }
        return bpmList;
    }

    /**
     *
     * All Day 	all records of 12 months
     * Morning 	the AM records of 12 months
     * Afternoon 	the PM records of 12 months
     * @param date
     * @param type  0 = all day, 1 = AM, otherwise PM
     * @return
     */
    public List<BPM> getYearHistoryList(String date, int type) {
        Database db = bpmDao.getDatabase();
        List<BPM> bpmList = new ArrayList<>();
        String[] str_array=date.split("-");
        // Uses the same first-of-month anchor as getYearHistory, so the range spans whole months.
        String day_1st=str_array[0]+"-"+str_array[1]+"-01";
        String str="";
        String AMPM="";
        if(type==0) {
            // The range runs from the first day eleven months back up to, but not including, the
            // first day of the next month. Example: "2019-07-22" covers 2018-08-01 up to
            // 2019-08-01, newest first.
            str = "SELECT *, " +
                    "strftime('%Y/%m/%d %H:%M', DATE)" +
                    "FROM BPM " +
                    "WHERE ACCOUNT_ID = ? AND " +
                    "DATE(DATE) >= strftime('%Y-%m-%d', ?, '-11 month') AND " +
                    "DATE(DATE) < strftime('%Y-%m-%d', ?, '+1 month') " +
                    "ORDER BY DATE DESC";
            Cursor cursor = db.rawQuery(
                    str,
                    new String[]{account_id, day_1st, day_1st});
            while (cursor.moveToNext()) {
                bpmList.add(getRecord(cursor));
            }
            cursor.close();
            return bpmList;
        }else {

            // Same AM/PM choice as getYearHistory; the value is written into the SQL as a literal.
            if (type == 1) {
                AMPM = "AM";
            } else { //Afternoon
                AMPM = "PM";
            }

            str = "SELECT *, " +
                    "strftime('%Y/%m/%d %H:%M', DATE) " +
                    "FROM BPM " +
                    "WHERE ACCOUNT_ID = ? AND " +
                    "AM__PM = '" + AMPM + "' AND " +
                    "DATE(DATE) >= strftime('%Y-%m-%d', ?, '-11 month') AND " +
                    "DATE(DATE) < strftime('%Y-%m-%d', ?, '+1 month') " +
                    "ORDER BY DATE DESC";

            Cursor cursor = db.rawQuery(
                    str,
                    new String[]{account_id, day_1st, day_1st});
            while (cursor.moveToNext()) {
                bpmList.add(getRecord(cursor));
            }
            cursor.close();
            return bpmList;
        }
    }


    /**
     * Updates the note, photo path, recording path and record time of a record.
     */
    public void updateNote(Long bpm_id, String note, String photoPath, String recording_path, String recordTime) {
        // Requires that bpm_id names a stored row, because the loaded entity is modified directly.
        // The four attachment fields are overwritten as a group, so passing null clears a field.
        // The row is then read back again for logging.
        BPM bpm = bpmDao.load(bpm_id);
        bpm.setNote(note);
        bpm.setPhoto_path(photoPath);
        bpm.setRecording_path(recording_path);
        bpm.setRecord_time(recordTime);
        bpmDao.update(bpm);
        Logger.d(bpmDao.load(bpm_id));
    }

    /**
     * Returns at most one Distance, for this account's latest row ordered by DATE, or null when
     * the account has no rows. The day gap is the fractional julianday difference from local now,
     * truncated by getInt, and the date is formatted "yyyy/MM/dd HH:mm".
     */
    public Distance getDistanceMeasureDate() {
        Database db = bpmDao.getDatabase();

        String str = "SELECT julianday(datetime('now', 'localtime'))-julianday(DATE), " +
                "strftime('%Y/%m/%d %H:%M', DATE) " +
                "FROM BPM " +
                "WHERE ACCOUNT_ID = ? ORDER BY date DESC LIMIT 1";

        Cursor cursor = db.rawQuery(
                str,
                new String[]{account_id});
        Distance distance = null;
        while (cursor.moveToNext()) {
            distance = new Distance();
            distance.setDistance_day(cursor.getInt(0));
            distance.setDate(cursor.getString(1));
        }
        cursor.close();

        return distance;
    }

    /**
     * Date of the latest record, or an empty string if there is none.
     */
    public String getLastData() {
        // Orders by the Date property, so "latest" means the greatest stored date string. The
        // method loads every matching row only to read the first one.
        List<BPM> bpmList = bpmDao.queryBuilder()
                .where(BPMDao.Properties.Account_id.eq(account_id))
                .orderDesc(BPMDao.Properties.Date)
                .list();
        if (bpmList.size() != 0)
            return bpmList.get(0).getDate();
        else{
            return "";
        }
    }

    /**
     * Reuses the user number of the first row the query returns. When the account has no rows it
     * produces a new id through AppUtil.produceUserId, which is returned without being stored.
     */
    public String getUserID(){
        List<BPM> bpmList = bpmDao.queryBuilder()
                .where(BPMDao.Properties.Account_id.eq(account_id))
                .list();
        if(bpmList.size() == 0){
            String id = AppUtil.produceUserId();
            return id;
        }else{
            return bpmList.get(0).getUserNumber();
        }
    }

    /**
     * Deletes this account's rows one at a time through the DAO. Other accounts' readings are left
     * in place.
     */
    public void deleteALLBPMDATA(){
        List<BPM> bpmList =  bpmDao.queryBuilder()
                .where(BPMDao.Properties.Account_id.eq(account_id))
                .list();
        if(bpmList.size() > 0){
            for(int i = 0; i < bpmList.size(); i++){
                bpmDao.delete(bpmList.get(i));
            }
        }
    }

    /**
     * Picks the row with the greatest Date, unlike getAllLastRecordBPM, which picks the greatest
     * id. It returns null when the account has no rows.
     */
    public BPM getLastRecordBPM() {
        List<BPM> bpmList = bpmDao.queryBuilder()
                .where(BPMDao.Properties.Account_id.eq(account_id))
                .orderDesc(BPMDao.Properties.Date)
                .list();
        if (bpmList.size() > 0)
            return bpmList.get(0);
        return null;
    }

    /**
     * Returns the account's highest id, or 0 when there are none. insertBPM adds its offset to
     * this value to form the next id.
     */
    public long getAllLastRecordBPM() {
        List<BPM> bpmList = bpmDao.queryBuilder()
                .where(BPMDao.Properties.Account_id.eq(account_id))
                .orderDesc(BPMDao.Properties.Id)
                .list();
        if (bpmList.size() > 0)
            return bpmList.get(0).getId();
        return 0L;
    }

    public List<BPM> getAllBPMData(){
        List<BPM> bpmList = bpmDao.queryBuilder()
                .where(BPMDao.Properties.Account_id.eq(account_id))
                .list();
        return bpmList;
    }

    /**
     * Returns true when no row of this account has exactly this date string. Because the match is
     * an exact text comparison, a differently formatted but equal time still counts as new.
     */
    public boolean compareDate(String date){
        List<BPM> list = bpmDao.queryBuilder()
                .where(BPMDao.Properties.Account_id.eq(account_id))
                .where(BPMDao.Properties.Date.eq(date))
                .list();
        Log.i(TAG, "compareDate: " + list.size());
        if (list.size() == 0)
            return true;
        else
            return false;
    }

    /**
     * Reads columns by name, so it works on any "SELECT *" cursor even when extra computed columns
     * follow. The AM__PM column is not copied, and DATE keeps its stored form rather than the
     * formatted extra column.
     */
    private BPM getRecord(Cursor cursor) {
        BPM bpm = new BPM();
        bpm.setId(cursor.getLong(cursor.getColumnIndex("_id")));
        bpm.setUserNumber(cursor.getString(cursor.getColumnIndex("USER_NUMBER")));
        bpm.setAccount_id(cursor.getString(cursor.getColumnIndex("ACCOUNT_ID")));
        bpm.setSys(cursor.getInt(cursor.getColumnIndex("SYS")));
        bpm.setDia(cursor.getInt(cursor.getColumnIndex("DIA")));
        bpm.setPul(cursor.getInt(cursor.getColumnIndex("PUL")));
        bpm.setDate(cursor.getString(cursor.getColumnIndex("DATE")));
        bpm.setAfib(cursor.getInt(cursor.getColumnIndex("AFIB")));
        bpm.setPad(cursor.getInt(cursor.getColumnIndex("PAD")));
        bpm.setMan(cursor.getInt(cursor.getColumnIndex("MAN")));
        bpm.setCuffokr(cursor.getInt(cursor.getColumnIndex("CUFFOKR")));
        bpm.setPhoto_path(cursor.getString(cursor.getColumnIndex("PHOTO_PATH")));
        bpm.setNote(cursor.getString(cursor.getColumnIndex("NOTE")));
        bpm.setRecording_path(cursor.getString(cursor.getColumnIndex("RECORDING_PATH")));
        bpm.setRecord_time(cursor.getString(cursor.getColumnIndex("RECORD_TIME")));
        return bpm;
    }

    public List<BPM> getDayAMPMList(String str_date, int AMorPM) {
        // Compares "yyyy-MM-dd HH:mm" strings over a half-open window, so str_date must be a plain
        // "yyyy-MM-dd". Example: "2019-07-19" with AMorPM 1 selects ["2019-07-19 06:00",
        // "2019-07-19 12:00"). Any other value selects 14:00 to 20:00.
        List<BPM> bpmList = new ArrayList<>();
        // AMorPM: 1 = morning (6:00-12:00), otherwise afternoon (14:00-20:00)
        Database db = bpmDao.getDatabase();
        String str = "";
        Cursor cursor;
        if (AMorPM == 1) {
            str = "SELECT *, " +
                    "strftime('%Y/%m/%d', DATE) " +
                    "FROM BPM " +
                    "WHERE ACCOUNT_ID = ? AND " +
                    "strftime('%Y-%m-%d %H:%M', DATE) >= ? AND " +
                    "strftime('%Y-%m-%d %H:%M', DATE) < ? " +
                    "ORDER BY DATE DESC";
            cursor = db.rawQuery(
                    str,
                    new String[]{account_id, str_date + " 06:00", str_date + " 12:00"});
            while (cursor.moveToNext()) {
                bpmList.add(getRecord(cursor));
            }
        }
        else {//AFTERNOON
            str = "SELECT *, " +
                    "strftime('%Y/%m/%d', DATE) " +
                    "FROM BPM " +
                    "WHERE ACCOUNT_ID = ? AND " +
                    "strftime('%Y-%m-%d %H:%M', date) >= ? AND " +
                    "strftime('%Y-%m-%d %H:%M', date) <  ? " +
                    "ORDER BY DATE DESC";
            cursor = db.rawQuery(
                    str,
                    new String[]{account_id, str_date + " 14:00", str_date + " 20:00"});
            while (cursor.moveToNext()) {
                bpmList.add(getRecord(cursor));
            }
        }
        // One close covers both branches, since exactly one cursor was opened.
        cursor.close();
        Log.w(TAG, "getDayAMPMList(), bpmList size: " + bpmList.size());
        return bpmList;
    }

    // "yyyy/MM/dd HH:mm" -> "yyyy-MM-dd HH:00" with the hour raised by one
    private String getDateFormat(String date) {

        // Turns a "yyyy/MM/dd HH:mm" stamp into "yyyy-MM-dd HH:00" with the hour raised by one.
        // Example: "2019/07/22 11:15" becomes "2019-07-22 12:00". Input with no space, or with
        // fewer than three "/" parts, is returned unchanged.
        Log.d(TAG,"dev dateformat="+date);
        String[] str_array=date.split(" ");
        if(str_array.length<2){
            return date;
        }


        String TimeDate=str_array[1];
        String[] str_array2=str_array[0].split("/");
        if(str_array2.length<3){
            return date;
        }
        String[] str_array3=TimeDate.split(":");
        if(str_array2.length<2){
            return date;
        }
        // Only the hour part is parsed, so the minutes are dropped and the result sits on the
        // hour. The result is zero-padded to two digits.
        int mT=(Integer.valueOf(str_array3[0])+1);
        return str_array2[0]+"-"+str_array2[1]+"-"+str_array2[2]+" "+String.format("%02d",mT)+":00";
    }

    /**
     * Maps type 1 to "AM" and every other value to "PM". Callers use it only after handling type 0
     * separately.
     */
    private String returnAMPM(int type){
        if(type==1)
            return "AM";
        else
            return "PM";
    }
}
