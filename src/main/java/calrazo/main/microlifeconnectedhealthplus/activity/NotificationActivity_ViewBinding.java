/*
 * Assigns NotificationActivity's toolbar and RecyclerView fields from the view tree and clears
 * them in unbind(). No click listeners are attached, so nothing else needs releasing.
 */
package calrazo.main.microlifeconnectedhealthplus.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import calrazo.main.microlifeconnectedhealthplus.R;

public class NotificationActivity_ViewBinding implements Unbinder {

    private NotificationActivity target;

    public NotificationActivity_ViewBinding(NotificationActivity target) {
        // Searches the whole window, so the activity's layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public NotificationActivity_ViewBinding(NotificationActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar , "field 'toolbar'", Toolbar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView , "field 'recyclerView'", RecyclerView.class);
    }

    /**
     * A second call throws, because the first call already cleared the target.
     */
    @Override public void unbind() {
        NotificationActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.toolbar = null;
        target.recyclerView = null;
    }
}
