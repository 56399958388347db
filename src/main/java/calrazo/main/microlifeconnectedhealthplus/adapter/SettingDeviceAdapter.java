/*
 * Shows one row per Device in the given list, labelled with the device's mode string. The list is
 * kept by reference, so its size at each getItemCount call sets the row count. Callers must notify
 * the adapter after changing the list.
 */
package calrazo.main.microlifeconnectedhealthplus.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import calrazo.main.microlifeconnectedhealthplus.R;
import calrazo.main.microlifeconnectedhealthplus.model.Device;

public class SettingDeviceAdapter extends RecyclerView.Adapter<SettingDeviceAdapter.MyViewHolder>{
	private Context mContext;
	private List<Device> deviceList;
	
	public SettingDeviceAdapter(Context mContext, List<Device> deviceList) {
		this.mContext = mContext;
		this.deviceList = deviceList;
	}
	
	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Rows get no click listener, so this adapter only displays devices.
		View view = LayoutInflater.from(mContext).inflate(R.layout.item_settging_device_list, parent, false);
		return new MyViewHolder(view);
	}
	
	@Override
	public void onBindViewHolder(SettingDeviceAdapter.MyViewHolder holder, int position) {
		Log.d("SettingDeviceAdapter", "onBindViewHolder:"+position);
		// The label for position n comes from the nth device, so list order is row order.
		String str = deviceList.get(position).getDeviceMode();
		holder.txtDevice.setText(str);
	}
	
	@Override
	public int getItemCount() {
		return deviceList.size();
	}
	
	static class MyViewHolder extends RecyclerView.ViewHolder{
		
		@BindView(R.id.txt_device)
		TextView txtDevice;
		
		MyViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this,itemView);
		}
	}
}
