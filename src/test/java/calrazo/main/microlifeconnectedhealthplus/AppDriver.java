package calrazo.main.microlifeconnectedhealthplus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalrito.model.cloud.api.BaseCloud2GApi;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import calrazo.main.microlifeconnectedhealthplus.activity.BaseActivity;
import cloudstandin.CloudStandIn;

/**
 * Runs the app as a user would under Robolectric: opens the screens the app starts, lets the
 * main looper, timers and the cloud replies run, and reads what a screen shows.
 */
public final class AppDriver {

    private AppDriver() {
    }

    /** The account the sign-in page signs in; each start of the cloud takes a new one. */
    private static String account;

    public static void startCloud() {
        try {
            CloudStandIn.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        account = "user-" + UUID.randomUUID() + "@healthportal.example";
    }

    /** Signs in at the cloud stand-in as the app does, through the sign-in page, and keeps the tokens. */
    public static void signIn() {
        startCloud();
        Application app = RuntimeEnvironment.getApplication();
        BaseCloud2GApi api = BaseCloud2GApi.getInstance();
        api.goLoginWeb(Robolectric.buildActivity(Activity.class).get(), BaseActivity.REDIRECT_URI, "en");
        Intent back = browse(shadowOf(app).getNextStartedActivity());
        CountDownLatch done = new CountDownLatch(1);
        api.setOnGetTokenListener((token, error) -> done.countDown());
        api.getToken(BaseCloud2GApi.GrantType.authorization_code, back.getData().getQueryParameter("code"), BaseActivity.REDIRECT_URI);
        try {
            done.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The launcher activity, as the manifest names it. */
    public static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        return open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** The screen that open() opened last, kept so that a test can cover and uncover it. */
    public static ActivityController<? extends Activity> opened;

    public static Activity open(Intent intent) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            opened = Robolectric.buildActivity(cls, intent).setup();
            return opened.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets the main looper run for this long, its clock kept in step with the real one. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        } while (System.currentTimeMillis() < end);
    }

    /**
     * Settles until the app starts another of its screens, and opens it; null when none comes. A
     * web page the app opens goes through {@link #browse}.
     */
    public static Activity next(long maxMillis) {
        Application app = RuntimeEnvironment.getApplication();
        long end = System.currentTimeMillis() + maxMillis;
        while (true) {
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null && started.getComponent() == null && started.getData() != null) {
                started = browse(started);
            }
            if (started != null && started.getComponent() != null) {
                return open(started);
            }
            if (System.currentTimeMillis() >= end) {
                return null;
            }
            settle(50);
        }
    }

    /**
     * The system browser: loads the page the app opened and, when the page sends the browser back
     * to the app (the sign-in's redirect), the app's screen for that address; else null.
     */
    public static Intent browse(Intent view) {
        System.out.println("-- browser: " + view.getData().buildUpon().clearQuery().build());
        try {
            String url = view.getDataString();
            if (url.contains("oauth2/authorize") && account != null) {
                url += "&login_hint=" + account;
            }
            HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
            page.setInstanceFollowRedirects(false);
            page.getResponseCode();
            String location = page.getHeaderField("Location");
            if (location == null) {
                return null;
            }
            Intent back = new Intent(Intent.ACTION_VIEW, Uri.parse(location));
            ResolveInfo screen = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(back, 0);
            return screen == null ? null : back.setClassName(screen.activityInfo.packageName, screen.activityInfo.name);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The texts a screen shows, with those of the dialog on top of it. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            collect(dialog.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
