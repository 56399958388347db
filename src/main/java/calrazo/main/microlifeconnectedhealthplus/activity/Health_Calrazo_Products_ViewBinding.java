/*
 * Binds the TextView and the ListView of Health_Calrazo_Products from the source view and nulls
 * both on unbind. The one-argument constructor reads the decor view, so the content view must
 * already be set, and a repeated unbind throws IllegalStateException.
 */
package calrazo.main.microlifeconnectedhealthplus.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import calrazo.main.microlifeconnectedhealthplus.R;

public class Health_Calrazo_Products_ViewBinding implements Unbinder {
  private Health_Calrazo_Products target;

  public Health_Calrazo_Products_ViewBinding(Health_Calrazo_Products target) {
    this(target, target.getWindow().getDecorView());
  }

  public Health_Calrazo_Products_ViewBinding(Health_Calrazo_Products target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or if the view has the wrong type.
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'textView2'", TextView.class);
    target.listviewCalrazoProducts = Utils.findRequiredViewAsType(source, R.id.listview_calrazo_products, "field 'listviewCalrazoProducts'", ListView.class);
  }

  @Override
  public void unbind() {
    Health_Calrazo_Products target = this.target;
    // Nulling target first means a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView2 = null;
    target.listviewCalrazoProducts = null;
  }
}
