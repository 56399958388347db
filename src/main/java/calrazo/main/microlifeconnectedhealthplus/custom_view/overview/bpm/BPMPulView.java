/*
 * Draws a line chart of pul values for a list of BPM readings: dates of the first and fourteenth
 * readings, a "bpm" unit label, two gray guide lines, a curved path through readings whose pul is
 * above zero, and a dot for each nonzero one. setBpmList copies every pul into pulList, records
 * the indices with a positive value in dataPosition, loads the baseline and derives the vertical
 * scale, then requests a redraw. onMeasure fixes the horizontal slot width, and onDraw reads both.
 * setBpmList must run with at least 14 readings before the first draw, because onDraw reads
 * bpmList indices 0 and 13.
 */
package calrazo.main.microlifeconnectedhealthplus.custom_view.overview.bpm;

import android.content.Context;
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
import calrazo.main.microlifeconnectedhealthplus.model.BPM;
import calrazo.main.microlifeconnectedhealthplus.model.Profile;

public class BPMPulView extends View {
    private Context mContext;
    protected String account_id;
    private List<BPM> bpmList;
    /**
     * Horizontal distance in pixels between adjacent reading slots, set in onMeasure; reading i
     * sits at startLine + space_width * i.
     */
    private int space_width;
    /**
     * Y of the bottom gray line and the zero baseline for pul values; it is loaded in setBpmList,
     * so it stays 0 until a list is set.
     */
    private int chartHeight;
    private int chartStartY;
    private int width;
    //設定左邊bpm資訊開始的位置
    private int startLine;
    private Paint bluePaint;
    private Paint bluePointPaint;
    private Paint grayPaint;
    private Paint textPaint;
    private Profile profile;
    private Path pulPath = new Path();
    /**
     * Ascending indices into bpmList whose pul is greater than zero; only these readings are
     * joined by the path.
     */
    private List<Integer> dataPosition;
    /**
     * pul of every reading in bpmList order, zeros included, read by drawCircle.
     */
    private List<Integer> pulList;
    /**
     * Vertical pixels per unit of pul rather than a width, computed in setBpmList from
     * chartHeight.
     */
    private int chartWidth;

    /**
     * the constructor
     *
     * @param context
     */
    public BPMPulView(Context context) {
        super(context);
        mContext = context;
        initParam();
    }

    /**
     * the constructor
     *
     * @param context
     * @param attrs
     */
    public BPMPulView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initParam();
    }

    /**
     * set bpm list
     *
     * @param bpmList
     */
    public void setBpmList(List<BPM> bpmList) {
        this.bpmList = bpmList;
        // Both lists are cleared first so a repeated call replaces the data instead of appending
        // to it; add(i, …) then appends in order because each list starts empty.
        pulList.clear();
        dataPosition.clear();
        chartHeight = getResources().getDimensionPixelOffset(R.dimen.chart_draw_height);
        for (int i = 0; i < bpmList.size(); i++) {
            pulList.add(i, bpmList.get(i).getPul());
            if (bpmList.get(i).getPul() > 0) {
                //get the data position
                dataPosition.add(i);
            }
        }
        // Integer division: with chartHeight 480 the scale is 3, so a pul of 72 is drawn at y =
        // 480 − 216 = 264; a chartHeight below 160 gives 0 and puts every point on the baseline.
        chartWidth = chartHeight / 160;
        invalidate();
    }

    /**
     * init the primary parameter
     */
    private void initParam() {
        // Reads the stored account id, falling back to "-1", to load the profile whose date format
        // onDraw uses for the date labels.
        account_id = AppUtil.getSharedPref(mContext, "CalrazoHealth").getString("account_id", "-1");
        profile = new ProfileFactory(account_id).getProfile();
        pulList = new ArrayList<>();
        dataPosition = new ArrayList<>();
        startLine = getResources().getDimensionPixelOffset(R.dimen.bpm_start_line);
        chartStartY = getResources().getDimensionPixelOffset(R.dimen.chart_start_y);
        grayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        grayPaint.setColor(ContextCompat.getColor(getContext(), R.color.gray_chart));
        grayPaint.setStrokeWidth(2.0f);
        bluePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bluePaint.setColor(ContextCompat.getColor(getContext(), R.color.blue_chart));
        bluePaint.setStrokeWidth(SizeUtils.dp2px(getContext(), 2));
        bluePaint.setStyle(Paint.Style.STROKE);
        //pul point
        bluePointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bluePointPaint.setColor(ContextCompat.getColor(getContext(), R.color.blue_chart));
        bluePointPaint.setStrokeWidth(SizeUtils.dp2px(getContext(), 1));
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(ContextCompat.getColor(getContext(), R.color.text_color1));
        textPaint.setTextSize(getResources().getDimension(R.dimen.text_size_12sp));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width follows the parent's spec, while the height is always the chart_height dimension,
        // whatever the spec asks.
        width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getResources().getDimensionPixelOffset(R.dimen.chart_height);
        setMeasuredDimension(width, height);
        // Splits the drawable width into 13 gaps for 14 slots; for example, width 1080, startLine
        // 100 and a 50 px chart_width_x give (1080 − 100 − 50) / 13 = 71 px, and the remainder is
        // dropped.
        space_width = (width - startLine - getResources().getDimensionPixelOffset(R.dimen.chart_width_x)) / 13;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Labels and gray lines are drawn first, then the path, then the dots, so the dots sit on
        // top; the profile's date format string is parsed as an integer for both date labels.
        super.onDraw(canvas);
        //starting
        canvas.drawText(TimeUtils.dateFormat1(Integer.valueOf(profile.getDate_format()), bpmList.get(0).getDate()),
                SizeUtils.dp2px(getContext(), 33), getResources().getDimensionPixelOffset(R.dimen.chart_date_text_y), textPaint);
        //ending
        canvas.drawText(TimeUtils.dateFormat1(Integer.valueOf(profile.getDate_format()), bpmList.get(13).getDate()),
                width - SizeUtils.dp2px(getContext(), 45), getResources().getDimensionPixelOffset(R.dimen.chart_date_text_y), textPaint);
        //bpm Unit
        canvas.drawText("bpm", SizeUtils.dp2px(getContext(), 5), SizeUtils.dp2px(getContext(), 12), textPaint);
        //Starting bpm gray chart line
        canvas.drawLine(startLine, chartStartY, width - getResources().getDimensionPixelOffset(R.dimen.chart_width_x), chartStartY, grayPaint);
        //Bottom gray line
        canvas.drawLine(startLine, chartHeight, width - getResources().getDimensionPixelOffset(R.dimen.chart_width_x), chartHeight, grayPaint);
        //draw pul path
        drawPul(canvas);
        //draw the pul points
        drawCircle(canvas);
    }

    /**
     * draw the pul line
     *
     * @param canvas
     */
    private void drawPul(Canvas canvas) {
        // The path is rebuilt on every draw. Each segment does moveTo at dataPosition[i] and
        // curves to dataPosition[i+1], so readings with pul 0 are bridged. Fewer than two positive
        // readings leave the path empty.
        pulPath.reset();
        for (int i = 0; i < dataPosition.size() - 1; i++) {
            // Both control points share one x, half a slot after the segment start: the first
            // keeps the start height and the second takes the end height. Example: positions 2 and
            // 5, space_width 71, startLine 100 give start x 242, control x 277.5, end x 455.
            float firstControlPointX = startLine + (float) (space_width * (dataPosition.get(i) + 0.5));
            float secondControlPointX = startLine + (float) (space_width * (dataPosition.get(i) + 0.5));
            float firstControlPointY = (chartHeight - bpmList.get(dataPosition.get(i)).getPul() * chartWidth);
            float secondControlPointY = (chartHeight - bpmList.get(dataPosition.get(i + 1)).getPul() * chartWidth);
            pulPath.moveTo(startLine + space_width * dataPosition.get(i), firstControlPointY);
            pulPath.cubicTo(firstControlPointX, firstControlPointY, secondControlPointX, secondControlPointY,
                    startLine + space_width * dataPosition.get(i + 1), secondControlPointY);
        }
        canvas.drawPath(pulPath, bluePaint);
    }

    /**
     * draw the points of pul
     *
     * @param canvas
     */
    private void drawCircle(Canvas canvas) {
        // Dots come from pulList, so any nonzero pul gets one, using the same x and y formula as
        // the path ends and a 3 dp radius.
        for (int i = 0; i < bpmList.size(); i++) {
            if (pulList.get(i) != 0) {
                canvas.drawCircle(startLine + space_width * i, chartHeight - (pulList.get(i) * chartWidth), SizeUtils.dp2px(getContext(), 3),
                        bluePointPaint);
            }
        }
    }

}
