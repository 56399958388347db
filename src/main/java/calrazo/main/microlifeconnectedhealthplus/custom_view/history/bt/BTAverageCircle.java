/*
 * Draws one circle outline in a fixed square, red after setUnusual(true) and gray otherwise.
 */
package calrazo.main.microlifeconnectedhealthplus.custom_view.history.bt;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import calrazo.main.microlifeconnectedhealthplus.R;

public class BTAverageCircle extends View {
    private int width, height;
    private Paint grayPaint;
    private boolean isUnusual = false;

    public BTAverageCircle(Context context) {
        super(context);
        initParam();
    }

    public BTAverageCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        initParam();
    }

    private void initParam() {
        grayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        grayPaint.setStrokeWidth(5);
        grayPaint.setStyle(Paint.Style.STROKE);
    }

    public void setUnusual(boolean isUnusual) {
        this.isUnusual = isUnusual;
        // The colour is picked in onDraw, so a redraw request is all a change needs.
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measure specs are ignored, and both sides come from one dimension, so the view is
        // always square.
        width = getResources().getDimensionPixelSize(R.dimen.history_circle_row);
        height = getResources().getDimensionPixelSize(R.dimen.history_circle_row);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (isUnusual) {
            grayPaint.setColor(ContextCompat.getColor(getContext(), R.color.red_chart));
        } else {
            grayPaint.setColor(ContextCompat.getColor(getContext(), R.color.gray_chart));
        }

        // The centre uses integer halves of the measured size. The 5-pixel stroke is centred on
        // the radius, so the outline reaches 2.5 pixels past it.
        canvas.drawCircle(width / 2, height / 2, getResources().getDimension(R.dimen.history_circle_radius), grayPaint);
    }
}
