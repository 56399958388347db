/*
 * Maps Profile objects to rows of the PROFILE table through greenDAO's AbstractDao, which calls
 * the binding and reading hooks defined here. Four places share one column order and must change
 * together: the ordinals in Properties, the column list in createTable, the 1-based parameter
 * indexes in both bindValues overloads, and the cursor offsets in both readEntity overloads. On
 * insert the base class binds the entity with bindValues, runs the statement, and passes the new
 * row id to updateKeyAfterInsert, which writes it back into the entity. Reads go the other way:
 * readKey and readEntity pull values from a cursor positioned on a row.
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
 * Key type is Long because the _id column is declared INTEGER PRIMARY KEY and Profile exposes it
 * as a nullable Long.
 */
public class ProfileDao extends AbstractDao<Profile, Long> {

    /**
     * The same table name is also written out as a literal in createTable and dropTable, so
     * renaming the table means editing all three.
     */
    public static final String TABLENAME = "PROFILE";

    /**
     * Each Property gives the ordinal, Java type, property name, primary-key flag and column name.
     * The ordinal is both the column's position in createTable and the cursor offset used in
     * readEntity, while the bind index is the ordinal plus one; for example Height has ordinal 7,
     * is bound at index 8 and is read from offset + 7.
     */
    public static class Properties {
        /**
         * Id is the only property flagged as primary key, and it maps to the column named _id
         * rather than ID.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Account_id = new Property(1, String.class, "account_id", false, "ACCOUNT_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Email = new Property(3, String.class, "email", false, "EMAIL");
        public final static Property Photo = new Property(4, String.class, "photo", false, "PHOTO");
        public final static Property Birthday = new Property(5, String.class, "birthday", false, "BIRTHDAY");
        public final static Property Gender = new Property(6, String.class, "gender", false, "GENDER");
        /**
         * Properties typed as int or float map to NOT NULL columns, while the String ones and Id
         * map to columns that accept NULL.
         */
        public final static Property Height = new Property(7, int.class, "height", false, "HEIGHT");
        public final static Property Weight = new Property(8, float.class, "weight", false, "WEIGHT");
        public final static Property Unit_type = new Property(9, int.class, "unit_type", false, "UNIT_TYPE");
        public final static Property Target_sys = new Property(10, float.class, "target_sys", false, "TARGET_SYS");
        public final static Property Target_sys_activity = new Property(11, int.class, "target_sys_activity", false, "TARGET_SYS_ACTIVITY");
        public final static Property Target_dia = new Property(12, float.class, "target_dia", false, "TARGET_DIA");
        public final static Property Target_dia_activity = new Property(13, int.class, "target_dia_activity", false, "TARGET_DIA_ACTIVITY");
        public final static Property Sys_unit = new Property(14, int.class, "sys_unit", false, "SYS_UNIT");
        public final static Property Target_weight = new Property(15, float.class, "target_weight", false, "TARGET_WEIGHT");
        public final static Property Target_weight_activity = new Property(16, int.class, "target_weight_activity", false, "TARGET_WEIGHT_ACTIVITY");
        public final static Property Target_fat = new Property(17, float.class, "target_fat", false, "TARGET_FAT");
        public final static Property Target_fat_activity = new Property(18, int.class, "target_fat_activity", false, "TARGET_FAT_ACTIVITY");
        public final static Property Target_bmi = new Property(19, float.class, "target_bmi", false, "TARGET_BMI");
        public final static Property Target_bmi_activity = new Property(20, int.class, "target_bmi_activity", false, "TARGET_BMI_ACTIVITY");
        public final static Property Threshold = new Property(21, int.class, "threshold", false, "THRESHOLD");
        public final static Property Conditions = new Property(22, String.class, "conditions", false, "CONDITIONS");
        public final static Property Register_type = new Property(23, int.class, "register_type", false, "REGISTER_TYPE");
        public final static Property Date_format = new Property(24, int.class, "date_format", false, "DATE_FORMAT");
        public final static Property Bp_measurement_arm = new Property(25, int.class, "bp_measurement_arm", false, "BP_MEASUREMENT_ARM");
        public final static Property Cuff_size = new Property(26, int.class, "cuff_size", false, "CUFF_SIZE");
        public final static Property MeasuringTime = new Property(27, int.class, "measuringTime", false, "MEASURING_TIME");
        public final static Property MeasuringTime_activity = new Property(28, int.class, "measuringTime_activity", false, "MEASURING_TIME_ACTIVITY");
        public final static Property Oxygen = new Property(29, int.class, "oxygen", false, "OXYGEN");
        public final static Property Oxygen_activity = new Property(30, int.class, "oxygen_activity", false, "OXYGEN_ACTIVITY");
        public final static Property Resistance = new Property(31, int.class, "resistance", false, "RESISTANCE");
    }

    /**
     * Builds the DAO from table metadata alone, with no session attached.
     */
    public ProfileDao(DaoConfig config) {
        super(config);
    }

    /**
     * Attaches the DaoSession, so the base class can reach the session that owns this DAO.
     */
    public ProfileDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "PROFILE" and a
        // second call does nothing; with false, calling it when the table already exists makes
        // execSQL fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // In SQLite a column declared INTEGER PRIMARY KEY is an alias for the rowid, so a row
        // inserted with _id left NULL receives the next rowid automatically.
        db.execSQL("CREATE TABLE " + constraint + "\"PROFILE\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ACCOUNT_ID\" TEXT," + // 1: account_id
                "\"NAME\" TEXT," + // 2: name
                "\"EMAIL\" TEXT," + // 3: email
                "\"PHOTO\" TEXT," + // 4: photo
                "\"BIRTHDAY\" TEXT," + // 5: birthday
                "\"GENDER\" TEXT," + // 6: gender
                "\"HEIGHT\" INTEGER NOT NULL ," + // 7: height
                "\"WEIGHT\" REAL NOT NULL ," + // 8: weight
                "\"UNIT_TYPE\" INTEGER NOT NULL ," + // 9: unit_type
                "\"TARGET_SYS\" REAL NOT NULL ," + // 10: target_sys
                "\"TARGET_SYS_ACTIVITY\" INTEGER NOT NULL ," + // 11: target_sys_activity
                "\"TARGET_DIA\" REAL NOT NULL ," + // 12: target_dia
                "\"TARGET_DIA_ACTIVITY\" INTEGER NOT NULL ," + // 13: target_dia_activity
                "\"SYS_UNIT\" INTEGER NOT NULL ," + // 14: sys_unit
                "\"TARGET_WEIGHT\" REAL NOT NULL ," + // 15: target_weight
                "\"TARGET_WEIGHT_ACTIVITY\" INTEGER NOT NULL ," + // 16: target_weight_activity
                "\"TARGET_FAT\" REAL NOT NULL ," + // 17: target_fat
                "\"TARGET_FAT_ACTIVITY\" INTEGER NOT NULL ," + // 18: target_fat_activity
                "\"TARGET_BMI\" REAL NOT NULL ," + // 19: target_bmi
                "\"TARGET_BMI_ACTIVITY\" INTEGER NOT NULL ," + // 20: target_bmi_activity
                "\"THRESHOLD\" INTEGER NOT NULL ," + // 21: threshold
                "\"CONDITIONS\" TEXT," + // 22: conditions
                "\"REGISTER_TYPE\" INTEGER NOT NULL ," + // 23: register_type
                "\"DATE_FORMAT\" INTEGER NOT NULL ," + // 24: date_format
                "\"BP_MEASUREMENT_ARM\" INTEGER NOT NULL ," + // 25: bp_measurement_arm
                "\"CUFF_SIZE\" INTEGER NOT NULL ," + // 26: cuff_size
                "\"MEASURING_TIME\" INTEGER NOT NULL ," + // 27: measuringTime
                "\"MEASURING_TIME_ACTIVITY\" INTEGER NOT NULL ," + // 28: measuringTime_activity
                "\"OXYGEN\" INTEGER NOT NULL ," + // 29: oxygen
                "\"OXYGEN_ACTIVITY\" INTEGER NOT NULL ," + // 30: oxygen_activity
                "\"RESISTANCE\" INTEGER NOT NULL );"); // 31: resistance
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail; with true it
        // is a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PROFILE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Profile entity) {
        // Clearing comes first because the statement is reused across entities and null fields are
        // skipped below; without it a skipped parameter would keep the previous entity's value
        // instead of becoming NULL.
        stmt.clearBindings();

        // A null id leaves parameter 1 unbound and so NULL, which lets SQLite pick the rowid;
        // updateKeyAfterInsert then copies it into the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String account_id = entity.getAccount_id();
        if (account_id != null) {
            stmt.bindString(2, account_id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(4, email);
        }

        String photo = entity.getPhoto();
        if (photo != null) {
            stmt.bindString(5, photo);
        }

        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(6, birthday);
        }

        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(7, gender);
        }
        // Primitive fields are bound every time with no null check, which matches their NOT NULL
        // columns; ints widen to long and floats widen to double, so a weight of 72.5f is stored
        // as 72.5.
        stmt.bindLong(8, entity.getHeight());
        stmt.bindDouble(9, entity.getWeight());
        stmt.bindLong(10, entity.getUnit_type());
        stmt.bindDouble(11, entity.getTarget_sys());
        stmt.bindLong(12, entity.getTarget_sys_activity());
        stmt.bindDouble(13, entity.getTarget_dia());
        stmt.bindLong(14, entity.getTarget_dia_activity());
        stmt.bindLong(15, entity.getSys_unit());
        stmt.bindDouble(16, entity.getTarget_weight());
        stmt.bindLong(17, entity.getTarget_weight_activity());
        stmt.bindDouble(18, entity.getTarget_fat());
        stmt.bindLong(19, entity.getTarget_fat_activity());
        stmt.bindDouble(20, entity.getTarget_bmi());
        stmt.bindLong(21, entity.getTarget_bmi_activity());
        stmt.bindLong(22, entity.getThreshold());

        // Conditions is the only nullable column after the seven leading ones, bound at index 23
        // for ordinal 22.
        String conditions = entity.getConditions();
        if (conditions != null) {
            stmt.bindString(23, conditions);
        }
        stmt.bindLong(24, entity.getRegister_type());
        stmt.bindLong(25, entity.getDate_format());
        stmt.bindLong(26, entity.getBp_measurement_arm());
        stmt.bindLong(27, entity.getCuff_size());
        stmt.bindLong(28, entity.getMeasuringTime());
        stmt.bindLong(29, entity.getMeasuringTime_activity());
        stmt.bindLong(30, entity.getOxygen());
        stmt.bindLong(31, entity.getOxygen_activity());
        stmt.bindLong(32, entity.getResistance());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Profile entity) {
        // Same binding as the DatabaseStatement overload, for Android's SQLiteStatement; the two
        // bodies must stay identical or rows written through one path would differ from rows
        // written through the other.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String account_id = entity.getAccount_id();
        if (account_id != null) {
            stmt.bindString(2, account_id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(4, email);
        }

        String photo = entity.getPhoto();
        if (photo != null) {
            stmt.bindString(5, photo);
        }

        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(6, birthday);
        }

        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(7, gender);
        }
        stmt.bindLong(8, entity.getHeight());
        stmt.bindDouble(9, entity.getWeight());
        stmt.bindLong(10, entity.getUnit_type());
        stmt.bindDouble(11, entity.getTarget_sys());
        stmt.bindLong(12, entity.getTarget_sys_activity());
        stmt.bindDouble(13, entity.getTarget_dia());
        stmt.bindLong(14, entity.getTarget_dia_activity());
        stmt.bindLong(15, entity.getSys_unit());
        stmt.bindDouble(16, entity.getTarget_weight());
        stmt.bindLong(17, entity.getTarget_weight_activity());
        stmt.bindDouble(18, entity.getTarget_fat());
        stmt.bindLong(19, entity.getTarget_fat_activity());
        stmt.bindDouble(20, entity.getTarget_bmi());
        stmt.bindLong(21, entity.getTarget_bmi_activity());
        stmt.bindLong(22, entity.getThreshold());

        String conditions = entity.getConditions();
        if (conditions != null) {
            stmt.bindString(23, conditions);
        }
        stmt.bindLong(24, entity.getRegister_type());
        stmt.bindLong(25, entity.getDate_format());
        stmt.bindLong(26, entity.getBp_measurement_arm());
        stmt.bindLong(27, entity.getCuff_size());
        stmt.bindLong(28, entity.getMeasuringTime());
        stmt.bindLong(29, entity.getMeasuringTime_activity());
        stmt.bindLong(30, entity.getOxygen());
        stmt.bindLong(31, entity.getOxygen_activity());
        stmt.bindLong(32, entity.getResistance());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets the key be read from a cursor whose PROFILE columns do not start at
        // column 0; a NULL _id yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Profile readEntity(Cursor cursor, int offset) {
        // Arguments follow ordinal order 0 to 31. The String columns and id are null-checked
        // before reading, and the primitive columns are read directly with getInt or getFloat.
        Profile entity = new Profile(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // account_id
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // email
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // photo
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // birthday
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // gender
                cursor.getInt(offset + 7), // height
                cursor.getFloat(offset + 8), // weight
                cursor.getInt(offset + 9), // unit_type
                cursor.getFloat(offset + 10), // target_sys
                cursor.getInt(offset + 11), // target_sys_activity
                cursor.getFloat(offset + 12), // target_dia
                cursor.getInt(offset + 13), // target_dia_activity
                cursor.getInt(offset + 14), // sys_unit
                cursor.getFloat(offset + 15), // target_weight
                cursor.getInt(offset + 16), // target_weight_activity
                cursor.getFloat(offset + 17), // target_fat
                cursor.getInt(offset + 18), // target_fat_activity
                cursor.getFloat(offset + 19), // target_bmi
                cursor.getInt(offset + 20), // target_bmi_activity
                cursor.getInt(offset + 21), // threshold
                cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // conditions
                cursor.getInt(offset + 23), // register_type
                cursor.getInt(offset + 24), // date_format
                cursor.getInt(offset + 25), // bp_measurement_arm
                cursor.getInt(offset + 26), // cuff_size
                cursor.getInt(offset + 27), // measuringTime
                cursor.getInt(offset + 28), // measuringTime_activity
                cursor.getInt(offset + 29), // oxygen
                cursor.getInt(offset + 30), // oxygen_activity
                cursor.getInt(offset + 31) // resistance
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Profile entity, int offset) {
        // Overwrites every field of an existing entity from the cursor row, using the same offsets
        // and null handling as the constructing overload, so the caller keeps the same object.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAccount_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEmail(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPhoto(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBirthday(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setGender(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setHeight(cursor.getInt(offset + 7));
        entity.setWeight(cursor.getFloat(offset + 8));
        entity.setUnit_type(cursor.getInt(offset + 9));
        entity.setTarget_sys(cursor.getFloat(offset + 10));
        entity.setTarget_sys_activity(cursor.getInt(offset + 11));
        entity.setTarget_dia(cursor.getFloat(offset + 12));
        entity.setTarget_dia_activity(cursor.getInt(offset + 13));
        entity.setSys_unit(cursor.getInt(offset + 14));
        entity.setTarget_weight(cursor.getFloat(offset + 15));
        entity.setTarget_weight_activity(cursor.getInt(offset + 16));
        entity.setTarget_fat(cursor.getFloat(offset + 17));
        entity.setTarget_fat_activity(cursor.getInt(offset + 18));
        entity.setTarget_bmi(cursor.getFloat(offset + 19));
        entity.setTarget_bmi_activity(cursor.getInt(offset + 20));
        entity.setThreshold(cursor.getInt(offset + 21));
        entity.setConditions(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setRegister_type(cursor.getInt(offset + 23));
        entity.setDate_format(cursor.getInt(offset + 24));
        entity.setBp_measurement_arm(cursor.getInt(offset + 25));
        entity.setCuff_size(cursor.getInt(offset + 26));
        entity.setMeasuringTime(cursor.getInt(offset + 27));
        entity.setMeasuringTime_activity(cursor.getInt(offset + 28));
        entity.setOxygen(cursor.getInt(offset + 29));
        entity.setOxygen_activity(cursor.getInt(offset + 30));
        entity.setResistance(cursor.getInt(offset + 31));
    }

    @Override
    protected final Long updateKeyAfterInsert(Profile entity, long rowId) {
        // rowId is the value SQLite assigned on insert; because _id is the rowid alias, it equals
        // the stored _id, so the entity can then be updated or deleted by key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Profile entity) {
        // Returns null for a null entity and for an entity whose id was never set, such as one not
        // yet inserted.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Profile entity) {
        // Unlike getKey this reads the id without checking the entity for null; true means the
        // entity already carries a key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class that rows of this entity may be updated in place by
        // key.
        return true;
    }

}
