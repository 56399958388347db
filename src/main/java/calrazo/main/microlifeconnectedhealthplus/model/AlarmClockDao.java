/*
 * Maps AlarmClock objects to the ALARM_CLOCK SQLite table for greenDAO, with the Long id as
 * primary key in column _id. Properties fixes each field's ordinal and column name, and
 * createTable builds matching columns. bindValues writes an entity into statement slots 1 to 9 in
 * that order, and the readEntity methods read cursor columns offset+0 to offset+8 back. Those
 * orderings must stay aligned, so adding or moving a field means changing Properties, the CREATE
 * TABLE text, both bindValues overloads and both readEntity methods together. After an insert,
 * greenDAO passes the new row ID to updateKeyAfterInsert, which stores it on the entity.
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
 * DAO for table "ALARM_CLOCK".
*/
public class AlarmClockDao extends AbstractDao<AlarmClock, Long> {

    public static final String TABLENAME = "ALARM_CLOCK";

    /**
     * Properties of entity AlarmClock.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, field name, primary-key flag and column name. Id is
         * the only primary key, and each ordinal equals the cursor offset used by readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Hour = new Property(1, int.class, "hour", false, "HOUR");
        public final static Property Minute = new Property(2, int.class, "minute", false, "MINUTE");
        public final static Property Repeat = new Property(3, String.class, "repeat", false, "REPEAT");
        public final static Property Weeks = new Property(4, String.class, "weeks", false, "WEEKS");
        public final static Property OnOff = new Property(5, boolean.class, "onOff", false, "ON_OFF");
        public final static Property AlarmType = new Property(6, String.class, "alarmType", false, "ALARM_TYPE");
        public final static Property MeasureModel = new Property(7, int.class, "measureModel", false, "MEASURE_MODEL");
        public final static Property Account_id = new Property(8, String.class, "account_id", false, "ACCOUNT_ID");


    }

    ;

    public AlarmClockDao(DaoConfig config) {
        super(config);
    }

    public AlarmClockDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement starts CREATE TABLE IF NOT EXISTS "ALARM_CLOCK", so
        // running it on an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // REPEAT and ALARM_TYPE are NOT NULL, while WEEKS and ACCOUNT_ID may be NULL. This matches
        // which fields bindValues binds with and without a null check.
        db.execSQL("CREATE TABLE " + constraint + "\"ALARM_CLOCK\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"HOUR\" INTEGER NOT NULL ," + // 1: hour
                "\"MINUTE\" INTEGER NOT NULL ," + // 2: minute
                "\"REPEAT\" TEXT NOT NULL ," + // 3: repeat
                "\"WEEKS\" TEXT," + // 4: weeks
                "\"ON_OFF\" INTEGER NOT NULL ," + // 5: onOff
                "\"ALARM_TYPE\" TEXT NOT NULL ," + // 6: alarmType
                "\"MEASURE_MODEL\" INTEGER NOT NULL ," + // 7: measureModel
                "\"ACCOUNT_ID\" TEXT);"); // 8: account_id
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error rather than being
        // ignored.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ALARM_CLOCK\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, AlarmClock entity) {
        // Clearing first matters because null id, weeks and account_id are skipped, not bound.
        // Without the clear, a reused statement would keep the previous entity's values in those
        // slots.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves slot 1 NULL, so SQLite assigns a new row ID for the INTEGER PRIMARY KEY
        // column.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getHour());
        stmt.bindLong(3, entity.getMinute());
        // repeat is bound without a null check, matching its NOT NULL column.
        stmt.bindString(4, entity.getRepeat());

        String weeks = entity.getWeeks();
        if (weeks != null) {
            stmt.bindString(5, weeks);
        }

        // Stored as 1 or 0 because SQLite has no boolean type.
        stmt.bindLong(6, entity.getOnOff() ? 1L : 0L);
        stmt.bindString(7, entity.getAlarmType());
        stmt.bindLong(8, entity.getMeasureModel());

        String account_id = entity.getAccount_id();
        if (account_id != null) {
            stmt.bindString(9, account_id);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AlarmClock entity) {
        // Same binding order as the DatabaseStatement overload. Android's
        // SQLiteStatement.bindString rejects null with IllegalArgumentException, so repeat and
        // alarmType must be set before insert.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getHour());
        stmt.bindLong(3, entity.getMinute());
        stmt.bindString(4, entity.getRepeat());

        String weeks = entity.getWeeks();
        if (weeks != null) {
            stmt.bindString(5, weeks);
        }

        stmt.bindLong(6, entity.getOnOff() ? 1L : 0L);
        stmt.bindString(7, entity.getAlarmType());
        stmt.bindLong(8, entity.getMeasureModel());

        String account_id = entity.getAccount_id();
        if (account_id != null) {
            stmt.bindString(9, account_id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset lets this entity's columns start partway through a row. With offset 0, the key is
        // column 0, and a NULL there yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public AlarmClock readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's order: id, hour, minute, repeat, weeks, onOff,
        // alarmType, measureModel, account_id.
        AlarmClock entity = new AlarmClock( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // hour
                cursor.getInt(offset + 2), // minute
                cursor.getString(offset + 3), // repeat
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // weeks
                cursor.getShort(offset + 5) != 0, // onOff
                cursor.getString(offset + 6), // alarmType
                cursor.getInt(offset + 7), // measureModel
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // account_id
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, AlarmClock entity, int offset) {
        // Overwrites every field of an existing object instead of allocating a new one, and uses
        // the same null checks as the allocating readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setHour(cursor.getInt(offset + 1));
        entity.setMinute(cursor.getInt(offset + 2));
        entity.setRepeat(cursor.getString(offset + 3));
        entity.setWeeks(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setOnOff(cursor.getShort(offset + 5) != 0);
        entity.setAlarmType(cursor.getString(offset + 6));
        entity.setMeasureModel(cursor.getInt(offset + 7));
        entity.setAccount_id(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));

    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(AlarmClock entity, long rowId) {
        // For example, an insert that returns rowId 7 sets the entity's id to 7, so later updates
        // and deletes find the same row.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(AlarmClock entity) {
        // A null entity yields a null key here, whereas hasKey below calls getId directly and
        // needs a non-null entity.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }

    }

    @Override
    public boolean hasKey(AlarmClock entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run updates on existing rows of this table.
        return true;
    }

}
