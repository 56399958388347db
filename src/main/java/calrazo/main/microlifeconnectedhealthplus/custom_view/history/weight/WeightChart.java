/*
 * Custom Android view that draws a weight history chart: two gray rules, optional goal line and
 * normal-value tags, a smoothed curve through the positive readings, and a dot per nonzero
 * reading. Touching it shows a vertical marker with the reading and its date or time. Call
 * setUnit_type before setWeightList, because setWeightList copies goalWeight and normalWeight into
 * the sorted array that fixes the vertical scale. setWeightList also computes point spacing, and
 * onMeasure computes it again once the real width is known. onDraw maps each weight w to y =
 * chartHeight - (w - min * 0.9) * chartWidth, where min is the smallest value in the sorted array.
 */
package calrazo.main.microlifeconnectedhealthplus.custom_view.history.weight;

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
import java.util.Objects;

import calrazo.main.microlifeconnectedhealthplus.R;
import calrazo.main.microlifeconnectedhealthplus.Util.AppUtil;
import calrazo.main.microlifeconnectedhealthplus.Util.TimeUtils;
import calrazo.main.microlifeconnectedhealthplus.Util.UnitUtil;
import calrazo.main.microlifeconnectedhealthplus.model.Weight;

public class WeightChart extends View {
    private static final String TAG = "WeightChart";
    /**
     * Right end of both rules and the goal line; set in onMeasure as width minus chart_width_x.
     */
    private int endX; //終點x
    /**
     * Holds the x of the latest touch; onDraw later clamps it for the label bubble, so it may
     * differ from the finger position until the next touch event.
     */
    private float rawX; //移動線x
    private int starX; //起始x
    /**
     * Counts every entry in weightList, zero readings included, because each entry owns one
     * horizontal slot.
     */
    private int chartNum = 1;//項目總數
    /**
     * Index into weightList of the selected slot, or -1 when nothing is touched.
     */
    private int touchX = -1; //點擊的x
    private int space_width; //點距離
    private int chartHeight; //圖形高度
    /**
     * Despite its name, this is pixels per weight unit, truncated to int by setWeightList.
     */
    private int chartWidth; //單位
    private int date_format;
    /**
     * Holds the positive readings followed by goal and normal, sorted ascending, so index 0 is the
     * minimum and the last index is the maximum of the scale.
     */
    private float[] arrayWeight; //排序後的體重值
    private int num; //項目計算
    private int width;
    private int height;
    private float normalWeight;
    private float goalWeight;
    /**
     * These hold the goal and normal values converted for display only; line and tag positions
     * always use goalWeight and normalWeight as stored.
     */
    private float trans_normal_weight;
    private float trans_goal_weight;
    private int unit_type = 0;    //測量值單位，0 為 kg，其他為 lb
    private int isShowGoal = 0;   //代表是否顯示目標值
    private int isShowNormal = 1;
    private boolean isNoData = false;
    private WeightChartTouchListener weightChartTouchListener;
    private List<Weight> weightList; //所有數據
    /**
     * Indices into weightList of readings above zero; drawLine connects only these, so zero
     * readings leave no dip in the curve.
     */
    private List<Integer> dataPosition;

    private Bitmap scaleTagTargetBitmap;  //目標值標籤圖示
    private Bitmap scaleTagNormalBitmap;  //正常值標籤圖示
    private Bitmap scaleTagBitmap;
    private Bitmap scaleMarkView;

    private Paint grayPaint; //灰色畫筆
    private Paint redPaint; //紅色畫筆
    private Paint greenPaint; //綠色畫筆
    private Paint bluePaint; //藍色畫筆
    private Paint bluePointPaint; //藍色畫筆
    private Paint textPaint;  //文字畫筆
    private Paint whiteTextPaint; //文字白色現筆
    private Paint unitPaint; //文字白色現筆
    private String chartType = "day";

    //路徑
    private Path weightPath = new Path();


    public WeightChart(Context context) {
        super(context);
        intiParam();
    }

    public WeightChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        intiParam();
    }

    public void setWeightChartTouchListener(WeightChartTouchListener weightChartTouchListener)
    {
        this.weightChartTouchListener = weightChartTouchListener;
    }

    /**
     * Rebuilds the scale from scratch on each call: it collects the positive readings and their
     * indices, appends goal and normal, sorts, and derives chartWidth and space_width before
     * requesting a redraw.
     */
    public void setWeightList(List<Weight> weightList, Integer date_format) {
        this.date_format = date_format;
        this.weightList = weightList;
        chartHeight = getResources().getDimensionPixelOffset(R.dimen.chart_draw_height);
        dataPosition.clear();
        num = 0;
        chartNum = weightList.size();
        for (int i = 0; i < weightList.size(); i++) {
            if (weightList.get(i).getWeight() > 0) {
                num++;
                dataPosition.add(i);
            }
        }
        arrayWeight = new float[num + 2]; //目標與正常值
        // The int sum only tells whether the period has any reading; when it is zero, isNoData
        // suppresses the touch marker.
        int sum = 0;
        int j = 0;
        for (int i = 0; i < weightList.size(); i++) {
            sum += weightList.get(i).getWeight();
            if (weightList.get(i).getWeight() > 0) {
                arrayWeight[j] = weightList.get(i).getWeight();
                j++;
            }
        }

        // Goal and normal join the scale so that their lines stay inside the drawing area even
        // when every reading is far from them.
        arrayWeight[num] = goalWeight;
        arrayWeight[num + 1] = normalWeight;

        //判斷該期間內是否有值
        if (sum == 0) {
            isNoData = true;
        } else {
            isNoData = false;
        }
        AppUtil.bubbleSort(arrayWeight);
        //計算限制數值
        chartWidth = (int) ((chartHeight *1.) / (arrayWeight[arrayWeight.length - 1] * 1.1 - arrayWeight[0] * 0.9));

        // With one item the divisor chartNum - 1 would be zero, so that point gets the full width.
        // Otherwise the width is split into chartNum - 1 gaps: width 1000, starX 100 and
        // chart_width_x 50 leave 850, so six items are 170 px apart.
        if (chartNum == 1) {
            space_width = (width - starX) - getResources().getDimensionPixelOffset(R.dimen.chart_width_x);
        } else {
            space_width = ((width - starX) - getResources().getDimensionPixelOffset(R.dimen.chart_width_x))
                    / (chartNum - 1);
        }
        invalidate();
    }

    /**
     * Only stores the values; it neither rebuilds arrayWeight nor redraws, so the new goal and
     * normal affect the scale only after the next setWeightList.
     */
    public void setUnit_type(int unit_type, int isShowGoal, int isShowNormal, float normalWeight, float goalWeight)
    {
        this.unit_type = unit_type;
        this.isShowGoal = isShowGoal;
        this.isShowNormal = isShowNormal;
        this.normalWeight = normalWeight;
        this.goalWeight = goalWeight;
    }

    /**
     * The value "day" makes the marker show the reading's time; any other value formats its date
     * with date_format.
     */
    public void setChartType(String chartType)
    {
        this.chartType = chartType;
    }

    /**
     * Goal 60 and normal 65 are defaults used until setUnit_type replaces them.
     */
    private void intiParam() {
        //初始化
        starX = getResources().getDimensionPixelOffset(R.dimen.bpm_start_line);
        goalWeight = 60;
        normalWeight = 65;
        dataPosition = new ArrayList<>();

        //傳入圖形
        int tag_width = getResources().getDimensionPixelOffset(R.dimen.overview_chart_tag_height);
        int tag_height = getResources().getDimensionPixelOffset(R.dimen.overview_chart_tag_width);

        scaleTagTargetBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.overview_chart_a_tag_target);
        scaleTagTargetBitmap = Bitmap.createScaledBitmap(scaleTagTargetBitmap, tag_width, tag_height, true);
        scaleTagNormalBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.overview_chart_a_tag_normal);
        scaleTagNormalBitmap = Bitmap.createScaledBitmap(scaleTagNormalBitmap, tag_width, tag_height, true);
        scaleTagBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.overview_chart_a_normal);
        // The right-edge normal marker is scaled to 60% and the touch bubble below to 40% of their
        // drawable size.
        scaleTagBitmap = Bitmap.createScaledBitmap(scaleTagBitmap, (int)(scaleTagBitmap.getWidth()*0.6), (int)(scaleTagBitmap.getHeight()*0.6), true);
        scaleMarkView = BitmapFactory.decodeResource(getResources(), R.drawable.history_ui_a_bpm);
        scaleMarkView = Bitmap.createScaledBitmap(scaleMarkView, (int)(scaleMarkView.getWidth()*0.4), (int)(scaleMarkView.getHeight()*0.4), true);

        //畫筆
        grayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        grayPaint.setColor(getContext().getColor(R.color.gray_chart));
        grayPaint.setStrokeWidth(2);

        redPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        redPaint.setColor(getContext().getColor(R.color.red_chart));
        redPaint.setStrokeWidth(1);

        //畫筆
        greenPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        greenPaint.setColor(getContext().getColor(R.color.green_chart));
        greenPaint.setStrokeWidth(3);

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

        bluePointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bluePointPaint .setColor(getContext().getColor(R.color.blue_chart));
        bluePointPaint.setStrokeWidth(1);

        unitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        unitPaint.setColor(getContext().getColor(R.color.colorWhite));
        unitPaint.setTextSize(getResources().getDimension(R.dimen.text_size_8sp));
    }

    /**
     * The width follows the measure spec and the height is fixed. Spacing is recomputed here
     * because setWeightList may run before layout, while width is still 0.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //宽度自适应屏幕
        width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        //高度使用固定尺寸
        height = getResources().getDimensionPixelOffset(R.dimen.chart_height);
        //最后把宽高传进去即可
        setMeasuredDimension(width, height);
        if (chartNum == 1) {
            space_width = (width - starX) - getResources().getDimensionPixelOffset(R.dimen.chart_width_x);
        } else {
            space_width = ((width - starX) - getResources().getDimensionPixelOffset(R.dimen.chart_width_x))
                    / (chartNum - 1);
        }
        chartHeight = getResources().getDimensionPixelOffset(R.dimen.chart_draw_height);
        endX = width - getResources().getDimensionPixelOffset(R.dimen.chart_width_x);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //畫橫線
        canvas.drawLine(starX, SizeUtils.dp2px(getContext(), (float) 18), endX, SizeUtils.dp2px(getContext(), (float) 18), grayPaint);
        canvas.drawLine(starX, chartHeight, endX, chartHeight, grayPaint);
        //畫目標和標準線與文字
        if(unit_type == 0)
        {
            trans_goal_weight = goalWeight;
            trans_normal_weight = normalWeight;
            whiteTextPaint.setTextSize(getResources().getDimension(R.dimen.text_size_12sp));
        }else{
            trans_goal_weight = UnitUtil.kgTolb(goalWeight);
            trans_normal_weight = UnitUtil.kgTolb(normalWeight);
            whiteTextPaint.setTextSize(getResources().getDimension(R.dimen.text_size_10sp));
        }
        try {
            // arrayWeight stays null until setWeightList runs, so no scale-dependent drawing
            // happens before data arrives.
            if (arrayWeight != null) {
                if(isShowGoal == 1){
                    // The goal line is shifted by chart_line_y1, while its tag bitmap and label
                    // are offset by their own dimensions so they sit on the line at the left edge.
                    canvas.drawLine(starX, (float) (chartHeight - (goalWeight - arrayWeight[0] * 0.9) * chartWidth +
                            getResources().getDimensionPixelOffset(R.dimen.chart_line_y1)), endX,
                            (float) (chartHeight - (goalWeight - arrayWeight[0] * 0.9) * chartWidth +
                                    getResources().getDimensionPixelOffset(R.dimen.chart_line_y1)), greenPaint);
                    canvas.drawBitmap(scaleTagTargetBitmap, SizeUtils.dp2px(getContext(), (float) 5),
                            (float) (chartHeight - (goalWeight - arrayWeight[0] * 0.9) * chartWidth -
                                    getResources().getDimensionPixelOffset(R.dimen.chart_bitmap_y1)), null);
                    canvas.drawText(AppUtil.numberFormat2(trans_goal_weight), SizeUtils.dp2px(getContext(), (float) 7),
                            (float) (chartHeight - (goalWeight - arrayWeight[0] * 0.9) * chartWidth +
                                    getResources().getDimensionPixelOffset(R.dimen.chart_text_y1)), whiteTextPaint);
                }

                // The normal value gets no line, only a labeled tag at the left and a marker
                // bitmap 15dp from the right edge at the same height.
                if(isShowNormal == 1) {
                    canvas.drawBitmap(scaleTagNormalBitmap, SizeUtils.dp2px(getContext(), (float) 5),
                            (float) (chartHeight - (normalWeight - arrayWeight[0] * 0.9) * chartWidth -
                                    getResources().getDimensionPixelOffset(R.dimen.chart_bitmap_y1)), null);
                    canvas.drawText(AppUtil.numberFormat2(trans_normal_weight), SizeUtils.dp2px(getContext(), (float) 7),
                            (float) (chartHeight - (normalWeight - arrayWeight[0] * 0.9) * chartWidth +
                                    getResources().getDimensionPixelOffset(R.dimen.chart_text_y1)), whiteTextPaint);
                    canvas.drawBitmap(scaleTagBitmap,  width - SizeUtils.dp2px(getContext(), (float) 15),
                            (float) (chartHeight - (normalWeight - arrayWeight[0] * 0.9) * chartWidth -
                                    getResources().getDimensionPixelOffset(R.dimen.chart_bitmap_tag_y1)), null);
                }
                drawLine(canvas);
                drawCircle(canvas);
            }
        }catch (NullPointerException e)
        {
            e.printStackTrace();
        }

        //畫移動線與移動點
        if (touchX != -1 && !isNoData) {
            //畫移動線
            canvas.drawLine(rawX, SizeUtils.dp2px(getContext(), (float) 18), rawX, chartHeight, greenPaint);
            //設定顯示位置
            int middleValue = scaleMarkView.getWidth() - SizeUtils.dp2px(getContext(), (float)56);
            if (rawX < middleValue ) {
                rawX = middleValue;
            } else if (rawX > getWidth() - middleValue) {
                rawX = getWidth() - middleValue;
            }
            //顯示圖
            canvas.drawBitmap(scaleMarkView, rawX - getResources().getDimension(R.dimen.chart_value_margin), 0, greenPaint);
            //設定代表值與日期位置
            //判斷單位
            if(unit_type == 0)
                canvas.drawText(AppUtil.numberFormat2(weightList.get(touchX).getWeight()), rawX - getResources().getDimension(R.dimen.chart_value_pul), (float) (height * 0.11), whiteTextPaint);
            else
                canvas.drawText(AppUtil.numberFormat2(UnitUtil.kgTolb(weightList.get(touchX).getWeight())), rawX - getResources().getDimension(R.dimen.chart_value_pul), (float) (height * 0.11), whiteTextPaint);
            // The value text sits at 11% of the height and the date at 10%, inside the bubble
            // drawn at the top.
            if(Objects.equals(chartType, "day"))
                canvas.drawText(TimeUtils.timeSplit(weightList.get(touchX).getDate()), rawX +  getResources().getDimension(R.dimen.chart_value_date), (float) (height * 0.1), unitPaint);
            else
                canvas.drawText(TimeUtils.dateFormat3(date_format,weightList.get(touchX).getDate()), rawX + getResources().getDimension(R.dimen.chart_value_date), (float) (height * 0.1), unitPaint);
        }
    }

    /**
     * 畫線
     */
    private void drawLine(Canvas canvas) {
        // The path is reused across draws, so it is reset first. With fewer than two positive
        // readings it stays empty.
        weightPath.reset();

        for (int i = 0; i < dataPosition.size() - 1; i++) {
            // x uses the reading's original index, so a gap of zero readings keeps later points in
            // their true slots.
            weightPath.moveTo((float) (starX + space_width * dataPosition.get(i)),
                    (float) (chartHeight - (weightList.get(dataPosition.get(i)).getWeight() - arrayWeight[0]* 0.9) * chartWidth));
            // Both control points sit at the horizontal midpoint, one at the start height and one
            // at the end height. The result is an S-curve that leaves and meets each point
            // horizontally, and it never overshoots either value.
            weightPath.cubicTo((float) (starX + space_width * (dataPosition.get(i) + 0.5)), (float) (chartHeight - (weightList.get(dataPosition.get(i)).getWeight() - arrayWeight[0]* 0.9) * chartWidth),
                    (float) (starX + space_width * (dataPosition.get(i) + 0.5)), (float) (chartHeight - (weightList.get(dataPosition.get(i + 1)).getWeight() - arrayWeight[0]* 0.9) * chartWidth),
                    (float) (starX + space_width * (dataPosition.get(i + 1))), (float) (chartHeight - (weightList.get(dataPosition.get(i + 1)).getWeight() - arrayWeight[0]* 0.9) * chartWidth));
        }
        canvas.drawPath(weightPath, bluePaint);
    }


    /**
     * 畫圓
     */
    private void drawCircle(Canvas canvas) {
        // Every nonzero entry gets a 3dp dot. It is red when the goal is shown and the reading is
        // at or above it, and blue otherwise.
        for (int i = 0; i < weightList.size(); i++) {
            if (weightList.get(i).getWeight() != 0) {
                if (weightList.get(i).getWeight() >= goalWeight && isShowGoal == 1) {
                    canvas.drawCircle((float) (starX + (space_width * i)),
                            (float) (chartHeight - (weightList.get(i).getWeight() - arrayWeight[0]* 0.9) * chartWidth), SizeUtils.dp2px(getContext(), (float) 3), redPaint);
                } else {
                    canvas.drawCircle((float) (starX + (space_width * i)),
                            (float) (chartHeight - (weightList.get(i).getWeight() - arrayWeight[0]* 0.9) * chartWidth), SizeUtils.dp2px(getContext(), (float) 3), bluePointPaint);
                }
            }
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
       // DOWN and MOVE share one branch, so dragging moves the selection continuously and the
       // listener receives true on every event.
       switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_DOWN:
                if(weightChartTouchListener != null) {
                    weightChartTouchListener.onWeightTouch(true);
                }
                rawX = event.getX();
                // A touch selects slot i only when x lies strictly within half a slot of point i
                // and not within 20dp of the right edge. A touch on a boundary, or past the last
                // slot, keeps the previous touchX.
                for (int i = 0; weightList != null && i < weightList.size(); i++) {
                    // Example: starX 100 and spacing 170 make slot 2 span 355 to 525 px, so a
                    // touch at 400 selects index 2.
                    if (rawX > starX + space_width * (i - 0.5f) && rawX < starX + space_width * (i + 0.5f) && rawX <=  width - SizeUtils.dp2px(getContext(), 20)) {
                        touchX = i;
                        invalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            // Cancel is handled like release so the marker and the listener state are also cleared
            // when a parent takes over the gesture.
            case MotionEvent.ACTION_UP:
                if(weightChartTouchListener != null) {
                    weightChartTouchListener.onWeightTouch(false);
                }
                touchX = -1;
                invalidate();
                break;
            default:
                break;
        }

        // Returning true for every event keeps the view receiving the rest of the gesture after
        // DOWN.
        return true;
    }

    /**
     * Receives true while a finger is down or moving on the chart, and false once the touch ends
     * or is cancelled.
     */
    public interface WeightChartTouchListener {
        void onWeightTouch(boolean isTouch);
    }
}
