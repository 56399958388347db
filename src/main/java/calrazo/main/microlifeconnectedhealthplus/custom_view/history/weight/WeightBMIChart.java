/*
 * Draws a BMI history chart as a custom Android view: setBMIList takes a list of Weight entries,
 * one per horizontal slot, and derives the vertical scale and slot spacing that onDraw uses to
 * plot a smoothed line and dots for every positive BMI. Entries with a BMI of zero keep their slot
 * but get no dot, and the line bridges over them. Optional goal and normal reference tags come
 * from setUnit_type. onTouchEvent picks the slot under the finger so onDraw can add a marker
 * bubble with that entry's BMI and date. Scale and spacing are shared fields, recomputed by
 * setBMIList and again by onMeasure once the real width is known.
 */
package calrazo.main.microlifeconnectedhealthplus.custom_view.history.weight;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.dalrito.ideabuslibrary.util.SizeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import calrazo.main.microlifeconnectedhealthplus.R;
import calrazo.main.microlifeconnectedhealthplus.Util.AppUtil;
import calrazo.main.microlifeconnectedhealthplus.Util.TimeUtils;
import calrazo.main.microlifeconnectedhealthplus.model.Weight;

public class WeightBMIChart extends View {
    private List<Weight> BMIList;

    /**
     * Positive BMIs plus goalBMI and normalBMI, passed through AppUtil.bubbleSort; the drawing
     * code reads index 0 as the lowest value and the last index as the highest. It stays null
     * until setBMIList runs, and onDraw skips all chart drawing while it is null.
     */
    private float[] arrayBMI;
    private Path bmiPath = new Path();
    /**
     * Number of slots, equal to the list size after setBMIList; it starts at 1 so the spacing math
     * in onMeasure takes the single-slot branch before any data arrives.
     */
    private int chartNum = 1;

    private int starX;
    private int endX;
    private int width;
    private int height;
    private int date_format;

    private Paint grayPaint;
    private Paint redPaint;
    private Paint greenPaint;
    private Paint bluePaint;
    private Paint whiteTextPaint;
    private Paint unitPaint;
    private Paint bluePointPaint;
    /**
     * Count of entries with a positive BMI, which sizes arrayBMI.
     */
    private int num;
    /**
     * List indices of the entries with a positive BMI, in order; drawLine joins only these, so
     * runs of zero entries are bridged.
     */
    private List<Integer> dataPosition;
    /**
     * Horizontal pixels between neighbouring slots; slot i sits at x = starX + space_width * i.
     */
    private int space_width;
    private int chartHeight;
    /**
     * Vertical scale in whole pixels per BMI unit, used as y = chartHeight - (bmi - lowest * 0.9)
     * * chartWidth.
     */
    private int chartWidth;
    private Bitmap scaleTagTargetBitmap;
    private Bitmap scaleTagNormalBitmap;
    private Bitmap scaleTagBitmap;
    private Bitmap scaleMarkView;
    private float normalBMI;
    private float goalBMI;

    /**
     * Index into BMIList of the touched slot, or -1 when no finger is down.
     */
    private int touchX = -1;
    private boolean isNoData = false;
    /**
     * 1 shows the goal line and tag and turns dots at or above goalBMI red; any other value hides
     * them.
     */
    private int isShowGoal = 0;
    /**
     * 1 shows the normal tags at both edges; any other value hides them.
     */
    private int isShowNormal = 1;
    private String chartType  = "day";
    /**
     * Finger x in view pixels; onDraw may clamp it in place so the bubble stays on screen.
     */
    private float rawX;

    public interface WeightBMIChartTouchListener {

        void onBMITouch(boolean isTouching);
    }

    private WeightBMIChartTouchListener weightBMIChartTouchListener;

    public void setWeightBMIChartTouchListener(WeightBMIChartTouchListener weightBMIChartTouchListener) {
        this.weightBMIChartTouchListener = weightBMIChartTouchListener;
    }


    /**
     * Only stores the values and redraws; arrayBMI and chartWidth are not recomputed, so new goal
     * or normal values enter the vertical range only on the next setBMIList call. Call this first
     * when both change.
     */
    public void setUnit_type(int isShowGoal, int isShowNormal, float normalBMI, float goalBMI) {
        this.isShowGoal = isShowGoal;
        this.isShowNormal = isShowNormal;
        this.normalBMI = normalBMI;
        this.goalBMI = goalBMI;
        invalidate();
    }

    /**
     * Rebuilds every derived field from a non-null list. Example: BMIs 22, 0, 25 with goal 20 and
     * normal 23 give num 2, dataPosition [0, 2] and arrayBMI holding 22, 25, 20, 23 before
     * sorting.
     */
    public void setBMIList(List<Weight> val, Integer date_format) {
        this.date_format = date_format;
        this.BMIList = val;
        this.chartHeight = getResources().getDimensionPixelOffset(R.dimen.chart_draw_height);
        dataPosition.clear();
        num = 0;
        chartNum = BMIList.size();
        int sum_num = 0;
        for (int i = 0; i < BMIList.size(); i++) {
            // sum_num is an int, so each += drops the fraction; a zero total sets isNoData, which
            // hides the touch marker.
            sum_num += BMIList.get(i).getBmi();
            if (BMIList.get(i).getBmi() > 0.0f) {
                num++;
                dataPosition.add(i);
            }
        }
        if (sum_num == 0) {
            isNoData = true;
        }else {
            isNoData = false;
        }
        arrayBMI = new float[num + 2];

        int k = 0;
        for (int j = 0; j < BMIList.size(); j++) {
            if (BMIList.get(j).getBmi() > 0.0f) {
                arrayBMI[k] = BMIList.get(j).getBmi();
                k++;
            }
        }
        // The two reference values fill the last two cells so the vertical range covers them even
        // when no reading comes near them.
        arrayBMI[num] = goalBMI;
        arrayBMI[num + 1] = normalBMI;

        AppUtil.bubbleSort(arrayBMI);
        // Spreads the range from 90% of the lowest to 110% of the highest value over chartHeight.
        // Example: lowest 20, highest 25, chartHeight 380 gives 380 / (27.5 - 18) = 40 pixels per
        // unit, so BMI 25 lands at y = 380 - (25 - 18) * 40 = 100, and 27.5 would reach y = 0.
        chartWidth = (int) ((chartHeight / (arrayBMI[arrayBMI.length - 1] * 1.1 - arrayBMI[0] * 0.9)));
        // A single slot takes the whole span, which also avoids dividing by zero; otherwise n
        // slots share n - 1 gaps. This uses the width from the last measure.
        if (chartNum == 1) {
            space_width = width - starX - getResources().getDimensionPixelOffset(R.dimen.chart_width_x);
        } else {
            space_width = (width - starX - getResources().getDimensionPixelOffset(R.dimen.chart_width_x)) / (chartNum - 1);
        }
        invalidate();
    }
    /**
     * Takes effect on the next redraw, since it does not invalidate. Only "day" shows the time of
     * day in the bubble; any other type formats the date with date_format.
     */
    public void setChartType(String chartType) {
        this.chartType = chartType;
    }

    public WeightBMIChart(Context context) {
        super(context);
        initParam();
    }

    public WeightBMIChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        initParam();
    }

    /**
     * Runs from both constructors: loads the tag and marker bitmaps once, and sets the goal 20 and
     * normal 23 defaults used until setUnit_type is called.
     */
    private void initParam() {
        starX = getResources().getDimensionPixelOffset(R.dimen.bpm_start_line);
        goalBMI = 20;
        normalBMI = 23;
        dataPosition = new ArrayList<>();
        //image scale
        Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.overview_chart_a_tag_target);
        scaleTagTargetBitmap = Bitmap.createScaledBitmap(b, getResources().getDimensionPixelOffset(R.dimen.overview_chart_tag_height), getResources().getDimensionPixelOffset(R.dimen.overview_chart_tag_width), true);
        Bitmap c = BitmapFactory.decodeResource(getResources(), R.drawable.overview_chart_a_tag_normal);
        scaleTagNormalBitmap = Bitmap.createScaledBitmap(c, getResources().getDimensionPixelOffset(R.dimen.overview_chart_tag_height), getResources().getDimensionPixelOffset(R.dimen.overview_chart_tag_width), true);
        Bitmap normalBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.overview_chart_a_normal);
        // The right-edge normal tag is kept at 60% of its resource size, and the touch marker
        // below at 40%.
        int scaleWidth = (int) (normalBitmap.getWidth() * 0.6);
        int scaleHeight = (int) (normalBitmap.getHeight() * 0.6);
        scaleTagBitmap = Bitmap.createScaledBitmap(normalBitmap, scaleWidth, scaleHeight, true);

        Bitmap bpmBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.history_ui_a_bpm);
        int bpmWidth = (int) (bpmBitmap.getWidth() * 0.4);
        int bpmHeight = (int) (bpmBitmap.getHeight() * 0.4);
        scaleMarkView = Bitmap.createScaledBitmap(bpmBitmap, bpmWidth, bpmHeight, true);
        //initPaint
        grayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        grayPaint.setColor(getContext().getColor(R.color.gray_chart));
        grayPaint.setStrokeWidth(2f);

        redPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        redPaint.setColor(getContext().getColor(R.color.red_chart));
        redPaint.setStrokeWidth(1f);

        greenPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        greenPaint.setColor(getContext().getColor(R.color.green_chart));
        greenPaint.setStrokeWidth(3f);

        bluePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bluePaint.setColor(getContext().getColor(R.color.colorPrimary));
        bluePaint.setStrokeWidth(SizeUtils.dp2px(getContext(), 2));
        bluePaint.setStyle(Paint.Style.STROKE);

        whiteTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        whiteTextPaint.setColor(getContext().getColor(R.color.colorWhite));
        whiteTextPaint.setTextSize(getResources().getDimension(R.dimen.text_size_12sp));

        unitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        unitPaint.setColor(getContext().getColor(R.color.colorWhite));
        unitPaint.setTextSize(getResources().getDimension(R.dimen.text_size_8sp));

        bluePointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bluePointPaint.setColor(getContext().getColor(R.color.blue_chart));
        bluePointPaint.setStrokeWidth(1f);
    }

    /**
     * Width follows the measure spec, but height is always the chart_height dimension. Spacing and
     * endX are recomputed here because setBMIList may run before the view has a width.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        height = getResources().getDimensionPixelOffset(R.dimen.chart_height);
        setMeasuredDimension(width, height);
        if (chartNum == 1) {
            space_width = width - starX - getResources().getDimensionPixelOffset(R.dimen.chart_width_x);
        } else {
            space_width = (width - starX - getResources().getDimensionPixelOffset(R.dimen.chart_width_x)) / (chartNum - 1);
        }
        chartHeight = getResources().getDimensionPixelOffset(R.dimen.chart_draw_height);
        endX = width - getResources().getDimensionPixelOffset(R.dimen.chart_width_x);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Top and bottom gray rules; the 18dp y is also where the touch line starts.
        canvas.drawLine(starX, SizeUtils.dp2px(getContext(), 18), endX, SizeUtils.dp2px(getContext(), 18), grayPaint);
        canvas.drawLine(starX, chartHeight, endX, chartHeight, grayPaint);
        try {
            if (arrayBMI != null) {
                if (isShowGoal == 1) {
                    // The goal line uses the same y mapping as the data, shifted by chart_line_y1;
                    // its left tag and label use their own offsets from that y.
                    canvas.drawLine(starX, (float) (chartHeight - (goalBMI - arrayBMI[0] * 0.9) * chartWidth + getResources().getDimensionPixelOffset(R.dimen.chart_line_y1)), endX, (float) (chartHeight - (goalBMI - arrayBMI[0] * 0.9) * chartWidth + getResources().getDimensionPixelOffset(R.dimen.chart_line_y1)), greenPaint);
                    canvas.drawBitmap(scaleTagTargetBitmap, SizeUtils.dp2px(getContext(), 5), (float) (chartHeight - (goalBMI - arrayBMI[0] * 0.9) * chartWidth - getResources().getDimensionPixelOffset(R.dimen.chart_bitmap_y1)), null);
                    canvas.drawText(AppUtil.numberFormat2(goalBMI), SizeUtils.dp2px(getContext(), 7), (float) (chartHeight - (goalBMI - arrayBMI[0] * 0.9) * chartWidth + getResources().getDimensionPixelOffset(R.dimen.chart_text_y1)), whiteTextPaint);
                }
                // The normal value gets tags at both edges but no line.
                if (isShowNormal == 1) {
                    canvas.drawBitmap(scaleTagNormalBitmap, SizeUtils.dp2px(getContext(), 5), (float) (chartHeight - (normalBMI - arrayBMI[0] * 0.9) * chartWidth - getResources().getDimensionPixelOffset(R.dimen.chart_bitmap_y1)), null);
                    canvas.drawText(AppUtil.numberFormat2(normalBMI), SizeUtils.dp2px(getContext(), 7), (float) (chartHeight - (normalBMI - arrayBMI[0] * 0.9) * chartWidth + getResources().getDimensionPixelOffset(R.dimen.chart_text_y1)), whiteTextPaint);
                    canvas.drawBitmap(scaleTagBitmap, width - SizeUtils.dp2px(getContext(), 15), (float) (chartHeight - (normalBMI - arrayBMI[0] * 0.9) * chartWidth - getResources().getDimensionPixelOffset(R.dimen.chart_bitmap_tag_y1)), null);
                }
                // Line first, then dots, so the dots are painted on top of it.
                drawLine(canvas);
                drawCircle(canvas);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        // The marker needs a touched slot, a list, and data whose truncated total is nonzero.
        if (touchX != -1 && !isNoData && BMIList != null) {
             // The vertical line follows the raw finger position; only the bubble below is
             // clamped.
             canvas.drawLine(rawX, SizeUtils.dp2px(getContext(), 18), rawX, chartHeight, greenPaint);
             // rawX is kept within markWidth of each edge, and the clamped value stays in the
             // field until the next touch event.
             int markWidth = (scaleMarkView.getWidth() - SizeUtils.dp2px(getContext(), 56));
             if(rawX < markWidth) {
                 rawX = markWidth;
             } else if(rawX > (getWidth() - markWidth)){
                 rawX = getWidth() - markWidth;
             }
             canvas.drawBitmap(scaleMarkView, rawX - getResources().getDimension(R.dimen.chart_value_margin), 0, greenPaint);
             canvas.drawText(AppUtil.numberFormat2(BMIList.get(touchX).getBmi()), rawX - getResources().getDimension(R.dimen.chart_value_pul), (float) (height * 0.12), whiteTextPaint);
             if (Objects.equals(chartType, "day")) {
                 canvas.drawText(TimeUtils.timeSplit(BMIList.get(touchX).getDate()), rawX + getResources().getDimension(R.dimen.chart_value_date), (float) (height * 0.1), unitPaint);
             } else {
                 canvas.drawText(TimeUtils.dateFormat3(date_format, BMIList.get(touchX).getDate()), rawX + getResources().getDimension(R.dimen.chart_value_date), (float) (height * 0.1), unitPaint);
             }
         }
    }

    /**
     * Builds one path of separate cubic segments between consecutive positive entries, each opened
     * with moveTo. Both control points share x = starX + space_width * (start slot + 0.5), taking
     * the start and end y. Example: starX 50, space_width 100, slots 0 and 3: the segment runs
     * from x 50 to x 350 with both controls at x 100, so the change in height happens near the
     * first point.
     */
    private void drawLine(Canvas canvas) {
        bmiPath.reset();
        // Fewer than two positive entries leave the path empty.
        for (int i = 0; i < dataPosition.size() - 1; i++) {
            float controlStartX = (float) (space_width * (dataPosition.get(i) + 0.5) + starX);
            float controlEndX = (float) (space_width * (dataPosition.get(i) + 0.5) + starX);
            float controlStartY = (float) (chartHeight - (BMIList.get(dataPosition.get(i)).getBmi() - arrayBMI[0] * 0.9) * chartWidth);
            float controlEndY = (float) (chartHeight - (BMIList.get(dataPosition.get(i + 1)).getBmi() - arrayBMI[0] * 0.9) * chartWidth);
            bmiPath.moveTo(starX + space_width * dataPosition.get(i), (float) (chartHeight - (BMIList.get(dataPosition.get(i)).getBmi() - arrayBMI[0] * 0.9) * chartWidth));
            bmiPath.cubicTo(controlStartX, controlStartY, controlEndX, controlEndY, starX + space_width * dataPosition.get(i + 1), (float) (chartHeight - (BMIList.get(dataPosition.get(i + 1)).getBmi() - arrayBMI[0] * 0.9) * chartWidth));
        }
        canvas.drawPath(bmiPath, bluePaint);
    }

    /**
     * Walks every slot rather than dataPosition, so each dot's x matches its slot index; zero BMIs
     * are skipped. A dot is red when the goal is shown and BMI >= goalBMI, e.g. 21 with goal 20,
     * otherwise blue.
     */
    private void drawCircle(Canvas canvas) {
        for (int i = 0; i < BMIList.size(); i++) {
            if (BMIList.get(i).getBmi() != 0.0) {
                if (BMIList.get(i).getBmi() >= goalBMI && isShowGoal == 1) {
                    Log.i("A", String.valueOf(goalBMI));
                    canvas.drawCircle(starX + space_width * i, (float) (chartHeight - (BMIList.get(i).getBmi() - arrayBMI[0] * 0.9) * chartWidth),
                            SizeUtils.dp2px(getContext(), 3), redPaint);
                } else {
                    Log.i("B", String.valueOf(goalBMI));
                    canvas.drawCircle(starX + space_width * i, (float) (chartHeight - (BMIList.get(i).getBmi() - arrayBMI[0] * 0.9) * chartWidth),
                            SizeUtils.dp2px(getContext(), 3), bluePointPaint);
                }
            }
        }
    }

    /**
     * Always returns true so the view keeps receiving move and up events after the down.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_DOWN:
                // The listener hears true on every down and move event, and false on up or cancel.
                if (weightBMIChartTouchListener != null) {
                    weightBMIChartTouchListener.onBMITouch(true);
                }
                rawX = event.getX();
                // Slot i is the open interval from half a slot before starX + space_width * i to
                // half a slot after it. Exact borders and the last 20dp leave touchX unchanged.
                for (int i = 0; i < chartNum; i++) {
                    if (rawX > space_width * (i - 0.5f) + starX && rawX < starX + space_width * (i + 0.5f) && rawX <= width - SizeUtils.dp2px(getContext(), 20)) {
                        touchX = i;
                        invalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (weightBMIChartTouchListener != null) {
                    weightBMIChartTouchListener.onBMITouch(false);
                }
                // -1 hides the marker on the next draw.
                touchX = -1;
                invalidate();
                break;
            default:
                break;
        }
        return true;
    }
}
