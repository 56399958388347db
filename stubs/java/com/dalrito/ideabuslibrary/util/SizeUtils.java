/*
 * Stand-in for the vendor's ideabuslibrary (not served): dp to pixel conversion for the charts and
 * circle views, from the display density.
 */
package com.dalrito.ideabuslibrary.util;

import android.content.Context;

public class SizeUtils {

    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
