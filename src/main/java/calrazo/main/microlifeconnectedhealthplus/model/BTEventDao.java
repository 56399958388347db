/*
 * Maps BTEvent objects to and from rows of the SQLite table "BT_EVENT" for greenDAO. Each of the
 * five properties has an ordinal that sets its SQL parameter (ordinal + 1) and its cursor column
 * (offset + ordinal), and the create, bind and read methods repeat that order by hand. Every
 * column except the key is nullable TEXT, so each field is null-checked on binding and reading.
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
 * DAO for table "BT_EVENT".
 */
public class BTEventDao extends AbstractDao<BTEvent, Long> {

    /**
     * Must match the quoted "BT_EVENT" in createTable and dropTable.
     */
    public static final String TABLENAME = "BT_EVENT";

    /**
     * Properties of entity BTEvent.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * "_id" is INTEGER PRIMARY KEY, so SQLite uses it as the row id; BT.event_id holds these
         * values.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * All four remaining columns are Strings with no NOT NULL, so an event may be stored with
         * any of them missing.
         */
        public final static Property Account_id = new Property(1, String.class, "account_id", false, "ACCOUNT_ID");
        public final static Property Event = new Property(2, String.class, "event", false, "EVENT");
        public final static Property Type = new Property(3, String.class, "type", false, "TYPE");
        public final static Property Event_time = new Property(4, String.class, "event_time", false, "EVENT_TIME");
    }

    public BTEventDao(DaoConfig config) {
        super(config);
    }

    public BTEventDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // No UNIQUE constraint, so two events with the same name and account can both be inserted.
        db.execSQL("CREATE TABLE " + constraint + "\"BT_EVENT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ACCOUNT_ID\" TEXT," + // 1: account_id
                "\"EVENT\" TEXT," + // 2: event
                "\"TYPE\" TEXT," + // 3: type
                "\"EVENT_TIME\" TEXT);"); // 4: event_time
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BT_EVENT\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement through greenDAO's DatabaseStatement; parameter n+1
     * carries property n.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, BTEvent entity) {
        // Every field may be skipped below when it is null; clearing first makes skipped slots
        // NULL instead of keeping the values of the statement's previous use.
        stmt.clearBindings();

        Long id = entity.getId();
        // An unbound id inserts as NULL, so SQLite assigns the row id that updateKeyAfterInsert
        // then writes back.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String account_id = entity.getAccount_id();
        if (account_id != null) {
            stmt.bindString(2, account_id);
        }

        String event = entity.getEvent();
        if (event != null) {
            stmt.bindString(3, event);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(4, type);
        }

        String event_time = entity.getEvent_time();
        if (event_time != null) {
            stmt.bindString(5, event_time);
        }
    }

    /**
     * Same binding for Android's SQLiteStatement; both overloads must stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BTEvent entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String account_id = entity.getAccount_id();
        if (account_id != null) {
            stmt.bindString(2, account_id);
        }

        String event = entity.getEvent();
        if (event != null) {
            stmt.bindString(3, event);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(4, type);
        }

        String event_time = entity.getEvent_time();
        if (event_time != null) {
            stmt.bindString(5, event_time);
        }
    }

    /**
     * Returns the key at the start of this entity's columns, or null when it is NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Builds a BTEvent from five columns starting at offset, in constructor order: id, account_id,
     * event, type, event_time.
     */
    @Override
    public BTEvent readEntity(Cursor cursor, int offset) {
        BTEvent entity = new BTEvent( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // account_id
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // event
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // type
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // event_time
        );
        return entity;
    }

    /**
     * Overwrites every field of an existing BTEvent from the cursor, in the same column order.
     */
    @Override
    public void readEntity(Cursor cursor, BTEvent entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAccount_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setEvent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEvent_time(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    /**
     * Copies the new row id into the event after an insert; BT readings need this id for event_id.
     */
    @Override
    protected final Long updateKeyAfterInsert(BTEvent entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * A null entity yields null.
     */
    @Override
    public Long getKey(BTEvent entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Throws on a null entity; save() uses it to choose update when the id is set, insert
     * otherwise.
     */
    @Override
    public boolean hasKey(BTEvent entity) {
        return entity.getId() != null;
    }

    /**
     * true allows BT_EVENT rows to be changed with update() or save().
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
