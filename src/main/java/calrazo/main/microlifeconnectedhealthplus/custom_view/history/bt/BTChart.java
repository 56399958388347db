/*
 * Draws a body-temperature history chart: a smoothed curve through the positive readings, a dot
 * per reading, a marker and label for normalBT, and a date-and-value bubble for the reading under
 * the finger. setBtList stores the readings and unit flag and derives the vertical scale in pixels
 * per degree from the lowest and highest readings together with normalBT; it also sets the
 * horizontal gap between points. onMeasure recomputes that gap once the width is known.
 * onTouchEvent maps the touch x to a reading index in touchX and reports touch start and end to
 * the listener, and onDraw reads touchX to draw the overlay.
 */
package calrazo.main.microlifeconnectedhealthplus.custom_view.history.bt;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dalrito.ideabuslibrary.util.SizeUtils;

import java.util.ArrayList;
import java.util.List;

import calrazo.main.microlifeconnectedhealthplus.R;
import calrazo.main.microlifeconnectedhealthplus.Util.AppUtil;
import calrazo.main.microlifeconnectedhealthplus.Util.TimeUtils;
import calrazo.main.microlifeconnectedhealthplus.Util.UnitUtil;
import calrazo.main.microlifeconnectedhealthplus.model.BT;

public class BTChart extends View {

    private List<BT> btList;
    private Paint grayPaint;
    private Paint redPaint;
    private Paint bluePaint;
    private Paint textPaint;
    private int width, height;
    private int starX;
    private int endX;
    private Paint whiteTextPaint;
    /**
     * Holds the positive readings plus normalBT, sorted. Index 0 is taken as the lowest value and
     * the last index as the highest. It stays null until setBtList runs, and while it is null
     * onDraw skips all data drawing.
     */
    private float[] arrayBt;
    /**
     * chartHeight is the y pixel of the bottom border, where a value equal to minTemp is plotted,
     * and it is set only in setBtList. chartWidth holds pixels per degree on the vertical axis.
     */
    private int chartHeight, chartWidth;
    private float normalBT = 37.5f;
    private Bitmap scaleTagNormalBitmap;
    private Bitmap scaleTagBitmap;
    private int unit_type = 0;
    private boolean isNoData = false;
    /**
     * Indices into btList (not pixel positions) of readings whose body temperature is above 0.
     * drawBtLine joins only these, so a zero entry is spanned by one segment between its
     * neighbours at their own x positions.
     */
    private List<Integer> btDataPosition;
    private List<Integer> rtDataPosition;
    private Path btPath = new Path();
    private Path rtPath = new Path();
    private boolean isShowNormal = true;
    private Bitmap scaleMarkView;
    /**
     * Index of the selected reading, or -1 when no finger is down; -1 hides the overlay.
     */
    private int touchX = -1;
    private Paint unitPaint;
    /**
     * Last touch x in pixels. onDraw also clamps it in place to keep the bubble on screen, and the
     * clamped value stays until the next touch event.
     */
    private float rawX;
    private Paint greenPaint;
    /**
     * Horizontal pixels between adjacent btList indices; reading i is drawn at starX + space_width
     * * i.
     */
    private int space_width;
    /**
     * Starts at 1 so that a measure before any data uses the full span instead of dividing by
     * chartNum - 1 = 0.
     */
    private int chartNum = 1;
    private Paint rtPaint;
    private float[] arrayRt;
    private Paint bluePointPaint;
    private Paint rtPointPaint;

    public void setBtChartTouchListener(BTChartTouchListener btChartTouchListener) {
        this.btChartTouchListener = btChartTouchListener;
    }

    public void setShowNormal(boolean showNormal) {
        isShowNormal = showNormal;
    }

    private BTChartTouchListener btChartTouchListener;

    /**
     * The position lists are created in initParam, which both constructors run.
     */
    public void setBtList(List<BT> btList, int unit_type) {
        this.btList = btList;
        this.unit_type = unit_type;

        chartHeight = getResources().getDimensionPixelOffset(R.dimen.chart_draw_height);
        chartNum = btList.size();
        btDataPosition.clear();
        rtDataPosition.clear();
        // btSum only decides isNoData. A list whose temperatures add up to 0, an empty list
        // included, counts as no data and suppresses the touch overlay.
        int btSum = 0;
        int dataSize = 0;
        for (int i = 0; i < btList.size(); i++) {
            btSum += btList.get(i).getBody_temp();
            if (btList.get(i).getBody_temp() > 0) {
                dataSize++;
                btDataPosition.add(i);
            }
        }

        if (btSum == 0) {
            isNoData = true;
        } else {
            isNoData = false;
        }

        // One slot more than the positive readings, to hold normalBT. An empty or all-zero list
        // leaves just [37.5].
        arrayBt = new float[dataSize + 1];
        int a = 0;
        for (int i = 0; i < btList.size(); i++) {
            if (btList.get(i).getBody_temp() > 0) {
                arrayBt[a] = btList.get(i).getBody_temp();
                a++;
            }
        }

        // The normal value is included so it always lies within the chart range
        arrayBt[dataSize] = normalBT;

        AppUtil.bubbleSort(arrayBt);

        // Pixels per degree, for a scale that runs from 90% of the lowest value to 110% of the
        // highest. Example: readings 36.5 and 38.0 sort with 37.5 into [36.5, 37.5, 38.0];
        // 38.0*1.1 - 36.5*0.9 = 41.8 - 32.85 = 8.95, so a chartHeight of 400 gives 400 / 8.95 =
        // 44.69, truncated to 44.
        chartWidth = (int) (chartHeight / ((arrayBt[arrayBt.length - 1] * 1.1) - (arrayBt[0] * 0.9)));



        // Splits the span from starX to endX into equal gaps, and a single reading gets the whole
        // span. Example: width 1000, starX 100, chart_width_x 50 and 5 readings give 850 / 4 =
        // 212, so the points sit at x 100, 312, 524, 736 and 948.
        if (chartNum == 1) {
            space_width = (width - starX - getResources().getDimensionPixelOffset(R.dimen.chart_width_x));
        } else {
            space_width = (width - starX - getResources().getDimensionPixelOffset(R.dimen.chart_width_x)) / (chartNum - 1);
        }

        invalidate();
    }

    public BTChart(Context context) {
        super(context);
        initParam();
    }

    public BTChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        initParam();
    }

    private void initParam() {
        starX = getResources().getDimensionPixelOffset(R.dimen.bpm_start_line);
        btDataPosition = new ArrayList<>();
        rtDataPosition = new ArrayList<>();

        scaleTagNormalBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.overview_chart_a_tag_normal);
        scaleTagNormalBitmap = Bitmap.createScaledBitmap(scaleTagNormalBitmap,
                getResources().getDimensionPixelOffset(R.dimen.overview_chart_tag_height),
                getResources().getDimensionPixelOffset(R.dimen.overview_chart_tag_width), true);

        Bitmap tempScaleTagBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.overview_chart_a_normal);
        scaleTagBitmap = Bitmap.createScaledBitmap(tempScaleTagBitmap,
                (int) (tempScaleTagBitmap.getWidth() * 0.6),
                (int) (tempScaleTagBitmap.getHeight() * 0.6), true);

        tempScaleTagBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.history_ui_a_bpm);
        scaleMarkView = Bitmap.createScaledBitmap(tempScaleTagBitmap,
                (int) (tempScaleTagBitmap.getWidth() * 0.4),
                (int) (tempScaleTagBitmap.getHeight() * 0.4), true);

        grayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        grayPaint.setColor(getContext().getColor(R.color.gray_chart));
        grayPaint.setStrokeWidth(2);

        redPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        redPaint.setColor(getContext().getColor(R.color.red_chart));
        redPaint.setStrokeWidth(1);

        bluePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bluePaint.setColor(getContext().getColor(R.color.colorPrimary));
        bluePaint.setStrokeWidth(SizeUtils.dp2px(getContext(), 2));
        bluePaint.setStyle(Paint.Style.STROKE);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(getContext().getColor(R.color.text_color1));
        textPaint.setTextSize(getResources().getDimension(R.dimen.text_size_12sp));

        whiteTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        whiteTextPaint.setColor(getContext().getColor(R.color.colorWhite));
        whiteTextPaint.setTextSize(getResources().getDimension(R.dimen.text_size_12sp));

        rtPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rtPaint.setColor(getContext().getColor(R.color.blue_de_france));
        rtPaint.setStrokeWidth(SizeUtils.dp2px(getContext(), 2));
        rtPaint.setStyle(Paint.Style.STROKE);

        unitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        unitPaint.setColor(getContext().getColor(R.color.colorWhite));
        unitPaint.setTextSize(getResources().getDimension(R.dimen.text_size_8sp));

        greenPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        greenPaint.setColor(getContext().getColor(R.color.green_chart));
        greenPaint.setStrokeWidth(3);

        bluePointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bluePointPaint.setColor(getContext().getColor(R.color.blue_chart));
        bluePointPaint.setStrokeWidth(1);

        rtPointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rtPointPaint.setColor(getContext().getColor(R.color.blue_de_france));
        rtPointPaint.setStrokeWidth(1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        height = getResources().getDimensionPixelOffset(R.dimen.chart_height);
        setMeasuredDimension(width, height);
        // Right edge of the plotted area. The last point lands at or just before it because of
        // integer division, and touches beyond it select nothing.
        endX = width - getResources().getDimensionPixelOffset(R.dimen.chart_width_x);

        // Repeated from setBtList because width is 0 until the first measure. Whichever of the two
        // runs last sets the spacing that onDraw uses.
        if (chartNum == 1) {
            space_width = (width - starX - getResources().getDimensionPixelOffset(R.dimen.chart_width_x));
        } else {
            space_width = (width - starX - getResources().getDimensionPixelOffset(R.dimen.chart_width_x)) / (chartNum - 1);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // top and bottom border lines
        canvas.drawLine(starX, SizeUtils.dp2px(getContext(), 18), endX, SizeUtils.dp2px(getContext(), 18), grayPaint);
        canvas.drawLine(starX, chartHeight, endX, chartHeight, grayPaint);


        // A NullPointerException inside this block is printed and ends only the data drawing; the
        // touch overlay below still runs.
        try {
            if (arrayBt != null) {

                // Bottom of the scale. A value t is plotted at y = chartHeight - (t - minTemp) *
                // chartWidth. With the example above, minTemp = 32.85 and 38.0 maps to 400 - 5.15
                // * 44 = 173.4.
                float minTemp = (float) (arrayBt[0] * 0.9);

                // isShowNormal gates only the two tag bitmaps; the numeric normal label below is
                // drawn either way.
                if (isShowNormal) {
                    canvas.drawBitmap(scaleTagNormalBitmap, SizeUtils.dp2px(getContext(), 5),
                            chartHeight - ((normalBT - minTemp) * chartWidth)
                                    - getResources().getDimensionPixelOffset(R.dimen.chart_bitmap_y1),
                            null);

                    canvas.drawBitmap(scaleTagBitmap, width - SizeUtils.dp2px(getContext(), 15), chartHeight
                                    - ((normalBT - minTemp) * chartWidth)
                                    - getResources().getDimensionPixelOffset(R.dimen.chart_bitmap_tag_y1)
                            , null);
                }
                // When unit_type is 0 the label shows 37.5 as is; any other value shows it
                // converted by UnitUtil.tempCToF.
                if (unit_type == 0) {
                    canvas.drawText(String.valueOf(normalBT), SizeUtils.dp2px(getContext(), 7), chartHeight
                                    - ((normalBT - minTemp) * chartWidth)
                                    + getResources().getDimensionPixelOffset(R.dimen.chart_text_y1),
                            whiteTextPaint);
                } else {
                    canvas.drawText(String.valueOf(UnitUtil.tempCToF(normalBT)), SizeUtils.dp2px(getContext(), 7), chartHeight
                                    - ((normalBT - minTemp) * chartWidth)
                                    + getResources().getDimensionPixelOffset(R.dimen.chart_text_y1),
                            whiteTextPaint);
                }

                drawBtLine(canvas, minTemp);

                drawCircle(canvas, minTemp);

            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        if (touchX != -1 && !isNoData) {
            // The green cursor line uses rawX before clamping, so it follows the finger even where
            // the bubble is held back from the edge.
            canvas.drawLine(rawX, SizeUtils.dp2px(getContext(), 17), rawX, chartHeight, greenPaint);
            // Clamp margin, equal to the bubble bitmap width less 56dp. rawX is kept at least this
            // far from both view edges.
            int dataWH = scaleMarkView.getWidth() - SizeUtils.dp2px(getContext(), 56);

            if (rawX < dataWH) {
                rawX = dataWH;
            } else if (rawX > getWidth() - dataWH) {
                rawX = getWidth() - dataWH;
            }

            // When the last reading is selected and it is not the only one, touchX itself moves to
            // the reading before it, so the bubble shows that reading's date and value.
            if (touchX == btList.size() - 1 && touchX > 0) {
                touchX = touchX - 1;
            }

            // Draws the bubble bitmap at the top, then the date and the value of btList[touchX].
            // In Fahrenheit mode a reading of 0 is shown as 0 and is not converted.
            canvas.drawBitmap(scaleMarkView,
                    rawX - getResources().getDimension(R.dimen.chart_value_margin), 0, greenPaint);
            // 日期
            canvas.drawText(TimeUtils.timeSplit(btList.get(touchX).getDate()),
                    rawX + getResources().getDimension(R.dimen.chart_value_date), (float) (height * 0.1), unitPaint);

            // 數值
            canvas.drawText(AppUtil.numberFormat2(unit_type == 0 ?
                            //c
                            btList.get(touchX).getBody_temp()
                            //f
                            : (btList.get(touchX).getBody_temp() != 0 ?
                            UnitUtil.tempCToF(btList.get(touchX).getBody_temp())
                            : btList.get(touchX).getBody_temp())),
                    rawX - SizeUtils.dp2px(getContext(), 42), (float) (height * 0.11), whiteTextPaint);

        }
    }

    /**
     * Builds the same curve as drawBtLine, applied to getRoom_temp at the indices in
     * rtDataPosition.
     */
    private void drawRtLine(Canvas canvas, float minTemp) {
        rtPath.reset();
        for (int i = 0; i < rtDataPosition.size() - 1; i++) {
            rtPath.moveTo(starX + (space_width * rtDataPosition.get(i)),
                    chartHeight - ((btList.get(rtDataPosition.get(i)).getRoom_temp() - minTemp) * chartWidth));

            rtPath.cubicTo((float) (space_width * (rtDataPosition.get(i) + 0.5) + starX),
                    chartHeight - ((btList.get(rtDataPosition.get(i)).getRoom_temp() - minTemp) * chartWidth),
                    (float) (space_width * (rtDataPosition.get(i) + 0.5) + starX),
                    chartHeight - ((btList.get(rtDataPosition.get(i + 1)).getRoom_temp() - minTemp) * chartWidth),
                    starX + (space_width * rtDataPosition.get(i + 1)),
                    chartHeight - ((btList.get(rtDataPosition.get(i + 1)).getRoom_temp() - minTemp) * chartWidth));
        }

        canvas.drawPath(rtPath, rtPaint);
    }

    private void drawBtLine(Canvas canvas, float minTemp) {
        btPath.reset();

        // Each pass adds one segment from a point to the next, so fewer than two positive readings
        // draw no curve.
        for (int i = 0; i < btDataPosition.size() - 1; i++) {
            btPath.moveTo(starX + (space_width * btDataPosition.get(i)),
                    chartHeight - ((btList.get(btDataPosition.get(i)).getBody_temp() - minTemp) * chartWidth));

            // Both control points sit at the half-way x, the first at the start height and the
            // second at the end height. This gives an S-shaped step that is flat at each point.
            btPath.cubicTo((float) (space_width * (btDataPosition.get(i) + 0.5) + starX),
                    chartHeight - ((btList.get(btDataPosition.get(i)).getBody_temp() - minTemp) * chartWidth),
                    (float) (space_width * (btDataPosition.get(i) + 0.5) + starX),
                    chartHeight - ((btList.get(btDataPosition.get(i + 1)).getBody_temp() - minTemp) * chartWidth),
                    starX + (space_width * btDataPosition.get(i + 1)),
                    chartHeight - ((btList.get(btDataPosition.get(i + 1)).getBody_temp() - minTemp) * chartWidth));
        }

        canvas.drawPath(btPath, rtPaint);
    }

    /**
     * Draws a 3dp dot at every non-zero reading, negative ones included, at the same x and y the
     * curve uses.
     */
    private void drawCircle(Canvas canvas, float minTemp) {
        for (int i = 0; i < btList.size(); i++) {
            if (btList.get(i).getBody_temp() != 0) {
                // Readings of 37.45 or more, just under normalBT, get redPaint; lower readings use
                // rtPointPaint.
                if (btList.get(i).getBody_temp() >= 37.45) {
                    canvas.drawCircle(starX + (space_width * i),
                            chartHeight - ((btList.get(i).getBody_temp() - minTemp) * chartWidth),
                            SizeUtils.dp2px(getContext(), 3), redPaint);
                } else {
                    canvas.drawCircle(starX + (space_width * i),
                            chartHeight - ((btList.get(i).getBody_temp() - minTemp) * chartWidth),
                            SizeUtils.dp2px(getContext(), 3), rtPointPaint);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (btChartTouchListener != null) {
                    // The listener receives true on every down and move event, not only the first.
                    btChartTouchListener.onBTClick(true);
                }

                rawX = event.getX();

                // A touch selects point i from half a gap before it to half a gap after it. A
                // touch exactly between two points or past endX leaves touchX unchanged.
                for (int i = 0; btList != null && i < btList.size(); i++) {
                    // Example: with starX 100 and space_width 212, i = 1 is selected for any x
                    // strictly between 206 and 418. invalidate runs only when some point matches.
                    if (rawX > (starX + (space_width * (i - 0.5f))) && rawX < (starX + (space_width * (i + 0.5f)))
                            && rawX <= endX) {
                        touchX = i;
                        invalidate();
                    }
                }

                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (btChartTouchListener != null) {
                    btChartTouchListener.onBTClick(false);
                }
                touchX = -1;
                invalidate();
                break;
        }

        // Returning true for every action, ACTION_DOWN included, keeps the move and up events
        // coming to this view.
        return true;
    }

    public interface BTChartTouchListener {
        void onBTClick(boolean isTouch);
    }
}
