/*
 * Looks up the device-name TextView by id in a row view, requires it to be a TextView, and stores
 * it in the holder. unbind nulls that field and its own target reference, so calling unbind a
 * second time throws IllegalStateException.
 */
package calrazo.main.microlifeconnectedhealthplus.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import calrazo.main.microlifeconnectedhealthplus.R;

public class SettingDeviceAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private SettingDeviceAdapter.MyViewHolder target;

  public SettingDeviceAdapter$MyViewHolder_ViewBinding(SettingDeviceAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.txtDevice = Utils.findRequiredViewAsType(source, R.id.txt_device, "field 'txtDevice'", TextView.class);
  }

  @Override
  public void unbind() {
    SettingDeviceAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtDevice = null;
  }
}
