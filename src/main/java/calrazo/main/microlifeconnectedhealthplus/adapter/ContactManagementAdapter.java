/*
 * Shows a RecyclerView list of Mail contacts by name for a management screen and forwards row taps
 * to an optional listener. The list is held by reference, so later changes show only after the
 * caller notifies the adapter. Each row inflates item_contact_management and shares this adapter
 * as its click handler. The listener receives the tapped View and must resolve the position
 * itself.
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
import calrazo.main.microlifeconnectedhealthplus.model.Mail;

public class ContactManagementAdapter extends RecyclerView.Adapter<ContactManagementAdapter.MyViewHolder> implements View.OnClickListener {
    private Context mContext;
    /**
     * Both the row count and the name in each row come from this list; a null element makes
     * binding throw.
     */
    private List<Mail> contactNameList;
    private OnContactManagementClickListener onContactManagementClickListener;

    public ContactManagementAdapter(Context mContext , List<Mail> contactNameList) {
        this.mContext = mContext;
        this.contactNameList = contactNameList;
    }

    public void setOnContactManagementClickListener(OnContactManagementClickListener onContactManagementClickListener) {
        this.onContactManagementClickListener = onContactManagementClickListener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_contact_management,parent,false);
        MyViewHolder holder = new MyViewHolder(view);
        // One listener instance, this adapter, serves every created row.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Reads the Mail entry at the bound position and shows only its name.
        holder.contactName.setText(contactNameList.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return contactNameList.size();
    }

    @Override
    public void onClick(View v) {
        // With no listener registered, a tap does nothing.
        if (onContactManagementClickListener != null) {
            onContactManagementClickListener.onItemClick(v);
        }
    }

    static class MyViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.contact_name)
        TextView contactName;

        MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    public interface OnContactManagementClickListener {
        void onItemClick(View v);
    }
}
