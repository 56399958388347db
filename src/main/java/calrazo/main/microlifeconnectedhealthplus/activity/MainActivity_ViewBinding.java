/*
 * Wires MainActivity's views by looking each one up by id in a source view hierarchy, checking its
 * type and storing it in the activity's field. Five LinearLayout containers also get debounced
 * click listeners that forward to target.onClick, and the views are kept here as well. The binding
 * must be built after the activity's layout is set, because every lookup is required and throws if
 * the id is missing or the view has the wrong type. unbind() clears the activity's fields and the
 * listeners, and it may run only once.
 */
package calrazo.main.microlifeconnectedhealthplus.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import calrazo.main.microlifeconnectedhealthplus.R;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind() sets it to null; a null here is how a second
     * unbind() call is detected.
     */
    private MainActivity target;

    /**
     * The clickable views are kept here as well as in the activity, so unbind() can still detach
     * their listeners after it has nulled the activity's fields.
     */
    private View boundOverViewLinear;
    private View boundReminderLinear;
    private View boundHistoryLinear;
    private View boundSettingLinear;
    private View boundBottomLinear;

    /**
     * Uses the window's decor view as the search root, so the activity's content view must already
     * be set.
     */
    public MainActivity_ViewBinding(MainActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view is not a TextView; the
        // quoted text names the field in that error.
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.mainLineView = Utils.findRequiredView(source, R.id.main_line_view, "field 'mainLineView'");
        // The view is looked up once and then used three ways: cast into the field, kept for
        // unbind(), and given the click listener.
        view = Utils.findRequiredView(source, R.id.overView_linear, "field 'overViewLinear' and method 'onClick'");
        target.overViewLinear = Utils.castView(view, R.id.overView_linear, "field 'overViewLinear'", LinearLayout.class);
        boundOverViewLinear = view;
        // The listener closes over the constructor's target parameter rather than the field, so it
        // keeps calling the activity until unbind() removes it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.reminder_linear, "field 'reminderLinear' and method 'onClick'");
        target.reminderLinear = Utils.castView(view, R.id.reminder_linear, "field 'reminderLinear'", LinearLayout.class);
        boundReminderLinear = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.history_linear, "field 'historyLinear' and method 'onClick'");
        target.historyLinear = Utils.castView(view, R.id.history_linear, "field 'historyLinear'", LinearLayout.class);
        boundHistoryLinear = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_linear, "field 'settingLinear' and method 'onClick'");
        target.settingLinear = Utils.castView(view, R.id.setting_linear, "field 'settingLinear'", LinearLayout.class);
        boundSettingLinear = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bottom_linear, "field 'bottomLinear' and method 'onClick'");
        target.bottomLinear = Utils.castView(view, R.id.bottom_linear, "field 'bottomLinear'", LinearLayout.class);
        boundBottomLinear = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.overviewImg = Utils.findRequiredViewAsType(source, R.id.overview_img, "field 'overviewImg'", ImageView.class);
        target.reminderImg = Utils.findRequiredViewAsType(source, R.id.reminder_img, "field 'reminderImg'", ImageView.class);
        target.historyImg = Utils.findRequiredViewAsType(source, R.id.history_img, "field 'historyImg'", ImageView.class);
        target.settingImg = Utils.findRequiredViewAsType(source, R.id.setting_img, "field 'settingImg'", ImageView.class);
        // Plain fields with no click handling are assigned directly and need no cleanup beyond
        // being nulled in unbind().
        target.mainRelaRoot = Utils.findRequiredViewAsType(source, R.id.main_rela_root, "field 'mainRelaRoot'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        {
            // The target is read into a local and the field is cleared before any other work, so a
            // repeated call fails fast instead of clearing twice.
            MainActivity target_ = this.target;
            if(target_ == null) throw new IllegalStateException("Bindings already cleared.");
            this.target = null;

            target_.toolbarTitle = null;
            target_.toolbar = null;
            target_.mainLineView = null;
            target_.overViewLinear = null;
            target_.reminderLinear = null;
            target_.historyLinear = null;
            target_.settingLinear = null;
            target_.bottomLinear = null;
            target_.overviewImg = null;
            target_.reminderImg = null;
            target_.historyImg = null;
            target_.settingImg = null;
            target_.mainRelaRoot = null;
        }

        {
            // Removing each listener stops clicks from reaching the activity after unbinding;
            // nulling the reference lets the view be collected.
            boundOverViewLinear.setOnClickListener(null);
            boundOverViewLinear = null;
        }
        {
            boundReminderLinear.setOnClickListener(null);
            boundReminderLinear = null;
        }
        {
            boundHistoryLinear.setOnClickListener(null);
            boundHistoryLinear = null;
        }
        {
            boundSettingLinear.setOnClickListener(null);
            boundSettingLinear = null;
        }
        {
            boundBottomLinear.setOnClickListener(null);
            boundBottomLinear = null;
        }
    }
}
