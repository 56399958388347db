/*
 * Shows condition labels in a RecyclerView, each with a selected or unselected check image, and
 * passes row taps to one optional listener. The label list and the check-state list are kept by
 * reference and read by position on every bind. They must stay the same length, and edits to them
 * only appear after the caller notifies the adapter. A click passes only the tapped row View, so
 * the listener must find the position itself, for example through the RecyclerView.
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

public class ConditionsAdapter extends RecyclerView.Adapter<ConditionsAdapter.MyViewHolder> implements View.OnClickListener {
    private Context mContext;
    private List<String> conditionList;
    /**
     * Runs parallel to conditionList: entry i picks the image for row i. The sizes are never
     * compared, so a shorter list throws IndexOutOfBoundsException when that row binds.
     */
    private List<Boolean> isCheckList;
    private OnConditionClickListener onConditionClickListener;

    public ConditionsAdapter(Context mContext , List<String> conditionList, List<Boolean> isCheckList) {
        this.mContext = mContext;
        this.conditionList = conditionList;
        this.isCheckList = isCheckList;
    }

    public void setOnConditionClickListener(OnConditionClickListener onConditionClickListener) {
        this.onConditionClickListener = onConditionClickListener;
    }

    @NonNull
    @Override
    public ConditionsAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_condition,parent,false);
        MyViewHolder holder = new MyViewHolder(view);
        // The adapter itself is the click listener for every inflated row, so one onClick serves
        // all holders.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ConditionsAdapter.MyViewHolder holder, int position) {
        holder.conditionsText.setText(conditionList.get(position));
        // A null entry would throw NullPointerException when it is unboxed here.
        if (isCheckList.get(position)){
            holder.conditionsCheck.setImageResource(R.drawable.all_select_a_1);
        } else {
            holder.conditionsCheck.setImageResource(R.drawable.all_select_a_0);
        }
    }

    @Override
    public int getItemCount() {
        // The count comes from the label list alone, which is why isCheckList must be at least as
        // long.
        return conditionList.size();
    }

    @Override
    public void onClick(View v) {
        // Taps that happen before a listener is set are silently ignored.
        if (onConditionClickListener != null) {
            onConditionClickListener.onItemClick(v);
        }
    }

    static class MyViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.conditions_check)
        ImageView conditionsCheck;
        @BindView(R.id.conditions_text)
        TextView conditionsText;

        MyViewHolder(View itemView) {
            super(itemView);
            // Fills the two @BindView fields through ConditionsAdapter$MyViewHolder_ViewBinding.
            ButterKnife.bind(this,itemView);
        }
    }

    public interface OnConditionClickListener {
        void onItemClick(View v);
    }
}
