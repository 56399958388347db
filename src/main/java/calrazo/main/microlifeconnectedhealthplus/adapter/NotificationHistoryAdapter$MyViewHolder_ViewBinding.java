/*
 * Binds and releases the five views of a notification row. The constructor finds each view by id
 * under the row's root and stores it in the holder, throwing if one is missing or has the wrong
 * type, and unbind nulls them again. unbind may be called once, and a second call throws.
 */
package calrazo.main.microlifeconnectedhealthplus.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import calrazo.main.microlifeconnectedhealthplus.R;

public class NotificationHistoryAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private NotificationHistoryAdapter.MyViewHolder target;

  @UiThread
  public NotificationHistoryAdapter$MyViewHolder_ViewBinding(NotificationHistoryAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.linearRoot = Utils.findRequiredViewAsType(source, R.id.linear_root, "field 'linearRoot'", LinearLayout.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.txtContent = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'txtContent'", TextView.class);
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'txtDate'", TextView.class);
    target.imgNext = Utils.findRequiredViewAsType(source, R.id.img_next, "field 'imgNext'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationHistoryAdapter.MyViewHolder target = this.target;
    // target doubles as the bound marker, so it is cleared before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearRoot = null;
    target.txtTitle = null;
    target.txtContent = null;
    target.txtDate = null;
    target.imgNext = null;
  }
}
