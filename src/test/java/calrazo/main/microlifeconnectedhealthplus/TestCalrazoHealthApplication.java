package calrazo.main.microlifeconnectedhealthplus;

import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

/**
 * The app under Robolectric (robolectric.properties names it): Robolectric does not create the
 * manifest's content providers, so this plays androidx.work's WorkManagerInitializer, which
 * Android runs before the app's onCreate, with WorkManager's default configuration. Each test's
 * app gets its own WorkManager, as WorkManager keeps its instance in a static.
 */
public class TestCalrazoHealthApplication extends CalrazoHealthApplication {

    @Override
    public void onCreate() {
        Configuration configuration = new Configuration.Builder().build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(this, configuration,
                new WorkManagerTaskExecutor(configuration.getTaskExecutor())));
        super.onCreate();
    }
}
