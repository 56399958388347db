/*
 * Finds HealthInformation's required ListView under the source view and stores it in the
 * activity's field, then clears that field on unbind. A second unbind throws IllegalStateException
 * because target is already null.
 */
package calrazo.main.microlifeconnectedhealthplus.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import calrazo.main.microlifeconnectedhealthplus.R;

public class HealthInformation_ViewBinding implements Unbinder {
  private HealthInformation target;

  public HealthInformation_ViewBinding(HealthInformation target) {
    this(target, target.getWindow().getDecorView());
  }

  public HealthInformation_ViewBinding(HealthInformation target, View source) {
    this.target = target;

    // Throws if the id is missing or the view found is not a ListView.
    target.listviewHealthInformation = Utils.findRequiredViewAsType(source, R.id.listview_health_information, "field 'listviewHealthInformation'", ListView.class);
  }

  @Override
  public void unbind() {
    HealthInformation target = this.target;
    // target is nulled on the first call, so this check rejects any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listviewHealthInformation = null;
  }
}
