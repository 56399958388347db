/*
 * Opens the app's greenDAO database through the generated DevOpenHelper, logging each construction
 * with its arguments, and replaces the upgrade step with one that only logs the old and new schema
 * versions.
 */
package calrazo.main.microlifeconnectedhealthplus;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import calrazo.main.microlifeconnectedhealthplus.member_action.model.DaoMaster;

import org.greenrobot.greendao.database.Database;

public class DBOpenHelper extends DaoMaster.DevOpenHelper {
    private static final String TAG = DBOpenHelper.class.getSimpleName();

    public DBOpenHelper(Context context, String name) {
        super(context, name);
        Log.w(TAG, "DBOpenHelper(" + name + "), ");
    }

    public DBOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
        Log.w(TAG, "DBOpenHelper(" + name + ", " + factory + "), ");
    }

    /**
     * Because super is not called, a schema version change alters nothing here: existing tables
     * and rows stay as they were, and only the log line is written.
     */
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // 使用greendao的自动升级会在升级前导致原来的表所有信息丢失，需要重新编写updateTable的代码来避免
        Log.w(TAG, "onUpgrade(" + db.getRawDatabase() + ", " + oldVersion + ", " + newVersion + "), ");
    }
}
