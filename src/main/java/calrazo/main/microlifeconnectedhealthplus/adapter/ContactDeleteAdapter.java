/*
 * Lists Mail contacts by name in a RecyclerView, each with a selection image, so the user can mark
 * contacts for deletion. The contact list and the boolean list are held by reference and matched
 * by index. Toggling and removing entries is left to the caller, who must refresh the adapter
 * afterwards. Row taps go to an optional listener, which gets only the tapped View and must find
 * the position on its own.
 */
package calrazo.main.microlifeconnectedhealthplus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import calrazo.main.microlifeconnectedhealthplus.R;
import calrazo.main.microlifeconnectedhealthplus.model.Mail;

public class ContactDeleteAdapter extends RecyclerView.Adapter<ContactDeleteAdapter.MyViewHolder> implements View.OnClickListener {
    private Context mContext;
    private List<Mail> contactList;
    /**
     * booleanList.get(i) decides whether row i shows the selected image. It must be at least as
     * long as contactList, or binding throws IndexOutOfBoundsException.
     */
    private List<Boolean> booleanList;
    private OnContactDeleteClickListener onContactDeleteClickListener;

    public ContactDeleteAdapter(Context mContext , List<Mail> contactList, List<Boolean> booleanList) {
        this.mContext = mContext;
        this.contactList = contactList;
        this.booleanList = booleanList;
    }

    public void setOnContactDeleteClickListener(OnContactDeleteClickListener onContactDeleteClickListener) {
        this.onContactDeleteClickListener = onContactDeleteClickListener;
    }

    @NonNull
    @Override
    public ContactDeleteAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_contact_delete,parent,false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        // Every row shares this adapter as its click handler.
        view.setOnClickListener(this);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ContactDeleteAdapter.MyViewHolder holder, int position) {
        // Only the name is shown here; the rest of the Mail entry is not used.
        holder.contactItemName.setText(contactList.get(position).getName());
        // A null Boolean here would throw NullPointerException on unboxing.
        if (booleanList.get(position)){
            holder.contactItemCheck.setImageResource(R.drawable.all_select_a_1);
        } else {
            holder.contactItemCheck.setImageResource(R.drawable.all_select_a_0);
        }
    }

    @Override
    public int getItemCount() {
        return contactList.size();
    }

    @Override
    public void onClick(View v) {
        // Clicks made with no listener registered have no effect.
        if (onContactDeleteClickListener != null) {
            onContactDeleteClickListener.OnItemClick(v);
        }
    }

    static class MyViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.contact_item_check)
        ImageView contactItemCheck;
        @BindView(R.id.contact_item_name)
        TextView contactItemName;

        MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    public interface OnContactDeleteClickListener {
        /**
         * The method name starts with a capital letter, unlike the listeners in the other
         * adapters, so implementers must match it exactly.
         */
        void OnItemClick(View v);
    }
}
