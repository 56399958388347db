/*
 * Fills a RecyclerView with one row per temperature reading from the given list.
 * onCreateViewHolder inflates the row layout and MyViewHolder binds its views. onBindViewHolder
 * sets the date and time, photo thumbnail, recording time and note much as the blood-pressure list
 * does. It then colours the row by a fixed temperature threshold and shows the value in the unit
 * read from the Profile when the adapter was built.
 */
package calrazo.main.microlifeconnectedhealthplus.adapter;

import android.content.Context;
import android.os.Handler;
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

import java.io.File;
import java.util.List;

import calrazo.main.microlifeconnectedhealthplus.R;
import calrazo.main.microlifeconnectedhealthplus.Util.AppUtil;
import calrazo.main.microlifeconnectedhealthplus.Util.PicassoTrustAll;
import calrazo.main.microlifeconnectedhealthplus.Util.UnitUtil;
import calrazo.main.microlifeconnectedhealthplus.model.BT;
import calrazo.main.microlifeconnectedhealthplus.model.Profile;

public class HistoryBTAdapter extends RecyclerView.Adapter<HistoryBTAdapter.MyViewHolder> {
    private static final String TAG = "HistoryBTAdapter";
    private Context mContext;
    private Handler mHandler;
    private Profile profile;
    /**
     * Copied from the profile once, in the constructor. Every bind uses this copy, so the display
     * unit stays as it was when the adapter was built.
     */
    private int unit_type;
    /**
     * Stored as given and read by getItemCount and by each bind.
     */
    private List<BT> btLists;

    public class MyViewHolder extends RecyclerView.ViewHolder {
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
        @BindView(R.id.note_rela)
        RelativeLayout noteRela;

        @BindView(R.id.item_delete)
        public TextView itemDelete;
        @BindView(R.id.item_linear)
        public LinearLayout itemLinear;


        MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    public HistoryBTAdapter(Context mContext, Handler mHandler, List<BT> btLists, Profile profile) {
        this.mContext = mContext;
        this.mHandler = mHandler;
        this.btLists = btLists;
        this.profile = profile;
        this.unit_type = profile.getUnit_type();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_history_bt_list, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Unlike the blood-pressure list there is no null check here, so every reading must have a
        // date. The same split applies: only a 'D hh:mm:ss' shape with exactly one space shows
        // hh:mm; otherwise the time is hidden.
        String[] dateTime = btLists.get(position).getDate().split(" ");
        holder.txtDate.setText(profile.changeDateDisplay(dateTime[0]));
        if (dateTime.length == 2) {
            String[] date = dateTime[1].split(":");
            holder.txtTime.setVisibility(View.VISIBLE);
            holder.txtTime.setText(String.format("%s:%s", date[0], date[1]));
        } else {
            holder.txtTime.setVisibility(View.GONE);
        }

        if (btLists.get(position).getPhoto_path() == null || btLists.get(position).getPhoto_path().equals("")) {
            holder.historyNoteImage.setVisibility(View.GONE);
        } else {
            holder.historyNoteImage.setVisibility(View.VISIBLE);
            // http and https paths load as URLs and anything else loads as a local file, into a
            // square, centre-cropped thumbnail.
            if (btLists.get(position).getPhoto_path().startsWith("http")) {
                PicassoTrustAll.getInstance(mContext).load(btLists.get(position).getPhoto_path()).centerCrop()
                        .resizeDimen(R.dimen.history_list_img_row, R.dimen.history_list_img_row).into(holder.historyNoteImage);
            } else {
                PicassoTrustAll.getInstance(mContext).load(new File(btLists.get(position).getPhoto_path())).centerCrop()
                        .resizeDimen(R.dimen.history_list_img_row, R.dimen.history_list_img_row).into(holder.historyNoteImage);
            }
        }

        // A recording shows its stored record time; a null or empty path hides the recording row.
        if (btLists.get(position).getRecording_path() == null || btLists.get(position).getRecording_path().equals("")) {
            holder.historyRecordingLinear.setVisibility(View.GONE);
        } else {
            holder.historyRecordingLinear.setVisibility(View.VISIBLE);
            holder.historyRecordingTxt.setText(btLists.get(position).getRecord_time());
        }

        // A null or empty note falls back to the placeholder string.
        if (btLists.get(position).getNote() == null || btLists.get(position).getNote().equals("")) {
            holder.historyNoteText.setText(mContext.getString(R.string.history_note));
        } else {
            holder.historyNoteText.setText(btLists.get(position).getNote());
        }

        // The threshold is tested on the stored value before the unit conversion below, so the
        // same threshold holds whichever unit is displayed. A value of 37.45 or 37.5 turns the
        // icon, bar and value red, while 37.4 keeps them blue and default. Both branches set all
        // three, so a reused row needs no separate reset.
        if (btLists.get(position).getBody_temp() >= 37.45) {
            holder.imageBackground.setImageDrawable(mContext.getDrawable(R.drawable.overview_bpm_circle_red));
            holder.viewType.setBackgroundColor(mContext.getColor(R.color.red_chart));
            holder.txtBt.setTextColor(mContext.getColor(R.color.red_chart));
        } else {
            holder.imageBackground.setImageDrawable(mContext.getDrawable(R.drawable.overview_bpm_circle_blue));
            holder.viewType.setBackgroundColor(mContext.getColor(R.color.colorPrimary));
            holder.txtBt.setTextColor(mContext.getColor(R.color.text_color2));
        }

        String temp;
        // unit_type 0 formats the stored value and uses the temp_unit label. Any other value
        // passes it through UnitUtil.tempCToF first and uses temp_unit1. Both results go through
        // AppUtil.numberFormat2 before display.
        if (unit_type == 0) {
            temp = AppUtil.numberFormat2(btLists.get(position).getBody_temp());
            holder.txtBtUnit.setText(mContext.getString(R.string.temp_unit));
        } else {
            temp = AppUtil.numberFormat2(UnitUtil.tempCToF(btLists.get(position).getBody_temp()));
            holder.txtBtUnit.setText(mContext.getString(R.string.temp_unit1));
        }
        holder.txtBt.setText(temp);
    }

    @Override
    public int getItemCount() {
        // The list is counted at each call, so an empty list shows no rows.
        return btLists.size();
    }
}
