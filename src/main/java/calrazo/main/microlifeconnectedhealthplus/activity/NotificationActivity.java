/*
 * Shows the push notification history in a list. onCreate inflates the layout, binds the toolbar
 * and RecyclerView, then calls initParam(), which sets the close icon and, when checkAccessToken()
 * passes, registers this activity as the listener and requests the history. The reply arrives in
 * getPushHistoryMessage, which either fills the list or shows the status text in an alert.
 */
package calrazo.main.microlifeconnectedhealthplus.activity;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalrito.model.cloud.api.BaseCloud2GApi;
import com.dalrito.model.cloud.listener.OnGetPushHistoryListListener;
import com.dalrito.model.cloud.model.PushResponse;

import calrazo.main.microlifeconnectedhealthplus.R;
import calrazo.main.microlifeconnectedhealthplus.adapter.NotificationHistoryAdapter;

public class NotificationActivity extends BaseActivity implements OnGetPushHistoryListListener {

    private static final String TAG = NotificationActivity.class.getSimpleName();

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        ButterKnife.bind(this);
        initParam();
    }

    @Override protected void initParam() {
        this.toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.ic_clear));
        this.toolbar.setNavigationOnClickListener(view -> {
            this.onBackPressed();
        });
        // The listener is registered before the request, so the reply has a receiver. If the token
        // check fails, nothing is requested and the list stays empty.
        if(this.checkAccessToken()) {
            this.baseCloudApi.setOnGetPushHistoryListListener(this);
            this.baseCloudApi.getPushHistoryList(BaseCloud2GApi.CalraZoCloudDataTimeType.CloudDataTimeModifyDate, "", "", 0, 0);
        }
    }

    private void initRecyclerView(PushResponse pushResponse) {
        NotificationHistoryAdapter adapter = new NotificationHistoryAdapter(this, pushResponse);
        // Layout manager and adapter are set inside a post to the RecyclerView, which runs them on
        // the main thread, where views may be changed.
        recyclerView.post(() -> {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(adapter);
        });
    }

    /**
     * On success the list is built only when the response code is 10000; any other code is ignored
     * without feedback. A non-empty status is shown as the alert text on the UI thread.
     */
    @Override public void getPushHistoryMessage(PushResponse pushResponse, String status) {
        // OK => ""
        if(status.equals("")) {
            if(pushResponse.getCode() == 10000) {
                this.initRecyclerView(pushResponse);
            }
        } else
            this.runOnUiThread(new Runnable() {
                @Override public void run() {
                    alert(status);
                }
            });}
}
