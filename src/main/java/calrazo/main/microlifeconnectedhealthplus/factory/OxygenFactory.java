/*
 * Stores and queries SPO2 readings for one account through the greenDAO SPO2Dao obtained from
 * ServiceFactory's DBService. Summary methods run raw SQLite on the DAO's database, one aggregate
 * query per hour, day or month slot, while the matching list methods return the raw rows of the
 * same window, mapped by getRecord. A static showRecordDate, shared by every instance, is seeded
 * by InitRecordDate from the newest reading and moved by chRecordDate or setRecordDate. Inserts
 * take the new id from the table-wide highest id or from the caller, and one overload updates
 * instead when the id already exists for the account.
 */
package calrazo.main.microlifeconnectedhealthplus.factory;

import android.database.Cursor;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import calrazo.main.microlifeconnectedhealthplus.DBService;
import calrazo.main.microlifeconnectedhealthplus.Util.TimeUtils;
import calrazo.main.microlifeconnectedhealthplus.model.Distance;
import calrazo.main.microlifeconnectedhealthplus.model.SPO2;
import calrazo.main.microlifeconnectedhealthplus.model.SPO2Dao;

import org.greenrobot.greendao.database.Database;

public class OxygenFactory {
    private static final String TAG = "OxygenFactory";

    /**
     * Static, so every instance and every account share one shown date; it starts as today's date
     * when the class loads and may later carry a time, since InitRecordDate stores a yyyy-MM-dd
     * HH:00 value.
     */
    private static String showRecordDate =  TimeUtils.getCurrentDate();
    /**
     * Scopes every query, insert and delete; insertSPO2 also tests its prefix, so it must not be
     * null.
     */
    private String account_id;
    private SPO2Dao spo2Dao;
    private DBService dbService;

    /**
     * Only looks up the DAO; no database query runs until a method is called.
     */
    public OxygenFactory(String account_id){
        dbService = ServiceFactory.getDbService();
        spo2Dao = dbService.getSPO2Dao();
        this.account_id = account_id;
    }

    public SPO2Dao getSPO2Dao(){
        return this.spo2Dao;
    }

    // Shift the shown record date: positions 1-3 by days, position 4 by years; never later than today
    public void chRecordDate(int position_id,int amount){
        Calendar calendar=Calendar.getInstance();
        SimpleDateFormat dateFormat= new SimpleDateFormat("yyyy-MM-dd");
        String newDate;
        Date s_date =new Date();
        // A yyyy-MM-dd pattern reads just the date prefix, so a shown value of 2017-05-25 13:00
        // becomes that day at midnight and the time is dropped from the result; if parsing fails
        // the calendar stays at the current moment.
        try {
            s_date = dateFormat.parse(showRecordDate);
            calendar.setTime(s_date);
        } catch (Exception e) {

        }
        // Any other position_id leaves the date unshifted, so the call only reformats and limits
        // it.
        if (position_id == 1||position_id == 2||position_id == 3){
            calendar.add(Calendar.DATE,amount);
        }
        else if (position_id == 4){
            calendar.add(Calendar.YEAR,amount);
        }
        newDate = dateFormat.format(calendar.getTime());
        Log.d(TAG, "Rowan chRecordDate last date："+TimeUtils.getCurrentDate()+" newdate:"+newDate);
        // newDate is kept unless compareDate returns -1, in which case today is stored. Example:
        // 2017-05-25 with position 4 and amount -1 becomes 2016-05-25.
        if (TimeUtils.compareDate(TimeUtils.getCurrentDate(),newDate,"yyyy-MM-dd") != -1){
            showRecordDate = newDate;
        }else {
            showRecordDate = TimeUtils.getCurrentDate();
        }
        Log.d(TAG, "0626 showRecordDate="+showRecordDate);
    }

    /**
     * Returns a shifted copy without touching showRecordDate and without the today limit; unlike
     * chRecordDate, position 3 moves by months here, and adding a month to the 31st lands on the
     * last day of a shorter month, as Calendar does. Unparseable input starts from the current
     * date.
     */
    public String changeDate (String chdate,int position_id,int amount) {
        Calendar calendar=Calendar.getInstance();
        SimpleDateFormat dateFormat= new SimpleDateFormat("yyyy-MM-dd");
        Date s_date =new Date();
        String newDate;
        try {
            s_date = dateFormat.parse(chdate);
            calendar.setTime(s_date);
        } catch (Exception e) {

        }
        if (position_id == 1||position_id == 2){ //日
            calendar.add(Calendar.DATE,amount);
        }
        else if (position_id == 3){ //月
            calendar.add(Calendar.MONTH,amount);
        }

        else if (position_id == 4){  //年
            calendar.add(Calendar.YEAR,amount);
        }
        return dateFormat.format(calendar.getTime());
    }

    public void setRecordDate(String rdate) {
        showRecordDate = rdate;
    }

    public String getRecordDate() {
        return showRecordDate;
    }

    /**
     * Example: 2017-05-25 13:00 yields 2017-05-25, while a value with no space is returned whole.
     */
    public String getRecordDateDay() {
        String day;
        String rdate = getRecordDate();
        String [] sday = rdate.split(" "); //空格分割
        if (sday.length >= 2){
            day = sday[0];  //取空格前面為要顯示的日期
        }else {
            day = rdate;
        }
        return day;
    }

    /**
     * Same split as getRecordDateDay, applied to the caller's string instead of showRecordDate.
     */
    public String getDateDay(String rdate) {
        String day;
        String [] sday = rdate.split(" "); //空格分割
        if (sday.length >= 2){
            day = sday[0];  //取空格前面為要顯示的日期
        }else {
            day = rdate;
        }
        return day;
    }

    public void InitRecordDate(){ //取得最新紀錄日期，要顯示的日期
        Distance distance = getDistanceMeasureDate();
        // A null result means the account has no readings; otherwise the newest reading's
        // slash-formatted date goes through getDateFormat, so the shown date carries an HH:00
        // time.
        if (distance != null) {
            showRecordDate = getDateFormat(distance.getDate());
        } else {
            showRecordDate = TimeUtils.getCurrentDate();
        }
        Log.d(TAG, "0625 InitRecordDate="+showRecordDate);
    }

    // 測量資料最近的日期
    public Distance getDistanceMeasureDate() {
        Distance distance = null;

        Database db = spo2Dao.getDatabase();
        String sqlHistory;

        // The gap is local now minus the stored DATE as fractional days, and getInt truncates it,
        // so 2.7 days is stored as 2. The second column uses slashes and minutes, the form
        // getDateFormat splits on.
        sqlHistory = "SELECT julianday(datetime('now', 'localtime'))-julianday(DATE)," + //現在時間與資料時間相差的天數
                " strftime('%Y/%m/%d %H:%M', DATE)" +
                " FROM SPO2 WHERE ACCOUNT_ID = ?" +
                " ORDER BY date DESC LIMIT 1";

        Cursor cursor = db.rawQuery(sqlHistory, new String[]{String.valueOf(account_id)});
        // LIMIT 1 lets this loop run at most once; with no rows the method returns null.
        while (cursor.moveToNext()){
            distance = new Distance();
            distance.setDistance_day(cursor.getInt(0));
            distance.setDate(cursor.getString(1)); //日期時間
        }
        cursor.close();
        return distance;
    }

    // 格式化字串 2017/05/25 12:22 成 2017-05-25 13:00, 小時+1
    private String getDateFormat (String myHistory) {
        String format;

        Log.d(TAG, "lena dateformat=" + myHistory);
        String [] datas = myHistory.split(" "); //空格分為前後半段
        // Input without a space, or without three slash-separated date parts, comes back
        // unchanged.
        if (datas.length < 2){
            format = myHistory;
        } else {
            String [] gdatas = datas[0].split("/"); //  /分割
            if (gdatas.length < 3){
                format = myHistory;
            } else {
                String [] vdatas = datas[1].split(":");  // :分割
                if (gdatas.length < 2){
                    format = myHistory;
                } else {
                    // Minutes are discarded and the hour raised by one; a non-numeric hour makes
                    // Integer.valueOf throw NumberFormatException.
                    int hour = Integer.valueOf(vdatas[0]);
                    hour ++; //多加一個小時
                    format = gdatas[0] + "-" + gdatas[1] + "-" + gdatas[2] + " " + String.format("%02d", hour)+":00";
                }
            }
        }

        return format;
    }

    /**
     * Loads every reading of the account ordered by DATE, newest first, and keeps only the first;
     * null when the account has none.
     */
    public SPO2 getLastRecordSPO2() {

        List<SPO2> spo2List = spo2Dao.queryBuilder()
                .where(SPO2Dao.Properties.Account_id.eq(this.account_id))
                .orderDesc(SPO2Dao.Properties.Date)
                .list();

        if(spo2List.size()>0)
            return spo2List.get(0);
        else
        return  null;
    }
    /**
     * Highest Id in the table, of any account, or 0 when it has no rows; the primary key is
     * shared by all accounts.
     */
    public long getAllLastRecordSPO2() {

        List<SPO2> spo2List = spo2Dao.queryBuilder()
                .orderDesc(SPO2Dao.Properties.Id)
                .limit(1)
                .list();

        if(spo2List.size()>0)
            return spo2List.get(0).getId();
        else
            return 0;
    }

    /**
     * Empty string rather than null when the account has no readings.
     */
    public String getLastData() {
        String lastDate = "";
        SPO2 spo2 = getLastRecordSPO2();
        if (spo2 != null) {
            lastDate = spo2.getDate();
        }

        return lastDate;
    }

    public long insertSPO2(String avgSPO2, String avgPlus, String avgPI, float aSpo2, float aPlus, float aPI, long MeasuringTime, String date) {
        // 帳號以 "-1" 開頭時，新 id 從最後一筆 id 加 1000001 起算
        boolean isNew = false;
        long nonCHid = 1;
        if(this.account_id.startsWith("-1")){
            isNew = true;
        }
        if(isNew)
            nonCHid=1000001;

        // Example: a table-wide highest id of 42 gives 43, or 1000043 for an account starting with
        // -1; on an empty table the ids are 1 and 1000001. As the base is the maximum over all
        // accounts, the new id exceeds every existing one.
        long $id = getAllLastRecordSPO2() + nonCHid;
        // The four trailing nulls leave photo path, note, recording path and record time unset.
        SPO2 spo2 = new SPO2($id, this.account_id, avgSPO2, avgPlus, avgPI, aSpo2,
                aPlus, aPI, MeasuringTime, date,null,null,null,null);
        return spo2Dao.insert(spo2);
    }

    /**
     * The caller's value becomes the id and is inserted as is, with no existence check, unlike the
     * overload below.
     */
    public long insertSPO2(long timeStamp, String avgSPO2, String avgPlus, String avgPI, float aSpo2, float aPlus, float aPI,long measuring_time ,String date){
        SPO2 spo2 = new SPO2(timeStamp, this.account_id,  avgSPO2, avgPlus,avgPI,aSpo2,aPlus,aPI,measuring_time, date,null,null,null,null);
        return spo2Dao.insert(spo2);
    }

    // 依 id 是否已存在決定新增或更新
    public long insertSPO2(long timeStamp, String avgSPO2, String avgPlus, String avgPI, float aSpo2, float aPlus, float aPI,long measuring_time ,String date,
    String photo_path,
    String note,String   recording_path,String record_time) {
        SPO2 spo2 = new SPO2(timeStamp, this.account_id,  avgSPO2,  avgPlus, avgPI,
                aSpo2,  aPlus,
                aPI,  measuring_time,  date,
                photo_path,
                note,  recording_path,  record_time);
        // checkingSPO2 is true when this account has no row with this id, so the row is inserted
        // and insert's result returned; otherwise the stored row is overwritten in full, nulls
        // included, and the id itself is returned.
        if (checkingSPO2(timeStamp)) {
            return spo2Dao.insert(spo2);
        }else {
            spo2Dao.update(spo2);
            return  timeStamp;
        }
    }

    /**
     * True means absent: no row matches both this account and the id.
     */
    public Boolean checkingSPO2(long id) {
        List<SPO2> spo2List = spo2Dao.queryBuilder()
                .where(SPO2Dao.Properties.Account_id.eq(this.account_id))
                .where(SPO2Dao.Properties.Id.eq(id))
                .list();
        if(spo2List.size()==0)
            return true;
        else
            return false;
    }

    /**
     * Reads columns by name, so it fits the SELECT * queries below and ignores their extra
     * strftime column; every named column must be in the result.
     */
    private SPO2 getRecord(Cursor cursor) {
        SPO2 spo2 = new SPO2();
        spo2.setId(cursor.getLong(cursor.getColumnIndex("_id")));
        spo2.setAccount_id(cursor.getString(cursor.getColumnIndex("ACCOUNT_ID")));
        spo2.setSpo(cursor.getString(cursor.getColumnIndex("SPO")));
        spo2.setPlus(cursor.getString(cursor.getColumnIndex("PLUS")));
        spo2.setPi(cursor.getString(cursor.getColumnIndex("PI")));
        spo2.setAvgSpo(cursor.getFloat(cursor.getColumnIndex("AVG_SPO")));
        spo2.setAvgPlus(cursor.getFloat(cursor.getColumnIndex("AVG_PLUS")));
        spo2.setAvgPi(cursor.getFloat(cursor.getColumnIndex("AVG_PI")));
        spo2.setMeasuringTime(cursor.getLong(cursor.getColumnIndex("MEASURING_TIME")));
        spo2.setDate(cursor.getString(cursor.getColumnIndex("DATE")));
        spo2.setPhoto_path(cursor.getString(cursor.getColumnIndex("PHOTO_PATH")));
        spo2.setNote(cursor.getString(cursor.getColumnIndex("NOTE")));

        spo2.setRecording_path(cursor.getString(cursor.getColumnIndex("RECORDING_PATH")));
        spo2.setRecord_time(cursor.getString(cursor.getColumnIndex("RECORD_TIME")));
        return spo2;
    }

    // 最近 position_id 天內（含今天）的紀錄
    public List<SPO2> getLastList(int position_id) {
        List<SPO2> list = new ArrayList<>();

        Database db = spo2Dao.getDatabase();
        String sql;

        // Example: position_id 7 gives '-6 day', so the window is the six previous local days plus
        // today; position_id 1 keeps only today.
        sql = "SELECT *, strftime('%Y/%m/%d %H:%M', DATE)" +
                "FROM SPO2 " +
                "WHERE ACCOUNT_ID = ? " +
                "AND DATE(DATE) >= strftime('%Y-%m-%d', 'now', 'localtime', '-" + (position_id - 1) + " day') " +
                "AND DATE(DATE) <= strftime('%Y-%m-%d', 'now', 'localtime', '-0 day')" +
                "ORDER BY DATE DESC";//日期由新到舊

        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(this.account_id)});
        while (cursor.moveToNext()) {
            SPO2 spo2 = getRecord(cursor);
            list.add(spo2);
        }

        cursor.close();

        return list;
    }

    /**
     * Every reading of the account, in whatever order the DAO returns them.
     */
    public List<SPO2> getAllSPO2Data(){
        return spo2Dao.queryBuilder()
                .where(SPO2Dao.Properties.Account_id.eq(this.account_id))
                .list();
    }


    // 日紀錄：24 個小時的每小時平均

    public List<SPO2> getDayHistory(String myHistory) {
        List<SPO2> list = new ArrayList<>();

        Database db = spo2Dao.getDatabase();
        String sqlHistory;
        Cursor cursor;

        // One query per hour slot, from the time in myHistory plus 0 to 23 hours. An aggregate
        // with no GROUP BY always returns one row, so the list always has 24 entries, and an hour
        // without readings gives NULL averages that getFloat reads as 0.
        for(int i = 0; i < 24; i++){
            sqlHistory = "SELECT " +
                    "avg(AVG_SPO) as AVG_SPO, " +
                    "avg(AVG_PLUS) as AVG_PLUS, " +
                    "avg(AVG_PI) as AVG_PI, " +
                    "strftime('%Y/%m/%d %H', ?, '+" + i + " hour')," +
                    " strftime('%Y-%m-%d %H', DATE)" +
                    " FROM SPO2" +
                    " WHERE ACCOUNT_ID = ?" +
                    " AND strftime('%Y-%m-%d %H', DATE) = strftime('%Y-%m-%d %H', ?, '+" + i + " hour')";//同一小時時段

            // myHistory fills both the label and the hour filter; for example 2017-05-25 with i of
            // 13 selects and labels slot 2017/05/25 13. The fifth column is never read.
            cursor = db.rawQuery(sqlHistory, new String[]{String.valueOf(myHistory), String.valueOf(this.account_id), String.valueOf(myHistory)});
            while (cursor.moveToNext()) {
                SPO2 spo2 = new SPO2();
                spo2.setAvgSpo(cursor.getFloat(0));
                spo2.setAvgPlus(cursor.getFloat(1));
                spo2.setAvgPi(cursor.getFloat(2));
                spo2.setDate(cursor.getString(3));
                list.add(spo2);
            }

            cursor.close();
        }
        return list;
    }

    /**
     * myHistory must be a bare yyyy-MM-dd value, since DATE(DATE) yields that text and is compared
     * by equality; a value such as 2017-05-25 13:00 matches no row.
     */
    public List<SPO2> getDayHistoryList(String myHistory) {
        List<SPO2> list = new ArrayList<>();

        Database db = spo2Dao.getDatabase();
        String sqlHistory;

        sqlHistory = "SELECT *, " +
                "strftime('%Y-%m-%d %H:%M', DATE) "+
                "FROM SPO2 " +
                "WHERE ACCOUNT_ID = ? " +
                "AND DATE(DATE) = ? " + //查詢當日
                "ORDER BY DATE DESC";//依日期時間排序

        Cursor cursor = db.rawQuery(sqlHistory, new String[]{String.valueOf(this.account_id), String.valueOf(myHistory)});
        while (cursor.moveToNext()) {
            SPO2 spo2 = getRecord(cursor);
            list.add(spo2);
        }
        cursor.close();
        Log.d(TAG, "getDayHistoryList: " + list.size());
        return list;
    }
    //一周的日平均

    public List<SPO2> getWeekHistory(String myHistory) {
        List<SPO2> list = new ArrayList<>();

        Database db = spo2Dao.getDatabase();
        String sqlHistory;
        Cursor cursor;

        // 7 days average value
        for (int i = 6; i >= 0; i--) {
            // Counting i down from 6 to 0 lists the oldest day first and ends on myHistory's own
            // day, giving seven entries, with zero averages for days without readings; count_date
            // is not read.
            sqlHistory = "SELECT " +
                    "avg(AVG_SPO) as AVG_SPO, " +
                    "avg(AVG_PLUS) as AVG_PLUS, " +
                    "avg(AVG_PI) as AVG_PI, " +
                    "strftime('%Y/%m/%d', ?, '-" + i + " day'), count() AS count_date " + //查詢日期減去幾天
                    "FROM SPO2 " +
                    "WHERE ACCOUNT_ID = ? " +
                    "AND DATE(DATE) = strftime('%Y-%m-%d', ?, '-" + i + " day')";//當日的平均

            cursor = db.rawQuery(sqlHistory, new String[]{String.valueOf(myHistory), String.valueOf(this.account_id), String.valueOf(myHistory)});
            while (cursor.moveToNext()) {
                SPO2 spo2 = new SPO2();
                spo2.setAvgSpo(cursor.getFloat(0));
                spo2.setAvgPlus(cursor.getFloat(1));
                spo2.setAvgPi(cursor.getFloat(2));
                spo2.setDate(cursor.getString(3));
                list.add(spo2);
            }

            cursor.close();
        }
        return list;
    }

    public List<SPO2> getWeekHistoryList(String myHistory) {
        List<SPO2> list = new ArrayList<>();

        Database db = spo2Dao.getDatabase();
        String sqlHistory;

        // Moving to the next day gives an exclusive upper bound: 2017-05-25 becomes 2017-05-26, so
        // rows from 2017-05-19 00:00 up to but not including 2017-05-26 00:00 are kept, the same
        // seven days getWeekHistory covers.
        myHistory = changeDate(myHistory,1,1) ;

        sqlHistory = "SELECT *, strftime('%Y/%m/%d %H:%M', DATE) " +
                "FROM SPO2 " +
                "WHERE ACCOUNT_ID = ? " +
                "AND DATE < " + " DATETIME(?)" +
                "AND DATE >= " + " DATETIME(?,'-" + 7 + " days')" +//查詢日之前的 7 天
                "ORDER BY date DESC";

        Cursor cursor = db.rawQuery(sqlHistory, new String[]{String.valueOf(this.account_id), String.valueOf(myHistory), String.valueOf(myHistory)});
        while (cursor.moveToNext()) {
            SPO2 spo2 = getRecord(cursor);
            list.add(spo2);
        }

        cursor.close();

        return list;
    }

    //一个月的日平均
    public List<SPO2> getMonthHistory(String myHistory) {
        List<SPO2> list = new ArrayList<>();

        Database db = spo2Dao.getDatabase();
        String sqlHistory;
        Cursor cursor;
        int period_month;

        //只算剩幾天
        sqlHistory = "SELECT (julianday(?) - julianday(strftime('%Y-%m-%d', ?, '-30 day'))) AS days ";
        cursor = db.rawQuery(sqlHistory, new String[]{String.valueOf(myHistory), String.valueOf(myHistory)});
        // The day-count query has no FROM clause and returns one row, so this body runs once.
        while (cursor.moveToNext()){
            period_month = cursor.getInt(0); //天數距

            // single day's average value
            for (int i = period_month - 1; i >= 0; i--) {
                // i from period_month - 1 down to 0 gives 30 daily slots, oldest first and ending
                // on myHistory's day, each with exactly one row, zeroed when the day has no
                // readings.
                sqlHistory = "SELECT " +
                        "avg(AVG_SPO) as AVG_SPO, " +
                        "avg(AVG_PLUS) as AVG_PLUS, " +
                        "avg(AVG_PI) as AVG_PI, " +
                        "strftime('%Y/%m/%d', ?, '-" + i + " day'), count() AS count_date " + //平均 查詢日期減去幾天
                        "FROM SPO2 " +
                        "WHERE ACCOUNT_ID = ? " +
                        "AND DATE(DATE) = strftime('%Y-%m-%d', ?, '-" + i + " day')";

                Cursor cursorMonthDay = db.rawQuery(sqlHistory, new String[]{String.valueOf(myHistory), String.valueOf(this.account_id), String.valueOf(myHistory)});
                while (cursorMonthDay.moveToNext()) {
                    SPO2 spo2 = new SPO2();
                    spo2.setAvgSpo(cursorMonthDay.getFloat(0));
                    spo2.setAvgPlus(cursorMonthDay.getFloat(1));
                    spo2.setAvgPi(cursorMonthDay.getFloat(2));
                    spo2.setDate(cursorMonthDay.getString(3));
                    list.add(spo2);
                }

                cursorMonthDay.close();
            }
        }
        cursor.close();

        return list;
    }

    public List<SPO2> getMonthHistoryList(String myHistory) {
        List<SPO2> list = new ArrayList<>();
        int period_month;
        Database db = spo2Dao.getDatabase();
        String sqlHistory;

        sqlHistory = "SELECT (julianday(?) - julianday(strftime('%Y-%m-%d', ?, '-30 day'))) AS days ";
        Cursor cursor = db.rawQuery(sqlHistory, new String[]{String.valueOf(myHistory), String.valueOf(myHistory)});
        while (cursor.moveToNext()){
            period_month = cursor.getInt(0); //天數距
            // Strictly after the day 30 days back and up to myHistory's day: for 2017-05-25 that
            // keeps 2017-04-26 through 2017-05-25, matching getMonthHistory's 30 slots.
            sqlHistory = "SELECT *, strftime('%Y/%m/%d %H:%M', DATE)"+
                    "FROM SPO2 " +
                    "WHERE ACCOUNT_ID = ? " +
                    "AND DATE(DATE) > strftime('%Y-%m-%d', ?, '-" + period_month + " day') " +
                    "AND DATE(DATE) <= strftime('%Y-%m-%d', ?, '-0 day')" +
                    "ORDER BY DATE DESC";//日期由新到舊

            Cursor cursorMonth = db.rawQuery(sqlHistory, new String[]{String.valueOf(this.account_id), String.valueOf(myHistory), String.valueOf(myHistory)});

            while (cursorMonth.moveToNext()) {
                SPO2 spo2 = getRecord(cursorMonth);
                list.add(spo2);
            }
            cursorMonth.close();
        }
        cursor.close();
        return list;
    }

    //一年的月平均
    public List<SPO2> getYearHistory(String myHistory) {
        List<SPO2> list = new ArrayList<>();

        Database db = spo2Dao.getDatabase();
        String sqlHistory;
        Cursor cursor;
        String s_month;

        // 取年與月，組成該月 1 日
        String[] m_date = myHistory.split("-");
        // Anchoring on day 01 keeps the month offsets below from spilling into the next month,
        // which SQLite does when the day is missing from the target month. myHistory needs at
        // least two '-' separated parts, or m_date[1] throws.
        s_month = m_date[0] + "-" + m_date[1] + "-01";

        // 12 个月分 average value
        for (int i = 11; i >= 0; i--) {
            // i from 11 down to 0 gives twelve yyyy/MM slots, oldest first, ending with
            // myHistory's month: 2017-05-25 gives 2016/06 through 2017/05. A month without
            // readings still yields a row with zero averages.
            sqlHistory = "SELECT " +
                    "avg(AVG_SPO) as AVG_SPO, " +
                    "avg(AVG_PLUS) as AVG_PLUS, " +
                    "avg(AVG_PI) as AVG_PI, " +
                    "strftime('%Y/%m', ?, '-" + i + " month'), count() AS count_date " + //平均 查詢月份減去幾個月
                    "FROM SPO2 " +
                    "WHERE ACCOUNT_ID = ? " +
                    "AND strftime('%Y-%m', DATE) = strftime('%Y-%m', ?, '-" + i + " month')";

            cursor = db.rawQuery(sqlHistory, new String[]{s_month, String.valueOf(this.account_id), s_month});
            while (cursor.moveToNext()) {
                SPO2 spo2 = new SPO2();
                spo2.setAvgSpo(cursor.getFloat(0));
                spo2.setAvgPlus(cursor.getFloat(1));
                spo2.setAvgPi(cursor.getFloat(2));
                spo2.setDate(cursor.getString(3));
                list.add(spo2);
            }

            cursor.close();
        }
        return list;
    }

    public List<SPO2> getYearHistoryList(String myHistory) {
        List<SPO2> list = new ArrayList<>();
        String s_month;

        Database db = spo2Dao.getDatabase();
        String sqlHistory;

        String[] m_date = myHistory.split("-");
        s_month = m_date[0] + "-" + m_date[1] + "-01";

        // Covers the same twelve months as getYearHistory: from the 1st eleven months back up to
        // but not including the 1st of the next month, so 2017-05-25 keeps 2016-06-01 through
        // 2017-05-31.
        sqlHistory = "SELECT *, strftime('%Y/%m/%d %H:%M', DATE)"+
                "FROM SPO2 " +
                "WHERE ACCOUNT_ID = ? " +
                "AND DATE(DATE) >= strftime('%Y-%m-%d', ?, '-11 month') " +
                "AND DATE(DATE) < strftime('%Y-%m-%d', ?, '+1 month')" +
                "ORDER BY DATE DESC";//日期由新到舊

        Cursor cursor = db.rawQuery(sqlHistory, new String[]{String.valueOf(this.account_id), s_month, s_month});
        while (cursor.moveToNext()) {
            SPO2 spo2 = getRecord(cursor);
            list.add(spo2);
        }

        cursor.close();

        return list;
    }


    /**
     * Replaces all four note fields of the reading with this id, whatever its account, passing
     * nulls through as given; the row must exist, since load returns null for an unknown id.
     */
    public void updateNote(Long spo2_id, String note, String photo_path,
                           String recording_path,String record_time) {
        SPO2 spo2_load = spo2Dao.load(spo2_id);
        spo2_load.setNote(note);
        spo2_load.setPhoto_path(photo_path);
        spo2_load.setRecording_path(recording_path);
        spo2_load.setRecord_time(record_time);
        spo2Dao.update(spo2_load);
    }


    public  void  deleteALLSPO2DATA() {
        //刪除此帳號所有資料
        List<SPO2> dbdatalist = spo2Dao.queryBuilder()
                .where(SPO2Dao.Properties.Account_id.eq(this.account_id))
                .list();
        if (dbdatalist.size() > 0) {
            // Each reading gets its own delete call; with no readings nothing is deleted.
            for (int i = 0; i < dbdatalist.size(); i++) {
                SPO2 dbdata = dbdatalist.get(i);
                spo2Dao.delete(dbdata);

            }
        }
    }
}
