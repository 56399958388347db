/*
 * Binds eight EventActivity fields to views found by id under a root view. Taps on six of those
 * views go to EventActivity.onClick(View), which receives the tapped view and switches on its id.
 * unbind() clears every field and detaches all six listeners, and throws if it is called a second
 * time.
 */
package calrazo.main.microlifeconnectedhealthplus.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import calrazo.main.microlifeconnectedhealthplus.R;

public class EventActivity_ViewBinding implements Unbinder {
  private EventActivity target;

  /**
   * Each of the six view fields keeps a clickable view so unbind() can remove its listener after
   * the activity's fields are nulled.
   */
  private View view7f080064;

  private View view7f080110;

  private View view7f080112;

  private View view7f080108;

  private View view7f080109;

  private View view7f08010f;

  /**
   * Searches from the window's decor view, which covers the whole activity layout.
   */
  public EventActivity_ViewBinding(EventActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EventActivity_ViewBinding(final EventActivity target, View source) {
    this.target = target;

    View view;
    // Views without a click handler are found and cast in one call. A missing id or wrong type
    // fails here, with the given description in the message.
    target.eventTitleTxt = Utils.findRequiredViewAsType(source, R.id.event_title_txt, "field 'eventTitleTxt'", TextView.class);
    // Clickable views are found first and cast separately, because the same uncast view is also
    // kept for listener removal.
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onClick'");
    target.backBtn = Utils.castView(view, R.id.back_btn, "field 'backBtn'", ImageButton.class);
    view7f080064 = view;
    // The debouncing listener turns rapid repeat taps into a single onClick(View) call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.event_save_btn, "field 'eventSaveBtn' and method 'onClick'");
    target.eventSaveBtn = Utils.castView(view, R.id.event_save_btn, "field 'eventSaveBtn'", ImageButton.class);
    view7f080110 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.toolbarRoot = Utils.findRequiredViewAsType(source, R.id.toolbar_root, "field 'toolbarRoot'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.event_txt, "field 'eventTxt' and method 'onClick'");
    target.eventTxt = Utils.castView(view, R.id.event_txt, "field 'eventTxt'", EditText.class);
    view7f080112 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.event_clear_name, "field 'eventClearName' and method 'onClick'");
    target.eventClearName = Utils.castView(view, R.id.event_clear_name, "field 'eventClearName'", ImageView.class);
    view7f080108 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.event_date, "field 'eventDate' and method 'onClick'");
    target.eventDate = Utils.castView(view, R.id.event_date, "field 'eventDate'", TextView.class);
    view7f080109 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The root layout is clickable as well, which is how a tap outside the inputs reaches
    // onClick() and hides the keyboard.
    view = Utils.findRequiredView(source, R.id.event_root_linear, "field 'eventRootLinear' and method 'onClick'");
    target.eventRootLinear = Utils.castView(view, R.id.event_root_linear, "field 'eventRootLinear'", LinearLayout.class);
    view7f08010f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EventActivity target = this.target;
    // A null target means unbind() has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.eventTitleTxt = null;
    target.backBtn = null;
    target.eventSaveBtn = null;
    target.toolbarRoot = null;
    target.eventTxt = null;
    target.eventClearName = null;
    target.eventDate = null;
    target.eventRootLinear = null;

    // Removing each listener drops its captured reference to the activity.
    view7f080064.setOnClickListener(null);
    view7f080064 = null;
    view7f080110.setOnClickListener(null);
    view7f080110 = null;
    view7f080112.setOnClickListener(null);
    view7f080112 = null;
    view7f080108.setOnClickListener(null);
    view7f080108 = null;
    view7f080109.setOnClickListener(null);
    view7f080109 = null;
    view7f08010f.setOnClickListener(null);
    view7f08010f = null;
  }
}
