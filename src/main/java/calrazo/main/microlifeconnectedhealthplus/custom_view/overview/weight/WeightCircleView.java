/*
 * Draws a ring whose colour flags an unusual reading and turns a touch into one of two callbacks
 * depending on how long it lasted. The first DOWN or MOVE starts a worker thread that posts a
 * message every 200 ms to a Handler on the touching thread, and that Handler adds 200 to time; UP
 * or CANCEL ends the loop. On UP, a press under 1000 ms tells the listener whether it ended inside
 * the ring, and a longer press calls callOnClick. onDraw and onTouchEvent share the same centre,
 * 20 px above the middle, and the same radius.
 */
package calrazo.main.microlifeconnectedhealthplus.custom_view.overview.weight;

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

public class WeightCircleView extends View {

    private static final String TAG = "WeightCircleView";
    private Paint circlePaint;
    private int width, height;
    /**
     * When true the ring is painted red_chart, otherwise colorPrimary.
     */
    private boolean isUnusual = false;
    private OverViewWeightTouchListener overViewWeightTouchListener;
    /**
     * Press length in milliseconds, counted in 200 ms ticks and reset on UP and CANCEL.
     */
    private int time = 0;
    /**
     * Keeps each MOVE from starting another thread; it is cleared by the first event and set again
     * on UP or CANCEL.
     */
    private boolean isFirst = true;
    private Handler handler;
    private volatile Thread mThread;
    private boolean startThread = false;

    public WeightCircleView(Context context) {
        super(context);
    }

    public WeightCircleView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initParam();
    }

    public void setOverViewWeightTouchListener(OverViewWeightTouchListener overViewWeightTouchListener) {
        this.overViewWeightTouchListener = overViewWeightTouchListener;
    }

    private void initParam() {
        this.circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.circlePaint.setStyle(Paint.Style.STROKE);
        this.circlePaint.setStrokeWidth(SizeUtils.dp2px(getContext(), 4));
    }

    public void setUnusual(boolean isUnusual) {
        this.isUnusual = isUnusual;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int defaultWidthSize = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int defaultHeightSize = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        this.width = defaultWidthSize;
        this.height = defaultHeightSize;
        setMeasuredDimension(defaultWidthSize, defaultHeightSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isUnusual) {
            circlePaint.setColor(ContextCompat.getColor(getContext(), R.color.red_chart));
        } else {
            circlePaint.setColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        }
        // The 20 px upward shift must match yCenterPos in onTouchEvent, or touches would be tested
        // against a different circle.
        canvas.drawCircle(width / 2,
                height / 2 - 20,
                getResources().getDimension(R.dimen.circle_radius),
                circlePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            if (isFirst) {
                isFirst = false;
                // counts the press duration in 200 ms steps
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
                        // The loop runs until ACTION_UP or ACTION_CANCEL clears startThread, or a newer thread replaces it.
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

        if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            startThread = false;
            isFirst = true;
            time = 0;
        }

        if (event.getAction() == MotionEvent.ACTION_UP) {
            startThread = false;
            isFirst = true;
            // Example: three ticks give 600, a short tap that goes to the listener; five ticks
            // give 1000, which goes to callOnClick.
            if (time < 1000) {
                float touchX = event.getX();
                float touchY = event.getY();
                float xCenterPos = this.getWidth() / 2;
                float yCenterPos = this.getHeight() / 2 - 20;
                float radius = getResources().getDimension(R.dimen.circle_radius);
                // Comparing the squared distance with the squared radius avoids a square root; a
                // point exactly on the edge counts as outside.
                float mDistance = (touchX - xCenterPos) * (touchX - xCenterPos) + (touchY - yCenterPos) * (touchY - yCenterPos);
                if (mDistance < radius * radius) {
                    if (overViewWeightTouchListener != null) {
                        overViewWeightTouchListener.onTouch(true);
                    }
                } else {
                    if (overViewWeightTouchListener != null) {
                        overViewWeightTouchListener.onTouch(false);
                    }
                }
            } else {
                callOnClick();
            }
            time = 0;
        }
        // Consuming every event, including DOWN, keeps MOVE and UP coming to this view.
        return true;
    }

    public interface OverViewWeightTouchListener {
        void onTouch(boolean inCircle);
    }
}
