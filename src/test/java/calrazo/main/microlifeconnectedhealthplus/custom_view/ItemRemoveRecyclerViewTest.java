/*
 * Sends touch events to an ItemRemoveRecyclerView that shows two blood-pressure rows from
 * HistoryBPMAdapter. A leftward swipe of the first row by the delete button's width scrolls that
 * row's item_linear content by exactly that width. A tap on the revealed area then reports
 * onDeleteClick for row 0, and a tap on the second row reports onItemClick for row 1. After both
 * taps the first row is scrolled back to 0. Events go straight to the list through
 * dispatchTouchEvent, with no real input pipeline.
 */
package calrazo.main.microlifeconnectedhealthplus.custom_view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import calrazo.main.microlifeconnectedhealthplus.OnItemClickListener;
import calrazo.main.microlifeconnectedhealthplus.R;
import calrazo.main.microlifeconnectedhealthplus.adapter.HistoryBPMAdapter;
import calrazo.main.microlifeconnectedhealthplus.model.BPM;
import calrazo.main.microlifeconnectedhealthplus.model.Profile;

@RunWith(RobolectricTestRunner.class)
public class ItemRemoveRecyclerViewTest {
    private ItemRemoveRecyclerView list;

    /**
     * Builds a single-pointer event whose down time and event time are both now, hands it to the
     * list, and then recycles it, because MotionEvent.obtain takes events from a shared pool.
     */
    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        list.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * A down followed at once by an up at the same point, with no move between them.
     */
    private void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    @Test
    public void swipeOpensTheDeleteButtonWhichReportsTheRow() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        list = new ItemRemoveRecyclerView(activity, null);
        activity.setContentView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        List<BPM> bpmList = Arrays.asList(
                new BPM(1L, "1", "-1", 120, 80, 70, "2024-05-01 08:00:00", "AM", 0, 0, 0, 1, "", "", "", ""),
                new BPM(2L, "1", "-1", 130, 85, 72, "2024-05-02 08:00:00", "AM", 0, 0, 0, 1, "", "", "", ""));
        list.setType(0);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new HistoryBPMAdapter(activity, new Handler(Looper.getMainLooper()), bpmList, new Profile()));
        List<String> calls = new ArrayList<>();
        list.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                calls.add("item " + position);
            }

            @Override
            public void onDeleteClick(int position) {
                calls.add("delete " + position);
            }
        });
        // Runs pending main-thread work, including layout, so the rows exist and have sizes before
        // getChildAt and getWidth read them.
        shadowOf(Looper.getMainLooper()).idle();
        View first = list.getChildAt(0);
        View second = list.getChildAt(1);
        int deleteWidth = first.findViewById(R.id.item_delete).getWidth();
        // The swipe starts 5 px inside the list's right edge, at mid-height of the first row.
        float right = list.getWidth() - 5;
        float y = first.getHeight() / 2f;

        touch(MotionEvent.ACTION_DOWN, right, y);
        // Moves go left in 20 px steps. For example, a 100 px button gives moves at 20, 40, 60, 80
        // and 100 px, and the up lands exactly deleteWidth to the left of the start.
        for (int dx = 20; dx <= deleteWidth; dx += 20) {
            touch(MotionEvent.ACTION_MOVE, right - dx, y);
        }
        touch(MotionEvent.ACTION_UP, right - deleteWidth, y);
        // The content must have scrolled by exactly the button's width, no more and no less.
        assertEquals(deleteWidth, first.findViewById(R.id.item_linear).getScrollX());

        // The first tap is at the swipe's starting x, which is where the opened row shows its
        // delete area, and it is reported as "delete 0".
        tap(right, y);
        // Adding the second row's top aims the tap at that row's middle; x = 20 stays well away
        // from any delete area.
        tap(20, second.getTop() + y);
        assertEquals("[delete 0, item 1]", calls.toString());
        assertEquals(0, first.findViewById(R.id.item_linear).getScrollX());
    }
}
