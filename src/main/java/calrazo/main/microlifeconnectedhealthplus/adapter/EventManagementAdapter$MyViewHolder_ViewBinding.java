/*
 * Binds the two text views of an EventManagementAdapter row, the initial and the full event name,
 * with ButterKnife. The constructor finds both views in the row and sets them on the holder.
 * unbind clears them and rejects any repeated call.
 */
package calrazo.main.microlifeconnectedhealthplus.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import calrazo.main.microlifeconnectedhealthplus.R;

public class EventManagementAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private EventManagementAdapter.MyViewHolder target;

    @UiThread
    public EventManagementAdapter$MyViewHolder_ViewBinding(EventManagementAdapter.MyViewHolder target, View source) {
        this.target = target;

        // If event_name_title is missing or is not a TextView, findRequiredViewAsType throws and
        // names the field.
        target.eventNameTitle = Utils.findRequiredViewAsType(source, R.id.event_name_title, "field 'eventNameTitle'", TextView.class);
        target.eventName = Utils.findRequiredViewAsType(source, R.id.event_name, "field 'eventName'", TextView.class);
    }

    @Override
    public void unbind() {
        EventManagementAdapter.MyViewHolder target = this.target;
        // Once unbind has nulled target, any later call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.eventNameTitle = null;
        target.eventName = null;
    }
}
