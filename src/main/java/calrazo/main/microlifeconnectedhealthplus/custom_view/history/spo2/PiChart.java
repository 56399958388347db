/*
 * Draws a touchable line chart of the average PI values in a list of SPO2 entries, with one evenly
 * spaced slot per entry and a smooth curve and dot for each entry whose value is above zero. setPi
 * stores the list, records the positive entries in dataPosition and computes the slot width and
 * vertical scale. onMeasure recomputes the slot width once the real width is known, and onDraw
 * reads these shared fields to draw the base lines, curve and dots. onTouchEvent maps the finger's
 * x to a slot in touchX, and onDraw then adds a vertical marker and a bubble with that entry's
 * value and date.
 */
package calrazo.main.microlifeconnectedhealthplus.custom_view.history.spo2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.dalrito.ideabuslibrary.util.SizeUtils;

import java.util.ArrayList;
import java.util.List;

import calrazo.main.microlifeconnectedhealthplus.R;
import calrazo.main.microlifeconnectedhealthplus.Util.AppUtil;
import calrazo.main.microlifeconnectedhealthplus.Util.TimeUtils;
import calrazo.main.microlifeconnectedhealthplus.model.SPO2;

public class PiChart extends View {
    private static final String TAG = "PiChart";
    private int width;
    private int height;
    private int chartHeight;
    private int startLine;
    private int space_width;
    private Paint grayPaint;
    private Paint textPaint;
    private Paint whiteTextPaint;
    private Paint unitPaint;
    private Paint bluePaint;
    private Paint greenPaint;
    private Paint bluePointPaint;
    private Path pulPath = new Path();
    private boolean isNoData = false;
    /**
     * Number of slots. Before setPi it is 1, so space_width spans the whole drawable width.
     */
    private int chartNum = 1;
    /**
     * Index into PulY of the selected slot. A value of -1 means no selection and hides the marker
     * in onDraw.
     */
    private int touchX = -1;
    /**
     * Last touch x in view pixels. onDraw clamps it in place so the bubble stays on screen, and
     * the next touch overwrites it.
     */
    private float rawX;
    /**
     * Indices of entries whose average PI is above zero, in list order. Only these get a curve
     * segment and a dot.
     */
    private List<Integer> dataPosition;
    private List<SPO2> PulY;
    /**
     * Pixels per value unit, so a point sits value*chartWidth above chartHeight. Integer division
     * means chartHeight 550 gives (550-70)/160 = 3, while any chartHeight below 230 gives 0 and
     * flattens every point onto the lower base line.
     */
    private int chartWidth = 0;
    private int date_format;
    private int day_type = 0;

    public PiChart(Context context) {
        super(context);
        initParam();
    }

    public PiChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        initParam();

    }

    public void setViewTouchListener(ChartTouchListener chartTouchListener) {
        this.chartTouchListener = chartTouchListener;
    }

    /**
     * Replaces the list and rebuilds dataPosition from scratch. It sets isNoData when the values
     * add up to zero, which suppresses the touch marker but still draws the base lines. An empty
     * list gives chartNum 0 and takes the single-slot width branch.
     */
    public void setPi(List<SPO2> pulY, int day_type, Integer date_format) {
        this.date_format = date_format;
        this.day_type = day_type;
        PulY = pulY;
        int sum = 0;
        // chartHeight is the y of the lower base line in pixels. It stays 0 until the first setPi.
        chartHeight = getResources().getDimensionPixelOffset(R.dimen.chart_draw_height);
        chartNum = pulY.size();
        dataPosition.clear();
        for(int count = 0; count < pulY.size(); count++) {
            sum += pulY.get(count).getAvgPi();
            // Zero entries are left out of dataPosition, so the curve bridges straight over them
            // to the next positive entry.
            if( pulY.get(count).getAvgPi() > 0 )
                dataPosition.add(count);
        }
        if( sum == 0 )
            isNoData = true;
        else
            isNoData = false;
        // Slots are spread over width minus startLine minus a 20dp margin. For example, width
        // 1080, startLine 100, 60 px of margin and 7 entries give (1080-100-60)/6 = 153 px per slot. width is 0 until the
        // first measure, so onMeasure recomputes this.
        if( chartNum <= 1 )
            space_width = width - startLine - SizeUtils.dp2px(getContext(),20);
        else
            space_width = (width - startLine - SizeUtils.dp2px(getContext(),20)) / (chartNum-1);
        chartWidth = (chartHeight-70) / 160; //分160區間
        invalidate();
    }

    private ChartTouchListener chartTouchListener;
    /**
     * Receives true on every down and move event, and false once the gesture ends or is cancelled.
     */
    public interface ChartTouchListener{
        void onPulTouch(boolean touch);
    }

    /**
     * Runs from each constructor, so all paints, startLine and the marker bitmap exist before any
     * measure or draw.
     */
    private void initParam() {
        startLine = getResources().getDimensionPixelOffset(R.dimen.bpm_start_line);
        this.dataPosition = new ArrayList<>();
        Bitmap scaleMark = BitmapFactory.decodeResource(getResources(), R.drawable.history_ui_a_bpm);
        // The marker bubble is kept at 40% of the drawable's size. Its width also drives the edge
        // clamp in onDraw.
        scaleMarkView = Bitmap.createScaledBitmap(scaleMark, (int)(scaleMark.getWidth()*0.4), (int)(scaleMark.getHeight()*0.4), true);

        grayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        grayPaint.setColor(ContextCompat.getColor(getContext(), R.color.gray_chart));
        grayPaint.setStrokeWidth(2f);

        greenPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        greenPaint.setColor(ContextCompat.getColor(getContext(), R.color.green_chart));
        greenPaint.setStrokeWidth(3f);

        bluePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bluePaint.setColor(ContextCompat.getColor(getContext(), R.color.blue_chart));
        bluePaint.setStrokeWidth(SizeUtils.dp2px(getContext(),2));
        bluePaint.setStyle(Paint.Style.STROKE);

        bluePointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bluePointPaint.setColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        bluePointPaint.setStrokeWidth(1f);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(ContextCompat.getColor(getContext(), R.color.text_color1));
        textPaint.setTextSize(getResources().getDimension(R.dimen.text_size_12sp));

        whiteTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        whiteTextPaint.setColor(ContextCompat.getColor(getContext(), R.color.colorWhite));
        whiteTextPaint.setTextSize(getResources().getDimension(R.dimen.text_size_12sp));

        unitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        unitPaint.setColor(ContextCompat.getColor(getContext(), R.color.colorWhite));
        unitPaint.setTextSize(getResources().getDimension(R.dimen.text_size_8sp));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // Height always comes from the chart_height dimension, whatever the parent allows. Only
        // the width follows the measure spec.
        height = getResources().getDimensionPixelOffset(R.dimen.chart_height);
        setMeasuredDimension(width, height);
        // Uses the same slot formula as setPi, now with the measured width, so slots are right
        // whichever of setPi and layout runs first.
        if( chartNum <= 1 )
            space_width = width - startLine - SizeUtils.dp2px(getContext(),20);
        else
            space_width = (width - startLine - SizeUtils.dp2px(getContext(),20)) / (chartNum-1);
    }

    private Bitmap scaleMarkView;
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //Draw Base
        canvas.drawText( "", SizeUtils.dp2px(getContext(), 5), SizeUtils.dp2px(getContext(), 12), textPaint );
        // The upper and lower base lines run from startLine to 20dp short of the right edge, at y
        // = 18dp and y = chartHeight.
        canvas.drawLine( startLine, SizeUtils.dp2px(getContext(), 18), width-SizeUtils.dp2px(getContext(), 20), SizeUtils.dp2px(getContext(), 18), grayPaint);
        canvas.drawLine( startLine, chartHeight, width-SizeUtils.dp2px(getContext(), 20), chartHeight, grayPaint);
        // If a touch lands before setPi, PulY is still null and reading it throws. The catch
        // prints the error, and the frame keeps the base lines and anything already drawn.
        try {
            drawLine(canvas);
            drawCircle(canvas);
            if(touchX != -1 && !isNoData) {
                // The vertical line uses the raw touch x before clamping, so it follows the finger
                // while the bubble may stop at an edge.
                canvas.drawLine(rawX, SizeUtils.dp2px(getContext(), 18), rawX, chartHeight, greenPaint);
                // Clamps the bubble anchor to [left, getWidth()-left]. For example, a 200 px
                // bitmap and 56dp = 168 px give left 32, so on a 1080 px view x stays within
                // 32..1048.
                int left = scaleMarkView.getWidth()-SizeUtils.dp2px(getContext(), 56);
                if(rawX < left) {
                    rawX = left;
                }else if(rawX > (getWidth()- left))
                    rawX = getWidth()-left;
                canvas.drawBitmap(scaleMarkView, rawX-getResources().getDimension(R.dimen.chart_value_margin), 0, greenPaint);
                // The value text, % unit and date are offset from the clamped x by dimension
                // resources. The value sits at 12% of the view height and the date at 10%.
                canvas.drawText(AppUtil.numberFormat2(PulY.get(touchX).getAvgPi()), rawX-getResources().getDimension(R.dimen.chart_value_pul), (float)(height*0.12), whiteTextPaint);
                canvas.drawText("%", rawX-getResources().getDimension(R.dimen.chart_value_unit),(float)(height*0.12), unitPaint);
                // When day_type is 1, the date is shown through timeSplit. Any other value formats
                // it with dateFormat3 and date_format.
                if(day_type != 1)
                    canvas.drawText( TimeUtils.dateFormat3(date_format, PulY.get(touchX).getDate()), rawX+getResources().getDimension(R.dimen.chart_value_date), (float)(height*0.1), unitPaint );
                else
                    canvas.drawText( TimeUtils.timeSplit(PulY.get(touchX).getDate()), rawX+getResources().getDimension(R.dimen.chart_value_date), (float)(height*0.1), unitPaint );
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each neighbouring pair in dataPosition becomes its own subpath. It moves to the first point,
     * then draws a cubic whose two control points share the x half a slot past the first point and
     * take the start and end y. For indices 0 and 2 with startLine 100 and space_width 150, the
     * segment runs from x 100 to x 400 with both controls at x 175. With fewer than two positive
     * entries the path stays empty.
     */
    private void drawLine(Canvas canvas) {
        pulPath.reset();
        for( int count = 0; count < dataPosition.size()-1; count++ ) {
            float control1x = (float)(startLine+space_width* (dataPosition.get(count)+0.5));
            float control2x = (float)(startLine+space_width* (dataPosition.get(count)+0.5));
            float control1y = chartHeight-(PulY.get(dataPosition.get(count)).getAvgPi()*chartWidth);
            float control2y = chartHeight-(PulY.get(dataPosition.get(count+1)).getAvgPi()*chartWidth);
            pulPath.moveTo(startLine+space_width*dataPosition.get(count), control1y);
            pulPath.cubicTo(control1x, control1y, control2x, control2y, startLine+space_width*dataPosition.get(count+1), control2y);
        }
        canvas.drawPath(pulPath, bluePaint);
    }

    /**
     * Uses the same x and y formula as drawLine with a 3dp radius. It is called after the curve,
     * so the dots sit on top.
     */
    private void drawCircle(Canvas canvas) {
        for( int count = 0; count < dataPosition.size(); count++ )
            canvas.drawCircle(startLine+space_width*dataPosition.get(count),chartHeight-(PulY.get(dataPosition.get(count)).getAvgPi()*chartWidth),SizeUtils.dp2px(getContext(), 3), bluePointPaint);
    }

    /**
     * Always returns true, so the view keeps receiving the rest of the gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_DOWN:
                if (chartTouchListener != null)
                    chartTouchListener.onPulTouch(true);
                this.rawX = event.getX();
                // Slot count owns the band from half a slot before its own x to half a slot after
                // it, with both ends excluded, and nothing past the right margin counts. If no band
                // matches, touchX keeps its last value.
                for(int count = 0; count < chartNum; count++) {
                    // For example, with startLine 100 and space_width 153, x 200 falls in slot 1's
                    // band (176.5, 329.5).
                    if(rawX > (space_width* (count-0.5f) + startLine) && rawX < (space_width* (count+0.5f) + startLine) && rawX <= (width- SizeUtils.dp2px(getContext(),20))) {
                        touchX = count;
                        invalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (chartTouchListener != null)
                    chartTouchListener.onPulTouch(false);
                // Clearing touchX hides the marker on the next draw.
                touchX = -1;
                invalidate();
                break;
        }
        return true;
    }
}
