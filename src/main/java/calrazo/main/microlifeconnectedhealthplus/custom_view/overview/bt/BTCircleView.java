/*
 * Draws a stroked circle, red when flagged unusual and the primary color otherwise, and times each
 * touch gesture to tell a short tap from a long hold. The first DOWN or MOVE of a gesture starts a
 * worker thread that posts a message every 200 ms to a Handler, which adds 200 to time. On UP the
 * worker stops, and the view either reports to the listener whether a short tap hit the circle or,
 * after about a second, calls callOnClick. time, isFirst and startThread carry state between touch
 * events and are reset at the end of every gesture.
 */
package calrazo.main.microlifeconnectedhealthplus.custom_view.overview.bt;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.dalrito.ideabuslibrary.util.SizeUtils;

import calrazo.main.microlifeconnectedhealthplus.R;

public class BTCircleView extends View {
    private int width, height;
    private Paint circlePaint;
    /**
     * Selects red over the primary color in onDraw; it changes only through setUnusual, which also
     * requests a redraw.
     */
    private boolean isUnusual = false;
    private OverviewBtTouchListener overviewBtTouchListener;
    /**
     * True between gestures; the first DOWN or MOVE clears it, so later MOVE events in the same
     * gesture do not start more timer threads.
     */
    private boolean isFirst = true;
    private boolean startThread;
    /**
     * Milliseconds the current gesture has been held, counted in 200 ms steps by the Handler and
     * reset to 0 at UP or CANCEL.
     */
    private int time = 0;
    /**
     * volatile so a running worker sees when mThread points to a newer thread, and its loop then
     * ends.
     */
    private volatile Thread mThread;
    private Handler handler;

    public interface OverviewBtTouchListener {
        void isTouch(boolean isTouch);
    }

    /**
     * Listener that reports whether a short touch landed inside the circle
     *
     * @param overviewBtTouchListener listener
     */
    public void setOverviewBtTouchListener(OverviewBtTouchListener overviewBtTouchListener) {
        this.overviewBtTouchListener = overviewBtTouchListener;
    }


    /**
     * the constructor
     *
     * @param context
     */
    public BTCircleView(Context context) {
        super(context);
        initParam();
    }

    /**
     * the constructor
     *
     * @param context
     * @param attrs
     */
    public BTCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initParam();
    }

    /**
     * determine the circle color
     *
     * @param unusual boolean
     */
    public void setUnusual(boolean unusual) {
        isUnusual = unusual;
        invalidate();
    }

    /**
     * init the primary parameter
     */
    private void initParam() {
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setStyle(Paint.Style.STROKE);
        //set painting width
        circlePaint.setStrokeWidth(SizeUtils.dp2px(getContext(), 4));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The circle's center is 20 px above the view's center and its radius is the circle_radius
        // dimension; onTouchEvent repeats the same geometry for its hit test.
        super.onDraw(canvas);
        //Determine whether the color has an exception value or not
        if (isUnusual) {
            circlePaint.setColor(ContextCompat.getColor(getContext(), R.color.red_chart));
        } else {
            circlePaint.setColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        }
        //draw circle
        canvas.drawCircle(width / 2, height / 2 - 20, getResources().getDimension(R.dimen.circle_radius), circlePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            if (isFirst) {
                isFirst = false;
                // The Handler is built on the thread delivering touch events and uses its looper,
                // so time changes only on that thread, while the worker only posts messages.
                handler = new Handler(new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        if (msg.what == 1) {
                            time += 200;
                        }
                        return false;
                    }
                });
                startThread = true;
                mThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Loops until UP or CANCEL clears startThread, or until a newer thread
                        // replaces mThread. A message is sent before the first sleep, so even a
                        // quick tap usually adds 200.
                        while (startThread && mThread == Thread.currentThread()) {
                            Message message = new Message();
                            message.what = 1;
                            handler.sendMessage(message);
                            try {
                                Thread.sleep(200);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
                mThread.start();
            }
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            startThread = false;
            isFirst = true;
            // Under 1000 ms counts as a short tap, meaning fewer than five processed ticks. A hold
            // of about 1.2 s yields roughly six ticks and time 1200, so callOnClick runs and the
            // listener is not told.
            if (time < 1000) {
                float x = event.getX();
                float y = event.getY();
                float circleX = getWidth() / 2;
                float circleY = (getHeight() / 2 - 20);
                float radius = getResources().getDimension(R.dimen.circle_radius);
                //(x-x0)²+(y-y0)²=r²
                boolean isInCircle = ((x - circleX) * (x - circleX) + (y - circleY) * (y - circleY)) < (radius * radius);
                if (isInCircle) {
                    if (overviewBtTouchListener != null) {
                        overviewBtTouchListener.isTouch(true);
                    }
                } else {
                    if (overviewBtTouchListener != null) {
                        overviewBtTouchListener.isTouch(false);
                    }
                }
            } else {
                callOnClick();
            }
            time = 0;
        }
        // CANCEL stops the timer and resets the gesture state without notifying the listener or
        // calling callOnClick.
        if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            startThread = false;
            isFirst = true;
            time = 0;
        }

        // Returning true for every action keeps the remaining events of the gesture coming to this
        // view.
        return true;
    }
}
