/*
 * Stand-in for the vendor's ideabuslibrary (not served): full-screen window flag and the screen
 * width in pixels.
 */
package com.dalrito.ideabuslibrary.util;

import android.app.Activity;
import android.view.WindowManager;

public class ScreenUtils {

    public static void SetFullScreen(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static int getScreenWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }
}
