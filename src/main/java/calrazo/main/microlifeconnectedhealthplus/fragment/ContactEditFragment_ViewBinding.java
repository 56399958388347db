/*
 * Binds ContactEditFragment's seven views for ButterKnife and sends a click on any of them to the
 * fragment's single onClick, which switches on the view id. Each view is found by id in the
 * inflated layout, cast to its field's type, stored on the fragment, and kept here so that its
 * listener can be removed later. DebouncingOnClickListener ignores clicks fired in quick
 * succession, so a rapid double tap reaches onClick once. unbind clears everything and may run
 * only once.
 */
package calrazo.main.microlifeconnectedhealthplus.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import calrazo.main.microlifeconnectedhealthplus.R;

public class ContactEditFragment_ViewBinding implements Unbinder {
  private ContactEditFragment target;

  private View backContactView;
  private View contactBtnSaveContactView;
  private View contactEdtNameView;
  private View contactAddImgClearNameView;
  private View contactEdtEmailView;
  private View contactAddImgClearEmailView;
  private View contactAddRootLinearView;

  public ContactEditFragment_ViewBinding(final ContactEditFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException naming the field and method when the id is
    // missing, and castView throws when the view is not of the field's type.
    view = Utils.findRequiredView(source, R.id.back_contact, "field 'backContact' and method 'onClick'");
    target.backContact = Utils.castView(view, R.id.back_contact, "field 'backContact'", ImageButton.class);
    backContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The save button's click is what leads onClick to validate the input and call editMailInfo,
    // so debouncing here also keeps rapid taps from firing the request again.
    view = Utils.findRequiredView(source, R.id.contact_btn_save_contact, "field 'contactBtnSaveContact' and method 'onClick'");
    target.contactBtnSaveContact = Utils.castView(view, R.id.contact_btn_save_contact, "field 'contactBtnSaveContact'", ImageButton.class);
    contactBtnSaveContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The EditTexts get click listeners too, so tapping a field goes through onClick, which
    // requests focus and shows the keyboard.
    view = Utils.findRequiredView(source, R.id.contact_edt_name, "field 'contactEdtName' and method 'onClick'");
    target.contactEdtName = Utils.castView(view, R.id.contact_edt_name, "field 'contactEdtName'", EditText.class);
    contactEdtNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Both clear icons are bound as ImageView, and onClick empties the matching field when one is
    // tapped.
    view = Utils.findRequiredView(source, R.id.contact_add_img_clear_name, "field 'contactAddImgClearName' and method 'onClick'");
    target.contactAddImgClearName = Utils.castView(view, R.id.contact_add_img_clear_name, "field 'contactAddImgClearName'", ImageView.class);
    contactAddImgClearNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_edt_email, "field 'contactEdtEmail' and method 'onClick'");
    target.contactEdtEmail = Utils.castView(view, R.id.contact_edt_email, "field 'contactEdtEmail'", EditText.class);
    contactEdtEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_add_img_clear_email, "field 'contactAddImgClearEmail' and method 'onClick'");
    target.contactAddImgClearEmail = Utils.castView(view, R.id.contact_add_img_clear_email, "field 'contactAddImgClearEmail'", ImageView.class);
    contactAddImgClearEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The root layout is given a click listener so that a tap outside the fields reaches onClick
    // and hides the keyboard.
    view = Utils.findRequiredView(source, R.id.contact_add_root_linear, "field 'contactAddRootLinear' and method 'onClick'");
    target.contactAddRootLinear = Utils.castView(view, R.id.contact_add_root_linear, "field 'contactAddRootLinear'", LinearLayout.class);
    contactAddRootLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ContactEditFragment target = this.target;
    // A second unbind finds target null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment fields are nulled first.
    target.backContact = null;
    target.contactBtnSaveContact = null;
    target.contactEdtName = null;
    target.contactAddImgClearName = null;
    target.contactEdtEmail = null;
    target.contactAddImgClearEmail = null;
    target.contactAddRootLinear = null;

    // Each stored view then loses its listener, so a late click can no longer call back into the
    // fragment.
    backContactView.setOnClickListener(null);
    backContactView = null;
    contactBtnSaveContactView.setOnClickListener(null);
    contactBtnSaveContactView = null;
    contactEdtNameView.setOnClickListener(null);
    contactEdtNameView = null;
    contactAddImgClearNameView.setOnClickListener(null);
    contactAddImgClearNameView = null;
    contactEdtEmailView.setOnClickListener(null);
    contactEdtEmailView = null;
    contactAddImgClearEmailView.setOnClickListener(null);
    contactAddImgClearEmailView = null;
    contactAddRootLinearView.setOnClickListener(null);
    contactAddRootLinearView = null;
  }
}
