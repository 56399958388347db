/*
 * Fills the rows of a RecyclerView list of body-temperature readings held as BT objects.
 * onCreateViewHolder inflates item_overview_bt into a MyViewHolder that ButterKnife fills.
 * onBindViewHolder writes one reading into it: date and time, note photo, recording, note text, a
 * colour chosen from a fixed fever limit, and the temperature in the unit given to the
 * constructor. Tapping a row records the reading's type and id in shared preferences and opens
 * NoteActivity.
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
import calrazo.main.microlifeconnectedhealthplus.model.BT;
import calrazo.main.microlifeconnectedhealthplus.model.Profile;

public class OverviewBTAdapter extends RecyclerView.Adapter<OverviewBTAdapter.MyViewHolder> {
    private Context mContext;
    private Handler mHandler;
    private List<BT> btList;
    /**
     * A value of 0 shows temperatures as stored with the temp_unit label. Any other value converts
     * them with UnitUtil.tempCToF and uses temp_unit1.
     */
    private int unit_type;
    /**
     * Used here only to format the date part.
     */
    private Profile profile;

    public OverviewBTAdapter(Context mContext, Handler mHandler, List<BT> btList, int unit_type, Profile profile) {
        this.mContext = mContext;
        this.mHandler = mHandler;
        this.btList = btList;
        this.unit_type = unit_type;
        this.profile = profile;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.mContext).inflate(R.layout.item_overview_bt, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        Log.d("onBindViewHolder", "Alex onBindViewHolder Date:" + btList.get(position).getDate());
        // The date is split at spaces. With a date part followed by 14:05:09, the row shows the
        // formatted date and 14:05, while any other number of parts hides the time view. getDate
        // is read without a null check, so every BT must carry a date.
        String[] force_close = btList.get(position).getDate().split(" ");
        holder.txtDate.setText(profile.changeDateDisplay(force_close[0]));
        if (force_close.length == 2) {
            String[] times = force_close[1].split(":");
            holder.txtTime.setText(String.format("%s:%s", times[0], times[1]));
            holder.txtTime.setVisibility(View.VISIBLE);
        } else {
            holder.txtTime.setVisibility(View.GONE);
        }
        // A path starting with "http" loads as a URL, and any other non-empty path as a local
        // file. Both are centre-cropped to the history_list_img_row square.
        if (btList.get(position).getPhoto_path() != null && !btList.get(position).getPhoto_path().equals("")) {
            holder.historyNoteImage.setVisibility(View.VISIBLE);
            if (btList.get(position).getPhoto_path().startsWith("http")) {
                Picasso.with(mContext).load(btList.get(position).getPhoto_path())
                        .centerCrop().resizeDimen(R.dimen.history_list_img_row, R.dimen.history_list_img_row).into(holder.historyNoteImage);
            } else {
                Picasso.with(mContext).load(new File(btList.get(position).getPhoto_path())).centerCrop().resizeDimen(R.dimen.history_list_img_row, R.dimen.history_list_img_row).into(holder.historyNoteImage);
            }
        } else {
            holder.historyNoteImage.setVisibility(View.GONE);
        }

        // Only the record time text is shown; the path just decides whether the row is visible.
        if (btList.get(position).getRecording_path() != null && !btList.get(position).getRecording_path().equals("")) {
            holder.historyRecordingLinear.setVisibility(View.VISIBLE);
            holder.historyRecordingTxt.setText(btList.get(position).getRecord_time());
        } else {
            holder.historyRecordingLinear.setVisibility(View.GONE);
        }

        if (btList.get(position).getNote() != null && !btList.get(position).getNote().equals("")) {
            holder.historyNoteText.setText(btList.get(position).getNote());
        } else {
            holder.historyNoteText.setText(mContext.getString(R.string.history_note));
        }

        // The limit is checked on the stored value before any unit conversion, and it is
        // inclusive. A value of 37.45 turns the circle, strip and text red, while 37.44 leaves
        // them blue with the normal text colour. Both branches set every colour, so a recycled row
        // needs no separate reset.
        if (btList.get(position).getBody_temp() >= 37.45) {
            holder.imageBackground.setImageDrawable(mContext.getDrawable(R.drawable.overview_bpm_circle_red));
            holder.viewType.setBackgroundColor(mContext.getColor(R.color.red_chart));
            holder.txtBt.setTextColor(mContext.getColor(R.color.red_chart));
        } else {
            holder.imageBackground.setImageDrawable(mContext.getDrawable(R.drawable.overview_bpm_circle_blue));
            holder.viewType.setBackgroundColor(mContext.getColor(R.color.colorPrimary));
            holder.txtBt.setTextColor(mContext.getColor(R.color.text_color2));
        }

        // Both branches format through the same AppUtil.numberFormat2 call. Only the displayed
        // value is converted.
        if (unit_type == 0) {
            String txt = AppUtil.numberFormat2(btList.get(position).getBody_temp());
            holder.txtBt.setText(txt);
            holder.txtBtUnit.setText(mContext.getString(R.string.temp_unit));
        } else {
            String txt = AppUtil.numberFormat2(UnitUtil.tempCToF(btList.get(position).getBody_temp()));
            holder.txtBt.setText(txt);
            holder.txtBtUnit.setText(mContext.getString(R.string.temp_unit1));
        }

        holder.itemLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Works the same way as in the blood-pressure list, but with noteType "bt".
                // NoteActivity then sees the type and the id of the reading at the bound position.
                AppUtil.getSharePrefEditor(mContext, "CalrazoHealth").putString("noteType", "bt").commit();
                AppUtil.getSharePrefEditor(mContext, "CalrazoHealth").putLong("noteID", btList.get(position).getId()).commit();
                mContext.startActivity(new Intent(mContext, NoteActivity.class));
            }
        });
    }

    @Override
    public int getItemCount() {
        return btList.size();
    }

    /**
     * Row views for one temperature reading, filled by ButterKnife.bind through the generated
     * OverviewBTAdapter$MyViewHolder_ViewBinding.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_background)
        ImageView imageBackground;
        @BindView(R.id.image_icon_background)
        ImageView imageIconBackground;
        @BindView(R.id.view_type)
        View viewType;
        @BindView(R.id.txt_date)
        TextView txtDate;
        @BindView(R.id.txt_time)
        TextView txtTime;
        @BindView(R.id.txt_bt)
        TextView txtBt;
        @BindView(R.id.txt_bt_unit)
        TextView txtBtUnit;

        @BindView(R.id.history_note_image)
        ImageView historyNoteImage;
        @BindView(R.id.history_recording_txt)
        TextView historyRecordingTxt;
        @BindView(R.id.history_recording_linear)
        LinearLayout historyRecordingLinear;
        @BindView(R.id.history_note_text)
        TextView historyNoteText;
        @BindView(R.id.item_linear)
        LinearLayout itemLinear;

        MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
