/*
 * Draws a body-fat history chart as an Android view: a smoothed curve through the entries with
 * positive body fat, a dot per non-zero entry, optional goal and normal reference markers, and a
 * value-and-date bubble at the touched entry. setFatList builds the sorted value array that fixes
 * the vertical scale and the list of entries to join, and onMeasure fixes the width and horizontal
 * spacing. onDraw maps each value v to y = chartHeight - (v - arrayFat[0] * 0.9) * chartWidth.
 * onTouchEvent turns the finger position into an entry index in touchX and reports touch start and
 * end to the listener. Goal and normal values only enter the scale when set before setFatList.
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
import calrazo.main.microlifeconnectedhealthplus.model.Weight;

public class WeightFatChart extends View {

    private static final String TAG = "WeightFatChart";

    /**
     * chartWidth holds vertical pixels per percentage point, and space_width the horizontal pixels
     * between neighbouring entries; chartNum starts at 1 so the spacing formula never divides by
     * zero before data arrives.
     */
    private int width, height, chartHeight, chartWidth, chartNum = 1, space_width, starX, endX;
    /**
     * rawX is the last touch x; onDraw clamps it in place so the bubble stays on screen.
     */
    private float normalFat, goalFat, rawX;
    /**
     * Positive body-fat values plus goal and normal, sorted; only the first and last elements are
     * read to set the scale.
     */
    private float[] arrayFat;
    private Path fatPath = new Path();

    private Paint grayPaint;
    private Paint redPaint;
    private Paint greenPaint;
    private Paint bluePaint;

    private Paint textPaint;
    private Paint whiteTextPaint;
    private Paint unitPaint;
    private Paint bluePointPaint;

    private Bitmap scaleTagTargetBitmap;
    private Bitmap scaleTagNormalBitmap;
    private Bitmap scaleTagBitmap;
    private Bitmap scaleMarkView;


    private List<Weight> fatList;
    /**
     * Index into fatList of the touched entry, or -1 while nothing is touched.
     */
    private int touchX = -1;
    /**
     * The value 1 shows the marker; any other value hides it.
     */
    private int isShowGoal = 0;
    private int isShowNormal = 1;
    private int date_format;
    private boolean isNoData = false;
    private String chartType = "day";
    private int num;
    /**
     * Ascending fatList indexes whose body fat is above zero; drawLine joins only these.
     */
    private List<Integer> dataPosition;

    private WeightFatTouchListener weightFatTouchListener;

    /**
     * onFatTouch receives true on every down and move event and false on up or cancel.
     */
    public interface WeightFatTouchListener {
        void onFatTouch(boolean isTouching);
    }

    public void setWeightFatTouchListener(WeightFatTouchListener listener) {
        this.weightFatTouchListener = listener;
    }

    public WeightFatChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        chartNum = 1;
        touchX = -1;
        initParam();
    }

    public WeightFatChart(Context context) {
        super(context);
        initParam();
    }

    /**
     * date_format is unboxed here, so passing null throws a NullPointerException.
     */
    public void setFatList(List<Weight> fatList, Integer date_format) {
        this.date_format = date_format;
        this.fatList = fatList;
        chartNum = fatList.size();
        chartHeight = getResources().getDimensionPixelOffset(R.dimen.chart_draw_height);
        dataPosition.clear();
        num = 0;
        // First pass counts the positive entries so arrayFat can be sized, and records their
        // indexes.
        for (int i = 0; i < fatList.size(); i++) {
            if (fatList.get(i).getBody_fat() > 0) {
                num = num + 1;
                dataPosition.add(i);
            }
        }
        // Two extra slots hold goal and normal, so both reference values always fall inside the
        // vertical range.
        arrayFat = new float[num + 2];
        int value = 0;
        num = 0;
        for (int i = 0; i < fatList.size(); i++) {
            // value is an int, so each compound addition truncates; entries 0.4 and 0.3 leave
            // value at 0 and mark the chart as having no data.
            value += fatList.get(i).getBody_fat();
            if (fatList.get(i).getBody_fat() > 0) {
                arrayFat[num] = fatList.get(i).getBody_fat();
                num = num + 1;
            }
        }
        arrayFat[arrayFat.length - 2] = goalFat;
        arrayFat[arrayFat.length - 1] = normalFat;
        if (value == 0) {
            isNoData = true;
        } else {
            isNoData = false;
        }
        // After sorting, arrayFat[0] and the last element act as the bottom and top of the scale.
        AppUtil.bubbleSort(arrayFat);

        // Example: chartHeight 300, values from 20 to 30 give 300 / (33 - 18) = 20 px per point,
        // so 20 maps to y 260 and 30 to y 60; the int cast truncates the scale.
        chartWidth = (int) (chartHeight / (arrayFat[arrayFat.length - 1] * 1.1 - arrayFat[0] * 0.9));

        // width may still be 0 before the first measure pass; onMeasure recomputes this spacing
        // once the width is known.
        if (chartNum == 1) {
            space_width = width - starX - getResources().getDimensionPixelOffset(R.dimen.chart_width_x);
        } else {
            space_width = (width - starX - getResources().getDimensionPixelOffset(R.dimen.chart_width_x)) / (chartNum - 1);
        }
        invalidate();
    }

    /**
     * Does not rebuild arrayFat, so changed goal or normal values only affect the scale after the
     * next setFatList.
     */
    public void setWeightFatChart(float goalFat, float normalFat, int isShowNormal, int isShowGoal) {
        this.goalFat = goalFat;
        this.normalFat = normalFat;
        this.isShowNormal = isShowNormal;
        this.isShowGoal = isShowGoal;
        invalidate();
    }

    /**
     * No redraw is requested; the new type shows on the next draw.
     */
    public void setChartType(String chartType) {
        this.chartType = chartType;
    }

    /**
     * Sets default goal 25 and normal 24, then decodes and scales every bitmap and builds every
     * paint once, so onDraw allocates none of them.
     */
    private void initParam() {
        starX = getResources().getDimensionPixelOffset(R.dimen.bpm_start_line);
        goalFat = 25f;
        normalFat = 24f;
        dataPosition = new ArrayList<>();

        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.overview_chart_a_tag_target);
        scaleTagTargetBitmap = Bitmap.createScaledBitmap(icon, getResources().getDimensionPixelOffset(R.dimen.overview_chart_tag_height), getResources().getDimensionPixelOffset(R.dimen.overview_chart_tag_width), true);
        Bitmap icon2 = BitmapFactory.decodeResource(getResources(), R.drawable.overview_chart_a_tag_normal);
        scaleTagNormalBitmap = Bitmap.createScaledBitmap(icon2, getResources().getDimensionPixelOffset(R.dimen.overview_chart_tag_height), getResources().getDimensionPixelOffset(R.dimen.overview_chart_tag_width), true);

        Bitmap bitmapTag = BitmapFactory.decodeResource(getResources(), R.drawable.overview_chart_a_normal);
        // The tag bitmap is scaled to 60 percent of its decoded size, the bubble bitmap below to
        // 40 percent.
        int wT = (int) (bitmapTag.getWidth() * 0.6);
        int hT = (int) (bitmapTag.getHeight() * 0.6);
        scaleTagBitmap = Bitmap.createScaledBitmap(bitmapTag, wT, hT, true);

        Bitmap iconOringe = BitmapFactory.decodeResource(getResources(), R.drawable.history_ui_a_bpm);
        int w = (int) (iconOringe.getWidth() * 0.4);
        int h = (int) (iconOringe.getHeight() * 0.4);
        scaleMarkView = Bitmap.createScaledBitmap(iconOringe, w, h, true);

        grayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        grayPaint.setColor(getContext().getColor(R.color.gray_chart));
        grayPaint.setStrokeWidth(2);

        redPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        redPaint.setColor(getContext().getColor(R.color.red_chart));
        redPaint.setStrokeWidth(1);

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

        unitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        unitPaint.setColor(getContext().getColor(R.color.colorWhite));
        unitPaint.setTextSize(getResources().getDimension(R.dimen.text_size_8sp));

        bluePointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bluePointPaint.setColor(getContext().getColor(R.color.blue_chart));
        bluePointPaint.setStrokeWidth(1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // Height comes from a fixed dimension, ignoring the height spec.
        height = getResources().getDimensionPixelOffset(R.dimen.chart_height);
        setMeasuredDimension(width, height);

        chartHeight = getResources().getDimensionPixelOffset(R.dimen.chart_draw_height);
        // endX is the right end of the grid lines, leaving chart_width_x free at the right edge.
        endX = width - getResources().getDimensionPixelOffset(R.dimen.chart_width_x);

        if (chartNum == 1) {
            space_width = width - starX - getResources().getDimensionPixelOffset(R.dimen.chart_width_x);
        } else {
            space_width = (width - starX - getResources().getDimensionPixelOffset(R.dimen.chart_width_x)) / (chartNum - 1);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 畫底線
        canvas.drawLine(starX, SizeUtils.dp2px(getContext(), 18), endX, SizeUtils.dp2px(getContext(), 18), grayPaint);
        // Bottom grid line at chartHeight, matching y for a value of arrayFat[0] * 0.9.
        canvas.drawLine(starX, chartHeight, endX, chartHeight, grayPaint);

        try {
            // arrayFat stays null until setFatList runs, so reference markers, curve and dots are
            // skipped until then.
            if (arrayFat != null) {
                if (isShowGoal == 1) {
                    // Goal line and tag use the same value-to-y mapping as the data, shifted by
                    // dimension offsets for the line, bitmap and text.
                    canvas.drawLine(starX, (float) (chartHeight - ((goalFat - arrayFat[0] * 0.9) * chartWidth) + getResources().getDimensionPixelOffset(R.dimen.chart_line_y1)), endX, (float) (chartHeight - ((goalFat - arrayFat[0] * 0.9) * (float) chartWidth) + getResources().getDimensionPixelOffset(R.dimen.chart_line_y1)), greenPaint);
                    canvas.drawBitmap(scaleTagTargetBitmap, SizeUtils.dp2px(getContext(), 5), (float) (chartHeight - ((goalFat - arrayFat[0] * 0.9) * (float) chartWidth) - getResources().getDimensionPixelOffset(R.dimen.chart_bitmap_y1)), null);
                    canvas.drawText(AppUtil.numberFormat2(goalFat), SizeUtils.dp2px(getContext(), 7), (float) (chartHeight - ((goalFat - arrayFat[0] * 0.9) * (float) chartWidth) + getResources().getDimensionPixelOffset(R.dimen.chart_text_y1)), whiteTextPaint);

                }

                // The normal value gets tag bitmaps on the left and right edges but no horizontal
                // line.
                if (isShowNormal == 1) {
                    canvas.drawBitmap(scaleTagNormalBitmap, SizeUtils.dp2px(getContext(), 5), (float) (chartHeight - ((normalFat - arrayFat[0] * 0.9) * (float) chartWidth) - getResources().getDimensionPixelOffset(R.dimen.chart_bitmap_y1)), null);
                    canvas.drawText(AppUtil.numberFormat2(normalFat), SizeUtils.dp2px(getContext(), 7), (float) (chartHeight - ((normalFat - arrayFat[0] * 0.9) * (float) chartWidth) + getResources().getDimensionPixelOffset(R.dimen.chart_text_y1)), whiteTextPaint);
                    canvas.drawBitmap(scaleTagBitmap, (float) (width - SizeUtils.dp2px(getContext(), 15)), (float) (chartHeight - ((normalFat - arrayFat[0] * 0.9) * (float) chartWidth) - getResources().getDimensionPixelOffset(R.dimen.chart_bitmap_tag_y1)), null);
                }
                drawLine(canvas);
                drawCircle(canvas);
            }


        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        // Unit label is drawn on every pass, with or without data.
        canvas.drawText("%", SizeUtils.dp2px(getContext(), 17), SizeUtils.dp2px(getContext(), 12), textPaint);
        // Bubble appears only while a finger is down and the list holds data.
        if (touchX != -1 && !isNoData && fatList != null) {
            // The vertical line is drawn at the raw touch x before clamping, so it follows the
            // finger while the bubble stays within bounds.
            canvas.drawLine(rawX, SizeUtils.dp2px(getContext(), 18), rawX, chartHeight, greenPaint);
            int smallGap = scaleMarkView.getWidth() - SizeUtils.dp2px(getContext(), 56);
            if (rawX < smallGap) {
                rawX = smallGap;
            } else if (rawX > getWidth() - smallGap) {
                rawX = getWidth() - smallGap;
            }
            canvas.drawBitmap(scaleMarkView, rawX - getResources().getDimension(R.dimen.chart_value_margin), 0, greenPaint);
            //寫入資料
            canvas.drawText(AppUtil.numberFormat2(fatList.get(touchX).getBody_fat()), rawX - getResources().getDimension(R.dimen.chart_value_pul), (float) (height * 0.12), whiteTextPaint);
            canvas.drawText("%", rawX - getResources().getDimension(R.dimen.chart_value_unit), (float) (height * 0.12), unitPaint);
            //寫入時間
            if (Objects.equals(chartType, "day")) {
                canvas.drawText(TimeUtils.timeSplit(fatList.get(touchX).getDate()), rawX + getResources().getDimension(R.dimen.chart_value_date), (float) (height * 0.1), unitPaint);
            } else {
                canvas.drawText(TimeUtils.dateFormat3(date_format, fatList.get(touchX).getDate()), rawX + getResources().getDimension(R.dimen.chart_value_date), (float) (height * 0.1), unitPaint);
            }
        }
    }

    //畫曲線
    private void drawLine(Canvas canvas) {
        // Reset on each draw so segments from earlier frames do not accumulate.
        fatPath.reset();
        // Joins each pair of consecutive positive entries, bridging zero entries between them;
        // with fewer than two positive entries nothing is drawn.
        for (int i = 0; i < dataPosition.size() - 1; i++) {
            // Both control points sit half a slot right of the start point; example: starX 40,
            // spacing 100, indexes 0 and 2 give start x 40, control x 90, end x 240.
            float control_x1 = (float) (space_width * (dataPosition.get(i) + 0.5) + starX);
            float control_x2 = (float) (space_width * (dataPosition.get(i) + 0.5) + starX);
            float fatStart = (float) (chartHeight - ((fatList.get(dataPosition.get(i)).getBody_fat() - arrayFat[0] * 0.9) * chartWidth));
            float dataHeight = (float) (chartHeight - ((fatList.get(dataPosition.get(i + 1)).getBody_fat() - arrayFat[0] * 0.9) * chartWidth));
            fatPath.moveTo(starX + space_width * dataPosition.get(i), fatStart);
            // The first control point keeps the start height and the second the end height, giving
            // an S-shaped step between values.
            fatPath.cubicTo(control_x1, fatStart, control_x2, dataHeight, starX + space_width * dataPosition.get(i + 1), dataHeight);
        }
        canvas.drawPath(fatPath, bluePaint);
    }

    //畫點
    private void drawCircle(Canvas canvas) {
        // Dots use the same x rule as the curve, starX + space_width * index, with a 3dp radius.
        for (int i = 0; i < fatList.size(); i++) {
            if (fatList.get(i).getBody_fat() != 0) {
                // Red marks values at or above goal only while the goal is shown; everything else
                // is blue.
                if (fatList.get(i).getBody_fat() >= goalFat && isShowGoal == 1) {
                    canvas.drawCircle(starX + space_width * i, (float) (chartHeight - ((fatList.get(i).getBody_fat() - arrayFat[0] * 0.9) * chartWidth)), SizeUtils.dp2px(getContext(), 3), redPaint);
                } else {
                    canvas.drawCircle(starX + space_width * i, (float) (chartHeight - ((fatList.get(i).getBody_fat() - arrayFat[0] * 0.9) * chartWidth)), SizeUtils.dp2px(getContext(), 3), bluePointPaint);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // Down and move share one path so dragging keeps updating the selected entry.
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (weightFatTouchListener != null) {
                    weightFatTouchListener.onFatTouch(true);
                }
                rawX = event.getX();
                // touchX becomes the index whose slot, half a slot either side of its point,
                // strictly contains rawX. A touch exactly on a slot edge, or within 20dp of the
                // right side, leaves the previous index.
                for (int i = 0; i < chartNum; i++) {
                    if (rawX > (starX + space_width * (i - 0.5f)) && rawX < (starX + space_width * (i + 0.5f)) && rawX <= (width - SizeUtils.dp2px(getContext(), 20))) {
                        touchX = i;
                        invalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            // Cancel is treated like release, so the listener always gets a matching false and the
            // bubble is cleared.
            case MotionEvent.ACTION_CANCEL:
                if (weightFatTouchListener != null) {
                    weightFatTouchListener.onFatTouch(false);
                }
                touchX = -1;
                invalidate();
                break;
        }
        // Returning true consumes the down event, which keeps the move and up events coming to
        // this view.
        return true;
    }
}
