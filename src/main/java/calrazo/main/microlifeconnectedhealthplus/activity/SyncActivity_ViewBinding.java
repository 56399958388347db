/*
 * Sets SyncActivity's single activitySync field to the RelativeLayout with that id in the window,
 * and throws if the view is missing or has another type. unbind() nulls the field again and throws
 * on a repeated call.
 */
package calrazo.main.microlifeconnectedhealthplus.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import calrazo.main.microlifeconnectedhealthplus.R;

public class SyncActivity_ViewBinding implements Unbinder {
    private SyncActivity target;

    public SyncActivity_ViewBinding(SyncActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SyncActivity_ViewBinding(SyncActivity target, View source) {
        this.target = target;

        target.activitySync = Utils.findRequiredViewAsType(source, R.id.activity_sync, "field 'activitySync'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        SyncActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.activitySync = null;
    }
}
