/*
 * Opens the app's greenDAO database file through DBOpenHelper, whose upgrade step leaves existing
 * tables in place, and hands out the DAOs of one session. init must run before any getter, since
 * every getter reads daoSession and throws while it is null. Calling init again builds a new
 * helper and replaces the session.
 */
package calrazo.main.microlifeconnectedhealthplus;

import android.content.Context;

import calrazo.main.microlifeconnectedhealthplus.member_action.model.DaoMaster;
import calrazo.main.microlifeconnectedhealthplus.member_action.model.DaoSession;
import calrazo.main.microlifeconnectedhealthplus.model.AlarmClockDao;
import calrazo.main.microlifeconnectedhealthplus.model.BPMDao;
import calrazo.main.microlifeconnectedhealthplus.model.BTDao;
import calrazo.main.microlifeconnectedhealthplus.model.BTEventDao;
import calrazo.main.microlifeconnectedhealthplus.model.ProfileDao;
import calrazo.main.microlifeconnectedhealthplus.model.SPO2Dao;
import calrazo.main.microlifeconnectedhealthplus.model.WeightDao;

public class DBService {
    private static final String DB_NAME = "calraZo.db";
    // ====== Internal variables ======
    private DaoSession daoSession;


    // ====== Initialization ======
    public void init(Context context) {
        // 使用自定义的DB Open Helper 类来创建DB，升级时不会删除原有的表
        DBOpenHelper helper = new DBOpenHelper(context, DB_NAME);
        // getWritableDatabase opens or creates the file at this point, so schema creation or the
        // helper's onUpgrade runs during init rather than on first query.
        DaoMaster daoMaster = new DaoMaster(helper.getWritableDatabase());

        daoSession = daoMaster.newSession();
    }


    // ====== Dao Getter ======
    public BPMDao getBPMDao() {
        // Each getter returns the DAO held by the session created in the latest init.
        return daoSession.getBPMDao();
    }

    public WeightDao getWeightDao() { return daoSession.getWeightDao(); }

    public BTDao getBTDao() {
        return daoSession.getBTDao();
    }

    public BTEventDao getBTEvent() {
        return daoSession.getBTEventDao();
    }

    public ProfileDao getProfile() {
        return daoSession.getProfileDao();
    }

    public AlarmClockDao getAlarmClock() {
        return daoSession.getAlarmClockDao();
    }

    public SPO2Dao getSPO2Dao() {
        return daoSession.getSPO2Dao();
    }
}
