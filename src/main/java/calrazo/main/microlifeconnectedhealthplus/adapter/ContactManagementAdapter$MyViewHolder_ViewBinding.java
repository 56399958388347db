/*
 * Binds the single contact-name TextView of a ContactManagementAdapter row with ButterKnife. The
 * constructor looks the view up in the row. unbind clears it and can run only once per instance.
 */
package calrazo.main.microlifeconnectedhealthplus.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import calrazo.main.microlifeconnectedhealthplus.R;

public class ContactManagementAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private ContactManagementAdapter.MyViewHolder target;

    @UiThread
    public ContactManagementAdapter$MyViewHolder_ViewBinding(ContactManagementAdapter.MyViewHolder target, View source) {
        this.target = target;

        // Throws with the field name in its message if contact_name is absent from the row layout
        // or is not a TextView.
        target.contactName = Utils.findRequiredViewAsType(source, R.id.contact_name, "field 'contactName'", TextView.class);
    }

    @Override
    public void unbind() {
        ContactManagementAdapter.MyViewHolder target = this.target;
        // This guard rejects a repeated unbind, because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.contactName = null;
    }
}
