/*
 * Keeps a rolling window of at most MAX_POINTS samples that showLine fills, then draws them in
 * onDraw as one stroked polyline. Each onDraw rescans the window for its minimum and maximum, so
 * the vertical scale changes as samples enter and leave. The horizontal spacing is fixed by
 * MAX_POINTS and not by the current count, so a short window is drawn only over the right part of
 * the view.
 */
package calrazo.main.microlifeconnectedhealthplus.custom_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.LinkedList;

import calrazo.main.microlifeconnectedhealthplus.R;

/**
 * Draws the oximeter's pulse wave from the samples given to showLine, newest at the right. The
 * height follows the smallest and largest sample on screen.
 */
public class WaveView extends View {
    /**
     * Sets the window size and also the horizontal spacing, so a full window spans exactly the
     * view's width.
     */
    private static final int MAX_POINTS = 200;
    private final LinkedList<Float> points = new LinkedList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        paint.setColor(ContextCompat.getColor(context, R.color.blue_chart));
    }

    public void showLine(float value) {
        points.add(value);
        if (points.size() > MAX_POINTS) {
            // Each call adds one sample and removes at most one, so the size never goes above
            // MAX_POINTS.
            points.removeFirst();
        }
        // invalidate only schedules onDraw, and it has to run on the UI thread.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A single point cannot form a line segment, so nothing is drawn until a second sample
        // arrives.
        if (points.size() < 2) {
            return;
        }
        float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
        for (float point : points) {
            min = Math.min(min, point);
            max = Math.max(max, point);
        }
        // A flat signal falls back to a range of 1, which avoids dividing by zero; every point
        // then has point - min = 0 and lies on the bottom edge.
        float range = max > min ? max - min : 1;
        // Insets the drawing area by the stroke width so the line is not clipped at the top or
        // bottom.
        float top = paint.getStrokeWidth();
        float height = getHeight() - 2 * top;
        // For example, a width of 398 px gives 398 / 199 = 2 px between neighbouring samples.
        float step = (float) getWidth() / (MAX_POINTS - 1);
        // With 50 points, width 398 and step 2, x starts at 398 - 49 * 2 = 300, so the last point
        // lands at x = 398.
        float x = getWidth() - (points.size() - 1) * step;
        path.reset();
        for (float point : points) {
            // Inverts the scale because canvas y grows downward: min maps to top + height and max
            // maps to top.
            float y = top + height - (point - min) / range * height;
            if (path.isEmpty()) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
            x += step;
        }
        canvas.drawPath(path, paint);
    }
}
