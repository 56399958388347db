/*
 * Draws a fixed-size square badge: an outer ring centred in the view and, at its top-left, a
 * filled marker that holds the number set by setNum. setNum and setUnusual store their value and
 * request a redraw. draw picks the colors from the unusual flag on every pass, then chooses the
 * marker shape and text position from the number. All positions are fractions of the width and
 * height, which onMeasure takes from one dimension for both sides.
 */
package calrazo.main.microlifeconnectedhealthplus.custom_view.history.bpm;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import calrazo.main.microlifeconnectedhealthplus.R;

public class HistoryBPMAverageCircle extends View {
    private static final String TAG = "HistoryBPMAverageChart";
    /** 畫布長度 **/
    private int width;

    /** 畫布高度 **/
    private int height;

    /**
     * Count shown in the marker; negative values fall into the single-digit layout.
     */
    private int num = 0;
    /**
     * When true, the ring and the marker are red; otherwise the ring is gray and the marker uses
     * the primary color.
     */
    private boolean isUnusual = false;

    private Paint unusualPaint;
    private Paint circlePaint;
    private Paint whitePaint;
    private Paint roundPaint;

    /**
     * Constructor for creating the view in code, without attributes.
     */
    public HistoryBPMAverageCircle(Context context) {
        super(context);
        initParam(context, null);
    }

    public HistoryBPMAverageCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        initParam(context, attrs);
    }

    public void setNum(int num){
        this.num = num;
        invalidate();
    }

    public int getNum(){
        return num;
    }

    public void setUnusual(boolean bool){
        isUnusual = bool;
        invalidate();
    }
    /**
     * Only styles and the text size are fixed here. The ring and marker colors are set in draw, so
     * changing the flag needs no other update.
     */
    private void initParam(Context context, AttributeSet attrs) {
        unusualPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        unusualPaint.setStyle(Paint.Style.STROKE);
        unusualPaint.setStrokeWidth(5);
        whitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        whitePaint.setColor(ContextCompat.getColor(getContext(), R.color.colorWhite));
        whitePaint.setTextSize(getResources().getDimension(R.dimen.text_size_12sp));
        roundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        roundPaint.setStyle(Paint.Style.FILL);
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setStrokeWidth(5);
        circlePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's measure specs are ignored: both sides use history_circle_row.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getResources().getDimensionPixelSize(R.dimen.history_circle_row);
        height = getResources().getDimensionPixelSize(R.dimen.history_circle_row);
        setMeasuredDimension(width, height);
    }

    @Override
    public void draw(Canvas canvas) {
        // super.draw runs first, so the ring and the marker are painted on top of anything the
        // base View draws, such as a background.
        super.draw(canvas);

        if(isUnusual){
            circlePaint.setColor(ContextCompat.getColor(getContext(), R.color.red_chart));
            roundPaint.setColor(ContextCompat.getColor(getContext(), R.color.red_chart));
            unusualPaint.setColor(ContextCompat.getColor(getContext(), R.color.red_chart));
        }else{
            circlePaint.setColor(ContextCompat.getColor(getContext(), R.color.gray_chart));
            roundPaint.setColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
            unusualPaint.setColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        }

        /** 外圓圈 **/
        canvas.drawCircle(width/2, height/2, getResources().getDimension(R.dimen.history_circle_radius), circlePaint);
        // Under 10 the text starts at 17% of the width, which suits one digit. From 10 to 98 it
        // starts at 14% so two digits fit in the same circle. 99 and above, 99 included since the
        // test is num < 99, use a wider rounded rectangle from 2% to 30% of the width.
        if(num < 10) {
            canvas.drawCircle((float) (width*0.2), (float) (height*0.2), getResources().getDimension(R.dimen.history_circle_small_radius), roundPaint);
            canvas.drawText(String.valueOf(num),(float) (width*0.17), (float) (height*0.23), whitePaint);
        }else if(num < 99) {
            canvas.drawCircle((float) (width*0.2), (float) (height*0.2), getResources().getDimension(R.dimen.history_circle_small_radius), roundPaint);
            canvas.drawText(String.valueOf(num), (float) (width*0.14), (float) (height*0.23), whitePaint);
        }else {
            canvas.drawRoundRect(new RectF((float) (width*0.02), (float) (height*0.1), (float) (width*0.3), (float) (height*0.3)),
                    (float) (width*0.2),(float) (height*0.2), roundPaint);
            canvas.drawText(String.valueOf(num), (float) (width*0.08), (float) (height*0.23), whitePaint);
        }
    }
}
