/*
 * Starts DeviceActivity with a Device in the "device" extra. It checks the shown name, MAC address
 * and blood-pressure error counts, that the back button finishes the screen, and that a "weight"
 * device hides the blood-pressure section.
 */
package calrazo.main.microlifeconnectedhealthplus.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import calrazo.main.microlifeconnectedhealthplus.model.Device;

@RunWith(RobolectricTestRunner.class)
public class DeviceActivityTest {

    private DeviceActivity open(Device device) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceActivity.class);
        intent.putExtra("device", device);
        // setup() takes the activity through create, start and resume, so its views are filled
        // before the assertions run.
        return Robolectric.buildActivity(DeviceActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheHandedDeviceAndBackCloses() {
        DeviceActivity activity = open(new Device("bpm", "BP A6 BT", "00:11:22:33:44:55", "2", "0", "1", "4"));
        assertEquals("BP A6 BT", activity.txtDeviceName.getText().toString());
        assertEquals("00:11:22:33:44:55", activity.txtDeviceMacAddress.getText().toString());
        assertEquals(View.VISIBLE, activity.linearBpm.getVisibility());
        // By these two assertions, the constructor's fourth argument "2" is shown as Error 1's
        // count and the seventh, "4", as Error 5's.
        assertEquals("Error 1: 2 times", activity.txtDeviceBpmError1.getText().toString());
        assertEquals("Error 5: 4 times", activity.txtDeviceBpmError5.getText().toString());
        activity.deviceBackBtn.performClick();
        assertTrue(activity.isFinishing());

        // Empty count strings still let the screen open for a non-blood-pressure device.
        activity = open(new Device("weight", "WS 200", "66:77:88:99:AA:BB", "", "", "", ""));
        assertEquals(View.GONE, activity.linearBpm.getVisibility());
    }
}
