/*
 * Draws a fourteen-slot body-fat trend chart. setWeightFatChart stores goal and normal reference
 * values and their display flags; setFatList keeps the readings whose body fat is positive and
 * records their indices. It also builds a sorted array from those readings plus both reference
 * values to derive a vertical scale. onMeasure fixes the height and splits the width into 13 gaps;
 * onDraw then draws the frame, the first and last dates, optional reference markers, a curved path
 * and coloured dots. Reference values must be set before setFatList, and onDraw reads list entries
 * 0 and 13.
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

import androidx.core.content.ContextCompat;

import com.dalrito.ideabuslibrary.util.SizeUtils;

import java.util.ArrayList;
import java.util.List;

import calrazo.main.microlifeconnectedhealthplus.R;
import calrazo.main.microlifeconnectedhealthplus.Util.AppUtil;
import calrazo.main.microlifeconnectedhealthplus.Util.TimeUtils;
import calrazo.main.microlifeconnectedhealthplus.factory.ProfileFactory;
import calrazo.main.microlifeconnectedhealthplus.model.Profile;
import calrazo.main.microlifeconnectedhealthplus.model.Weight;

public class WeightFatChart extends View {

    private Context mContext;
    private Paint grayPaint;
    private Paint redPaint;
    private Paint blackPaint;
    private Paint bluePaint;
    private Paint textPaint;
    private Paint whiteTextPaint;
    /**
     * A value of 1 shows the goal line, tag and label; any other value hides them. isShowNormal
     * works the same way for the normal tags.
     */
    private int isShowTarget;
    private int isShowNormal;
    private Paint bluePointPaint;
    private int width;
    private int height;
    /**
     * Left x of the plot, read in initParam; slot i is drawn at starX + space_width * i.
     */
    private int starX;
    private int endX;
    /**
     * Horizontal gap between slots, so slots 0 to 13 span starX to endX.
     */
    private int space_width;
    private List<Weight> fatList;
    private Path fatPath = new Path();
    /**
     * Indices into fatList of entries with positive body fat, in list order; drawLine joins
     * neighbours in this list.
     */
    private List<Integer> dataPosition;
    /**
     * Positive readings plus goalFat and normalFat, sorted ascending; only the first (minimum) and
     * last (maximum) elements feed the scale.
     */
    private float[] arrayFat;
    private int chartHeight;
    /**
     * Despite the name, this is pixels per percent on the vertical axis, truncated to an int.
     */
    private int chartWidth;
    private Bitmap scaleTagTargetBitmap;
    private Bitmap scaleTagNormalBitmap;
    private Bitmap scaleTagBitmap;
    private float goalFat;
    private float normalFat;
    protected String account_id;
    private Profile profile;

    /**
     * Only the attribute constructor calls initParam, so this one leaves paints, bitmaps,
     * dataPosition and profile unset.
     */
    public WeightFatChart(Context context) {
        super(context);
    }

    public WeightFatChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initParam();
    }

    /**
     * normalFat arrives as an int and is widened to float. The scale in chartWidth only changes on
     * the next setFatList, so invalidate alone redraws with the old scale.
     */
    public void setWeightFatChart(float goalFat, int normalFat, int isShowNormal, int isShowTarget) {
        this.goalFat = goalFat;
        this.normalFat = normalFat;
        this.isShowNormal = isShowNormal;
        this.isShowTarget = isShowTarget;
        invalidate();
    }

    public void setFatList(List<Weight> list) {
        this.fatList = list;
        // Read here as well as in onMeasure because the list can be set before the first measure
        // pass.
        chartHeight = getResources().getDimensionPixelOffset(R.dimen.chart_draw_height);
        // Cleared so repeated calls do not keep indices from an earlier list.
        this.dataPosition.clear();
        int index = 0;
        for (int i = 0; i < list.size(); i++) {
            if (this.fatList.get(i).getBody_fat() > 0) {
                index++;
                this.dataPosition.add(i);
            }
        }
        // Two extra slots hold goalFat and normalFat; with no positive readings the array holds
        // just those two values.
        arrayFat = new float[index +2];
        int index2 = 0;
        for (int i = 0; i < list.size(); i++) {
            if (this.fatList.get(i).getBody_fat() > 0) {
                arrayFat[index2] = this.fatList.get(i).getBody_fat();
                index2++;
            }
        }
        // The reference values join the readings so the scale always spans them too.
        arrayFat[index] = goalFat;
        index++;
        arrayFat[index] = normalFat;

        // bubble sort
        AppUtil.bubbleSort(arrayFat);
        // Maps the range from 0.9 × min to 1.1 × max onto chartHeight. Example: chartHeight 300,
        // readings 20 and 25, goal 18, normal 22 gives min 18 and max 25. That yields 27.5 − 16.2
        // = 11.3 and 300 / 11.3 ≈ 26.5, truncated to 26 px per percent. If every value is 0 the
        // divisor is 0.0, the quotient is infinity and the cast gives Integer.MAX_VALUE.
        chartWidth = (int) ((double) chartHeight / ((double) arrayFat[arrayFat.length - 1] * 1.1 - (double) arrayFat[0] * 0.9));
        invalidate();
    }

    private void initParam() {
        // instantiate profile
                account_id = AppUtil.getSharedPref(mContext, "CalrazoHealth").getString("account_id", "-1");
        ProfileFactory profileFactory = new ProfileFactory(account_id);
        profile = profileFactory.getProfile();
        starX = getResources().getDimensionPixelOffset(R.dimen.bpm_start_line);
        dataPosition = new ArrayList<>();
        scaleTagTargetBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.overview_chart_a_tag_target);
        // The decoded drawable is replaced by a copy scaled to sizes taken from dimension
        // resources.
        scaleTagTargetBitmap = Bitmap.createScaledBitmap(scaleTagTargetBitmap, getResources().getDimensionPixelOffset(R.dimen.overview_chart_tag_height),
                getResources().getDimensionPixelOffset(R.dimen.overview_chart_tag_width), true);
        scaleTagNormalBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.overview_chart_a_tag_normal);
        scaleTagNormalBitmap = Bitmap.createScaledBitmap(scaleTagNormalBitmap, getResources().getDimensionPixelOffset(R.dimen.overview_chart_tag_height),
                getResources().getDimensionPixelOffset(R.dimen.overview_chart_tag_width), true);
        scaleTagBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.overview_chart_a_normal);
        // Scaled to 60% of its decoded size.
        scaleTagBitmap = Bitmap.createScaledBitmap(scaleTagBitmap, (int) (scaleTagBitmap.getWidth() * 0.6), (int) (scaleTagBitmap.getHeight() * 0.6), true);
        grayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        grayPaint.setColor(ContextCompat.getColor(getContext(), R.color.gray_chart));
        grayPaint.setStrokeWidth(2);
        redPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        redPaint.setColor(ContextCompat.getColor(getContext(), R.color.red_chart));
        redPaint.setStrokeWidth(SizeUtils.dp2px(getContext(), 1));
        blackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // blackPaint is given the green chart colour and strokes the goal line.
        blackPaint.setColor(ContextCompat.getColor(getContext(), R.color.green_chart));
        blackPaint.setStrokeWidth(3);
        bluePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bluePaint.setColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        bluePaint.setStrokeWidth(SizeUtils.dp2px(getContext(), 2));
        // Stroke style outlines the curve instead of filling the area under it.
        bluePaint.setStyle(Paint.Style.STROKE);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(ContextCompat.getColor(getContext(), R.color.text_color1));
        textPaint.setTextSize(getResources().getDimension(R.dimen.text_size_12sp));
        bluePointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bluePointPaint.setColor(ContextCompat.getColor(getContext(), R.color.blue_chart));
        bluePointPaint.setStrokeWidth(SizeUtils.dp2px(getContext(), 1));
        whiteTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        whiteTextPaint.setColor(ContextCompat.getColor(getContext(), R.color.colorWhite));
        whiteTextPaint.setTextSize(getResources().getDimension(R.dimen.text_size_12sp));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // Height always comes from the dimension resource, whatever heightMeasureSpec asks for.
        height = getResources().getDimensionPixelOffset(R.dimen.chart_height);
        setMeasuredDimension(width, height);
        // Dividing by 13 leaves fourteen slots, one per list entry shown.
        space_width = (width - starX - getResources().getDimensionPixelOffset(R.dimen.chart_width_x)) / 13;
        chartHeight = getResources().getDimensionPixelOffset(R.dimen.chart_draw_height);
        endX = width - getResources().getDimensionPixelOffset(R.dimen.chart_width_x);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawText("%", SizeUtils.dp2px(getContext(), 17), SizeUtils.dp2px(getContext(), 12), textPaint);
        canvas.drawLine(starX, getResources().getDimensionPixelOffset(R.dimen.chart_start_y), endX, getResources().getDimensionPixelOffset(R.dimen.chart_start_y), grayPaint);
        // Bottom grid line at chartHeight, where a value of 0.9 × min would plot.
        canvas.drawLine(starX, chartHeight, endX, chartHeight, grayPaint);
        // date_format is parsed as an int to pick the date pattern; the left label uses the first
        // entry and the right label uses entry 13.
        canvas.drawText(TimeUtils.dateFormat1(Integer.valueOf(profile.getDate_format()), fatList.get(0).getDate()), SizeUtils.dp2px(getContext(), 33), getResources().getDimensionPixelOffset(R.dimen.chart_date_text_y), textPaint);
        canvas.drawText(TimeUtils.dateFormat1(Integer.valueOf(profile.getDate_format()), fatList.get(13).getDate()), width - SizeUtils.dp2px(getContext(), 45), getResources().getDimensionPixelOffset(R.dimen.chart_date_text_y), textPaint);
        // Only the reference-value and data drawing is guarded; a NullPointerException is printed
        // and the rest of that drawing is skipped.
        try {
            if (arrayFat != null) {
                if (isShowTarget == 1) {
                    // A value v plots at y = chartHeight − (v − 0.9 × min) × chartWidth. With the
                    // example scale (min 18, scale 26), goal 18 gives (18 − 16.2) × 26 = 46.8 and
                    // y = 253.2 before the dimension offset.
                    canvas.drawLine(starX, (float) (chartHeight - (goalFat - (double) arrayFat[0] * 0.9) * chartWidth + getResources().getDimensionPixelOffset(R.dimen.chart_line_y1)), endX, (float) (chartHeight - (goalFat - (double) arrayFat[0] * 0.9) * chartWidth + getResources().getDimensionPixelOffset(R.dimen.chart_line_y1)), blackPaint);
                    canvas.drawBitmap(scaleTagTargetBitmap, SizeUtils.dp2px(getContext(), 5), (float) (chartHeight - (goalFat - (double) arrayFat[0] * 0.9) * chartWidth - getResources().getDimensionPixelOffset(R.dimen.chart_bitmap_y1)), null);
                    canvas.drawText(String.valueOf(goalFat), SizeUtils.dp2px(getContext(), 7), (float) (chartHeight - (goalFat - (double) arrayFat[0] * 0.9) * chartWidth + getResources().getDimensionPixelOffset(R.dimen.chart_text_y1)), whiteTextPaint);
                }
                if (isShowNormal == 1) {
                    // The normal value is shown only with tags and a label, with no horizontal
                    // line.
                    canvas.drawBitmap(scaleTagNormalBitmap, SizeUtils.dp2px(getContext(), 5), (float) (chartHeight - (normalFat - (double) arrayFat[0] * 0.9) * chartWidth - getResources().getDimensionPixelOffset(R.dimen.chart_bitmap_y1)), null);
                    canvas.drawText(String.valueOf(normalFat), SizeUtils.dp2px(getContext(), 7), (float) (chartHeight - (normalFat - (double) arrayFat[0] * 0.9) * chartWidth + getResources().getDimensionPixelOffset(R.dimen.chart_text_y1)), whiteTextPaint);
                    // A small marker near the right edge at the normal value's height.
                    canvas.drawBitmap(scaleTagBitmap, width - SizeUtils.dp2px(getContext(), 15), (float) (chartHeight - (normalFat - (double) arrayFat[0] * 0.9) * chartWidth - getResources().getDimensionPixelOffset(R.dimen.chart_bitmap_tag_y1)), null);
                }
                drawLine(canvas);
                // Dots are drawn after the path so they sit on top of it.
                drawCircle(canvas);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    /**
     * Plots one dot per positive reading at its list slot; readings of 24 or more use redPaint,
     * lower ones use bluePointPaint.
     */
    private void drawCircle(Canvas canvas) {
        for (int i = 0; i < fatList.size(); i++) {
            if (fatList.get(i).getBody_fat() > 0) {
                if (fatList.get(i).getBody_fat() >= 24) {
                    canvas.drawCircle(starX + space_width * i,
                            (float) (chartHeight - ((double) fatList.get(i).getBody_fat() - (double) arrayFat[0] * 0.9) * chartWidth),
                            SizeUtils.dp2px(getContext(), 3),
                            redPaint);
                } else {
                    canvas.drawCircle(starX + space_width * i,
                            (float) (chartHeight - ((double) fatList.get(i).getBody_fat() - (double) arrayFat[0] * 0.9) * chartWidth),
                            SizeUtils.dp2px(getContext(), 3),
                            bluePointPaint);
                }
            }
        }
    }

    private void drawLine(Canvas canvas) {
        fatPath.reset();
        // Runs over consecutive pairs of positive readings; with fewer than two readings the path
        // stays empty.
        for (int i = 0; i < (dataPosition.size() - 1); i++) {
            // Both Bézier control points share an x half a slot right of the start reading; the
            // first sits at the start y and the second at the end y.
            float x1 = (float) (starX + space_width * (dataPosition.get(i) + 0.5));
            float x2 = (float) (starX + space_width * (dataPosition.get(i) + 0.5));
            float y1 = (float) (chartHeight - ((double) fatList.get(dataPosition.get(i)).getBody_fat() - (double) arrayFat[0] * 0.9) * chartWidth);
            float y2 = (float) (chartHeight - ((double) fatList.get(dataPosition.get(i + 1)).getBody_fat() - (double) arrayFat[0] * 0.9) * chartWidth);
            // Each segment opens its own subpath with moveTo, running from one reading's slot to
            // the next, so gaps between readings are bridged directly.
            fatPath.moveTo(starX + space_width * dataPosition.get(i),
                    y1);
            fatPath.cubicTo(x1, y1, x2, y2,
                    starX + space_width * dataPosition.get(i + 1), y2);
        }
        canvas.drawPath(fatPath, bluePaint);
    }
}
