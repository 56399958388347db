/*
 * Builds one DAO per entity type from the config map of DaoMaster. Each DAO gets its own cloned
 * config with a fresh identity scope. Each entity class is then registered with its DAO, so the
 * generic AbstractDaoSession methods that take an entity or a class reach the right DAO. The DAOs
 * are made once in the constructor, and the getters return those same instances for the whole life
 * of the session.
 */
package calrazo.main.microlifeconnectedhealthplus.member_action.model;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import calrazo.main.microlifeconnectedhealthplus.model.AlarmClock;
import calrazo.main.microlifeconnectedhealthplus.model.AlarmClockDao;
import calrazo.main.microlifeconnectedhealthplus.model.BPM;
import calrazo.main.microlifeconnectedhealthplus.model.BPMDao;
import calrazo.main.microlifeconnectedhealthplus.model.BT;
import calrazo.main.microlifeconnectedhealthplus.model.BTDao;
import calrazo.main.microlifeconnectedhealthplus.model.BTEvent;
import calrazo.main.microlifeconnectedhealthplus.model.BTEventDao;
import calrazo.main.microlifeconnectedhealthplus.model.Profile;
import calrazo.main.microlifeconnectedhealthplus.model.ProfileDao;
import calrazo.main.microlifeconnectedhealthplus.model.SPO2;
import calrazo.main.microlifeconnectedhealthplus.model.SPO2Dao;
import calrazo.main.microlifeconnectedhealthplus.model.Weight;
import calrazo.main.microlifeconnectedhealthplus.model.WeightDao;

/**
 * Holds one DAO per entity type over a single database connection.
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * These fields are set once in the constructor and shared by all callers of the getters.
     */
    private final BPMDao bPMDao;
    private final WeightDao weightDao;
    private final BTDao bTDao;
    private final BTEventDao bTEventDao;
    private final ProfileDao profileDao;
    private final AlarmClockDao alarmClockDao;
    private final SPO2Dao sPO2Dao;

    /**
     * daoConfigMap is the map DaoMaster fills when it registers its DAO classes.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Each DAO is built before any registerDao call, so every entity class is mapped to a
        // finished DAO.
        bPMDao = new BPMDao(config(daoConfigMap, BPMDao.class, type), this);
        weightDao = new WeightDao(config(daoConfigMap, WeightDao.class, type), this);
        bTDao = new BTDao(config(daoConfigMap, BTDao.class, type), this);
        bTEventDao = new BTEventDao(config(daoConfigMap, BTEventDao.class, type), this);
        profileDao = new ProfileDao(config(daoConfigMap, ProfileDao.class, type), this);
        alarmClockDao = new AlarmClockDao(config(daoConfigMap, AlarmClockDao.class, type), this);
        sPO2Dao = new SPO2Dao(config(daoConfigMap, SPO2Dao.class, type), this);

        // An entity class missing from these calls has no DAO, so the generic session methods fail
        // for it.
        registerDao(BPM.class, bPMDao);
        registerDao(Weight.class, weightDao);
        registerDao(BT.class, bTDao);
        registerDao(BTEvent.class, bTEventDao);
        registerDao(Profile.class, profileDao);
        registerDao(AlarmClock.class, alarmClockDao);
        registerDao(SPO2.class, sPO2Dao);
    }

    private static DaoConfig config(Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap,
            Class<? extends AbstractDao<?, ?>> daoClass, IdentityScopeType type) {
        // get returns null for a DAO class that DaoMaster did not register, and clone would then
        // throw. Cloning keeps this session's cache apart from the master's template and from
        // other sessions.
        DaoConfig daoConfig = daoConfigMap.get(daoClass).clone();
        // With IdentityScopeType.Session, the DAO holds its own cache keyed by entity id. With
        // None, no cache is made.
        daoConfig.initIdentityScope(type);
        return daoConfig;
    }

    /**
     * The same instance is returned on every call, so a DAO's identity cache is shared by every
     * caller of this session.
     */
    public BPMDao getBPMDao() {
        return bPMDao;
    }

    public WeightDao getWeightDao() {
        return weightDao;
    }

    public BTDao getBTDao() {
        return bTDao;
    }

    public BTEventDao getBTEventDao() {
        return bTEventDao;
    }

    public ProfileDao getProfileDao() {
        return profileDao;
    }

    public AlarmClockDao getAlarmClockDao() {
        return alarmClockDao;
    }

    public SPO2Dao getSPO2Dao() {
        return sPO2Dao;
    }

}
