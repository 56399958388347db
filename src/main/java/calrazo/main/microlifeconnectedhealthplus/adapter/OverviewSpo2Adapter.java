/*
 * Feeds a RecyclerView with SpO2 records, one row per record. Each row shows the date and time,
 * average SpO2, PI and pulse, plus an optional photo, recording length and note. Rows are inflated
 * from one layout, and their views are reached through the ButterKnife-bound holder. Binding also
 * applies a warning style when the SpO2 value falls to the threshold stored in shared preferences.
 * Tapping a row stores the record's kind and id in the same preferences before opening the note
 * screen. The adapter keeps the list it is given rather than a copy, so changes to that list need
 * the usual RecyclerView notifications.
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

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

import calrazo.main.microlifeconnectedhealthplus.R;
import calrazo.main.microlifeconnectedhealthplus.Util.AppUtil;

import calrazo.main.microlifeconnectedhealthplus.activity.NoteActivity;
import calrazo.main.microlifeconnectedhealthplus.model.Profile;
import calrazo.main.microlifeconnectedhealthplus.model.SPO2;

public class OverviewSpo2Adapter extends RecyclerView.Adapter<OverviewSpo2Adapter.MyViewHolder> {
    private static final String TAG = OverviewSpo2Adapter.class.getSimpleName();
    private Handler mHandler;
    private Context mContext;
    /**
     * Shared with the caller; the item count and every bind read it directly.
     */
    private List<SPO2> spo2List;
    /**
     * Used only to turn the stored date part into its display form.
     */
    private Profile profile;


    public OverviewSpo2Adapter(Context mContext, Handler mHandler, List<SPO2> spo2List, Profile profile) {
        this.mContext = mContext;
        this.mHandler = mHandler;
        this.spo2List = spo2List;
        this.profile = profile;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is still
        // passed so that layout params come from it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_overview_spo2, parent, false);
        return new MyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        Log.d(TAG, "Date:" + spo2List.get(position).getDate());
        // The stored date is expected as a date part and an optional time part, separated by a
        // space.
        if (spo2List.get(position).getDate() != null) {
            String[] date_time = spo2List.get(position).getDate().split(" ");
            holder.txtDate.setText(profile.changeDateDisplay(date_time[0]));
            // A time part such as 08:30:15 is split on colons and its first two pieces are kept,
            // showing 08:30. The time part must contain a colon, since index 1 is read. Without a
            // time part the time view is hidden.
            if (date_time.length == 2) {
                String[] time = date_time[1].split(":");
                holder.txtTime.setVisibility(View.VISIBLE);
                holder.txtTime.setText(String.format("%s:%s", time[0], time[1]));
            } else {
                holder.txtTime.setVisibility(View.GONE);
            }

        } else {
            holder.txtDate.setText("");
            holder.txtTime.setText("");
        }

        // An empty path counts as no photo. The image view is then hidden, so a recycled row does
        // not keep another record's picture.
        if (spo2List.get(position).getPhoto_path() != null && !spo2List.get(position).getPhoto_path().equals("")) {
            holder.noteImage.setVisibility(View.VISIBLE);
            // Paths starting with http are loaded as URLs and anything else as a local file. Both
            // are cropped to the same square row size.
            if (spo2List.get(position).getPhoto_path().startsWith("http")) {
                Picasso.with(mContext).load(spo2List.get(position).getPhoto_path())
                        .centerCrop()
                        .resizeDimen(R.dimen.history_list_img_row, R.dimen.history_list_img_row)
                        .into(holder.noteImage);
            } else {
                Picasso.with(mContext).load(new File(spo2List.get(position).getPhoto_path())).centerCrop().
                        resizeDimen(R.dimen.history_list_img_row, R.dimen.history_list_img_row).into(holder.noteImage);
            }
        } else {
            holder.noteImage.setVisibility(View.GONE);
        }
        // The recording row appears only when a recording path is present, and it shows the stored
        // recording time rather than the path.
        if (spo2List.get(position).getRecording_path() != null && !spo2List.get(position).getRecording_path().equals("")) {
            holder.recordingLinear.setVisibility(View.VISIBLE);
            holder.recordingTxt.setText(spo2List.get(position).getRecord_time());
        } else {
            holder.recordingLinear.setVisibility(View.GONE);
        }
        if (spo2List.get(position).getNote() != null && !spo2List.get(position).getNote().equals("")) {
            holder.noteText.setText(spo2List.get(position).getNote());
        } else {
            // An empty or missing note falls back to the placeholder string.
            holder.noteText.setText(mContext.getString(R.string.history_note));
        }
        // A new listener is set on every bind, replacing the one left by the row's previous
        // record.
        holder.itemLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both values are committed before the activity starts, so they are already saved
                // when NoteActivity opens.
                AppUtil.getSharePrefEditor(mContext, "CalrazoHealth").putString("noteType", "oxygen").commit();
                AppUtil.getSharePrefEditor(mContext, "CalrazoHealth").putLong("noteID", spo2List.get(position).getId()).commit();
                mContext.startActivity(new Intent(mContext, NoteActivity.class));
            }
        });

        // SpO2 and pulse use numberFormat1, while PI uses numberFormat2.
        holder.txtSpo2.setText(AppUtil.numberFormat1(spo2List.get(position).getAvgSpo()));
        holder.txtPi.setText(AppUtil.numberFormat2(spo2List.get(position).getAvgPi()));
        holder.txtPul.setText(AppUtil.numberFormat1(spo2List.get(position).getAvgPlus()));


        // The default colours and icon are applied before the threshold check, so a recycled row
        // starts from the normal style.
        holder.txtSpo2.setTextColor(mContext.getColor(R.color.text_color2));
        holder.txtPi.setTextColor(mContext.getColor(R.color.text_color2));
        holder.txtPul.setTextColor(mContext.getColor(R.color.text_color2));
        holder.viewType.setBackgroundColor(mContext.getColor(R.color.blue_chart));
        holder.imageBackground.setImageDrawable(mContext.getDrawable(R.drawable.reminder_icon_a_spo2));


        // Highlight readings at or below the user's SpO2 threshold when the warning is enabled
        Boolean showMeasuringSpo2 = AppUtil.getSharedPref(mContext, "CalrazoHealth").getBoolean("showMeasuringSPO", true);
        // Both preferences have defaults when unset: the warning is on and the threshold is 94.
        int userMeasuringSpo2 = AppUtil.getSharedPref(mContext, "CalrazoHealth").getInt("userMeasuringSPO", 94);
        // Below threshold plus one means at or below the threshold for whole values. With the
        // default of 94, a reading of 94 is marked low and 95 is not. When the warning is off, no
        // reading is low.
        Boolean isLow = (showMeasuringSpo2 && spo2List.get(position).getAvgSpo() < (userMeasuringSpo2 + 1));

        // A low reading turns the SpO2 text and the colour bar red and swaps in the red icon. PI
        // and pulse keep the normal colour.
        if (isLow) {
            if (isLow) {
                holder.txtSpo2.setTextColor(mContext.getColor(R.color.red_chart));
            }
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
        // One row per list entry.
        return spo2List.size();
    }

    /**
     * Holder whose view fields are filled by ButterKnife.bind in the constructor. The fields stay
     * package-visible because the binder assigns them directly.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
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

        @BindView(R.id.txt_pi)
        TextView txtPi;

        @BindView(R.id.txt_pul)
        TextView txtPul;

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

        MyViewHolder(View itemView) {
            super(itemView);
            // Must run before any bind, since onBindViewHolder dereferences every field.
            ButterKnife.bind(this, itemView);

        }
    }
}
