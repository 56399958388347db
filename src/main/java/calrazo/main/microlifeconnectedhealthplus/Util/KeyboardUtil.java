/*
 * Shows and hides the soft keyboard for an EditText, and keeps that field's focus in step with the
 * keyboard by watching layout changes of the activity's content view.
 */
package calrazo.main.microlifeconnectedhealthplus.Util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtil {
    // 隱藏鍵盤
    public static void hideSoftInput(Context context, EditText editText) {
        // Turning focusability off first stops the field from keeping or regaining focus;
        // HIDE_NOT_ALWAYS leaves open a keyboard that was shown with the forced flag.
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(false);

        InputMethodManager inputMethodManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }


    //顯示鍵盤
    public static void showSoftInput(Context context, EditText editText) {
        editText.setEnabled(true);
        editText.setFocusableInTouchMode(true);
        // Focus is requested before asking the input method to show, as it shows only for the
        // focused view.
        editText.requestFocus();
        InputMethodManager inputManager =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(editText, 1);
    }


    public static void setListenerToRootView(Activity activity, final EditText editText) {
        final View rootView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect rect = new Rect();
                        rootView.getWindowVisibleDisplayFrame(rect);
                        int screenHeight = rootView.getRootView().getHeight();
                        // The part of the screen below the visible frame is taken as the keyboard
                        // when it exceeds 20% of the root height. With a 2,000 px root and a frame
                        // bottom of 1,200, 800 > 400, so the field is focused; at 1,950 the 50 px
                        // gap counts as hidden and the field loses focusability. The listener is
                        // never removed, so this runs on every layout pass.
                        int heightDifference = screenHeight - rect.bottom;
                        boolean isKeyBoardShow = heightDifference > screenHeight * 0.2;
                        if (isKeyBoardShow) {
                            editText.setFocusableInTouchMode(true);
                            editText.requestFocus();
                        } else {
                            editText.setFocusable(false);
                        }
                    }
                });
    }
}
