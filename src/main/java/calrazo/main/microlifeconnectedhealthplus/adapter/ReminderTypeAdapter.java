/*
 * Lists reminder types, one row per entry of a string array, with a checked or unchecked image
 * chosen from a parallel list of booleans. The row at the last position also shows a text line
 * read from shared preferences under "defaultType", falling back to the take-readings string. Row
 * clicks pass through this adapter to the registered listener, which receives the clicked row
 * view. Both collections are kept by reference and read at bind time.
 */
package calrazo.main.microlifeconnectedhealthplus.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import calrazo.main.microlifeconnectedhealthplus.R;
import calrazo.main.microlifeconnectedhealthplus.Util.AppUtil;

public class ReminderTypeAdapter extends RecyclerView.Adapter<ReminderTypeAdapter.MyViewHolder> implements View.OnClickListener{
	private Context mContext;
	/**
	 * Parallel to types, so it must hold at least types.length entries, because onBindViewHolder
	 * reads it at every position.
	 */
	private List<Boolean> booleanList;
	private String[] types;
	private OnReminderTypeClickListener onReminderTypeClickListener;
	private String defaultType;
	
	public void setOnReminderTypeClickListener(OnReminderTypeClickListener onReminderTypeClickListener) {
		this.onReminderTypeClickListener = onReminderTypeClickListener;
	}
	
	public interface OnReminderTypeClickListener {
		void OnItemClick(View view);
	}
	
	public ReminderTypeAdapter(Context mContext, List<Boolean> booleanList, String[] types) {
		this.mContext = mContext;
		this.booleanList = booleanList;
		this.types = types;
	}
	
	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.item_reminder_type, parent, false);
		view.setOnClickListener(this);
		return new MyViewHolder(view);
	}
	
	@Override
	public void onBindViewHolder(ReminderTypeAdapter.MyViewHolder holder, int position) {
		holder.typeText.setText(AppUtil.showType(mContext, types[position]));
		if(booleanList.get(position)){
			holder.typeCheck.setImageDrawable(mContext.getDrawable(R.drawable.all_select_a_1));
		}else{
			holder.typeCheck.setImageDrawable(mContext.getDrawable(R.drawable.all_select_a_0));
		}
		// Only the last row gets the extra line. With three types, position 2 shows it and
		// positions 0 and 1 hide it, which also resets recycled holders.
		if(position == types.length - 1){
			holder.custonTxt.setVisibility(View.VISIBLE);
			SharedPreferences sharedPreferences = AppUtil.getSharedPref(mContext, "CalrazoHealth");
			// defaultType is reassigned here from preferences on every bind of the last row, so
			// the shown text always comes from the stored preference.
			defaultType = sharedPreferences.getString("defaultType", mContext.getString(R.string.reminder_take_readings));
			holder.custonTxt.setText(defaultType);
		}else {
			holder.custonTxt.setVisibility(View.GONE);
		}
	}
	
	@Override
	public int getItemCount() {
		return types.length;
	}
	
	@Override
	public void onClick(View v) {
		if(onReminderTypeClickListener != null){
			onReminderTypeClickListener.OnItemClick(v);
		}
	}
	
	/**
	 * Only stores the field and refreshes no row. The next bind of the last row replaces it with
	 * the preference value.
	 */
	public void setDefaultType(String defaultType) {
		this.defaultType = defaultType;
	}
	
	static class MyViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.type_check)
		ImageView typeCheck;
		@BindView(R.id.type_text)
		TextView typeText;
		@BindView(R.id.custon_txt)
		TextView custonTxt;
		
		MyViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}
}
