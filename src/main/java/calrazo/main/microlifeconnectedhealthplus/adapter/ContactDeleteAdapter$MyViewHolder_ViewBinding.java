/*
 * Wires a ContactDeleteAdapter row holder to its check image and name text with ButterKnife. The
 * constructor finds both views in the row and assigns them to the holder. unbind nulls them and
 * detaches the holder. Because unbind clears target, a repeated call fails.
 */
package calrazo.main.microlifeconnectedhealthplus.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import calrazo.main.microlifeconnectedhealthplus.R;

public class ContactDeleteAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private ContactDeleteAdapter.MyViewHolder target;

    @UiThread
    public ContactDeleteAdapter$MyViewHolder_ViewBinding(ContactDeleteAdapter.MyViewHolder target, View source) {
        this.target = target;

        // Throws if contact_item_check is missing from the row layout or is not an ImageView.
        target.contactItemCheck = Utils.findRequiredViewAsType(source, R.id.contact_item_check, "field 'contactItemCheck'", ImageView.class);
        target.contactItemName = Utils.findRequiredViewAsType(source, R.id.contact_item_name, "field 'contactItemName'", TextView.class);
    }

    @Override
    public void unbind() {
        ContactDeleteAdapter.MyViewHolder target = this.target;
        // The null target marks a binding that was already released, so a second call stops here
        // with an exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.contactItemCheck = null;
        target.contactItemName = null;
    }
}
