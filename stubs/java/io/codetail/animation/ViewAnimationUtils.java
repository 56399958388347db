/*
 * Stand-in for the circular reveal back-port (io.codetail.animation, not served): on the app's
 * API levels the framework has the circular reveal, so the call is handed on to it.
 */
package io.codetail.animation;

import android.animation.Animator;
import android.view.View;

public class ViewAnimationUtils {

    public static Animator createCircularReveal(View view, int centerX, int centerY, float startRadius, float endRadius) {
        return android.view.ViewAnimationUtils.createCircularReveal(view, centerX, centerY, startRadius, endRadius);
    }
}
