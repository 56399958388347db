/*
 * Wires ContactDeleteFragment's views and clicks for ButterKnife. The constructor finds each
 * required view in the inflated layout by id and stores it in the fragment's matching field. It
 * also routes the back and delete buttons to the fragment's onClick through
 * DebouncingOnClickListener, which ignores taps fired in quick succession. unbind reverses all of
 * this and may run only once.
 */
package calrazo.main.microlifeconnectedhealthplus.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import calrazo.main.microlifeconnectedhealthplus.R;

public class ContactDeleteFragment_ViewBinding implements Unbinder {
  private ContactDeleteFragment target;

  private View backContactView;
  private View contactBtnDeleteContactView;

  public ContactDeleteFragment_ViewBinding(final ContactDeleteFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException naming the field and method when the id is
    // absent from the layout, so the layout and these bindings must share the same ids.
    view = Utils.findRequiredView(source, R.id.back_contact, "field 'backContact' and method 'onClick'");
    target.backContact = Utils.castView(view, R.id.back_contact, "field 'backContact'", ImageButton.class);
    // The raw view is kept so that unbind can detach its click listener later.
    backContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_btn_delete_contact, "field 'contactBtnDeleteContact' and method 'onClick'");
    target.contactBtnDeleteContact = Utils.castView(view, R.id.contact_btn_delete_contact, "field 'contactBtnDeleteContact'", Button.class);
    contactBtnDeleteContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // These three views get no listener, so they are only looked up by id and type-checked.
    target.contactDeleteRecyclerView = Utils.findRequiredViewAsType(source, R.id.contact_delete_recyclerView, "field 'contactDeleteRecyclerView'", RecyclerView.class);
    target.swipeView = Utils.findRequiredViewAsType(source, R.id.swipe_view, "field 'swipeView'", SwipeRefreshLayout.class);
    target.linearRootView = Utils.findRequiredViewAsType(source, R.id.linear_root_view, "field 'linearRootView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ContactDeleteFragment target = this.target;
    // A second unbind finds target null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment fields and then the stored views' listeners removes the references in
    // both directions between the fragment and its views.
    target.backContact = null;
    target.contactBtnDeleteContact = null;
    target.contactDeleteRecyclerView = null;
    target.swipeView = null;
    target.linearRootView = null;

    backContactView.setOnClickListener(null);
    backContactView = null;
    contactBtnDeleteContactView.setOnClickListener(null);
    contactBtnDeleteContactView = null;
  }
}
