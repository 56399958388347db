/*
 * Lets the user tick health conditions from a fixed list of fourteen and returns the choice as a
 * comma-separated string of indices. initParam() builds the labels and a parallel list of check
 * flags, marks those named in the "condition" intent extra, and gives both lists to the adapter.
 * Tapping a row toggles its flag. The back button turns the flags back into text, posts it on
 * EventBus and closes the screen.
 */
package calrazo.main.microlifeconnectedhealthplus.activity;

import android.os.Bundle;
import android.widget.ImageButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import calrazo.main.microlifeconnectedhealthplus.R;
import calrazo.main.microlifeconnectedhealthplus.adapter.ConditionsAdapter;
import calrazo.main.microlifeconnectedhealthplus.model.Message;

import org.greenrobot.eventbus.EventBus;

public class ProfileConditionsActivity extends BaseActivity {

    private static final String TAG = "ProfileConditionsActiviy";

    @BindView(R.id.profile_img_btn_back)
    ImageButton profileImgBtnBack;

    @BindView(R.id.conditions_recycler_view)
    RecyclerView conditionsRecyclerView;

    private List<String> conditionList;
    private List<Boolean> isCheckList;
    private ConditionsAdapter conditionsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_conditions);
        ButterKnife.bind(this);
        initParam();
    }

    @Override
    protected void initParam() {
        this.conditionList = new ArrayList<>();
        this.isCheckList = new ArrayList<>();
        // Labels and flags share indices, so index i in the list, the adapter and the saved string
        // all mean the same condition; reordering these strings changes what stored indices refer
        // to.
        String[] conditionArr = {getString(R.string.risk_1),getString(R.string.risk_2),getString(R.string.risk_3),
                getString(R.string.risk_4),getString(R.string.risk_5),getString(R.string.risk_6),
                getString(R.string.risk_7),getString(R.string.risk_8),getString(R.string.risk_9),
                getString(R.string.risk_10),getString(R.string.risk_11),getString(R.string.risk_12),
                getString(R.string.risk_13),getString(R.string.risk_14)};

        for (int i = 0; i < 14; i++) {
            this.conditionList.add(conditionArr[i]);
            this.isCheckList.add(i, false);
        }

        // The extra must be present. For example, "0,3,7" sets flags 0, 3 and 7. An empty string
        // splits into one empty piece, which is skipped, so nothing is checked. A non-numeric
        // piece, or an index outside 0 to 13, throws.
        String[] strs = this.getIntent().getExtras().getString("condition").split(",");
        for (int i = 0; i < strs.length; i++) {
            if(!strs[i].equals("")) {
                int strInt = Integer.parseInt(strs[i]);
                this.isCheckList.set(strInt, true);
            }
        }

        this.conditionsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.conditionsAdapter = new ConditionsAdapter(this, this.conditionList, this.isCheckList);
        this.conditionsRecyclerView.setAdapter(this.conditionsAdapter);
        // The adapter holds the same list objects, so a flag toggled here shows after
        // notifyDataSetChanged(). sendEditRiskFactors() runs on every tap, before the flag
        // changes.
        this.conditionsAdapter.setOnConditionClickListener(view -> {
            this.addMemberActionRequest.sendEditRiskFactors();
            int position = this.conditionsRecyclerView.getChildAdapterPosition(view);
            if(this.isCheckList.get(position)) {
                this.isCheckList.set(position, false);
            } else {
                this.isCheckList.set(position, true);
            }
            this.conditionsAdapter.notifyDataSetChanged();
        });
    }

    @OnClick(R.id.profile_img_btn_back)
    public void onClick() {
        StringBuilder sb = new StringBuilder();
        // Builds the indices in ascending order, e.g. flags 2 and 5 give "2,5,", then the trailing
        // comma is removed; with nothing checked, an empty builder is posted.
        for (int i = 0; i < this.isCheckList.size(); i++) {
            if(this.isCheckList.get(i)) {
                sb.append(i);
                sb.append(',');
            }
        }
        if(sb.length() > 0)
            sb.deleteCharAt(sb.length()-1);
        EventBus.getDefault().post(new Message(sb));
        this.finish();
    }
}
