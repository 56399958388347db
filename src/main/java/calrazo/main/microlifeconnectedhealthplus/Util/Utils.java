/*
 * Keeps the application Context in a static field. init must run before getContext, which
 * otherwise throws NullPointerException with the message "null".
 */
package calrazo.main.microlifeconnectedhealthplus.Util;

import android.content.Context;

import java.util.Objects;

public class Utils {
    private static Context mContext;

    private Utils() {
        // Throwing here blocks instantiation, even through reflection.
        throw new UnsupportedOperationException("error");
    }

    public static void init(Context appContext) {
        mContext = appContext.getApplicationContext();
    }

    public static Context getContext() {
        Objects.requireNonNull(mContext, "null");
        return mContext;
    }

}
