/*
 * Maps BT temperature readings to and from rows of the SQLite table "BT" for greenDAO. The
 * Properties ordinals fix the column order used by createTable, by the bind methods (parameter =
 * ordinal + 1) and by the read methods (cursor column = offset + ordinal), so every column change
 * must be made in all of them. EVENT_ID holds a BT_EVENT row id, but createTable declares no
 * foreign key, so deleting an event does not remove its readings.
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
 * DAO for table "BT".
 */
public class BTDao extends AbstractDao<BT, Long> {

    /**
     * Must match the quoted "BT" in createTable and dropTable.
     */
    public static final String TABLENAME = "BT";

    /**
     * Properties of entity BT.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Nullable Long, so EVENT_ID may be NULL for a reading that has no event.
         */
        public final static Property Event_id = new Property(1, Long.class, "event_id", false, "EVENT_ID");
        /**
         * float properties map to REAL columns: they are bound with bindDouble and read with
         * getFloat.
         */
        public final static Property Body_temp = new Property(2, float.class, "body_temp", false, "BODY_TEMP");
        public final static Property Room_temp = new Property(3, float.class, "room_temp", false, "ROOM_TEMP");
        public final static Property Date = new Property(4, String.class, "date", false, "DATE");
        public final static Property Photo_path = new Property(5, String.class, "photo_path", false, "PHOTO_PATH");
        public final static Property Note = new Property(6, String.class, "note", false, "NOTE");
        public final static Property Recording_path = new Property(7, String.class, "recording_path", false, "RECORDING_PATH");
        public final static Property Record_time = new Property(8, String.class, "record_time", false, "RECORD_TIME");
    }

    public BTDao(DaoConfig config) {
        super(config);
    }

    public BTDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // EVENT_ID is a plain INTEGER with no REFERENCES clause, so SQLite checks neither its
        // existence nor its deletion.
        db.execSQL("CREATE TABLE " + constraint + "\"BT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"EVENT_ID\" INTEGER," + // 1: event_id
                "\"BODY_TEMP\" REAL NOT NULL ," + // 2: body_temp
                "\"ROOM_TEMP\" REAL NOT NULL ," + // 3: room_temp
                "\"DATE\" TEXT," + // 4: date
                "\"PHOTO_PATH\" TEXT," + // 5: photo_path
                "\"NOTE\" TEXT," + // 6: note
                "\"RECORDING_PATH\" TEXT," + // 7: recording_path
                "\"RECORD_TIME\" TEXT);"); // 8: record_time
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BT entity) {
        // Null strings and a null event_id are skipped below; clearing first makes those slots
        // NULL instead of keeping values from the previous entity bound to a reused statement.
        stmt.clearBindings();

        Long id = entity.getId();
        // Leaving id unbound lets SQLite assign a new row id, which updateKeyAfterInsert copies
        // into the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long event_id = entity.getEvent_id();
        if (event_id != null) {
            stmt.bindLong(2, event_id);
        }
        // The float is widened to double without loss: 36.6f is stored as 36.59999847412109375,
        // and getFloat turns it back into exactly 36.6f.
        stmt.bindDouble(3, entity.getBody_temp());
        stmt.bindDouble(4, entity.getRoom_temp());

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(5, date);
        }

        String photo_path = entity.getPhoto_path();
        if (photo_path != null) {
            stmt.bindString(6, photo_path);
        }

        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(7, note);
        }

        String recording_path = entity.getRecording_path();
        if (recording_path != null) {
            stmt.bindString(8, recording_path);
        }

        String record_time = entity.getRecord_time();
        if (record_time != null) {
            stmt.bindString(9, record_time);
        }
    }

    /**
     * Same binding for Android's SQLiteStatement; it must match the DatabaseStatement overload
     * exactly.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BT entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long event_id = entity.getEvent_id();
        if (event_id != null) {
            stmt.bindLong(2, event_id);
        }
        stmt.bindDouble(3, entity.getBody_temp());
        stmt.bindDouble(4, entity.getRoom_temp());

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(5, date);
        }

        String photo_path = entity.getPhoto_path();
        if (photo_path != null) {
            stmt.bindString(6, photo_path);
        }

        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(7, note);
        }

        String recording_path = entity.getRecording_path();
        if (recording_path != null) {
            stmt.bindString(8, recording_path);
        }

        String record_time = entity.getRecord_time();
        if (record_time != null) {
            stmt.bindString(9, record_time);
        }
    }

    /**
     * Reads the primary key from the first of this entity's columns, or null when it is NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Builds a BT from the cursor, starting at offset. For example, with offset 0, body_temp comes
     * from column 2 and note from column 6.
     */
    @Override
    public BT readEntity(Cursor cursor, int offset) {
        BT entity = new BT( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // event_id
                cursor.getFloat(offset + 2), // body_temp
                cursor.getFloat(offset + 3), // room_temp
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // date
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // photo_path
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // note
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // recording_path
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // record_time
        );
        return entity;
    }

    /**
     * Refreshes an existing BT in place with the same column order as the constructor call above.
     */
    @Override
    public void readEntity(Cursor cursor, BT entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEvent_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setBody_temp(cursor.getFloat(offset + 2));
        entity.setRoom_temp(cursor.getFloat(offset + 3));
        entity.setDate(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPhoto_path(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setNote(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setRecording_path(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setRecord_time(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    }

    /**
     * Stores the row id returned by the insert in the entity, so a later save or delete finds the
     * same row.
     */
    @Override
    protected final Long updateKeyAfterInsert(BT entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * A null entity yields null.
     */
    @Override
    public Long getKey(BT entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * No null check, so entity must not be null; save() uses the answer to pick update over
     * insert.
     */
    @Override
    public boolean hasKey(BT entity) {
        return entity.getId() != null;
    }

    /**
     * true allows BT rows to be changed with update() or save().
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
