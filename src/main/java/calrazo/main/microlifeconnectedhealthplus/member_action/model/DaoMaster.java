/*
 * Registers the DAO classes of the seven entity tables, and the base class builds a config for
 * each one. newSession passes those configs to a DaoSession. The nested helpers create all tables
 * when the database file is first made, or drop and recreate them on a version change. A DaoMaster
 * needs an already open database, and a session can only be made from it after construction.
 */
package calrazo.main.microlifeconnectedhealthplus.member_action.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

import calrazo.main.microlifeconnectedhealthplus.model.AlarmClockDao;
import calrazo.main.microlifeconnectedhealthplus.model.BPMDao;
import calrazo.main.microlifeconnectedhealthplus.model.BTDao;
import calrazo.main.microlifeconnectedhealthplus.model.BTEventDao;
import calrazo.main.microlifeconnectedhealthplus.model.ProfileDao;
import calrazo.main.microlifeconnectedhealthplus.model.SPO2Dao;
import calrazo.main.microlifeconnectedhealthplus.model.WeightDao;

/**
 * Registers the DAOs of the local database (schema version 1) and opens sessions on it.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * This value is passed to the base class and to both helper constructors. Raising it makes
     * Android's open helper call onUpgrade on existing files.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates the tables of all DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists true, tables that already exist are kept. With false, an existing table
        // makes its create statement fail.
        BPMDao.createTable(db, ifNotExists);
        WeightDao.createTable(db, ifNotExists);
        BTDao.createTable(db, ifNotExists);
        BTEventDao.createTable(db, ifNotExists);
        ProfileDao.createTable(db, ifNotExists);
        AlarmClockDao.createTable(db, ifNotExists);
        SPO2Dao.createTable(db, ifNotExists);
    }

    /** Drops the tables of all DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists true, tables that are absent are skipped instead of failing.
        BPMDao.dropTable(db, ifExists);
        WeightDao.dropTable(db, ifExists);
        BTDao.dropTable(db, ifExists);
        BTEventDao.dropTable(db, ifExists);
        ProfileDao.dropTable(db, ifExists);
        AlarmClockDao.dropTable(db, ifExists);
        SPO2Dao.dropTable(db, ifExists);
    }

    /**
     * Wraps the platform SQLiteDatabase in greenDAO's Database adapter, then continues with the
     * constructor below.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Only DAO classes registered here get a config. Any class DaoSession asks for must be on
        // this list.
        registerDaoClass(BPMDao.class);
        registerDaoClass(WeightDao.class);
        registerDaoClass(BTDao.class);
        registerDaoClass(BTEventDao.class);
        registerDaoClass(ProfileDao.class);
        registerDaoClass(AlarmClockDao.class);
        registerDaoClass(SPO2Dao.class);
    }

    /**
     * The Session scope caches loaded entities by key within this session, so repeated loads
     * return the same object.
     */
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    /**
     * Lets the caller choose the caching, for example IdentityScopeType.None for no cache.
     */
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Creates all tables when the database file is first made.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passes false because onCreate only runs on a new, empty file.
            createAllTables(db, false);
        }
    }

    /**
     * Drops and recreates every table on a schema upgrade, which loses the data; DBOpenHelper
     * overrides this.
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Every table of all seven entities is emptied.
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
