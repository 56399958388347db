/*
 * Renders a circle outline, red when marked unusual and the primary color otherwise, and tells
 * short presses from long ones. The first down or move event starts a background thread that posts
 * a tick about every 200 ms to a Handler, which adds 200 to the elapsed time. On release, a press
 * under 1000 ms reports through the listener whether the touch ended inside the circle. A longer
 * press triggers the view's standard click instead, and a cancel resets the timer without
 * reporting.
 */
package calrazo.main.microlifeconnectedhealthplus.custom_view.overview.bpm;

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

public class BPMCircleView extends View {
    private static final String TAG = "BPMCircleView";
    private int width, height;
    private Paint circlePaint;
    /**
     * isFirst stops repeated move events from starting another timer thread; startThread is the
     * loop flag the timer thread polls.
     */
    private boolean isUnusual = false, isFirst = true, startThread = false;
    private volatile Thread mThread;
    private Handler handler;
    /**
     * Press duration in milliseconds, advanced by 200 per tick and reset to zero after each up or
     * cancel.
     */
    private int time = 0;

    private BPMCircleViewOnClickListener bpmCircleViewOnClickListener;

    /**
     * status is true when a short press is released inside the circle and false otherwise.
     */
    public interface BPMCircleViewOnClickListener {
        void onOnclick(boolean status);
    }

    public void setBpmCircleViewOnClickListener(BPMCircleViewOnClickListener bpmCircleViewOnClickListener) {
        this.bpmCircleViewOnClickListener = bpmCircleViewOnClickListener;
    }


    public BPMCircleView(Context context) {
        super(context);
        initParam();
    }

    public BPMCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initParam();
    }

    public void setUnusual(boolean isUnusual) {
        this.isUnusual = isUnusual;
        invalidate();
    }

    private void initParam() {
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(SizeUtils.dp2px(getContext(), 4));
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The width is always fixed by the dimension resource; only the height follows the measure
        // spec.
        width = (int) getResources().getDimension(R.dimen.overview_circle_view_width);
        height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);

    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (isUnusual) {
            circlePaint.setColor(ContextCompat.getColor(getContext(), R.color.red_chart));
        } else {
            circlePaint.setColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        }

        // The centre sits 20 pixels above the middle, and onTouchEvent uses the same centre for
        // its hit test.
        canvas.drawCircle(width / 2, height / 2 - 20, getResources().getDimension(R.dimen.circle_radius), circlePaint);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            if (isFirst) {
                isFirst = false;
                // The Handler binds to the looper of the thread delivering touch events, so time
                // is only changed on that thread.
                handler = new Handler(new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {

                        if (msg.what == 1) {
                            time = time + 200;

                        }

                        return false;
                    }
                });
                startThread = true;
                mThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Checking mThread makes an older thread that is still sleeping exit once
                        // a newer press has replaced it, even though startThread is true again.
                        while (startThread && mThread == Thread.currentThread()) {
                            Message msg = new Message();
                            msg.what = 1;
                            handler.sendMessage(msg);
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


        // A cancelled gesture resets the state without calling any listener.
        if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            startThread = false;
            isFirst = true;
            time = 0;
        }

        if (event.getAction() == MotionEvent.ACTION_UP) {
            startThread = false;
            isFirst = true;
            // The first tick is sent as soon as the thread starts, so time reaches 1000 on the
            // fifth tick, about 800 ms after the press; 800 after four ticks still counts as a
            // short press.
            if (time < 1000) {
                // Short press: report whether the release point lies inside the circle
                float x = event.getX();
                float y = event.getY();
                float centerX = getWidth() / 2;
                float centerY = getHeight() / 2 - 20;
                float r = getResources().getDimension(R.dimen.circle_radius);
                float dx = x - centerX;
                float dy = y - centerY;

                if (dx * dx + dy * dy < r * r) {
                    if (bpmCircleViewOnClickListener != null) {
                        bpmCircleViewOnClickListener.onOnclick(true);
                    }

                } else {
                    if (bpmCircleViewOnClickListener != null) {
                        bpmCircleViewOnClickListener.onOnclick(false);
                    }

                }
            } else {
                // A long press runs the View's registered OnClickListener, not the
                // BPMCircleViewOnClickListener.
                callOnClick();

            }
            time = 0;

        }
        // Consuming every event keeps the up and cancel events coming, and these are what stop the
        // timer.
        return true;
    }


}
