/*
 * Draws a fixed-height BMI line chart across fourteen horizontal slots, with optional goal and
 * normal reference markers. setBMIList keeps only entries with a positive BMI, builds a sorted
 * scale array that also holds the goal and normal values, and derives the vertical pixels-per-BMI
 * factor. onMeasure supplies the slot width and the plot's right edge. onDraw paints the frame,
 * the first and last dates, the reference tags, a curved path through the valid readings and a dot
 * per reading. Goal and normal values reach the vertical scale only when setBMIList runs after
 * setSetting.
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
import calrazo.main.microlifeconnectedhealthplus.factory.ProfileFactory;
import calrazo.main.microlifeconnectedhealthplus.model.Profile;
import calrazo.main.microlifeconnectedhealthplus.model.Weight;

public class WeightBMIChart extends View {

    private static final String TAG = "WeightBMIChart";
    private Context mContext;
    private Paint grayPaint;
    private Paint redPaint;
    private Paint greenPaint;
    private Paint bluePaint;
    private Paint bluePointPaint;
    private Paint textPaint;
    private Paint whiteTextPaint;
    private int width;
    private int height;
    private int space_width;

    /*原點座標*/
    private int starX;
    private int endX;
    private float goalBMI;
    private float normalBMI;

    /**
     * Readings indexed by slot, so an entry's list index is also its horizontal slot.
     */
    private List<Weight> BMIList;
    /**
     * Vertical pixels per BMI unit, truncated to an int, not a width; recomputed only in
     * setBMIList.
     */
    private int chartWidth;
    private int chartHeight;
    /**
     * Positive BMIs plus goal and normal, sorted ascending; only the first and last elements are
     * read, as the scale's minimum and maximum.
     */
    private float[] arrayBMI;
    private Path bmiPath = new Path();
    /**
     * Both flags show their marker only when equal to 1.
     */
    private int isShowGoal = 0;
    private int isShowNormal = 1;

    /**
     * List indices of entries whose BMI is positive, in ascending order; used to skip empty slots
     * when drawing the curve.
     */
    private List<Integer> dataPosition;

    private Bitmap scaleTagTargetBitmap;
    private Bitmap scaleTagNormalBitmap;
    private Bitmap scaleTagBitmap;
    protected String account_id;
    private Profile profile;
    public WeightBMIChart(Context context) {
        super(context);
    }

    public WeightBMIChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;

        initParam();
    }

    /**
     * Builds dataPosition and arrayBMI, then sets the scale; an empty list still leaves two scale
     * values, the goal and the normal.
     */
    public void setBMIList(List<Weight> BMIList) {
        this.BMIList = BMIList;
        chartHeight = getResources().getDimensionPixelOffset(R.dimen.chart_draw_height);
        dataPosition.clear();
        int size = 0;

        for (int i = 0; i < BMIList.size(); i++) {
            if (BMIList.get(i).getBmi() > 0) {
                size++;
                dataPosition.add(i);
            }
        }
        // The two extra cells hold goalBMI and normalBMI, so the scale always covers both
        // reference markers.
        arrayBMI = new float[size + 2];
        size = 0;
        for (int i = 0; i < BMIList.size(); i++) {
            if (BMIList.get(i).getBmi() > 0) {
                arrayBMI[size] = BMIList.get(i).getBmi();
                size++;
            }
        }
        arrayBMI[size] = goalBMI;
        size++;
        arrayBMI[size] = normalBMI;
        AppUtil.bubbleSort(arrayBMI);
        // Bottom of the range is min times 0.9 and top is max times 1.1. With chartHeight 300, min
        // 20 and max 25: 27.5 - 18 = 9.5, and 300 / 9.5 = 31.57, truncated to 31.
        chartWidth = (int) (chartHeight / (arrayBMI[arrayBMI.length - 1] * 1.1 - arrayBMI[0] * 0.9));

        invalidate();
    }

    /**
     * Stores the marker values and flags and redraws, but does not rebuild arrayBMI or chartWidth,
     * so the scale changes only on the next setBMIList call.
     */
    public void setSetting(float goalBMI, float normalBMI, int isShowNormal, int isShowGoal) {
        this.goalBMI = goalBMI;
        this.normalBMI = normalBMI;
        this.isShowGoal = isShowGoal;
        this.isShowNormal = isShowNormal;
        invalidate();
    }

    private void initParam() {
        // Falls back to "-1" when no account is stored; the profile is read once here and only its
        // date format is used.
        account_id = AppUtil.getSharedPref(mContext, "CalrazoHealth").getString("account_id", "-1");
        profile = new ProfileFactory(account_id).getProfile();
        starX = getResources().getDimensionPixelOffset(R.dimen.bpm_start_line);
        goalBMI = 21;
        normalBMI = 23;
        dataPosition = new ArrayList<>();
        // Both tag bitmaps are scaled to the same dimension resources, so the target and normal
        // tags share one size.
        scaleTagTargetBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.overview_chart_a_tag_target), getResources().getDimensionPixelOffset(R.dimen.overview_chart_tag_height), getResources().getDimensionPixelOffset(R.dimen.overview_chart_tag_width), true);
        scaleTagNormalBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.overview_chart_a_tag_normal), getResources().getDimensionPixelOffset(R.dimen.overview_chart_tag_height), getResources().getDimensionPixelOffset(R.dimen.overview_chart_tag_width), true);
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.overview_chart_a_normal);
        // Shrinks the normal marker image to 60% of its decoded size.
        scaleTagBitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * 0.6), (int) (bitmap.getHeight() * 0.6), true);
        grayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        grayPaint.setColor(getResources().getColor(R.color.gray_chart));
        grayPaint.setStrokeWidth(2);

        redPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        redPaint.setColor(getResources().getColor(R.color.red_chart));
        redPaint.setStrokeWidth(1);

        greenPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        greenPaint.setColor(getResources().getColor(R.color.green_chart));
        greenPaint.setStrokeWidth(3);

        bluePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bluePaint.setColor(getResources().getColor(R.color.colorPrimary));
        bluePaint.setStrokeWidth(SizeUtils.dp2px(getContext(), 2));
        bluePaint.setStyle(Paint.Style.STROKE);

        bluePointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bluePointPaint.setColor(getResources().getColor(R.color.blue_chart));
        bluePointPaint.setStrokeWidth(1);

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
        width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        height = getResources().getDimensionPixelOffset(R.dimen.chart_height);
        // Height comes from a dimension resource whatever the parent's spec, while width follows
        // the spec.
        setMeasuredDimension(width, height);

        // The plot span is split into 13 gaps, so slots 0 to 13 run from starX to about endX.
        space_width = (width - starX - getResources().getDimensionPixelOffset(R.dimen.chart_width_x)) / 13;
        chartHeight = getResources().getDimensionPixelOffset(R.dimen.chart_draw_height);
        endX = width - getResources().getDimensionPixelOffset(R.dimen.chart_width_x);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // draw the frame
        canvas.drawLine(starX, getResources().getDimensionPixelOffset(R.dimen.chart_start_y), endX, getResources().getDimensionPixelOffset(R.dimen.chart_start_y), grayPaint);
        canvas.drawLine(starX, chartHeight, endX, chartHeight, grayPaint);

        Integer date_format = 0;
        if(profile != null)
            date_format = profile.getDate_format();
        // Reads entries 0 and 13 outside the try block, so BMIList must hold at least fourteen
        // entries before the first draw.
        canvas.drawText(TimeUtils.dateFormat1(date_format,BMIList.get(0).getDate()), SizeUtils.dp2px(getContext(), 33), getResources().getDimensionPixelOffset(R.dimen.chart_date_text_y), textPaint);
        canvas.drawText(TimeUtils.dateFormat1(date_format,BMIList.get(13).getDate()), width - SizeUtils.dp2px(getContext(), 45), getResources().getDimensionPixelOffset(R.dimen.chart_date_text_y), textPaint);

        try {
            if(arrayBMI != null){
                whiteTextPaint.setColor(getResources().getColor(R.color.colorWhite));
                if (isShowGoal == 1) {
                    // A value's y is chartHeight minus (value - min*0.9) * chartWidth. With
                    // chartHeight 300, min 20, chartWidth 31 and goal 21: 300 - 3*31 = 207, then
                    // shifted by chart_line_y1.
                    canvas.drawLine(starX, (float) (chartHeight - ((goalBMI - arrayBMI[0] * 0.9) * chartWidth) + getResources().getDimensionPixelOffset(R.dimen.chart_line_y1)), endX, (float) (chartHeight - ((goalBMI - arrayBMI[0] * 0.9) * chartWidth) + getResources().getDimensionPixelOffset(R.dimen.chart_line_y1)), greenPaint);
                    canvas.drawBitmap(scaleTagTargetBitmap, SizeUtils.dp2px(getContext(), 5), (float) (chartHeight - ((goalBMI - arrayBMI[0] * 0.9) * chartWidth) - getResources().getDimensionPixelOffset(R.dimen.chart_bitmap_y1)), null);
                    canvas.drawText(String.valueOf(goalBMI), SizeUtils.dp2px(getContext(), 7), (float) (chartHeight - ((goalBMI - arrayBMI[0] * 0.9) * chartWidth) + getResources().getDimensionPixelOffset(R.dimen.chart_text_y1)), whiteTextPaint);
                }
                if (isShowNormal == 1) {
                    // The normal marker draws only its tags and no horizontal line, unlike the
                    // goal marker.
                    canvas.drawBitmap(scaleTagNormalBitmap, SizeUtils.dp2px(getContext(), 5), (float) (chartHeight - ((normalBMI - arrayBMI[0] * 0.9) * chartWidth) - getResources().getDimensionPixelOffset(R.dimen.chart_bitmap_y1)), null);
                    canvas.drawText(String.valueOf(normalBMI), SizeUtils.dp2px(getContext(), 7), (float) (chartHeight - ((normalBMI - arrayBMI[0] * 0.9) * chartWidth) + getResources().getDimensionPixelOffset(R.dimen.chart_text_y1)), whiteTextPaint);
                    // A third tag is drawn near the right edge at the normal value's height.
                    canvas.drawBitmap(scaleTagBitmap, width - SizeUtils.dp2px(getContext(), 15), (float) (chartHeight - ((normalBMI - arrayBMI[0] * 0.9) * chartWidth) - getResources().getDimensionPixelOffset(R.dimen.chart_bitmap_tag_y1)), null);
                }
                drawLine(canvas);
                drawPoint(canvas);
            }
        }catch (NullPointerException e){
            e.printStackTrace();
        }

    }


    /**
     * Each segment joins two consecutive positive readings, so slots with no BMI are bridged
     * rather than breaking the curve.
     */
    private void drawLine(Canvas canvas) {
        bmiPath.reset();
        for (int i = 0; i < dataPosition.size() - 1; i++) {
            // Both control points share an x half a slot after the start point; the first takes
            // the start's y and the second the end's y, giving an S-shaped bend.
            float x1 = (float) (starX + space_width * (dataPosition.get(i)+0.5));
            float y1 = (float) (chartHeight - ((BMIList.get(dataPosition.get(i)).getBmi() - arrayBMI[0] * 0.9) * chartWidth));
            float xn = (float) (starX + space_width * (dataPosition.get(i)+0.5));
            float yn = (float) (chartHeight - ((BMIList.get(dataPosition.get(i+1)).getBmi() - arrayBMI[0] * 0.9) * chartWidth));
            // Each segment starts with its own moveTo, so the path is a chain of separate subpaths
            // drawn with one stroke.
            bmiPath.moveTo(starX + space_width * dataPosition.get(i), y1);
            bmiPath.cubicTo(x1, y1, xn, yn, starX + space_width * dataPosition.get(i+1), yn);
        }
        canvas.drawPath(bmiPath, bluePaint);
    }

    private void drawPoint(Canvas canvas) {
        for (int i = 0; i < BMIList.size(); i++) {
            // Dots are chosen by nonzero weight, not by positive BMI, so this set can differ from
            // the curve's points.
            if(BMIList.get(i).getWeight()!= 0) {
                // The red cut-off is a fixed 23, whatever normalBMI is set to.
                if (BMIList.get(i).getBmi() >= 23) {
                    canvas.drawCircle( starX + space_width * i, (float) (chartHeight - ((BMIList.get(i).getBmi() - arrayBMI[0] * 0.9) * chartWidth)), SizeUtils.dp2px(getContext(), 3), redPaint);
                } else {
                    canvas.drawCircle( starX + space_width * i, (float) (chartHeight - ((BMIList.get(i).getBmi() - arrayBMI[0] * 0.9) * chartWidth)), SizeUtils.dp2px(getContext(), 3), bluePointPaint);
                }
            }
        }

    }




}
