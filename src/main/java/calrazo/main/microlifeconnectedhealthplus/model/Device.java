package calrazo.main.microlifeconnectedhealthplus.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A paired measuring device. type starts with "bpm", "weight", "bt" or "oxygen". The four
 * counters are the blood pressure monitor's error counts (errors 1, 2, 3 and 5) that the device
 * page shows. The list is kept as JSON under "device_lists" and handed to the device page as a
 * Parcelable.
 */
public class Device implements Parcelable {
    private String type;
    private String deviceMode;
    private String deviceMacAddress;
    private String bpmError1;
    private String bpmError2;
    private String bpmError3;
    private String bpmError5;

    public Device(String type, String deviceMode, String deviceMacAddress, String bpmError1,
            String bpmError2, String bpmError3, String bpmError5) {
        this.type = type;
        this.deviceMode = deviceMode;
        this.deviceMacAddress = deviceMacAddress;
        this.bpmError1 = bpmError1;
        this.bpmError2 = bpmError2;
        this.bpmError3 = bpmError3;
        this.bpmError5 = bpmError5;
    }

    protected Device(Parcel in) {
        this(in.readString(), in.readString(), in.readString(), in.readString(),
                in.readString(), in.readString(), in.readString());
    }

    public String getType() {
        return type;
    }

    public String getDeviceMode() {
        return deviceMode;
    }

    public String getDeviceMacAddress() {
        return deviceMacAddress;
    }

    public String getBpmError1() {
        return bpmError1;
    }

    public String getBpmError2() {
        return bpmError2;
    }

    public String getBpmError3() {
        return bpmError3;
    }

    public String getBpmError5() {
        return bpmError5;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as Device(Parcel) reads them.
        dest.writeString(type);
        dest.writeString(deviceMode);
        dest.writeString(deviceMacAddress);
        dest.writeString(bpmError1);
        dest.writeString(bpmError2);
        dest.writeString(bpmError3);
        dest.writeString(bpmError5);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Device> CREATOR = new Creator<Device>() {
        @Override
        public Device createFromParcel(Parcel source) {
            return new Device(source);
        }

        @Override
        public Device[] newArray(int size) {
            return new Device[size];
        }
    };
}
