/*
 * Shows a full-screen, focusable popup with the window_progress layout over an anchor view, with
 * the navigation bar hidden. Create it with the constructor, then call show().
 */
package calrazo.main.microlifeconnectedhealthplus.custom_view;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import calrazo.main.microlifeconnectedhealthplus.R;

public class ProgressWindow extends PopupWindow {

    private Activity mActivity;
    private View mView;

    public ProgressWindow(Activity activity, View view){
        this.mActivity = activity;
        this.mView = view;
        initWindow();
    }

    private void initWindow(){
        View popupView = LayoutInflater.from(mActivity).inflate(R.layout.window_progress,null);
        this.setContentView(popupView);
        popupView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(false);

    }
    public void show(){
        // The popup is placed at offset 0,0 in mView's window with no animation style set, so it
        // appears without the transition the overview list window uses.
        this.showAtLocation(mView, Gravity.NO_GRAVITY, 0, 0);
    }

}
