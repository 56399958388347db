/*
 * Maps BPM entities to and from rows of the SQLite table "BPM" for greenDAO, which calls these
 * overrides when the app inserts, loads, updates or saves readings. The Properties ordinals fix
 * one column order that createTable, both bindValues overloads and both readEntity methods repeat
 * by hand: property n is SQL parameter n+1 and cursor column offset+n. On insert, null fields stay
 * unbound, and the row id SQLite assigns is copied back into the entity by updateKeyAfterInsert.
 * Adding or moving a column means changing all five places in step.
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
 * DAO for table "BPM".
 */
public class BPMDao extends AbstractDao<BPM, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable, which spell it out again
     * instead of using this constant.
     */
    public static final String TABLENAME = "BPM";

    /**
     * Properties of entity BPM.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only primary-key property; its column "_id" is INTEGER PRIMARY KEY, so SQLite uses
         * it as the row id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserNumber = new Property(1, String.class, "userNumber", false, "USER_NUMBER");
        public final static Property Account_id = new Property(2, String.class, "account_id", false, "ACCOUNT_ID");
        /**
         * sys, dia and pul, like afib through cuffokr below, are primitive ints, so their columns
         * are NOT NULL and are bound and read with no null check.
         */
        public final static Property Sys = new Property(3, int.class, "sys", false, "SYS");
        public final static Property Dia = new Property(4, int.class, "dia", false, "DIA");
        public final static Property Pul = new Property(5, int.class, "pul", false, "PUL");
        public final static Property Date = new Property(6, String.class, "date", false, "DATE");
        /**
         * The property is AM_PM but the column is "AM__PM" with a doubled underscore, so raw SQL
         * must use Properties.AM_PM.columnName rather than the property name.
         */
        public final static Property AM_PM = new Property(7, String.class, "AM_PM", false, "AM__PM");
        public final static Property Afib = new Property(8, int.class, "afib", false, "AFIB");
        public final static Property Pad = new Property(9, int.class, "pad", false, "PAD");
        public final static Property Man = new Property(10, int.class, "man", false, "MAN");
        public final static Property Cuffokr = new Property(11, int.class, "cuffokr", false, "CUFFOKR");
        public final static Property Photo_path = new Property(12, String.class, "photo_path", false, "PHOTO_PATH");
        public final static Property Note = new Property(13, String.class, "note", false, "NOTE");
        public final static Property Recording_path = new Property(14, String.class, "recording_path", false, "RECORDING_PATH");
        public final static Property Record_time = new Property(15, String.class, "record_time", false, "RECORD_TIME");
    }

    public BPMDao(DaoConfig config) {
        super(config);
    }

    public BPMDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing when the table already exists, so a
        // second call does not fail with an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"BPM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_NUMBER\" TEXT," + // 1: userNumber
                "\"ACCOUNT_ID\" TEXT," + // 2: account_id
                "\"SYS\" INTEGER NOT NULL ," + // 3: sys
                "\"DIA\" INTEGER NOT NULL ," + // 4: dia
                "\"PUL\" INTEGER NOT NULL ," + // 5: pul
                "\"DATE\" TEXT," + // 6: date
                "\"AM__PM\" TEXT," + // 7: AM_PM
                "\"AFIB\" INTEGER NOT NULL ," + // 8: afib
                "\"PAD\" INTEGER NOT NULL ," + // 9: pad
                "\"MAN\" INTEGER NOT NULL ," + // 10: man
                "\"CUFFOKR\" INTEGER NOT NULL ," + // 11: cuffokr
                "\"PHOTO_PATH\" TEXT," + // 12: photo_path
                "\"NOTE\" TEXT," + // 13: note
                "\"RECORDING_PATH\" TEXT," + // 14: recording_path
                "\"RECORD_TIME\" TEXT);"); // 15: record_time
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error instead of being
        // skipped.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BPM\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement from the entity, for greenDAO's own DatabaseStatement
     * wrapper.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, BPM entity) {
        // Null fields below are skipped rather than bound. Without this clear, a reused statement
        // would keep the previous entity's value in that slot instead of NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so SQLite picks a new row id, which
        // updateKeyAfterInsert then stores in the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userNumber = entity.getUserNumber();
        if (userNumber != null) {
            stmt.bindString(2, userNumber);
        }

        String account_id = entity.getAccount_id();
        if (account_id != null) {
            stmt.bindString(3, account_id);
        }
        // Each bind index is the property ordinal plus one, because SQL parameters count from 1
        // and ordinals from 0: Sys has ordinal 3, so it is parameter 4.
        stmt.bindLong(4, entity.getSys());
        stmt.bindLong(5, entity.getDia());
        stmt.bindLong(6, entity.getPul());

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(7, date);
        }

        String AM_PM = entity.getAM_PM();
        if (AM_PM != null) {
            stmt.bindString(8, AM_PM);
        }
        stmt.bindLong(9, entity.getAfib());
        stmt.bindLong(10, entity.getPad());
        stmt.bindLong(11, entity.getMan());
        stmt.bindLong(12, entity.getCuffokr());

        String photo_path = entity.getPhoto_path();
        if (photo_path != null) {
            stmt.bindString(13, photo_path);
        }

        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(14, note);
        }

        String recording_path = entity.getRecording_path();
        if (recording_path != null) {
            stmt.bindString(15, recording_path);
        }

        String record_time = entity.getRecord_time();
        if (record_time != null) {
            stmt.bindString(16, record_time);
        }
    }

    /**
     * Same binding for Android's own SQLiteStatement. greenDAO may use either overload, so the two
     * bodies must stay identical, or rows would differ depending on which statement type is in
     * use.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BPM entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userNumber = entity.getUserNumber();
        if (userNumber != null) {
            stmt.bindString(2, userNumber);
        }

        String account_id = entity.getAccount_id();
        if (account_id != null) {
            stmt.bindString(3, account_id);
        }
        stmt.bindLong(4, entity.getSys());
        stmt.bindLong(5, entity.getDia());
        stmt.bindLong(6, entity.getPul());

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(7, date);
        }

        String AM_PM = entity.getAM_PM();
        if (AM_PM != null) {
            stmt.bindString(8, AM_PM);
        }
        stmt.bindLong(9, entity.getAfib());
        stmt.bindLong(10, entity.getPad());
        stmt.bindLong(11, entity.getMan());
        stmt.bindLong(12, entity.getCuffokr());

        String photo_path = entity.getPhoto_path();
        if (photo_path != null) {
            stmt.bindString(13, photo_path);
        }

        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(14, note);
        }

        String recording_path = entity.getRecording_path();
        if (recording_path != null) {
            stmt.bindString(15, recording_path);
        }

        String record_time = entity.getRecord_time();
        if (record_time != null) {
            stmt.bindString(16, record_time);
        }
    }

    /**
     * Returns the primary key found at the start of this entity's columns, or null when that
     * column is NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Builds a new BPM from the cursor row. offset is where this entity's columns begin, 0 for a
     * plain query. The constructor arguments follow column order, so Sys, for example, is read
     * from offset + 3.
     */
    @Override
    public BPM readEntity(Cursor cursor, int offset) {
        BPM entity = new BPM( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userNumber
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // account_id
                cursor.getInt(offset + 3), // sys
                cursor.getInt(offset + 4), // dia
                cursor.getInt(offset + 5), // pul
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // date
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // AM_PM
                cursor.getInt(offset + 8), // afib
                cursor.getInt(offset + 9), // pad
                cursor.getInt(offset + 10), // man
                cursor.getInt(offset + 11), // cuffokr
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // photo_path
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // note
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // recording_path
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15) // record_time
        );
        return entity;
    }

    /**
     * Overwrites every field of an existing entity from the cursor row, in the same column order
     * as the constructor above, so an object already in memory is refreshed rather than replaced.
     */
    @Override
    public void readEntity(Cursor cursor, BPM entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserNumber(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAccount_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSys(cursor.getInt(offset + 3));
        entity.setDia(cursor.getInt(offset + 4));
        entity.setPul(cursor.getInt(offset + 5));
        entity.setDate(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAM_PM(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAfib(cursor.getInt(offset + 8));
        entity.setPad(cursor.getInt(offset + 9));
        entity.setMan(cursor.getInt(offset + 10));
        entity.setCuffokr(cursor.getInt(offset + 11));
        entity.setPhoto_path(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setNote(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setRecording_path(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setRecord_time(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
    }

    /**
     * Called after an insert with the row id SQLite assigned, so the caller's object holds its key
     * and later updates and deletes can find the row.
     */
    @Override
    protected final Long updateKeyAfterInsert(BPM entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * A null entity yields null instead of an exception.
     */
    @Override
    public Long getKey(BPM entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * greenDAO's save() uses this to choose between update, when an id exists, and insert. Unlike
     * getKey it does not check for null, so entity must not be null.
     */
    @Override
    public boolean hasKey(BPM entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true lets update() and save() rewrite existing BPM rows.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
