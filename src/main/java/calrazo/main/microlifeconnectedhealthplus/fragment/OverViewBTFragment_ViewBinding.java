/*
 * Binds OverViewBTFragment's view fields to views looked up in a source view: value and unit text,
 * event layouts, halo and circle layouts, a recycler list and empty-data layouts. Clicks from
 * three views (the circle view, the event edit icon and the add-event floating button) are routed
 * to the fragment's onClick(View). The constructor binds everything at once and throws on the
 * first id that is missing or has an incompatible class. unbind() may run only once: it nulls the
 * fragment's fields and removes the three listeners, using the view references this class kept.
 */
package calrazo.main.microlifeconnectedhealthplus.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import calrazo.main.microlifeconnectedhealthplus.R;
import calrazo.main.microlifeconnectedhealthplus.custom_view.overview.bt.BTCircleView;

public class OverViewBTFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); null means the bindings were already cleared and a
   * further unbind() throws.
   */
  private OverViewBTFragment target;

  /**
   * The three view fields exist only so unbind() can detach listeners, independent of the
   * fragment's own fields.
   */
  private View viewOverviewBtCircleView;

  private View viewOverviewBtEventEdit;

  private View viewAddEvent;

  public OverViewBTFragment_ViewBinding(final OverViewBTFragment target, View source) {
    this.target = target;

    View view;
    // Read-only views are found and cast in one step; the first missing id aborts construction
    // with an exception.
    target.overviewBtText = Utils.findRequiredViewAsType(source,  R.id.overview_bt_text, "field 'overviewBtText'", TextView.class);
    target.overviewBtUnitText = Utils.findRequiredViewAsType(source,  R.id.overview_bt_unit_txt, "field 'overviewBtUnitText'", TextView.class);
    target.overviewBtLinear = Utils.findRequiredViewAsType(source,  R.id.overview_bt_linear, "field 'overviewBtLinear'", LinearLayout.class);
    // Clickable views are fetched untyped first, so the same object can be cast into the field and
    // kept for cleanup.
    view = Utils.findRequiredView(source,  R.id.overview_bt_circleView, "field 'overviewBtCircleView' and method 'onClick'");
    target.overviewBtCircleView = Utils.castView(view, R.id.overview_bt_circleView, "field 'overviewBtCircleView'", BTCircleView.class);
    viewOverviewBtCircleView = view;
    // All three listeners call the same target.onClick, so the fragment must distinguish the
    // circle view, edit icon and add button by the View passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source,  R.id.overview_bt_event_edit, "field 'overviewBtEventEdit' and method 'onClick'");
    target.overviewBtEventEdit = Utils.castView(view,  R.id.overview_bt_event_edit, "field 'overviewBtEventEdit'", ImageView.class);
    viewOverviewBtEventEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.overviewBtEventLinear = Utils.findRequiredViewAsType(source,  R.id.overview_bt_event_linear, "field 'overviewBtEventLinear'", LinearLayout.class);
    target.relaBtData = Utils.findRequiredViewAsType(source,  R.id.rela_bt_data, "field 'relaBtData'", RelativeLayout.class);
    // The add-event button is cast to the Material FloatingActionButton, so the layout must
    // declare add_event with that class or a subclass.
    view = Utils.findRequiredView(source,  R.id.add_event, "field 'addEvent' and method 'onClick'");
    target.addEvent = Utils.castView(view, R.id.add_event, "field 'addEvent'", FloatingActionButton.class);
    viewAddEvent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // relaNoData and relaRootBt are cast to LinearLayout, so the layout must declare those ids as
    // LinearLayout or a subclass, or this throws.
    target.relaNoData = Utils.findRequiredViewAsType(source,  R.id.rela_no_data, "field 'relaNoData'", LinearLayout.class);
    target.relaRootBt = Utils.findRequiredViewAsType(source,  R.id.rela_root_bt, "field 'relaRootBt'", LinearLayout.class);
    target.overviewIconImg = Utils.findRequiredViewAsType(source,  R.id.overview_icon_img, "field 'overviewIconImg'", ImageView.class);
    target.overviewIconRela = Utils.findRequiredViewAsType(source,  R.id.overview_icon_rela, "field 'overviewIconRela'", RelativeLayout.class);
    target.relaHalo = Utils.findRequiredViewAsType(source, R.id.rela_halo, "field 'relaHalo'", RelativeLayout.class);
    target.relaHalo1 = Utils.findRequiredViewAsType(source,  R.id.rela_halo_1, "field 'relaHalo1'", RelativeLayout.class);
    target.relaCircleview = Utils.findRequiredViewAsType(source,  R.id.rela_circleview, "field 'relaCircleview'", RelativeLayout.class);
    // Only the list widget is bound; its adapter and layout manager are left for the fragment to
    // set.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.noDataLinear = Utils.findRequiredViewAsType(source,  R.id.no_data_linear, "field 'noDataLinear'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Reading into a local and nulling this.target up front makes a repeated unbind() fail fast
    // instead of repeating the cleanup.
    OverViewBTFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.overviewBtText = null;
    target.overviewBtUnitText = null;
    target.overviewBtLinear = null;
    target.overviewBtCircleView = null;
    target.overviewBtEventEdit = null;
    target.overviewBtEventLinear = null;
    target.relaBtData = null;
    target.addEvent = null;
    target.relaNoData = null;
    target.relaRootBt = null;
    target.overviewIconImg = null;
    target.overviewIconRela = null;
    target.relaHalo = null;
    target.relaHalo1 = null;
    target.relaCircleview = null;
    target.recyclerView = null;
    target.noDataLinear = null;

    // The listeners capture the fragment, so they are removed to stop the views from keeping it
    // reachable after unbinding.
    viewOverviewBtCircleView.setOnClickListener(null);
    viewOverviewBtCircleView = null;
    viewOverviewBtEventEdit.setOnClickListener(null);
    viewOverviewBtEventEdit = null;
    viewAddEvent.setOnClickListener(null);
    viewAddEvent = null;
  }
}
