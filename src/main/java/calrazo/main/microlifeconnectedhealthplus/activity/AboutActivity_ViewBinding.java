/*
 * Connects AboutActivity's annotated fields to views found under a source view. It sends clicks on
 * the back button and on the terms and privacy rows to target.onClick through debouncing
 * listeners. The three clickable views are kept so that unbind can detach their listeners, and
 * unbind also nulls the target's fields.
 */
package calrazo.main.microlifeconnectedhealthplus.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import calrazo.main.microlifeconnectedhealthplus.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  /**
   * Only views that carry a listener are kept here, because unbind needs them to remove that
   * listener.
   */
  private View backBtnView;
  private View relaTermsView;
  private View relaPrivacyView;

  /**
   * Uses the window's decor view as the search root, so it must run after setContentView, or the
   * required-view lookups fail.
   */
  public AboutActivity_ViewBinding(AboutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onClick'");
    target.backBtn = Utils.castView(view, R.id.back_btn, "field 'backBtn'", ImageButton.class);
    backBtnView = view;
    // DebouncingOnClickListener drops extra clicks that arrive before it re-enables, so a quick
    // double tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rela_terms, "field 'relaTerms' and method 'onClick'");
    target.relaTerms = Utils.castView(view, R.id.rela_terms, "field 'relaTerms'", RelativeLayout.class);
    relaTermsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rela_privacy, "field 'relaPrivacy' and method 'onClick'");
    target.relaPrivacy = Utils.castView(view, R.id.rela_privacy, "field 'relaPrivacy'", RelativeLayout.class);
    relaPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two views have no click handler, so they are bound by type and not stored in this
    // object.
    target.txtVersion = Utils.findRequiredViewAsType(source, R.id.txt_version, "field 'txtVersion'", TextView.class);
    target.activityAbout = Utils.findRequiredViewAsType(source, R.id.activity_about, "field 'activityAbout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
    target.relaTerms = null;
    target.relaPrivacy = null;
    target.txtVersion = null;
    target.activityAbout = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    relaTermsView.setOnClickListener(null);
    relaTermsView = null;
    relaPrivacyView.setOnClickListener(null);
    relaPrivacyView = null;
  }
}
