/*
 * Stores and queries weight and body-composition records for one account in the greenDAO WEIGHT
 * table, and keeps a browsing date that every instance shares. Insert methods build Weight rows
 * either with a caller-supplied id or with one derived from the table's highest id; the upsert
 * overload uses checkingWeight to choose between insert and update. History methods run raw SQLite
 * queries on the DATE column. The History variants return one averaged entry per hour, day or
 * month, empty slots included, while the HistoryList variants return the matching rows newest
 * first, mapped by getRecord. InitRecordDate, chRecordDate and setRecordDate move the static
 * showRecordDate.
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
import calrazo.main.microlifeconnectedhealthplus.Util.TimeUtils;
import calrazo.main.microlifeconnectedhealthplus.model.Distance;
import calrazo.main.microlifeconnectedhealthplus.model.Weight;
import calrazo.main.microlifeconnectedhealthplus.model.WeightDao;

import org.greenrobot.greendao.database.Database;

public class WeightFactory {
    private final static String TAG = "WeightFactory";
    private DBService dbService = ServiceFactory.getDbService();
    private WeightDao weightDao = dbService.getWeightDao();
    private String account_id;
    /**
     * Static, so one value is shared by all instances and all accounts. It starts at the current
     * date when the class loads and may carry a time part after InitRecordDate.
     */
    private static String showRecordDate = TimeUtils.getCurrentDate();

    public WeightFactory(String account_id) {
        this.account_id = account_id;
    }

    public WeightDao getWeightDao() {
        return this.weightDao;
    }

    /**
     * Shifts showRecordDate by ch_value units and stores the result. Types 1, 2 and 3 all move by
     * days, type 4 moves by years, and any other type leaves the date unchanged. If compareDate
     * returns -1 for today against the shifted date, today's date is stored instead. For example,
     * type 1 with ch_value -7 moves the date back seven days.
     */
    public void chRecordDate(int ch_type, int ch_value) {//類型,變化有幾個數據
        String result = TimeUtils.getCurrentDate();

        Log.d(TAG,"0626 showRecordDate="+showRecordDate);
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date();
        try {
            // SimpleDateFormat.parse reads only the leading yyyy-MM-dd, so a value with a time
            // part from InitRecordDate still parses. If parsing fails, the exception is ignored
            // and the shift starts from the current moment.
            c.setTime(df.parse(showRecordDate));
        } catch (Exception e) {

        }
        switch (ch_type){
            case 1:
            case 2:
            case 3:
                c.add(Calendar.DATE, ch_value);
                break;
            case 4: // Year
                c.add(Calendar.YEAR, ch_value);
                break;
        }
        String strDate = df.format(c.getTime());
        int ret = TimeUtils.compareDate(TimeUtils.getCurrentDate(), strDate,"yyyy-MM-dd");
        if( ret != -1) {  //時間不超過今日
            result = strDate;
        }

        showRecordDate=result;

    }

    /**
     * Returns change_date moved by ch_value without touching showRecordDate and without limiting
     * the result to today. Unlike chRecordDate, type 3 here moves by months. Because a parse
     * failure is ignored, an unparseable input is shifted from the current moment instead.
     */
    public String changeDate(String change_date, int ch_type, int ch_value) {//類型,變化有幾個數據
        String result = change_date;

        Log.d(TAG,"janet changeDate date="+change_date);
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date();

        try {
            c.setTime(df.parse(change_date));
        } catch (Exception e) {

        }
        switch (ch_type){
            case 1:
                c.add(Calendar.DATE, ch_value);
                break;
            case 2:
                c.add(Calendar.DATE, ch_value);
                break;
            case 3: // Month
                c.add(Calendar.MONTH, ch_value);
                break;
            case 4: // Year
                c.add(Calendar.YEAR, ch_value);
                break;
        }

        String strDate = df.format(c.getTime());
        Log.d(TAG,"janet changeDate date1="+strDate);

        result = strDate;
        return result;
    }

    public void setRecordDate(String date){

        showRecordDate=date;
    }

    public String getRecordDate() {
        return showRecordDate;
    }

    /**
     * Returns the text before the first space, so a stored date-and-time value gives just its
     * date; a value without a space is returned unchanged.
     */
    public String getRecordDateDay() {//取出日期刪除後面時間
        String [] record_date=showRecordDate.split(" ");
        if (record_date.length >= 2) {
            return record_date[0];
        } else
            return showRecordDate;

    }
    /**
     * Applies the same split as getRecordDateDay to any given string.
     */
    public String getDateDay(String date) {//取出日期刪除後面時間
        String [] input_date=date.split(" ");
        if (input_date.length >= 2) {
            return input_date[0];
        } else
            return date;
    }


    /**
     * Uses the newest record's time as converted by getDateFormat, so the browsing date lands on
     * that record's day; with no records it falls back to today.
     */
    public void InitRecordDate() {//進入歷史紀錄取出近期
        Distance d = getDistanceMeasureDate();
        if (d != null)
             showRecordDate=getDateFormat(d.getDate());
        else
            showRecordDate=TimeUtils.getCurrentDate();
    }

    /**
     * The id is 1 plus the table's highest existing id, plus 1000000 when account_id starts
     * with "-1". With no rows the first id is 1, or 1000001 for such accounts; with a highest id
     * of 41 on a normal account the next is 42.
     */
    public long insertWeight(float weight, float bmi, String unit, float fat, float water, float skeleton, float muscle, float bmr, float organFat) {
        long weight_id = 1;
        if (account_id.startsWith("-1")) {
            weight_id = weight_id + 1000000;
        }
        weight_id = weight_id + getAllLastRecordWeight();
        Log.i(TAG, "weight: " + weight + ", weight_id: " + weight_id);
        Weight insertWeight = new Weight(weight_id, account_id, weight, bmi, unit, fat, water, skeleton, muscle, bmr, organFat,null,null,null,null);
        return weightDao.insert(insertWeight);
    }

    /**
     * Inserts with the caller's id and no existence check, unlike the overload below.
     */
    public long insertWeight(long weight_id, float weight, float bmi, String unit, float fat, float water, float skeleton, float muscle, float bmr, float organFat) {
        Log.i(TAG, "weight: " + weight + ", weight_id: " + weight_id);
        Weight insertWeight = new Weight(weight_id, account_id, weight, bmi, unit, fat, water, skeleton, muscle, bmr, organFat,null,null,null,null);
        return weightDao.insert(insertWeight);
    }
    public long insertWeight(long weight_id, float weight, float bmi, String unit, float fat, float water, float skeleton, float muscle, float bmr, float organFat,String photo_path,String note,String recording_path,
                             String record_time) {
        Log.i(TAG, "weight: " + weight + ", weight_id: " + weight_id);
        Weight insertWeight = new Weight(weight_id, account_id, weight, bmi, unit, fat, water, skeleton, muscle, bmr, organFat, photo_path, note, recording_path, record_time);
        // checkingWeight is true when this account has no row with weight_id. A new id is
        // therefore inserted, and an existing one is overwritten in full, photo, note and
        // recording fields included. Either way the caller gets the row id back.
        if (checkingWeight(weight_id))
            return weightDao.insert(insertWeight);
        else {
            weightDao.update(insertWeight);
            return weight_id;
        }
    }

    /**
     * Filters on both account and id, so a row with this id under another account counts as
     * absent.
     */
    public Boolean checkingWeight(long weight_id) {
        Boolean result ;
        List<Weight> weightSet = weightDao.queryBuilder().where(WeightDao.Properties.Account_id.eq(account_id)).where(WeightDao.Properties.Id.eq(weight_id)).list();
        result = weightSet.size() == 0 ;
        return result;
    }

    public List<Weight> getLastWeightList(int selectDay) {
        List<Weight> weightList = new ArrayList<>();
        Database db = weightDao.getDatabase();
        // Keeps rows whose calendar day is after today minus selectDay and not after today, newest
        // first; selectDay 7 covers today and the six days before it. The extra strftime column
        // comes after the table's columns and is what getRecord reads as the date.
        String sqlRaw = "SELECT *, strftime('%Y/%m/%d %H:%M', DATE)" +
                "FROM WEIGHT " +
                "WHERE ACCOUNT_ID = ? " +
                "AND DATE(DATE) > strftime('%Y-%m-%d', 'now', 'localtime', '-" + selectDay + " day') " +
                "AND DATE(DATE) <= strftime('%Y-%m-%d', 'now', 'localtime', '-" + 0 + " day')" +
                "ORDER BY DATE DESC";
        Cursor cursor = db.rawQuery(sqlRaw, new String[]{account_id});
        while (cursor.moveToNext()) {
            weightList.add(getRecord(cursor));
        }
        cursor.close();
        return weightList;
    }

    public List<Weight> getDayHistory(String date) {
        List<Weight> weightList = new ArrayList<>();
        Database db = weightDao.getDatabase();
        for (int i = 0; i < 24; i++) {
            // Runs one aggregate query for each hour i from 0 to 23 after date. Without GROUP BY,
            // each query yields exactly one row even for an empty hour, so the list always has 24
            // entries, with NULL averages for hours that have no readings. Column 3, the hour
            // label yyyy/MM/dd HH, becomes the entry's date.
            String sqlRaw = "SELECT avg(WEIGHT) as WEIGHT, avg(BMI) as BMI, avg(BODY_FAT) as BODY_FAT, strftime('%Y/%m/%d %H', ?, '+" + i + " hour'), strftime('%Y-%m-%d %H', DATE) " +
                    "FROM WEIGHT " +
                    "WHERE ACCOUNT_ID = ? " +
                    "AND strftime('%Y-%m-%d %H', DATE) = strftime('%Y-%m-%d %H', ?, '+" + i + " hour')";
            Cursor cursor = db.rawQuery(sqlRaw, new String[]{date, account_id, date});
            while (cursor.moveToNext()) {
                Weight weight = new Weight();
                weight.setWeight(cursor.getFloat(0));
                weight.setBmi(cursor.getFloat(1));
                weight.setBody_fat(cursor.getFloat(2));
                weight.setDate(cursor.getString(3));
                weightList.add(weight);
            }
            cursor.close();
        }
        return weightList;
    }

    public List<Weight> getDayHistoryList(String date) {
        List<Weight> weightList = new ArrayList<>();
        Database db = weightDao.getDatabase();
        // Returns all rows whose DATE falls on the given day, newest first; date must be in
        // yyyy-MM-dd form to match DATE(DATE).
        String sqlRaw = "SELECT * , strftime('%Y/%m/%d %H:%M', DATE) " +
                "FROM WEIGHT " +
                "WHERE ACCOUNT_ID = ? " +
                "AND DATE(DATE) = ? " +
                "ORDER BY DATE DESC";
        Cursor cursor = db.rawQuery(sqlRaw, new String[]{account_id, date});
        while (cursor.moveToNext()) {
            weightList.add(getRecord(cursor));
        }
        cursor.close();
        return weightList;
    }

    public List<Weight> getWeekHistory(String date) {
        List<Weight> weightList = new ArrayList<>();
        Database db = weightDao.getDatabase();
        // Walks the days from six back down to zero, so the seven entries run oldest to newest and
        // end at date. Each aggregate-only query returns one row even for an empty day; count_date
        // is selected but not read.
        for (int i = 6; i >= 0; i--) {
            String sqlRaw = "SELECT avg(WEIGHT) as WEIGHT, avg(BMI) as BMI, avg(BODY_FAT) as BODY_FAT, strftime('%Y/%m/%d', ?, 'localtime', '-" + i + " day'), count() AS count_date " +
                    "FROM WEIGHT " +
                    "WHERE ACCOUNT_ID = ? " +
                    "AND DATE(DATE) = strftime('%Y-%m-%d', ?, 'localtime', '-" + i + " day')";
            Cursor cursor = db.rawQuery(sqlRaw, new String[]{date, account_id, date});
            while (cursor.moveToNext()) {
                Weight weight = new Weight();
                weight.setWeight(cursor.getFloat(0));
                weight.setBmi(cursor.getFloat(1));
                weight.setBody_fat(cursor.getFloat(2));
                weight.setDate(cursor.getString(3));
                weightList.add(weight);
            }
            cursor.close();
        }
        return weightList;
    }

    public List<Weight> getWeekHistoryList(String date) {
        List<Weight> weightList = new ArrayList<>();
        Database db = weightDao.getDatabase();
        // Returns rows from the seven days ending at date: after date minus 7 days and up to date
        // itself, newest first.
        String sqlRaw = "SELECT *, strftime('%Y/%m/%d %H:%M', DATE)" +
                "FROM WEIGHT " +
                "WHERE ACCOUNT_ID = ? " +
                "AND DATE(DATE) > strftime('%Y-%m-%d', ?, 'localtime', '-7 day') " +
                "AND DATE(DATE) <= strftime('%Y-%m-%d', ?, 'localtime', '-" + 0 + " day')" +
                "ORDER BY DATE DESC";
        Cursor cursor = db.rawQuery(sqlRaw, new String[]{account_id, date, date});
        while (cursor.moveToNext()) {
            weightList.add(getRecord(cursor));
        }
        cursor.close();
        return weightList;
    }

    public List<Weight> getMonthHistory(String date) {
        List<Weight> weightList = new ArrayList<>();
        Database db = weightDao.getDatabase();
        int days=0;
        // Computes the span between date and 30 days earlier, which is 30 for any date SQLite can
        // parse; it sets how many daily entries the loop below builds.
        String sqlRaw = "SELECT (julianday(?) - julianday(strftime('%Y-%m-%d', ?, '-30 day'))) AS days ";
        Cursor cursor = db.rawQuery(sqlRaw, new String[]{date, date});
        while (cursor.moveToNext()) {
            days = cursor.getInt(0);
        }
        cursor.close();
        // i runs from days-1 down to 0, so with a span of 30 the list holds the 30 days ending at
        // date, oldest first, one averaged entry per day.
        for (int i = days-1; i >= 0; i--) {
            String sqlRaw1 = "SELECT avg(WEIGHT) as WEIGHT, avg(BMI) as BMI, avg(BODY_FAT) as BODY_FAT, strftime('%Y/%m/%d', ?, 'localtime', '-"+ i +" day'), count() AS count_date " +
                    "FROM WEIGHT " +
                    "WHERE ACCOUNT_ID = ? " +
                    "AND DATE(DATE) = strftime('%Y-%m-%d', ?, 'localtime', '-" + i + " day')";
            Cursor cursor1 = db.rawQuery(sqlRaw1, new String[]{date, account_id, date});
            while (cursor1.moveToNext()) {
                Weight weight = new Weight();
                weight.setWeight(cursor1.getFloat(0));
                weight.setBmi(cursor1.getFloat(1));
                weight.setBody_fat(cursor1.getFloat(2));
                weight.setDate(cursor1.getString(3));
                weightList.add(weight);
            }
            cursor1.close();
        }
        return weightList;
    }

    public List<Weight> getMonthHistoryList(String date) {
        List<Weight> weightList = new ArrayList<>();
        Database db = weightDao.getDatabase();

        // Uses the same 30-day window as getMonthHistory: after date minus 30 days and up to date,
        // newest first.
        String sqlRaw = "SELECT *, strftime('%Y/%m/%d %H:%M', DATE)" +
                "FROM WEIGHT " +
                "WHERE ACCOUNT_ID = ? " +
                "AND DATE(DATE) > strftime('%Y-%m-%d', ?, 'localtime', '-30 day') " +
                "AND DATE(DATE) <= strftime('%Y-%m-%d', ?, 'localtime', '-" + 0 + " day')" +
                "ORDER BY DATE DESC";
        Cursor cursor = db.rawQuery(sqlRaw, new String[]{account_id, date, date});
        while (cursor.moveToNext()) {
            weightList.add(getRecord(cursor));
        }
        cursor.close();
        return weightList;
    }

    public List<Weight> getYearHistory(String date) {
        List<Weight> weightList = new ArrayList<>();
        Database db = weightDao.getDatabase();
        String[] today = date.split("-");
        // Anchoring on the first of the month keeps SQLite's minus-N-month steps inside the
        // intended months; starting from a 31st, a month shift can overflow into the following
        // month. The split needs date to contain at least two dash-separated parts.
        String cDate1 = today[0] + "-" + today[1] + "-01" ;
        // i runs from 11 down to 0, giving twelve monthly averages, oldest first, that end with
        // date's month and are labelled yyyy/MM.
        for (int i = 11; i >= 0; i--) {
            String sqlRaw = "SELECT avg(WEIGHT) as WEIGHT, avg(BMI) as BMI, avg(BODY_FAT) as BODY_FAT, strftime('%Y/%m', ?, 'localtime', '-" + i + " month'), count() AS count_date " +
                    "FROM WEIGHT " +
                    "WHERE ACCOUNT_ID = ? " +
                    "AND strftime('%Y-%m', DATE) = strftime('%Y-%m', ?, 'localtime', '-" + i + " month')";
            Cursor cursor = db.rawQuery(sqlRaw, new String[]{cDate1, account_id, cDate1});
            while (cursor.moveToNext()) {
                Weight weight = new Weight();
                weight.setWeight(cursor.getFloat(0));
                weight.setBmi(cursor.getFloat(1));
                weight.setBody_fat(cursor.getFloat(2));
                weight.setDate(cursor.getString(3));
                weightList.add(weight);
            }
            cursor.close();
        }
        return weightList;
    }

    public List<Weight> getYearHistoryList(String date) {
        List<Weight> weightList = new ArrayList<>();
        String[] today = date.split("-");
        String cDate1 = today[0] + "-" + today[1] + "-01" ;
        Database db = weightDao.getDatabase();

        // Returns rows from the first day of the month eleven months back up to, but not
        // including, the first of the next month, newest first. For a date in May, that is June of
        // the previous year through the end of May.
        String sqlRaw = "SELECT *, strftime('%Y/%m/%d %H:%M', DATE)" +
                "FROM WEIGHT " +
                "WHERE ACCOUNT_ID = ? " +
                "AND DATE(DATE) >= strftime('%Y-%m-%d', ?, '-11 month') " +
                "AND DATE(DATE) < strftime('%Y-%m-%d', ?, '+1 month')" +
                "ORDER BY DATE DESC";
        Cursor cursor = db.rawQuery(sqlRaw, new String[]{account_id, cDate1, cDate1});
        while (cursor.moveToNext()) {
            weightList.add(getRecord(cursor));
        }
        cursor.close();
        return weightList;
    }
    public void updateNote(Long weight_id,String strNote,String strPhoto_Path,String strRecording_Path,String strRecord_Time)
    {
        // load looks up the primary key only, without filtering on account_id. Only the four note
        // fields change; the measurements stay as stored.
        Weight insertWeight = weightDao.load(weight_id);

        insertWeight.setNote(strNote);
        insertWeight.setPhoto_path(strPhoto_Path);
        insertWeight.setRecording_path(strRecording_Path);
        insertWeight.setRecord_time(strRecord_Time);

        weightDao.update(insertWeight);

        Logger.d(weightDao.load(weight_id));
    }
    public Distance getDistanceMeasureDate() //取得相差天數與秤上日期
    {
        Database db = weightDao.getDatabase();

        // The first column is the time in days from the newest record to now; getInt keeps the
        // whole part, so 2.7 days reads as 2. The second column is the record time as yyyy/MM/dd
        // HH:mm, the format getDateFormat expects. Returns null when the account has no rows.
        String sqlRaw = "SELECT julianday(datetime('now', 'localtime'))-julianday(DATE), strftime('%Y/%m/%d %H:%M', DATE) " +
                "FROM WEIGHT " +
                "WHERE ACCOUNT_ID = ? " +
                "ORDER BY date DESC LIMIT 1";
        Cursor cursor = db.rawQuery(sqlRaw, new String[]{account_id});
        Distance distance = null;
        while (cursor.moveToNext()) {
            distance = new Distance();
            distance.setDistance_day(cursor.getInt(0));
            distance.setDate(cursor.getString(1));
        }
        cursor.close();
        return distance;
    }

    public String getLastDate() {
        String date = "";
        // Loads all of the account's rows, sorted by Date descending, just to take the first;
        // returns an empty string when there are none.
        List<Weight> weightSet = weightDao.queryBuilder().where(WeightDao.Properties.Account_id.eq(account_id)).orderDesc(WeightDao.Properties.Date).list();
        if (weightSet.size() == 0) {
            date = "";
        } else {
            date = weightSet.get(0).getDate();
        }
        return date;
    }

    public void deleteALLWeight() {
        // Deletes the rows one at a time through the DAO.
        List<Weight> weightSet = weightDao.queryBuilder().where(WeightDao.Properties.Account_id.eq(account_id)).list();
        if (weightSet.size() > 0) {
            for (int i = 0; i < weightSet.size(); i++) {
                weightDao.delete(weightSet.get(i));
            }
        }
    }

    public List<Weight> getAllWeight()
    {
        return weightDao.queryBuilder().where(WeightDao.Properties.Account_id.eq(account_id)).list();
    }

    public Weight getLastRecordWeight() {
        Weight result = null;
        // Returns the newest record by Date, or null when the account has none.
        List<Weight> weightSet = weightDao.queryBuilder().where(WeightDao.Properties.Account_id.eq(account_id)).orderDesc(WeightDao.Properties.Date).list();
        if (weightSet.size() > 0) {
            result = weightSet.get(0);
        }
        return result;
    }

    /**
     * Highest Id in the table, of any account, as the primary key is shared by all accounts.
     * Returns 0 when the table has no rows.
     */
    public long getAllLastRecordWeight() {
        long result = 0;

        List<Weight> weightSet = weightDao.queryBuilder().orderDesc(WeightDao.Properties.Id).limit(1).list();

        if (weightSet.size() > 0) {
            result = weightSet.get(0).getId();
        }

        return result;
    }

    /**
     * Maps a SELECT * row by position, so it relies on the table's column order. Index 4 is not
     * read, and index 15 is the formatted date column that the calling queries append after the
     * table's columns.
     */
    private Weight getRecord(Cursor cursor) {
        Weight weight = new Weight();
        weight.setId(cursor.getLong(0));
        weight.setAccount_id(cursor.getString(1));
        weight.setWeight(cursor.getFloat(2));
        weight.setBmi(cursor.getFloat(3));
        weight.setBody_fat(cursor.getFloat(5));
        weight.setWater(cursor.getFloat(6));
        weight.setSkeleton(cursor.getFloat(7));
        weight.setMuscle(cursor.getFloat(8));
        weight.setBmr(cursor.getFloat(9));
        weight.setOrgan_fat(cursor.getFloat(10));
        weight.setPhoto_path(cursor.getString(11));
        weight.setNote(cursor.getString(12));
        weight.setRecording_path(cursor.getString(13));
        weight.setRecord_time(cursor.getString(14));

        weight.setDate(cursor.getString(15));
        Log.d(TAG, "0621 getOrgan_fat:"+weight.getOrgan_fat());
        return weight;
    }
    /**
     * Turns yyyy/MM/dd HH:mm into yyyy-MM-dd HH:00 with the hour raised by one, so a time of 14:25
     * becomes 15:00. Input without a space, or with fewer than three slash-separated date parts,
     * is returned unchanged.
     */
    private String getDateFormat(String date) {
        String result=date;
        String[] date_time = date.split(" ");
        if (date_time.length<2)
            return result;
        String[] date_list = date_time[0].split("/");
        if (date_list.length<3)
            return result;
        String[] time_list = date_time[1].split(":");
        if (date_list.length<2)
            return result;
        int time=Integer.valueOf(time_list[0]);
        time=time +1;
        String str = String.format("%02d", time);

        result=date_list[0] + "-" + date_list[1] + "-" + date_list[2] + " " + str + ":" + "00";
        return result;
    }

}
