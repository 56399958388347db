/*
 * Connects AddReminderActivity's annotated fields to views found under a source view. Eight
 * clickable views get debouncing listeners that forward to target.onClick, and five views without
 * handlers are only looked up by type. The clickable views are kept so that unbind can detach
 * their listeners, and unbind also clears every bound field on the activity.
 */
package calrazo.main.microlifeconnectedhealthplus.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import calrazo.main.microlifeconnectedhealthplus.R;

public class AddReminderActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which is how a second unbind is detected.
   */
  private AddReminderActivity target;

  /**
   * One reference for each view with a click handler, kept so unbind can remove the listener;
   * non-clickable views are not stored.
   */
  private View reminderSaveBtnView;
  private View repeatBtnView;
  private View typeBtnView;
  private View reminderBpmImgView;
  private View reminderBtImgView;
  private View reminderSpo2ImgView;
  private View reminderWeightImgView;
  private View reminderCancelBtnView;

  /**
   * Searches the window's decor view, so the activity's layout must already be set, or the
   * required lookups throw.
   */
  public AddReminderActivity_ViewBinding(AddReminderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookup order follows field declaration rather than layout order, and any missing id stops the
   * constructor with an exception that names the field.
   */
  public AddReminderActivity_ViewBinding(final AddReminderActivity target, View source) {
    this.target = target;

    View view;
    // Views without a click handler are found and cast in one step and are not kept on this
    // binding.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // Clickable views are found first, then cast to the field type, then stored, and only then
    // given a listener that calls back into the activity.
    view = Utils.findRequiredView(source, R.id.reminder_save_btn, "field 'reminderSaveBtn' and method 'onClick'");
    target.reminderSaveBtn = Utils.castView(view, R.id.reminder_save_btn, "field 'reminderSaveBtn'", ImageButton.class);
    reminderSaveBtnView = view;
    // The debouncing listener ignores a second click that arrives before it re-enables, so a fast
    // double tap on save does not run saveAlarm twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The pickers are bound without listeners here; their value-change listeners are set later by
    // numberPickerInit in the activity.
    target.hourNumberPicker = Utils.findRequiredViewAsType(source, R.id.hour_numberPicker, "field 'hourNumberPicker'", NumberPicker.class);
    target.minsNumberPicker = Utils.findRequiredViewAsType(source, R.id.mins_numberPicker, "field 'minsNumberPicker'", NumberPicker.class);
    view = Utils.findRequiredView(source, R.id.repeat_btn, "field 'repeatBtn' and method 'onClick'");
    target.repeatBtn = Utils.castView(view, R.id.repeat_btn, "field 'repeatBtn'", Button.class);
    repeatBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.type_btn, "field 'typeBtn' and method 'onClick'");
    target.typeBtn = Utils.castView(view, R.id.type_btn, "field 'typeBtn'", Button.class);
    typeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // All four segment images send clicks to the same onClick, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.reminder_bpm_img, "field 'reminderBpmImg' and method 'onClick'");
    target.reminderBpmImg = Utils.castView(view, R.id.reminder_bpm_img, "field 'reminderBpmImg'", ImageView.class);
    reminderBpmImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reminder_bt_img, "field 'reminderBtImg' and method 'onClick'");
    target.reminderBtImg = Utils.castView(view, R.id.reminder_bt_img, "field 'reminderBtImg'", ImageView.class);
    reminderBtImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reminder_spo2_img, "field 'reminderSpo2Img' and method 'onClick'");
    target.reminderSpo2Img = Utils.castView(view, R.id.reminder_spo2_img, "field 'reminderSpo2Img'", ImageView.class);
    reminderSpo2ImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reminder_weight_img, "field 'reminderWeightImg' and method 'onClick'");
    target.reminderWeightImg = Utils.castView(view, R.id.reminder_weight_img, "field 'reminderWeightImg'", ImageView.class);
    reminderWeightImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The segment row and the fragment frame are only bound by type; the frame is the container
    // the repeat and type fragments are added into.
    target.reminderSegmentLinear = Utils.findRequiredViewAsType(source, R.id.reminder_segment_linear, "field 'reminderSegmentLinear'", LinearLayout.class);
    target.addReminderFrame = Utils.findRequiredViewAsType(source, R.id.add_reminder_frame, "field 'addReminderFrame'", FrameLayout.class);
    // The cancel button is bound last; its click reaches onClick, which may show the
    // save-or-discard dialog.
    view = Utils.findRequiredView(source, R.id.reminder_cancel_btn, "field 'reminderCancelBtn' and method 'onClick'");
    target.reminderCancelBtn = Utils.castView(view, R.id.reminder_cancel_btn, "field 'reminderCancelBtn'", Button.class);
    reminderCancelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local and the field is nulled before the cleanup, so any later
    // unbind call throws.
    AddReminderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field on the activity is nulled, including the five non-clickable views.
    target.toolbarTitle = null;
    target.reminderSaveBtn = null;
    target.hourNumberPicker = null;
    target.minsNumberPicker = null;
    target.repeatBtn = null;
    target.typeBtn = null;
    target.reminderBpmImg = null;
    target.reminderBtImg = null;
    target.reminderSpo2Img = null;
    target.reminderWeightImg = null;
    target.reminderSegmentLinear = null;
    target.addReminderFrame = null;
    target.reminderCancelBtn = null;

    // Each listener is removed before the view reference is dropped; the views may outlive the
    // activity, and a lingering listener would still call onClick.
    reminderSaveBtnView.setOnClickListener(null);
    reminderSaveBtnView = null;
    repeatBtnView.setOnClickListener(null);
    repeatBtnView = null;
    typeBtnView.setOnClickListener(null);
    typeBtnView = null;
    reminderBpmImgView.setOnClickListener(null);
    reminderBpmImgView = null;
    reminderBtImgView.setOnClickListener(null);
    reminderBtImgView = null;
    reminderSpo2ImgView.setOnClickListener(null);
    reminderSpo2ImgView = null;
    reminderWeightImgView.setOnClickListener(null);
    reminderWeightImgView = null;
    reminderCancelBtnView.setOnClickListener(null);
    reminderCancelBtnView = null;
  }
}
