/*
 * Assigns ProfileConditionsActivity's RecyclerView and back button. A click on the button calls
 * the activity's no-argument onClick(), which posts the selection and finishes the activity.
 * unbind() clears both fields and detaches that listener.
 */
package calrazo.main.microlifeconnectedhealthplus.activity;

import android.view.View;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import calrazo.main.microlifeconnectedhealthplus.R;

public class ProfileConditionsActivity_ViewBinding implements Unbinder {
    private ProfileConditionsActivity target;

    /**
     * Kept so unbind() can remove the click listener after the activity's own field has been
     * nulled.
     */
    private View viewProfileImgBtnBack;

    public ProfileConditionsActivity_ViewBinding(ProfileConditionsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ProfileConditionsActivity_ViewBinding(final ProfileConditionsActivity target, View source) {
        this.target = target;

        View view;
        target.conditionsRecyclerView = Utils.findRequiredViewAsType(source, R.id.conditions_recycler_view, "field 'conditionsRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.profile_img_btn_back, "field 'profileImgBtnBack' and method 'onClick'");
        target.profileImgBtnBack = Utils.castView(view, R.id.profile_img_btn_back, "field 'profileImgBtnBack'", ImageButton.class);
        this.viewProfileImgBtnBack = view;
        // The debouncing wrapper drops a second quick tap, so one double tap posts the selection
        // and calls finish only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        ProfileConditionsActivity target = this.target;
        // Clearing the target first makes any repeated call fail here instead of nulling fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.conditionsRecyclerView = null;
        target.profileImgBtnBack = null;

        this.viewProfileImgBtnBack.setOnClickListener(null);
        this.viewProfileImgBtnBack = null;
    }
}
