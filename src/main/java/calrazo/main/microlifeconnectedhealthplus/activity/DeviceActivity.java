/*
 * onCreate inflates the layout, binds the views with ButterKnife and then calls initParam, which
 * reads the Device and fills the views. The type's prefix picks the icon; a type matching none
 * keeps the icon the layout sets. onClick only closes the screen.
 */
package calrazo.main.microlifeconnectedhealthplus.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import calrazo.main.microlifeconnectedhealthplus.R;
import calrazo.main.microlifeconnectedhealthplus.model.Device;

/**
 * Shows one paired device, handed over as the Parcelable "device": its model name, MAC address
 * and type icon, and for a blood pressure monitor its error counts.
 */
public class DeviceActivity extends BaseActivity {

    /**
     * ButterKnife.bind fills these fields, so none may be read before it runs in onCreate.
     */
    @BindView(R.id.device_back_btn)
    ImageButton deviceBackBtn;
    @BindView(R.id.img_device_icon)
    ImageView imgDeviceIcon;
    @BindView(R.id.txt_device_name)
    TextView txtDeviceName;
    @BindView(R.id.txt_device_mac_address)
    TextView txtDeviceMacAddress;
    @BindView(R.id.txt_device_bpm_error_1)
    TextView txtDeviceBpmError1;
    @BindView(R.id.txt_device_bpm_error_2)
    TextView txtDeviceBpmError2;
    @BindView(R.id.txt_device_bpm_error_3)
    TextView txtDeviceBpmError3;
    @BindView(R.id.txt_device_bpm_error_5)
    TextView txtDeviceBpmError5;
    @BindView(R.id.linear_bpm)
    LinearLayout linearBpm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device);
        // bind must follow setContentView, because it looks the ids up in that layout; initParam
        // must follow bind.
        ButterKnife.bind(this);
        initParam();
    }

    @Override
    protected void initParam() {
        // The caller must put a Device under "device"; the code calls its getters without a check.
        Device device = getIntent().getParcelableExtra("device");
        txtDeviceName.setText(device.getDeviceMode());
        txtDeviceMacAddress.setText(device.getDeviceMacAddress());
        String type = device.getType();
        // The prefixes are tested in order, and the first match wins.
        if (type.startsWith("bpm")) {
            imgDeviceIcon.setImageResource(R.drawable.reminder_icon_a_bp);
        } else if (type.startsWith("weight")) {
            imgDeviceIcon.setImageResource(R.drawable.reminder_icon_a_we);
        } else if (type.startsWith("bt")) {
            imgDeviceIcon.setImageResource(R.drawable.reminder_icon_a_bt);
        } else if (type.startsWith("oxygen")) {
            imgDeviceIcon.setImageResource(R.drawable.reminder_icon_a_spo2);
        }
        // Only a blood pressure monitor keeps error counts.
        linearBpm.setVisibility(type.startsWith("bpm") ? View.VISIBLE : View.GONE);
        // The error texts are set for every type but are seen only when linearBpm is shown. Each
        // text gets its error number and count, for example 1 and getBpmError1(); the numbers used
        // are 1, 2, 3 and 5.
        txtDeviceBpmError1.setText(getString(R.string.device_detail_bpm_error, 1, device.getBpmError1()));
        txtDeviceBpmError2.setText(getString(R.string.device_detail_bpm_error, 2, device.getBpmError2()));
        txtDeviceBpmError3.setText(getString(R.string.device_detail_bpm_error, 3, device.getBpmError3()));
        txtDeviceBpmError5.setText(getString(R.string.device_detail_bpm_error, 5, device.getBpmError5()));
    }

    public void onClick() {
        finish();
    }
}
