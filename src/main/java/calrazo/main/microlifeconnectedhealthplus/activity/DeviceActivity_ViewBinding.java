/*
 * Connects a DeviceActivity's fields to views found by id under a root view, and sends taps on the
 * back button to the activity's no-argument onClick(). The constructor fills the fields and
 * attaches the listener. unbind() clears them and can run only once per binding.
 */
package calrazo.main.microlifeconnectedhealthplus.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import calrazo.main.microlifeconnectedhealthplus.R;

public class DeviceActivity_ViewBinding implements Unbinder {
  private DeviceActivity target;

  /**
   * Keeps the back button so unbind() can still detach its listener after the activity's field has
   * been nulled.
   */
  private View view7f0800df;

  /**
   * Searches from the window's decor view, so any view in the activity's layout can be found.
   */
  public DeviceActivity_ViewBinding(DeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeviceActivity_ViewBinding(final DeviceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when no view with this id exists under source. The description string
    // names the field and method for that failure.
    view = Utils.findRequiredView(source, R.id.device_back_btn, "field 'deviceBackBtn' and method 'onClick'");
    target.deviceBackBtn = Utils.castView(view, R.id.device_back_btn, "field 'deviceBackBtn'", ImageButton.class);
    view7f0800df = view;
    // The debouncing listener drops quick repeat taps, so a burst of taps calls onClick() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.imgDeviceIcon = Utils.findRequiredViewAsType(source, R.id.img_device_icon, "field 'imgDeviceIcon'", ImageView.class);
    target.txtDeviceName = Utils.findRequiredViewAsType(source, R.id.txt_device_name, "field 'txtDeviceName'", TextView.class);
    target.txtDeviceMacAddress = Utils.findRequiredViewAsType(source, R.id.txt_device_mac_address, "field 'txtDeviceMacAddress'", TextView.class);
    target.txtDeviceBpmError1 = Utils.findRequiredViewAsType(source, R.id.txt_device_bpm_error_1, "field 'txtDeviceBpmError1'", TextView.class);
    target.txtDeviceBpmError2 = Utils.findRequiredViewAsType(source, R.id.txt_device_bpm_error_2, "field 'txtDeviceBpmError2'", TextView.class);
    target.txtDeviceBpmError3 = Utils.findRequiredViewAsType(source, R.id.txt_device_bpm_error_3, "field 'txtDeviceBpmError3'", TextView.class);
    target.txtDeviceBpmError5 = Utils.findRequiredViewAsType(source, R.id.txt_device_bpm_error_5, "field 'txtDeviceBpmError5'", TextView.class);
    target.linearBpm = Utils.findRequiredViewAsType(source, R.id.linear_bpm, "field 'linearBpm'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DeviceActivity target = this.target;
    // target doubles as the bound flag, so a second unbind() throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deviceBackBtn = null;
    target.imgDeviceIcon = null;
    target.txtDeviceName = null;
    target.txtDeviceMacAddress = null;
    target.txtDeviceBpmError1 = null;
    target.txtDeviceBpmError2 = null;
    target.txtDeviceBpmError3 = null;
    target.txtDeviceBpmError5 = null;
    target.linearBpm = null;

    // Removing the listener drops the anonymous listener's captured reference to the activity.
    view7f0800df.setOnClickListener(null);
    view7f0800df = null;
  }
}
