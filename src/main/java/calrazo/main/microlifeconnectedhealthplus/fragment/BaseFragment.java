package calrazo.main.microlifeconnectedhealthplus.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dalrito.model.cloud.api.BaseCloud2GApi;

import org.greenrobot.eventbus.EventBus;

import java.util.Locale;

import calrazo.main.microlifeconnectedhealthplus.R;
import calrazo.main.microlifeconnectedhealthplus.Util.AppUtil;
import calrazo.main.microlifeconnectedhealthplus.activity.BaseActivity;
import calrazo.main.microlifeconnectedhealthplus.factory.ProfileFactory;
import calrazo.main.microlifeconnectedhealthplus.member_action.request.AddMemberActionRequest;
import calrazo.main.microlifeconnectedhealthplus.member_action.view.IAddMemberActionView;

/**
 * Base of the app's fragments. onCreateView inflates getLayoutId() and calls initView, after
 * loading the fields below; the subclasses call their own initParam.
 */
public abstract class BaseFragment extends Fragment implements IAddMemberActionView {

    protected String account_id;
    protected String access_token;
    protected String redirect_uri = BaseActivity.REDIRECT_URI;
    protected BaseCloud2GApi baseCloudApi;
    protected AddMemberActionRequest addMemberActionRequest;
    /** Region of the device; MenuFragment and HistoryWeightFragment are handed theirs. */
    protected boolean isCN = "CN".equals(Locale.getDefault().getCountry());
    protected boolean isTW = "TW".equals(Locale.getDefault().getCountry());
    /** Chart legend icons: normal reading, target, reading type, room temperature. */
    protected Bitmap scaleTagBitmap, scaleTargetBitmap, scaleTagTypeBitmap, scaleRoomTempBitmap;

    protected abstract int getLayoutId();

    protected abstract void initView(View view, Bundle savedInstanceState);

    protected void initParam() {
    }

    protected void getBPMData() {
    }

    protected void getBTData() {
    }

    protected void getSpo2Data() {
    }

    protected void getWeightData() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        account_id = AppUtil.getSharedPref(requireContext(), "CalrazoHealth").getString("account_id", "-1");
        baseCloudApi = BaseCloud2GApi.getInstance();
        addMemberActionRequest = new AddMemberActionRequest(this, requireContext());
        refreshToken();
        scaleTagBitmap = legendIcon(R.drawable.overview_chart_a_tag_normal);
        scaleTargetBitmap = legendIcon(R.drawable.overview_chart_a_tag_target);
        scaleTagTypeBitmap = legendIcon(R.drawable.history_ui_a_bpm);
        scaleRoomTempBitmap = legendIcon(R.drawable.history_icon_a_ncfr);
        initView(view, savedInstanceState);
        return view;
    }

    private Bitmap legendIcon(int drawableId) {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), drawableId);
        return Bitmap.createScaledBitmap(bitmap,
                getResources().getDimensionPixelOffset(R.dimen.overview_chart_tag_width),
                getResources().getDimensionPixelOffset(R.dimen.overview_chart_tag_height), true);
    }

    @Override
    public void onDestroy() {
        // Several fragments register on EventBus and never unregister.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    protected boolean checkAccessToken() {
        return BaseActivity.hasAccessToken();
    }

    /** Re-reads the token stored at sign-in. */
    protected void refreshToken() {
        access_token = AppUtil.getSharedPref(requireContext(), "CalrazoHealth").getString("access_token", "");
    }

    protected void goPage(Intent intent, Activity activity) {
        activity.startActivity(intent);
    }

    protected void goPage(Class<?> cls, Bundle extras) {
        Intent intent = new Intent(requireActivity(), cls);
        intent.putExtras(extras);
        startActivity(intent);
    }

    protected void alert(String msg) {
        BaseActivity.alert(requireActivity(), msg);
    }

    protected void hideSoftInput() {
        BaseActivity.hideSoftInput(requireContext(), requireActivity().getCurrentFocus());
    }

    /** The lang parameter of the sign-in page, e.g. "zh-TW" or "en". */
    protected String getLanguage4Web() {
        return Locale.getDefault().toLanguageTag();
    }

    /** The lang of the PDF reports: the region for Chinese ("TW", "CN"), else the language ("EN"). */
    protected String getLanguage4API() {
        Locale locale = Locale.getDefault();
        return "zh".equals(locale.getLanguage()) ? locale.getCountry() : locale.getLanguage().toUpperCase(Locale.ROOT);
    }

    protected String monthFormatter(int month) {
        return String.format(Locale.ROOT, "%02d", month);
    }

    protected String dayFormatter(int day) {
        return String.format(Locale.ROOT, "%02d", day);
    }

    /** A chart date "2020/03/24" without its year, per the profile's date format: "03/24" or "24.03". */
    protected String changeDateDisplay(String date) {
        String[] part = date.split(" ")[0].split("/");
        if (part.length < 3) {
            return changeDateDisplayA(date);
        }
        return dateFormat() == 0 ? part[1] + "/" + part[2] : part[2] + "." + part[1];
    }

    /**
     * A date "2020/03/24" (or the month "2020/03") per the profile's date format: as it is, or
     * "24.03.2020"; a time after it is kept.
     */
    protected String changeDateDisplayA(String date) {
        String[] dateTime = date.split(" ", 2);
        String shown = dateTime[0];
        if (dateFormat() != 0) {
            String[] part = dateTime[0].split("/");
            StringBuilder reversed = new StringBuilder();
            for (int i = part.length - 1; i >= 0; i--) {
                reversed.append(part[i]).append(i > 0 ? "." : "");
            }
            shown = reversed.toString();
        }
        return dateTime.length > 1 ? shown + " " + dateTime[1] : shown;
    }

    /** A date with its time, "2020/03/24 10:05", per the profile's date format. */
    protected String changeDateSecDisplay(String date) {
        return changeDateDisplayA(date);
    }

    private int dateFormat() {
        return new ProfileFactory(account_id).getProfile().getDate_format();
    }
}
