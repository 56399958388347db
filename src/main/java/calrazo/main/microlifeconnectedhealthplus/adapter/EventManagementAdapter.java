/*
 * Shows BTEvent entries in a RecyclerView as a one-letter badge and the full event string. Unlike
 * the other adapters it has no click handling. setEventList swaps in a new list and redraws every
 * row at once.
 */
package calrazo.main.microlifeconnectedhealthplus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import calrazo.main.microlifeconnectedhealthplus.R;
import calrazo.main.microlifeconnectedhealthplus.model.BTEvent;

public class EventManagementAdapter extends RecyclerView.Adapter<EventManagementAdapter.MyViewHolder>  {

    private static final String TAG = EventManagementAdapter.class.getSimpleName();

    private Context mContext;
    private List<BTEvent> eventList;

    public EventManagementAdapter(Context mContext , List<BTEvent> eventList) {
        this.mContext = mContext;
        this.eventList = eventList;
    }

    /**
     * Replaces the reference and calls notifyDataSetChanged, so all visible rows rebind from the
     * new list.
     */
    public void setEventList(List<BTEvent> eventList) {
        this.eventList = eventList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_event_management,parent,false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // The badge is the first character of the event string, so an event "Walk" shows "W". An
        // empty string throws StringIndexOutOfBoundsException here.
        holder.eventNameTitle.setText(String.valueOf(eventList.get(position).getEvent().charAt(0)));
        holder.eventName.setText(eventList.get(position).getEvent());
    }

    @Override
    public int getItemCount() {
        // A null eventList, whether given to the constructor or to setEventList, would throw here.
        return eventList.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.event_name_title)
        TextView eventNameTitle;
        @BindView(R.id.event_name)
        TextView eventName;

        MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

}
