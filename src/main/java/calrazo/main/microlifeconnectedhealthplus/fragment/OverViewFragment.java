/*
 * Hosts a pager of four overview child fragments with a row of dot indicators, and turns device
 * scan and connection events into a state of the scan icon. initView binds the views and calls
 * initParam, which rebuilds the child fragments, installs the adapter, draws one dot per page and
 * registers for EventBus events. Page changes move the selected dot, and ScanDeviceType events
 * pick the icon image and start or stop a blink loop. The blink loop is two runnables on a shared
 * Handler that reschedule each other every 500 ms until they are removed or the fragment is
 * destroyed.
 */
package calrazo.main.microlifeconnectedhealthplus.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalrito.model.protocol.BaseProtocol;

import java.util.ArrayList;
import java.util.List;

import calrazo.main.microlifeconnectedhealthplus.R;
import calrazo.main.microlifeconnectedhealthplus.activity.BaseActivity;
import calrazo.main.microlifeconnectedhealthplus.adapter.NavigationViewPagerAdapter;
import calrazo.main.microlifeconnectedhealthplus.custom_view.NOSlideViewPager;
import calrazo.main.microlifeconnectedhealthplus.eventbus.ScanDeviceType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OverViewFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    private static final String TAG = "OverViewFragment";
    private NavigationViewPagerAdapter adapter;
    @BindView(R.id.overview_viewGroup)
    LinearLayout overviewViewGroup;
    @BindView(R.id.overview_viewPager)
    NOSlideViewPager overviewViewPager;
    @BindView(R.id.overview_scan)
    ImageView overviewScanIcon;
    /**
     * One indicator per pager page, with the same index as the adapter position;
     * setUiPageViewController sizes and fills it.
     */
    private ImageView[] dots;
    /**
     * Set to the current instance in initView, each time the view is created.
     */
    public static Fragment overViewFragment;
    private FragmentTransaction transaction;
    private int dotCount;
    private BaseActivity activity;
    private OverViewBPMFragment BPMFragment;
    private OverViewBTFragment BTFragment;
    private OverViewWeightFragment WeightFragment;
    private OverViewSPO2Fragment SPO2Fragment;
    /**
     * Last selected page index, written in onPageSelected.
     */
    private int positionType = 0;
    private View mView;
    /**
     * True only after a Connected event for an oxygen device, because every ScanDeviceType event
     * first resets it to false.
     */
    public boolean oxygenConnected;

    /**
     * The activity is kept in a field, not in fragment arguments, and is later handed to the child
     * fragments and to BaseProtocol.getInstance.
     */
    public static OverViewFragment newInstance(BaseActivity activity) {
        OverViewFragment fragment = new OverViewFragment();
        fragment.activity = activity;
        return fragment;
    }

    @Override
    protected void initView(View v, Bundle savedInstanceState) {
        ButterKnife.bind(this, v);
        overViewFragment = this;
        mView = v;
        initParam();
    }

    /**
     * Passes click straight to the pager's setNoSlide.
     */
    public void slide(boolean click) {
        overviewViewPager.setNoSlide(click);
    }

    @Override
    public void initParam() {
        transaction = getFragmentManager().beginTransaction();
        // If child fragments exist from an earlier call, they are removed in one transaction
        // before getFragment replaces the fields, so the old instances are detached before new
        // ones are made.
        if (BTFragment != null || BPMFragment != null || WeightFragment != null || SPO2Fragment != null) {
            if (BTFragment != null) {
                transaction.remove(BTFragment);
            }
            if (BPMFragment != null) {
                transaction.remove(BPMFragment);
            }
            if (WeightFragment != null) {
                transaction.remove(WeightFragment);
            }
            if (SPO2Fragment != null) {
                transaction.remove(SPO2Fragment);
            }
            // commit only schedules the removals; the fragment manager carries them out on a later
            // main-thread pass.
            transaction.commit();

        }

        final List<Fragment> fragment = getFragment();
        adapter = new NavigationViewPagerAdapter(getFragmentManager(), fragment);
        overviewViewPager.setAdapter(adapter);
        overviewViewPager.addOnPageChangeListener(this);
        // Dots are built after setAdapter because their count comes from adapter.getCount().
        setUiPageViewController();
        // The guard is needed because EventBus throws when the same subscriber registers twice,
        // which would happen if initParam runs again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void scanDeviceType(ScanDeviceType event) {
        Boolean icon = false;
        BaseProtocol baseProtocol = BaseProtocol.getInstance(activity,false,true,"SDK_KEY_PLACEHOLDER",true);
        Log.w(TAG, "scanDeviceType(" + event.getConnectState() + ") BLE Adapter: " + baseProtocol.isEnableBt(BaseProtocol.DeviceType.DEVICE_TYPE_ALL));
        oxygenConnected = false;
        switch (event.getConnectState()) {
            // Scaning shows the scan image and starts the blink; the other handled states stop the
            // blink, which leaves the icon visible, and then set their own image.
            case Scaning:
                overviewScanIcon.setImageDrawable(mView.getContext().getDrawable(R.drawable.scan));
                overviewScanIconAnimation(true);
                break;
            case Connected:
                overviewScanIconAnimation(icon);
                // For Connected, the image depends on the device type; a type not listed here
                // keeps whatever image was shown before.
                switch (event.getDeviceType()) {
                    case DEVICE_TYPE_BPM:
                        overviewScanIcon.setImageDrawable(mView.getContext().getDrawable(R.drawable.history_icon_a_bpm));
                        break;
                    case DEVICE_TYPE_Oxygen:
                        oxygenConnected = true;
                        overviewScanIcon.setImageDrawable(mView.getContext().getDrawable(R.drawable.reminder_icon_a_spo2_bt));
                        break;
                    case DEVICE_TYPE_EBODY:
                        overviewScanIcon.setImageDrawable(mView.getContext().getDrawable(R.drawable.history_icon_a_ws));
                        break;
                    case DEVICE_TYPE_THERMO:
                        overviewScanIcon.setImageDrawable(mView.getContext().getDrawable(R.drawable.history_icon_a_ncfr));
                        break;
                }
                break;
            case Disconnect:
            case ScanFinish:
            case ScaleSleep:
                overviewScanIconAnimation(icon);
                overviewScanIcon.setImageDrawable(mView.getContext().getDrawable(R.drawable.disconnect));
                break;
            case ScaleWake:
                overviewScanIconAnimation(icon);
                overviewScanIcon.setImageDrawable(mView.getContext().getDrawable(R.drawable.history_icon_a_ws));
                break;
        }
        // This runs after the switch, so with Bluetooth off the static disconnect image replaces
        // any image set above, even during Scaning.
        if (!baseProtocol.isEnableBt(BaseProtocol.DeviceType.DEVICE_TYPE_ALL)) {
            overviewScanIconAnimation(icon);
            overviewScanIcon.setImageDrawable(mView.getContext().getDrawable(R.drawable.disconnect));
        }
    }

    /**
     * With true, the first hide is posted 500 ms later. With false, both runnables are removed and
     * the icon is forced visible, whichever phase the blink was in.
     */
    public void overviewScanIconAnimation(Boolean icon) {
        if (icon) {
            mHanlder.postDelayed(taskHidden, 500);
        } else {
            mHanlder.removeCallbacks(taskShow);
            mHanlder.removeCallbacks(taskHidden);
            overviewScanIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Creates the children in page order BPM, BT, SPO2, weight and keeps each in its field so the
     * next initParam can remove it; adapter positions 0 to 3 follow this list.
     */
    private List<Fragment> getFragment() {
        List<Fragment> fragmentList = new ArrayList<>();
        BPMFragment = OverViewBPMFragment.getInstance(activity);
        BTFragment = OverViewBTFragment.getInstance();
        SPO2Fragment = OverViewSPO2Fragment.getInstance(activity);
        WeightFragment = OverViewWeightFragment.getInstance(activity);
        fragmentList.add(BPMFragment);
        fragmentList.add(BTFragment);
        fragmentList.add(SPO2Fragment);
        fragmentList.add(WeightFragment);
        return fragmentList;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_over_view;
    }

    /**
     * Adds one unselected dot per page to overviewViewGroup, then marks page 0, the pager's
     * starting page. With four pages this gives four dots, each with a 6 px margin on every side.
     */
    private void setUiPageViewController() {

        dotCount = adapter.getCount();
        dots = new ImageView[dotCount];

        for (int i = 0; i < dotCount; i++) {
            dots[i] = new ImageView(getActivity());
            dots[i].setImageDrawable(mView.getContext().getDrawable(R.drawable.nonselecteditem_dot1));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );

            params.setMargins(6, 6, 6, 6);

            overviewViewGroup.addView(dots[i], params);
        }

        dots[0].setImageDrawable(mView.getContext().getDrawable(R.drawable.selecteditem_dot));
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int position) {
        // Clears every dot, then marks the one at position.
        for (int i = 0; i < dotCount; i++) {
            dots[i].setImageDrawable(mView.getContext().getDrawable(R.drawable.nonselecteditem_dot1));
        }
        dots[position].setImageDrawable(mView.getContext().getDrawable(R.drawable.selecteditem_dot));
        positionType = position;
        overviewViewGroup.setVisibility(View.VISIBLE);
        // On position 2, the dot row is hidden when BTFragment.eventName is null or empty; on
        // every other page the line above keeps it visible.
        if (position == 2) {
            if (BTFragment.eventName == null || BTFragment.eventName.length == 0) {
                overviewViewGroup.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onDestroy() {
        // Drops all pending blink runnables and messages so none of them runs against the view
        // after destruction.
        mHanlder.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Message what 0 hides the scan icon and what 1 shows it; other values change nothing.
     */
    private Handler mHanlder = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    overviewScanIcon.setVisibility(View.GONE);
                    break;
                case 1:
                    overviewScanIcon.setVisibility(View.VISIBLE);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Hides the icon now and schedules taskShow, which does the reverse, so the icon is gone for
     * 500 ms and then visible for 500 ms, a 1 s cycle.
     */
    private Runnable taskHidden = new Runnable() {
        @Override
        public void run() {
            mHanlder.sendEmptyMessage(0);
            mHanlder.postDelayed(taskShow, 500);
        }
    };

    private Runnable taskShow = new Runnable() {
        @Override
        public void run() {
            mHanlder.sendEmptyMessage(1);
            mHanlder.postDelayed(taskHidden, 500);
        }
    };



}
