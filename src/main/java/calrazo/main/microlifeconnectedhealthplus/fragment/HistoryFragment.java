/*
 * Shows four measurement-history pages (blood pressure, body temperature, blood oxygen and weight)
 * in a view pager with dot indicators, and exports the current page's records. The selected page
 * index in positionType drives the title icon and text, the mail icon's visibility, and which
 * branch every export switch takes. The mail icon leads to a bottom sheet that offers CSV or PDF
 * export, or goes straight to CSV. CSV text is built on a background thread and shared through a
 * send intent. PDF export posts a MailScreen event; a ReceiveScreenPath event then drives
 * sendPDFAPI, whose download callback stores pdfurl and fetches the mail list, and
 * getMailListMessage turns that list into a recipient dialog that sends the mail.
 */
package calrazo.main.microlifeconnectedhealthplus.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;
import com.dalrito.model.cloud.api.BaseCloud2GApi;
import com.dalrito.model.cloud.listener.OnDownloadBPMPdfListener;
import com.dalrito.model.cloud.listener.OnDownloadBTPdfListener;
import com.dalrito.model.cloud.listener.OnDownloadOxymeterListener;
import com.dalrito.model.cloud.listener.OnDownloadWeightPdfListener;
import com.dalrito.model.cloud.listener.OnGetMailListListener;
import com.dalrito.model.cloud.model.MailList;
import com.dalrito.model.cloud.model.PDFResponse;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import calrazo.main.microlifeconnectedhealthplus.R;
import calrazo.main.microlifeconnectedhealthplus.Util.AppUtil;
import calrazo.main.microlifeconnectedhealthplus.Util.FileUtil;
import calrazo.main.microlifeconnectedhealthplus.Util.TimeUtils;
import calrazo.main.microlifeconnectedhealthplus.Util.UnitUtil;
import calrazo.main.microlifeconnectedhealthplus.activity.BaseActivity;
import calrazo.main.microlifeconnectedhealthplus.adapter.NavigationViewPagerAdapter;
import calrazo.main.microlifeconnectedhealthplus.custom_view.HistoryListWindow;
import calrazo.main.microlifeconnectedhealthplus.custom_view.NOSlideViewPager;
import calrazo.main.microlifeconnectedhealthplus.custom_view.ProgressWindow;
import calrazo.main.microlifeconnectedhealthplus.eventbus.MailScreen;
import calrazo.main.microlifeconnectedhealthplus.eventbus.ReceiveScreenPath;
import calrazo.main.microlifeconnectedhealthplus.factory.BPMFactory;
import calrazo.main.microlifeconnectedhealthplus.factory.BTFactory;
import calrazo.main.microlifeconnectedhealthplus.factory.OxygenFactory;
import calrazo.main.microlifeconnectedhealthplus.factory.ProfileFactory;
import calrazo.main.microlifeconnectedhealthplus.factory.WeightFactory;
import calrazo.main.microlifeconnectedhealthplus.model.BPM;
import calrazo.main.microlifeconnectedhealthplus.model.BT;
import calrazo.main.microlifeconnectedhealthplus.model.Mail;
import calrazo.main.microlifeconnectedhealthplus.model.Profile;
import calrazo.main.microlifeconnectedhealthplus.model.SPO2;
import calrazo.main.microlifeconnectedhealthplus.model.Weight;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the page-change listener and five cloud callback interfaces; each request method
 * registers this fragment with baseCloudApi right before calling it, so the matching callback
 * below receives the response.
 */
public class HistoryFragment extends BaseFragment implements ViewPager.OnPageChangeListener, OnGetMailListListener,
        OnDownloadBPMPdfListener, OnDownloadWeightPdfListener, OnDownloadBTPdfListener,
        OnDownloadOxymeterListener {
    /**
     * Index of the selected page, 0 to 3, in the order built by getFragment; it is written only in
     * onPageSelected, and its start value 0 matches the first page the pager shows.
     */
    private int positionType = 0;
    @BindView(R.id.history_mail) ImageView historyMail;
    @BindView(R.id.history_btn_history) Button historyBtnHistory;
    @BindView(R.id.rela_root) RelativeLayout relaRoot;
    @BindView(R.id.history_title_icon) ImageView historyTitleIcon ;
    /**
     * Request code handed to ActivityCompat.requestPermissions in both branches of
     * checkFilePermission.
     */
    private static final int PREMISSIONS_Request = 1 ;
    /**
     * Number of pages read from the adapter in setUiPageViewController; onPageSelected loops this
     * many dots when it resets them.
     */
    private int doCount;
    /**
     * One indicator image per page; onPageSelected indexes it by the selected position, so it must
     * stay as long as the adapter's page count.
     */
    private ImageView[] dots;
    /**
     * Recipients kept from the last mail-list response; the dialog's choice index maps into it
     * because names were copied in the same order and the custom entry is placed after them.
     */
    private List<Mail> contactNameList;
    /**
     * PDF location stored by a successful download callback before sendMailAPI runs, then attached
     * to the mail in showMail.
     */
    private String pdfurl;
    @BindView(R.id.history_viewGroup) LinearLayout historyViewGroup;
    /**
     * Static, so these references are shared by every instance of this fragment; initParam
     * reassigns the adapter and getFragment reassigns the four child pages on each call.
     */
    public static NOSlideViewPager historyViewPager;
    private static NavigationViewPagerAdapter adapter;
    /**
     * makeCSV reads startDay and endDay from these child pages to name the file and label the
     * report, so they must be the same objects the pager displays.
     */
    private static HistoryBPMFragment historyBPMFragment;
    private static HistoryBTFragment historyBTFragment;
    private static HistorySPO2Fragment historySPO2Fragment;
    private static HistoryWeightFragment historyWeightFragment;
    public static Fragment historyFragment;
    private BaseActivity activity;
    /**
     * Assigned in initParam before setUiPageViewController runs, because that method and
     * onPageSelected load drawables through it.
     */
    public static Context mContext;
    private ProgressWindow progressWindow;
    private static final String TAG = HistoryFragment.class.getSimpleName();

    /**
     * Builds and returns a new fragment carrying the given activity; the fragment this is called
     * on is left unchanged.
     */
    public HistoryFragment newInstance(BaseActivity mactivity) {
        HistoryFragment fragment = new HistoryFragment();
        fragment.activity = mactivity;
        return fragment;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        ButterKnife.bind(this, rootView);
        Log.d(TAG,"----mira0917 historyFragment.initView()");
        historyViewPager = (NOSlideViewPager) rootView.findViewById(R.id.history_viewPager);
        historyFragment = this ;
        initParam();
        addMemberActionRequest.sendBloodPresureHistory();
    }

    @Override
    public void initParam() {
        // The isRegistered check lets initParam run again without registering this subscriber a
        // second time.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        mContext = getContext();
        historyBtnHistory.setText(getString(R.string.history_bpm_list));
        List<Fragment> fragmentList = getFragment(isTW);
        adapter = new NavigationViewPagerAdapter(getFragmentManager(), fragmentList);
        historyViewPager.setAdapter(adapter);
        historyViewPager.addOnPageChangeListener(this);
        setUiPageViewController();
        contactNameList = new ArrayList<>();
        progressWindow = new ProgressWindow(getActivity(),relaRoot);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.d(TAG,"----mira0917 onHiddenChanged hidden="+hidden);
        if (hidden==false) {
            new BTFactory(account_id).InitRecordDate(AppUtil.getSharedPref(getContext(),"CalrazoHealth").getLong("history_event_id",1L));
            new BPMFactory(account_id).InitRecordDate();

        }
    }

    /**
     * The order of additions fixes the page indexes: 0 blood pressure, 1 temperature, 2 blood
     * oxygen, 3 weight. The switches in onPageSelected, onClick, sendPDFAPI and makeCSV all assume
     * this order, so adding or moving a page means updating each of them.
     */
    private static List<Fragment> getFragment(Boolean isTw) {
        List<Fragment> fragmentList = new ArrayList<>();
        historyBPMFragment = HistoryBPMFragment.getInstance();
        historyBTFragment = HistoryBTFragment.getInstance();
        historySPO2Fragment = HistorySPO2Fragment.getInstance();
        historyWeightFragment = HistoryWeightFragment.getInstance(isTw);
        fragmentList.add(historyBPMFragment);
        fragmentList.add(historyBTFragment);
        fragmentList.add(historySPO2Fragment);
        fragmentList.add(historyWeightFragment);
        return fragmentList;
    }

    /**
     * Builds one dot per adapter page; with the four pages from getFragment that gives four dots,
     * each with a 6-pixel margin on every side. Marking dots[0] needs at least one page, and it
     * matches the pager's starting page.
     */
    private void setUiPageViewController() {
        doCount = adapter.getCount();
        dots = new ImageView[doCount];

        for (int i = 0; i < dots.length; i++) {
            dots[i] = new ImageView(getActivity());
            dots[i].setImageDrawable(mContext.getDrawable(R.drawable.nonselecteditem_dot1));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            params.setMargins(6, 6, 6, 6);
            historyViewGroup.addView(dots[i], params);
        }
        dots[0].setImageDrawable(mContext.getDrawable(R.drawable.selecteditem_dot));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        int datasize= 0;
        for (int i = 0; i < doCount; i++) {
            dots[i].setImageDrawable(mContext.getDrawable(R.drawable.nonselecteditem_dot1));
        }
        dots[position].setImageDrawable(mContext.getDrawable(R.drawable.selecteditem_dot));
        // For pages 0, 1 and 3 a history request is sent through addMemberActionRequest; page 2
        // sends none and only counts local records. Each case counts all stored records of its
        // type for account_id, and that count decides the mail icon.
        positionType = position;
        switch (positionType){
            case 0:
                historyTitleIcon.setImageResource(R.drawable.history_icon_a_bpm);
                historyBtnHistory.setText(getString(R.string.history_bpm_list));
                addMemberActionRequest.sendBloodPresureHistory();
                datasize = new BPMFactory(account_id).getAllBPMData().size();
                break;
            case 1:
                historyTitleIcon.setImageResource(R.drawable.history_icon_a_ncfr);
                historyBtnHistory.setText(getString(R.string.history_bt_list));
                addMemberActionRequest.sendTemperatureHistory();
                datasize = new BTFactory(account_id).getAllBtData().size();
                break;
            case 2:
                historyTitleIcon.setImageResource(R.drawable.reminder_icon_a_spo2_bt);
                historyBtnHistory.setText(getString(R.string.your_Oxygen_LISTS));
                datasize = new OxygenFactory(account_id).getAllSPO2Data().size();
                break;
            case 3:
                historyTitleIcon.setImageResource(R.drawable.history_icon_a_ws);
                historyBtnHistory.setText(getString(R.string.history_weight_list));
                addMemberActionRequest.sendWeightHistory();
                datasize = new WeightFactory(account_id).getAllWeight().size() ;
                break;
        }
        // Example: moving to page 1 when the temperature store holds no records gives datasize 0,
        // so checkMailIcon hides the mail icon.
        checkMailIcon(datasize);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_history;
    }

    /**
     * Passes the flag straight to the pager.
     */
    public void setNoSlide(boolean ns){
        historyViewPager.setNoSlide(ns);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receivePath(ReceiveScreenPath receivePath) {
        if (!receivePath.getPath().equals("")){
            Log.i(TAG, "0919 receivePath:" + receivePath.getPath() + ", start:" + receivePath.getStartDay()
                    + ", end:" + receivePath.getEndDay() + ", Position_id:" + receivePath.getPosition_id().replace(" 00",""));
            // Every occurrence of " 00" is removed from the start day, end day and position id
            // before they reach sendPDFAPI; the path is passed unchanged.
            sendPDFAPI(receivePath.getPath(),receivePath.getStartDay().replace(" 00",""),
                    receivePath.getEndDay().replace(" 00",""),receivePath.getPosition_id().replace(" 00",""));
        }
    }

    @Override
    public void getMailListMessage(MailList mailList, String error) {
        if (error.equals("")){
            if (mailList.getCode()==10000){
                MailList.DataBean dataBean;
                // Cleared first so repeated exports do not pile up recipients from earlier
                // responses.
                contactNameList.clear();
                for (int i = 0; i < mailList.getData().size(); i++) {
                    dataBean = mailList.getData().get(i);
                    // Only entries whose data_type is "new" or "modify" become recipients; other
                    // types are skipped.
                    if (dataBean.getData_type().equals("new")||dataBean.getData_type().equals("modify")){
                        Mail mail = new Mail(dataBean.getMail_id(),dataBean.getName(),dataBean.getEmail());
                        contactNameList.add(mail);
                    }
                }
                // One slot more than the contacts, so the custom-address label always comes last.
                // Example: two kept contacts give an array of three, with the label at index 2.
                String [] str = new String[contactNameList.size()+1];
                for (int j = 0 ;j<contactNameList.size();j++){
                    str[j] = contactNameList.get(j).getName();
                }
                str[contactNameList.size()] = getString(R.string.history_email_custom);
                showMail(str);
            }else {
                alertError(mailList.getInfo());
            }
        }else {
            alertError(error);
        }
    }

    /**
     * Uses INVISIBLE rather than GONE, so the icon keeps its space in the layout when there is no
     * data.
     */
    public void checkMailIcon(int datasize) {
        if (datasize > 0) {
            historyMail.setVisibility(View.VISIBLE);
        }else {
            historyMail.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Runs on the UI thread, where it closes the progress window opened in sendPDFAPI. An array of
     * length 1 holds only the custom label, meaning no saved contacts, so the mail is opened with
     * an empty recipient.
     */
    private void showMail(String[] contactList) {
        getActivity().runOnUiThread(() -> {
            progressWindow.dismiss();
            if (contactList.length==1){
                AppUtil.sendMail(getActivity(), "", pdfurl);
            }else {
                // Single-choice list with the first item preselected. The chosen text is compared
                // against the custom label; otherwise the index which selects the matching
                // contact's address.
                new MaterialDialog.Builder(getActivity()).items(contactList).itemsCallbackSingleChoice(0, (dialog, view, which, text) -> {
                    Logger.d(text);
                    if (!text.equals(getString(R.string.history_email_custom))){
                        AppUtil.sendMail(getActivity(), contactNameList.get(which).getEmail(), pdfurl);
                    }else {
                        AppUtil.sendMail(getActivity(), "", pdfurl);
                    }
                    return true;
                }).positiveText(R.string.alert_confirm).show();
            }

        });
    }

    @Override
    public void onDownloadBt(PDFResponse pdfResponse, String error) {
        Log.i(TAG, "0711 onDownloadBt : " + pdfResponse + " error: " + error);
        if (error.equals("")) {
            if (pdfResponse.getCode() == 10000) {
                pdfurl = pdfResponse.getPdfPath();
                sendMailAPI();
            } else {
                alertError(pdfResponse.getInfo());
            }
        }else {
            alertError(error);
        }
    }

    @Override
    public void onDownloadBpm(PDFResponse pdfResponse, String error) {
        Log.i(TAG, "0919 onDownloadBpm error: " + error);
        if (error.equals("")) {
            if (pdfResponse.getCode() == 10000) {
                pdfurl = pdfResponse.getPdfPath();
                sendMailAPI();
            } else {
                alertError(pdfResponse.getInfo());
            }
        }else {
            alertError(error);
        }
    }

    @Override
    public void onDownLoadWeight(PDFResponse pdfResponse, String error) {
        if (error.equals("")) {
            if (pdfResponse.getCode() == 10000) {
                    pdfurl = pdfResponse.getPdfPath();
                    sendMailAPI();
            } else {
                alertError(pdfResponse.getInfo());
            }
        }else {
            alertError(error);
        }
    }

    @Override
    public void onDownLoadOxymeter(PDFResponse pdfResponse, String error) {
        // Objects.equals also sends a null error to alertError instead of the success branch.
        if (Objects.equals(error, "")) {
            if (pdfResponse.getCode() == 10000) {
                pdfurl = pdfResponse.getPdfPath();
                sendMailAPI();
            } else {
                alertError(pdfResponse.getInfo());
            }
        } else {
            alertError(error);
        }
    }

    /**
     * Every failure in the PDF and mail chain ends here; the work is posted to the UI thread,
     * where the progress window shown by sendPDFAPI is dismissed before the alert appears.
     */
    private void alertError(String error) {
        Log.e(TAG, "alertError(), error: " + error);
        getActivity().runOnUiThread(() -> {
            progressWindow.dismiss();
            alert(error);
        });
    }



    /**
     * The listener is set before the request so the response reaches getMailListMessage. The
     * request uses the modify-date time type, two empty strings and two zeros.
     */
    private void sendMailAPI(){
        baseCloudApi.setOnGetMailListListener(this);
        baseCloudApi.getMailListInfo(BaseCloud2GApi.CalraZoCloudDataTimeType.CloudDataTimeModifyDate, "", "", 0, 0);
    }

    /**
     * Shows the progress window, which stays open until showMail or alertError dismisses it. The
     * page to export is read from positionType at call time, and the screenshot file built from
     * ScreenPath goes with every request.
     */
    private void sendPDFAPI(String ScreenPath,String startDay,String endDay,String Position_id){
        refreshToken();
        progressWindow.show();
        Profile profile = new ProfileFactory(account_id).getProfile();
        File pic = new File(ScreenPath);

        String Language = getLanguage4API();
        // twFlag is "1" only for the "TW" language code and is used only by the weight request.
        String twFlag = Language.equals("TW")?"1":"0";
        String units = String.valueOf(profile.getUnit_type());
        // Fraction_des is "0" when the localized fraction-digit string is exactly "0.1" and "1"
        // for anything else.
        String Fraction_des = !AppUtil.localizationsFractionDigitsString().equals("0.1")?"1":"0" ;
        int dateFormat = profile.getDate_format();
        Log.i(TAG, "ken1118 sendPDFAPI(), positionType: " + positionType + ", pic: " + pic + ", startDay: " + startDay + ", endDay: " + endDay
                + ", unit: " + units + ", decimal: " + Fraction_des + ", date format: " + dateFormat);
        switch (positionType){
            case 0:
                baseCloudApi.setOnDownloadBPMPdfListener(this);
                // Blood-pressure targets become "0" when their activity flag is 0, otherwise the
                // target truncated to an int; for example an active systolic target of 135.0 is
                // sent as "135". The pulse target is always "0".
                String start = TimeUtils.dateFormat2(0,startDay);
                String end = TimeUtils.dateFormat2(0,endDay);
                String target_sys = profile.getTarget_sys_activity() == 0 ? "0" : String.valueOf((int) profile.getTarget_sys());
                String target_dia = profile.getTarget_dia_activity() == 0 ? "0" : String.valueOf((int) profile.getTarget_dia());
                String target_pul = "0";
                baseCloudApi.downLoadBPMPDF(Language,start,end,target_sys,target_dia,target_pul,units,Fraction_des,dateFormat,pic);
                break;
            case 1:
                baseCloudApi.setOnDownloadBTPdfListener(this);
                // Temperature is the only case that formats the start with mode 1 and the end with
                // mode 2, and the only one that sends Position_id. The warning temperature is the
                // fixed string "37.5".
                String startTime = TimeUtils.dateFormat2(1,startDay);
                String endTime = TimeUtils.dateFormat2(2,endDay);
                String warning_temp = "37.5";

                baseCloudApi.downLoadBTPDF(Language,startTime,endTime,Position_id,warning_temp,units,Fraction_des,dateFormat,pic);
                break;
            case 2:
                baseCloudApi.setOnDownloadOxymeterListener(this);
                String oxy_start = TimeUtils.dateFormat2(0,startDay);
                String oxy_end = TimeUtils.dateFormat2(0,endDay);
                // The oxygen target is "0" when its activity flag is 0, otherwise the stored value
                // as text.
                String o2 = profile.getOxygen_activity()==0?"0":String.valueOf(profile.getOxygen());
                baseCloudApi.downLoadOxymeterPDF(Language,oxy_start,oxy_end,o2,units,Fraction_des,dateFormat,pic);
                break;
            case 3:
                baseCloudApi.setOnDownloadWeightPdfListener(this);
                String weight_start = TimeUtils.dateFormat2(0,startDay);
                String weight_end = TimeUtils.dateFormat2(0,endDay);
                // Each weight target (weight, BMI, body fat) is "0" when its own activity flag is
                // 0; this request is the only one that also carries twFlag.
                String weight_weight = profile.getTarget_weight_activity()==0?"0":String.valueOf(profile.getTarget_weight());
                String weight_bmi = profile.getTarget_bmi_activity()==0?"0":String.valueOf(profile.getTarget_bmi());
                String weight_fat = profile.getTarget_fat_activity()==0?"0":String.valueOf(profile.getTarget_fat());
                baseCloudApi.downLoadWeightPDF(Language,weight_start,weight_end,weight_weight,weight_bmi,weight_fat,units,Fraction_des,twFlag,dateFormat,pic);
                break;
        }
    }

    /**
     * Returns true only when both read and write storage permissions are granted. Otherwise it
     * either requests them directly or, when a rationale should be shown for either one, shows an
     * indefinite Snackbar whose confirm action requests them. It returns false in both cases, so
     * the caller stops and the user has to start the export again after granting.
     */
    private boolean checkFilePermission(){
        int readStrPermission = ActivityCompat.checkSelfPermission(getActivity(),Manifest.permission.READ_EXTERNAL_STORAGE);
        int writeStrPermission = ActivityCompat.checkSelfPermission(getActivity(),Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if(readStrPermission!= PackageManager.PERMISSION_GRANTED || writeStrPermission != PackageManager.PERMISSION_GRANTED){
            if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) &&
                    !ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                ActivityCompat.requestPermissions(getActivity(),PERMISSIONS,PREMISSIONS_Request);
                return false;
            }else {
                Snackbar.make(relaRoot,"需要給予權限",Snackbar.LENGTH_INDEFINITE).setAction(getString(R.string.alert_confirm), v -> ActivityCompat.requestPermissions(getActivity(),PERMISSIONS,PREMISSIONS_Request)).show();
                return false;
            }
        }else {
            return true;
        }
    }

    /**
     * Both storage permissions are always requested together, in this order.
     */
    private static String[] PERMISSIONS={Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @OnClick({R.id.history_btn_history, R.id.history_mail})
    public void onClick(View view) {
        HistoryListWindow historyListWindow = new HistoryListWindow(getActivity(), view,positionType,account_id,isTW);
        Log.e(TAG, " 1 onClick(), positionType: " + positionType);
        switch (view.getId()) {
            case R.id.history_btn_history:
                historyListWindow.show();
                break;
            case R.id.history_mail:
                // True means there is nothing to export; it stays true for a positionType outside
                // 0 to 3, so that case shows the no-data toast.
                Boolean mailList = true;
                switch (positionType){
                    case 0:
                        mailList = historyListWindow.bpmList.size()==0;
                        break;
                    case 1:
                        mailList = historyListWindow.btList.size()==0;
                        break;
                    case 2:
                        mailList = historyListWindow.spo2List.size()==0;
                        break;
                    case 3:
                        mailList = historyListWindow.weightList.size()==0;
                        break;
                }
                if (mailList){
                    Toast.makeText(getActivity(),getString(R.string.overview_no_data),Toast.LENGTH_SHORT).show();
                }else {
                    showBottomSheet(view);
                }
                break;
        }
    }

    /**
     * Offers CSV or PDF export in a bottom sheet. Each button dismisses the sheet before starting
     * its export.
     */
    public void showBottomSheet(View view) {
        Log.w(TAG, "showBottomSheet(), ");
        BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(getContext());
        View sheetView = LayoutInflater.from(getContext()).inflate(R.layout.bottom_sheet, null);
        Button Button1 = sheetView.findViewById(R.id.button_01);
        Button Button2 = sheetView.findViewById(R.id.button_02);
        Button Button_cancel = sheetView.findViewById(R.id.button_cancel);
        mBottomSheetDialog.setContentView(sheetView);
        ((ViewGroup) sheetView.getParent()).setBackgroundResource(android.R.color.transparent);

        Button1.setOnClickListener(view1 -> {
            mBottomSheetDialog.dismiss();
            makeCSV(view);
        });

        Button2.setOnClickListener(view12 -> {
            mBottomSheetDialog.dismiss();
            makePDF();
        });

        Button_cancel.setOnClickListener(view13 -> mBottomSheetDialog.dismiss());

        // The sheet is shown only when checkAccessToken is true and isCN is false; otherwise CSV
        // export starts at once without a choice. The non-short-circuit & evaluates both operands
        // but gives the same result as && for booleans.
        boolean checkPDF = checkAccessToken();
        if (checkPDF & !isCN) {
            mBottomSheetDialog.show();
        } else {
            makeCSV(view);
        }
    }

    /**
     * Does nothing unless checkFilePermission returns true. The record lists come from a new
     * HistoryListWindow, and positionType is copied into csvPosition so that changing pages while
     * the thread runs does not change which data is written.
     */
    public void makeCSV(View view) {
        if (checkFilePermission()){
            HistoryListWindow historyListWindow = new HistoryListWindow(getActivity(), view, positionType, account_id,isTW);
            final int csvPosition = positionType;

            Runnable runnable = () -> {
                Profile profile = new ProfileFactory(account_id).getProfile();
                int dateFormat = profile.getDate_format();
                String start = "";
                String end = "";
                String dataType = "";
                // Start and end come from the matching child page's startDay and endDay.
                // Temperature formats them with modes 1 and 2, and the other pages use mode 0 for
                // both.
                switch (csvPosition){
                    case 0:
                        start = TimeUtils.dateFormat2(0,historyBPMFragment.startDay);
                        end = TimeUtils.dateFormat2(0,historyBPMFragment.endDay);
                        dataType = "BP";
                        break;
                    case 1:
                        start = TimeUtils.dateFormat2(1,historyBTFragment.startDay);
                        end = TimeUtils.dateFormat2(2,historyBTFragment.endDay);
                        dataType = "TEMP";
                        break;
                    case 2:
                        start = TimeUtils.dateFormat2(0,historySPO2Fragment.startDay);
                        end = TimeUtils.dateFormat2(0,historySPO2Fragment.endDay);
                        dataType = "OXYGEN";
                        break;
                    case 3:
                        start = TimeUtils.dateFormat2(0,historyWeightFragment.startDay);
                        end = TimeUtils.dateFormat2(0,historyWeightFragment.endDay);
                        dataType = "WEIGHT";
                        break;
                }

                Log.w(TAG, "makeCSV(), dateFormat: " + dateFormat + ", " + start + ", " + end);
                String fileName = "";
                String[] header;
                StringBuffer xBuffer = new StringBuffer();

                // The app name for the header comes from the label resource, or from
                // nonLocalizedLabel when labelRes is 0.
                ApplicationInfo info = getContext().getApplicationInfo();
                int labelRes = info.labelRes;
                String appName = labelRes == 0 ? info.nonLocalizedLabel.toString() : getContext().getString(labelRes);
                // Equal start and end give a single-day file name and header, such as
                // <name>_BP_<start>.csv with hyphens removed. Otherwise both dates appear, and
                // only the blood-oxygen page also strips colons from them.
                if (start.equals(end)) {
                    fileName = profile.getName() + "_" + dataType + "_" + start.replace("-", "") + ".csv";
                    header = new String[]{appName, this.getString(R.string.ReportDate),
                            TimeUtils.csvHaderDateFormat(dateFormat, start)};
                } else {

                    if (csvPosition == 2) {
                        fileName = profile.getName() + "_" + dataType + "_" + start.replace("-", "").replace(":", "") + "_" + end.replace("-", "").replace(":", "") + ".csv";
                    } else {
                        fileName = profile.getName() + "_" + dataType + "_" + start.replace("-", "") + "_" + end.replace("-", "") + ".csv";
                    }

                    header = new String[]{appName, this.getString(R.string.ReportDate), TimeUtils.csvHaderDateFormat(dateFormat, start) + " - " + TimeUtils.csvHaderDateFormat(dateFormat, end)};
                }

                // Every cell is followed by a comma, including the last one, so each header row
                // ends with a trailing comma.
                for (int i = 0; i < header.length; i++) {
                    xBuffer.append(csvField(header[i]) + ",");
                }

                xBuffer.append("\n");

                // These labels are written without csvField quoting, unlike the values in the next
                // row.
                String[] userHeader = {mContext.getString(R.string.setting_name), mContext.getString(R.string.login_email), mContext.getString(R.string.setting_gender)};
                for (int i = 0; i < userHeader.length; i++) {
                    xBuffer.append(userHeader[i] + ",");
                }

                xBuffer.append("\n");

                String gender = "";
                // A gender value of exactly "0" is written as male; any other value, including an
                // empty string, is written as female.
                if (profile.getGender().equals("0")) {
                    gender = mContext.getString(R.string.setting_male);
                } else {
                    gender = mContext.getString(R.string.setting_female);
                }

                String[] userValue = {profile.getName(), profile.getEmail(), gender};
                for (int i = 0; i < userValue.length; i++) {
                    xBuffer.append(csvField(userValue[i]) + ",");
                }

                // Each data row below begins with its own "\n", so the column header row has no
                // newline after it unless a row follows, and the file does not end with a newline.
                xBuffer.append("\n");
                String[] dataHeader;
                switch (csvPosition) {
                    case 3:
                        // Unit type 0 writes stored weights as they are; any other unit type
                        // passes them through UnitUtil.kgTolb. The TW layout has four columns:
                        // date, weight, body fat and notes.
                        String weightUnit = profile.getUnit_type() == 0 ? mContext.getString(R.string.setting_weight_unit) : mContext.getString(R.string.setting_weight_unit1);

                        if(isTW){
                            dataHeader = new String[]{
                                    mContext.getString(R.string.overview_date),
                                    mContext.getString(R.string.history_weight) + "(" + weightUnit + ")",
                                    mContext.getString(R.string.history_body_fat) + "(%)",
                                    mContext.getString(R.string.notes)};
                            for (int i = 0; i < dataHeader.length; i++) {
                                xBuffer.append(dataHeader[i] + ",");
                            }

                            List<Weight> weightList = historyListWindow.weightList;
                            for (int i = 0; i < weightList.size(); i++) {
                                Weight weight = weightList.get(i);
                                if (profile.getUnit_type()==0){
                                    xBuffer.append("\n" + TimeUtils.csvDateFormat(dateFormat,weight.getDate()) + "," +
                                            weight.getWeight() + "," +
                                            weight.getBody_fat() + "," +
                                            csvField(weight.getNote()));
                                }else {
                                    xBuffer.append("\n" + TimeUtils.csvDateFormat(dateFormat,weight.getDate()) + "," +
                                            UnitUtil.kgTolb(weight.getWeight()) + "," +
                                            weight.getBody_fat() + "," +
                                            csvField(weight.getNote()));
                                }
                            }
                        }else {
                            // The non-TW layout has ten columns; with the pound unit type both
                            // weight and skeleton go through kgTolb, while BMI, percentages, BMR
                            // and organ fat are written unchanged.
                            dataHeader = new String[]{
                                    mContext.getString(R.string.overview_date),
                                    mContext.getString(R.string.history_weight) + "(" + weightUnit + ")",
                                    mContext.getString(R.string.history_bmi),
                                    mContext.getString(R.string.history_body_fat) + "(%)",
                                    mContext.getString(R.string.history_water) + "(%)",
                                    mContext.getString(R.string.history_skeleton) + "(" + weightUnit + ")",
                                    mContext.getString(R.string.history_muscle) + "(%)",
                                    mContext.getString(R.string.history_bmr) + "(Kcal)",
                                    mContext.getString(R.string.history_organ_fat),
                                    mContext.getString(R.string.notes)};
                            for (int i = 0; i < dataHeader.length; i++) {
                                xBuffer.append(dataHeader[i] + ",");
                            }

                            List<Weight> weightList = historyListWindow.weightList;
                            for (int i = 0; i < weightList.size(); i++) {
                                Weight weight = weightList.get(i);
                                if (profile.getUnit_type()==0){
                                    xBuffer.append("\n" + TimeUtils.csvDateFormat(dateFormat,weight.getDate()) + "," +
                                            weight.getWeight() + "," +
                                            weight.getBmi() + "," +
                                            weight.getBody_fat() + "," +
                                            weight.getWater() + "," +
                                            weight.getSkeleton() + "," +
                                            weight.getMuscle() + "," +
                                            weight.getBmr() + "," +
                                            weight.getOrgan_fat() + "," +
                                            csvField(weight.getNote()));
                                }else {
                                    xBuffer.append("\n" + TimeUtils.csvDateFormat(dateFormat,weight.getDate()) + "," +
                                            UnitUtil.kgTolb(weight.getWeight()) + "," +
                                            weight.getBmi() + "," +
                                            weight.getBody_fat() + "," +
                                            weight.getWater() + "," +
                                            UnitUtil.kgTolb(weight.getSkeleton())  + "," +
                                            weight.getMuscle() + "," +
                                            weight.getBmr() + "," +
                                            weight.getOrgan_fat() + "," +
                                            csvField(weight.getNote()));
                                }
                            }
                        }
                        break;
                    case 2:
                        // Blood-oxygen rows write the record's averaged SpO2, pulse and perfusion
                        // index, with no unit conversion.
                        dataHeader = new String[]{
                                mContext.getString(R.string.overview_date),
                                mContext.getString(R.string.spO2) + "(%)",
                                mContext.getString(R.string.overview_pul) + "(bpm)",
                                mContext.getString(R.string.perfusionIndex) + "(%)",
                                mContext.getString(R.string.notes)};
                        for (int i = 0; i < dataHeader.length; i++) {
                            xBuffer.append(dataHeader[i] + ",");
                        }

                        List<SPO2> spo2List = historyListWindow.spo2List;
                        for (int i = 0; i < spo2List.size(); i++) {
                            SPO2 spo2 = spo2List.get(i);
                            xBuffer.append("\n" + TimeUtils.csvDateFormat(dateFormat,spo2.getDate()) + "," +
                                    spo2.getAvgSpo() + "," +
                                    spo2.getAvgPlus() + "," +
                                    spo2.getAvgPi() + "," +
                                    csvField(spo2.getNote()));
                        }
                        break;
                    case 1:
                        // Unit type 0 writes the stored temperature as is; any other unit type
                        // converts it with UnitUtil.tempCToF.
                        String temp_unit = profile.getUnit_type() == 0 ? mContext.getString(R.string.temp_unit) : mContext.getString(R.string.temp_unit1);
                        dataHeader = new String[]{
                                mContext.getString(R.string.overview_date),
                                mContext.getString(R.string.overview_body_temp) + "(" + temp_unit + ")",
                                mContext.getString(R.string.notes)};

                        for (int i = 0; i < dataHeader.length; i++) {
                            xBuffer.append(dataHeader[i] + ",");
                        }

                        List<BT> btList = historyListWindow.btList;
                        for (int i = 0; i < btList.size(); i++) {
                            BT bt = btList.get(i);
                            if (profile.getUnit_type()==0){
                                xBuffer.append("\n" + TimeUtils.csvDateFormat(dateFormat,bt.getDate()) + "," +
                                        bt.getBody_temp() + "," +
                                        csvField(bt.getNote()));
                            }else {
                                xBuffer.append("\n" + TimeUtils.csvDateFormat(dateFormat,bt.getDate()) + "," +
                                        UnitUtil.tempCToF(bt.getBody_temp()) + "," +
                                        csvField(bt.getNote()));
                            }
                        }
                        break;
                    case 0:
                        // Sys unit 0 writes systolic and diastolic as stored; any other value
                        // converts both with mmHgToKpa, while pulse is never converted.
                        String mmHg = profile.getSys_unit() == 0 ? mContext.getString(R.string.setting_unit_mmHg) : mContext.getString(R.string.setting_unit_kpa);

                        dataHeader = new String[]{  mContext.getString(R.string.overview_date),
                                mContext.getString(R.string.overview_sys) + "(" + mmHg + ")" ,
                                mContext.getString(R.string.overview_dia) + "(" + mmHg + ")" ,
                                mContext.getString(R.string.overview_pul) + "(bpm)" ,
                                "Irregular Pulse" ,
                                "Cuff Fit Check" ,
                                "AF Screening" ,
                                "AF Detection" ,
                                mContext.getString(R.string.notes)};

                        for (int i = 0; i < dataHeader.length; i++) {
                            xBuffer.append(dataHeader[i] + ",");
                        }

                        List<BPM> bpmList = historyListWindow.bpmList;
                        for (int i = 0; i<bpmList.size();i++) {
                            BPM bpm = bpmList.get(i);

                            String irreg_pul;
                            // Flag mapping: pad 1 means detected; cuffokr 0 is not OK, 1 is OK and
                            // any other value is not applicable; man of 1 or more means screening
                            // on; afib 1 means detected.
                            int pad = bpm.getPad() ;
                            if (pad==1){
                                irreg_pul = mContext.getString(R.string.overview_bpm_detected);
                            }else {
                                irreg_pul = mContext.getString(R.string.overview_bpm_not_detected);
                            }
                            String cuff_fit_check = "";
                            int cuffokr = bpm.getCuffokr();
                            switch (cuffokr){
                                case 0:
                                    cuff_fit_check = mContext.getString(R.string.notOK);
                                    break;
                                case 1:
                                    cuff_fit_check = mContext.getString(R.string.ok);
                                    break;
                                default:
                                    cuff_fit_check = mContext.getString(R.string.notApplicable);
                                    break;
                            }
                            String af_screening;
                            int man = bpm.getMan();
                            if (man >= 1) {
                                af_screening = mContext.getString(R.string.on);
                            }else {
                                af_screening = mContext.getString(R.string.off);
                            }
                            String af_detection;
                            int afib = bpm.getAfib();
                            if (afib == 1) {
                                af_detection = mContext.getString(R.string.overview_bpm_detected);
                            }else {
                                af_detection = mContext.getString(R.string.overview_bpm_not_detected);
                            }
                            if (profile.getSys_unit() == 0) {
                                xBuffer.append("\n" + TimeUtils.csvDateFormat(dateFormat,bpm.getDate()) + "," +
                                        bpm.getSys() + "," +
                                        bpm.getDia() + "," +
                                        bpm.getPul() + "," +
                                        irreg_pul + "," +
                                        cuff_fit_check + "," +
                                        af_screening + "," +
                                        af_detection + "," +
                                        csvField(bpm.getNote()));

                            } else {
                                xBuffer.append("\n" + TimeUtils.csvDateFormat(dateFormat,bpm.getDate()) + "," +
                                        UnitUtil.mmHgToKpa(bpm.getSys()) + "," +
                                        UnitUtil.mmHgToKpa(bpm.getDia()) + "," +
                                        bpm.getPul() + "," +
                                        irreg_pul + "," +
                                        cuff_fit_check + "," +
                                        af_screening + "," +
                                        af_detection + "," +
                                        csvField(bpm.getNote()));
                            }
                        }

                        break;
                }

                Log.d(TAG, "makeCSV: \n" + xBuffer);

                // When FileUtil.isInstallApp reports true for the file name, the file goes to
                // FileUtil's other share helper as a File built from the bare name and the CSV
                // text is not written. Otherwise the text is saved through FileUtil on the UI
                // thread and offered in a chooser.
                if (FileUtil.isInstallApp(mContext, fileName)) {
                    FileUtil.shareWechatFriend(mContext, new File(fileName));
                } else {
                    String finalFileName = fileName;
                    getActivity().runOnUiThread(() -> {
                        Uri uri = FileUtil.saveTextFile(getContext(), finalFileName, xBuffer.toString());
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("text/csv");
                        share.putExtra(Intent.EXTRA_SUBJECT, finalFileName);
                        // The read-grant flag lets the receiving app open the returned Uri.
                        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        share.putExtra(Intent.EXTRA_STREAM, uri);
                        startActivity(Intent.createChooser(share, "OutputFile"));
                    });
                }
            };
            // The CSV is built off the main thread; only the saving and sharing step is posted
            // back to the UI thread.
            new Thread(runnable).start();
        }

    }

    /**
     * Posts the current page index as text in a MailScreen event when storage permission is held.
     * receivePath handles ReceiveScreenPath events, whose screenshot path is what sendPDFAPI
     * sends.
     */
    public void makePDF() {
        if (checkFilePermission()){
            Log.w(TAG, "makePDF(), ");
            EventBus.getDefault().post(new MailScreen(String.valueOf(positionType)));
        }
    }

    /**
     * Quotes a value only when it holds a comma, double quote, CR or LF, doubling any inner
     * quotes. Example: he said "hi", ok becomes "he said ""hi"", ok" in quotes. A null value
     * becomes the text null through String.valueOf.
     */
    private static String csvField(Object value) {
        String s = String.valueOf(value);
        if (s.contains(",") || s.contains("\"") || s.contains("\n") || s.contains("\r")) {
            return "\"" + s.replace("\"", "\"\"") + "\"";
        }
        return s;
    }

    /**
     * The body is empty, so calling it has no effect.
     */
    public static void refresh() {
    }

}
