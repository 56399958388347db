/*
 * onCreate finds the views and wires the buttons, then calls initParam, which builds the adapter
 * over contactList, registers on EventBus and fetches the list. Cloud answers come back through
 * the two listener callbacks, which change the list and the form only on the main thread. A list
 * refetch starts on four triggers: at start, after a confirmed add, on a "mail_update" event, and
 * indirectly via the fragments. Only an empty error with code 10000 counts as success; any other
 * answer is dropped and leaves the screen as it was.
 */
package calrazo.main.microlifeconnectedhealthplus.activity;

import android.os.Bundle;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrito.model.cloud.api.BaseCloud2GApi;
import com.dalrito.model.cloud.listener.OnGetAddMailListener;
import com.dalrito.model.cloud.listener.OnGetMailListListener;
import com.dalrito.model.cloud.model.BaseMessage;
import com.dalrito.model.cloud.model.MailList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import calrazo.main.microlifeconnectedhealthplus.R;
import calrazo.main.microlifeconnectedhealthplus.Util.AppUtil;
import calrazo.main.microlifeconnectedhealthplus.adapter.ContactManagementAdapter;
import calrazo.main.microlifeconnectedhealthplus.fragment.ContactDeleteFragment;
import calrazo.main.microlifeconnectedhealthplus.fragment.ContactEditFragment;
import calrazo.main.microlifeconnectedhealthplus.model.Mail;

/**
 * The contacts that reports are mailed to, as kept in the cloud. A tap on a contact opens
 * ContactEditFragment, the delete button ContactDeleteFragment, both over the list; the form
 * below the list adds a contact. The list is fetched again after each change.
 */
public class ContactManagementActivity extends BaseActivity implements OnGetMailListListener, OnGetAddMailListener {
    private RecyclerView recyclerView;
    private EditText edtName, edtEmail;
    private ContactManagementAdapter adapter;
    /**
     * The adapter holds this same list object, so rows change by refilling it in place and
     * notifying; the list is never replaced.
     */
    private final List<Mail> contactList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_management);
        recyclerView = findViewById(R.id.contact_management_recyclerView);
        edtName = findViewById(R.id.contact_management_edt_name);
        edtEmail = findViewById(R.id.contact_management_edt_email);
        findViewById(R.id.contact_management_back).setOnClickListener(v -> finish());
        // The fragment is added, not swapped in, so it lies over the list until onBackPressed
        // removes it.
        findViewById(R.id.contact_management_delete).setOnClickListener(v ->
                showFragment(ContactDeleteFragment.getInstance(), "ContactDeleteFragment"));
        findViewById(R.id.contact_management_add).setOnClickListener(v -> addContact());
        // initParam needs the views found above.
        initParam();
        addMemberActionRequest.sendShowMailContacts();
    }

    @Override
    protected void initParam() {
        adapter = new ContactManagementAdapter(this, contactList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnContactManagementClickListener(view -> {
            // The tapped row's adapter position is used directly as the index into contactList,
            // the list the adapter was built on.
            Mail mail = contactList.get(recyclerView.getChildAdapterPosition(view));
            // ContactEditFragment finds itself under this tag when the back key closes it.
            showFragment(ContactEditFragment.getInstance(mail.getMail_id(), mail.getName(), mail.getEmail()), "ContactEditFragment");
        });
        // BaseActivity.onDestroy unregisters this.
        EventBus.getDefault().register(this);
        loadList();
    }

    private void showFragment(Fragment fragment, String tag) {
        // add, not replace: each tap stacks one more fragment in the container.
        getSupportFragmentManager().beginTransaction().add(R.id.contact_management_container, fragment, tag).commit();
    }

    /**
     * The fragments share the cloud API's one list listener, so this takes it back each time.
     */
    private void loadList() {
        // This must be set again before each fetch, because a fragment may have taken the listener
        // in the meantime.
        baseCloudApi.setOnGetMailListListener(this);
        baseCloudApi.getMailListInfo(BaseCloud2GApi.CalraZoCloudDataTimeType.CloudDataTimeModifyDate, "", "", 0, 0);
    }

    private void addContact() {
        hideSoftInput();
        // Checks run name first, then email; the first failure shows an alert and no request is
        // sent.
        if (AppUtil.isEmptyInput(edtName.getText().toString())) {
            alert(getString(R.string.contact_management_no_name));
            return;
        }
        if (!AppUtil.isEmailType(edtEmail)) {
            alert(getString(R.string.alert_error_email));
            return;
        }
        // The listener is set before the request, so getAddMailMessage gets its answer.
        baseCloudApi.setOnGetAddMailListener(this);
        baseCloudApi.addMailInfo(edtName.getText().toString(), edtEmail.getText().toString());
        // This action is sent when the request starts, before the cloud has confirmed the add.
        addMemberActionRequest.sendAddMailContact();
    }

    /**
     * ContactEditFragment and ContactDeleteFragment post "mail_update" after a change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMailUpdate(String event) {
        // Other String events on the bus are ignored.
        if (event.equals("mail_update")) {
            loadList();
        }
    }

    @Override
    public void getMailListMessage(MailList mailList, String error) {
        // error is compared with equals, so the SDK must pass a non-null string.
        if (error.equals("") && mailList.getCode() == 10000) {
            // The list is changed and notified together on the main thread, so RecyclerView never
            // sees it changed without notice.
            runOnUiThread(() -> {
                contactList.clear();
                for (MailList.DataBean bean : mailList.getData()) {
                    contactList.add(new Mail(bean.getMail_id(), bean.getName(), bean.getEmail()));
                }
                adapter.notifyDataSetChanged();
            });
        }
    }

    @Override
    public void getAddMailMessage(BaseMessage baseMessage, String error) {
        if (error.equals("") && baseMessage.getCode() == 10000) {
            runOnUiThread(() -> {
                // The form is cleared only once the cloud confirms; on failure the typed name and
                // email stay.
                edtName.setText("");
                edtEmail.setText("");
                loadList();
            });
        }
    }

    /**
     * Back closes an open contact screen before it closes this one.
     */
    @Override
    public void onBackPressed() {
        // findFragmentById gives the fragment added last, so each back press removes one layer.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.contact_management_container);
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commit();
        } else {
            super.onBackPressed();
        }
    }
}
