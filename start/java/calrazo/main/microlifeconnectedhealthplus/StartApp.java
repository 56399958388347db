package calrazo.main.microlifeconnectedhealthplus;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/**
 * The app's start here: its launcher activity under Robolectric, with the cloud stand-in running.
 * It follows each screen the app opens and prints its class and the texts it shows; it asserts
 * nothing. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class StartApp {

    @Test
    public void start() {
        AppDriver.startCloud();
        Activity screen = AppDriver.launch();
        for (int i = 0; screen != null && i < 10; i++) {
            AppDriver.settle(500);
            System.out.println("== " + screen.getClass().getName());
            for (String text : AppDriver.texts(screen)) {
                System.out.println("   " + text);
            }
            screen = AppDriver.next(Long.getLong("start.wait", 5000));
        }
        System.out.println("== the app waits for the user here");
    }
}
