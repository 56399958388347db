/*
 * Binds the TextView and the ListView of HealthyActivity from the source view and nulls them on
 * unbind. The one-argument constructor takes the window's decor view, so it needs the content view
 * to be set first. A repeated unbind throws IllegalStateException.
 */
package calrazo.main.microlifeconnectedhealthplus.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import calrazo.main.microlifeconnectedhealthplus.R;

public class HealthyActivity_ViewBinding implements Unbinder {
  private HealthyActivity target;

  public HealthyActivity_ViewBinding(HealthyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HealthyActivity_ViewBinding(HealthyActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or the view is not of the expected class.
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.listviewInformation = Utils.findRequiredViewAsType(source, R.id.listview_information, "field 'listviewInformation'", ListView.class);
  }

  @Override
  public void unbind() {
    HealthyActivity target = this.target;
    // target becomes null after the first unbind, so any later call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.listviewInformation = null;
  }
}
