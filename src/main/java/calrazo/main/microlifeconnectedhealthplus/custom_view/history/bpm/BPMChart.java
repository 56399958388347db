/*
 * Draws a history chart of blood pressure readings as two smoothed curves, systolic in the upper
 * part and diastolic measured up from the bottom line, with a dot per reading and optional green
 * goal lines. setBpmList keeps the readings that have a positive systolic value, derives a shared
 * vertical scale from the highest systolic and lowest diastolic values, and spaces one horizontal
 * slot per list entry; onMeasure recomputes that spacing once the width is known. onDraw reads
 * this shared state. Touch events pick the slot under the finger so onDraw can add a marker with
 * that entry's date and values until the finger lifts.
 */
package calrazo.main.microlifeconnectedhealthplus.custom_view.history.bpm;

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

import androidx.core.content.ContextCompat;

import com.dalrito.ideabuslibrary.util.SizeUtils;

import java.util.ArrayList;
import java.util.List;

import calrazo.main.microlifeconnectedhealthplus.R;
import calrazo.main.microlifeconnectedhealthplus.Util.AppUtil;
import calrazo.main.microlifeconnectedhealthplus.Util.TimeUtils;
import calrazo.main.microlifeconnectedhealthplus.Util.UnitUtil;
import calrazo.main.microlifeconnectedhealthplus.model.BPM;

public class BPMChart extends View {

    private static final String TAG = "BPMChart";
    /**
     * Number of list entries, one horizontal slot each; starting at 1 keeps onMeasure from
     * dividing by zero before any data arrives.
     */
    private int chartNum = 1;
    /**
     * Pixel distance between neighbouring slots; slot i is centred at startLine + space_width * i.
     */
    private int space_width;
    /**
     * Pixels per pressure unit on the vertical axis, shared by both curves, the dots and the goal
     * lines; cast to int, so a value range wider than chartHeight gives 0.
     */
    private int chartWidth;
    private List<BPM> bpmList;
    /**
     * Indexes into bpmList of entries whose systolic value is positive; only these get dots and
     * curve segments.
     */
    private List<Integer> dataPosition;
    private int width;
    private int height;
    private Bitmap scaleTagTargetBitmap;
    private Bitmap scaleTagBitmap;
    private Bitmap scaleMarkView;
    private Bitmap scaleNormalBitmap;
    private Paint grayPaint;
    private Paint greenPaint;
    private Paint textPaint;
    private Paint redPointPaint;
    private Paint bluePaint;
    private Paint unitPaint;
    private Paint whiteTextPaint;
    private Paint bluePointPaint;
    /**
     * Plotted values plus the goal and normal values, sorted in setBpmList; the code reads the
     * last systolic element as the top of the range and the first diastolic element as the bottom.
     */
    private int arraySys[];
    private int arrayDia[];
    private int goalSys = 130;
    private int goalDia = 80;
    private int normalSys = 135;
    private int normalDia = 85;
    /**
     * Here and in isActivityDia, 1 turns on the goal line and red dots at or above the threshold;
     * any other value turns them off.
     */
    private int isActivitySys = 0;
    private int isActivityDia = 0;
    private Path sysPath = new Path();
    private Path diaPath = new Path();
    /**
     * 0 shows labels in mmHg; any other value converts them to kPa with UnitUtil. Plot positions
     * always use the stored mmHg values.
     */
    private int sys_unit = 0;
    /**
     * Sum of all systolic values; only tested for being above zero to decide whether the touch
     * marker is drawn.
     */
    private  int totalSys = 0 ;
    private float rawX;
    /**
     * Index into bpmList of the touched slot, or -1 while nothing is touched.
     */
    private int touchX = -1;
    private int startLine ;
    private int date_format;
    private int day_type;
    private int chartHeight;
    private int trans_goal_sys;
    private int trans_normal_dia;
    private int trans_normal_sys;
    private int trans_goal_dia;


    public BPMChart(Context context) {
        super(context);
        initParam();
    }

    public BPMChart(Context context, AttributeSet attrs) {
        super(context, attrs);

        initParam();
    }

    public void setBpmChartTouchListener(BPMChartTouchListener bpmChartTouchListener) {
        this.bpmChartTouchListener = bpmChartTouchListener;
    }

    private BPMChartTouchListener bpmChartTouchListener;
    public interface BPMChartTouchListener {
        void onTouch(boolean isTouch);
    }

    /**
     * Stores the readings and format options and rebuilds all derived drawing state. dateFormat is
     * unboxed on the first line, so a null value throws before anything changes.
     */
    public void setBpmList(List<BPM> bpmList,int day_type,Integer dateFormat) {
        date_format = dateFormat;
        this.day_type = day_type;
        this.bpmList = bpmList;
        chartHeight = getResources().getDimensionPixelOffset(R.dimen.chart_draw_height) ;
        dataPosition.clear();
        chartNum = bpmList.size();
        totalSys = 0 ;
        Log.d(TAG, "janet0930 setBpmList dateFormat=" + dateFormat);
        int num = 0;
        // Entries with sys of 0 or less are gaps: they keep their slot but get no dot, and the
        // curve jumps over them.
        for (int i = 0; i < bpmList.size(); i++) {
            totalSys = totalSys + bpmList.get(i).getSys();
            if (bpmList.get(i).getSys() > 0) {
                num++;
                dataPosition.add(i);
            }
        }
        Log.d(TAG, "janet0930 setBpmList num=" + num);
        // Two extra cells hold the goal and normal values.
        arraySys = new int[num + 2];
        arrayDia = new int[num + 2];
        int j = 0;
        for (int i = 0; i < bpmList.size(); i++) {
            if (bpmList.get(i).getSys() > 0) {
                arrayDia[j] = bpmList.get(i).getDia();
                arraySys[j] = bpmList.get(i).getSys();
                j++;
            }
        }
        // Goal and normal values are included so the chart range always covers them
        arraySys[arraySys.length - 2] = goalSys;
        arrayDia[arrayDia.length - 2] = goalDia;
        arraySys[arraySys.length - 1] = normalSys ;
        arrayDia[arrayDia.length - 1] = normalDia ;

        AppUtil.bubbleSort(arraySys);
        AppUtil.bubbleSort(arrayDia);

        // The plotted span runs from 90% of the lowest diastolic to 110% of the highest systolic
        // value, leaving margins. Example: chartHeight 600, highest sys 150, lowest dia 70 gives
        // 600 / (165 - 63) = 5.88, truncated to 5 pixels per unit.
        chartWidth = (int) (chartHeight / (arraySys[arraySys.length - 1] * 1.1 - (arrayDia[0] * 0.9)));

        Log.i(TAG, "setBpmList: " + arraySys[arraySys.length - 1] + ", " + arrayDia[0] + ", chartWidth = " + chartWidth + " chartHeight = " + chartHeight);

        // A single entry has no gap to divide by, so it gets the whole usable width; otherwise the
        // width is split into chartNum - 1 gaps. Example: width 1000, startLine 100, chart_width_x
        // 50 and 6 entries give 850 / 5 = 170 px.
        if (chartNum == 1) {
            space_width = width - startLine
                    - getResources().getDimensionPixelOffset(R.dimen.chart_width_x);
        } else {
            space_width = (width - startLine
                    - getResources().getDimensionPixelOffset(R.dimen.chart_width_x)) / (chartNum - 1);
        }

        invalidate();
    }

    /**
     * Loads and scales the bitmaps and builds the paints once; both constructors call it, so
     * dataPosition exists before setBpmList clears it.
     */
    private void initParam() {
        dataPosition = new ArrayList<>();
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.overview_chart_a_tag_target);
        scaleTagTargetBitmap = Bitmap.createScaledBitmap(bitmap,
                getResources().getDimensionPixelOffset(R.dimen.overview_chart_tag_height),
                getResources().getDimensionPixelOffset(R.dimen.overview_chart_tag_width), true);
        Bitmap bitmapTag = BitmapFactory.decodeResource(getResources(), R.drawable.overview_chart_a_tag_normal);
        scaleNormalBitmap = Bitmap.createScaledBitmap(bitmapTag,
                getResources().getDimensionPixelOffset(R.dimen.overview_chart_tag_height),
                getResources().getDimensionPixelOffset(R.dimen.overview_chart_tag_width), true);
        Bitmap bitmapT = BitmapFactory.decodeResource(getResources(), R.drawable.overview_chart_a_normal);
        scaleTagBitmap = Bitmap.createScaledBitmap(bitmapT, (int) (bitmapT.getWidth() * 0.6),
                (int) (bitmapT.getHeight() * 0.6), true);

        // The touch marker is scaled to 40% of its resource size; its scaled width also sets the
        // edge clamp in onDraw.
        Bitmap bitmapU = BitmapFactory.decodeResource(getResources(), R.drawable.history_ui_a_bpm);
                scaleMarkView = Bitmap.createScaledBitmap(bitmapU, (int) (bitmapU.getWidth() * 0.4),
                (int) (bitmapU.getHeight() * 0.4), true);


        grayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        grayPaint.setColor(ContextCompat.getColor(getContext(), R.color.gray_chart));
        grayPaint.setStrokeWidth(2);
        greenPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        greenPaint.setColor(ContextCompat.getColor(getContext(), R.color.green_chart));
        greenPaint.setStrokeWidth(3);
        bluePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bluePaint.setColor(ContextCompat.getColor(getContext(), R.color.blue_chart));
        // Only the curve paint uses STROKE style, so the paths draw as lines rather than filled
        // shapes; the dot paints keep the default FILL style.
        bluePaint.setStrokeWidth(SizeUtils.dp2px(getContext(), 2));
        bluePaint.setStyle(Paint.Style.STROKE);
        redPointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        redPointPaint.setColor(ContextCompat.getColor(getContext(), R.color.red_chart));
        redPointPaint.setStrokeWidth(1);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(ContextCompat.getColor(getContext(), R.color.text_color1));
        textPaint.setTextSize(getResources().getDimension(R.dimen.text_size_10sp));
        whiteTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        whiteTextPaint.setColor(ContextCompat.getColor(getContext(), R.color.colorWhite));
        whiteTextPaint.setTextSize(getResources().getDimension(R.dimen.text_size_12sp));
        unitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        unitPaint.setColor(ContextCompat.getColor(getContext(), R.color.colorWhite));
        unitPaint.setTextSize(getResources().getDimension(R.dimen.text_size_8sp));
        bluePointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bluePointPaint.setColor(ContextCompat.getColor(getContext(), R.color.blue_chart));
        bluePointPaint.setStrokeWidth(1);

    }

    /**
     * Stores goal values and flags and redraws. The vertical range is only recomputed in
     * setBpmList, so goals set afterwards can fall outside the drawn range until the next
     * setBpmList call.
     */
    public void setGoal(int type, int isActivityDia, int isActivitySys, int goalDia, int goalSys, int sys_unit) {

        this.isActivityDia = isActivityDia;
        this.isActivitySys = isActivitySys;
        this.goalDia = goalDia;
        this.goalSys = goalSys;
        this.sys_unit = sys_unit;

        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        width = widthSize;
        // Height comes from a fixed dimension regardless of the height spec.
        height = getResources().getDimensionPixelOffset(R.dimen.chart_height);
        setMeasuredDimension(width, height);

        startLine = getResources().getDimensionPixelOffset(R.dimen.bpm_start_line);

        // Recomputed here because setBpmList may run before the view is measured, while width and
        // startLine are still 0.
        if(chartNum ==1 ){
            space_width = width - startLine - getResources().getDimensionPixelOffset(R.dimen.chart_width_x);
        }else {
            space_width = (width - startLine - getResources().getDimensionPixelOffset(R.dimen.chart_width_x)) / (chartNum -1);
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

            // Gray frame lines at chart_start_y and at chartHeight, the baseline from which
            // diastolic values are measured upward.
            canvas.drawLine(startLine, getResources().getDimensionPixelOffset(R.dimen.chart_start_y), width - getResources().getDimensionPixelOffset(R.dimen.chart_width_x), getResources().getDimensionPixelOffset(R.dimen.chart_start_y), grayPaint);
            canvas.drawLine(startLine, chartHeight, width - getResources().getDimensionPixelOffset(R.dimen.chart_width_x), chartHeight, grayPaint);

            // The normal thresholds are replaced by the goals on every draw, so drawCircle colours
            // dots against the goal values and later setBpmList calls put these values into the
            // range arrays.
            normalDia = goalDia;
            normalSys = goalSys;

            // Only the label text is converted; line positions below still use goalSys and goalDia
            // in mmHg.
            if(sys_unit == 0){
                trans_goal_dia = goalDia;
                trans_goal_sys = goalSys;
                trans_normal_dia = normalDia;
                trans_normal_sys = normalSys;
            }else {
                trans_goal_dia = UnitUtil.mmHgToKpa(goalDia);
                trans_goal_sys = UnitUtil.mmHgToKpa(goalSys);
                trans_normal_dia = UnitUtil.mmHgToKpa(normalDia);
                trans_normal_sys = UnitUtil.mmHgToKpa(normalSys);
            }
        // Before setBpmList the range arrays are null; a NullPointerException from the drawing
        // below is caught, so the view then shows only the frame lines.
        try {
            // Systolic y grows downward from chart_line_y by how far the value sits below the top
            // of the range. Example: top 165 (150 × 1.1), goal 130, scale 5 gives 175 px below
            // chart_line_y.
            if(isActivitySys==1){
                //目標線
                canvas.drawLine(startLine, (float) (getResources().getDimensionPixelOffset(R.dimen.chart_line_y) + (arraySys[arraySys.length - 1] * 1.1 - goalSys ) * chartWidth),
                        width - getResources().getDimensionPixelOffset(R.dimen.chart_width_x), (float) (getResources().getDimensionPixelOffset(R.dimen.chart_line_y) + (arraySys[arraySys.length - 1] * 1.1 - goalSys ) * chartWidth), greenPaint);
                canvas.drawBitmap(scaleTagTargetBitmap, SizeUtils.dp2px(getContext(), 5), (float) (getResources().getDimensionPixelOffset(R.dimen.chart_bitmap_y)+ (arraySys[arraySys.length - 1] * 1.1 - goalSys ) * chartWidth), null);
                canvas.drawText(String.valueOf(trans_goal_sys), SizeUtils.dp2px(getContext(), 7), (float) (getResources().getDimensionPixelOffset(R.dimen.chart_text_y)+ (arraySys[arraySys.length - 1] * 1.1 - goalSys ) * chartWidth), whiteTextPaint);
            }
            // Diastolic y is measured upward from chartHeight. Example: bottom 63 (70 × 0.9), goal
            // 80, scale 5 gives 85 px above chartHeight, then shifted by chart_line_y1.
            if(isActivityDia==1){
                //舒張目標線
                canvas.drawLine(startLine, (float) (chartHeight - (goalDia - arrayDia[0] * 0.9) * chartWidth + getResources().getDimensionPixelOffset(R.dimen.chart_line_y1)),
                        width - getResources().getDimensionPixelOffset(R.dimen.chart_width_x), (float) (chartHeight - (goalDia - arrayDia[0] * 0.9) * chartWidth + getResources().getDimensionPixelOffset(R.dimen.chart_line_y1)), greenPaint);
                canvas.drawBitmap(scaleTagTargetBitmap, SizeUtils.dp2px(getContext(), 5), (float)(chartHeight - (goalDia - arrayDia[0] * 0.9) * chartWidth - getResources().getDimensionPixelOffset(R.dimen.chart_bitmap_y1)), null);
                // Values under 100 have fewer digits, so the label starts further right at 11 dp
                // instead of 5 dp to sit within the tag.
                if(trans_goal_dia < 100){
                    canvas.drawText(String.valueOf(trans_goal_dia), SizeUtils.dp2px(getContext(), 11),(float) (chartHeight - (goalDia - arrayDia[0] * 0.9) * chartWidth + getResources().getDimensionPixelOffset(R.dimen.chart_text_y1)), whiteTextPaint);
                }else {
                    canvas.drawText(String.valueOf(trans_goal_dia), SizeUtils.dp2px(getContext(), 5),(float)(chartHeight - (goalDia - arrayDia[0] * 0.9) * chartWidth + getResources().getDimensionPixelOffset(R.dimen.chart_text_y1)), whiteTextPaint);

                }
            }


            // Curves are drawn before the dots so the dots sit on top.
            drawSys(canvas);
            drawDia(canvas);
            drawCircle(canvas);

        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        // totalSys > 0 means at least one reading exists; touchX indexes bpmList directly, so a
        // slot without a reading still shows its date and stored values.
        if (touchX != -1 && totalSys > 0) {
            // The vertical line is drawn at the true touch x before rawX is clamped.
            canvas.drawLine(rawX, SizeUtils.dp2px(getContext(), 18), rawX, chartHeight, greenPaint);

             // Keeps the value marker from running off either edge by pulling rawX to at least Min
             // and at most getWidth() - Min. The clamp writes back into rawX, which the next touch
             // event overwrites.
             int Min = scaleMarkView.getWidth() - SizeUtils.dp2px(getContext(), 56);
             if (rawX < Min) {
                rawX = Min;
            } else if (rawX > getWidth() - Min) {
                rawX = getWidth() - Min;
            }

            canvas.drawBitmap(scaleMarkView, rawX - getResources().getDimension(R.dimen.chart_value_margin), 0, greenPaint);

            // day_type 1 shows only the time from the entry's date; other types format the date
            // with date_format.
            if (day_type != 1){
                canvas.drawText(TimeUtils.dateFormat3(date_format, bpmList.get(touchX).getDate()), rawX + getResources().getDimension(R.dimen.chart_value_date), (float) (height * 0.1), unitPaint);
            }else {
                canvas.drawText(TimeUtils.timeSplit(bpmList.get(touchX).getDate()), rawX + getResources().getDimension(R.dimen.chart_value_date), (float) (height * 0.1), unitPaint);
            }

            // The touched values follow sys_unit and are shown as sys/dia.
            if (sys_unit == 0){
                canvas.drawText(String.valueOf(bpmList.get(touchX).getSys()) + "/" + String.valueOf(bpmList.get(touchX).getDia()), rawX - getResources().getDimension(R.dimen.chart_value_pul),(float) (height * 0.11), whiteTextPaint);
            }else {
                canvas.drawText(String.valueOf(UnitUtil.mmHgToKpa(bpmList.get(touchX).getSys())) + "/" + String.valueOf(UnitUtil.mmHgToKpa(bpmList.get(touchX).getDia())), rawX - getResources().getDimension(R.dimen.chart_value_pul),(float) (height * 0.11), whiteTextPaint);
            }
        }
    }

    /**
     * Joins consecutive readings with cubic curves whose two control points share the x half a
     * slot past the start point, holding first the start height then the end height, which gives
     * an S-shaped step. Skipped entries keep their slot, so a gap yields one longer segment. Fewer
     * than two readings draw nothing.
     */
    private void drawSys(Canvas canvas) {
        sysPath.reset();
        for (int i = 0; i < dataPosition.size() - 1; i++) {
            float firstPointX = (float) (space_width * (dataPosition.get(i) + 0.5) + startLine);
            float secondPointX = (float) (space_width * (dataPosition.get(i) + 0.5) + startLine);
            float startY = (float) (getResources().getDimensionPixelOffset(R.dimen.chart_line_y) + (arraySys[arraySys.length - 1] * 1.1 - bpmList.get(dataPosition.get(i)).getSys()) * chartWidth);
            float endY = (float) (getResources().getDimensionPixelOffset(R.dimen.chart_line_y) + (arraySys[arraySys.length - 1] * 1.1 - bpmList.get(dataPosition.get(i + 1)).getSys()) * chartWidth);
            sysPath.moveTo(startLine + space_width * dataPosition.get(i), startY);
            sysPath.cubicTo(firstPointX, startY, secondPointX, endY, startLine + space_width * dataPosition.get(i + 1), endY);
            Log.i(TAG, "drawSys: startLine = " + startLine + ",  " + (arraySys[arraySys.length - 1] * 1.1 - bpmList.get(dataPosition.get(i)).getSys()) * chartWidth);
        }
        canvas.drawPath(sysPath, bluePaint);
    }

    /**
     * Same curve construction as drawSys, but each y is measured upward from chartHeight against
     * 90% of the lowest diastolic value.
     */
    private void drawDia(Canvas canvas) {
        diaPath.reset();
        for (int i = 0; i < dataPosition.size() - 1; i++) {
            float firstPointX = (float) (space_width * (dataPosition.get(i) + 0.5) + startLine);
            float secondPointX = (float) (space_width * (dataPosition.get(i) + 0.5) + startLine);
            float startY = (float) (chartHeight - (bpmList.get(dataPosition.get(i)).getDia() - arrayDia[0] * 0.9) * chartWidth);
            float endY = (float) (chartHeight - (bpmList.get(dataPosition.get(i + 1)).getDia() - arrayDia[0] * 0.9) * chartWidth);
            diaPath.moveTo(startLine + space_width * dataPosition.get(i), startY);
            diaPath.cubicTo(firstPointX, startY, secondPointX, endY, startLine + space_width * dataPosition.get(i + 1), endY);
            Log.i(TAG, "drawDia: " + bpmList.get(dataPosition.get(i)).getDate() + " startLine = " + startLine + ", Dia = " + bpmList.get(dataPosition.get(i)).getDia() + ", " + (chartHeight - (bpmList.get(dataPosition.get(i)).getDia() - arrayDia[0] * 0.9) * chartWidth));
        }
        canvas.drawPath(diaPath, bluePaint);
    }

    /**
     * Draws a 3 dp dot for every reading on both curves, at the same positions the curves use. A
     * value at or above normalSys or normalDia turns red only while the matching goal flag is 1;
     * otherwise it stays blue.
     */
    private void drawCircle(Canvas canvas) {
        for (int i = 0; i < dataPosition.size(); i++) {
            if (bpmList.get(dataPosition.get(i)).getSys() >= normalSys && isActivitySys==1){
                canvas.drawCircle(startLine + space_width * dataPosition.get(i), (float) (getResources().getDimensionPixelOffset(R.dimen.chart_line_y) + (arraySys[arraySys.length - 1] * 1.1 - bpmList.get(dataPosition.get(i)).getSys()) * chartWidth), SizeUtils.dp2px(getContext(), 3), redPointPaint);
            }else {
                canvas.drawCircle(startLine + space_width * dataPosition.get(i), (float) (getResources().getDimensionPixelOffset(R.dimen.chart_line_y) + (arraySys[arraySys.length - 1] * 1.1 - bpmList.get(dataPosition.get(i)).getSys()) * chartWidth), SizeUtils.dp2px(getContext(), 3), bluePointPaint);
            }
            if (bpmList.get(dataPosition.get(i)).getDia() >= normalDia && isActivityDia==1){
                canvas.drawCircle(startLine + space_width * dataPosition.get(i), (float) (chartHeight - (bpmList.get(dataPosition.get(i)).getDia() - arrayDia[0] * 0.9) * chartWidth), SizeUtils.dp2px(getContext(), 3), redPointPaint);
            }else {
                canvas.drawCircle(startLine + space_width * dataPosition.get(i), (float) (chartHeight - (bpmList.get(dataPosition.get(i)).getDia() - arrayDia[0] * 0.9) * chartWidth), SizeUtils.dp2px(getContext(), 3), bluePointPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (bpmChartTouchListener != null){
                    bpmChartTouchListener.onTouch(true);
                }
                rawX = event.getX();

                // Slot i covers the open range from half a slot before startLine + space_width * i
                // to half a slot after it. The last 20 dp of the view are excluded. A touch outside every slot
                // leaves touchX unchanged.
                for (int i =0 ;i < chartNum ;i++){
                    // Example: startLine 100 and space_width 170 put slot 2 between 285 and 455
                    // px. The open ranges do not overlap, so at most one slot matches.
                    if (rawX > (startLine + space_width * (i - 0.5f)) && rawX < (startLine + space_width * (i + 0.5f)) && rawX < (width - SizeUtils.dp2px(getContext(),20))) {
                        touchX = i;
                        invalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (bpmChartTouchListener != null){
                    bpmChartTouchListener.onTouch(false);
                }

                // Clearing touchX hides the marker on the next draw.
                touchX = -1;
                invalidate();
                break;
        }

        // Returning true for every event, including ACTION_DOWN, keeps the following moves and the
        // lift delivered to this view.
        return true;
    }
}
