/*
 * Connects EditEventWindow's six views to its fields and click handler, and disconnects them
 * again. The constructor looks up each id in source, casts it into the matching target field,
 * keeps the raw view and installs a DebouncingOnClickListener that forwards the clicked view to
 * target.onClick. unbind clears the target, every bound field and every listener, and may run only
 * once.
 */
package calrazo.main.microlifeconnectedhealthplus.custom_view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import calrazo.main.microlifeconnectedhealthplus.R;

public class EditEventWindow_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private EditEventWindow target;

  /**
   * Kept only so unbind can remove the click listener; there is one such field per clickable view.
   */
  private View backBtnView;

  private View eventSaveBtnView;

  private View eventTxtView;

  private View eventClearNameView;

  private View eventDateView;

  private View eventRootLinearView;

  public EditEventWindow_ViewBinding(final EditEventWindow target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing from source, and the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onClick'");
    target.backBtn = Utils.castView(view, R.id.back_btn, "field 'backBtn'", ImageButton.class);
    backBtnView = view;
    // The listener passes the clicked view to onClick, whose switch on the view id picks the
    // action; the same pattern repeats for each view below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.event_save_btn, "field 'eventSaveBtn' and method 'onClick'");
    target.eventSaveBtn = Utils.castView(view, R.id.event_save_btn, "field 'eventSaveBtn'", ImageButton.class);
    eventSaveBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.event_txt, "field 'eventTxt' and method 'onClick'");
    target.eventTxt = Utils.castView(view, R.id.event_txt, "field 'eventTxt'", EditText.class);
    eventTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.event_clear_name, "field 'eventClearName' and method 'onClick'");
    target.eventClearName = Utils.castView(view, R.id.event_clear_name, "field 'eventClearName'", ImageView.class);
    eventClearNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.event_date, "field 'eventDate' and method 'onClick'");
    target.eventDate = Utils.castView(view, R.id.event_date, "field 'eventDate'", TextView.class);
    eventDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.event_root_linear, "field 'eventRootLinear' and method 'onClick'");
    target.eventRootLinear = Utils.castView(view, R.id.event_root_linear, "field 'eventRootLinear'", LinearLayout.class);
    eventRootLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditEventWindow target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
    target.eventSaveBtn = null;
    target.eventTxt = null;
    target.eventClearName = null;
    target.eventDate = null;
    target.eventRootLinear = null;

    // Listeners are removed as well as references dropped, so the views no longer call into the
    // window.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    eventSaveBtnView.setOnClickListener(null);
    eventSaveBtnView = null;
    eventTxtView.setOnClickListener(null);
    eventTxtView = null;
    eventClearNameView.setOnClickListener(null);
    eventClearNameView = null;
    eventDateView.setOnClickListener(null);
    eventDateView = null;
    eventRootLinearView.setOnClickListener(null);
    eventRootLinearView = null;
  }
}
