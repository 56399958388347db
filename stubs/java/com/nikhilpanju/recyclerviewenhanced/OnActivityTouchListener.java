/*
 * Stand-in for the RecyclerView swipe/click helper (com.nikhilpanju.recyclerviewenhanced, not
 * served): what a RecyclerTouchListener hands to a screen that implements
 * RecyclerTouchListener.RecyclerTouchListenerHelper, which hands it the screen's touches.
 */
package com.nikhilpanju.recyclerviewenhanced;

import android.view.MotionEvent;

public interface OnActivityTouchListener {
    void getTouchCoordinates(MotionEvent ev);
}
