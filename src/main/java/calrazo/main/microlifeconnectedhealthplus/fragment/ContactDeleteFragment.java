/*
 * Shows the cloud mail contact list with a checked state per row, and deletes the checked contacts
 * in one request. initView binds the views and calls initParam, which registers this fragment as
 * the mail-list listener, starts the first fetch and sets up pull-to-refresh. getMailListMessage
 * fills contactList and the parallel isCheckList, and then updateList builds the adapter over
 * those same two lists. Row clicks flip entries of isCheckList, and the delete button joins the
 * checked ids and sends them through editMailInfo; getEditMailMessage then closes the fragment or
 * shows an alert. isRefresh is shared between onRefresh and the two outcomes of a fetch so that
 * reloads do not overlap.
 */
package calrazo.main.microlifeconnectedhealthplus.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalrito.model.cloud.api.BaseCloud2GApi;
import com.dalrito.model.cloud.listener.OnGetEditMailListener;
import com.dalrito.model.cloud.listener.OnGetMailListListener;
import com.dalrito.model.cloud.model.BaseMessage;
import com.dalrito.model.cloud.model.MailList;

import java.util.ArrayList;
import java.util.List;

import calrazo.main.microlifeconnectedhealthplus.R;
import calrazo.main.microlifeconnectedhealthplus.adapter.ContactDeleteAdapter;
import calrazo.main.microlifeconnectedhealthplus.custom_view.ProgressWindow;
import calrazo.main.microlifeconnectedhealthplus.model.Mail;

import org.greenrobot.eventbus.EventBus;

public class ContactDeleteFragment extends BaseFragment implements OnGetMailListListener, SwipeRefreshLayout.OnRefreshListener, OnGetEditMailListener {
    private static final String TAG = "ContactDeleteFragment";

    /**
     * Plain factory that sets no arguments, since all the data comes from the cloud fetch in
     * initParam.
     */
    public static ContactDeleteFragment getInstance() {
        ContactDeleteFragment contactDeleteFragment = new ContactDeleteFragment();
        return contactDeleteFragment;
    }


    @BindView(R.id.back_contact)
    ImageButton backContact;
    @BindView(R.id.contact_btn_delete_contact)
    Button contactBtnDeleteContact;
    @BindView(R.id.contact_delete_recyclerView)
    RecyclerView contactDeleteRecyclerView;
    @BindView(R.id.swipe_view)
    SwipeRefreshLayout swipeView;
    @BindView(R.id.linear_root_view)
    LinearLayout linearRootView;

    private ContactDeleteAdapter contactDeleteAdapter;
    /**
     * Index i of contactList pairs with index i of isCheckList. The adapter receives both lists
     * themselves, so clears and toggles made here show in it after notifyDataSetChanged.
     */
    private List<Mail> contactList;
    private List<Boolean> isCheckList;

    /**
     * Blocks a second pull-to-refresh from clearing and refetching while one fetch is pending.
     * updateList, or a fetch that does not fill the list, sets it back to false.
     */
    private boolean isRefresh = false;
    private ProgressWindow progressWindow;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_contact_delete;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
        initParam();
    }

    @Override
    public void initParam() {
        progressWindow = new ProgressWindow(getActivity(), linearRootView);
        contactList = new ArrayList<>();
        isCheckList = new ArrayList<>();
        //取得聯絡資訊
        baseCloudApi.setOnGetMailListListener(ContactDeleteFragment.this);
        baseCloudApi.getMailListInfo(BaseCloud2GApi.CalraZoCloudDataTimeType.CloudDataTimeModifyDate,
                "", "", 0, 0);

        //設定swipeView
        swipeView.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        // The spinner's resting end offset is 50dp converted to pixels, for example 100px on a
        // screen with density 2.0.
        swipeView.setProgressViewOffset(false, 0,
                (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        50,
                        getResources().getDisplayMetrics()));
        // The spinner shows during the first fetch, and getMailListMessage turns it off whatever
        // the outcome.
        swipeView.setRefreshing(true);
        swipeView.setOnRefreshListener(this);
    }

    /**
     * Runs on the UI thread after each fetch that fills the lists. It clears isRefresh, then
     * builds a fresh layout manager and adapter over the shared lists rather than only notifying
     * the old adapter.
     */
    private void updateList() {
        isRefresh = false;
        contactDeleteRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        contactDeleteAdapter = new ContactDeleteAdapter(getActivity(), contactList, isCheckList);
        contactDeleteRecyclerView.setAdapter(contactDeleteAdapter);
        contactDeleteAdapter.setOnContactDeleteClickListener(view -> {
            // The tapped row's adapter position indexes isCheckList and flips that row's checked
            // state; notifyDataSetChanged then redraws every row so the change shows.
            int position = contactDeleteRecyclerView.getChildAdapterPosition(view);
            if (isCheckList.get(position)) {
                isCheckList.set(position, false);
            } else {
                isCheckList.set(position, true);
            }
            contactDeleteAdapter.notifyDataSetChanged();
        });
    }


    @OnClick({R.id.back_contact, R.id.contact_btn_delete_contact})
    public void onClick(View view) {
        // A transaction is begun on every click, but only the back branch commits it.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        switch (view.getId()) {
            case R.id.back_contact:
                transaction.remove(ContactDeleteFragment.this).commit();
                break;
            case R.id.contact_btn_delete_contact:
                // Joins the mail ids of the checked rows with commas. For example, rows 0 and 2
                // checked with ids 5 and 9 give "5,9,", and the trailing comma is then cut to
                // leave "5,9".
                StringBuilder builder = new StringBuilder();
                for (int x = 0; x < isCheckList.size(); x++) {
                    if (isCheckList.get(x)) {
                        builder.append(contactList.get(x).getMail_id());
                        builder.append(",");
                    }
                }
                // With no row checked the builder stays empty, so no request is sent and the
                // progress window stays hidden.
                if (builder.length() > 0) {
                    builder.deleteCharAt(builder.length() - 1);
                    // Registering before editMailInfo routes its reply to getEditMailMessage,
                    // which dismisses the progress window shown here.
                    baseCloudApi.setOnGetEditMailListener(this);
                    baseCloudApi.editMailInfo(String.valueOf(builder), "", "", true);
                    addMemberActionRequest.sendDeleteMailContact();
                    progressWindow.show();

                }
                break;
        }
    }


    @Override
    public void onRefresh() {
        // Clearing both lists and notifying the adapter empties the screen at once; the refetch
        // then refills the lists from index 0.
        if (!isRefresh) {
            isRefresh = true;
            contactList.clear();
            isCheckList.clear();
            if (contactDeleteAdapter != null) {
                contactDeleteAdapter.notifyDataSetChanged();
            }
            baseCloudApi.getMailListInfo(BaseCloud2GApi.CalraZoCloudDataTimeType.CloudDataTimeModifyDate,
                    "", "", 0, 0);
        }
    }

    @Override
    public void getMailListMessage(MailList mailList, String errorMsg) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // View changes are posted through runOnUiThread, and the spinner stops on every outcome,
        // errors included.
        activity.runOnUiThread(() -> swipeView.setRefreshing(false));
        // Only an empty errorMsg together with code 10000 fills the list. errorMsg must be
        // non-null, since equals is called on it.
        if (errorMsg.equals("")) {
            if (mailList.getCode() == 10000) {
                for (int x = 0; x < mailList.getData().size(); x++) {
                    Mail mail = new Mail(
                            mailList.getData().get(x).getMail_id(),
                            mailList.getData().get(x).getName(),
                            mailList.getData().get(x).getEmail());
                    contactList.add(mail);
                    // add(x, false) keeps isCheckList aligned with contactList only because both
                    // lists are empty when a fetch begins, as initParam and onRefresh leave them.
                    isCheckList.add(x, false);
                }
                activity.runOnUiThread(this::updateList);
                return;
            }
        }
        // Any other outcome only re-allows a pull-to-refresh and leaves the lists empty.
        activity.runOnUiThread(() -> isRefresh = false);
    }

    @Override
    public void getEditMailMessage(BaseMessage baseMessage, String errorMsg) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The progress window closes on every reply. Code 10000 posts "mail_update" on the default
        // EventBus and removes this fragment, any other code alerts the server's info text, and a
        // non-empty errorMsg is alerted as is.
        activity.runOnUiThread(progressWindow::dismiss);
        if (errorMsg.equals("")) {
            if (baseMessage.getCode() == 10000) {
                EventBus.getDefault().post("mail_update");
                getFragmentManager().beginTransaction().remove(this).commit();
            } else {
                activity.runOnUiThread(() -> alert(baseMessage.getInfo()));
            }
        } else {
            activity.runOnUiThread(() -> alert(errorMsg));
        }
    }
}
