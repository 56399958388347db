/*
 * Draws a pulse-rate history as dots joined by curves between two gray rules, and shows a value
 * bubble for the reading under the finger. setPulY takes the readings and keeps the indices of
 * those with a pulse above zero. It also works out the horizontal slot width and the vertical
 * pixels per bpm, then asks for a redraw. onMeasure fixes the height from a dimension and
 * recomputes the slot width from the measured width, and onDraw plots only the nonzero readings.
 * onTouchEvent maps the finger's x to a reading index that onDraw labels, and reports touch start
 * and end to an optional listener.
 */
package calrazo.main.microlifeconnectedhealthplus.custom_view.history.bpm;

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
import calrazo.main.microlifeconnectedhealthplus.Util.TimeUtils;
import calrazo.main.microlifeconnectedhealthplus.model.BPM;

public class BPMPulChart extends View {
    private static final String TAG = "BPMPulChart";

    /** 畫布長度 **/
    private int width;

    /** 畫布高度 **/
    private int height;

    /** 起始線 **/
    private int startLine;

    /** 資料寬度 **/
    private int chartWidth = 0;

    /** 資料高度 **/
    private int chartHeight;

    /** Data **/
    private List<BPM> PulY;

    /** Data Post **/
    private List<Integer> dataPosition;

    /** Data Num **/
    private int chartNum = 1;

    /** 資料間距 **/
    private int space_width;

    /** 灰色筆 **/
    private Paint grayPaint;

    /** 綠色筆 **/
    private Paint greenPaint;

    /** 藍色筆 **/
    private Paint bluePaint;

    /** 藍色點 **/
    private Paint bluePointPaint;

    /** 文字筆 **/
    private Paint textPaint;

    /** 日期筆 **/
    private Paint unitPaint;

    /** 白色文字筆 **/
    private Paint whiteTextPaint;

    /** 點擊軸 **/
    private int touchX = -1;

    /** 座標軸 **/
    private float rawX;

    /** 座標軸圖片 **/
    private Bitmap scaleMarkView;

    /** 年月日 **/
    private int day_type = 0;

    /** Date format **/
    private int date_format;

    private BPMPulChartTouchListener bpmPulChartTouchListener;
    /**
     * Set by setPulY when the pulse values add up to zero, which includes an empty list; while
     * true, onDraw shows no bubble or guide on touch.
     */
    private boolean isNoData = false;

    /**
     * Reused for every frame; drawLine resets it before adding segments.
     */
    private Path pulPath = new Path();
    /**
     * onTouchEvent passes true on each down and move event and false on up or cancel, and only
     * when a listener has been set.
     */
    public interface BPMPulChartTouchListener{
        void onPulTouch(boolean isTouched);
    }

    public BPMPulChart(Context context) {
        super(context);
    }

    /**
     * Runs initParam, which sets the start line, the position list, the paints and the bubble
     * bitmap that setPulY and the drawing code rely on.
     */
    public BPMPulChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        initParam();
    }

    /**
     * Replaces any earlier listener; null stops the callbacks, since onTouchEvent checks for it.
     */
    public void setBpmPulViewTouchListener(BPMPulChartTouchListener bpmPulChartTouchListener){
        this.bpmPulChartTouchListener = bpmPulChartTouchListener;
    }

    /** 畫圖 **/
    public void setPulY(List<BPM> data, int ydtype , Integer dforamt){
        // data must not be null, and dforamt is unboxed here, so it must not be null either;
        // reading i is placed at x = startLine + i*space_width.
        date_format = dforamt;
        day_type = ydtype;
        this.PulY = data;
        int range = getResources().getDimensionPixelOffset(R.dimen.chart_draw_height);
        this.chartHeight = range;
        // Counts every reading, zero ones included, so a zero reading still takes a slot and
        // leaves a gap among the dots.
        chartNum = data.size();
        dataPosition.clear();
        int data_Decide = 0;

        // Collects, in ascending order, the indices of readings whose pulse is above zero; only
        // these get dots and curve segments.
        for(int i=0; i<data.size(); i++){
            data_Decide += data.get(i).getPul();
            if(data.get(i).getPul() > 0) {
                dataPosition.add(i);
            }
        }
        if(data_Decide == 0){
            isNoData = true;
        }else {
            isNoData = false;
        }
        // Example: width 1080, startLine 100, a 20dp margin of 60 px and 7 readings give
        // (1080-100-60)/6 = 153 px per slot. This uses the same 20dp margin as onMeasure.
        if(chartNum <= 1) {
            space_width = width - startLine - SizeUtils.dp2px(getContext(), 20);
        } else {
            space_width = (width - startLine - SizeUtils.dp2px(getContext(), 20)) / (chartNum - 1);
        }
        // Pixels per bpm, by integer division. Example: chartHeight 710 gives (710-70)/160 = 4, so
        // a pulse of 72 sits 288 px above the bottom rule. Below 230 px the result is 0 and every
        // dot lies on the bottom rule.
        chartWidth = (chartHeight - 70) / 160;
        invalidate();
    }

    /**
     * Builds only the state that does not depend on the data. The bubble bitmap is scaled once to
     * 40% of its drawable. bluePaint is a stroke, so the pulse path is drawn as a line and not
     * filled.
     */
    private void initParam() {
        startLine = getResources().getDimensionPixelOffset(R.dimen.bpm_start_line);
        dataPosition = new ArrayList<>();

        Bitmap sourcePotView = BitmapFactory.decodeResource(getResources(), R.drawable.history_ui_a_bpm);
        scaleMarkView = Bitmap.createScaledBitmap(sourcePotView,
                (int) (sourcePotView.getWidth() * 0.4),
                (int) (sourcePotView.getHeight() * 0.4), true);

        grayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        grayPaint.setColor(ContextCompat.getColor(getContext(), R.color.gray_chart));
        grayPaint.setStrokeWidth(2);
        greenPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        greenPaint.setColor(ContextCompat.getColor(getContext(), R.color.green_chart));
        greenPaint.setStrokeWidth(3);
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
        // Width follows the parent's spec, but the height is a fixed dimension whatever the spec
        // says. The slot width is recomputed here because setPulY may run before the view has a
        // width, when width is still 0.
        width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        height = getResources().getDimensionPixelOffset(R.dimen.chart_height);
        setMeasuredDimension(width, height);
        if(chartNum <= 1) {
            space_width = width - startLine - SizeUtils.dp2px(getContext(), 20);
        } else {
            space_width = (width - startLine - SizeUtils.dp2px(getContext(), 20)) / (chartNum - 1);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // x,y軸
        canvas.drawText("bpm", SizeUtils.dp2px(getContext(), 5), SizeUtils.dp2px(getContext(), 12), textPaint);
        // Top rule at 18dp, where the touch guide also starts. Both rules end 20dp before the
        // right edge, which is about where the last slot lands.
        canvas.drawLine(startLine, SizeUtils.dp2px(getContext(), 18), width - SizeUtils.dp2px(getContext(), 20), SizeUtils.dp2px(getContext(), 18), grayPaint);
        // 底部灰線
        canvas.drawLine(startLine, chartHeight , width - SizeUtils.dp2px(getContext(), 20), chartHeight, grayPaint);
        // A NullPointerException in any step below, for example PulY still null when a touch comes
        // before setPulY, is printed, and the rest of that frame is skipped. Circles are drawn
        // after the line so the dots cover the curve ends.
        try {
            // Pulse line
            drawLine(canvas);
            // Circle //
            drawCircle(canvas);
            // Data show
            if (touchX != -1 && !isNoData) {
                // The guide uses the touch x before clamping, so it stays under the finger while
                // only the bubble is kept inside the view.
                canvas.drawLine(rawX, SizeUtils.dp2px(getContext(), 18), rawX, chartHeight, greenPaint);
                // The clamp writes back into rawX, so it stays clamped until the next touch event
                // replaces it.
                int offset = scaleMarkView.getWidth() - SizeUtils.dp2px(getContext(), 56);
                if (rawX < offset) {
                    rawX = offset;
                } else if (rawX > getWidth() - offset) {
                    rawX = getWidth() - offset;
                }
                canvas.drawBitmap(scaleMarkView, rawX - getResources().getDimension(R.dimen.chart_value_margin), 0, greenPaint);

                // touchX indexes all readings, so a slot whose pulse is 0 shows 0 here.
                canvas.drawText(String.valueOf(PulY.get(touchX).getPul()),
                                rawX - getResources().getDimension(R.dimen.chart_value_pul),
                                (float) (height * 0.12), whiteTextPaint);
                canvas.drawText("bpm",
                        rawX - getResources().getDimension(R.dimen.chart_value_unit),
                        (float) (height * 0.12), unitPaint);

                // day_type 1 labels the reading with TimeUtils.timeSplit; any other value uses
                // dateFormat3 with the format passed to setPulY.
                if(day_type != 1) {
                    canvas.drawText(TimeUtils.dateFormat3(date_format, PulY.get(touchX).getDate()), rawX + getResources().getDimension(R.dimen.chart_value_date), (float) (height * 0.1),
                            unitPaint);
                } else {
                    canvas.drawText(TimeUtils.timeSplit(PulY.get(touchX).getDate()), rawX + getResources().getDimension(R.dimen.chart_value_date), (float) (height * 0.1),
                            unitPaint);
                }
            }
        }catch (NullPointerException npe){
            npe.printStackTrace();
        }
    }

    /**
     * Joins each pair of consecutive nonzero readings with a cubic curve, skipping any zero
     * readings between them. Both control points sit half a slot right of the first dot, one at
     * its height and one at the next dot's height. Example: space_width 153, startLine 100 and
     * indices 0 and 2 give a curve from x 100 to 406 with both controls at x 176.5. With fewer
     * than two nonzero readings the path stays empty.
     */
    private void drawLine(Canvas canvas){
        pulPath.reset();

        for(int i = 0; i<dataPosition.size()-1; i++){
            float cubicx1 = (float) (space_width * (dataPosition.get(i) + 0.5) + startLine);
            float cubicx2 = (float) (space_width * (dataPosition.get(i) + 0.5) + startLine);
            float cubicy1 = chartHeight - PulY.get(dataPosition.get(i)).getPul() * chartWidth;
            float cubicy2 = chartHeight - PulY.get(dataPosition.get(i + 1)).getPul() * chartWidth;
            // Each segment opens its own contour with moveTo, so the path is a set of separate
            // curves that meet at the dots.
            pulPath.moveTo(startLine + (space_width * dataPosition.get(i)), cubicy1);
            pulPath.cubicTo(cubicx1, cubicy1, cubicx2, cubicy2,
                    startLine + (space_width * dataPosition.get(i + 1)), cubicy2);
        }
        canvas.drawPath(pulPath, bluePaint);
    }

    /**
     * Places one 3dp dot per nonzero reading, at the same x and y that drawLine uses for segment
     * ends.
     */
    private void drawCircle(Canvas canvas){
        // Circle
        for (int j = 0; j < dataPosition.size(); j++) {
            canvas.drawCircle(startLine + (space_width * dataPosition.get(j)),
                              chartHeight - PulY.get(dataPosition.get(j)).getPul() * chartWidth,
                              SizeUtils.dp2px(getContext(), 3), bluePointPaint);
        }
    }

    /**
     * Returns true for every event so the view keeps receiving the rest of the gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_DOWN:
                if(bpmPulChartTouchListener != null) {
                    bpmPulChartTouchListener.onPulTouch(true);
                }
                rawX = event.getX();
                // Slot i covers the open range from half a slot before its dot at
                // startLine + i*space_width to half a slot after it, so the reading shown is the dot
                // nearest the finger. A touch exactly on an edge or past the right margin leaves
                // touchX unchanged.
                for(int i = 0; i<chartNum; i++) {
                    if (rawX > (startLine + (space_width * (i - 0.5f))) &&
                            rawX < (startLine + (space_width * (i + 0.5f))) &&
                            rawX <= width - SizeUtils.dp2px(getContext(), 20)) {
                        touchX = i;
                        // A redraw is requested only when a slot matches.
                        invalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if(bpmPulChartTouchListener != null) {
                    bpmPulChartTouchListener.onPulTouch(false);
                }
                // Clearing touchX hides the bubble and the guide on the next draw.
                touchX = -1;
                invalidate();
                break;
        }
        return true;
    }
}
