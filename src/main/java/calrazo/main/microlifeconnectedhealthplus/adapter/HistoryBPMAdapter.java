/*
 * Fills a RecyclerView with one row per blood-pressure reading from the list given to the
 * constructor. onCreateViewHolder inflates the row layout and MyViewHolder binds its views.
 * onBindViewHolder then reads the reading at that position and the shared Profile to set the date
 * and time, cuff icon, photo thumbnail, recording time and note. It also shows the pressure values
 * in the chosen unit and sets the colours that flag readings at or above the profile's targets.
 * Because holders are reused, each bind first resets the cuff icon's visibility and the value
 * colours before applying the reading's own.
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

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.File;
import java.util.List;

import calrazo.main.microlifeconnectedhealthplus.R;
import calrazo.main.microlifeconnectedhealthplus.Util.PicassoTrustAll;
import calrazo.main.microlifeconnectedhealthplus.Util.UnitUtil;
import calrazo.main.microlifeconnectedhealthplus.model.BPM;
import calrazo.main.microlifeconnectedhealthplus.model.Profile;

public class HistoryBPMAdapter extends RecyclerView.Adapter<HistoryBPMAdapter.MyViewHolder> {
    private static final String TAG = "HistoryBPMAdapter";
    private Context mContext;
    private Handler mHandler;
    /**
     * Supplies the date display format, the pressure unit flag and the systolic and diastolic
     * targets, all read on each bind.
     */
    private Profile profile;

    /**
     * The list is stored as given, not copied, so getItemCount and each bind read its current
     * contents.
     */
    private List<BPM> bpmList;

    /**
     * Holds the views of one row; ButterKnife.bind in the constructor fills the annotated fields.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_background)
        ImageView imageBackground;//剪影以及心形
        @BindView(R.id.icon_cuffokr)
        ImageView iconCuffokr;//cuff
        @BindView(R.id.view_type)
        View viewType;//颜色

        @BindView(R.id.txt_date)
        TextView txtDate;//日期
        @BindView(R.id.txt_time)
        TextView txtTime;//时间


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


        @BindView(R.id.history_note_image)
        ImageView historyNoteImage;
        @BindView(R.id.history_note_text)
        TextView historyNoteText;
        @BindView(R.id.history_recording_txt)
        TextView historyRecordingTxt;
        @BindView(R.id.history_recording_linear)
        LinearLayout historyRecordingLinear;
        @BindView(R.id.note_rela)
        RelativeLayout noteRela;//有无图片或录音整体布局

        @BindView(R.id.item_delete)
        public TextView itemDelete;
        @BindView(R.id.item_linear)
        public LinearLayout itemLinear;


        MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }


    public HistoryBPMAdapter(Context mContext, Handler mHandler, List<BPM> bpmList, Profile profile) {
        this.mContext = mContext;
        this.mHandler = mHandler;
        this.bpmList = bpmList;
        this.profile = profile;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_history_bpm_list, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        Log.d(TAG, "Date:" + bpmList.get(position).getDate());
        // A null date blanks both texts. Otherwise the value is split at spaces: the first part is
        // formatted by the profile, and the second, when present, is cut to its first two
        // colon-separated fields.
        if (bpmList.get(position).getDate() != null) {
            String[] dateTime = bpmList.get(position).getDate().split(" ");//日期分割
            holder.txtDate.setText(profile.changeDateDisplay(dateTime[0]));//设置日期
            // Only exactly two parts show a time. For a value shaped 'D hh:mm:ss' this shows
            // hh:mm, while a value with no space, or with more than one, hides the time. The time
            // part must contain a colon, or date[1] is out of range.
            if (dateTime.length == 2) {//判断日期分割是否完成 完成进行时间处理
                String[] date = dateTime[1].split(":");
                holder.txtTime.setVisibility(View.VISIBLE);
                holder.txtTime.setText(String.format("%s:%s", date[0], date[1]));//设置时间
            } else {
                holder.txtTime.setVisibility(View.GONE);
            }
        } else {
            holder.txtDate.setText("");
            holder.txtTime.setText("");
        }
        // Visibility is restored first because a reused holder may have hidden the icon for an
        // earlier row.
        holder.iconCuffokr.setVisibility(View.VISIBLE);
        // cuffokr 0 shows the not-ok cuff icon, 1 shows the ok icon, and any other value hides the
        // icon.
        if (bpmList.get(position).getCuffokr() == 0) {//cuff图标处理
            holder.iconCuffokr.setImageDrawable(mContext.getDrawable(R.drawable.cuff_no_ok));
        } else if (bpmList.get(position).getCuffokr() == 1) {
            holder.iconCuffokr.setImageDrawable(mContext.getDrawable(R.drawable.cuff_ok));
        } else {
            holder.iconCuffokr.setVisibility(View.GONE);
        }

        // A null or empty path hides the thumbnail; any other path is loaded into it.
        if (bpmList.get(position).getPhoto_path() == null || bpmList.get(position).getPhoto_path().equals("")) {//图片显示
            holder.historyNoteImage.setVisibility(View.GONE);
        } else {
            holder.historyNoteImage.setVisibility(View.VISIBLE);
            Log.d(TAG, "photo:" + bpmList.get(position).getPhoto_path());
            // A path beginning with http, which also covers https, is loaded as a URL; anything
            // else is treated as a local file path.
            if (bpmList.get(position).getPhoto_path().startsWith("http")) {
                // Using the same dimension for width and height together with centerCrop gives a
                // square thumbnail.
                PicassoTrustAll.getInstance(mContext).load(bpmList.get(position).getPhoto_path()).centerCrop()
                        .resizeDimen(R.dimen.history_list_img_row, R.dimen.history_list_img_row).into(holder.historyNoteImage);
            } else {
                PicassoTrustAll.getInstance(mContext).load(new File(bpmList.get(position).getPhoto_path())).centerCrop()
                        .resizeDimen(R.dimen.history_list_img_row, R.dimen.history_list_img_row).into(holder.historyNoteImage);
            }

        }

        // The recording row shows only when a recording path is set, and it then displays the
        // stored record time, not the path.
        if (bpmList.get(position).getRecording_path() == null || bpmList.get(position).getRecording_path().equals("")) {//录音图标显示
            holder.historyRecordingLinear.setVisibility(View.GONE);
        } else {
            holder.historyRecordingLinear.setVisibility(View.VISIBLE);
            holder.historyRecordingTxt.setText(bpmList.get(position).getRecord_time());
        }

        // A null or empty note shows the placeholder string instead.
        if (bpmList.get(position).getNote() == null || bpmList.get(position).getNote().equals("")) {//文本注释显示
            holder.historyNoteText.setText(mContext.getString(R.string.history_note));
        } else {
            holder.historyNoteText.setText(bpmList.get(position).getNote());
        }

        // sys_unit 0 shows the stored values unchanged with mmHg labels. Any other value converts
        // systolic and diastolic through UnitUtil.mmHgToKpa and uses kPa labels. Pulse is never
        // converted.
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


        // Default colours are set first so that a reused row that was red for an earlier reading
        // does not keep that colour.
        holder.txtSys.setTextColor(mContext.getColor(R.color.text_color2));
        holder.txtDia.setTextColor(mContext.getColor(R.color.text_color2));
        holder.txtPul.setTextColor(mContext.getColor(R.color.text_color2));

        Boolean sysColor = false;
        Boolean diaColor = false;
        // Each target counts only when its activity flag is 1, and the comparison is inclusive on
        // the stored value: with target_sys 135, a systolic reading of 135 is flagged and 134 is
        // not.
        if (profile.getTarget_sys_activity() == 1 && bpmList.get(position).getSys() >= profile.getTarget_sys()) {
            sysColor = true;
        }

        if (profile.getTarget_dia_activity() == 1 && bpmList.get(position).getDia() >= profile.getTarget_dia()) {
            diaColor = true;
        }

        // Either flag turns its own value red and switches the row icon and side bar to red;
        // otherwise the bar goes blue and the plain icon is used.
        if (sysColor || diaColor) {

            if (sysColor) {
                holder.txtSys.setTextColor(mContext.getColor(R.color.red_chart));
            }
            if (diaColor) {
                holder.txtDia.setTextColor(mContext.getColor(R.color.red_chart));
            }

            holder.imageBackground.setImageDrawable(mContext.getDrawable(R.drawable.history_icon_a_list_bpm_r));
            holder.viewType.setBackgroundColor(mContext.getColor(R.color.red_chart));
        } else {
            holder.txtSys.setTextColor(mContext.getColor(R.color.text_color2));
            holder.txtDia.setTextColor(mContext.getColor(R.color.text_color2));

            holder.viewType.setBackgroundColor(mContext.getColor(R.color.blue_chart));
            holder.imageBackground.setImageDrawable(mContext.getDrawable(R.drawable.history_icon_a_list_bpm));
        }

        Log.d(TAG, "Man:" + bpmList.get(position).getMan());
        // The afib and pad flags are checked last, so they override the icon and bar chosen above.
        // afib 1 forces the afib icon with a red bar, and pad 1 applies only when afib is not 1,
        // with a blue bar. The value text colours are left as set above.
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
}
