/*
 * Wires NavigationActivity's views by looking each one up by id under a source view, checking its
 * type and storing it in the activity's field. The privacy and cloud buttons also get debounced
 * click listeners that call target.onClick, and the buttons are kept here. The lookups are
 * required and throw if an id is missing, so the layout must be set before the binding is built.
 * unbind() nulls the fields, detaches both listeners, and throws IllegalStateException if it is
 * called a second time.
 */
package calrazo.main.microlifeconnectedhealthplus.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import calrazo.main.microlifeconnectedhealthplus.R;

public class NavigationActivity_ViewBinding implements Unbinder {
    private NavigationActivity target;

    /**
     * Kept separately so unbind() can remove the listeners after the activity's button fields are
     * already null.
     */
    private View boundPrivacyBtn;
    private View boundCloudBtn;

    /**
     * Searches from the window decor view, so setContentView must already have run.
     */
    public NavigationActivity_ViewBinding(NavigationActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    public NavigationActivity_ViewBinding(NavigationActivity target, View source) {
        this.target = target;

        View view;
        target.naviViewPager = Utils.findRequiredViewAsType(source, R.id.navi_viewPager, "field 'naviViewPager'", ViewPager.class);
        // One lookup serves the field, the stored reference and the listener; the message names
        // both the field and the handler for the error thrown when the view is missing.
        view = Utils.findRequiredView(source, R.id.privacy_btn, "field 'privacyBtn' and method 'onClick'");
        target.privacyBtn = Utils.castView(view, R.id.privacy_btn, "field 'privacyBtn'", Button.class);
        boundPrivacyBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cloud_btn, "field 'cloudBtn' and method 'onClick'");
        target.cloudBtn = Utils.castView(view, R.id.cloud_btn, "field 'cloudBtn'", Button.class);
        boundCloudBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.naviText = Utils.findRequiredViewAsType(source, R.id.navi_text, "field 'naviText'", TextView.class);
        target.naviRootView = Utils.findRequiredViewAsType(source, R.id.navi_root_view, "field 'naviRootView'", RelativeLayout.class);
        target.viewGroup = Utils.findRequiredViewAsType(source, R.id.viewGroup, "field 'viewGroup'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        {
            NavigationActivity target_ = this.target;
            if(target_ == null) throw new IllegalStateException("Bindings already cleared.");
            // The field is cleared first, so any later call sees null and throws instead of
            // repeating the cleanup.
            this.target = null;

            target_.naviViewPager = null;
            target_.privacyBtn = null;
            target_.cloudBtn = null;
            target_.naviText = null;
            target_.naviRootView = null;
            target_.viewGroup = null;
        }

        {
            // Without this, the buttons would keep calling onClick on an activity whose fields are
            // now null.
            boundPrivacyBtn.setOnClickListener(null);
            boundPrivacyBtn = null;
        }
        {
            boundCloudBtn.setOnClickListener(null);
            boundCloudBtn = null;
        }
    }
}
