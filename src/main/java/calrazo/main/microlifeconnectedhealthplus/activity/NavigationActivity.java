/*
 * Runs a full-screen, five-page walkthrough in a ViewPager with a crossfade transition, a row of
 * page dots and a caption, and then offers a local-mode button and, outside the isCN() case, a
 * cloud-mode button on the last page. onCreate binds the views and calls initParam, which builds
 * the pages, the adapter and the dots, and registers a receiver that closes the screen when it
 * gets the "finish" broadcast; onDestroy unregisters it. onPageSelected moves the dot marker,
 * changes the caption and shows or hides the buttons. onClick cancels alarms, may write a default
 * local profile and the "is_privacy_mode" preference, then opens the cloud login web page or
 * MainActivity. The preference values 0, 1 and -5 carry state from one button path to the other.
 */
package calrazo.main.microlifeconnectedhealthplus.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import calrazo.main.microlifeconnectedhealthplus.R;
import calrazo.main.microlifeconnectedhealthplus.Util.AppUtil;
import calrazo.main.microlifeconnectedhealthplus.adapter.NavigationViewPagerAdapter;
import calrazo.main.microlifeconnectedhealthplus.alarmUtil.AlarmClockOperate;
import calrazo.main.microlifeconnectedhealthplus.factory.ProfileFactory;
import calrazo.main.microlifeconnectedhealthplus.fragment.NavigationViewPagerFragment;

public class NavigationActivity extends BaseActivity implements ViewPager.OnPageChangeListener{
    /**
     * These fields are filled by the generated binding inside ButterKnife.bind(this), so they are
     * null before that call.
     */
    @BindView(R.id.navi_viewPager)
    ViewPager naviViewPager;
    @BindView(R.id.privacy_btn)
    Button privacyBtn;
    @BindView(R.id.cloud_btn)
    Button cloudBtn;
    @BindView(R.id.navi_text)
    TextView naviText;
    @BindView(R.id.navi_root_view)
    RelativeLayout naviRootView;
    @BindView(R.id.viewGroup)
    LinearLayout viewGroup;

    /**
     * Action string for the close broadcast: any Intent sent with this action while the screen is
     * registered makes it call finish().
     */
    public static final String NavigationFinish =  "finish";
    private NavigationViewPagerAdapter adapter;
    /**
     * Set from the adapter's page count; dots has one ImageView per page, indexed by page
     * position.
     */
    private int dotCount;
    private ImageView[] dots;
    private final static String TAG = NavigationActivity.class.getSimpleName();
    private NavigaRecevice navigaRecevice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen flag is set before setContentView, so the layout is laid out without the
        // status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_navigation);
        // Binding must come before initParam, which uses naviViewPager and viewGroup.
        ButterKnife.bind(this);
        initParam();

        // The cloud button starts hidden and disabled; only showBut enables it, and only outside
        // the isCN() case.
        cloudBtn.setEnabled(false);
        cloudBtn.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void initParam() {
        List<Fragment> fragments = getFragment();//取得fragment
        adapter = new NavigationViewPagerAdapter(getSupportFragmentManager(), fragments);
        naviViewPager.setAdapter(adapter);
        naviViewPager.setPageTransformer(true, new FadePageTransformer());
        // A limit of 5 covers every other page from any position (at most 4 away), so all five
        // fragments stay alive while swiping.
        naviViewPager.setOffscreenPageLimit(5);
        naviViewPager.addOnPageChangeListener(this);
        //底部导航栏
        setUiPageViewController();

        navigaRecevice = new NavigaRecevice();
        // Registered with this same instance that onDestroy unregisters, so the two calls must
        // stay paired.
        registerReceiver(navigaRecevice, new IntentFilter(NavigationFinish));
    }

    /**
     * The list order fixes the page indices; onPageSelected treats index 4 as the last page, so
     * that check must change if pages are added or removed.
     */
    private List<Fragment> getFragment() {//取得各FRG
        List<Fragment> fList = new ArrayList<>();
        fList.add(NavigationViewPagerFragment.newInstance(R.drawable.walkthrough_1));// 圖一
        fList.add(NavigationViewPagerFragment.newInstance(R.drawable.walkthrough_2));// 圖二
        fList.add(NavigationViewPagerFragment.newInstance(R.drawable.walkthrough_3));// 圖三
        fList.add(NavigationViewPagerFragment.newInstance(R.drawable.walkthrough_4));// 圖四
        fList.add(NavigationViewPagerFragment.newInstance(R.drawable.walkthrough_5));// 最後一張圖
        return fList;
    }

    private void setUiPageViewController() {//底部導航圖地
        // The dot count follows the adapter, so it matches the number of fragments from
        // getFragment().
        dotCount = adapter.getCount();
        dots = new ImageView[dotCount];
        for (int i = 0; i < dotCount; i++) {
            dots[i] = new ImageView(this);
            dots[i].setImageDrawable(ContextCompat.getDrawable(this, R.drawable.selecteditem_dot));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // LayoutParams margins are in pixels, so the gap between dots does not scale with
            // screen density.
            params.setMargins(4, 4, 4, 4);
            viewGroup.addView(dots[i], params);
        }
        // onPageSelected is not called for the first page, so page 0 gets its marker here; the
        // current page always uses nonselecteditem_dot and the others use selecteditem_dot.
        dots[0].setImageDrawable(ContextCompat.getDrawable(this, R.drawable.nonselecteditem_dot));
    }

    /**
     * position is the page's offset from the centred page: 0 is centred, and -1 or 1 is one full
     * page to the left or right.
     */
    public class FadePageTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            // The background is cleared on every frame so that overlapping pages mix only through
            // their alpha.
            page.setBackgroundColor(Color.TRANSPARENT);
            page.setBackground(null);

            if (position < -1 || position > 1) {
                page.setAlpha(0);
            } else if (position <= 1) {
                // Alpha falls off linearly with distance: position -0.25 gives 0.75 and position
                // 0.5 gives 0.5.
                page.setAlpha(position <= 0 ? (float) 1.0 + position : (float) 1.0 - position);
            } else if (position == 0) {
                page.setAlpha(1);
            }
            // Both shifts use width × position to work against the pager's own sliding, so a swipe
            // shows mostly as a crossfade; for example, width 1000 at position 0.3 gives
            // translationX -300.
            if (position < 0) {
                page.setTranslationX(0);
                page.setScrollX((int) (page.getWidth() * position));
            } else if (position > 0) {
                page.setScrollX(0);
                page.setTranslationX(-(int) (page.getWidth() * position));
            } else {
                page.setScrollX(0);
                page.setTranslationX(0);
            }
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
        //有需要額外使用到時使用此方法
    }

    @Override
    public void onPageSelected(int i) {
        // Every dot is reset before the selected one is marked; i is always a valid page index,
        // because the pager selects only existing pages.
        for (int j = 0; j < dotCount; j++) {
            dots[j].setImageDrawable(ContextCompat.getDrawable(this, R.drawable.selecteditem_dot));
        }
        dots[i].setImageDrawable(ContextCompat.getDrawable(this, R.drawable.nonselecteditem_dot));

        // Both branches reach showBut, which checks isCN() again; leaving the last page hides both
        // buttons.
        if (i == 4) {
            if (isCN()) {
                showPrivacyPolicy();
            } else {
                showBut();
            }
        } else {
            privacyBtn.setVisibility(View.INVISIBLE);
            cloudBtn.setVisibility(View.INVISIBLE);
        }

        if (i == 0) {
            naviText.setText(getString(R.string.navigation_page1));
        } else if (i == 1) {
            naviText.setText(getString(R.string.navigation_page2));
        } else if (i == 2) {
            naviText.setText(getString(R.string.navigation_page3));
        } else if (i == 3) {
            naviText.setText(getString(R.string.navigation_page4));
        } else if (i == 4) {
            // The last page has no caption; pages 0 to 3 each have their own string.
            naviText.setText("");
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
        //若有需要根據滑動的狀態有額外的動作時，使用此方法
    }

    /**
     * The generated binding sends clicks on both buttons here through debounced listeners.
     */
    @OnClick({R.id.privacy_btn, R.id.cloud_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cloud_btn:
                // Alarms for the current account_id are cancelled before either mode switch; the
                // privacy path restarts them only after the user confirms.
                new AlarmClockOperate().cancelAll(this, account_id);
                ProfileFactory profileFactory = new ProfileFactory(account_id);
                int isPrivate = profileFactory.returnPrivacyMode();
                // When returnPrivacyMode() reports 0, a default profile is written, and
                // is_privacy_mode is stored as -5 for the privacy path to read later.
                if (isPrivate == 0) {
                    // do again to update local profile
                    profileFactory.updateProfile("name", "", "", "1970-06-01", "0", 170, 85.0f, 0, 135.0f, 0, 85.0f, 75.0f, 20.0f, 1, 1, 1, 1, 1, 1, "", 25.0f, 1, 0, 0, 0, 30, 1, 94, 1, 0);
                    // Each getSharePrefEditor call gets its own editor and commits it
                    // synchronously, so the two values are written one after the other.
                    AppUtil.getSharePrefEditor(this, "CalrazoHealth").putInt("is_privacy_mode", -5).commit();
                    AppUtil.getSharePrefEditor(this, "CalrazoHealth").putBoolean("FIRST_PROFILE", true).commit();
                    Log.w(TAG, "onClick(), Cloud mode to create user profile !!");
                }
                // The activity is not finished here; it stays open while the login web page is
                // shown.
                baseCloudApi.goLoginWeb(this, redirect_uri, getLanguage4Web());
                break;
            case R.id.privacy_btn:
                new AlarmClockOperate().cancelAll(this, account_id);
                // A missing preference reads as 0, which leads to the confirmation dialog.
                int is_privacy_mode = AppUtil.getSharedPref(this, "CalrazoHealth").getInt("is_privacy_mode", 0);
                Log.w(TAG, "onClick(), is_privacy_mode: " + is_privacy_mode);
                if (is_privacy_mode == 0) {
                    // Cancel closes the dialog without changes. Confirm stores account_id "-1" and
                    // mode 1, restarts the alarms and opens MainActivity.
                    AlertDialog alertDialog = new AlertDialog.Builder(this)
                            .setTitle(getString(R.string.caution))
                            .setMessage(getString(R.string.alert_confirm_privacy))
                            .setCancelable(false)
                            .setPositiveButton(getString(R.string.alert_confirm), (dialogInterface, i) -> {
                                AppUtil.getSharePrefEditor(this, "CalrazoHealth").putString("account_id", "-1").commit();
                                AppUtil.getSharePrefEditor(this, "CalrazoHealth").putInt("is_privacy_mode", 1).commit();
                                ProfileFactory profileFactory1 = new ProfileFactory(account_id);
                                new AlarmClockOperate().startAll(this, account_id);
                                if (profileFactory1.returnPrivacyMode() == 0) {
                                    // These default profile values are repeated in all three
                                    // updateProfile calls in this method, so a change must be made
                                    // in each one.
                                    profileFactory1.updateProfile(
                                            "name",
                                            "",
                                            "",
                                            "1970-06-01",
                                            "0",
                                            170,
                                            85.0f,
                                            0,
                                            135.0f,
                                            0,
                                            85.0f,
                                            75.0f,
                                            20.0f,
                                            1,
                                            1,
                                            1,
                                            1,
                                            1,
                                            1,
                                            "",
                                            25.0f,
                                            1,
                                            0,
                                            0,
                                            0,
                                            30,
                                            1,
                                            94,
                                            1, 0);

                                    AppUtil.getSharePrefEditor(this, "CalrazoHealth").putBoolean("FIRST_PROFILE", true).commit();
                                    Log.w(TAG, "onClick(), Local mode to create user profile !!");
                                    goPage(MainActivity.class, true);
                                } else {
                                    goPage(MainActivity.class, true);
                                }
                            })
                            .setNegativeButton(getString(R.string.alert_cancel), null)
                            .create();
                    // The dialog goes to AppUtil.dialogHideNavigationBar and is not shown directly
                    // in this method.
                    AppUtil.dialogHideNavigationBar(this, alertDialog);
                } else {

                    // Reached when the preference is already non-zero, for example 1 from showBut
                    // or -5 from the cloud path.
                    ProfileFactory profileFactory1 = new ProfileFactory(account_id);
                    if (profileFactory1.returnPrivacyMode() == 0) {
                        // do again to update local profile
                        profileFactory1.updateProfile("name", "", "", "1970-06-01", "0", 170, 85.0f, 0, 135.0f, 0, 85.0f, 75.0f, 20.0f, 1, 1, 1, 1, 1, 1, "", 25.0f, 1, 0, 0, 0, 30, 1, 94, 1, 0);
                        Log.w(TAG, "onClick(), 2 Local mode to create user profile !!");
                        goPage(MainActivity.class, true);
                    } else {
                        Log.w(TAG, "onClick(), 3 Local mode to create user profile !!");
                        // -5 is only written by the cloud branch; here it is turned into 1 and
                        // FIRST_PROFILE is set before MainActivity opens.
                        if (is_privacy_mode == -5) {
                            AppUtil.getSharePrefEditor(this, "CalrazoHealth").putBoolean("FIRST_PROFILE", true).commit();
                            //new profile//
                            AppUtil.getSharePrefEditor(this, "CalrazoHealth").putInt("is_privacy_mode", 1).commit();
                        }
                        goPage(MainActivity.class, true);
                    }
                }
                break;
        }
    }

    public void showPrivacyPolicy() {
        showBut();
    }

    /**
     * The privacy button is shown in both cases; under isCN() the mode is committed as 1 right
     * away and the cloud button stays hidden.
     */
    public void showBut() {
        privacyBtn.setVisibility(View.VISIBLE);
        if (isCN()) {
            AppUtil.getSharePrefEditor(this, "CalrazoHealth").putInt("is_privacy_mode", 1).commit();
            cloudBtn.setVisibility(View.INVISIBLE);
        } else {
            cloudBtn.setEnabled(true);
            cloudBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(navigaRecevice);
    }

    public class NavigaRecevice extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The receiver is registered only with the NavigationFinish filter, so this check
            // matches on each delivery it gets.
            if (intent.getAction().equals(NavigationFinish)) {
                finish();
            }
        }
    }
}
