/*
 * Binds MenuFragment's view fields to views found by id in a source view, and routes clicks from
 * eight of those views to the fragment's single onClick(View) method. The constructor does every
 * lookup at once and throws on the first id that is missing or has the wrong widget type. It keeps
 * each clickable view in its own field so that unbind() can detach the listeners later. unbind()
 * may run only once after construction: it nulls the fragment's fields, removes the listeners and
 * refuses a second call.
 */
package calrazo.main.microlifeconnectedhealthplus.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import calrazo.main.microlifeconnectedhealthplus.R;
import calrazo.main.microlifeconnectedhealthplus.custom_view.CircleImageView;

public class MenuFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); a null value marks the bindings as already cleared.
   */
  private MenuFragment target;

  /**
   * Each clickable view is stored here apart from the fragment's typed field, so unbind() can
   * still remove its listener after the fragment's fields are nulled.
   */
  private View viewEmailText;

  private View viewHealthyLinear;

  private View viewNotificationLinear;

  private View viewAboutLinear;

  private View viewSupportLinear;

  private View viewLogoutLinear;

  private View viewMenuRootRela;

  private View viewLogoLinear;

  /**
   * source is the root of the inflated layout and every id below must exist in it, so a layout
   * change that drops or retypes one of these ids makes this constructor throw before the fragment
   * can use any field.
   */
  public MenuFragment_ViewBinding(final MenuFragment target, View source) {
    this.target = target;

    View view;
    // Lookup and cast in one step, used for views that are only read and never clicked.
    target.imageView = Utils.findRequiredViewAsType(source,  R.id.imageView, "field 'imageView'", CircleImageView.class);
    // Clickable views are looked up untyped first, so the same View object can be cast into the
    // fragment field and also kept for listener removal.
    view = Utils.findRequiredView(source,  R.id.email_text, "field 'emailText' and method 'onClick'");
    target.emailText = Utils.castView(view, R.id.email_text, "field 'emailText'", TextView.class);
    viewEmailText = view;
    // Every listener forwards to the same target.onClick, so the fragment has to tell the eight
    // click sources apart from the View it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.linearLayout = Utils.findRequiredViewAsType(source,  R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source,  R.id.healthy_linear, "field 'healthyLinear' and method 'onClick'");
    target.healthyLinear = Utils.castView(view, R.id.healthy_linear, "field 'healthyLinear'", LinearLayout.class);
    viewHealthyLinear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source,  R.id.notification_linear, "field 'notificationLinear' and method 'onClick'");
    target.notificationLinear = Utils.castView(view, R.id.notification_linear, "field 'notificationLinear'", LinearLayout.class);
    viewNotificationLinear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source,  R.id.about_linear, "field 'aboutLinear' and method 'onClick'");
    target.aboutLinear = Utils.castView(view, R.id.about_linear, "field 'aboutLinear'", LinearLayout.class);
    viewAboutLinear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.support_linear, "field 'supportinear' and method 'onClick'");
    target.supportinear = Utils.castView(view, R.id.support_linear, "field 'supportinear'", LinearLayout.class);
    viewSupportLinear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source,  R.id.logout_linear, "field 'logoutLinear' and method 'onClick'");
    target.logoutLinear = Utils.castView(view,  R.id.logout_linear, "field 'logoutLinear'", LinearLayout.class);
    viewLogoutLinear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The root layout also gets a click listener, so taps on it reach onClick just like the menu
    // entries do.
    view = Utils.findRequiredView(source,  R.id.menu_root_rela, "field 'menuRootRela' and method 'onClick'");
    target.menuRootRela = Utils.castView(view,  R.id.menu_root_rela, "field 'menuRootRela'", RelativeLayout.class);
    viewMenuRootRela = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.txtName = Utils.findRequiredViewAsType(source,  R.id.txt_name, "field 'txtName'", TextView.class);
    target.imgLogout = Utils.findRequiredViewAsType(source,  R.id.img_logout, "field 'imgLogout'", ImageView.class);
    target.txtLogout = Utils.findRequiredViewAsType(source,  R.id.txt_logout, "field 'txtLogout'", TextView.class);
    // logo_linear has no field in the fragment and is bound only for its click, so viewLogoLinear
    // is the only reference to it here.
    view = Utils.findRequiredView(source, R.id.logo_linear, "method 'onClick'");
    viewLogoLinear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target to a local before clearing the field lets the nulling below still reach the
    // fragment, while a repeated call sees null and throws.
    MenuFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.emailText = null;
    target.linearLayout = null;
    target.healthyLinear = null;
    target.notificationLinear = null;
    target.aboutLinear = null;
    target.supportinear = null;
    target.logoutLinear = null;
    target.menuRootRela = null;
    target.txtName = null;
    target.imgLogout = null;
    target.txtLogout = null;

    // Each anonymous listener captures the fragment, so the listeners must be removed; otherwise
    // the views would keep the fragment reachable.
    viewEmailText.setOnClickListener(null);
    viewEmailText = null;
    viewHealthyLinear.setOnClickListener(null);
    viewHealthyLinear = null;
    viewNotificationLinear.setOnClickListener(null);
    viewNotificationLinear = null;
    viewAboutLinear.setOnClickListener(null);
    viewAboutLinear = null;
    viewSupportLinear.setOnClickListener(null);
    viewSupportLinear = null;
    viewLogoutLinear.setOnClickListener(null);
    viewLogoutLinear = null;
    viewMenuRootRela.setOnClickListener(null);
    viewMenuRootRela = null;
    viewLogoLinear.setOnClickListener(null);
    viewLogoLinear = null;
  }
}
