/*
 * Maps Weight entities to the SQLite table WEIGHT through greenDAO's AbstractDao, keyed by a Long
 * id in the _id column. Each Properties ordinal gives the column's position in the CREATE
 * statement and its cursor position relative to offset; binding uses that ordinal plus one. The
 * nine measurement columns come from primitive floats, so they are created NOT NULL, always bound
 * and read without isNull checks. The text fields and the id are nullable, so a null one is left
 * unbound and stored as NULL, and read back as null. After an insert the new row id is written
 * back into the entity.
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
 * DAO for table "WEIGHT".
 */
public class WeightDao extends AbstractDao<Weight, Long> {

    /**
     * The CREATE and DROP statements spell out the same name in quotes, so this constant and those
     * strings must be kept in step.
     */
    public static final String TABLENAME = "WEIGHT";

    /**
     * Properties of entity Weight.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Primary key property (fourth argument true) mapped to column _id; every other column
         * name is the upper-case form of the field name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Account_id = new Property(1, String.class, "account_id", false, "ACCOUNT_ID");
        /**
         * First of the nine float properties, at ordinals 2, 3 and 5 to 10; the date column at
         * ordinal 4 sits between BMI and body fat.
         */
        public final static Property Weight = new Property(2, float.class, "weight", false, "WEIGHT");
        public final static Property Bmi = new Property(3, float.class, "bmi", false, "BMI");
        public final static Property Date = new Property(4, String.class, "date", false, "DATE");
        public final static Property Body_fat = new Property(5, float.class, "body_fat", false, "BODY_FAT");
        public final static Property Water = new Property(6, float.class, "water", false, "WATER");
        public final static Property Skeleton = new Property(7, float.class, "skeleton", false, "SKELETON");
        public final static Property Muscle = new Property(8, float.class, "muscle", false, "MUSCLE");
        public final static Property Bmr = new Property(9, float.class, "bmr", false, "BMR");
        public final static Property Organ_fat = new Property(10, float.class, "organ_fat", false, "ORGAN_FAT");
        public final static Property Photo_path = new Property(11, String.class, "photo_path", false, "PHOTO_PATH");
        public final static Property Note = new Property(12, String.class, "note", false, "NOTE");
        public final static Property Recording_path = new Property(13, String.class, "recording_path", false, "RECORDING_PATH");
        public final static Property Record_time = new Property(14, String.class, "record_time", false, "RECORD_TIME");
    }

    /**
     * Config-only constructor; the second form also hands the DaoSession to AbstractDao.
     */
    public WeightDao(DaoConfig config) {
        super(config);
    }

    public WeightDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true the statement becomes CREATE TABLE IF NOT EXISTS and is
        // harmless on a database that already has the table.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column positions here must equal the Properties ordinals and the offsets read in both
        // readEntity methods; for example WEIGHT is column 2, bound at index 3 and read at offset
        // plus 2.
        db.execSQL("CREATE TABLE " + constraint + "\"WEIGHT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ACCOUNT_ID\" TEXT," + // 1: account_id
                "\"WEIGHT\" REAL NOT NULL ," + // 2: weight
                "\"BMI\" REAL NOT NULL ," + // 3: bmi
                "\"DATE\" TEXT," + // 4: date
                "\"BODY_FAT\" REAL NOT NULL ," + // 5: body_fat
                "\"WATER\" REAL NOT NULL ," + // 6: water
                "\"SKELETON\" REAL NOT NULL ," + // 7: skeleton
                "\"MUSCLE\" REAL NOT NULL ," + // 8: muscle
                "\"BMR\" REAL NOT NULL ," + // 9: bmr
                "\"ORGAN_FAT\" REAL NOT NULL ," + // 10: organ_fat
                "\"PHOTO_PATH\" TEXT," + // 11: photo_path
                "\"NOTE\" TEXT," + // 12: note
                "\"RECORDING_PATH\" TEXT," + // 13: recording_path
                "\"RECORD_TIME\" TEXT);"); // 14: record_time
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists the statement fails if the table is missing; with it the missing table
        // is ignored.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WEIGHT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Weight entity) {
        // Clearing first matters because the statement is reused across rows; without it a null
        // date or note would keep the previous row's bound value instead of becoming NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // Leaving index 1 unbound when id is null stores NULL in the INTEGER PRIMARY KEY column,
        // so SQLite picks the id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String account_id = entity.getAccount_id();
        if (account_id != null) {
            stmt.bindString(2, account_id);
        }
        // Bound unconditionally because the getter returns a primitive float; bindDouble widens it
        // to double, matching the REAL NOT NULL column.
        stmt.bindDouble(3, entity.getWeight());
        stmt.bindDouble(4, entity.getBmi());

        // The only nullable column between the float groups, at bind index 5.
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(5, date);
        }
        // Six floats bound in a row at indices 6 to 11; their order must match ordinals 5 to 10
        // and the constructor's parameter order.
        stmt.bindDouble(6, entity.getBody_fat());
        stmt.bindDouble(7, entity.getWater());
        stmt.bindDouble(8, entity.getSkeleton());
        stmt.bindDouble(9, entity.getMuscle());
        stmt.bindDouble(10, entity.getBmr());
        stmt.bindDouble(11, entity.getOrgan_fat());

        String photo_path = entity.getPhoto_path();
        if (photo_path != null) {
            stmt.bindString(12, photo_path);
        }

        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(13, note);
        }

        String recording_path = entity.getRecording_path();
        if (recording_path != null) {
            stmt.bindString(14, recording_path);
        }

        String record_time = entity.getRecord_time();
        if (record_time != null) {
            // Index 15 is the last slot, one past ordinal 14, the last column.
            stmt.bindString(15, record_time);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload but for the platform SQLiteStatement; both
     * bodies must be edited together or the two write paths will diverge.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Weight entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String account_id = entity.getAccount_id();
        if (account_id != null) {
            stmt.bindString(2, account_id);
        }
        stmt.bindDouble(3, entity.getWeight());
        stmt.bindDouble(4, entity.getBmi());

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(5, date);
        }
        stmt.bindDouble(6, entity.getBody_fat());
        stmt.bindDouble(7, entity.getWater());
        stmt.bindDouble(8, entity.getSkeleton());
        stmt.bindDouble(9, entity.getMuscle());
        stmt.bindDouble(10, entity.getBmr());
        stmt.bindDouble(11, entity.getOrgan_fat());

        String photo_path = entity.getPhoto_path();
        if (photo_path != null) {
            stmt.bindString(12, photo_path);
        }

        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(13, note);
        }

        String recording_path = entity.getRecording_path();
        if (recording_path != null) {
            stmt.bindString(14, recording_path);
        }

        String record_time = entity.getRecord_time();
        if (record_time != null) {
            stmt.bindString(15, record_time);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column; a NULL _id gives null, which matches hasKey treating null as
        // no row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Weight readEntity(Cursor cursor, int offset) {
        // Builds a new Weight from columns offset to offset plus 14 in constructor order; with
        // offset 0 bmi comes from column 3, and with offset 14 it comes from column 17.
        Weight entity = new Weight( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // account_id
                cursor.getFloat(offset + 2), // weight
                cursor.getFloat(offset + 3), // bmi
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // date
                cursor.getFloat(offset + 5), // body_fat
                cursor.getFloat(offset + 6), // water
                cursor.getFloat(offset + 7), // skeleton
                cursor.getFloat(offset + 8), // muscle
                cursor.getFloat(offset + 9), // bmr
                cursor.getFloat(offset + 10), // organ_fat
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // photo_path
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // note
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // recording_path
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14) // record_time
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Weight entity, int offset) {
        // Refills an existing entity through its setters, id included, so the caller's reference
        // stays the same object.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAccount_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setWeight(cursor.getFloat(offset + 2));
        entity.setBmi(cursor.getFloat(offset + 3));
        entity.setDate(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBody_fat(cursor.getFloat(offset + 5));
        entity.setWater(cursor.getFloat(offset + 6));
        entity.setSkeleton(cursor.getFloat(offset + 7));
        entity.setMuscle(cursor.getFloat(offset + 8));
        entity.setBmr(cursor.getFloat(offset + 9));
        entity.setOrgan_fat(cursor.getFloat(offset + 10));
        entity.setPhoto_path(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setNote(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setRecording_path(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setRecord_time(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
    }

    @Override
    protected final Long updateKeyAfterInsert(Weight entity, long rowId) {
        // Copies the SQLite row id into the entity, so inserting a Weight that gets row 7 leaves
        // getId() equal to 7 and hasKey true.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Weight entity) {
        // A null entity gives a null key instead of an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Weight entity) {
        // Dereferences entity without a check, so the caller must pass a non-null Weight; a true
        // result means it already has an id.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that Weight entities may be updated in place, not only
        // inserted or deleted.
        return true;
    }

}
