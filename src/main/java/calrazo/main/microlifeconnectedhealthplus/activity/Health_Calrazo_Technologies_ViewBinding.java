/*
 * Finds Health_Calrazo_Technologies' required ListView under the source view, stores it in the
 * activity, and clears it on unbind. The one-argument constructor uses the decor view, so it
 * requires the content view to be set, and a repeated unbind throws IllegalStateException.
 */
package calrazo.main.microlifeconnectedhealthplus.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import calrazo.main.microlifeconnectedhealthplus.R;

public class Health_Calrazo_Technologies_ViewBinding implements Unbinder {
  private Health_Calrazo_Technologies target;

  public Health_Calrazo_Technologies_ViewBinding(Health_Calrazo_Technologies target) {
    this(target, target.getWindow().getDecorView());
  }

  public Health_Calrazo_Technologies_ViewBinding(Health_Calrazo_Technologies target,
      View source) {
    this.target = target;

    // Throws if the id is missing or the view found is not a ListView.
    target.listviewCalrazoTechnologies = Utils.findRequiredViewAsType(source, R.id.listview_calrazo_technologies, "field 'listviewCalrazoTechnologies'", ListView.class);
  }

  @Override
  public void unbind() {
    Health_Calrazo_Technologies target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listviewCalrazoTechnologies = null;
  }
}
