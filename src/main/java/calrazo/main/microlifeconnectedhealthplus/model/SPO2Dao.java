/*
 * Maps SPO2 entities to the SQLite table SPO2 through greenDAO's AbstractDao, keyed by a Long id.
 * Each Properties entry's ordinal is the column's position in the table, which is also its cursor
 * position relative to offset; the matching bind index is that ordinal plus one. Write paths clear
 * the statement and then bind each field; nullable fields that are null are left unbound and so
 * are written as NULL. The three average columns are primitive floats and are always bound. Read
 * paths build or refill an entity from a cursor, and after an insert the new row id is copied back
 * into the entity.
 */
package calrazo.main.microlifeconnectedhealthplus.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import calrazo.main.microlifeconnectedhealthplus.member_action.model.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SPO2".
 */
public class SPO2Dao extends AbstractDao<SPO2, Long> {

    /**
     * Name used in the CREATE and DROP statements below; the statements spell it out in quotes
     * rather than using this constant, so a rename must touch both places.
     */
    public static final String TABLENAME = "SPO2";

    /**
     * Properties of entity SPO2.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only property flagged as primary key (the fourth argument true); its column is named
         * _id rather than ID, unlike every other column here.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Account_id = new Property(1, String.class, "account_id", false, "ACCOUNT_ID");
        public final static Property Spo = new Property(2, String.class, "spo", false, "SPO");
        public final static Property Plus = new Property(3, String.class, "plus", false, "PLUS");
        public final static Property Pi = new Property(4, String.class, "pi", false, "PI");
        /**
         * Declared as primitive float, so the column is created NOT NULL and is read without an
         * isNull check; the three average properties are the only non-nullable ones in this table.
         */
        public final static Property AvgSpo = new Property(5, float.class, "avgSpo", false, "AVG_SPO");
        public final static Property AvgPlus = new Property(6, float.class, "avgPlus", false, "AVG_PLUS");
        public final static Property AvgPi = new Property(7, float.class, "avgPi", false, "AVG_PI");
        /**
         * A boxed Long rather than a primitive, so a measuring time can be absent and is then
         * stored as NULL.
         */
        public final static Property MeasuringTime = new Property(8, Long.class, "measuringTime", false, "MEASURING_TIME");
        public final static Property Date = new Property(9, String.class, "date", false, "DATE");
        public final static Property Photo_path = new Property(10, String.class, "photo_path", false, "PHOTO_PATH");
        public final static Property Note = new Property(11, String.class, "note", false, "NOTE");
        public final static Property Recording_path = new Property(12, String.class, "recording_path", false, "RECORDING_PATH");
        public final static Property Record_time = new Property(13, String.class, "record_time", false, "RECORD_TIME");
    }

    /**
     * Config-only constructor; the second constructor also passes a DaoSession to the superclass.
     */
    public SPO2Dao(DaoConfig config) {
        super(config);
    }

    public SPO2Dao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here must match the Properties ordinals and the cursor offsets in
        // readEntity; inserting a column in the middle would shift every later index, e.g. DATE
        // would no longer be at offset 9.
        db.execSQL("CREATE TABLE " + constraint + "\"SPO2\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ACCOUNT_ID\" TEXT," + // 1: account_id
                "\"SPO\" TEXT," + // 2: spo
                "\"PLUS\" TEXT," + // 3: plus
                "\"PI\" TEXT," + // 4: pi
                "\"AVG_SPO\" REAL NOT NULL ," + // 5: avgSpo
                "\"AVG_PLUS\" REAL NOT NULL ," + // 6: avgPlus
                "\"AVG_PI\" REAL NOT NULL ," + // 7: avgPi
                "\"MEASURING_TIME\" INTEGER," + // 8: measuringTime
                "\"DATE\" TEXT," + // 9: date
                "\"PHOTO_PATH\" TEXT," + // 10: photo_path
                "\"NOTE\" TEXT," + // 11: note
                "\"RECORDING_PATH\" TEXT," + // 12: recording_path
                "\"RECORD_TIME\" TEXT);"); // 13: record_time
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists the DROP fails when the table is absent; with it the call is a no-op in
        // that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SPO2\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SPO2 entity) {
        // The statement is reused across rows, so clearing first ensures that a null field in this
        // entity becomes NULL instead of keeping the value bound for the previous row.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves index 1 unbound and therefore NULL, which lets SQLite choose the id on
        // insert because the _id column is an INTEGER PRIMARY KEY.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String account_id = entity.getAccount_id();
        if (account_id != null) {
            stmt.bindString(2, account_id);
        }

        String spo = entity.getSpo();
        if (spo != null) {
            stmt.bindString(3, spo);
        }

        String plus = entity.getPlus();
        if (plus != null) {
            stmt.bindString(4, plus);
        }

        String pi = entity.getPi();
        if (pi != null) {
            stmt.bindString(5, pi);
        }
        // Bound without a null check because the getters return primitive floats; bindDouble
        // widens each float to double, and SQLite stores the result in the REAL NOT NULL columns
        // at indices 6 to 8.
        stmt.bindDouble(6, entity.getAvgSpo());
        stmt.bindDouble(7, entity.getAvgPlus());
        stmt.bindDouble(8, entity.getAvgPi());

        // Unboxed only after the null check; binding a null Long here would throw when it is
        // unboxed to long.
        Long measuringTime = entity.getMeasuringTime();
        if (measuringTime != null) {
            stmt.bindLong(9, measuringTime);
        }

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(10, date);
        }

        String photo_path = entity.getPhoto_path();
        if (photo_path != null) {
            stmt.bindString(11, photo_path);
        }

        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(12, note);
        }

        String recording_path = entity.getRecording_path();
        if (recording_path != null) {
            stmt.bindString(13, recording_path);
        }

        String record_time = entity.getRecord_time();
        if (record_time != null) {
            // Index 14 is the last bind slot, matching ordinal 13, the last column.
            stmt.bindString(14, record_time);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, but for the platform SQLiteStatement type;
     * the two bodies must be changed together or the two write paths will store different values.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SPO2 entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String account_id = entity.getAccount_id();
        if (account_id != null) {
            stmt.bindString(2, account_id);
        }

        String spo = entity.getSpo();
        if (spo != null) {
            stmt.bindString(3, spo);
        }

        String plus = entity.getPlus();
        if (plus != null) {
            stmt.bindString(4, plus);
        }

        String pi = entity.getPi();
        if (pi != null) {
            stmt.bindString(5, pi);
        }
        stmt.bindDouble(6, entity.getAvgSpo());
        stmt.bindDouble(7, entity.getAvgPlus());
        stmt.bindDouble(8, entity.getAvgPi());

        Long measuringTime = entity.getMeasuringTime();
        if (measuringTime != null) {
            stmt.bindLong(9, measuringTime);
        }

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(10, date);
        }

        String photo_path = entity.getPhoto_path();
        if (photo_path != null) {
            stmt.bindString(11, photo_path);
        }

        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(12, note);
        }

        String recording_path = entity.getRecording_path();
        if (recording_path != null) {
            stmt.bindString(13, recording_path);
        }

        String record_time = entity.getRecord_time();
        if (record_time != null) {
            stmt.bindString(14, record_time);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column; a NULL _id gives null rather than whatever getLong returns
        // for NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SPO2 readEntity(Cursor cursor, int offset) {
        // Arguments follow the SPO2 constructor's parameter order, and each reads column offset
        // plus its ordinal; with offset 0 avgSpo comes from column 5, and with offset 14, as when
        // another 14-column entity precedes it in the row, it comes from column 19.
        SPO2 entity = new SPO2( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // account_id
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // spo
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // plus
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // pi
                cursor.getFloat(offset + 5), // avgSpo
                cursor.getFloat(offset + 6), // avgPlus
                cursor.getFloat(offset + 7), // avgPi
                cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // measuringTime
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // date
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // photo_path
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // note
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // recording_path
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // record_time
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SPO2 entity, int offset) {
        // Refills an existing entity in place through its setters, including its id, so the
        // caller's reference stays the same object.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAccount_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSpo(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPlus(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPi(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAvgSpo(cursor.getFloat(offset + 5));
        entity.setAvgPlus(cursor.getFloat(offset + 6));
        entity.setAvgPi(cursor.getFloat(offset + 7));
        entity.setMeasuringTime(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setDate(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPhoto_path(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setNote(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setRecording_path(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setRecord_time(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
    }

    @Override
    protected final Long updateKeyAfterInsert(SPO2 entity, long rowId) {
        // Copies the row id SQLite assigned into the entity, so an insert that got row 42 leaves
        // entity.getId() equal to 42 and hasKey true afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SPO2 entity) {
        // Null-safe: a null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SPO2 entity) {
        // Unlike getKey this dereferences entity directly, so the caller must pass a non-null
        // entity; a true result means the entity already has an id.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that entities of this type may be updated in place and
        // not only inserted or deleted.
        return true;
    }

}
