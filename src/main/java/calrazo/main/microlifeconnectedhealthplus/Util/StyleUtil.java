package calrazo.main.microlifeconnectedhealthplus.Util;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.widget.NumberPicker;

import androidx.core.content.ContextCompat;

import java.lang.reflect.Field;

import calrazo.main.microlifeconnectedhealthplus.R;

public class StyleUtil {

    /**
     * NumberPicker has no public setter for its divider, so the private drawable field is
     * replaced. Where the field cannot be reached the picker keeps its own divider.
     */
    public static void setNumberPickerDividerColor(Activity activity, NumberPicker picker) {
        try {
            Field field = NumberPicker.class.getDeclaredField("mSelectionDivider");
            field.setAccessible(true);
            field.set(picker, new ColorDrawable(ContextCompat.getColor(activity, R.color.colorPrimary)));
            picker.invalidate();
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
