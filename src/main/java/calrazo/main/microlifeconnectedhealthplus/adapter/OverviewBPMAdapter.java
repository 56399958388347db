/*
 * Fills the rows of a RecyclerView list of blood-pressure readings held as BPM objects.
 * onCreateViewHolder inflates item_overview_bpm and wraps it in MyViewHolder, whose fields
 * ButterKnife fills. onBindViewHolder then writes the reading at a position into those views: date
 * and time, cuff icon, photo, recording, note, pressure values in the profile's unit, and colours.
 * The Profile supplies date formatting, the pressure unit and the optional systolic and diastolic
 * targets that turn a row red, and AFib and PAD flags on the reading then override the icon.
 * Tapping a row hands the record to NoteActivity through shared preferences.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import calrazo.main.microlifeconnectedhealthplus.model.BPM;
import calrazo.main.microlifeconnectedhealthplus.model.Profile;

public class OverviewBPMAdapter extends RecyclerView.Adapter<OverviewBPMAdapter.MyViewHolder> {
    private static final String TAG = OverviewBPMAdapter.class.getSimpleName();
    private Context mContext;
    private Handler mHandler;
    /**
     * The list object passed in is kept and read by position on every bind and every click.
     * getItemCount returns its size.
     */
    private List<BPM> bpmList;
    /**
     * Read on every bind for date display, pressure unit and target thresholds.
     */
    private Profile profile;

    public OverviewBPMAdapter(Context mContext, Handler mHandler, List<BPM> bpmList, Profile profile) {
        this.mContext = mContext;
        this.mHandler = mHandler;
        this.bpmList = bpmList;
        this.profile = profile;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.mContext).inflate(R.layout.item_overview_bpm, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        Log.d(TAG, "Date:" + bpmList.get(position).getDate());
        if (bpmList.get(position).getDate() != null) {
            // The stored date is split at spaces. A date followed by 08:30:15 gives two parts: the
            // first is reformatted by the profile, and the second is cut to hours and minutes,
            // showing 08:30. Any other number of parts hides the time view.
            String[] force_close = bpmList.get(position).getDate().split(" ");
            holder.txtDate.setText(profile.changeDateDisplay(force_close[0]));
            if (force_close.length == 2) {
                holder.txtTime.setVisibility(View.VISIBLE);
                // Seconds are dropped. The time part must contain a colon, since times[1] is read.
                String[] times = force_close[1].split(":");
                holder.txtTime.setText(String.format("%s:%s", times[0], times[1]));
            } else {
                holder.txtTime.setVisibility(View.GONE);
            }
        } else {
            // With no date, both texts are blanked.
            holder.txtDate.setText("");
            holder.txtTime.setText("");
        }
        // Visibility is reset first because a recycled row may have hidden the icon for an earlier
        // reading.
        holder.iconCuffokr.setVisibility(View.VISIBLE);
        // A cuffokr of 0 shows the not-ok cuff drawable and 1 shows the ok one. Any other value
        // hides the icon.
        if (bpmList.get(position).getCuffokr() == 0) {
            holder.iconCuffokr.setImageDrawable(mContext.getDrawable(R.drawable.cuff_no_ok));
        } else if (bpmList.get(position).getCuffokr() == 1) {
            holder.iconCuffokr.setImageDrawable(mContext.getDrawable(R.drawable.cuff_ok));
        } else {
            holder.iconCuffokr.setVisibility(View.GONE);
        }

        // A photo path starting with "http" is loaded as a URL, and any other non-empty path as a
        // local file. Both are centre-cropped to a square of the history_list_img_row dimension.
        if (bpmList.get(position).getPhoto_path() != null && !bpmList.get(position).getPhoto_path().equals("")) {
            holder.noteImage.setVisibility(View.VISIBLE);
            if (bpmList.get(position).getPhoto_path().startsWith("http")) {
                Picasso.with(mContext).load(bpmList.get(position).getPhoto_path())
                        .centerCrop().resizeDimen(R.dimen.history_list_img_row, R.dimen.history_list_img_row).into(holder.noteImage);
            } else {
                Picasso.with(mContext).load(new File(bpmList.get(position).getPhoto_path())).centerCrop().resizeDimen(R.dimen.history_list_img_row, R.dimen.history_list_img_row).into(holder.noteImage);
            }
        } else {
            holder.noteImage.setVisibility(View.GONE);
        }

        // The recording row appears only when a recording path exists. It shows the record time
        // text, not the path.
        if (bpmList.get(position).getRecording_path() != null && !bpmList.get(position).getRecording_path().equals("")) {
            holder.recordingLinear.setVisibility(View.VISIBLE);
            holder.recordingTxt.setText(bpmList.get(position).getRecord_time());
        } else {
            holder.recordingLinear.setVisibility(View.GONE);
        }

        if (bpmList.get(position).getNote() != null && !bpmList.get(position).getNote().equals("")) {
            holder.noteText.setText(bpmList.get(position).getNote());
        } else {
            // A null or empty note falls back to the history_note string.
            holder.noteText.setText(mContext.getString(R.string.history_note));
        }

        // NoteActivity learns which record to open from the "CalrazoHealth" preferences:
        // noteType "bpm" and the id at this position. commit() writes synchronously, so both
        // values are stored before the activity starts.
        holder.itemLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtil.getSharePrefEditor(mContext, "CalrazoHealth").putString("noteType", "bpm").commit();
                // position is the one captured at bind time, so the click stores the id found at
                // that index of the list when the click happens.
                AppUtil.getSharePrefEditor(mContext, "CalrazoHealth").putLong("noteID", bpmList.get(position).getId()).commit();
                mContext.startActivity(new Intent(mContext, NoteActivity.class));
            }
        });

        // A sys_unit of 0 shows systolic and diastolic as stored with mmHg labels. Any other value
        // converts both with UnitUtil.mmHgToKpa and labels them kPa. Pulse is always shown
        // unconverted.
        if (profile.getSys_unit() == 0) {
            holder.txtSysUnit.setText(mContext.getString(R.string.setting_unit_mmHg));
            holder.txtDiaUnit.setText(mContext.getString(R.string.setting_unit_mmHg));
            holder.txtSys.setText(String.valueOf(bpmList.get(position).getSys()));
            holder.txtDia.setText(String.valueOf(bpmList.get(position).getDia()));
        } else {
            holder.txtSysUnit.setText(mContext.getString(R.string.setting_unit_kpa));
            holder.txtDiaUnit.setText(mContext.getString(R.string.setting_unit_kpa));
            holder.txtSys.setText(String.valueOf(UnitUtil.mmHgToKpa(bpmList.get(position).getSys())));
            holder.txtDia.setText(String.valueOf(UnitUtil.mmHgToKpa(bpmList.get(position).getDia())));
        }
        holder.txtPul.setText(String.valueOf(bpmList.get(position).getPul()));
        // Text colours, strip colour and icon are reset to the normal blue look on every bind, so
        // a recycled row does not keep the red from an earlier reading.
        holder.txtSys.setTextColor(mContext.getColor(R.color.text_color2));
        holder.txtDia.setTextColor(mContext.getColor(R.color.text_color2));
        holder.txtPul.setTextColor(mContext.getColor(R.color.text_color2));
        holder.viewType.setBackgroundColor(mContext.getColor(R.color.blue_chart));
        holder.imageBackground.setImageDrawable(mContext.getDrawable(R.drawable.history_icon_a_list_bpm));
        // Each flag stays false unless its target is active, so an inactive target never colours
        // the row.
        Boolean Sys = false, Dia = false;

        if (profile.getTarget_sys_activity() == 1) {
            // The limit is inclusive: with a target of 135, a systolic of 135 is flagged and 134
            // is not.
            if (bpmList.get(position).getSys() >= profile.getTarget_sys()) {
                Sys = true;
            } else {
                Sys = false;
            }
        }

        if (profile.getTarget_dia_activity() == 1) {
            if (bpmList.get(position).getDia() >= profile.getTarget_dia()) {
                Dia = true;
            } else {
                Dia = false;
            }
        }

        // Either flag turns the strip and the icon red, but only the value that reached its target
        // is drawn in red.
        if (Sys || Dia) {
            if (Sys)
                holder.txtSys.setTextColor(mContext.getColor(R.color.red_chart));
            if (Dia)
                holder.txtDia.setTextColor(mContext.getColor(R.color.red_chart));
            holder.imageBackground.setImageDrawable(mContext.getDrawable(R.drawable.history_icon_a_list_bpm_r));
            holder.viewType.setBackgroundColor(mContext.getColor(R.color.red_chart));
        }

        Log.d(TAG, "Man:" + bpmList.get(position).getMan());
        // Checked after the target colouring, so it wins. AFib forces the AFib icon and a red
        // strip. Otherwise PAD sets the PAD icon and a blue strip, even if a target had turned the
        // strip red; the red text colours from the targets stay.
        if (bpmList.get(position).getAfib() == 1) {
            holder.imageBackground.setImageResource(R.drawable.afib_icon_a_afib_0);
            holder.viewType.setBackgroundColor(mContext.getColor(R.color.red_chart));
        } else if (bpmList.get(position).getPad() == 1) {
            holder.viewType.setBackgroundColor(mContext.getColor(R.color.blue_chart));
            holder.imageBackground.setImageResource(R.drawable.afib_icon_a_pad_1);
        }
    }

    @Override
    public int getItemCount() {
        return bpmList.size();
    }

    /**
     * Row views for one reading. ButterKnife.bind fills each annotated field from the row by its
     * id, through the generated OverviewBPMAdapter$MyViewHolder_ViewBinding.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_background)
        ImageView imageBackground;
        @BindView(R.id.icon_cuffokr)
        ImageView iconCuffokr;
        @BindView(R.id.view_type)
        View viewType;
        @BindView(R.id.txt_date)
        TextView txtDate;
        @BindView(R.id.txt_time)
        TextView txtTime;
        @BindView(R.id.txt_sys)
        TextView txtSys;
        @BindView(R.id.txt_sys_unit)
        TextView txtSysUnit;
        @BindView(R.id.txt_dia)
        TextView txtDia;
        @BindView(R.id.txt_dia_unit)
        TextView txtDiaUnit;
        @BindView(R.id.txt_pul)
        TextView txtPul;
        @BindView(R.id.txt_pul_unit)
        TextView txtPulUnit;
        @BindView(R.id.note_image)
        ImageView noteImage;
        @BindView(R.id.note_text)
        TextView noteText;
        @BindView(R.id.recording_txt)
        TextView recordingTxt;
        @BindView(R.id.recording_linear)
        LinearLayout recordingLinear;
        @BindView(R.id.item_linear)
        LinearLayout itemLinear;

        MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
