/*
 * Pairs a BaseProtocol connection state with a device type; both are set once in the constructor
 * and only read afterwards, as no setters exist.
 */
package calrazo.main.microlifeconnectedhealthplus.eventbus;

import com.dalrito.model.protocol.BaseProtocol;

public class ScanDeviceType {

    private BaseProtocol.ConnectState connectState;
    private BaseProtocol.DeviceType deviceType;

    public ScanDeviceType(BaseProtocol.ConnectState connectState, BaseProtocol.DeviceType deviceType) {
        this.connectState = connectState;
        this.deviceType = deviceType;
    }

    public BaseProtocol.ConnectState getConnectState() {
        return connectState;
    }

    public BaseProtocol.DeviceType getDeviceType() {
        return deviceType;
    }
}
