/*
 * Draws a line chart of blood-oxygen averages as a custom view, with an optional goal line and a
 * marker for the touched entry. setSPO2 stores the entries, records which ones have a positive
 * average and works out the horizontal spacing and vertical scale. onMeasure recomputes the
 * spacing once the width is known. onDraw then draws the axes, the goal, a smoothed curve, the
 * points and the marker. onTouchEvent turns a touch x into an entry index held in touchX, which
 * onDraw reads on the next redraw.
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

public class SPO2Chart extends View {
    private int width;
    private int height;
    /**
     * Left x of the plot area, where entry 0 is drawn; its value comes from a dimension resource
     * in initParam.
     */
    private int startLine;
    /**
     * Right end of the goal line, set in onMeasure from the width minus a dimension resource.
     */
    private int endX;
    /**
     * Pixels per percent; the name aside, it is a vertical scale and not a width.
     */
    private int chartWidth = 0;
    /**
     * Y of the bottom grid line, where a value of 0 would sit; it stays 0 until setSPO2 runs.
     */
    private int chartHeight;
    private float goalSpo2;
    private int date_format;
    /**
     * Horizontal distance between neighbouring entries, so entry i is drawn at startLine + i *
     * space_width.
     */
    private int space_width;
    /**
     * Indices into spo2List of entries whose average is above 0; only these are plotted or joined
     * by the curve.
     */
    private List<Integer> dataPosition;
    private Paint grayPaint;
    private Paint greenPaint;
    private Paint redPointPaint;
    private Paint bluePaint;
    private Paint unitPaint;
    private Paint textPaint;
    private Paint whiteTextPaint;
    private Paint bluePointPaint;
    private Path pulPath = new Path();
    private List<SPO2> spo2List;
    private Bitmap scaleTagBitmap;
    private Bitmap scaleTagTargetBitmap;
    private Bitmap scaleTagNormalBitmap;
    private Bitmap scaleMarkView;
    private boolean isNoData = false;
    private static final String TAG = "SPO2Chart";
    private int chartNum = 1;
    /**
     * Index of the touched entry, or -1 while nothing is touched.
     */
    private int touchX = -1;
    private float rawX;
    private int day_type = 0;
    private Boolean isShowGoal = false;

    public SPO2Chart(Context context) {
        super(context);
    }

    public SPO2Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        initParam();
    }

    private ChartTouchListener chartTouchListener;

    public interface ChartTouchListener {
        public void onPulTouch(boolean isTouch);
    }

    public void setViewTouchListener(ChartTouchListener chartTouchListener) {
        this.chartTouchListener = chartTouchListener;

    }

    /**
     * Entries with an average of 0 stay in spo2List and keep their x slot but get no point, so the
     * curve joins the nearest non-zero neighbours across them. isNoData is true only when the
     * averages add up to 0, which also covers an empty list.
     */
    public void setSPO2(List<SPO2> spo2List, int day_type, Integer date_format) {
        this.date_format = date_format;
        this.day_type = day_type;
        this.spo2List = spo2List;
        chartHeight = getResources().getDimensionPixelOffset(R.dimen.chart_draw_height);
        chartNum = spo2List.size();
        dataPosition.clear();
        int spo2Sum = 0;
        for (int i = 0; i < spo2List.size(); i++) {
            spo2Sum += spo2List.get(i).getAvgSpo();
            if (spo2List.get(i).getAvgSpo() > 0) {
                dataPosition.add(i);
            }
        }

        if (spo2Sum == 0) {
            isNoData = true;
        } else {
            isNoData = false;
        }
        // Same spacing as in onMeasure, with its 20dp margin. It uses the last measured width,
        // which is 0 before the first measure; onMeasure recomputes it.
        if (chartNum <= 1) {
            space_width = (width - startLine - SizeUtils.dp2px(getContext(), 20));
        } else {
            space_width = (width - startLine - SizeUtils.dp2px(getContext(), 20)) / (chartNum - 1);
        }
        // Integer division leaves 70 px for margins and fits 160 units into the rest. Example:
        // chartHeight 550 gives 480 / 160 = 3 px per unit, so 95% is drawn at y = 550 - 285 = 265.
        // A chartHeight below 230 gives 0, and every point then lies on the bottom line.
        chartWidth = (chartHeight - 70) / 160;
        invalidate();
    }

    /**
     * Only stores the values and does not call invalidate, so they show at the next redraw.
     */
    public void setUnit_type(Boolean isShowGoal, float goalSpo2) {
        this.isShowGoal = isShowGoal;
        this.goalSpo2 = goalSpo2;
    }

    /**
     * Loads the start line and the scaled bitmaps and builds every Paint once, so onDraw allocates
     * none of them.
     */
    private void initParam() {
        startLine = getResources().getDimensionPixelOffset(R.dimen.bpm_start_line);
        dataPosition = new ArrayList<>();

        scaleTagTargetBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.overview_chart_a_tag_target),
                getResources().getDimensionPixelOffset(R.dimen.overview_chart_tag_height),
                getResources().getDimensionPixelOffset(R.dimen.overview_chart_tag_width), true);

        scaleTagNormalBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.overview_chart_a_tag_normal),
                getResources().getDimensionPixelOffset(R.dimen.overview_chart_tag_height),
                getResources().getDimensionPixelOffset(R.dimen.overview_chart_tag_width), true);


        Bitmap tagImg = BitmapFactory.decodeResource(getResources(), R.drawable.overview_chart_a_normal);

        scaleTagBitmap = Bitmap.createScaledBitmap(tagImg, (int) (tagImg.getWidth() * 0.6), (int) (tagImg.getHeight() * 0.6), true);

        Bitmap bimg = BitmapFactory.decodeResource(getResources(), R.drawable.history_ui_a_bpm);

        scaleMarkView = Bitmap.createScaledBitmap(bimg, (int) (bimg.getWidth() * 0.4), (int) (bimg.getHeight() * 0.4), true);


        grayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        grayPaint.setColor(ContextCompat.getColor(getContext(), R.color.gray_chart));
        grayPaint.setStrokeWidth(2);

        greenPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        greenPaint.setColor(ContextCompat.getColor(getContext(), R.color.green_chart));
        greenPaint.setStrokeWidth(3);

        redPointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        redPointPaint.setColor(ContextCompat.getColor(getContext(), R.color.red_chart));
        redPointPaint.setStrokeWidth(1);

        bluePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bluePaint.setColor(ContextCompat.getColor(getContext(), R.color.blue_chart));
        bluePaint.setStrokeWidth(SizeUtils.dp2px(getContext(), 2));
        bluePaint.setStyle(Paint.Style.STROKE);

        bluePointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bluePointPaint.setColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        bluePointPaint.setStrokeWidth(1);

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
        // The height is fixed by a resource and ignores heightMeasureSpec; only the width follows
        // the parent.
        width = getDefaultSize(getSuggestedMinimumWidth(),
                widthMeasureSpec);
        height = getResources().getDimensionPixelOffset(R.dimen.chart_height);
        setMeasuredDimension(width, height);
        // The width from startLine to a 20dp right margin is split into chartNum - 1 gaps.
        // Example: width 1080, startLine 100, 20dp = 60 px and 7 entries give 920 / 6 = 153 px per
        // entry. With one entry or none there is no divisor, so the whole width is used.
        if (chartNum <= 1) {
            space_width = (width - startLine - SizeUtils.dp2px(getContext(), 20));
        } else {
            space_width = (width - startLine - SizeUtils.dp2px(getContext(), 20)) / (chartNum - 1);
        }
        endX = (width - getResources().getDimensionPixelOffset(R.dimen.chart_width_x));

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawText("%", SizeUtils.dp2px(getContext(), 5), SizeUtils.dp2px(getContext(), 12), textPaint);
        // Top grid line at 18dp; the touch marker's vertical line starts at the same y.
        canvas.drawLine(startLine, SizeUtils.dp2px(getContext(), 18), width - SizeUtils.dp2px(getContext(), 20), SizeUtils.dp2px(getContext(), 18), grayPaint);
        canvas.drawLine(startLine, chartHeight, width - SizeUtils.dp2px(getContext(), 20), chartHeight, grayPaint);
        // A NullPointerException, for example when a touch is drawn before setSPO2 has supplied a
        // list, is printed and the rest of the frame is skipped.
        try {
            if (isShowGoal) {
                // The goal's y uses the same chartHeight - value * chartWidth mapping as the
                // points, shifted by dimension offsets for the line, the tag bitmap and its label.
                canvas.drawLine(startLine,
                        (float) (chartHeight - goalSpo2 * chartWidth
                                + getResources().getDimensionPixelOffset(R.dimen.chart_line_y1)),
                        endX, (float) (chartHeight - goalSpo2 * chartWidth
                                + getResources().getDimensionPixelOffset(R.dimen.chart_line_y1)), greenPaint);
                canvas.drawBitmap(scaleTagTargetBitmap,
                        SizeUtils.dp2px(getContext(), 5),
                        (float) (chartHeight - goalSpo2 * chartWidth
                                - getResources().getDimensionPixelOffset(R.dimen.chart_bitmap_y1)), null);
                canvas.drawText(AppUtil.numberFormat2(goalSpo2),
                        SizeUtils.dp2px(getContext(), 7),
                        (float) (chartHeight - goalSpo2 * chartWidth
                                + getResources().getDimensionPixelOffset(R.dimen.chart_text_y1)), whiteTextPaint);

            }

            drawLine(canvas);
            drawCircle(canvas);
            // The vertical line is drawn at the real touch x before rawX is clamped, so only the
            // value bubble moves inward near the edges.
            if (touchX != -1 && !isNoData) {
                canvas.drawLine(rawX, SizeUtils.dp2px(getContext(), 18), rawX, chartHeight, greenPaint);
                // Keep the value marker inside the view
                if (rawX < scaleMarkView.getWidth() - SizeUtils.dp2px(getContext(), 56)) {
                    rawX = scaleMarkView.getWidth() - SizeUtils.dp2px(getContext(), 56);
                } else if (rawX > getWidth() - scaleMarkView.getWidth() + SizeUtils.dp2px(getContext(), 56)) {
                    rawX = getWidth() - scaleMarkView.getWidth() + SizeUtils.dp2px(getContext(), 56);
                }
                canvas.drawBitmap(scaleMarkView, rawX - getResources().getDimension(R.dimen.chart_value_margin), 0, greenPaint);
                // Value and unit sit at 12% of the view height and the date at 10%, all inside the
                // marker bitmap drawn at the top.
                canvas.drawText(AppUtil.numberFormat2(spo2List.get(touchX).getAvgSpo()), rawX - getResources().getDimension(R.dimen.chart_value_pul), (float) (height * 0.12), whiteTextPaint);
                canvas.drawText("%", rawX - getResources().getDimension(R.dimen.chart_value_unit), (float) (height * 0.12), unitPaint);
                // A day_type of 1 shows the time part of the date through timeSplit; other types
                // format the date with dateFormat3 and date_format.
                if (day_type != 1) {
                    canvas.drawText(
                            TimeUtils.dateFormat3(date_format, spo2List.get(touchX).getDate()),
                            rawX + getResources().getDimension(R.dimen.chart_value_date),
                            (float) (height * 0.1), unitPaint);
                } else {
                    canvas.drawText(
                            TimeUtils.timeSplit(spo2List.get(touchX).getDate()),
                            rawX + getResources().getDimension(R.dimen.chart_value_date),
                            (float) (height * 0.1), unitPaint);
                }
            }

        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Every pair of consecutive plotted entries gets its own subpath: moveTo the first point, then
     * a cubic with both control points half a slot to the right of it. The curve leaves one point
     * level and arrives level at the next one. With fewer than two plotted entries the path stays
     * empty.
     */
    private void drawLine(Canvas canvas) {
        pulPath.reset();
        int i = 0;
        while (i < dataPosition.size() - 1) {
            float controlX1 = (float) ((space_width) * (dataPosition.get(i) + 0.5) + startLine);
            float controlX2 = (float) (space_width * (dataPosition.get(i) + 0.5) + startLine);
            float startY = (chartHeight - spo2List.get(dataPosition.get(i)).getAvgSpo() * chartWidth);
            float endY = (chartHeight - spo2List.get(dataPosition.get(i + 1)).getAvgSpo() * chartWidth);
            pulPath.moveTo(startLine + space_width * dataPosition.get(i), startY);
            pulPath.cubicTo(controlX1, startY, controlX2, endY, startLine + space_width * dataPosition.get(i + 1), endY);
            i++;
        }
        canvas.drawPath(pulPath, bluePaint);
    }

    /**
     * Only when the goal is shown does a point at or above the goal use the primary colour; every
     * other point uses red, with a 3dp radius.
     */
    private void drawCircle(Canvas canvas) {
        for (int i = 0; i < dataPosition.size(); i++) {
            if ((spo2List.get(dataPosition.get(i)).getAvgSpo() >= goalSpo2) && isShowGoal) {
                canvas.drawCircle(startLine + space_width * dataPosition.get(i), (chartHeight - spo2List.get(dataPosition.get(i)).getAvgSpo() * chartWidth), SizeUtils.dp2px(getContext(), 3), bluePointPaint);
            } else {
                canvas.drawCircle(startLine + space_width * dataPosition.get(i), (chartHeight - spo2List.get(dataPosition.get(i)).getAvgSpo() * chartWidth), SizeUtils.dp2px(getContext(), 3), redPointPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (chartTouchListener != null) {
                    chartTouchListener.onPulTouch(true);
                }
                rawX = event.getX();
                // Example: startLine 100 and space_width 153 make entry 2's band run from 329.5 to
                // 482.5, so a touch at x 400 selects entry 2.
                for (int j = 0; j < chartNum; j++) {
                    // Selects the entry whose band runs from half a slot before its point to half
                    // a slot after it, so a touch picks the nearest point. A touch past the right
                    // margin, or exactly on a band edge, matches nothing and leaves touchX
                    // unchanged.
                    if (rawX > startLine + space_width * (j - 0.5f) && rawX < startLine + space_width * (j + 0.5f) &&
                            rawX <= (width - SizeUtils.dp2px(getContext(), 20))) {
                        touchX = j;
                        invalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (chartTouchListener != null) {
                    chartTouchListener.onPulTouch(false);
                }
                // Clearing touchX on release or cancel hides the marker at the next redraw.
                touchX = -1;
                invalidate();
                break;
        }

        // Returning true for every action keeps the move and up events coming to this view after
        // the down event.
        return true;
    }
}
