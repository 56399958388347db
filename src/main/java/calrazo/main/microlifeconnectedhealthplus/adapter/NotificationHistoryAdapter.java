/*
 * Lists push notifications from a PushResponse in a RecyclerView. Each row shows the title,
 * content and start time of one entry whose data_type is "new" or "modify", and tapping it asks
 * the BaseActivity to open that entry's link through goWeb. Any other data type leaves the row
 * blank and not clickable.
 */
package calrazo.main.microlifeconnectedhealthplus.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalrito.model.cloud.model.PushResponse;

import calrazo.main.microlifeconnectedhealthplus.R;
import calrazo.main.microlifeconnectedhealthplus.activity.BaseActivity;

public class NotificationHistoryAdapter extends RecyclerView.Adapter<NotificationHistoryAdapter.MyViewHolder> {
    private BaseActivity activity;
    private PushResponse pushResponse;

    public NotificationHistoryAdapter(BaseActivity mContext, PushResponse pushResponseIn) {
        this.activity = mContext;
        this.pushResponse = pushResponseIn;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_notification, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Both branches set all three texts and the click listener, because a recycled holder
        // would otherwise keep the content and link of an earlier row.
        if(pushResponse.getData().get(position).getData_type().equals("new") ||
                pushResponse.getData().get(position).getData_type().equals("modify")) {
            holder.txtTitle.setText(pushResponse.getData().get(position).getTitle());
            holder.txtContent.setText(pushResponse.getData().get(position).getContent());
            holder.txtDate.setText(pushResponse.getData().get(position).getStart_time());
            holder.linearRoot.setOnClickListener(v -> {
                // The entry is looked up again at click time, using the position captured when the
                // row was bound.
                activity.goWeb(activity, pushResponse.getData().get(position).getLink_url());
            });
        } else {
            holder.txtTitle.setText("");
            holder.txtContent.setText("");
            holder.txtDate.setText("");
            holder.linearRoot.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        // The count is taken from the response's total_num field, not from the size of its data
        // list.
        return pushResponse.getTotal_num();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.linear_root)
        LinearLayout linearRoot;
        @BindView(R.id.txt_title)
        TextView txtTitle;
        @BindView(R.id.txt_content)
        TextView txtContent;
        @BindView(R.id.txt_date)
        TextView txtDate;
        @BindView(R.id.img_next)
        ImageView imgNext;
        /**
         * ButterKnife.bind fills the fields through the companion ViewBinding class. imgNext is
         * bound but never changed by this adapter.
         */
        MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }
}
