/*
 * Shows a list of weight measurements as expandable RecyclerView rows, one row per Weight in the
 * list given to the constructor. onBindViewHolder fills a row from the record and the Profile:
 * date and time, an optional photo, recording and note, and values either as stored or converted
 * to pounds. Where a reading reaches an active profile target, it is highlighted in red. Each
 * row's expanded state lives in the adapter's isOpen array rather than in the holder, so it
 * survives view recycling, and the arrow's click listener flips that flag and updates the row at
 * once. Tapping a row opens NoteActivity and stores the record's type and id in shared preferences
 * for it.
 */
package calrazo.main.microlifeconnectedhealthplus.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

import calrazo.main.microlifeconnectedhealthplus.R;
import calrazo.main.microlifeconnectedhealthplus.Util.AppUtil;

import calrazo.main.microlifeconnectedhealthplus.Util.UnitUtil;
import calrazo.main.microlifeconnectedhealthplus.activity.NoteActivity;
import calrazo.main.microlifeconnectedhealthplus.model.Profile;
import calrazo.main.microlifeconnectedhealthplus.model.Weight;

public class OverviewWeightAdapter extends RecyclerView.Adapter<OverviewWeightAdapter.MyViewHolder> {

    private Context mContext;
    private Handler mHandler;
    private static final String TAG = OverviewWeightAdapter.class.getSimpleName();
    private List<Weight> weights;
    private Profile profile;
    /**
     * When true, the expand arrow is hidden, the BMI row is removed, and BMI never takes part in
     * highlighting.
     */
    protected Boolean isTW = false;
    /**
     * Holds one expanded flag per adapter position, sized once from the list passed to the
     * constructor and read on every bind.
     */
    private boolean[] isOpen;

    public OverviewWeightAdapter(Context mContext, Handler mHandler, List<Weight> weightList, final Profile profile, Boolean isTW) {
        this.mContext = mContext;
        this.mHandler = mHandler;
        this.weights = weightList;
        this.profile = profile;
        this.isTW = isTW;
        isOpen = new boolean[weightList.size()];
        for (int i = 0; i < weightList.size(); i++) {
            isOpen[i] = false;
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_overview_weight, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Holders are reused for other positions, so the expanded panel and its arrow icon are
        // reset from isOpen on each bind instead of keeping the previous row's state.
        holder.weightMoreLinear.setVisibility(isOpen[position] ? View.VISIBLE : View.GONE);
        holder.weightMoreImg.setImageDrawable(mContext.getDrawable(isOpen[position] ? R.drawable.history_icon_a_more_up : R.drawable.history_icon_a_more_down));

        if(isTW) {
            // INVISIBLE rather than GONE keeps the arrow's space, so the row layout does not
            // shift.
            holder.weightMoreImg.setVisibility(View.INVISIBLE);
        }

        // The lambda captures the position it was bound with. It changes only this row's views
        // directly, with no notify call, and the flag keeps the state for later binds.
        holder.weightMoreImg.setOnClickListener(view -> {

            if (isOpen[position]) {
                isOpen[position] = false;
            } else {
                isOpen[position] = true;
            }
            holder.weightMoreImg.setImageDrawable(mContext.getDrawable(isOpen[position] ? R.drawable.history_icon_a_more_up : R.drawable.history_icon_a_more_down));
            holder.weightMoreLinear.setVisibility(isOpen[position] ? View.VISIBLE : View.GONE);
        });


        Log.d(TAG, "weight date:" + weights.get(position).getDate());
        // The date string is split on a space. The first part is the date, reformatted by the
        // profile, and the time is shown only when exactly one more part follows.
        String[] dataTime = weights.get(position).getDate().split(" ");
        holder.txtDate.setText(profile.changeDateDisplay(dataTime[0]));
        if (dataTime.length == 2) {
            holder.txtTime.setVisibility(View.VISIBLE);
            // Only hours and minutes are kept, so a second part of 08:30:15 is shown as 08:30.
            String[] time = dataTime[1].split(":");
            holder.txtTime.setText(String.format("%s:%s", time[0], time[1]));
        } else {
            holder.txtTime.setVisibility(View.GONE);
        }

        // A null or empty photo path hides the image. A path starting with http, which also covers
        // https, is loaded as a URL, and anything else as a local file. Both are center-cropped to
        // a square of the history_list_img_row dimension.
        if (weights.get(position).getPhoto_path() != null && !weights.get(position).getPhoto_path().equals("")) {
            holder.historyNoteImage.setVisibility(View.VISIBLE);
            if (weights.get(position).getPhoto_path().startsWith("http")) {
                Picasso.with(mContext).load(weights.get(position).getPhoto_path()).centerCrop().resizeDimen(R.dimen.history_list_img_row, R.dimen.history_list_img_row).into(holder.historyNoteImage);
            } else {
                Picasso.with(mContext).load(new File(weights.get(position).getPhoto_path())).centerCrop().resizeDimen(R.dimen.history_list_img_row, R.dimen.history_list_img_row).into(holder.historyNoteImage);
            }
        } else {
            holder.historyNoteImage.setVisibility(View.GONE);
        }

        // The recording row appears only when a recording path is set, and then it shows the
        // stored recording time.
        if (weights.get(position).getRecording_path() != null && !weights.get(position).getRecording_path().equals("")) {
            holder.historyRecordingLinear.setVisibility(View.VISIBLE);
            holder.historyRecordingTxt.setText(weights.get(position).getRecord_time());
        } else {
            holder.historyRecordingLinear.setVisibility(View.GONE);
        }

        if (weights.get(position).getNote() != null && !weights.get(position).getNote().equals("")) {
            holder.historyNoteText.setText(weights.get(position).getNote());
        } else {
            // A null or empty note falls back to the placeholder string.
            holder.historyNoteText.setText(mContext.getString(R.string.history_note));
        }

        // The chosen record reaches NoteActivity through the "CalrazoHealth" shared prefs as
        // noteType and noteID, not through intent extras. commit writes synchronously.
        holder.itemLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, NoteActivity.class);
                mContext.startActivity(intent);
                AppUtil.getSharePrefEditor(mContext, "CalrazoHealth").putString("noteType", "weight").commit();
                AppUtil.getSharePrefEditor(mContext, "CalrazoHealth").putLong("noteID", weights.get(position).getId()).commit();

            }
        });

        // Unit type 0 shows weight and skeleton as stored, with setting_weight_unit. Any other
        // value converts both through UnitUtil.kgTolb and uses setting_weight_unit1.
        if (profile.getUnit_type() == 0) {
            holder.txtWeight.setText(AppUtil.numberFormat2(weights.get(position).getWeight()));
            holder.txtWeightUnit.setText(mContext.getString(R.string.setting_weight_unit));

            holder.txtSkeleton.setText(AppUtil.numberFormat2(weights.get(position).getSkeleton()));
            holder.txtSkeletonUnit.setText(mContext.getString(R.string.setting_weight_unit));
        } else {
            holder.txtWeight.setText(AppUtil.numberFormat2(UnitUtil.kgTolb(weights.get(position).getWeight())));
            holder.txtWeightUnit.setText(mContext.getString(R.string.setting_weight_unit1));

            holder.txtSkeleton.setText(AppUtil.numberFormat2(UnitUtil.kgTolb(weights.get(position).getSkeleton())));
            holder.txtSkeletonUnit.setText(mContext.getString(R.string.setting_weight_unit1));
        }

        // With isTW the BMI row is hidden and its text is left unset; without it the BMI text is
        // filled.
        if(isTW){
            holder.bmiLinear.setVisibility(View.GONE);
        }else{
            holder.txtBmi.setText(AppUtil.numberFormat2(weights.get(position).getBmi()));
        }

        holder.txtBodyFat.setText(AppUtil.numberFormat2(weights.get(position).getBody_fat()));
        holder.txtWater.setText(AppUtil.numberFormat2(weights.get(position).getWater()));
        holder.txtMuscle.setText(AppUtil.numberFormat2(weights.get(position).getMuscle()));
        holder.txtBmr.setText(AppUtil.numberFormat2(weights.get(position).getBmr()));
        holder.txtOrganFat.setText(AppUtil.numberFormat2(weights.get(position).getOrgan_fat()));

        // A value is highlighted when it reaches or exceeds its profile target and that target's
        // activity flag is 1. For example, a weight of 80 against a target of 75 turns red when
        // the flag is 1 and stays in the default color with any other flag value. Targets are
        // compared with the stored values, before any pound conversion.
        Boolean bmiHighLight = weights.get(position).getBmi() >= profile.getTarget_bmi() && profile.getTarget_bmi_activity() == 1 && isTW==false;
        Boolean weightHighLight = (weights.get(position).getWeight() >= profile.getTarget_weight() && profile.getTarget_weight_activity() == 1);
        Boolean fatHighLight = (weights.get(position).getBody_fat() >= profile.getTarget_fat() && profile.getTarget_fat_activity() == 1);

        // Both branches set a color, because a recycled holder may still carry red from an earlier
        // row.
        if (bmiHighLight) {
            holder.txtBmi.setTextColor(mContext.getColor(R.color.red_chart));
        } else {
            holder.txtBmi.setTextColor(mContext.getColor(R.color.text_color2));
        }

        if (weightHighLight) {
            holder.txtWeight.setTextColor(mContext.getColor(R.color.red_chart));
        } else {
            holder.txtWeight.setTextColor(mContext.getColor(R.color.text_color2));
        }

        if (fatHighLight) {
            holder.txtBodyFat.setTextColor(mContext.getColor(R.color.red_chart));
        } else {
            holder.txtBodyFat.setTextColor(mContext.getColor(R.color.text_color2));
        }

        // Any single highlight marks the whole row: the icon switches to its red variant and the
        // side strip to the chart red.
        if (bmiHighLight || weightHighLight || fatHighLight) {
            holder.imageIconBackground.setBackgroundResource(R.drawable.history_icon_a_list_ws_r);
            holder.viewType.setBackgroundColor(mContext.getColor(R.color.red_chart));
        }else{
            holder.imageIconBackground.setBackgroundResource(R.drawable.history_icon_a_list_ws);
            holder.viewType.setBackgroundColor(mContext.getColor(R.color.colorPrimary));
        }
    }

    @Override
    public int getItemCount() {
        return weights.size();
    }

    /**
     * Row holder whose annotated fields are assigned by the generated _ViewBinding class.
     * itemDelete and itemLinear are public, so code outside the package can reach them.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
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
        @BindView(R.id.bmi_linear)
        LinearLayout bmiLinear;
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
        @BindView(R.id.item_delete)
        public TextView itemDelete;
        @BindView(R.id.item_linear)
        public LinearLayout itemLinear;

        MyViewHolder(View itemView) {
            super(itemView);
            // This must run before any field is read. It creates the matching _ViewBinding, which
            // fills every annotated field or throws if one is missing.
            ButterKnife.bind(this, itemView);
        }
    }
}
