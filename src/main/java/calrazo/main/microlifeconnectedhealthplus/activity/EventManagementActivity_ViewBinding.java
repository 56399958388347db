/*
 * Looks up four required views under a source view, stores them in the EventManagementActivity's
 * fields, and sends clicks on the back button and the add-event button to the activity's onClick
 * handler. The one-argument constructor uses the window's decor view as the source, so it only
 * works once the activity's content view has been set. unbind undoes all of this by clearing the
 * fields and both click listeners. A second unbind throws IllegalStateException because target is
 * already null.
 */
package calrazo.main.microlifeconnectedhealthplus.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import calrazo.main.microlifeconnectedhealthplus.R;

public class EventManagementActivity_ViewBinding implements Unbinder {
  private EventManagementActivity target;

  /**
   * Kept only so unbind can remove the click listener; the activity's own field is cleared
   * separately.
   */
  private View eventImgBtnBackView;

  private View overviewAddEventBtnView;

  public EventManagementActivity_ViewBinding(EventManagementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EventManagementActivity_ViewBinding(final EventManagementActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the source tree, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.event_img_btn_back, "field 'event_img_btn_back' and method 'onClick'");
    target.event_img_btn_back = Utils.castView(view, R.id.event_img_btn_back, "field 'event_img_btn_back'", ImageButton.class);
    eventImgBtnBackView = view;
    // Both buttons call the same onClick, so the activity has to tell them apart by the clicked
    // view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.eventRecyclerView = Utils.findRequiredViewAsType(source, R.id.event_recyclerView, "field 'eventRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.overview_add_event_btn, "field 'overviewAddEventBtn' and method 'onClick'");
    target.overviewAddEventBtn = Utils.castView(view, R.id.overview_add_event_btn, "field 'overviewAddEventBtn'", FloatingActionButton.class);
    overviewAddEventBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rootRela = Utils.findRequiredViewAsType(source, R.id.root_rela, "field 'rootRela'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Copying to a local and then nulling the field makes a repeated unbind fail at the null check
    // instead of touching the views again.
    EventManagementActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.event_img_btn_back = null;
    target.eventRecyclerView = null;
    target.overviewAddEventBtn = null;
    target.rootRela = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the view no
    // longer references it.
    eventImgBtnBackView.setOnClickListener(null);
    eventImgBtnBackView = null;
    overviewAddEventBtnView.setOnClickListener(null);
    overviewAddEventBtnView = null;
  }
}
