/*
 * Shows the paired devices on the settings screen and keeps them as JSON in shared preferences
 * under device_lists. With an access token, the list is also kept in step with the cloud.
 * initParam loads the stored list and, with a token, starts a full device-list request;
 * onHiddenChanged later asks only for changes since the saved getDeviceListInfoTime. The cloud
 * replies come back on the UI thread: getDeviceListMessage merges its reply into the shared
 * deviceList and saves it, and getDeleteDeviceMessage removes the row at deletePosition. Swiping a
 * row offers delete and detail, and taps on profile, contact and the delete-data switch go through
 * onClick.
 */
package calrazo.main.microlifeconnectedhealthplus.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalrito.model.cloud.api.BaseCloud2GApi;
import com.dalrito.model.cloud.listener.OnGetDeleteDeviceListener;
import com.dalrito.model.cloud.listener.OnGetDeviceListListener;
import com.dalrito.model.cloud.model.BaseMessage;
import com.dalrito.model.cloud.model.DeviceList;
import com.nikhilpanju.recyclerviewenhanced.OnActivityTouchListener;
import com.nikhilpanju.recyclerviewenhanced.RecyclerTouchListener;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import calrazo.main.microlifeconnectedhealthplus.R;
import calrazo.main.microlifeconnectedhealthplus.Util.AppUtil;
import calrazo.main.microlifeconnectedhealthplus.Util.TimeUtils;
import calrazo.main.microlifeconnectedhealthplus.activity.BaseActivity;
import calrazo.main.microlifeconnectedhealthplus.activity.ContactManagementActivity;
import calrazo.main.microlifeconnectedhealthplus.activity.DeviceActivity;
import calrazo.main.microlifeconnectedhealthplus.activity.ProfileActivity;
import calrazo.main.microlifeconnectedhealthplus.adapter.SettingDeviceAdapter;
import calrazo.main.microlifeconnectedhealthplus.custom_view.ProgressWindow;
import calrazo.main.microlifeconnectedhealthplus.eventbus.MainEvent;
import calrazo.main.microlifeconnectedhealthplus.model.Device;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as the swipe helper for RecyclerTouchListener and as the listener for both cloud replies,
 * so those callbacks come back into this instance.
 */
public class SettingFragment extends BaseFragment implements
        RecyclerTouchListener.RecyclerTouchListenerHelper,
        OnGetDeviceListListener, OnGetDeleteDeviceListener {
    private static final String TAG = "SettingFragment";

    @BindView(R.id.device_recyclerView)
    RecyclerView deviceRecyclerView;
    @BindView(R.id.btn_delete_bpm)
    Switch btnDeleteBpm;
    @BindView(R.id.linear_my_profile)
    LinearLayout linearMyProfile;
    @BindView(R.id.setting_linear_contact)
    LinearLayout settingLinearContact;
    @BindView(R.id.setting_linear_contact_top)
    View settingLinearContactTop;
    @BindView(R.id.setting_linear_contact_bottom)
    View settingLinearContactBottom;
    @BindView(R.id.linear_root_setting)
    LinearLayout linearRootSetting;

    private SettingDeviceAdapter deviceAdapter;
    private RecyclerTouchListener onTouchListener;
    private OnActivityTouchListener touchListener;
    private BaseActivity activity;
    /**
     * Passed to the adapter in initRecyclerView; the code only clears and refills this list rather
     * than assigning a new one, and calls notifyDataSetChanged after each change.
     */
    private List<Device> deviceList;
    /**
     * Row index saved when a cloud delete starts; getDeleteDeviceMessage removes that index once
     * the cloud confirms. Only one pending delete is tracked, so a second swipe before the reply
     * overwrites it.
     */
    private int deletePosition = 0;//for Cloud Delete Device
    /**
     * True for the request from initParam and false for the incremental one from onHiddenChanged;
     * getDeviceListMessage clears the local list only when this is true and the cloud reports
     * devices.
     */
    private boolean isFullDeviceSync = false;
    private Gson gson = new Gson();
    private ProgressWindow progressWindow;


    public static SettingFragment newInstance(BaseActivity activity) {
        SettingFragment settingFragment = new SettingFragment();
        settingFragment.activity = activity;

        return settingFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Views must be bound before initParam, which reads linearRootSetting, deviceRecyclerView
        // and the switch.
        ButterKnife.bind(this, view);
        initParam();
    }

    @Override
    public void initParam() {
        deviceList = new ArrayList<Device>();
        initRecyclerView();
        progressWindow = new ProgressWindow(getActivity(),linearRootSetting);
        String deviceLists = AppUtil.getSharedPref(getActivity(), "CalrazoHealth")
                .getString("device_lists", "[]");
        // A missing key falls back to "[]", so this parses to an empty list. The result is
        // copied into deviceList with or without an access token.
        final List deviceListObj = gson
                .fromJson(
                        deviceLists,
                        new TypeToken<List<Device>>() {
                        }.getType());
        deviceList.clear();
        deviceList.addAll((List<Device>) deviceListObj);
        deviceAdapter.notifyDataSetChanged();
        Log.d(TAG, "Setting Device to JSON:" + gson.toJson(deviceList));
        // With a token, the stored list is shown until getDeviceListMessage updates it. An empty
        // start time requests the full list, not only changes.
        if (checkAccessToken()) {
            // Shows the progress window on the root's first layout change and then removes the
            // listener, so the window appears once the root has a layout and later layouts do not
            // show it again.
            linearRootSetting.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    progressWindow.show();
                    linearRootSetting.removeOnLayoutChangeListener(this);
                }
            });
            // Both listeners are registered before the request goes out, so the reply reaches
            // getDeviceListMessage.
            baseCloudApi.setOnGetDeviceListListener(this);
            baseCloudApi.setOnGetDeleteDeviceListener(this);
            // Set before the call so the reply is handled as a full sync.
            isFullDeviceSync = true;
            baseCloudApi.getDeviceListInfo(BaseCloud2GApi.CalraZoCloudDataTimeType.CloudDataTimeModifyDate,
                    "", TimeUtils.getCurrentDate(), 0, 0);
        } else {
            // Without a token, the contact row is hidden and the list stays as loaded from
            // preferences.
            settingLinearContact.setVisibility(View.GONE);
        }
        boolean isDeleteBPMData = AppUtil.getSharedPref(
                getActivity(),
                "CalrazoHealth").getBoolean("isDeleteBPMData", false);
        // Set with no listener, then a tap or a slide alike saves the new state.
        btnDeleteBpm.setOnCheckedChangeListener(null);
        btnDeleteBpm.setChecked(isDeleteBPMData);
        // Clears the click listener the binding put on the switch, so onClick runs once per change
        // through the checked-change listener instead of also on each click.
        btnDeleteBpm.setOnClickListener(null);
        btnDeleteBpm.setOnCheckedChangeListener((buttonView, isChecked) -> onClick(buttonView));
        // When isCN is set, the contact row and the views above and below it are hidden whatever
        // the token state.
        if (isCN) {
            settingLinearContactTop.setVisibility(View.GONE);
            settingLinearContact.setVisibility(View.GONE);
            settingLinearContactBottom.setVisibility(View.GONE);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // onTouchListener is created in initRecyclerView; onPause removes the same instance added
        // here.
        deviceRecyclerView.addOnItemTouchListener(onTouchListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        deviceRecyclerView.removeOnItemTouchListener(onTouchListener);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && checkAccessToken()) {
            progressWindow.show();
            String getDeviceListInfoTime = AppUtil.getSharedPref(getActivity(), "CalrazoHealth")
                    .getString("getDeviceListInfoTime", "");
            isFullDeviceSync = false;
            baseCloudApi.getDeviceListInfo(BaseCloud2GApi.CalraZoCloudDataTimeType.CloudDataTimeModifyDate,
                    getDeviceListInfoTime, TimeUtils.getCurrentDate(), 0, 0);
        }
        // Checked apart from hidden, so without a token the list is reloaded from device_lists on
        // both show and hide.
        if (!checkAccessToken()){
            String deviceLists = AppUtil.getSharedPref(getActivity(), "CalrazoHealth")
                    .getString("device_lists", "[]");
            final List deviceListObj = gson
                    .fromJson(
                            deviceLists,
                            new TypeToken<List<Device>>() {
                            }.getType());

            deviceList.clear();
            for (Device dl : (List<Device>) deviceListObj) {
                deviceList.add(dl);
            }
            deviceAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Must run before the list is filled, since initParam calls deviceAdapter.notifyDataSetChanged
     * right after. The position passed to the swipe callback is the row index into deviceList.
     */
    private void initRecyclerView() {
        deviceRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        deviceAdapter = new SettingDeviceAdapter(getActivity(), deviceList);
        deviceRecyclerView.setAdapter(deviceAdapter);
        onTouchListener = new RecyclerTouchListener(getActivity(), deviceRecyclerView);
        // img_delete is handled apart from the swipe and fades as the row opens; row_view slides
        // aside to reveal row_delete with its delete_rela and detail_rela options.
        onTouchListener.setIndependentViews(R.id.img_delete)
                .setViewsToFade(R.id.img_delete)
                .setSwipeOptionViews(R.id.delete_rela, R.id.detail_rela)
                .setSwipeable(R.id.row_view, R.id.row_delete, new RecyclerTouchListener.OnSwipeOptionsClickListener() {
                    @Override
                    public void onSwipeOptionClicked(int viewID, int position) {
                        // With a token, the row is removed only after the cloud confirms in
                        // getDeleteDeviceMessage; without one, it is removed and saved at once.
                        if (viewID == R.id.delete_rela) {
                            if (checkAccessToken()) {
                                deletePosition = position;
                                progressWindow.show();
                                baseCloudApi.deleteDeviceInfo(deviceList.get(position).getDeviceMacAddress());
                            } else {
                                deviceList.remove(position);
                                deviceAdapter.notifyDataSetChanged();
                                saveDevice();
                            }

                        }
                        if (viewID == R.id.detail_rela) {
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("device", deviceList.get(position));
                            goPage(DeviceActivity.class, bundle);
                        }
                        Log.w(TAG, "initRecyclerView(). position: " + position);
                    }
                });
    }

    @Override
    public void setOnActivityTouchListener(OnActivityTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    /**
     * Posts the dismissal to the UI thread, because getDeleteDeviceMessage calls this directly
     * from its callback.
     */
    private void dismissWindow() {
        getActivity().runOnUiThread(() -> progressWindow.dismiss());

    }

    @Override
    public void getDeviceListMessage(final DeviceList deviceListMessage, String errMsg) {
        Logger.w(TAG, "getDeviceListMessage(), mDeviceList size: " + deviceListMessage.getTotal_num());
        getActivity().runOnUiThread(() -> {
            progressWindow.dismiss();
            if (errMsg.equals("")) {
                if (deviceListMessage.getCode() == 10000) {
                    // If the cloud holds devices, a full sync drops the local list and rebuilds it.
                    // Otherwise the local devices are uploaded and kept.
                    if (deviceListMessage.getTotal_num() > 0) {
                        if (isFullDeviceSync) {
                            deviceList.clear();
                        }
                    } else {
                        // Cloud has no devices yet: upload the locally stored ones
                        for (Device deviceList : deviceList) {
                            // Inside this loop, deviceList names the current Device, not the
                            // field. The type prefix picks the first argument: bpm gives 1, weight
                            // 2, bt 3 and oxygen 4. Other types are not uploaded, and the MAC is
                            // sent upper-cased.
                            if (deviceList.getType().startsWith("bpm")) {
                                baseCloudApi.addDeviceInfo(
                                        1
                                        , deviceList.getDeviceMode()
                                        , deviceList.getDeviceMacAddress().toUpperCase(), "");
                            } else if (deviceList.getType().startsWith("weight")) {
                                baseCloudApi.addDeviceInfo(
                                        2
                                        , deviceList.getDeviceMode()
                                        , deviceList.getDeviceMacAddress().toUpperCase(), "");
                            } else if (deviceList.getType().startsWith("bt")) {
                                baseCloudApi.addDeviceInfo(
                                        3
                                        , deviceList.getDeviceMode()
                                        , deviceList.getDeviceMacAddress().toUpperCase(), "");
                            } else if (deviceList.getType().startsWith("oxygen")) {
                                baseCloudApi.addDeviceInfo(
                                        4
                                        , deviceList.getDeviceMode()
                                        , deviceList.getDeviceMacAddress().toUpperCase(), "");
                            }
                        }
                    }

                    // Counts the BPM devices added in this reply; it only feeds the log message
                    // below.
                    int position_page = 0;//for BPM device list position page
                    // For each device family, delete records are applied in one pass before the
                    // new and modify records in a second. So a MAC that is both deleted and added
                    // in the same reply ends up present.
                    for (DeviceList.DeviceBean dbr : deviceListMessage.getBpm()) {
                        if (dbr.getData_type().equals("delete")) {
                            // deleteDevice walks the whole list, so it removes a matching row of
                            // any type, not only bpm rows.
                            deleteDevice(dbr.getMac_address());
                        }
                    }
                    for (DeviceList.DeviceBean dbr : deviceListMessage.getBpm()) {
                        // A new or modify record is added only if checkDevice finds no row with
                        // the same MAC. A modify for a MAC already listed therefore leaves the old
                        // row as it was.
                        if (dbr.getData_type().equals("new") || dbr.getData_type().equals("modify")) {
                            Log.w(TAG, " getActivity().runOnUiThread(), BPM position: " + position_page);
                            if (checkDevice(dbr.getMac_address())) {
                                // Rows built from the cloud carry only the type, the model and the
                                // upper-cased MAC; the other four fields are empty strings.
                                deviceList.add(
                                        new Device("bpm"
                                                , dbr.getDevice_model()
                                                , dbr.getMac_address().toUpperCase()
                                                , ""
                                                , ""
                                                , ""
                                                , ""));
                                position_page++;
                            }
                        }
                    }
                    for (DeviceList.DeviceBean dbr : deviceListMessage.getWeight()) {
                        if (dbr.getData_type().equals("delete")) {
                            deleteDevice(dbr.getMac_address());
                        }
                    }
                    for (DeviceList.DeviceBean dbr : deviceListMessage.getWeight()) {
                        if (dbr.getData_type().equals("new") || dbr.getData_type().equals("modify")) {
                            if (checkDevice(dbr.getMac_address())) {
                                deviceList.add(
                                        new Device("weight"
                                                , dbr.getDevice_model()
                                                , dbr.getMac_address().toUpperCase()
                                                , ""
                                                , ""
                                                , ""
                                                , ""));
                            }
                        }
                    }
                    for (DeviceList.DeviceBean dbr : deviceListMessage.getBt()) {
                        if (dbr.getData_type().equals("delete")) {
                            deleteDevice(dbr.getMac_address());
                        }
                    }
                    for (DeviceList.DeviceBean dbr : deviceListMessage.getBt()) {
                        if (dbr.getData_type().equals("new") || dbr.getData_type().equals("modify")) {
                            if (checkDevice(dbr.getMac_address())) {
                                deviceList.add(
                                        new Device("bt"
                                                , dbr.getDevice_model()
                                                , dbr.getMac_address().toUpperCase()
                                                , ""
                                                , ""
                                                , ""
                                                , ""));
                            }
                        }
                    }
                    // Oxymeter records are stored with type oxygen, the same prefix the upload
                    // loop above matches.
                    for (DeviceList.DeviceBean dbr : deviceListMessage.getOxymeter()) {
                        if (dbr.getData_type().equals("delete")) {
                            deleteDevice(dbr.getMac_address());
                        }
                    }
                    for (DeviceList.DeviceBean dbr : deviceListMessage.getOxymeter()) {
                        if (dbr.getData_type().equals("new") || dbr.getData_type().equals("modify")) {
                            if (checkDevice(dbr.getMac_address())) {
                                deviceList.add(
                                        new Device("oxygen"
                                                , dbr.getDevice_model()
                                                , dbr.getMac_address().toUpperCase()
                                                , ""
                                                , ""
                                                , ""
                                                , ""));
                            }
                        }
                    }
                }
                // Runs for every reply with an empty errMsg, whatever the code. The stored
                // timestamp becomes the start time of the next incremental request in
                // onHiddenChanged.
                deviceAdapter.notifyDataSetChanged();
                saveDevice();
                AppUtil.getSharePrefEditor(getActivity(), "CalrazoHealth")
                        .putString("getDeviceListInfoTime", TimeUtils.getCurrentDate())
                        .commit();
            }
        });
    }

    /**
     * Returns true only when no row has this MAC, comparing the upper-cased strings exactly; for
     * example, aa:bb against a row AA:BB gives false.
     */
    public Boolean checkDevice(String mac) {
        Boolean isAllowAdd = true;
        for (Device dl : deviceList) {
            if (dl.getDeviceMacAddress().toUpperCase().equals(mac.toUpperCase())) {
                isAllowAdd = false;
                break;
            }
        }
        return isAllowAdd;
    }

    /**
     * Removes through the iterator so rows can be dropped during the walk. Matching is by
     * upper-cased prefix, so mac AA:BB also removes a row AA:BB:CC.
     */
    public void deleteDevice(String mac) {
        for (Iterator<Device> iterator = deviceList.iterator(); iterator.hasNext(); ) {
            Device value = iterator.next();
            if (value.getDeviceMacAddress().toUpperCase().startsWith(mac.toUpperCase())) {
                iterator.remove();
            }
        }
    }

    /**
     * Same prefix match and iterator removal as deleteDevice.
     */
    public void deleteDevice2(String mac) {
        for (Iterator<Device> iterator = deviceList.iterator(); iterator.hasNext(); ) {
            Device dl = iterator.next();
            if (dl.getDeviceMacAddress().toUpperCase().startsWith(mac.toUpperCase())) {
                iterator.remove();
            }
        }
    }

    /**
     * Writes the whole list as JSON to device_lists, the key that initParam and onHiddenChanged
     * read back; commit writes synchronously.
     */
    private void saveDevice() {
        SharedPreferences.Editor editor = AppUtil.getSharePrefEditor(getActivity(), "CalrazoHealth");
        editor.putString("device_lists", gson.toJson(deviceList));
        editor.commit();
    }

    @Override
    public void getDeleteDeviceMessage(BaseMessage message, String errMsg) {
        dismissWindow();
        if (errMsg.equals("")) {
            if (message.getCode() == 10000) {
                getActivity().runOnUiThread(() -> {
                    // The type is read before remove, since after removal deletePosition points at
                    // the next row.
                    if (deviceList.get(deletePosition).getType().equals("weight")) {
                        Log.d(TAG,"----deviceWeight");
                        EventBus.getDefault().post(new MainEvent("clear_scale"));
                    }
                    deviceList.remove(deletePosition);
                    deviceAdapter.notifyDataSetChanged();
                });
            }
        }

    }

    @OnClick({R.id.linear_my_profile, R.id.setting_linear_contact, R.id.btn_delete_bpm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.linear_my_profile:
                goPage(new Intent(getActivity(), ProfileActivity.class), getActivity());
                break;
            case R.id.setting_linear_contact:
                // Without a token, the contact row hides itself and an alert is shown instead of
                // opening the page.
                if (checkAccessToken())
                    goPage(new Intent(getActivity(), ContactManagementActivity.class), getActivity());
                else {
                    settingLinearContact.setVisibility(View.GONE);
                    alert(getString(R.string.alert_no_member));
                }
                break;
            case R.id.btn_delete_bpm:
                Logger.d(btnDeleteBpm.isChecked());
                // Saves the new state under isDeleteBPMData, which initParam reads to restore the
                // switch.
                AppUtil.getSharePrefEditor(getActivity(), "CalrazoHealth")
                        .putBoolean("isDeleteBPMData", btnDeleteBpm.isChecked())
                        .commit();
                addMemberActionRequest.sendClearDataAfterUpload();
                break;
        }
    }
}
