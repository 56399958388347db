/*
 * Shows a list of weight measurements as expandable rows in a RecyclerView. The constructor takes
 * the list, the profile that supplies the display unit, date format and target thresholds, and an
 * isTW flag that switches to a reduced mode. onCreateViewHolder inflates a row, MyViewHolder binds
 * its views, and onBindViewHolder fills them for one entry. A per-position boolean array, sized
 * from the list at construction, remembers which rows show their extra body-composition section,
 * and the arrow image toggles it. Entries with zero weight are hidden, and values that reach an
 * enabled target are drawn in red.
 */
package calrazo.main.microlifeconnectedhealthplus.adapter;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.File;
import java.util.List;

import calrazo.main.microlifeconnectedhealthplus.R;
import calrazo.main.microlifeconnectedhealthplus.Util.AppUtil;
import calrazo.main.microlifeconnectedhealthplus.Util.PicassoTrustAll;
import calrazo.main.microlifeconnectedhealthplus.Util.UnitUtil;
import calrazo.main.microlifeconnectedhealthplus.model.Profile;
import calrazo.main.microlifeconnectedhealthplus.model.Weight;

public class HistoryWeightAdapter extends RecyclerView.Adapter<HistoryWeightAdapter.MyViewHolder> {
    private static final String TAG = "HistoryWeightAdapter";
    private Handler mHandler;
    private Context mContext;
    private List<Weight> weightLists;
    private Profile profile;
    /**
     * Read once from the profile in the constructor, so a later change to the profile's unit is
     * not seen by this adapter.
     */
    private int unit_type;
    /**
     * Expanded state indexed by adapter position. Its length is fixed by the list size at
     * construction.
     */
    private boolean[] isOpen;
    protected Boolean isTW = false;
    private float warning_weight;

    public HistoryWeightAdapter(Context mContext, Handler handler, List<Weight> weightLists, Profile profile, Boolean isTW) {
        this.mContext = mContext;
        this.mHandler = handler;
        this.weightLists = weightLists;
        this.profile = profile;
        unit_type = profile.getUnit_type();
        this.isTW = isTW;
        isOpen = new boolean[weightLists.size()];
        for(int i=0;i<weightLists.size();i++){
            // Rows start expanded in normal mode and collapsed when isTW is true. In that mode the
            // arrow is also hidden, so the rows stay collapsed.
            isOpen[i] = (!isTW);
        }
    }

    @NonNull
    @Override
    public HistoryWeightAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_history_weight_list, parent, false);

        return new HistoryWeightAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final HistoryWeightAdapter.MyViewHolder holder, final int position) {
        // Visibility and icon are set on every bind because holders are recycled and would
        // otherwise keep the state of the row they showed before.
        holder.weightMoreLinear.setVisibility(isOpen[position] ? View.VISIBLE : View.GONE);
        holder.weightMoreImg.setImageDrawable(isOpen[position] ? mContext.getDrawable(R.drawable.history_icon_a_more_up) : mContext.getDrawable(R.drawable.history_icon_a_more_down));

        if(isTW){
            // INVISIBLE rather than GONE keeps the arrow's space in the layout.
            holder.weightMoreImg.setVisibility(View.INVISIBLE);
        }

        // The toggle updates the clicked holder directly instead of asking the adapter to rebind,
        // and it uses the position captured at bind time.
        holder.weightMoreImg.setOnClickListener(v -> {
            if (isOpen[position]) {
                isOpen[position] = false;
            } else {
                isOpen[position] = true;
            }
            holder.weightMoreImg.setImageDrawable(isOpen[position] ? mContext.getDrawable(R.drawable.history_icon_a_more_up) : mContext.getDrawable(R.drawable.history_icon_a_more_down));
            holder.weightMoreLinear.setVisibility(isOpen[position] ? View.VISIBLE : View.GONE);

        });
        // A zero weight hides the whole row root, although the entry still counts in getItemCount.
        if(weightLists.get(position).getWeight() == 0) {
            holder.linearRootView.setVisibility(View.GONE);
        }else {
            holder.linearRootView.setVisibility(View.VISIBLE);
            Log.d(TAG, "weight date:" + weightLists.get(position).getDate());
            // The stored date is split on a space into a date part and an optional time part. The
            // date part is formatted through the profile, and for a time such as 08:05:30 only
            // 08:05 is shown. Without a space the time view is hidden.
            String dt[] = weightLists.get(position).getDate().split(" ");
            holder.txtDate.setText(profile.changeDateDisplay(dt[0]));
            if(dt.length ==2) {
                String tim[] = dt[1].split(":");
                holder.txtTime.setText(String.format("%s:%s", tim[0], tim[1]));
                holder.txtTime.setVisibility(View.VISIBLE);
            } else{
                holder.txtTime.setVisibility(View.GONE);
            }
            if (weightLists.get(position).getPhoto_path() != null && !weightLists.get(position).getPhoto_path().equals("")) {
                holder.historyNoteImage.setVisibility(View.VISIBLE);
                // Paths starting with http are loaded as remote URLs and anything else as a local
                // file. Both are centre-cropped to the square row-image size.
                if(weightLists.get(position).getPhoto_path().startsWith("http")){
                    PicassoTrustAll.getInstance(mContext).load(weightLists.get(position).getPhoto_path()).centerCrop().resizeDimen(R.dimen.history_list_img_row, R.dimen.history_list_img_row).into(holder.historyNoteImage);
                }else{
                    PicassoTrustAll.getInstance(mContext).load(new File(weightLists.get(position).getPhoto_path())).centerCrop().resizeDimen(R.dimen.history_list_img_row, R.dimen.history_list_img_row).into(holder.historyNoteImage);
                }
            } else {
                holder.historyNoteImage.setVisibility(View.GONE);
            }
            if (weightLists.get(position).getRecording_path() != null && !weightLists.get(position).getRecording_path().equals("")) {
                holder.historyRecordingLinear.setVisibility(View.VISIBLE);
                // Shows the stored recording time text, not the path.
                holder.historyRecordingTxt.setText(weightLists.get(position).getRecord_time());
            } else {
                holder.historyRecordingLinear.setVisibility(View.GONE);
            }
            if (weightLists.get(position).getNote() != null && !weightLists.get(position).getNote().equals("")) {
                holder.historyNoteText.setText(weightLists.get(position).getNote());
            } else {
                // A missing or empty note falls back to a placeholder string.
                holder.historyNoteText.setText(mContext.getString(R.string.history_note));
            }
            // unit_type 0 shows weight and skeleton as stored, with the first unit label. Any
            // other value converts both with kgTolb and uses the second label. Every other
            // measurement is shown as stored either way.
            if(unit_type == 0) {
                // kg
                holder.txtWeight.setText(AppUtil.numberFormat2(weightLists.get(position).getWeight()));
                holder.txtWeightUnit.setText(mContext.getString(R.string.setting_weight_unit));
                holder.txtSkeleton.setText(AppUtil.numberFormat2(weightLists.get(position).getSkeleton()));
                holder.txtSkeletonUnit.setText(mContext.getString(R.string.setting_weight_unit));
            }else {
                // lb
                holder.txtWeight.setText(AppUtil.numberFormat2(UnitUtil.kgTolb(weightLists.get(position).getWeight())));
                holder.txtWeightUnit.setText(mContext.getString(R.string.setting_weight_unit1));
                holder.txtSkeleton.setText(AppUtil.numberFormat2(UnitUtil.kgTolb(weightLists.get(position).getSkeleton())));
                holder.txtSkeletonUnit.setText(mContext.getString(R.string.setting_weight_unit1));
            }
            if(isTW){
                holder.bmiLinear.setVisibility(View.GONE);
            }else {
                holder.txtBmi.setText(AppUtil.numberFormat2(weightLists.get(position).getBmi()));
            }
            holder.txtBodyFat.setText(AppUtil.numberFormat2(weightLists.get(position).getBody_fat()));
            holder.txtWater.setText(AppUtil.numberFormat2(weightLists.get(position).getWater()));
            holder.txtMuscle.setText(AppUtil.numberFormat2(weightLists.get(position).getMuscle()));
            holder.txtBmr.setText(AppUtil.numberFormat2(weightLists.get(position).getBmr()));
            holder.txtOrganFat.setText(AppUtil.numberFormat2(weightLists.get(position).getOrgan_fat()));

            // Each warning needs the value to reach or pass its profile target and that target's
            // activity flag to equal 1, and the BMI warning is never raised when isTW is true. For
            // example, a weight of 80 against a target of 75 with the flag at 1 turns red, while
            // the same weight with the flag at 0 keeps the normal colour.
            Boolean isWarningBmi = weightLists.get(position).getBmi() >= profile.getTarget_bmi() && profile.getTarget_bmi_activity() == 1 && !isTW;
            Boolean isWarningWeight = weightLists.get(position).getWeight() >= profile.getTarget_weight() && profile.getTarget_weight_activity() == 1;
            Boolean isWarningFat = weightLists.get(position).getBody_fat() >= profile.getTarget_fat() && profile.getTarget_fat_activity() == 1;

            // Both colour branches are set on every bind so that a recycled holder does not keep
            // red text from another entry.
            if(isWarningBmi){
                holder.txtBmi.setTextColor( mContext.getColor(R.color.red_chart));
            }else{
                holder.txtBmi.setTextColor(mContext.getColor(R.color.text_color2));
            }
            if(isWarningWeight){
                holder.txtWeight.setTextColor( mContext.getColor(R.color.red_chart));
            }else{
                holder.txtWeight.setTextColor( mContext.getColor(R.color.text_color2));
            }
            if(isWarningFat){
                holder.txtBodyFat.setTextColor( mContext.getColor(R.color.red_chart));
            }else{
                holder.txtBodyFat.setTextColor( mContext.getColor(R.color.text_color2));
            }

            // Any one warning marks the whole row: the icon background and the type bar turn red.
            // Otherwise they return to the default drawable and the primary colour.
            if(isWarningBmi || isWarningWeight || isWarningFat){
                holder.imageIconBackground.setBackgroundResource(R.drawable.history_icon_a_list_ws_r);
                holder.viewType.setBackgroundColor(mContext.getColor(R.color.red_chart));
            }else{
                holder.imageIconBackground.setBackgroundResource(R.drawable.history_icon_a_list_ws);
                holder.viewType.setBackgroundColor(mContext.getColor(R.color.colorPrimary));
            }
        }
    }

    @Override
    public int getItemCount() {
        // Counts every entry, including zero-weight ones, which onBindViewHolder hides instead of
        // removing.
        return weightLists.size();
    }

    /**
     * Field names and ids must match those assigned in the companion ViewBinding class, which
     * ButterKnife.bind uses to fill them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_icon_background)
        ImageView imageIconBackground;
        @BindView(R.id.view_type)
        View viewType;
        @BindView(R.id.txt_date)
        TextView txtDate;
        @BindView(R.id.txt_time)
        TextView txtTime;
        @BindView(R.id.weight_more_img)
        ImageView weightMoreImg;
        @BindView(R.id.bmi_linear)
        LinearLayout bmiLinear;
        @BindView(R.id.txt_weight)
        TextView txtWeight;
        @BindView(R.id.txt_weight_unit)
        TextView txtWeightUnit;
        @BindView(R.id.txt_bmi)
        TextView txtBmi;
        @BindView(R.id.txt_body_fat)
        TextView txtBodyFat;
        @BindView(R.id.txt_water)
        TextView txtWater;
        @BindView(R.id.txt_skeleton)
        TextView txtSkeleton;
        @BindView(R.id.txt_skeleton_unit)
        TextView txtSkeletonUnit;
        @BindView(R.id.txt_muscle)
        TextView txtMuscle;
        @BindView(R.id.txt_bmr)
        TextView txtBmr;
        @BindView(R.id.txt_organ_fat)
        TextView txtOrganFat;
        @BindView(R.id.weight_more_linear)
        LinearLayout weightMoreLinear;
        @BindView(R.id.history_note_image)
        ImageView historyNoteImage;
        @BindView(R.id.history_recording_txt)
        TextView historyRecordingTxt;
        @BindView(R.id.history_recording_linear)
        LinearLayout historyRecordingLinear;
        @BindView(R.id.history_note_text)
        TextView historyNoteText;
        @BindView(R.id.note_rela)
        RelativeLayout noteRela;
        @BindView(R.id.linear_root_view)
        LinearLayout linearRootView;
        /**
         * Public, so code outside this package can reach a row's delete view and item container.
         */
        @BindView(R.id.item_delete)
        public TextView itemDelete;
        @BindView(R.id.item_linear)
        public LinearLayout itemLinear;
        MyViewHolder(@NonNull View itemView) {
            super(itemView);

            // Must run before onBindViewHolder reads any field. It throws if a required id is
            // missing from the inflated layout.
            ButterKnife.bind(this, itemView);
        }
    }
}
