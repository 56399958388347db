/*
 * Fills a side menu with the profile's name, email and a gender-based avatar, and animates it open
 * with a circular reveal, a scaling avatar and rows sliding in. Taps on menu entries open web
 * pages or activities, show a support dialog, close the menu with the reveal run in reverse, or
 * log the user in or out depending on checkAccessToken. Logout cancels alarms and deletes the
 * account's local BPM, weight, BT and SpO2 data. It then clears two preference files except three
 * kept entries and hands control back to NavigationActivity. Create it through getInstance so the
 * activity field is set before initView calls initParam.
 */
package calrazo.main.microlifeconnectedhealthplus.fragment;

import android.animation.Animator;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalrito.model.XlogUtils;

import io.codetail.animation.ViewAnimationUtils;

import java.util.ArrayList;
import java.util.Objects;

import calrazo.main.microlifeconnectedhealthplus.R;
import calrazo.main.microlifeconnectedhealthplus.Util.AppUtil;
import calrazo.main.microlifeconnectedhealthplus.activity.AboutActivity;
import calrazo.main.microlifeconnectedhealthplus.activity.BaseActivity;
import calrazo.main.microlifeconnectedhealthplus.activity.NavigationActivity;
import calrazo.main.microlifeconnectedhealthplus.activity.NotificationActivity;
import calrazo.main.microlifeconnectedhealthplus.alarmUtil.AlarmClockOperate;
import calrazo.main.microlifeconnectedhealthplus.custom_view.CircleImageView;
import calrazo.main.microlifeconnectedhealthplus.factory.BPMFactory;
import calrazo.main.microlifeconnectedhealthplus.factory.BTFactory;
import calrazo.main.microlifeconnectedhealthplus.factory.OxygenFactory;
import calrazo.main.microlifeconnectedhealthplus.factory.ProfileFactory;
import calrazo.main.microlifeconnectedhealthplus.factory.WeightFactory;
import calrazo.main.microlifeconnectedhealthplus.model.Profile;

public class MenuFragment extends BaseFragment {
    /**
     * TAG is also the fragment tag looked up when the menu closes. The fragment must therefore be
     * added under this tag, or requireNonNull throws in onAnimationEnd.
     */
    private static final String TAG = "MenuFragment";

    @BindView(R.id.txt_name)
    TextView txtName;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;
    @BindView(R.id.img_logout)
    ImageView imgLogout;
    @BindView(R.id.healthy_linear)
    LinearLayout healthyLinear;
    @BindView(R.id.notification_linear)
    LinearLayout notificationLinear;
    @BindView(R.id.about_linear)
    LinearLayout aboutLinear;
    @BindView(R.id.support_linear)
    LinearLayout supportinear;
    @BindView(R.id.logout_linear)
    LinearLayout logoutLinear;
    @BindView(R.id.menu_root_rela)
    RelativeLayout menuRootRela;
    @BindView(R.id.txt_logout)
    TextView txtLogout;

    @BindView(R.id.imageView)
    CircleImageView imageView;
    @BindView(R.id.email_text)
    TextView emailText;

    private Profile profile;
    /**
     * Assigned only in getInstance, and stays null if the framework builds the fragment through
     * the empty constructor. initParam, goWeb and the avatar lookup all depend on it.
     */
    private BaseActivity activity;

    /**
     * FAQ page shared by the healthy row and the dialog's Help button.
     */
    private final String faqWebHtml = "https://help.example/faq/4g/Home/4GFAQH.html";

    public MenuFragment() {
        // Required empty public constructor
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_menu;
    }

    /**
     * Sets activity and copies isCN before any view exists. Both are read later in initParam.
     */
    public static MenuFragment getInstance(BaseActivity activity) {
        MenuFragment fragment = new MenuFragment();
        fragment.activity = activity;
        fragment.isCN = activity.isCN();
        return fragment;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
        // The pre-draw listener runs after layout. Only then do getWidth and getHeight return real
        // sizes; before that they are 0 and the reveal radius would be 0.
        view.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // Remove after the first run so it doesn't fire again
                        view.getViewTreeObserver().removeOnPreDrawListener(this);
                        // The radius is the view's diagonal, so a circle centred on the top-left
                        // corner (0,0) covers every pixel. For example, 1080 by 1920 gives about
                        // 2202.9.
                        float finalRadius = (float) Math.hypot(menuRootRela.getWidth(), menuRootRela.getHeight());
                        // Create the animator for this view (the start radius is zero).
                        Animator anim = ViewAnimationUtils.createCircularReveal(menuRootRela, 0, 0, 0, finalRadius);
                        // Make the animation last half a second.
                        anim.setDuration(500);
                        anim.start();

                        // Returning true lets the current drawing pass proceed.
                        return true;
                    }
                }
        );
        // Both calls run during initView, before the first frame. The row animations set in
        // initAnimate therefore start when the views are first drawn.
        initParam();
        initAnimate();
    }

    private void initAnimate() {
        // The avatar scales from nothing to full size about its centre. setFillAfter keeps the
        // final frame once the animation ends.
        ScaleAnimation animation = new ScaleAnimation(
                0f, 1f, 0f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(500);
        animation.setFillAfter(true);
        imageView.startAnimation(animation);


        // Each row starts 600 px to the left. Durations grow by 100 ms per row, from 500 to 900,
        // so the rows land one after another from top to bottom.
        TranslateAnimation health = new TranslateAnimation(-600f, 0f, 0f, 0f);
        health.setDuration(500);

        TranslateAnimation notification = new TranslateAnimation(-600f, 0f, 0f, 0f);
        notification.setDuration(600);

        TranslateAnimation about = new TranslateAnimation(-600f, 0f, 0f, 0f);
        about.setDuration(700);

        TranslateAnimation support = new TranslateAnimation(-600f, 0f, 0f, 0f);
        support.setDuration(800);

        TranslateAnimation logout = new TranslateAnimation(-600f, 0f, 0f, 0f);
        logout.setDuration(900);

        // setAnimation, unlike startAnimation, only attaches the animation. It begins when each
        // row is next drawn.
        healthyLinear.setAnimation(health);
        notificationLinear.setAnimation(notification);
        aboutLinear.setAnimation(about);
        supportinear.setAnimation(support);
        logoutLinear.setAnimation(logout);
    }

    @Override
    public void initParam() {
        // account_id comes from BaseFragment. The profile is reloaded each time initParam runs.
        profile = new ProfileFactory(account_id).getProfile();
        emailText.setText(profile.getEmail());
        txtName.setText(profile.getName());
        // Without a valid access token the logout row is relabelled as register, and tapping it
        // opens the login page instead of logging out.
        if (!checkAccessToken()) {
            String lastLogin = AppUtil.getSharedPref(activity, "CalrazoHealth").
                    getString("last_login", "");
            int is_pms = AppUtil.getSharedPref(activity, "CalrazoHealth").
                    getInt("is_privacy_mode", 0);
            txtLogout.setText(getString(R.string.register_title));
        } else {
            txtLogout.setText(getString(R.string.menu_logout));
        }
        // In CN mode the logout label and icon are hidden. logoutLinear itself is left as it is.
        if (isCN) {
            txtLogout.setVisibility(View.GONE);
            imgLogout.setVisibility(View.GONE);
        }
        // Only the exact string "0" selects the male icon. Any other gender value shows the female
        // icon.
        if (profile.getGender().equals("0")) {
            imageView.setImageDrawable(activity.getDrawable(R.drawable.icon_male));
        } else {
            imageView.setImageDrawable(activity.getDrawable(R.drawable.icon_female));
        }
    }


    /**
     * Eight ids are routed here. email_text is bound but deliberately does nothing, and the
     * default case is reached only for an id outside this list.
     */
    @OnClick({R.id.menu_root_rela, R.id.logo_linear,
            R.id.logout_linear, R.id.healthy_linear, R.id.email_text,
            R.id.notification_linear, R.id.about_linear, R.id.support_linear})
    public void onClick(View view) {
        Log.w(TAG, "Id: " + view.getId());
        switch (view.getId()) {
            case R.id.logo_linear:
                activity.goWeb(activity, "https://www.vendor.example");
                break;
            case R.id.logout_linear:
                // Not logged in: open the cloud login page with the redirect URI and the web
                // language code.
                if (!checkAccessToken()) {
                    //login
                    baseCloudApi.goLoginWeb(getContext(), redirect_uri, getLanguage4Web());
                } else {
                    // Logout first cancels the account's alarms and deletes all four kinds of
                    // local measurement data. Only then does it touch the token and preferences.
                    new AlarmClockOperate().cancelAll(getActivity(), account_id);
                    BPMFactory bpmFactory = new BPMFactory(account_id);
                    WeightFactory weightFactory = new WeightFactory(account_id);
                    BTFactory btFactory = new BTFactory(account_id);
                    OxygenFactory oxygenFactory = new OxygenFactory(account_id);

                    bpmFactory.deleteALLBPMDATA();
                    weightFactory.deleteALLWeight();
                    btFactory.deleteALLBT();
                    oxygenFactory.deleteALLSPO2DATA();

                    baseCloudApi.refreshToken();

                    // These three values are read before both files are cleared and written back
                    // afterwards, so they are the only CalrazoHealth entries that survive
                    // logout. The device list falls back to "[]".
                    String last_login = AppUtil.getSharedPref(getActivity(), "CalrazoHealth").
                            getString("last_login", "");
                    int is_privacy_mode = AppUtil.getSharedPref(getActivity(), "CalrazoHealth").
                            getInt("is_privacy_mode", 0);

                    String device_list = AppUtil.getSharedPref(getActivity(), "CalrazoHealth").
                            getString("device_lists", "[]");
                    // ACCOUNT is emptied completely, with nothing restored.
                    AppUtil.getSharePrefEditor(getActivity(), "ACCOUNT").clear().commit();
                    AppUtil.getSharePrefEditor(getActivity(), "CalrazoHealth").clear().commit();

                    // Each put opens a fresh editor and calls commit, which writes synchronously.
                    // The restored values are on disk before the next activity starts.
                    AppUtil.getSharePrefEditor(getActivity(), "CalrazoHealth").
                            putString("last_login", last_login).commit();
                    AppUtil.getSharePrefEditor(getActivity(), "CalrazoHealth").
                            putInt("is_privacy_mode", is_privacy_mode).commit();
                    AppUtil.getSharePrefEditor(getActivity(), "CalrazoHealth").
                            putString("device_lists", device_list).commit();


                    // The six fetch-time entries are written back as empty strings rather than
                    // left absent after the clear.
                    AppUtil.getSharePrefEditor(getActivity(), "CalrazoHealth").putString("getDeviceListInfoTime", "").commit();
                    AppUtil.getSharePrefEditor(getActivity(), "CalrazoHealth").putString("getBPMHistoryInfoTime", "").commit();
                    AppUtil.getSharePrefEditor(getActivity(), "CalrazoHealth").putString("getWeightHistoryInfoTime", "").commit();
                    AppUtil.getSharePrefEditor(getActivity(), "CalrazoHealth").putString("getBTEventListInfoTime", "").commit();
                    AppUtil.getSharePrefEditor(getActivity(), "CalrazoHealth").putString("getBTHistoryInfoTime", "").commit();
                    AppUtil.getSharePrefEditor(getActivity(), "CalrazoHealth").putString("getOxymeterHistoryTime", "").commit();

                    // NavigationActivity is started first, then "main_finish" is broadcast for any
                    // registered receiver to act on.
                    startActivity(new Intent(getActivity(), NavigationActivity.class));
                    getActivity().sendBroadcast(new Intent("main_finish"));
                }

                break;
            case R.id.healthy_linear:
                activity.goWeb(activity, faqWebHtml);
                break;
            case R.id.menu_root_rela:
                // The same diagonal radius as the opening reveal, now shrinking to 0 at the
                // top-left corner so the menu collapses back into it.
                float finalRadius = (float) Math.hypot(menuRootRela.getWidth(), menuRootRela.getHeight());
                Animator anim = ViewAnimationUtils.createCircularReveal(menuRootRela, 0, 0, finalRadius, 0);
                anim.setDuration(500);
                // hide the view and remove this fragment when the animation is done
                anim.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Alpha 0 keeps the collapsed view invisible until the removal commits.
                        // The fragment is then found by TAG and removed.
                        menuRootRela.setAlpha(0);
                        getFragmentManager().beginTransaction()
                                .remove(Objects.requireNonNull(getFragmentManager().findFragmentByTag(MenuFragment.TAG)))
                                .commit();

                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
                // start the animation
                anim.start();
                // Making the root unclickable stops a second tap from starting another close
                // animation and another removal while this one runs.
                menuRootRela.setClickable(false);
                break;
            case R.id.notification_linear:
                startActivity(new Intent(getActivity(), NotificationActivity.class));
                break;
            case R.id.support_linear:
                dialogContactSupport();
                break;
            case R.id.about_linear:
                startActivity(new Intent(getActivity(), AboutActivity.class));
                break;
            case R.id.email_text:
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + view.getId());
        }
    }


    /**
     * The dialog can be cancelled. Its negative button starts the email flow and its positive Help
     * button opens the FAQ page; both dismiss the dialog first.
     */
    private void dialogContactSupport() {
        AlertDialog dialogContact = new AlertDialog.Builder(getContext())
                .setTitle("")
                .setMessage(getString(R.string.mail_content_dialog))
                .setCancelable(true)
                .setNegativeButton(R.string.register_email, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        eMailSupport();
                    }
                }).setPositiveButton(R.string.Help, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        activity.goWeb(getContext(), faqWebHtml);
                    }
                })
                .create();

        dialogContact.show();
    }

    /**
     * Collects the app's version name and display label, initialises XlogUtils, then passes the
     * mail text, label, version, package name and an empty list to sendSupportMail.
     */
    private void eMailSupport() {
        Objects.requireNonNull(getActivity());
        PackageInfo info = null;
        PackageManager pm = getActivity().getPackageManager();
        try {
            // The package info is looked up with GET_ACTIVITIES. If the name is not found, the
            // exception is only printed and info stays null.
            info = pm.getPackageInfo("calrazo.main.microlifeconnectedhealthplus",
                    PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Objects.requireNonNull(getContext());
        String appName;
        ApplicationInfo appInfo = getContext().getApplicationInfo();
        int stringId = appInfo.labelRes;
        // A labelRes of 0 means the label is not a string resource, so the raw nonLocalizedLabel
        // is used instead of a localized lookup.
        if (stringId == 0) {
            appName = appInfo.nonLocalizedLabel.toString();
        } else {
            appName = getContext().getString(stringId);
        }
        // XlogUtils is initialised right before sending, on every call.
        XlogUtils.initXlog(getActivity(),true);
        ArrayList<String> list = new ArrayList<>();
        XlogUtils.sendSupportMail(
                getString(R.string.mail_content),
                appName,
                info.versionName,
                "calrazo.main.microlifeconnectedhealthplus",
                list
        );
    }



}
