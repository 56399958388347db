/*
 * Fills and clears the three BindView fields of OverViewFragment. The constructor looks up each ID
 * in source and fails if a view is missing or has the wrong type, and unbind sets the fields back
 * to null.
 */
package calrazo.main.microlifeconnectedhealthplus.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import calrazo.main.microlifeconnectedhealthplus.R;
import calrazo.main.microlifeconnectedhealthplus.custom_view.NOSlideViewPager;

public class OverViewFragment_ViewBinding implements Unbinder {
    private OverViewFragment target;

    public OverViewFragment_ViewBinding(OverViewFragment target, View source) {
        this.target = target;

        target.overviewViewGroup = Utils.findRequiredViewAsType(source, R.id.overview_viewGroup, "field 'overviewViewGroup'", LinearLayout.class);
        target.overviewViewPager = Utils.findRequiredViewAsType(source, R.id.overview_viewPager, "field 'overviewViewPager'", NOSlideViewPager.class);
        target.overviewScanIcon = Utils.findRequiredViewAsType(source, R.id.overview_scan, "field 'overviewScanIcon'", ImageView.class);
    }

    @Override
    public void unbind() {
        OverViewFragment target = this.target;
        // unbind works only once: target is set to null first, so a second call throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.overviewViewGroup = null;
        target.overviewViewPager = null;
        target.overviewScanIcon = null;
    }
}
