/*
 * onInterceptTouchEvent watches each gesture. On down it finds the row under the finger and closes
 * any other open row. Once sideways movement passes the touch slop and beats the vertical
 * movement, it takes the gesture. onTouchEvent then slides the row's content with the finger,
 * clamped between 0 and the delete button's width, and snaps it open or shut on release. row,
 * itemLinear and itemDelete belong to the current gesture; openLinear lasts across gestures.
 */
package calrazo.main.microlifeconnectedhealthplus.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import calrazo.main.microlifeconnectedhealthplus.OnItemClickListener;
import calrazo.main.microlifeconnectedhealthplus.adapter.HistoryBPMAdapter;
import calrazo.main.microlifeconnectedhealthplus.adapter.HistoryBTAdapter;
import calrazo.main.microlifeconnectedhealthplus.adapter.HistorySPO2Adapter;
import calrazo.main.microlifeconnectedhealthplus.adapter.HistoryWeightAdapter;

/**
 * A list of history rows that slide left to show their delete button. Each row's itemLinear holds
 * the content and, beyond its right edge, itemDelete; a row that is dragged more than half the
 * button's width stays open. Tapping the open button reports onDeleteClick, tapping a closed row
 * onItemClick, and any other tap closes the open row.
 */
public class ItemRemoveRecyclerView extends RecyclerView {
    private final int touchSlop;
    /**
     * This must match the adapter in use, because findRow casts each holder by this value.
     */
    private int positionType;
    private OnItemClickListener onItemClickListener;

    private View row;
    private LinearLayout itemLinear;
    private TextView itemDelete;
    /**
     * This is the row content left open by the last gesture, or null when none is open.
     */
    private LinearLayout openLinear;
    private float downX, downY, lastX;
    private boolean dragging;

    public ItemRemoveRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Which adapter's rows the list shows: 0 bpm, 1 bt, 2 oxygen, 3 weight.
     */
    public void setType(int positionType) {
        this.positionType = positionType;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private void findRow(float x, float y) {
        row = findChildViewUnder(x, y);
        // These are cleared first, so a touch between rows keeps no row from an earlier gesture.
        itemLinear = null;
        itemDelete = null;
        if (row == null) {
            return;
        }
        ViewHolder holder = getChildViewHolder(row);
        // Any other value leaves itemLinear null, so rows neither slide nor report taps.
        switch (positionType) {
            case 0:
                itemLinear = ((HistoryBPMAdapter.MyViewHolder) holder).itemLinear;
                itemDelete = ((HistoryBPMAdapter.MyViewHolder) holder).itemDelete;
                break;
            case 1:
                itemLinear = ((HistoryBTAdapter.MyViewHolder) holder).itemLinear;
                itemDelete = ((HistoryBTAdapter.MyViewHolder) holder).itemDelete;
                break;
            case 2:
                itemLinear = ((HistorySPO2Adapter.MyViewHolder) holder).itemLinear;
                itemDelete = ((HistorySPO2Adapter.MyViewHolder) holder).itemDelete;
                break;
            case 3:
                itemLinear = ((HistoryWeightAdapter.MyViewHolder) holder).itemLinear;
                itemDelete = ((HistoryWeightAdapter.MyViewHolder) holder).itemDelete;
                break;
        }
    }

    private boolean isHorizontalDrag(MotionEvent e) {
        float dx = Math.abs(e.getX() - downX);
        // For example, with a slop of 16, dx 20 and dy 30 is a vertical move that scrolls the
        // list, while dx 20 and dy 5 is a row drag.
        return itemLinear != null && dx > touchSlop && dx > Math.abs(e.getY() - downY);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = e.getX();
                downY = e.getY();
                dragging = false;
                findRow(e.getX(), e.getY());
                // Touching another row closes the open one.
                if (openLinear != null && openLinear != itemLinear) {
                    openLinear.scrollTo(0, 0);
                    openLinear = null;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (isHorizontalDrag(e)) {
                    dragging = true;
                    // lastX is reset here, so the distance moved before the take-over does not
                    // slide the row.
                    lastX = e.getX();
                    // Returning true takes the gesture from the child; the rest of it comes to
                    // onTouchEvent.
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // This starts a drag here too, for when the events reach this method without an
                // intercept.
                if (!dragging && isHorizontalDrag(e)) {
                    dragging = true;
                }
                if (dragging) {
                    // A finger moving left raises scrollX and shows the button. For example,
                    // scrollX 30 with lastX 200 and x 180 gives 50, which is then clamped to the
                    // button width.
                    int scrollX = (int) (itemLinear.getScrollX() + lastX - e.getX());
                    itemLinear.scrollTo(Math.max(0, Math.min(scrollX, itemDelete.getWidth())), 0);
                    lastX = e.getX();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    // For example, with a 120-pixel button a scroll of 61 opens to 120, while 60
                    // shuts to 0.
                    boolean open = itemLinear.getScrollX() > itemDelete.getWidth() / 2;
                    itemLinear.scrollTo(open ? itemDelete.getWidth() : 0, 0);
                    openLinear = open ? itemLinear : null;
                    return true;
                }
                // A tap means both movements stay under the slop from the down point.
                if (itemLinear != null && Math.abs(e.getX() - downX) < touchSlop && Math.abs(e.getY() - downY) < touchSlop) {
                    onTap(e.getX());
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    private void onTap(float x) {
        // NO_POSITION comes when the row is no longer bound to an item; both reports skip it.
        int position = getChildAdapterPosition(row);
        if (itemLinear.getScrollX() == 0) {
            if (onItemClickListener != null && position != NO_POSITION) {
                onItemClickListener.onItemClick(row, position);
            }
            return;
        }
        // Any tap on an open row shuts it. Only an x inside the button's span reports a delete:
        // for example, with a row right edge of 1080 and a 240-pixel button, x must be at least
        // 840.
        itemLinear.scrollTo(0, 0);
        openLinear = null;
        if (x >= row.getRight() - itemDelete.getWidth() && onItemClickListener != null && position != NO_POSITION) {
            onItemClickListener.onDeleteClick(position);
        }
    }
}
