/*
 * Wires a ConditionsAdapter row holder to its views with ButterKnife. The constructor looks up the
 * check image and the label text in the row view and stores them on the holder. unbind clears both
 * fields again. Each instance can be unbound only once after it is built.
 */
package calrazo.main.microlifeconnectedhealthplus.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import calrazo.main.microlifeconnectedhealthplus.R;

public class ConditionsAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private ConditionsAdapter.MyViewHolder target;

    @UiThread
    public ConditionsAdapter$MyViewHolder_ViewBinding(ConditionsAdapter.MyViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field in its message, if the row layout lacks
        // this id or the view there is not of the requested type.
        target.conditionsCheck = Utils.findRequiredViewAsType(source, R.id.conditions_check, "field 'conditionsCheck'", ImageView.class);
        target.conditionsText = Utils.findRequiredViewAsType(source, R.id.conditions_text, "field 'conditionsText'", TextView.class);
    }

    @Override
    public void unbind() {
        ConditionsAdapter.MyViewHolder target = this.target;
        // A second unbind lands here, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.conditionsCheck = null;
        target.conditionsText = null;
    }
}
