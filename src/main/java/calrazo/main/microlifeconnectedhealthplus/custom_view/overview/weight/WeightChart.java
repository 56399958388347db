/*
 * Draws a fourteen-slot weight trend chart: two horizontal axes, the first and last dates, a unit
 * label, optional goal and normal-weight markers, a smoothed line through the recorded weights and
 * a dot for each one. setUnit_type stores the unit and the goal and normal weights. setWeightList
 * then builds the sorted value range and the vertical scale from the weights and those two values,
 * so setUnit_type must run first for them to widen the range. onMeasure fixes the slot spacing and
 * right edge, and onDraw places every weight with one shared formula built from arrayWeight[0] and
 * chartWidth.
 */
package calrazo.main.microlifeconnectedhealthplus.custom_view.overview.weight;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.dalrito.ideabuslibrary.util.SizeUtils;

import java.util.ArrayList;
import java.util.List;

import calrazo.main.microlifeconnectedhealthplus.R;
import calrazo.main.microlifeconnectedhealthplus.Util.AppUtil;
import calrazo.main.microlifeconnectedhealthplus.Util.TimeUtils;
import calrazo.main.microlifeconnectedhealthplus.Util.UnitUtil;
import calrazo.main.microlifeconnectedhealthplus.factory.ProfileFactory;
import calrazo.main.microlifeconnectedhealthplus.model.Profile;
import calrazo.main.microlifeconnectedhealthplus.model.Weight;

public class WeightChart extends View {

    private static final String TAG = "WeightChart";
    protected String account_id;
    private Context mContext;
    private Paint textPaint, whiteTextPaint;
    private int starX;
    private Path weightPath = new Path();
    private int width, height;
    /**
     * chartHeight is the baseline y in pixels, and chartWidth is pixels per weight unit rather
     * than a width.
     */
    private int chartWidth, chartHeight;
    /**
     * Holds the positive weights plus the goal and normal weights, sorted ascending by
     * setWeightList, so index 0 is the chart minimum and the last index is the maximum; it stays
     * null until setWeightList runs.
     */
    private float[] arrayWeight;
    private int num;
    /**
     * Slot indices of the entries with a positive weight, in list order; drawWeight joins only
     * these slots.
     */
    private List<Integer> dataPosition;
    private List<Weight> weightList;
    private List<Float> floatWeights;
    private Paint greenPaint, bluePointPaint, bluePaint, grayPaint, redPaint;
    /**
     * Horizontal pixel gap between neighbouring slots, set in onMeasure.
     */
    private int space_width;
    private Bitmap scaleTagBitmap, scaleTagTargetBitmap, scaleTagNormalBitmap;
    private int endX;
    private float goalWeight = 0;
    private float normalWeight = 0;
    private float trans_goal_weight;
    private float trans_normal_weight;
    private int unit_type = 0;
    private int isShowGoal = 0;
    private int isShowNormal = 1;

    private Profile profile;

    public WeightChart(Context context) {
        super(context);
    }

    public WeightChart(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        mContext = context;
        intiParam();
    }

    /**
     * Records which slots hold a positive weight and derives the vertical scale from them together
     * with the current goal and normal weights. Each weight is passed through
     * AppUtil.numberFormat2 and parsed back into a Float before it is ranged.
     */
    public void setWeightList(List<Weight> weightList) {
        this.weightList = weightList;
        chartHeight = getResources().getDimensionPixelOffset(R.dimen.chart_draw_height);
        floatWeights.clear();
        dataPosition.clear();
        num = 0;
        for (int j = 0; j < weightList.size(); j++) {
            floatWeights.add(j, Float.valueOf(AppUtil.numberFormat2(weightList.get(j).getWeight())));
            if (weightList.get(j).getWeight() > 0) {
                num++;
                dataPosition.add(j);
            }
        }
        // The two extra cells hold the goal and normal weights so that their markers fall inside
        // the plotted range.
        arrayWeight = new float[num + 2];
        int p = 0;
        for (int j = 0; j < floatWeights.size(); j++) {
            if (floatWeights.get(j) > 0) {
                arrayWeight[p] = floatWeights.get(j);
                p++;
            }
        }
        // These are whatever setUnit_type last supplied, 0 by default; a 0 sorts first and pulls
        // the chart minimum down to 0.
        arrayWeight[num] = goalWeight;
        arrayWeight[num + 1] = normalWeight;
        AppUtil.bubbleSort(arrayWeight);
        // The range runs from 90% of the minimum to 110% of the maximum, and chartHeight divided
        // by that span gives pixels per unit, truncated to int. Example: chartHeight 300 with
        // minimum 60 and maximum 80 gives 300 / (88 - 54) = 8.82, so chartWidth is 8; a weight of
        // 60 then plots at y = 300 - (60 - 54) * 8 = 252, and 80 plots at 300 - 26 * 8 = 92.
        chartWidth = (int) ((double) chartHeight / ((double) arrayWeight[arrayWeight.length - 1] * 1.1 - (double) arrayWeight[0] * 0.9));
        invalidate();
    }

    /**
     * A flag value of 1 means show the marker. The new goal and normal weights join the vertical
     * range only on the next setWeightList call.
     */
    public void setUnit_type(int unit_type, int isShowGoal, int isShowNormal, float normalWeight, float goalWeight) {
        this.unit_type = unit_type;
        this.isShowGoal = isShowGoal;
        this.isShowNormal = isShowNormal;
        this.normalWeight = normalWeight;
        this.goalWeight = goalWeight;
        invalidate();
    }

    /**
     * Runs from the two-argument constructor. It reads the profile once for its date format,
     * prepares the tag bitmaps and builds every paint used by onDraw.
     */
    private void intiParam() {
        //  set parameters
        account_id = AppUtil.getSharedPref(mContext, "CalrazoHealth").getString("account_id", "-1");
        profile = new ProfileFactory(account_id).getProfile();
        starX = getResources().getDimensionPixelOffset(R.dimen.bpm_start_line);
        dataPosition = new ArrayList<>();
        floatWeights = new ArrayList<>();
        scaleTagTargetBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.overview_chart_a_tag_target),
                getResources().getDimensionPixelOffset(R.dimen.overview_chart_tag_height),
                getResources().getDimensionPixelOffset(R.dimen.overview_chart_tag_width), true);
        scaleTagNormalBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.overview_chart_a_tag_normal),
                getResources().getDimensionPixelOffset(R.dimen.overview_chart_tag_height),
                getResources().getDimensionPixelOffset(R.dimen.overview_chart_tag_width), true);
        Bitmap localBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.overview_chart_a_normal);
        // The right-edge normal tag is the source image scaled to 60% on each side.
        scaleTagBitmap = Bitmap.createScaledBitmap(localBitmap, (int) ((double) localBitmap.getWidth() * 0.6), (int) ((double) localBitmap.getHeight() * 0.6), true);

        grayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        grayPaint.setColor(getResources().getColor(R.color.gray_chart));
        grayPaint.setStrokeWidth(2);

        redPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        redPaint.setColor(getResources().getColor(R.color.red_chart));
        redPaint.setStrokeWidth(SizeUtils.dp2px(getContext(), 1));

        bluePointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bluePointPaint.setColor(getResources().getColor(R.color.blue_chart));
        bluePointPaint.setStrokeWidth(SizeUtils.dp2px(getContext(), 1));

        greenPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        greenPaint.setColor(getResources().getColor(R.color.green_chart));
        greenPaint.setStrokeWidth(3);

        bluePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bluePaint.setColor(getResources().getColor(R.color.colorPrimary));
        bluePaint.setStrokeWidth(SizeUtils.dp2px(getContext(), 2));
        bluePaint.setStyle(Paint.Style.STROKE);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(getResources().getColor(R.color.text_color1));
        textPaint.setTextSize(getResources().getDimension(R.dimen.text_size_12sp));

        whiteTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        whiteTextPaint.setColor(getResources().getColor(R.color.colorWhite));
        whiteTextPaint.setTextSize(getResources().getDimension(R.dimen.text_size_12sp));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // The height is a fixed dimension, whatever height the parent's spec asks for.
        int heightSize = getResources().getDimensionPixelOffset(R.dimen.chart_height);
        width = widthSize;
        height = heightSize;
        setMeasuredDimension(widthSize, heightSize);
        //  space_width
        space_width = (width - starX - getResources().getDimensionPixelOffset(R.dimen.chart_width_x)) / 13;
        chartHeight = getResources().getDimensionPixelOffset(R.dimen.chart_draw_height);
        endX = width - getResources().getDimensionPixelOffset(R.dimen.chart_width_x);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // draw start line
        canvas.drawLine(starX,
                getResources().getDimensionPixelOffset(R.dimen.chart_start_y),
                endX,
                getResources().getDimensionPixelOffset(R.dimen.chart_start_y),
                grayPaint);
        // draw end line
        canvas.drawLine(starX, chartHeight, endX, chartHeight, grayPaint);

        // Falls back to date format 0 when no profile was found.
        Integer date_format = 0;
        if (profile != null) {
            date_format = profile.getDate_format();
        }

        if (weightList != null) {
            // Labels the first and last slots; the get(13) call needs at least fourteen entries.
            canvas.drawText(TimeUtils.dateFormat1(date_format, weightList.get(0).getDate()),
                    SizeUtils.dp2px(getContext(), 33),
                    getResources().getDimensionPixelOffset(R.dimen.chart_date_text_y),
                    textPaint);
            canvas.drawText(TimeUtils.dateFormat1(date_format, weightList.get(13).getDate()),
                    width - SizeUtils.dp2px(getContext(), 45),
                    getResources().getDimensionPixelOffset(R.dimen.chart_date_text_y),
                    textPaint);
        }
        //  unit
        if (unit_type == 0) {
            // Unit 0 shows the values as stored. Any other unit converts them with
            // UnitUtil.kgTolb, but only for the label text.
            trans_goal_weight = goalWeight;
            trans_normal_weight = normalWeight;
            canvas.drawText(getResources().getString(R.string.setting_weight_unit),
                    SizeUtils.dp2px(getContext(), 15),
                    SizeUtils.dp2px(getContext(), 12),
                    textPaint);
        } else {
            // Marker heights below still use goalWeight and normalWeight as stored, on the same
            // scale as the weightList values.
            trans_goal_weight = UnitUtil.kgTolb(goalWeight);
            trans_normal_weight = UnitUtil.kgTolb(normalWeight);
            canvas.drawText(getResources().getString(R.string.setting_weight_unit1),
                    SizeUtils.dp2px(getContext(), 5),
                    SizeUtils.dp2px(getContext(), 12),
                    textPaint);
        }
        try {
            // Nothing beyond the axes and unit label is drawn until setWeightList has run.
            if (arrayWeight != null) {
                if (isShowGoal == 1) {
                    // The goal line's y is the shared weight-to-pixel mapping shifted by
                    // chart_line_y1. The tag bitmap and its text use their own offsets from the
                    // same base y so that they line up with the line.
                    canvas.drawLine(starX,
                            (float) (chartHeight - (goalWeight - (double) arrayWeight[0] * 0.9) * chartWidth + getResources().getDimensionPixelOffset(R.dimen.chart_line_y1)),
                            endX,
                            (float) (chartHeight - (goalWeight - (double) arrayWeight[0] * 0.9) * chartWidth + getResources().getDimensionPixelOffset(R.dimen.chart_line_y1)),
                            greenPaint);
                    canvas.drawBitmap(scaleTagTargetBitmap,
                            SizeUtils.dp2px(getContext(), 5),
                            (float) (chartHeight - (goalWeight - (double) arrayWeight[0] * 0.9) * chartWidth - getResources().getDimensionPixelOffset(R.dimen.chart_bitmap_y1)),
                            null);
                    canvas.drawText(String.valueOf(trans_goal_weight),
                            SizeUtils.dp2px(getContext(), 7),
                            (float) (chartHeight - (goalWeight - (double) arrayWeight[0] * 0.9) * chartWidth + getResources().getDimensionPixelOffset(R.dimen.chart_text_y1)),
                            whiteTextPaint);
                }
                if (isShowNormal == 1) {
                    // The normal weight gets no line: a value tag at the left and a smaller tag at
                    // the right edge.
                    canvas.drawBitmap(scaleTagNormalBitmap,
                            SizeUtils.dp2px(getContext(), 5),
                            (float) (chartHeight - (normalWeight - (double) arrayWeight[0] * 0.9) * chartWidth - getResources().getDimensionPixelOffset(R.dimen.chart_bitmap_y1)),
                            null);
                    canvas.drawText(String.valueOf(trans_normal_weight),
                            SizeUtils.dp2px(getContext(), 7),
                            (float) (chartHeight - (normalWeight - (double) arrayWeight[0] * 0.9) * chartWidth + getResources().getDimensionPixelOffset(R.dimen.chart_text_y1)),
                            whiteTextPaint);
                    canvas.drawBitmap(scaleTagBitmap,
                            width - SizeUtils.dp2px(getContext(), 15),
                            (float) (chartHeight - (normalWeight - (double) arrayWeight[0] * 0.9) * chartWidth - getResources().getDimensionPixelOffset(R.dimen.chart_bitmap_tag_y1)),
                            null);
                }
                // The line is drawn before the dots so the dots sit on top of it.
                drawWeight(canvas);
                drawCircle(canvas);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts one dot at each slot whose weight is nonzero. Weights of 63 or more use redPaint and
     * the rest use bluePointPaint.
     */
    private void drawCircle(Canvas canvas) {
        for (int i = 0; i < weightList.size(); i++) {
            if (weightList.get(i).getWeight() != 0) {
                if (!(weightList.get(i).getWeight() >= 63)) {
                    canvas.drawCircle(starX + space_width * i,
                            (float) (chartHeight - (weightList.get(i).getWeight() - (double) arrayWeight[0] * 0.9) * chartWidth),
                            SizeUtils.dp2px(getContext(), 3),
                            bluePointPaint);
                } else {
                    canvas.drawCircle(starX + space_width * i,
                            (float) (chartHeight - (weightList.get(i).getWeight() - (double) arrayWeight[0] * 0.9) * chartWidth),
                            SizeUtils.dp2px(getContext(), 3),
                            redPaint);
                }
            }
        }
    }

    /**
     * Builds one cubic segment for each neighbouring pair in dataPosition, so empty slots are
     * bridged. Both control points share an x half a slot right of the segment start, the first at
     * the start y and the second at the end y, which gives an S-shaped step. With fewer than two
     * points nothing is drawn. Resetting the path on each draw keeps segments from earlier frames
     * from piling up.
     */
    private void drawWeight(Canvas canvas) {
        weightPath.reset();
        for (int i = 0; i < dataPosition.size() - 1; i++) {
            float controlX1 = (float) (starX + space_width * (dataPosition.get(i) + 0.5));
            float controlX2 = (float) (starX + space_width * (dataPosition.get(i) + 0.5));
            float starY = (float) (chartHeight - (weightList.get(dataPosition.get(i)).getWeight() - (double) arrayWeight[0] * 0.9) * chartWidth);
            float endY = (float) (chartHeight - (weightList.get(dataPosition.get(i + 1)).getWeight() - (double) arrayWeight[0] * 0.9) * chartWidth);
            weightPath.moveTo(starX + space_width * dataPosition.get(i), starY);
            weightPath.cubicTo(controlX1, starY, controlX2, endY, starX + space_width * dataPosition.get(i + 1), endY);
        }
        canvas.drawPath(weightPath, bluePaint);
    }
}
