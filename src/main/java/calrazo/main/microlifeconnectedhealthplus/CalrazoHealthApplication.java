package calrazo.main.microlifeconnectedhealthplus;

import android.app.Application;

import com.dalrito.model.cloud.api.BaseCloud2GApi;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

import calrazo.main.microlifeconnectedhealthplus.Util.Utils;
import calrazo.main.microlifeconnectedhealthplus.factory.ServiceFactory;

/**
 * The app's start: sets up what every screen expects before it runs, the local database, the
 * cloud API with its server and client, and the log.
 */
public class CalrazoHealthApplication extends Application {
    /** The app's client at the cloud's sign-in. */
    private static final String CLIENT_ID = "calrazo-health-android";
    private static final String CLIENT_SECRET = "calrazo-health-android-secret";

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.addLogAdapter(new AndroidLogAdapter());
        Utils.init(this);
        ServiceFactory.getDbService().init(this);
        BaseCloud2GApi.SeverType severType = "FORMAL".equals(BuildConfig.SERVER_TYPE)
                ? BaseCloud2GApi.SeverType.CalraZoProductSever : BaseCloud2GApi.SeverType.CalraZoTestSever;
        BaseCloud2GApi.getInstance(this, severType, CLIENT_ID, CLIENT_SECRET, BuildConfig.DEBUG);
    }
}
