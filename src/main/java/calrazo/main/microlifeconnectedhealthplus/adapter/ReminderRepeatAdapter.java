/*
 * Shows the seven weekday names as list rows, Sunday first. A row's check button is visible when
 * its entry in a caller-supplied boolean array is true. Every row view has this adapter as its
 * click listener, and each click is passed to the registered listener with the clicked row view,
 * so the caller must work out which row it was. The boolean array is kept by reference, so the
 * caller's later changes show up on the next bind.
 */
package calrazo.main.microlifeconnectedhealthplus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import calrazo.main.microlifeconnectedhealthplus.R;

public class ReminderRepeatAdapter extends RecyclerView.Adapter<ReminderRepeatAdapter.MyViewHolder> implements View.OnClickListener{
	private static final String TAG = "ReminderRepeatAdapter";
	private Context mContext;
	/**
	 * Indexed by row position, with 0 as Sunday. It must be empty or hold at least seven entries,
	 * because onBindViewHolder indexes it by position once it is non-empty.
	 */
	private boolean[] isCheck;
	private OnReminderRepeatClickListener onReminderRepeatClickListener;
	private List<String> stringList = new ArrayList<>();
	
	public interface OnReminderRepeatClickListener {
		public void OnItemClick(View view);
	}
	
	public void setOnReminderRepeatClickListener(OnReminderRepeatClickListener onReminderRepeatClickListener) {
		this.onReminderRepeatClickListener = onReminderRepeatClickListener;
	}
	
	public ReminderRepeatAdapter(Context context, boolean[] isCheck) {
		mContext = context;
		this.isCheck = isCheck;
		String[] weekDay = {
				mContext.getString(R.string.sunday),
				mContext.getString(R.string.monday),
				mContext.getString(R.string.tuesday),
				mContext.getString(R.string.wednesday),
				mContext.getString(R.string.thursday),
				mContext.getString(R.string.friday),
				mContext.getString(R.string.saturday),
        };
		// Fills the list in Sunday-to-Saturday order, so position 0 is Sunday and position 6 is
		// Saturday. getItemCount follows this list, so there are always seven rows.
		for (int i = 0; i < weekDay.length; i++) {
			stringList.add(i, weekDay[i]);
		}
	}
	
	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.item_reminder_repeat, parent, false);
		MyViewHolder myViewHolder = new MyViewHolder(view);
		// The listener is set on the whole row view, not on the check button, so clicking anywhere
		// on the row reports that row view.
		view.setOnClickListener(this);
		return myViewHolder;
	}
	
	@Override
	public void onBindViewHolder(ReminderRepeatAdapter.MyViewHolder holder, int position) {
		holder.weekText.setText(stringList.get(position));
		// With an empty array this branch is skipped, and a recycled holder keeps whatever check
		// visibility it had last.
		if(isCheck.length > 0){
			if(isCheck[position]){
				holder.checkBtn.setVisibility(View.VISIBLE);
			}else {
				holder.checkBtn.setVisibility(View.GONE);
			}
		}
	}
	
	@Override
	public int getItemCount() {
		return stringList.size();
	}
	
	@Override
	public void onClick(View v) {
		if(onReminderRepeatClickListener != null){
			onReminderRepeatClickListener.OnItemClick(v);
		}
	}
	
	static class MyViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.week_text)
		TextView weekText;
		@BindView(R.id.check_btn)
		ImageButton checkBtn;
		
		MyViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}
}
