/*
 * Draws a fourteen-slot blood pressure trend: systolic and diastolic readings as curved lines with
 * colored dots, plus optional goal and normal reference lines with value tags. updateBPMList
 * copies the readings and collects the slots that hold a diastolic value. It also derives one
 * integer pixels-per-unit scale from the sorted readings together with the goal and normal values.
 * onMeasure fixes the spacing between slots, and onDraw maps every value to a y coordinate with
 * that scale. setGoal only stores its arguments, so it must run before updateBPMList for the goals
 * to widen the scale.
 */
package calrazo.main.microlifeconnectedhealthplus.custom_view.overview.bpm;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.dalrito.ideabuslibrary.util.SizeUtils;

import java.util.ArrayList;
import java.util.List;

import calrazo.main.microlifeconnectedhealthplus.R;
import calrazo.main.microlifeconnectedhealthplus.Util.AppUtil;
import calrazo.main.microlifeconnectedhealthplus.Util.TimeUtils;
import calrazo.main.microlifeconnectedhealthplus.Util.UnitUtil;
import calrazo.main.microlifeconnectedhealthplus.factory.ProfileFactory;
import calrazo.main.microlifeconnectedhealthplus.model.BPM;
import calrazo.main.microlifeconnectedhealthplus.model.Profile;

public class BPMChart extends View {

    private Context mContext;
    protected String account_id;
    private List<BPM> bpmLists;
    /**
     * sysList and diaList hold one entry per slot, with zero meaning no reading; dataPosition
     * lists only the slot indices whose diastolic value is above zero, and these are the points
     * the curves connect.
     */
    private List<Integer> sysList, diaList, dataPosition;
    /**
     * chartWidth holds the vertical scale in pixels per unit computed in updateBPMList, not a
     * width; space_width is the horizontal distance between neighbouring slots.
     */
    private int startLine, chartStartY, height, chartHeight, space_width, width, chartWidth;
    private Path diaPath = new Path(), sysPath = new Path();
    private Paint grayPaint, bluePaint, greenPaint, redPointPaint, bluePointPaint, textPaint, whiteTextPaint;
    private Bitmap scaleTagBitmap, scaleTagTargetBitmap, scaleNormalBitmap;
    private Rect textRect = new Rect();
    private Profile profile;

    private int num = 0;
    private int GoalSys, GoalDia, normalSys, normalDia;
    /**
     * After sorting, the drawing code reads only SysY's last entry and DiaY's first, as the top
     * and bottom of the plotted range.
     */
    private int[] SysY, DiaY;
    /**
     * Each flag shows its markers only when it equals 1; sys_unit 0 labels values in mmHg and any
     * other value labels them in kPa.
     */
    private int isActivitySys = 0, isActivityDia = 0, isShowNormal = 1, sys_unit;
    /**
     * Label copies of the goal and normal values, converted to kPa when needed; every position is
     * still computed from the mmHg fields.
     */
    private int trans_goal_sys,trans_goal_dia,trans_normal_dia,trans_normal_sys;
    private static final String TAG = "BPMChart";

    public BPMChart(Context context) {
        super(context);
    }

    /**
     * Only this constructor runs initParam, so a view built with the one-argument constructor has
     * no paints, lists or profile set up.
     */
    public BPMChart(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.mContext = context;
        initParam();
    }

    /**
     * Rebuilds all derived data from scratch on each call, clearing the previous lists and count
     * so that a shorter list leaves no stale slots behind.
     */
    public void updateBPMList(List<BPM> bpms) {
        this.bpmLists = bpms;
        chartHeight = getResources().getDimensionPixelOffset(R.dimen.chart_draw_height);

        diaList.clear();
        sysList.clear();
        dataPosition.clear();
        num = 0;

        // Slot i keeps its index even when empty, so x positions stay tied to the slot rather than
        // to the reading count.
        for (int i = 0; i < bpms.size(); i++) {
            diaList.add(i, bpms.get(i).getDia());
            sysList.add(i, bpms.get(i).getSys());

            if (bpms.get(i).getDia() > 0) {
                num = num + 1;
                dataPosition.add(i);
            }
        }
        // The two extra cells at num and num + 1 receive the goal and normal values, so the
        // reference lines always fall inside the computed range; the fill loop keys on systolic >
        // 0 while num counted diastolic > 0, so both values must be zero together for the indices
        // to line up.
        SysY = new int[num + 2];
        DiaY = new int[num + 2];
        int j = 0;
        for (int i = 0; i < bpms.size(); i++) {
            if (sysList.get(i) > 0) {
                SysY[j] = sysList.get(i);
                DiaY[j] = diaList.get(i);
                j = j + 1;
            }
        }

        SysY[num] = GoalSys;
        DiaY[num] = GoalDia;
        SysY[num + 1] = normalSys;
        DiaY[num + 1] = normalDia;


        AppUtil.bubbleSort(SysY);
        AppUtil.bubbleSort(DiaY);

        // Pads the top by 10% and the bottom by 10% of the span ends: with chartHeight 300,
        // highest systolic 150 and lowest diastolic 70, the span is 165 - 63 = 102 and the scale
        // truncates to 2 pixels per unit; a span larger than chartHeight yields 0, and every point
        // then lands at the same y.
        chartWidth = (int) (chartHeight / (SysY[SysY.length - 1] * 1.1 - DiaY[0] * 0.9));

        invalidate();

    }


    /**
     * Stores values without redrawing; the goal values reach the scale only through the next
     * updateBPMList, and the flags appear on the next draw.
     */
    public void setGoal(int isShowNormal, int isActivityDia, int isActivitySys, int GoalDia, int GoalSys, int sys_unit) {
        this.isShowNormal = isShowNormal;
        this.isActivityDia = isActivityDia;
        this.isActivitySys = isActivitySys;
        this.GoalDia = GoalDia;
        this.GoalSys = GoalSys;
        this.sys_unit = sys_unit;
    }


    private void initParam() {
        // Loads the profile of the stored account, defaulting to "-1", because onDraw needs its
        // date format for the axis labels.
        account_id = AppUtil.getSharedPref(mContext, "CalrazoHealth").getString("account_id", "-1");
        ProfileFactory profile_obj = new ProfileFactory(account_id);
        Profile profile = profile_obj.getProfile();
        this.profile = profile;
        // Normal reference values in mmHg, also fed into the scale by updateBPMList.
        normalDia = 85;
        normalSys = 135;

        startLine = getResources().getDimensionPixelOffset(R.dimen.bpm_start_line);
        chartStartY = getResources().getDimensionPixelOffset(R.dimen.chart_start_y);


        scaleTagTargetBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.overview_chart_a_tag_target);
        scaleTagTargetBitmap = Bitmap.createScaledBitmap(scaleTagTargetBitmap, getResources().getDimensionPixelOffset(R.dimen.overview_chart_tag_height), getResources().getDimensionPixelOffset(R.dimen.overview_chart_tag_width), true);
        scaleNormalBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.overview_chart_a_tag_normal);
        scaleNormalBitmap = Bitmap.createScaledBitmap(scaleNormalBitmap, getResources().getDimensionPixelOffset(R.dimen.overview_chart_tag_height), getResources().getDimensionPixelOffset(R.dimen.overview_chart_tag_width), true);

        Bitmap dolphinBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.overview_chart_a_normal);
        // The marker drawn at the right end of each normal line is reduced to 60% of its resource
        // size.
        scaleTagBitmap = Bitmap.createScaledBitmap(dolphinBitmap, (int) (dolphinBitmap.getWidth() * 0.6), (int) (dolphinBitmap.getHeight() * 0.6), true);


        sysList = new ArrayList<>();
        diaList = new ArrayList<>();
        dataPosition = new ArrayList<>();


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


        redPointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        redPointPaint.setColor(ContextCompat.getColor(getContext(), R.color.red_chart));
        redPointPaint.setStrokeWidth(SizeUtils.dp2px(getContext(), 1));

        bluePointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bluePointPaint.setColor(ContextCompat.getColor(getContext(), R.color.blue_chart));
        bluePointPaint.setStrokeWidth(SizeUtils.dp2px(getContext(), 1));


        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(ContextCompat.getColor(getContext(), R.color.text_color1));
        textPaint.setTextSize(getResources().getDimension(R.dimen.text_size_12sp));

        whiteTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        whiteTextPaint.setColor(ContextCompat.getColor(getContext(), R.color.colorWhite));
        whiteTextPaint.setTextSize(getResources().getDimension(R.dimen.text_size_12sp));


    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);


        width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // The height always comes from the dimension resource, whatever the parent allows; only
        // the width follows the measure spec.
        height = getResources().getDimensionPixelOffset(R.dimen.chart_height);
        setMeasuredDimension(width, height);

        // Thirteen gaps for fourteen slots: with width 1080, startLine 100 and a right margin of
        // 40, each gap is 940 / 13 = 72 pixels, and slot i sits at x = startLine + 72 * i.
        space_width = (width - startLine - getResources().getDimensionPixelOffset(R.dimen.chart_width_x)) / 13;


    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // A null field, such as the readings before the first updateBPMList, ends this frame
        // early; only NullPointerException is caught.
        try {

            // Horizontal guide lines at the chart top and at chartHeight, the baseline that the
            // diastolic mapping measures up from.
            canvas.drawLine(startLine, chartStartY, width - getResources().getDimensionPixelOffset(R.dimen.chart_width_x), chartStartY, grayPaint);
            canvas.drawLine(startLine, chartHeight, width - getResources().getDimensionPixelOffset(R.dimen.chart_width_x), chartHeight, grayPaint);

            // The first and last date labels read slots 0 and 13, so bpmLists must hold at least
            // fourteen entries.
            canvas.drawText(TimeUtils.dateFormat1(Integer.valueOf(profile.getDate_format()), bpmLists.get(0).getDate()), SizeUtils.dp2px(getContext(), 33), getResources().getDimensionPixelOffset(R.dimen.chart_date_text_y), textPaint);
            canvas.drawText(TimeUtils.dateFormat1(Integer.valueOf(profile.getDate_format()), bpmLists.get(13).getDate()), (width - SizeUtils.dp2px(getContext(), 45)), getResources().getDimensionPixelOffset(R.dimen.chart_date_text_y), textPaint);


            // The unit only changes the label text; lines and points are always placed from the
            // mmHg values.
            if (sys_unit == 0) {
                canvas.drawText("mmHg", SizeUtils.dp2px(getContext(), 5), SizeUtils.dp2px(getContext(), 12), textPaint);
                trans_goal_dia = GoalDia;
                trans_goal_sys = GoalSys;
                trans_normal_dia = normalDia;
                trans_normal_sys = normalSys;

            } else {
                canvas.drawText("kpa", SizeUtils.dp2px(getContext(), 5), SizeUtils.dp2px(getContext(), 12), textPaint);
                trans_goal_dia = UnitUtil.mmHgToKpa(GoalDia);
                trans_goal_sys = UnitUtil.mmHgToKpa(GoalSys);
                trans_normal_dia = UnitUtil.mmHgToKpa(normalDia);
                trans_normal_sys = UnitUtil.mmHgToKpa(normalSys);

            }






            // Systolic values are measured down from the top: with a top value of 165 (150 * 1.1)
            // and a scale of 2, a goal of 120 sits 90 pixels plus the line offset from the top,
            // and higher values sit higher.
            if (isActivitySys == 1) {
                canvas.drawLine(startLine, (float) ((SysY[SysY.length - 1] * 1.1 - GoalSys) * chartWidth + getResources().getDimensionPixelOffset(R.dimen.chart_line_y)), (float) width - getResources().getDimensionPixelOffset(R.dimen.chart_width_x), (float) ((SysY[SysY.length - 1] * 1.1 - GoalSys) * chartWidth + getResources().getDimensionPixelOffset(R.dimen.chart_line_y)), greenPaint);
                canvas.drawBitmap(scaleTagTargetBitmap, SizeUtils.dp2px(getContext(), 5), (float) ((SysY[SysY.length - 1] * 1.1 - GoalSys) * chartWidth + getResources().getDimensionPixelOffset(R.dimen.chart_bitmap_y)), null);


                canvas.drawText(String.valueOf(trans_goal_sys), SizeUtils.dp2px(getContext(), 7), (float) ((SysY[SysY.length - 1] * 1.1 - GoalSys) * chartWidth + getResources().getDimensionPixelOffset(R.dimen.chart_text_y)), whiteTextPaint);


            }


            if (isActivityDia == 1) {
                // Diastolic values are measured up from chartHeight: with chartHeight 300, a
                // bottom value of 63 and a scale of 2, a goal of 80 sits at 300 - 17 * 2 = 266
                // before the offset.
                canvas.drawLine(startLine, (float) ((double) chartHeight - (GoalDia - DiaY[0] * 0.9) * chartWidth + getResources().getDimensionPixelOffset(R.dimen.chart_line_y1)), (float) width - getResources().getDimensionPixelOffset(R.dimen.chart_width_x), (float) ((double) chartHeight - (GoalDia - DiaY[0] * 0.9) * chartWidth + getResources().getDimensionPixelOffset(R.dimen.chart_line_y1)), greenPaint);
                canvas.drawBitmap(scaleTagTargetBitmap, SizeUtils.dp2px(getContext(), 5), (float) ((double) chartHeight - (GoalDia - DiaY[0] * 0.9) * chartWidth) - getResources().getDimensionPixelOffset(R.dimen.chart_bitmap_y1), null);
                // Two-digit values start further right (11 dp instead of 7 dp) so that they sit
                // centred in the tag bitmap.
                if (trans_goal_dia < 100) {
                    canvas.drawText(String.valueOf(trans_goal_dia), SizeUtils.dp2px(getContext(), 11), (float) ((double) chartHeight - (GoalDia - DiaY[0] * 0.9) * chartWidth + getResources().getDimensionPixelOffset(R.dimen.chart_text_y1)), whiteTextPaint);
                } else {
                    canvas.drawText(String.valueOf(trans_goal_dia), SizeUtils.dp2px(getContext(), 7), (float) ((double) chartHeight - (GoalDia - DiaY[0] * 0.9) * chartWidth + getResources().getDimensionPixelOffset(R.dimen.chart_text_y1)), whiteTextPaint);
                }

            }






            // Normal markers reuse the same systolic and diastolic mappings as the goal lines but
            // draw only tags and end markers, with no line.
            if (isShowNormal == 1) {
                canvas.drawBitmap(scaleNormalBitmap, SizeUtils.dp2px(getContext(), 5), (float) ((getResources().getDimensionPixelOffset(R.dimen.chart_bitmap_y)) + (SysY[SysY.length - 1] * 1.1 - normalSys) * chartWidth), null);
                canvas.drawBitmap(scaleTagBitmap, width - SizeUtils.dp2px(getContext(), 15), (float) ((getResources().getDimensionPixelOffset(R.dimen.chart_bitmap_tag_y)) + (SysY[SysY.length - 1] * 1.1 - normalSys) * chartWidth), null);
                canvas.drawText(String.valueOf(trans_normal_sys), SizeUtils.dp2px(getContext(), 7), (float) ((SysY[SysY.length - 1] * 1.1 - normalSys) * chartWidth + getResources().getDimensionPixelOffset(R.dimen.chart_text_y)), whiteTextPaint);

                canvas.drawBitmap(scaleNormalBitmap, SizeUtils.dp2px(getContext(), 5), (float) ((double) chartHeight - (normalDia - DiaY[0] * 0.9) * chartWidth) - getResources().getDimensionPixelOffset(R.dimen.chart_bitmap_y1), null);
                canvas.drawBitmap(scaleTagBitmap, width - SizeUtils.dp2px(getContext(), 15), (float) ((double) chartHeight - (normalDia - DiaY[0] * 0.9) * chartWidth - getResources().getDimensionPixelOffset(R.dimen.chart_bitmap_tag_y1)), null);
                canvas.drawText(String.valueOf(trans_normal_dia), SizeUtils.dp2px(getContext(), 11), (float) ((double) chartHeight - (normalDia - DiaY[0] * 0.9) * chartWidth + getResources().getDimensionPixelOffset(R.dimen.chart_text_y1)), whiteTextPaint);


            }


            // Curves are drawn before the dots so that the dots paint on top of them.
            drawSys(canvas);
            drawDia(canvas);
            drawCircle(canvas);


        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }


    }

    private void drawSys(Canvas canvas) {
        float startX, startY, endX, endY;
        sysPath.reset();
        // Each pass joins one data slot to the next one, so empty slots between them are bridged;
        // with fewer than two data slots the path stays empty.
        for (int i = 0; i < dataPosition.size() - 1; i++) {


            // Both control points share the x half a slot after the start, one at the start height
            // and one at the end height, which bends each segment into an S-shaped step.
            startX = (float) (space_width * (dataPosition.get(i) + 0.5) + startLine);
            endX = (float) (space_width * (dataPosition.get(i) + 0.5) + startLine);

            // The fixed 70-pixel offset matches the one used for the systolic dots in drawCircle,
            // so the curve passes through them.
            startY = (float) ((SysY[SysY.length - 1] * 1.1 - this.bpmLists.get(dataPosition.get(i)).getSys()) * chartWidth + 70);
            endY = (float) ((SysY[SysY.length - 1] * 1.1 - this.bpmLists.get(dataPosition.get(i + 1)).getSys()) * chartWidth + 70);

            // Each segment starts with its own moveTo, so the path is a chain of separate pieces
            // rather than one continuous contour.
            sysPath.moveTo(startLine + space_width * dataPosition.get(i), startY);
            sysPath.cubicTo(startX, startY, endX, endY, startLine + space_width * dataPosition.get(i + 1), endY);

        }
        canvas.drawPath(sysPath, bluePaint);

    }

    private void drawDia(Canvas canvas) {
        float startX, startY, endX, endY;
        diaPath.reset();
        for (int i = 0; i < dataPosition.size() - 1; i++) {

            startX = (float) (space_width * (dataPosition.get(i) + 0.5) + startLine);
            endX = (float) (space_width * (dataPosition.get(i) + 0.5) + startLine);
            // Uses the same bottom-up mapping as the diastolic goal line and the diastolic dots.
            startY = (float) ((double) chartHeight - (this.bpmLists.get(dataPosition.get(i)).getDia() - DiaY[0] * 0.9) * chartWidth);
            endY = (float) ((double) chartHeight - (this.bpmLists.get(dataPosition.get(i + 1)).getDia() - DiaY[0] * 0.9) * chartWidth);

            diaPath.moveTo(startLine + space_width * dataPosition.get(i), startY);
            diaPath.cubicTo(startX, startY, endX, endY, startLine + space_width * dataPosition.get(i + 1), endY);

        }

        canvas.drawPath(diaPath, bluePaint);

    }


    private void drawCircle(Canvas canvas) {
        // Walks every slot rather than dataPosition, placing a 3 dp dot at the slot's x wherever a
        // systolic value exists.
        for (int i = 0; i < sysList.size(); i++) {

            if (sysList.get(i) != 0) {
                // These thresholds are literals, so changing normalSys or normalDia moves the
                // reference tags but not the red-versus-blue split of the dots.
                if (sysList.get(i) >= 135) {
                    canvas.drawCircle(startLine + space_width * i, (float) ((SysY[SysY.length - 1] * 1.1 - sysList.get(i)) * chartWidth + 70), SizeUtils.dp2px(getContext(), 3), redPointPaint);
                } else {
                    canvas.drawCircle(startLine + space_width * i, (float) ((SysY[SysY.length - 1] * 1.1 - sysList.get(i)) * chartWidth + 70), SizeUtils.dp2px(getContext(), 3), bluePointPaint);


                }


                // A diastolic dot is drawn only inside the systolic check, so a slot with a
                // diastolic value but zero systolic shows no dot.
                if (diaList.get(i) != 0) {
                    if (diaList.get(i) >= 85) {
                        canvas.drawCircle(startLine + space_width * i, (float) ((double) chartHeight - (diaList.get(i) - DiaY[0] * 0.9) * chartWidth), SizeUtils.dp2px(getContext(), 3), redPointPaint);

                    } else {
                        canvas.drawCircle(startLine + space_width * i, (float) ((double) chartHeight - (diaList.get(i) - DiaY[0] * 0.9) * chartWidth), SizeUtils.dp2px(getContext(), 3), bluePointPaint);

                    }


                }


            }
        }


    }

}
