/*
 * Stand-in for the RecyclerView swipe/click helper (com.nikhilpanju.recyclerviewenhanced, not
 * served): what a RecyclerTouchListener hands to a screen that implements
 * RecyclerTouchListener.RecyclerTouchListenerHelper. The app only keeps it.
 */
package com.nikhilpanju.recyclerviewenhanced;

public interface OnActivityTouchListener {
}
