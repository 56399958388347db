/*
 * Shows a list of SPO2 history records as RecyclerView rows. Each row shows a date and an optional
 * time, an optional photo thumbnail, a recording marker, a note or placeholder text, and the
 * averaged SpO2, pulse and PI values. A row turns red when its average SpO2 is at or below a
 * threshold stored in shared preferences. Row views are created from one layout and have their
 * fields filled by ButterKnife in the holder. Binding then sets every state explicitly, because
 * holders are reused.
 */
package calrazo.main.microlifeconnectedhealthplus.adapter;

import android.content.Context;
import android.content.SharedPreferences;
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
import calrazo.main.microlifeconnectedhealthplus.model.Profile;
import calrazo.main.microlifeconnectedhealthplus.model.SPO2;

public class HistorySPO2Adapter extends RecyclerView.Adapter<HistorySPO2Adapter.MyViewHolder> {
    private static final String TAG = "HistorySPO2Adapter";
    /**
     * Kept by reference, not copied, so the row count and contents follow whatever list the caller
     * passed in.
     */
    private List<SPO2> spo2List;
    private Context mContext;
    private Handler mHandler;
    /**
     * Used only to format the date part for display.
     */
    private Profile profile;

    public HistorySPO2Adapter(Context context, Handler handler, List<SPO2> spo2List, Profile profile) {
        mContext = context;
        mHandler = handler;
        this.spo2List = spo2List;
        this.profile = profile;
    }

    @NonNull
    @Override
    public HistorySPO2Adapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_history_spo2_list, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HistorySPO2Adapter.MyViewHolder holder, int position) {

        if (spo2List.get(position).getDate() != null) {
            // The date string is split on a single space. For example, "D 12:30:45" gives the date
            // part "D" and the time "12:30", because only the hour and minute fields are kept. A
            // value with no space hides the time view instead.
            String[] dateTime = spo2List.get(position).getDate().split(" ");
            holder.txtDate.setText(profile.changeDateDisplay(dateTime[0]));
            if (dateTime.length == 2) {
                String[] dd = dateTime[1].split(":");
                holder.txtTime.setVisibility(View.VISIBLE);
                holder.txtTime.setText(String.format("%s:%s", dd[0], dd[1]));

            } else {
                holder.txtTime.setVisibility(View.GONE);
            }
        } else {
            holder.txtDate.setText("");
            holder.txtTime.setText("");
        }

        // Both visible and gone are set explicitly because a reused holder may still show the
        // previous record's photo state.
        if (spo2List.get(position).getPhoto_path() != null && !spo2List.get(position).getPhoto_path().equals("")) {

            holder.historyNoteImage.setVisibility(View.VISIBLE);

            Log.d(TAG, "photo:" + spo2List.get(position).getPhoto_path());

            // Any path starting with "http" (which includes https) is loaded as a URL. Anything
            // else is treated as a local file path. Both are centre-cropped to the same square row
            // dimension.
            if (spo2List.get(position).getPhoto_path().startsWith("http")) {
                PicassoTrustAll
                        .getInstance(mContext)
                        .load(spo2List.get(position).getPhoto_path())
                        .centerCrop()
                        .resizeDimen(R.dimen.history_list_img_row, R.dimen.history_list_img_row)
                        .into(holder.historyNoteImage);
            } else {
                PicassoTrustAll
                        .getInstance(mContext)
                        .load(new File(spo2List.get(position).getPhoto_path()))
                        .centerCrop()
                        .resizeDimen(R.dimen.history_list_img_row, R.dimen.history_list_img_row)
                        .into(holder.historyNoteImage);

            }
        } else {
            holder.historyNoteImage.setVisibility(View.GONE);
        }

        // The row shows the recording marker and its time text only when a non-empty recording
        // path exists.
        if (spo2List.get(position).getRecording_path() != null && !spo2List.get(position).getRecording_path().equals("")) {
            holder.historyRecordingLinear.setVisibility(View.VISIBLE);
            holder.historyRecordingTxt.setText(spo2List.get(position).getRecord_time());
        } else {
            holder.historyRecordingLinear.setVisibility(View.GONE);
        }

        if (spo2List.get(position).getNote() != null && !spo2List.get(position).getNote().equals("")) {
            holder.historyNoteText.setText(spo2List.get(position).getNote());
        } else {
            // An empty or null note falls back to the localized placeholder string.
            holder.historyNoteText.setText(mContext.getString(R.string.history_note));
        }


        holder.txtSpo2.setText(AppUtil.numberFormat1(spo2List.get(position).getAvgSpo()));
        holder.txtPul.setText(AppUtil.numberFormat1(spo2List.get(position).getAvgPlus()));
        holder.txtPi.setText(AppUtil.numberFormat2(spo2List.get(position).getAvgPi()));
        holder.txtSpo2.setTextColor(mContext.getColor(R.color.text_color2));
        holder.txtPul.setTextColor(mContext.getColor(R.color.text_color2));
        holder.txtPi.setTextColor(mContext.getColor(R.color.text_color2));
        holder.viewType.setBackgroundColor(mContext.getColor(R.color.blue_chart));
        holder.imageBackground.setImageDrawable(mContext.getDrawable(R.drawable.reminder_icon_a_spo2));


        // The flag defaults to true and the threshold to 94 when no value has been saved, so
        // highlighting is on by default.
        final SharedPreferences sharedPref = AppUtil.getSharedPref(mContext, "CalrazoHealth");
        Boolean showMeasuring = sharedPref.getBoolean("showMeasuringSPO", true);
        int userMeasuring = sharedPref.getInt("userMeasuringSPO", 94);
        Boolean abnormal = false;

        if (showMeasuring) {
            // Comparing with threshold + 1 makes the threshold itself count as abnormal. With the
            // default 94, an average of 94 is flagged and 95 is not. When showMeasuring is false,
            // no row is flagged.
            abnormal = (spo2List.get(position).getAvgSpo() < userMeasuring + 1);
        }

        // Both branches set the SpO2 text colour, side bar colour and icon, so a reused red row
        // returns to blue when its new record is normal.
        if (abnormal) {
            holder.txtSpo2.setTextColor(mContext.getColor(R.color.red_chart));
            holder.imageBackground.setImageDrawable(mContext.getDrawable(R.drawable.reminder_icon_a_spo_red));
            holder.viewType.setBackgroundColor(mContext.getColor(R.color.red_chart));
        } else {
            holder.txtSpo2.setTextColor(mContext.getColor(R.color.text_color2));
            holder.viewType.setBackgroundColor(mContext.getColor(R.color.blue_chart));
            holder.imageBackground.setImageDrawable(mContext.getDrawable(R.drawable.reminder_icon_a_spo2));
        }
    }

    @Override
    public int getItemCount() {
        return spo2List.size();
    }

    /**
     * Holds one row's views. Construction binds every annotated field through the generated
     * binding class, so each id used here must exist in the row layout.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_background)
        ImageView imageBackground;
        @BindView(R.id.view_type)
        View viewType;
        @BindView(R.id.txt_date)
        TextView txtDate;
        @BindView(R.id.txt_time)
        TextView txtTime;
        @BindView(R.id.txt_spo2)
        TextView txtSpo2;
        @BindView(R.id.txt_pul)
        TextView txtPul;
        @BindView(R.id.txt_pi)
        TextView txtPi;
        @BindView(R.id.history_note_image)
        ImageView historyNoteImage;
        @BindView(R.id.history_note_text)
        TextView historyNoteText;
        @BindView(R.id.history_recording_txt)
        TextView historyRecordingTxt;
        @BindView(R.id.history_recording_linear)
        LinearLayout historyRecordingLinear;
        @BindView(R.id.note_rela)
        RelativeLayout noteRela;
        /**
         * Unlike the other fields, these two are public, so code outside this class can reach the
         * delete view and the row container.
         */
        @BindView(R.id.item_delete)
        public TextView itemDelete;
        @BindView(R.id.item_linear)
        public LinearLayout itemLinear;

        MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
