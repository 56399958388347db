/*
 * Connects SettingFragment to its layout. Each BindView field is looked up by id in source, and
 * the three views named in OnClick get a debouncing click listener that forwards to
 * target.onClick. The findRequired calls throw if an id is missing, so the layout must contain all
 * seven ids. unbind undoes this once: it nulls the fragment's fields and detaches the click
 * listeners, and a second call throws IllegalStateException.
 */
package calrazo.main.microlifeconnectedhealthplus.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import calrazo.main.microlifeconnectedhealthplus.R;

public class SettingFragment_ViewBinding implements Unbinder {
    private SettingFragment target;

    /**
     * Kept so unbind can clear their click listeners after the fragment's fields are nulled.
     */
    private View btnDeleteBpmView;
    private View linearMyProfileView;
    private View settingLinearContactView;

    public SettingFragment_ViewBinding(final SettingFragment target, View source) {
        this.target = target;

        View view;
        target.deviceRecyclerView = Utils.findRequiredViewAsType(source, R.id.device_recyclerView, "field 'deviceRecyclerView'", RecyclerView.class);
        // The switch gets a click listener here, but initParam later sets it to null, so only the
        // checked-change listener reaches onClick for this view.
        view = Utils.findRequiredView(source, R.id.btn_delete_bpm, "field 'btnDeleteBpm' and method 'onClick'");
        target.btnDeleteBpm = Utils.castView(view, R.id.btn_delete_bpm, "field 'btnDeleteBpm'", Switch.class);
        btnDeleteBpmView = view;
        // DebouncingOnClickListener drops clicks that come before the previous one has been
        // handled, so a quick double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.linear_my_profile, "field 'linearMyProfile' and method 'onClick'");
        target.linearMyProfile = Utils.castView(view, R.id.linear_my_profile, "field 'linearMyProfile'", LinearLayout.class);
        linearMyProfileView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_linear_contact, "field 'settingLinearContact' and method 'onClick'");
        target.settingLinearContact = Utils.castView(view, R.id.setting_linear_contact, "field 'settingLinearContact'", LinearLayout.class);
        settingLinearContactView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.settingLinearContactTop = Utils.findRequiredView(source, R.id.setting_linear_contact_top, "field 'settingLinearContactTop'");
        target.settingLinearContactBottom = Utils.findRequiredView(source, R.id.setting_linear_contact_bottom, "field 'settingLinearContactBottom'");
        target.linearRootSetting = Utils.findRequiredViewAsType(source, R.id.linear_root_setting, "field 'linearRootSetting'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SettingFragment target = this.target;
        // A null target marks the bindings as already cleared, which makes unbind single-use.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.deviceRecyclerView = null;
        target.btnDeleteBpm = null;
        target.linearMyProfile = null;
        target.settingLinearContact = null;
        target.settingLinearContactTop = null;
        target.settingLinearContactBottom = null;
        target.linearRootSetting = null;

        btnDeleteBpmView.setOnClickListener(null);
        btnDeleteBpmView = null;
        linearMyProfileView.setOnClickListener(null);
        linearMyProfileView = null;
        settingLinearContactView.setOnClickListener(null);
        settingLinearContactView = null;
    }
}
