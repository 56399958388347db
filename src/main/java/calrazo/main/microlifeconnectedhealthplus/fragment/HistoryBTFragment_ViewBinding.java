/*
 * Looks up the BT history screen's views in an inflated layout, stores them in fields of a
 * HistoryBTFragment, and sends clicks from five of them to that fragment's onClick. The
 * constructor does all the lookups and listener wiring in one pass, and unbind later clears the
 * same set of fields and listeners. The binding keeps its own references to the five clickable
 * views, separate from the fragment's fields, so it can still detach their listeners after the
 * fragment fields are nulled. Once unbind has run, the instance cannot be used again.
 */
package calrazo.main.microlifeconnectedhealthplus.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import calrazo.main.microlifeconnectedhealthplus.R;
import calrazo.main.microlifeconnectedhealthplus.custom_view.history.bt.BTAverageCircle;
import calrazo.main.microlifeconnectedhealthplus.custom_view.history.bt.BTChart;

public class HistoryBTFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value here is how unbind detects that it
   * has already run.
   */
  private HistoryBTFragment target;

  /**
   * The clickable views are held here as plain View references, apart from the fragment's typed
   * fields, only so that unbind can remove their listeners.
   */
  private View historyBackTimeView;

  private View historyNextTimeView;

  private View historyBtOneView;

  private View historyBtFourView;

  private View historyBtTwentyFourView;

  /**
   * The source must be the root of an inflated layout that contains every id used below. Each
   * required lookup throws IllegalStateException, using the quoted description, if an id is
   * missing or the view is not of the expected class, so the layout and the fragment fields must
   * stay in step.
   */
  public HistoryBTFragment_ViewBinding(final HistoryBTFragment target, View source) {
    this.target = target;

    View view;
    target.historyEventLinear = Utils.findRequiredViewAsType(source, R.id.history_event_linear, "field 'historyEventLinear'", LinearLayout.class);
    // The lookup and the cast are done as separate steps because the same View is needed three
    // ways: as the typed fragment field, as the listener host, and as the reference unbind clears
    // later.
    view = Utils.findRequiredView(source, R.id.history_back_time, "field 'historyBackTime' and method 'onClick'");
    target.historyBackTime = Utils.castView(view, R.id.history_back_time, "field 'historyBackTime'", ImageView.class);
    historyBackTimeView = view;
    // A DebouncingOnClickListener drops a repeated click that arrives before its debounce resets.
    // Every listener in this class forwards the clicked view to the same target.onClick, so that
    // method must tell the buttons apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.historyDateTxt = Utils.findRequiredViewAsType(source, R.id.history_date_txt, "field 'historyDateTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.history_next_time, "field 'historyNextTime' and method 'onClick'");
    target.historyNextTime = Utils.castView(view, R.id.history_next_time, "field 'historyNextTime'", ImageView.class);
    historyNextTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.historyBtTypeIcon = Utils.findRequiredViewAsType(source, R.id.history_bt_type_icon, "field 'historyBtTypeIcon'", ImageView.class);
    target.historyBtChart = Utils.findRequiredViewAsType(source, R.id.history_bt_chart, "field 'historyBtChart'", BTChart.class);
    target.overviewBtAvgText = Utils.findRequiredViewAsType(source, R.id.overview_bt_avg_text, "field 'overviewBtAvgText'", TextView.class);
    // The view is found by its resource id; the quoted string only appears in the error message if
    // the lookup fails.
    target.overviewBtUnitText = Utils.findRequiredViewAsType(source, R.id.history_bt_unit_text, "field 'overviewBtUnitText'", TextView.class);
    // The one, four and twenty-four radio buttons are wired the same way as the back and next
    // arrows and share the single onClick entry point.
    view = Utils.findRequiredView(source, R.id.history_bt_one, "field 'historyBtOne' and method 'onClick'");
    target.historyBtOne = Utils.castView(view, R.id.history_bt_one, "field 'historyBtOne'", RadioButton.class);
    historyBtOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.history_bt_four, "field 'historyBtFour' and method 'onClick'");
    target.historyBtFour = Utils.castView(view, R.id.history_bt_four, "field 'historyBtFour'", RadioButton.class);
    historyBtFourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.history_bt_twenty_four, "field 'historyBtTwentyFour' and method 'onClick'");
    target.historyBtTwentyFour = Utils.castView(view, R.id.history_bt_twenty_four, "field 'historyBtTwentyFour'", RadioButton.class);
    historyBtTwentyFourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The rest of the lookups only fill display fields and register no listeners, so unbind does
    // not need to keep a reference to them.
    target.linearNormal = Utils.findRequiredViewAsType(source, R.id.linear_normal, "field 'linearNormal'", LinearLayout.class);
    target.historyAvgBtCircle = Utils.findRequiredViewAsType(source, R.id.history_avg_bt_circle, "field 'historyAvgBtCircle'", BTAverageCircle.class);
    target.relaBtChart = Utils.findRequiredViewAsType(source, R.id.rela_bt_chart, "field 'relaBtChart'", RelativeLayout.class);
    target.chardate_left = Utils.findRequiredViewAsType(source, R.id.chartdate_left, "field 'chardate_left'", TextView.class);
    target.chardate_right = Utils.findRequiredViewAsType(source, R.id.chartdate_right, "field 'chardate_right'", TextView.class);
  }

  @Override
  public void unbind() {
    HistoryBTFragment target = this.target;
    // A second call to unbind fails here instead of dereferencing the view fields, which were
    // already nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is copied to a local before the field is cleared, so the remaining steps can
    // still reach the fragment.
    this.target = null;

    target.historyEventLinear = null;
    target.historyBackTime = null;
    target.historyDateTxt = null;
    target.historyNextTime = null;
    target.historyBtTypeIcon = null;
    target.historyBtChart = null;
    target.overviewBtAvgText = null;
    target.overviewBtUnitText = null;
    target.historyBtOne = null;
    target.historyBtFour = null;
    target.historyBtTwentyFour = null;
    target.linearNormal = null;
    target.historyAvgBtCircle = null;
    target.relaBtChart = null;
    target.chardate_left = null;
    target.chardate_right = null;

    // Each anonymous listener captures target, so removing the listeners keeps views that outlive
    // this binding from holding the fragment. This works after the fragment fields are nulled only
    // because the binding's own view fields are still set.
    historyBackTimeView.setOnClickListener(null);
    historyBackTimeView = null;
    historyNextTimeView.setOnClickListener(null);
    historyNextTimeView = null;
    historyBtOneView.setOnClickListener(null);
    historyBtOneView = null;
    historyBtFourView.setOnClickListener(null);
    historyBtFourView = null;
    historyBtTwentyFourView.setOnClickListener(null);
    historyBtTwentyFourView = null;
  }
}
