/*
 * Checks that WaveView draws new samples at its right edge and moves older ones left as more
 * arrive. The test lays the view out at 400x100, renders it into a bitmap and counts, for each
 * half, the columns that contain any non-transparent pixel.
 */
package calrazo.main.microlifeconnectedhealthplus.custom_view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WaveViewTest {

    /** Counts the columns, in the left and right half, that hold any drawn pixel. */
    private int[] drawnColumns(WaveView view) {
        Bitmap bitmap = Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        int[] halves = new int[2];
        for (int x = 0; x < 400; x++) {
            for (int y = 0; y < 100; y++) {
                if (bitmap.getPixel(x, y) != Color.TRANSPARENT) {
                    // x / 200 maps columns 0–199 to the left half and 200–399 to the right; the
                    // break makes sure each column is counted once.
                    halves[x / 200]++;
                    break;
                }
            }
        }
        return halves;
    }

    @Test
    public void samplesAreDrawnFromTheRightEdgeAndScrollLeft() {
        WaveView view = new WaveView(RuntimeEnvironment.getApplication(), null);
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 100);
        view.showLine(5);
        // A single sample on its own leaves the right half with no drawn column.
        assertEquals(0, drawnColumns(view)[1]);
        for (int i = 0; i < 50; i++) {
            // Values cycle from -40 to 140 in steps of 20 (i = 0 gives -40, i = 9 gives 140).
            // After 50 of them the drawing fills more than 80 right-half columns and has not yet
            // reached the left half.
            view.showLine(i % 10 * 20 - 40);
        }
        int[] half = drawnColumns(view);
        assertEquals(0, half[0]);
        assertTrue(half[1] > 80);
        // 300 more samples push the trace into the left half, until more than 190 of its 200
        // columns are drawn.
        for (int i = 0; i < 300; i++) {
            view.showLine(i % 10);
        }
        assertTrue(drawnColumns(view)[0] > 190);
    }
}
