/*
 * Stand-in for the RecyclerView swipe/click helper (com.nikhilpanju.recyclerviewenhanced, not
 * served). Added to a RecyclerView, it reports taps on rows and on their independent views, lets a
 * row's foreground view be swiped left to reveal the option views of the background view under
 * it, and reports taps on those option views while they show.
 */
package com.nikhilpanju.recyclerviewenhanced;

import android.app.Activity;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener, OnActivityTouchListener {

    public interface RecyclerTouchListenerHelper {
        void setOnActivityTouchListener(OnActivityTouchListener listener);
    }

    public interface OnRowClickListener {
        void onRowClicked(int position);

        void onIndependentViewClicked(int independentViewID, int position);
    }

    public interface OnSwipeOptionsClickListener {
        void onSwipeOptionClicked(int viewID, int position);
    }

    private static final long ANIMATION_MILLIS = 150;

    private final RecyclerView recyclerView;
    private final int touchSlop;
    private int[] independentViews = new int[0];
    private int[] fadeViews = new int[0];
    private int[] optionViews = new int[0];
    private int foregroundId;
    private OnSwipeOptionsClickListener swipeListener;
    private OnRowClickListener rowListener;

    private float downX;
    private float downY;
    private View touchedRow;
    private int touchedPosition = RecyclerView.NO_POSITION;
    private boolean swiping;
    private float startTranslation;
    private View openRow;

    public RecyclerTouchListener(Activity activity, RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
        if (activity instanceof RecyclerTouchListenerHelper) {
            ((RecyclerTouchListenerHelper) activity).setOnActivityTouchListener(this);
        }
    }

    public RecyclerTouchListener setIndependentViews(int... viewIds) {
        independentViews = viewIds;
        return this;
    }

    public RecyclerTouchListener setViewsToFade(int... viewIds) {
        fadeViews = viewIds;
        return this;
    }

    public RecyclerTouchListener setSwipeOptionViews(int... viewIds) {
        optionViews = viewIds;
        return this;
    }

    /** The background view stays in place under the foreground, so only the foreground is needed. */
    public RecyclerTouchListener setSwipeable(int foregroundId, int backgroundId, OnSwipeOptionsClickListener listener) {
        this.foregroundId = foregroundId;
        this.swipeListener = listener;
        return this;
    }

    public RecyclerTouchListener setClickable(OnRowClickListener listener) {
        this.rowListener = listener;
        return this;
    }

    public void openSwipeOptions(int position) {
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
        if (holder == null || swipeListener == null) {
            return;
        }
        if (openRow != holder.itemView) {
            closeSwipeOptions();
        }
        slideTo(holder.itemView, -optionsWidth(holder.itemView));
        openRow = holder.itemView;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = e.getX();
                downY = e.getY();
                swiping = false;
                touchedRow = rv.findChildViewUnder(downX, downY);
                touchedPosition = touchedRow == null ? RecyclerView.NO_POSITION : rv.getChildAdapterPosition(touchedRow);
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = e.getX() - downX;
                if (swipeListener != null && touchedPosition != RecyclerView.NO_POSITION
                        && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(e.getY() - downY)) {
                    if (openRow != touchedRow) {
                        closeSwipeOptions();
                    }
                    swiping = true;
                    startTranslation = touchedRow.findViewById(foregroundId).getTranslationX();
                    rv.getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
                if (Math.abs(e.getX() - downX) < touchSlop && Math.abs(e.getY() - downY) < touchSlop) {
                    return onTap(e.getX(), e.getY());
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        if (!swiping) {
            return;
        }
        View foreground = touchedRow.findViewById(foregroundId);
        float width = optionsWidth(touchedRow);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float x = Math.max(-width, Math.min(0, startTranslation + e.getX() - downX));
                foreground.setTranslationX(x);
                for (int id : fadeViews) {
                    View view = touchedRow.findViewById(id);
                    if (view != null) {
                        view.setAlpha(alphaAt(touchedRow, x));
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                swiping = false;
                if (-foreground.getTranslationX() > width / 2) {
                    slideTo(touchedRow, -width);
                    openRow = touchedRow;
                } else {
                    slideTo(touchedRow, 0);
                    openRow = null;
                }
                break;
        }
    }

    /** A touch on the screen outside the list closes the open swipe options. */
    @Override
    public void getTouchCoordinates(MotionEvent ev) {
        if (ev.getActionMasked() != MotionEvent.ACTION_DOWN || openRow == null) {
            return;
        }
        Rect bounds = new Rect();
        if (!recyclerView.getGlobalVisibleRect(bounds) || !bounds.contains((int) ev.getRawX(), (int) ev.getRawY())) {
            closeSwipeOptions();
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    /** Returns true when the tap only served the swipe options, so the row's own views miss it. */
    private boolean onTap(float x, float y) {
        if (touchedPosition == RecyclerView.NO_POSITION) {
            return false;
        }
        if (openRow != null) {
            boolean onOpenRow = openRow == touchedRow;
            closeSwipeOptions();
            for (int id : optionViews) {
                if (onOpenRow && isHit(touchedRow.findViewById(id), x, y)) {
                    swipeListener.onSwipeOptionClicked(id, touchedPosition);
                }
            }
            return true;
        }
        if (rowListener == null) {
            return false;
        }
        for (int id : independentViews) {
            if (isHit(touchedRow.findViewById(id), x, y)) {
                rowListener.onIndependentViewClicked(id, touchedPosition);
                return false;
            }
        }
        rowListener.onRowClicked(touchedPosition);
        return false;
    }

    private void closeSwipeOptions() {
        if (openRow != null) {
            slideTo(openRow, 0);
            openRow = null;
        }
    }

    private void slideTo(View row, float translationX) {
        row.findViewById(foregroundId).animate().translationX(translationX).setDuration(ANIMATION_MILLIS);
        for (int id : fadeViews) {
            View view = row.findViewById(id);
            if (view != null) {
                view.animate().alpha(alphaAt(row, translationX)).setDuration(ANIMATION_MILLIS);
            }
        }
    }

    /** The views to fade are clear when the options are fully shown. */
    private float alphaAt(View row, float translationX) {
        float width = optionsWidth(row);
        return width == 0 ? 1 : 1 + translationX / width;
    }

    /** How far the foreground slides: the width of the option views found in the row. */
    private float optionsWidth(View row) {
        float width = 0;
        for (int id : optionViews) {
            View view = row.findViewById(id);
            if (view != null) {
                width += view.getWidth();
            }
        }
        return width;
    }

    /** Whether (x, y), in the RecyclerView's coordinates, falls on the shown view. */
    private boolean isHit(View view, float x, float y) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return false;
        }
        float left = 0;
        float top = 0;
        for (View v = view; v != recyclerView; v = (View) v.getParent()) {
            left += v.getX();
            top += v.getY();
        }
        return x >= left && x < left + view.getWidth() && y >= top && y < top + view.getHeight();
    }
}
