/*
 * Shows a stroked circle whose color marks an unusual value and classifies each touch gesture by
 * how long it lasts. During a gesture, a worker thread sends a tick every 200 ms to a Handler
 * created on the touch thread, which adds 200 ms to time per tick. When the finger lifts, a short
 * gesture is hit-tested against the drawn circle and the result goes to OverViewSpo2TouchListener,
 * while a gesture held about a second or longer triggers callOnClick. Cancel and lift both stop
 * the worker and clear the counters for the next gesture.
 */
package calrazo.main.microlifeconnectedhealthplus.custom_view.overview.spo2;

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

public class Spo2CircleView extends View {
    private static final String TAG = "WeightCircleView";
    private int width, height;
    private Paint circlePaint;
    /**
     * Read in onDraw to choose red or the primary color; setUnusual changes it and requests a
     * redraw.
     */
    private boolean isUnusual = false;
    private OverViewSpo2TouchListener overViewSpo2TouchListener;
    /**
     * Cleared by the first DOWN or MOVE of a gesture so that only one timer thread and Handler are
     * created per gesture.
     */
    private boolean isFirst = true;
    private boolean startThread = false;
    private volatile Thread mThread;
    private Handler handler;
    /**
     * Held duration of the current gesture in milliseconds, advanced only by the Handler callback
     * and zeroed when the gesture ends.
     */
    private int time = 0;

    public interface OverViewSpo2TouchListener {
        void onTouch(boolean isTouch);
    }

    /**
     * Listener that reports whether a short touch landed inside the circle
     *
     * @param overViewSpo2TouchListener
     */
    public void setOverViewSpo2TouchListener(OverViewSpo2TouchListener overViewSpo2TouchListener) {
        this.overViewSpo2TouchListener = overViewSpo2TouchListener;
    }

    /**
     * the constructor
     *
     * @param context
     */
    public Spo2CircleView(Context context) {
        super(context);
    }

    /**
     * the constructor
     *
     * @param context
     * @param attrs
     */
    public Spo2CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initParam();
    }

    /**
     * init the primary parameter
     */
    private void initParam() {
        // Stroke-only paint 4 dp wide; its color is not set here but on every draw from isUnusual.
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(SizeUtils.dp2px(getContext(), 4));
    }

    /**
     * determine the circle color
     *
     * @param unusual
     */
    public void setUnusual(boolean unusual) {
        isUnusual = unusual;
        invalidate();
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
        super.onDraw(canvas);
        // The color is reapplied on each draw, so a call to setUnusual shows on the next frame.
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
                // Created on the thread handling touch events, so the increments of time run on
                // that thread rather than on the worker.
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
                        // Stops when startThread is cleared or mThread no longer refers to this
                        // thread; the first tick is posted before any sleep.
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
        // CANCEL and UP never arrive together, so the order of these two checks does not matter;
        // cancel only resets state.
        if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            startThread = false;
            isFirst = true;
            time = 0;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            startThread = false;
            isFirst = true;
            // For example, a lift after about 600 ms leaves time near 600, so the hit test runs;
            // around 1200 ms, callOnClick runs instead.
            if (time < 1000) {
                float x = event.getX();
                float y = event.getY();
                float circleX = getWidth() / 2;
                float circleY = (getHeight() / 2 - 20);
                float radius = getResources().getDimension(R.dimen.circle_radius);
                //(x-x0)²+(y-y0)²=r²
                boolean isInCircle = ((x - circleX) * (x - circleX) + (y - circleY) * (y - circleY)) < (radius * radius);
                if (isInCircle) {
                    if (overViewSpo2TouchListener != null) {
                        overViewSpo2TouchListener.onTouch(true);
                    }
                } else {
                    if (overViewSpo2TouchListener != null) {
                        overViewSpo2TouchListener.onTouch(false);
                    }
                }
            } else {
                callOnClick();
            }
            // Reset after either outcome so the next gesture starts counting from zero.
            time = 0;
        }
        // Consumes every event so the view keeps receiving the rest of the gesture.
        return true;
    }
}
