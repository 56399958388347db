/*
 * Wraps a cloud health-record service for an Android app. A process-wide singleton stores client
 * credentials, OAuth tokens and a region in a private SharedPreferences file, and picks account
 * and data hosts from the static severType. Most endpoints come as a pair of overloads: one stores
 * a listener in a field and calls the other, which builds NameValuePair form fields or a query
 * string, attaches the Bearer header from headers(), and gives the shared HTTPCaller a
 * RequestDataCallback. Most callbacks pass the parsed object and "" on status 200, otherwise null
 * and the status as text. getInstance(Context, ...) must run first, and getToken fills the token
 * that headers() reads.
 */
package com.dalrito.model.cloud.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;

import androidx.browser.customtabs.CustomTabsIntent;

import com.dalrito.model.XlogUtils;
import com.dalrito.model.cloud.listener.OnDownloadBPMPdfListener;
import com.dalrito.model.cloud.listener.OnDownloadBTPdfListener;
import com.dalrito.model.cloud.listener.OnDownloadOxymeterListener;
import com.dalrito.model.cloud.listener.OnDownloadWeightPdfListener;
import com.dalrito.model.cloud.listener.OnGETAddBTEventListener;
import com.dalrito.model.cloud.listener.OnGetAddBPMListener;
import com.dalrito.model.cloud.listener.OnGetAddBTDataListener;
import com.dalrito.model.cloud.listener.OnGetAddDeviceListener;
import com.dalrito.model.cloud.listener.OnGetAddMailListener;
import com.dalrito.model.cloud.listener.OnGetAddNoteDataListener;
import com.dalrito.model.cloud.listener.OnGetAddOxymeterListener;
import com.dalrito.model.cloud.listener.OnGetAddWeightListener;
import com.dalrito.model.cloud.listener.OnGetBPMHistoryListener;
import com.dalrito.model.cloud.listener.OnGetBTEventListListener;
import com.dalrito.model.cloud.listener.OnGetBtHistoryListener;
import com.dalrito.model.cloud.listener.OnGetDeleteAccountListener;
import com.dalrito.model.cloud.listener.OnGetDeleteDeviceListener;
import com.dalrito.model.cloud.listener.OnGetDeleteRecordDataListener;
import com.dalrito.model.cloud.listener.OnGetDeviceListListener;
import com.dalrito.model.cloud.listener.OnGetEditBPMDataListener;
import com.dalrito.model.cloud.listener.OnGetEditBtDataListener;
import com.dalrito.model.cloud.listener.OnGetEditBtEventListener;
import com.dalrito.model.cloud.listener.OnGetEditMailListener;
import com.dalrito.model.cloud.listener.OnGetEditOxymeterDataListener;
import com.dalrito.model.cloud.listener.OnGetEditWeightDataListener;
import com.dalrito.model.cloud.listener.OnGetInspectionSyncListener;
import com.dalrito.model.cloud.listener.OnGetMailListListener;
import com.dalrito.model.cloud.listener.OnGetMemberDataListener;
import com.dalrito.model.cloud.listener.OnGetModifyMemberListener;
import com.dalrito.model.cloud.listener.OnGetOxymeterHistoryListener;
import com.dalrito.model.cloud.listener.OnGetPushHistoryListListener;
import com.dalrito.model.cloud.listener.OnGetSystemListener;
import com.dalrito.model.cloud.listener.OnGetTokenListener;
import com.dalrito.model.cloud.listener.OnGetWeightHistoryListener;
import com.dalrito.model.cloud.model.AddBtEvent;
import com.dalrito.model.cloud.model.AddNote;
import com.dalrito.model.cloud.model.BPMHistory;
import com.dalrito.model.cloud.model.BTEventList;
import com.dalrito.model.cloud.model.BTHistory;
import com.dalrito.model.cloud.model.BaseMessage;
import com.dalrito.model.cloud.model.DeviceList;
import com.dalrito.model.cloud.model.InspectionSync;
import com.dalrito.model.cloud.model.Login;
import com.dalrito.model.cloud.model.MailList;
import com.dalrito.model.cloud.model.OxymeterHistory;
import com.dalrito.model.cloud.model.PDFResponse;
import com.dalrito.model.cloud.model.ProfileMessage;
import com.dalrito.model.cloud.model.PushResponse;
import com.dalrito.model.cloud.model.SystemInfo;
import com.dalrito.model.cloud.model.Token;
import com.dalrito.model.cloud.model.WeightHistory;
import com.dalrito.model.http.entity.HttpConfig;
import com.dalrito.model.http.net.HTTPCaller;
import com.dalrito.model.http.net.Header;
import com.dalrito.model.http.net.NameValuePair;
import com.dalrito.model.http.net.RequestDataCallback;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Every getInstance caller receives this one object, so the headers list and each listener field
 * are shared by all code that uses the class. Because each request kind has a single listener
 * field, a second call of the same kind made before the first answers replaces the listener that
 * both answers are delivered to.
 */
public class BaseCloud2GApi {

    /**
     * TAG names the private SharedPreferences file that holds client_id, client_secret,
     * access_token, refresh_token and countryCode, and it is also the HttpConfig tag name.
     * Renaming it would make every stored value unreachable, so access_token() would return an
     * empty string until the next getToken.
     */
    private static final String TAG = "BaseCloudApi";
    /**
     * Static, and set only in getInstance(Context, ...). Every preference reader and writer here
     * dereferences it, so that overload must run once before refreshToken, access_token,
     * countryCode or any request that calls headers(). Otherwise those calls throw a
     * NullPointerException.
     */
    private static Context mContext;
    /**
     * Filled by headers() with the Authorization entry. The same list object is passed to every
     * HTTPCaller call, and refreshToken() empties it.
     */
    private List<Header> headers = new ArrayList<Header>();

    /**
     * Private, so instances come only from InstanceHolder.
     */
    private BaseCloud2GApi() {

    }

    /**
     * 单例模式
     *
     * @return BaseCloud2GApi实例
     */
    public static BaseCloud2GApi getInstance() {
        // Returns the shared instance without setting the context, credentials or server type, so
        // it relies on getInstance(Context, ...) having already run.
        return BaseCloud2GApi.InstanceHolder.instance;
    }

    /**
     * Holder idiom: the JVM initializes this nested class, and so builds the instance, on its
     * first access. Class initialization runs once even when several threads reach it at the same
     * time.
     */
    public static class InstanceHolder {
        public static final BaseCloud2GApi instance = new BaseCloud2GApi();
    }

    /**
     * Static, so setMainSeverType and getInstance(Context, ...) both write the single value that
     * accountURL() and mainURL() read on every request. A change affects the next request that is
     * built, not requests already handed to httpCaller.
     */
    public static SeverType severType = SeverType.CalraZoProductSever;

    /**
     * An instance method that writes the static field, so the new server applies to every holder
     * of the singleton.
     */
    public void setMainSeverType(SeverType severType2) {
        severType = severType2;
    }

    /**
     * Fetched once when this class is initialized. getInstance(Context, ...) later sets its
     * HttpConfig, so the debug and tag settings apply to all requests sent afterwards from any
     * method here.
     */
    public static HTTPCaller httpCaller = HTTPCaller.getInstance();

    /**
     * 创建时设置服务器环境、client_id 与 client_secret
     *
     * @param severType 服务器环境
     */
    public static BaseCloud2GApi getInstance(Context context, SeverType severType, String client_id, String client_secret, Boolean isDeBug) {
        // The server choice is written before anything else, so URLs built afterwards use it.
        // Calling this overload again overwrites the server, context and stored credentials, but
        // it leaves any stored tokens in place.
        BaseCloud2GApi.severType = severType;
        mContext = context;
        // Each value uses its own editor and commit(), which writes synchronously on the calling
        // thread. client_id() and client_secret() read these keys back when building token, login,
        // member and profile requests.
        getSharePrefEditor(mContext, TAG)
                .putString("client_id", client_id)
                .commit();
        getSharePrefEditor(mContext, TAG)
                .putString("client_secret", client_secret)
                .commit();
        // Logging gets the same debug flag that the HTTP layer receives below, so one argument
        // controls both.
        XlogUtils.initXlog(mContext, isDeBug);

        // A new HttpConfig is built on every call and carries the debug flag, with TAG as its tag
        // name. It replaces whatever config httpCaller held before.
        HttpConfig httpConfig = new HttpConfig();
        httpConfig.setDebug(isDeBug);
        httpConfig.setTagName(TAG);
        httpCaller.setHttpConfig(httpConfig);
        return BaseCloud2GApi.InstanceHolder.instance;
    }

    /**
     * 清空请求头与保存的token
     */
    public void refreshToken() {
        // removeAll with the list itself as argument empties it. headers() then sees size 0 and
        // adds a new Authorization entry instead of updating an old one.
        headers.removeAll(headers);
        // The tokens are overwritten with empty strings rather than removed. This reads back the
        // same as absent, because access_token() and refresh_token() both default to "". A refresh
        // grant built after this point carries an empty token unless the caller copied the token
        // first, as getToken does.
        getSharePrefEditor(mContext, TAG)
                .putString("access_token", "")
                .commit();
        getSharePrefEditor(mContext, TAG)
                .putString("refresh_token", "")
                .commit();
    }

    //region - GrantType 取得token用，authorization_code & refresh_token -
    /**
     * 取得token用
     */
    public enum GrantType {
        /**
         * getToken switches on these constants and writes the matching grant_type text as a
         * literal. Renaming a constant therefore does not change the value sent to the server.
         */
        authorization_code, refresh_token
    }
    //endregion

    //region - SeverType 服务器类型 -
    /**
     * 服务器类型
     */
    public enum SeverType {
        /**
         * Each constant selects a host pair in accountURL and mainURL. The default set in
         * severType is CalraZoProductSever.
         */
        CalraZoTestSever,

        CalraZoTestUSASever,

        CalraZoProductSever,

        CalraZoProductUSASever

    }

    /**
     * Opens the TAG-named file in MODE_PRIVATE and returns a fresh editor on each call. Nothing is
     * saved until the caller calls commit() on it, as every caller here does. The parameter
     * shadows the static field, so callers pass the context explicitly.
     */
    public static SharedPreferences.Editor getSharePrefEditor(Context mContext, String tag) {
        SharedPreferences pref = mContext.getSharedPreferences(tag, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        return editor;
    }

    /**
     * Read-side companion of getSharePrefEditor. It opens the same file on each call, so a value
     * committed a moment earlier is visible.
     */
    public static SharedPreferences getSharedPref(Context mContext, String tag) {
        SharedPreferences pref = mContext.getSharedPreferences(tag, Context.MODE_PRIVATE);
        return pref;
    }

    /**
     * The stored code takes precedence over the device locale in countryCode(). Storing an empty
     * string makes countryCode() return "", because the key then exists and its value is used.
     */
    public void setRegion(String region) {
        BaseCloud2GApi.getSharePrefEditor(mContext, TAG)
                .putString("countryCode", region)
                .commit();
    }
    //endregion

    public String access_token() {
        // Read on every headers() call, so a token saved by getToken is used by the next request
        // without further setup. Returns "" when no token has been stored, or after refreshToken.
        return getSharedPref(mContext, TAG).getString("access_token", "");
    }

    /**
     * client_id() and client_secret() return what getInstance(Context, ...) last committed, or ""
     * if nothing was stored under these keys.
     */
    public String client_id() {
        return getSharedPref(mContext, TAG).getString("client_id", "");
    }

    public String client_secret() {
        return getSharedPref(mContext, TAG).getString("client_secret", "");
    }

    /**
     * getToken reads this before it wipes the stored tokens. A refresh grant therefore uses the
     * token saved by the last successful token response.
     */
    public String refresh_token() {
        return getSharedPref(mContext, TAG).getString("refresh_token", "");
    }

    //region - CountryCode 国家简码 -
    /**
     * 已保存的国家简码，未保存时取系统语系的国家简码
     */
    public String countryCode() {
        String countryCode = "";
        // API 24 (N) and later expose a locale list, whose first entry is the user's top choice.
        // Older versions only have the single locale field. getCountry() returns "" for a locale
        // that has a language but no country.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            countryCode = mContext.getResources().getConfiguration().getLocales().get(0).getCountry();
        } else {
            countryCode = mContext.getResources().getConfiguration().locale.getCountry();
        }
        // The locale country is only the fallback: a value stored by setRegion wins. Example: the
        // device locale en_US gives "US", but after setRegion("TW") this returns "TW". goLoginWeb
        // and goLogoutWeb send the result as region.
        countryCode = getSharedPref(mContext, TAG).getString("countryCode", countryCode);
        return countryCode;
    }
    //endregion

    public List<Header> headers() {
        // Updates the Authorization entry in place when the list has entries, and otherwise adds
        // one, so this method never adds a second Authorization entry. Example: the first call
        // with stored token abc adds "Bearer abc"; after getToken stores xyz, the next call
        // rewrites that entry to "Bearer xyz". With no token stored, the value is "Bearer ". The
        // returned object is the live field.
        if (headers.size() > 0) {
            for (Header header : headers) {
                if (header.getName().equals("Authorization")) {
                    header.setValue("Bearer " + access_token());
                }
            }
        } else {
            headers.add(new Header("Authorization", "Bearer " + access_token()));
        }
        return headers;
    }

    public void goWeb(Context context, String url) {
        // A null URL is ignored: nothing is logged or opened.
        if (url != null) {
            // the query may carry an access token, so only the address without it is logged
            XlogUtils.xLog(TAG, "goWeb " + Uri.parse(url).buildUpon().clearQuery().build());
            // The page opens in a Custom Tab and the method returns at once. Any authorization
            // code from the login page arrives through redirect_uri, so getToken has to be called
            // separately with that code.
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            CustomTabsIntent customTabsIntent = builder.build();
            customTabsIntent.launchUrl(context, Uri.parse(url));
        }
    }

    //region - OnDownloadWeightPdfListener 下载指定体重数据为PDF -
    private OnDownloadWeightPdfListener onDownloadWeightPdfListener;

    /**
     * Listener fields are read when the response arrives, not when the request is sent. Replacing
     * this listener while a download is pending sends that download's result to the new listener.
     */
    public void setOnDownloadWeightPdfListener(OnDownloadWeightPdfListener onDownloadWeightPdfListener) {
        this.onDownloadWeightPdfListener = onDownloadWeightPdfListener;
    }

    /**
     * 下载指定体重数据为PDF
     *
     * @param lang          Language
     * @param start_date    YYYY-MM-DD HH:MM:SS
     * @param end_date      YYYY-MM-DD HH:MM:SS
     * @param photoUrl      圖片，PHOTO FILE
     */
    public void downLoadWeightPDF(String lang, String start_date, String end_date,
                                  String wei_threshold, String bmi_threshold, String fat_threshold,
                                  String unit, String decimal, String show_info, int date_format,
                                  File photoUrl, OnDownloadWeightPdfListener onDownloadWeightPdfListener) {

        // The listener is stored before delegating, because the callback created in the other
        // overload reads the field and would otherwise report to whatever listener was stored
        // earlier.
        setOnDownloadWeightPdfListener(onDownloadWeightPdfListener);

        downLoadWeightPDF(lang, start_date, end_date,
                wei_threshold, bmi_threshold, fat_threshold,
                unit, decimal, show_info, date_format,
                photoUrl);
    }

    public void downLoadWeightPDF(String lang, String start_date, String end_date,
                                  String wei_threshold, String bmi_threshold, String fat_threshold,
                                  String unit, String decimal, String show_info, int date_format,
                                  File photoUrl) {

        // Thresholds, unit, decimal and show_info are forwarded exactly as given, with no checks.
        // date_format is the only number and goes through String.valueOf, so 1 becomes "1".
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new NameValuePair("lang", lang));
        parameters.add(new NameValuePair("start_date", start_date));
        parameters.add(new NameValuePair("end_date", end_date));
        parameters.add(new NameValuePair("wei_threshold", wei_threshold));
        parameters.add(new NameValuePair("bmi_threshold", bmi_threshold));
        parameters.add(new NameValuePair("fat_threshold", fat_threshold));
        parameters.add(new NameValuePair("unit", unit));
        parameters.add(new NameValuePair("decimal", decimal));
        parameters.add(new NameValuePair("show_info", show_info));
        parameters.add(new NameValuePair("date_format", String.valueOf(date_format)));
        // The file is sent as a part named photo, under the file's own name. photoUrl must be
        // non-null, because getName() is called on it before any request is made.
        parameters.add(new NameValuePair("photo", photoUrl.getName(), photoUrl, true));

        // Each callback in this class calls super.dataCallback first and then reports to its
        // listener field. Status 200 passes the parsed object; any other status passes null and
        // error(status).
        RequestDataCallback<PDFResponse> callback = new RequestDataCallback<PDFResponse>() {
            @Override
            public void dataCallback(int status, PDFResponse obj, byte[] rawData) {
                super.dataCallback(status, obj, rawData);
                if (status == 200) {
                    onDownloadWeightPdfListener.onDownLoadWeight(obj, "");

                } else {
                    onDownloadWeightPdfListener.onDownLoadWeight(null, error(status));
                }
            }
        };
        // postFile is used here because the list holds a File part. headers() is evaluated at this
        // point, so the token current at send time is attached.
        httpCaller.postFile(PDFResponse.class, mainURL() + API_WEIGHT_PDF, headers(), parameters, callback);
    }
    //endregion

    //region - OnGetAddWeightListener 单笔体重数据新增 -
    private OnGetAddWeightListener onGetAddWeightListener;

    public void setOnGetAddWeightListener(OnGetAddWeightListener onGetAddWeightListener) {
        this.onGetAddWeightListener = onGetAddWeightListener;
    }

    public void addWeightInfo(int weight_id, float weight, float bmi, float body_fat, float water,
                              float skeleton, float muscle, float bmr, float organ_fat,
                              String date, String mac_address, OnGetAddWeightListener onGetAddWeightListener) {
        setOnGetAddWeightListener(onGetAddWeightListener);
        addWeightInfo(weight_id, weight, bmi, body_fat, water,
                skeleton, muscle, bmr, organ_fat, date, mac_address);
    }

    /**
     * All nine measurements are floats and pass through String.valueOf, so 65.0f goes out as
     * "65.0" and NaN as "NaN". No units are sent with them.
     */
    public void addWeightInfo(int weightId, float weight, float bmi, float bodyFat, float water,
                              float skeleton, float muscle, float bmr, float organFat,
                              String date, String macAddress) {
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new NameValuePair("weight_id", String.valueOf(weightId)));
        parameters.add(new NameValuePair("weight", String.valueOf(weight)));
        parameters.add(new NameValuePair("bmi", String.valueOf(bmi)));
        parameters.add(new NameValuePair("body_fat", String.valueOf(bodyFat)));
        parameters.add(new NameValuePair("water", String.valueOf(water)));
        parameters.add(new NameValuePair("skeleton", String.valueOf(skeleton)));
        parameters.add(new NameValuePair("muscle", String.valueOf(muscle)));
        parameters.add(new NameValuePair("bmr", String.valueOf(bmr)));
        parameters.add(new NameValuePair("organ_fat", String.valueOf(organFat)));
        parameters.add(new NameValuePair("date", date));
        // An empty MAC is replaced with the all-zero placeholder before sending; a null one throws
        // at length(). addOxymeterInfo, addBtDataInfo and addBPMInfo apply the same rule, but
        // addDeviceInfo and deleteDeviceInfo send the MAC as passed.
        parameters.add(new NameValuePair("mac_address", macAddress.length() > 0 ? macAddress : "00:00:00:00:00:00"));
        // modify_date is the phone's current local time when the request is built, not the
        // measurement time, which travels separately in date.
        parameters.add(new NameValuePair("modify_date", modify_date()));
        RequestDataCallback<BaseMessage> callback = new RequestDataCallback<BaseMessage>() {
            @Override
            public void dataCallback(int status, BaseMessage obj, byte[] rawData) {
                super.dataCallback(status, obj, rawData);
                if (status == 200) {
                    onGetAddWeightListener.getAddWeightMessage(obj, "");

                } else {
                    onGetAddWeightListener.getAddWeightMessage(null, error(status));
                }
            }
        };
        // post sends the pairs as an ordinary form without file parts.
        httpCaller.post(BaseMessage.class, mainURL() + API_ADD_WEIGHT, headers(), parameters, callback);
    }
    //endregion

    //region - OnGetEditWeightDataListener 体重数据更新 -
    private OnGetEditWeightDataListener onGetEditWeightDataListener;

    public void setOnGetEditWeightDataListener(OnGetEditWeightDataListener onGetEditWeightDataListener) {
        this.onGetEditWeightDataListener = onGetEditWeightDataListener;
    }

    public void editWeightDataInfo(int weight_id, float weight, float bmi, float body_fat, String date,
                                   OnGetEditWeightDataListener onGetEditWeightDataListener) {
        setOnGetEditWeightDataListener(onGetEditWeightDataListener);
        editWeightDataInfo(weight_id, weight, bmi, body_fat, date);
    }

    /**
     * Compared with addWeightInfo, only weight, BMI, body fat and date are sent, and there is no
     * MAC address. weight_id identifies the record to change.
     */
    public void editWeightDataInfo(int weightId, float weight, float bmi, float bodyFat, String date) {
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new NameValuePair("weight_id", String.valueOf(weightId)));
        parameters.add(new NameValuePair("weight", String.valueOf(weight)));
        parameters.add(new NameValuePair("bmi", String.valueOf(bmi)));
        parameters.add(new NameValuePair("body_fat", String.valueOf(bodyFat)));
        parameters.add(new NameValuePair("date", date));
        parameters.add(new NameValuePair("modify_date", modify_date()));
        RequestDataCallback<BaseMessage> callback = new RequestDataCallback<BaseMessage>() {
            @Override
            public void dataCallback(int status, BaseMessage obj, byte[] rawData) {
                super.dataCallback(status, obj, rawData);
                if (status == 200) {
                    onGetEditWeightDataListener.onGetEditWeightDataMessage(obj, "");

                } else {
                    onGetEditWeightDataListener.onGetEditWeightDataMessage(null, error(status));
                }
            }
        };
        httpCaller.post(BaseMessage.class, mainURL() + API_EDIT_WEIGHT, headers(), parameters, callback);
    }
    //endregion

    //region - OnGetWeightHistoryListener 获取体重数据 -
    private OnGetWeightHistoryListener onGetWeightHistoryListener;

    public void setOnGetWeightHistoryListener(OnGetWeightHistoryListener onGetWeightHistoryListener) {
        this.onGetWeightHistoryListener = onGetWeightHistoryListener;
    }

    public void getWeightHistoryInfo(CalraZoCloudDataTimeType time_type, String start, String end,
                                     int limit, int offset, OnGetWeightHistoryListener onGetWeightHistoryListener) {
        setOnGetWeightHistoryListener(onGetWeightHistoryListener);
        getWeightHistoryInfo(time_type, start, end, limit, offset);
    }

    public void getWeightHistoryInfo(CalraZoCloudDataTimeType time_type, String start, String end,
                                     int limit, int offset) {
        // The query is built by plain concatenation. time_type is always present, and each other
        // filter is added only when set. Example: CloudDataTimeUpDate, start "", end "", limit 20
        // and offset 0 produce api/get_weight_history_data?time_type=1&limit=20 on the data host.
        String url = mainURL() + API_GET_WEIGHT_HISTORY + "?time_type=";
        // The switch covers both constants. A null time_type throws here, before any request is
        // sent.
        switch (time_type) {
            case CloudDataTimeModifyDate:
                url = url + "0";
                break;
            case CloudDataTimeUpDate:
                url = url + "1";
                break;
        }
        // start and end are appended as given, with no URL encoding. An empty string means no
        // bound, and null throws at length().
        if (start.length() > 0) {
            url = url + "&start=" + start;
        }
        if (end.length() > 0) {
            url = url + "&end=" + end;
        }
        // Zero or negative limit and offset are left out, so an offset of 0 and no offset look the
        // same to the server.
        if (limit > 0) {
            url = url + "&limit=" + limit;
        }
        if (offset > 0) {
            url = url + "&offset=" + offset;
        }
        RequestDataCallback<WeightHistory> callback = new RequestDataCallback<WeightHistory>() {
            @Override
            public void dataCallback(int status, WeightHistory weightHistory, byte[] rawData) {
                super.dataCallback(status, weightHistory, rawData);
                if (status == 200) {
                    onGetWeightHistoryListener.getWeightHistoryMessage(weightHistory, "");
                } else {
                    onGetWeightHistoryListener.getWeightHistoryMessage(null, error(status));
                }
            }
        };
        // GET carries the filters only in the URL, together with the Bearer header from headers().
        httpCaller.get(WeightHistory.class, url, headers(), callback);
    }
    //endregion


    //region - OnDownloadOxymeterListener 下载指定血氧数据为PDF -
    private OnDownloadOxymeterListener onDownloadOxymeterListener;

    public void setOnDownloadOxymeterListener(OnDownloadOxymeterListener onDownloadOxymeterListener) {
        this.onDownloadOxymeterListener = onDownloadOxymeterListener;
    }

    /**
     * 下载指定血氧数据为PDF
     *
     * @param lang        Language
     * @param start_date  YYYY-MM-DD HH:MM:SS
     * @param end_date    YYYY-MM-DD HH:MM:SS
     * @param photoUrl    圖片，PHOTO FILE
     * @param onDownloadOxymeterListener 回调数据
     */
    public void downLoadOxymeterPDF(String lang, String start_date, String end_date,
                                    String threshold, String unit, String decimal, int date_format,
                                    File photoUrl, OnDownloadOxymeterListener onDownloadOxymeterListener) {

        setOnDownloadOxymeterListener(onDownloadOxymeterListener);

        downLoadOxymeterPDF(lang, start_date, end_date,
                threshold, unit, decimal, date_format,
                photoUrl);
    }

    public void downLoadOxymeterPDF(String lang, String start_date, String end_date,
                                    String threshold, String unit, String decimal, int date_format,
                                    File photoUrl) {
        // This builds the same multipart shape as the weight PDF, but with one threshold and no
        // show_info. The photo part is still required, and photoUrl must not be null.
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new NameValuePair("lang", lang));
        parameters.add(new NameValuePair("start_date", start_date));
        parameters.add(new NameValuePair("end_date", end_date));
        parameters.add(new NameValuePair("threshold", threshold));
        parameters.add(new NameValuePair("unit", unit));
        parameters.add(new NameValuePair("decimal", decimal));
        parameters.add(new NameValuePair("date_format", String.valueOf(date_format)));
        parameters.add(new NameValuePair("photo", photoUrl.getName(), photoUrl, true));
        RequestDataCallback<PDFResponse> callback = new RequestDataCallback<PDFResponse>() {
            @Override
            public void dataCallback(int status, PDFResponse obj, byte[] rawData) {
                super.dataCallback(status, obj, rawData);
                if (status == 200) {
                    onDownloadOxymeterListener.onDownLoadOxymeter(obj, "");

                } else {
                    onDownloadOxymeterListener.onDownLoadOxymeter(null, error(status));
                }
            }
        };
        httpCaller.postFile(PDFResponse.class, mainURL() + API_OXYGEN_PDF, headers(), parameters, callback);
    }
    //endregion


    //region - OnGetAddOxymeterListener 单笔血氧数据新增 -
    private OnGetAddOxymeterListener onGetAddOxymeterListener;

    public void setOnGetAddOxymeterDataListener(OnGetAddOxymeterListener onGetAddOxymeterListener) {
        this.onGetAddOxymeterListener = onGetAddOxymeterListener;
    }

    /**
     * 单笔血氧数据新增
     *
     * @param oxymeter_id              ID
     * @param spo2                     血氧，SPO2的值
     * @param pulse_rate               脉搏频率
     * @param perfusion_index          血流灌注指数
     * @param spo2_raw_data            血氧数据
     * @param pulse_rate_raw_data      脉搏频率的数据
     * @param measurement_length       测量长度
     * @param date                     YYYY-MM-DD HH:MM:SS
     * @param mac_address              血氧机蓝牙mac(XX:XX:XX:XX:XX:XX)，空时以00:00:00:00:00:00上传
     * @param onGetAddOxymeterListener 回调数据
     */
    public void addOxymeterInfo(long oxymeter_id, float spo2, float pulse_rate,
                                float perfusion_index, String spo2_raw_data, String pulse_rate_raw_data,
                                String perfusion_index_raw_data, String spo2_waveform_data, long measurement_length,
                                String date, String mac_address, OnGetAddOxymeterListener onGetAddOxymeterListener) {
        setOnGetAddOxymeterDataListener(onGetAddOxymeterListener);
        addOxymeterInfo(oxymeter_id, spo2,
                pulse_rate, perfusion_index,
                spo2_raw_data, pulse_rate_raw_data, perfusion_index_raw_data,
                spo2_waveform_data, measurement_length, date, mac_address);
    }

    /**
     * The four raw-data strings are sent exactly as passed, with no length or format check.
     * oxymeterId and measurementLength are longs, so values beyond the int range are kept in the
     * text sent.
     */
    public void addOxymeterInfo(long oxymeterId, float spo2, float pulseRate,
                                float perfusionIndex, String spo2RawData, String pulseRateRawData,
                                String perfusionIndexRawData, String spo2WaveformData, long measurementLength,
                                String date, String macAddress) {
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new NameValuePair("oxymeter_id", String.valueOf(oxymeterId)));
        parameters.add(new NameValuePair("spo2", String.valueOf(spo2)));
        parameters.add(new NameValuePair("pulse_rate", String.valueOf(pulseRate)));
        parameters.add(new NameValuePair("perfusion_index", String.valueOf(perfusionIndex)));
        parameters.add(new NameValuePair("spo2_raw_data", spo2RawData));
        parameters.add(new NameValuePair("pulse_rate_raw_data", pulseRateRawData));
        parameters.add(new NameValuePair("spo2_waveform_data", spo2WaveformData));
        parameters.add(new NameValuePair("perfusion_index_raw_data", perfusionIndexRawData));
        parameters.add(new NameValuePair("measurement_length", String.valueOf(measurementLength)));
        parameters.add(new NameValuePair("date", date));
        parameters.add(new NameValuePair("mac_address", macAddress.length() > 0 ? macAddress : "00:00:00:00:00:00"));
        parameters.add(new NameValuePair("modify_date", modify_date()));
        RequestDataCallback<BaseMessage> callback = new RequestDataCallback<BaseMessage>() {
            @Override
            public void dataCallback(int status, BaseMessage obj, byte[] rawData) {
                super.dataCallback(status, obj, rawData);
                if (status == 200) {
                    onGetAddOxymeterListener.getAddOxymeterMessage(obj, "");

                } else {
                    onGetAddOxymeterListener.getAddOxymeterMessage(null, error(status));
                }
            }
        };
        httpCaller.post(BaseMessage.class, mainURL() + API_ADD_OXYGEN, headers(), parameters, callback);
    }
    //endregion


    //region - OnGetEditOxymeterDataListener 血氧数据更新 -
    private OnGetEditOxymeterDataListener onGetEditOxymeterDataListener;

    public void setOnGetEditOxymeterDataListener(OnGetEditOxymeterDataListener onGetEditOxymeterDataListener) {
        this.onGetEditOxymeterDataListener = onGetEditOxymeterDataListener;
    }

    /**
     * 更新血氧数据
     *
     * @param oxymeter_id              血氧ID
     * @param spo2                     血氧，SPO2的值
     * @param pulse_rate               脉搏频率
     * @param perfusion_index          血流灌注指数
     * @param measurement_length       测量长度
     * @param date                     原本数据时间，YYYY-MM-DD HH:MM:SS
     * @param onGetEditOxymeterListener 回调数据
     */
    public void editOxymeterDataInfo(int oxymeter_id, float spo2, float pulse_rate,
                                     float perfusion_index, int measurement_length, String date,
                                     OnGetEditOxymeterDataListener onGetEditOxymeterListener) {
        setOnGetEditOxymeterDataListener(onGetEditOxymeterListener);
        editOxymeterDataInfo(oxymeter_id, spo2,
                pulse_rate, perfusion_index, measurement_length, date);
    }

    /**
     * The ID and length are ints here, while addOxymeterInfo takes longs for both. Values above
     * Integer.MAX_VALUE can therefore be added but not passed to this method.
     */
    public void editOxymeterDataInfo(int oxymeterId, float spo2, float pulseRate,
                                     float perfusionIndex, int measurementLength,
                                     String date) {
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new NameValuePair("oxymeter_id", String.valueOf(oxymeterId)));
        parameters.add(new NameValuePair("spo2", String.valueOf(spo2)));
        parameters.add(new NameValuePair("pulse_rate", String.valueOf(pulseRate)));
        parameters.add(new NameValuePair("perfusion_index", String.valueOf(perfusionIndex)));
        parameters.add(new NameValuePair("measurement_length", String.valueOf(measurementLength)));
        parameters.add(new NameValuePair("date", date));
        parameters.add(new NameValuePair("modify_date", modify_date()));
        RequestDataCallback<BaseMessage> callback = new RequestDataCallback<BaseMessage>() {
            @Override
            public void dataCallback(int status, BaseMessage obj, byte[] rawData) {
                super.dataCallback(status, obj, rawData);
                if (status == 200) {
                    onGetEditOxymeterDataListener.getEditOxymeterDataInfo(obj, "");

                } else {
                    onGetEditOxymeterDataListener.getEditOxymeterDataInfo(null, error(status));
                }
            }
        };
        httpCaller.post(BaseMessage.class, mainURL() + API_EDIT_OXYGEN, headers(), parameters, callback);
    }
    //endregion

    //region - 通用方法 -
    /**
     * 以HTTP状态码作为错误讯息
     */
    public String error(int status) {
        // Returns only the numeric status as text, so 404 becomes "404". The response body is not
        // consulted, so every failing callback in this class reports just the code.
        String message = String.valueOf(status);
        return message;
    }

    /**
     * 以UTF-8解码回传内容作为错误讯息
     */
    public String error2(byte[] resurt) {
        // Decodes a response body as UTF-8, and null or empty input gives "". Malformed byte
        // sequences are replaced with the replacement character instead of throwing, which is how
        // this String constructor behaves.
        String message = "";
        if (resurt != null && resurt.length != 0) {
            message = new String(resurt, StandardCharsets.UTF_8);
        }
        return message;
    }

    public String modify_date() {
        // The pattern uses 24-hour hours and formats in the device's default time zone. Building a
        // new SimpleDateFormat per call means no formatter instance is shared between threads. The
        // stamp is sent as modify_date or delete_date in most write requests.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        Date date = calendar.getTime();
        String modify_date = formatter.format(date);
        return modify_date;
    }

    /**
     * The first assignment equals the product host and stays only if the switch matches no case;
     * all four SeverType constants are handled. The result ends with a slash, so paths are
     * appended without one. Token, login, logout and password requests use this host.
     */
    public String accountURL() {
        String account_url = "https://account.healthportal.example/";
        switch (severType) {
            case CalraZoTestSever:
                account_url = "https://accounttest.healthportal.example/";
                break;
            case CalraZoProductSever:
                account_url = "https://account.healthportal.example/";
                break;
            case CalraZoTestUSASever:
                account_url = "https://usaccounttest.healthportal.example/";
                break;
            case CalraZoProductUSASever:
                account_url = "https://usaccount.healthportal.example/";
                break;
        }
        return account_url;
    }

    /**
     * Same selection as accountURL, but for the data host used by every record, member, migration
     * and system request. Keeping the two switches aligned keeps the account host and data host on
     * the same test or product pair.
     */
    public String mainURL() {
        String url = "https://appapi.healthportal.example/";
        switch (severType) {
            case CalraZoTestSever:
                url = "https://appapitest.healthportal.example/";
                break;
            case CalraZoProductSever:
                url = "https://appapi.healthportal.example/";
                break;
            case CalraZoTestUSASever:
                url = "https://usappapitest.healthportal.example/";
                break;
            case CalraZoProductUSASever:
                url = "https://usappapi.healthportal.example/";
                break;
        }
        return url;
    }
    //endregion


    //region - get_oximeter_data 获取血氧数据 -
    private static final String API_GET_OXYGEN_HISTORY = "api/get_oximeter_history_data";

    public void getOxymeterHistory(CalraZoCloudDataTimeType timeType, String start, String end,
                                   int limit, int offset,
                                   OnGetOxymeterHistoryListener onGetOxymeterHistoryListener) {
        setOnGetOxymeterHistoryListener(onGetOxymeterHistoryListener);
        getOxymeterHistory(timeType, start, end, limit, offset);
    }

    /**
     * 血氧数据回传
     */
    private OnGetOxymeterHistoryListener onGetOxymeterHistoryListener;

    public void setOnGetOxymeterHistoryListener(OnGetOxymeterHistoryListener onGetOxymeterHistoryListener) {
        this.onGetOxymeterHistoryListener = onGetOxymeterHistoryListener;
    }

    /**
     * 获取血氧数据
     *
     * @param time_type          0: modify_date, 1: insert_date
     * @param start              YYYY-MM-DD HH:MM:SS，空字串时不传
     * @param end                YYYY-MM-DD HH:MM:SS，空字串时不传
     * @param limit              大于0时才传
     * @param offset             大于0时才传
     */
    public void getOxymeterHistory(CalraZoCloudDataTimeType time_type, String start, String end,
                                   int limit, int offset) {
        // Same query rules as the weight history. Example: CloudDataTimeModifyDate with limit 50
        // and offset 100 yields ?time_type=0&limit=50&offset=100. A non-empty start adds &start=
        // followed by the raw text.
        String url = mainURL() + API_GET_OXYGEN_HISTORY + "?time_type=";
        switch (time_type) {
            case CloudDataTimeModifyDate:
                url = url + "0";
                break;
            case CloudDataTimeUpDate:
                url = url + "1";
                break;
        }
        if (start.length() > 0) {
            url = url + "&start=" + start;
        }
        if (end.length() > 0) {
            url = url + "&end=" + end;
        }
        if (limit > 0) {
            url = url + "&limit=" + limit;
        }
        if (offset > 0) {
            url = url + "&offset=" + offset;
        }
        RequestDataCallback<OxymeterHistory> callback = new RequestDataCallback<OxymeterHistory>() {
            @Override
            public void dataCallback(int status, OxymeterHistory oxymeterHistory, byte[] rawData) {
                super.dataCallback(status, oxymeterHistory, rawData);
                if (status == 200) {
                    onGetOxymeterHistoryListener.getOxymeterHistoryMessage(oxymeterHistory, "");
                } else {
                    onGetOxymeterHistoryListener.getOxymeterHistoryMessage(null, error(status));
                }
            }
        };
        httpCaller.get(OxymeterHistory.class, url, headers(), callback);
    }

    private static final String API_ADD_BT_DATA = "api/add_bt_data";
    //endregion

    private static final String API_EDIT_BT = "api/edit_bt_data";

    private static final String API_LIST_MAIL = "api/get_mail_notification";

    private static final String API_EDIT_MAIL = "api/edit_mail_notification";

    /**
     * Stores the listener and delegates to the four-argument editMailInfo further down, which
     * builds and sends the request.
     */
    public void editMailInfo(String mail_id, String name, String email,
                             Boolean delete, OnGetEditMailListener onGetEditMailListener) {
        setOnGetEditMailListener(onGetEditMailListener);
        editMailInfo(mail_id, name, email, delete);
    }

    //region - OnGetEditBtEventListener 修改/刪除活動事件 -
    private static final String API_EDIT_BT_EVENT = "api/edit_bt_event";

    private OnGetEditBtEventListener onGetEditBtEventListener;

    public void setOnGetEditBtEventListener(OnGetEditBtEventListener onGetEditBtEventListener) {
        this.onGetEditBtEventListener = onGetEditBtEventListener;
    }

    public void editBTEventInfo(Long event_code, String event, String type,
                                String event_time, Boolean delete, OnGetEditBtEventListener onGetEditBtEventListener) {

        setOnGetEditBtEventListener(onGetEditBtEventListener);
        editBTEventInfo(event_code, event, type, event_time, delete);
    }

    public void editBTEventInfo(Long eventCode, String event, String type,
                                String eventTime, Boolean delete) {
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        // eventCode is a boxed Long, so String.valueOf resolves to the Object overload. A null
        // code is sent as the text "null" instead of throwing.
        parameters.add(new NameValuePair("event_code", String.valueOf(eventCode)));
        parameters.add(new NameValuePair("event", event));
        parameters.add(new NameValuePair("type", type));
        parameters.add(new NameValuePair("event_time", eventTime));
        parameters.add(new NameValuePair("modify_date", modify_date()));
        // delete is unboxed here, so a null Boolean throws. true adds delete=1; false leaves the
        // key out, so the server receives a plain edit.
        if (delete) {
            parameters.add(new NameValuePair("delete", "1"));
        }
        RequestDataCallback<BaseMessage> callback = new RequestDataCallback<BaseMessage>() {
            @Override
            public void dataCallback(int status, BaseMessage obj, byte[] rawData) {
                super.dataCallback(status, obj, rawData);
                if (status == 200) {
                    onGetEditBtEventListener.getEditBtEventMessage(obj, "");

                } else {
                    onGetEditBtEventListener.getEditBtEventMessage(null, error(status));
                }
            }
        };
        httpCaller.post(BaseMessage.class, mainURL() + API_EDIT_BT_EVENT, headers(), parameters, callback);
    }
    //endregion

    //region - OnGetEditBtDataListener 修改口耳溫體溫數據 -
    /**
     * 修改口耳溫體溫數據
     */
    private OnGetEditBtDataListener onGetEditBtDataListener;

    public void setOnGetEditBtDataListener(OnGetEditBtDataListener onGetEditBtDataListener) {
        this.onGetEditBtDataListener = onGetEditBtDataListener;
    }

    public void editBtDataInfo(int event_code, int bt_id, float body_temp, String date, OnGetEditBtDataListener onGetEditBtDataListener) {
        setOnGetEditBtDataListener(onGetEditBtDataListener);
        editBtDataInfo(event_code, bt_id, body_temp, date);
    }

    /**
     * event_code is an int here, while addBtDataInfo takes a Long and addBTEventInfo a String for
     * the same field. Each is turned into text before sending, so 7, 7L and "7" all send "7".
     */
    public void editBtDataInfo(int eventCode, int btId, float bodyTemp, String date) {
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new NameValuePair("event_code", String.valueOf(eventCode)));
        parameters.add(new NameValuePair("bt_id", String.valueOf(btId)));
        parameters.add(new NameValuePair("body_temp", String.valueOf(bodyTemp)));
        parameters.add(new NameValuePair("date", date));
        parameters.add(new NameValuePair("modify_date", modify_date()));
        RequestDataCallback<BaseMessage> callback = new RequestDataCallback<BaseMessage>() {
            @Override
            public void dataCallback(int status, BaseMessage obj, byte[] rawData) {
                super.dataCallback(status, obj, rawData);
                if (status == 200) {
                    onGetEditBtDataListener.getEditBtDataMessage(obj, "");

                } else {
                    onGetEditBtDataListener.getEditBtDataMessage(null, error(status));
                }
            }
        };
        httpCaller.post(BaseMessage.class, mainURL() + API_EDIT_BT, headers(), parameters, callback);
    }
    //endregion

    //region - OnGetAddBTDataListener 新增口耳溫/體溫槍體溫值 -
    private OnGetAddBTDataListener onGetAddBTDataListener;

    public void setOnGetAddBTDataListener(OnGetAddBTDataListener onGetAddBTDataListener) {
        this.onGetAddBTDataListener = onGetAddBTDataListener;
    }

    /**
     * 新增口耳溫/體溫槍體溫值
     */
    public void addBtDataInfo(Long eventCode, int btId, float bodyTemp,
                              float roomTemp, String date, String macAddress,
                              OnGetAddBTDataListener onGetAddBTDataListener) {

        setOnGetAddBTDataListener(onGetAddBTDataListener);
        addBtDataInfo(eventCode, btId, bodyTemp, roomTemp, date, macAddress);
    }

    public void addBtDataInfo(Long eventCode, int btId, float bodyTemp,
                              float roomTemp, String date, String macAddress) {
        // room_temp is sent only when adding. editBtDataInfo changes body_temp and date but has no
        // room value to send.
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new NameValuePair("event_code", String.valueOf(eventCode)));
        parameters.add(new NameValuePair("bt_id", String.valueOf(btId)));
        parameters.add(new NameValuePair("body_temp", String.valueOf(bodyTemp)));
        parameters.add(new NameValuePair("room_temp", String.valueOf(roomTemp)));
        parameters.add(new NameValuePair("date", date));
        parameters.add(new NameValuePair("mac_address", macAddress.length() > 0 ? macAddress : "00:00:00:00:00:00"));
        parameters.add(new NameValuePair("modify_date", modify_date()));
        RequestDataCallback<BaseMessage> callback = new RequestDataCallback<BaseMessage>() {
            @Override
            public void dataCallback(int status, BaseMessage obj, byte[] rawData) {
                super.dataCallback(status, obj, rawData);
                if (status == 200) {
                    onGetAddBTDataListener.getAddBTDataMessage(obj, "");

                } else {
                    onGetAddBTDataListener.getAddBTDataMessage(null, error(status));
                }
            }
        };
        httpCaller.post(BaseMessage.class, mainURL() + API_ADD_BT_DATA, headers(), parameters, callback);
    }
    //endregion

    //region - OnGETAddBTEventListener 新增活動事件 -
    private static final String API_ADD_BT_EVENT = "api/add_bt_event";

    private OnGETAddBTEventListener onGetAddBTEventListener;

    public void setOnGetAddBTEventListener(OnGETAddBTEventListener onGetAddBTEventListener) {
        this.onGetAddBTEventListener = onGetAddBTEventListener;
    }

    public void addBTEventInfo(String event_code, String event, String type, String event_time,
                               OnGETAddBTEventListener onGetAddBTEventListener) {
        setOnGetAddBTEventListener(onGetAddBTEventListener);
        addBTEventInfo(event_code, event, type, event_time);
    }

    /**
     * The response is parsed into AddBtEvent rather than BaseMessage, and that typed object is
     * what the listener receives. eventCode is already a String and is sent unchanged.
     */
    public void addBTEventInfo(String eventCode, String event, String type, String eventTime) {
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new NameValuePair("event_code", eventCode));
        parameters.add(new NameValuePair("event", event));
        parameters.add(new NameValuePair("type", type));
        parameters.add(new NameValuePair("event_time", eventTime));
        parameters.add(new NameValuePair("modify_date", modify_date()));
        RequestDataCallback<AddBtEvent> callback = new RequestDataCallback<AddBtEvent>() {
            @Override
            public void dataCallback(int status, AddBtEvent obj, byte[] rawData) {
                super.dataCallback(status, obj, rawData);
                if (status == 200) {
                    onGetAddBTEventListener.getAddBtEvent(obj, "");

                } else {
                    onGetAddBTEventListener.getAddBtEvent(null, error(status));
                }
            }
        };
        httpCaller.post(AddBtEvent.class, mainURL() + API_ADD_BT_EVENT, headers(), parameters, callback);
    }
    //endregion

    //region - OnGetBtHistoryListener 获取口耳溫历史数据 -
    private OnGetBtHistoryListener onGetBtHistoryListener;

    public void setOnGetBtHistoryListener(OnGetBtHistoryListener onGetBtHistoryListener) {
        this.onGetBtHistoryListener = onGetBtHistoryListener;
    }

    public void getBTHistoryInfo(CalraZoCloudDataTimeType time_type, String start, String end,
                                 int limit, int offset, OnGetBtHistoryListener onGetBtHistoryListener) {
        setOnGetBtHistoryListener(onGetBtHistoryListener);
        getBTHistoryInfo(time_type, start, end, limit, offset);
    }

    public void getBTHistoryInfo(CalraZoCloudDataTimeType time_type, String start, String end,
                                 int limit, int offset) {
        // Same pattern against the body-temperature history path. Example: CloudDataTimeModifyDate
        // with start s and end e, and limit and offset 0, yields ?time_type=0&start=s&end=e.
        String url = mainURL() + API_GET_BT_HISTORY + "?time_type=";
        switch (time_type) {
            case CloudDataTimeModifyDate:
                url = url + "0";
                break;
            case CloudDataTimeUpDate:
                url = url + "1";
                break;
        }
        if (start.length() > 0) {
            url = url + "&start=" + start;
        }
        if (end.length() > 0) {
            url = url + "&end=" + end;
        }
        if (limit > 0) {
            url = url + "&limit=" + limit;
        }
        if (offset > 0) {
            url = url + "&offset=" + offset;
        }
        RequestDataCallback<BTHistory> callback = new RequestDataCallback<BTHistory>() {
            @Override
            public void dataCallback(int status, BTHistory history, byte[] rawData) {
                super.dataCallback(status, history, rawData);
                if (status == 200) {
                    onGetBtHistoryListener.getBTHistoryMessage(history, "");
                } else {
                    onGetBtHistoryListener.getBTHistoryMessage(null, error(status));
                }
            }
        };
        httpCaller.get(BTHistory.class, url, headers(), callback);
    }
    //endregion

    //region - OnGetBTEventListListener LIST活動事件 -
    private OnGetBTEventListListener onGetBTEventListListener;

    public void setOnGetBTEventListListener(OnGetBTEventListListener onGetBTEventListListener) {
        this.onGetBTEventListListener = onGetBTEventListListener;
    }

    public void getBTEventListInfo(CalraZoCloudDataTimeType time_type, String start, String end,
                                   int limit, int offset, OnGetBTEventListListener onGetBTEventListListener) {
        setOnGetBTEventListListener(onGetBTEventListListener);
        getBTEventListInfo(time_type, start, end, limit, offset);
    }

    public void getBTEventListInfo(CalraZoCloudDataTimeType time_type, String start, String end,
                                   int limit, int offset) {
        // The event list uses the same filters. Example: CloudDataTimeUpDate with only offset 10
        // set yields ?time_type=1&offset=10, with no limit sent.
        String url = mainURL() + API_GET_EVENT_LIST + "?time_type=";
        switch (time_type) {
            case CloudDataTimeModifyDate:
                url = url + "0";
                break;
            case CloudDataTimeUpDate:
                url = url + "1";
                break;
        }
        if (start.length() > 0) {
            url = url + "&start=" + start;
        }
        if (end.length() > 0) {
            url = url + "&end=" + end;
        }
        if (limit > 0) {
            url = url + "&limit=" + limit;
        }
        if (offset > 0) {
            url = url + "&offset=" + offset;
        }
        RequestDataCallback<BTEventList> callback = new RequestDataCallback<BTEventList>() {
            @Override
            public void dataCallback(int status, BTEventList eventList, byte[] rawData) {
                super.dataCallback(status, eventList, rawData);
                if (status == 200) {
                    onGetBTEventListListener.getBTEventListmessage(eventList, "");
                } else {
                    onGetBTEventListListener.getBTEventListmessage(null, error(status));
                }
            }
        };
        httpCaller.get(BTEventList.class, url, headers(), callback);
    }
    //endregion

    //region - OnGetDeviceListListener LIST上傳裝置資訊 -
    /**
     * LIST上傳裝置資訊
     */
    private OnGetDeviceListListener onGetDeviceListListener;

    public void setOnGetDeviceListListener(OnGetDeviceListListener onGetDeviceListListener) {
        this.onGetDeviceListListener = onGetDeviceListListener;
    }

    public void getDeviceListInfo(CalraZoCloudDataTimeType time_type, String start, String end, int limit, int offset, OnGetDeviceListListener onGetDeviceListListener) {
        setOnGetDeviceListListener(onGetDeviceListListener);
        getDeviceListInfo(time_type, start, end, limit, offset);
    }

    public void getDeviceListInfo(CalraZoCloudDataTimeType time_type, String start,
                                  String end, int limit, int offset) {
        // The device list follows the same query rules; only the path and the DeviceList result
        // type differ.
        String url = mainURL() + API_GET_DEVICE_LIST + "?time_type=";
        switch (time_type) {
            case CloudDataTimeModifyDate:
                url = url + "0";
                break;
            case CloudDataTimeUpDate:
                url = url + "1";
                break;
        }
        if (start.length() > 0) {
            url = url + "&start=" + start;
        }
        if (end.length() > 0) {
            url = url + "&end=" + end;
        }
        if (limit > 0) {
            url = url + "&limit=" + limit;
        }
        if (offset > 0) {
            url = url + "&offset=" + offset;
        }
        RequestDataCallback<DeviceList> callback = new RequestDataCallback<DeviceList>() {
            @Override
            public void dataCallback(int status, DeviceList deviceList, byte[] rawData) {
                super.dataCallback(status, deviceList, rawData);
                if (status == 200) {
                    onGetDeviceListListener.getDeviceListMessage(deviceList, "");
                } else {
                    onGetDeviceListListener.getDeviceListMessage(null, error(status));
                }
            }
        };
        httpCaller.get(DeviceList.class, url, headers(), callback);
    }

    private static final String API_GET_DEVICE_LIST = "api/get_device_list";
    //endregion


    //region - Add_Device 新增上传裝置資訊 -
    /**
     * 新增裝置資訊
     */
    private OnGetAddDeviceListener onGetAddDeviceListener;

    public void setOnGetAddDeviceListener(OnGetAddDeviceListener onGetAddDeviceListener) {
        this.onGetAddDeviceListener = onGetAddDeviceListener;
    }

    /**
     * 新增裝置資訊
     *
     * @param device_type        装置类型
     * @param device_model       装置名称
     * @param mac_address        装置mac
     * @param error_code         錯誤代碼(四個參數之前由逗號分隔)，空时以0,0,0,0上传
     * @param onGetAddDeviceListener 回调资料
     */
    public void addDeviceInfo(int device_type, String device_model, String mac_address,
                              String error_code, OnGetAddDeviceListener onGetAddDeviceListener) {
        setOnGetAddDeviceListener(onGetAddDeviceListener);
        addDeviceInfo(device_type, device_model, mac_address, error_code);
    }

    /**
     * device_type is an int sent as text, and device_model and the MAC are sent as passed. Unlike
     * the record uploads, an empty MAC is not replaced by a placeholder, so it reaches the server
     * empty.
     */
    public void addDeviceInfo(int deviceType, String deviceModel, String macAddress, String errorCode) {
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new NameValuePair("device_type", String.valueOf(deviceType)));
        parameters.add(new NameValuePair("device_model", deviceModel));
        parameters.add(new NameValuePair("mac_address", macAddress));
        // An empty error code becomes 0,0,0,0, four comma-separated fields. A non-empty value is
        // sent unchanged, without checking how many fields it has.
        parameters.add(new NameValuePair("error_code", errorCode.length() > 0 ? errorCode : "0,0,0,0"));
        parameters.add(new NameValuePair("modify_date", modify_date()));
        RequestDataCallback<BaseMessage> callback = new RequestDataCallback<BaseMessage>() {
            @Override
            public void dataCallback(int status, BaseMessage obj, byte[] rawData) {
                super.dataCallback(status, obj, rawData);
                if (status == 200) {
                    onGetAddDeviceListener.addDeviceMessage(obj, "");
                } else {
                    onGetAddDeviceListener.addDeviceMessage(null, error(status));
                }
            }
        };
        // This is the only post call here with a trailing false argument. What that flag changes
        // is decided inside HTTPCaller.
        httpCaller.post(BaseMessage.class, mainURL() + API_ADD_DEVICE, headers(), parameters, callback, false);
    }

    private static final String API_ADD_DEVICE = "api/add_device";
    //endregion

    //region - OnGetDeleteDeviceListener 删除装置资料 -
    private OnGetDeleteDeviceListener onGetDeleteDeviceListener;

    public void setOnGetDeleteDeviceListener(OnGetDeleteDeviceListener onGetDeleteDeviceListener) {
        this.onGetDeleteDeviceListener = onGetDeleteDeviceListener;
    }

    public void deleteDeviceInfo(String mac_address, OnGetDeleteDeviceListener onGetDeleteDeviceListener) {
        setOnGetDeleteDeviceListener(onGetDeleteDeviceListener);
        deleteDeviceInfo(mac_address);
    }

    public void deleteDeviceInfo(String macAddress) {
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new NameValuePair("mac_address", macAddress));
        // Delete requests stamp delete_date instead of modify_date, using the same local-time
        // format.
        parameters.add(new NameValuePair("delete_date", modify_date()));

        RequestDataCallback<BaseMessage> callback = new RequestDataCallback<BaseMessage>() {
            @Override
            public void dataCallback(int status, BaseMessage obj, byte[] rawData) {
                super.dataCallback(status, obj, rawData);
                if (status == 200) {
                    onGetDeleteDeviceListener.getDeleteDeviceMessage(obj, "");
                } else {
                    onGetDeleteDeviceListener.getDeleteDeviceMessage(null, error(status));
                }
            }
        };
        httpCaller.post(BaseMessage.class, mainURL() + API_DELETE_DEVICE, headers(), parameters, callback);
    }

    private static final String API_DELETE_DEVICE = "api/delete_device_data";
    //endregion

    //region - OnGetTokenListener 取得token用 -
    /**
     * 取得token用
     */
    private OnGetTokenListener onGetTokenListener;

    public void setOnGetTokenListener(OnGetTokenListener onGetTokenListener) {
        this.onGetTokenListener = onGetTokenListener;
    }

    /**
     * 取得token用
     *
     * @param grantType           授权类型
     * @param code                授權碼
     * @param redirect_uri
     * @param onGetTokenListener  回调数据
     */
    public void getToken(GrantType grantType, String code, String redirect_uri,
                         OnGetTokenListener onGetTokenListener) {
        setOnGetTokenListener(onGetTokenListener);
        getToken(grantType, code, redirect_uri);
    }

    /**
     * 取得token用，成功时保存access_token与refresh_token
     *
     * @param grantType           授权类型
     * @param code                授權碼
     * @param redirect_uri
     */
    public void getToken(GrantType grantType, String code, String redirect_uri) {
        // The refresh token is saved before refreshToken() runs, because that call overwrites the
        // stored value with "". Without this copy, a refresh_token grant would always send an
        // empty token.
        String storedRefreshToken = refresh_token();
        // The header list and both stored tokens are cleared before the request. Requests built
        // while this one is pending send "Bearer ", and after a failure no token remains until a
        // later grant succeeds.
        refreshToken();
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        // The client credentials go in the form body. This is the only request in the class sent
        // without headers(), so no Bearer header is attached.
        parameters.add(new NameValuePair("client_id", client_id()));
        parameters.add(new NameValuePair("client_secret", client_secret()));
        parameters.add(new NameValuePair("redirect_uri", redirect_uri));
        // authorization_code sends the code argument and ignores the saved token. refresh_token
        // sends the saved token and ignores code, so callers can pass an empty code when
        // refreshing.
        switch (grantType) {
            case authorization_code:
                parameters.add(new NameValuePair("grant_type", "authorization_code"));
                parameters.add(new NameValuePair("code", code));
                break;
            case refresh_token:
                parameters.add(new NameValuePair("grant_type", "refresh_token"));
                parameters.add(new NameValuePair("refresh_token", storedRefreshToken));
                break;
        }
        RequestDataCallback<Token> callback = new RequestDataCallback<Token>() {
            @Override
            public void dataCallback(int status, Token obj, byte[] rawData) {
                super.dataCallback(status, obj, rawData);
                if (status == 200) {
                    // On success the code is set to 10000, and both tokens are committed before
                    // the listener runs. Code inside the listener therefore already gets the new
                    // token from headers().
                    obj.setCode(10000);
                    getSharePrefEditor(mContext, TAG).putString("access_token", obj.getAccess_token()).commit();
                    getSharePrefEditor(mContext, TAG).putString("refresh_token", obj.getRefresh_token()).commit();
                    onGetTokenListener.getToken(obj, "");

                } else {
                    onGetTokenListener.getToken(null, error(status));
                }
            }
        };
        // The token request is posted to the account host's oauth2/token path, not to the data
        // host.
        httpCaller.post(Token.class, accountURL() + API_Token, parameters, callback);
    }
    //endregion

    /**
     * 查询数据的时间类型
     */
    public enum CalraZoCloudDataTimeType {

        /** CloudDataTimeTypeModifyDate */
        CloudDataTimeModifyDate,

        /** CloudDataTimeTypeUpdateDate */
        CloudDataTimeUpDate
    }

    //region - 帳號网页 -
    /**
     * 开启登入网页取得授权码
     *
     * @param context Context
     * @param redirect_uri  回傳uri
     */
    public void goLoginWeb(Context context, String redirect_uri, String lang) {
        // Stored tokens and headers are cleared first. After this call, requests carry an empty
        // bearer until getToken succeeds with the code returned to redirect_uri.
        refreshToken();
        // A new random UUID is sent as state on each call.
        String UUIDString = UUID.randomUUID().toString();
        // Query values are concatenated without encoding. region comes from countryCode(), so a
        // value set with setRegion overrides the device locale here.
        String webURL = accountURL() + "oauth2/authorize?redirect_uri=" + redirect_uri +
                "&client_id=" + client_id() + "&response_type=code&state=" + UUIDString
                + "&region=" + countryCode() + "&lang=" + lang;
        goWeb(context, webURL);
    }

    /**
     * Unlike login and logout, this does not clear the stored tokens. The caller supplies the
     * access token, which travels in the query as accesstoken.
     */
    public void goChangePasswordWeb(Context context, String accessToken, String lang) {
        String webURL = accountURL() + "account/changenewpassword?accesstoken=" + accessToken
                + "&lang=" + lang;
        goWeb(context, webURL);
    }

    public void goLogoutWeb(Context context, String redirect_uri, String lang) {
        refreshToken();
        String UUIDString = UUID.randomUUID().toString();
        // Builds the same authorize parameters as goLoginWeb, with a fresh state, as a path
        // starting with a slash. It is passed as returnurl to the account host's logout page, and
        // the tokens have already been cleared above.
        String returnURL = "/oauth2/authorize?redirect_uri=" + redirect_uri +
                "&client_id=" + client_id() + "&response_type=code" + "&state=" + UUIDString
                + "&region=" + countryCode() + "&lang=" + lang;
        String webURL = accountURL() + "logout?returnurl=" + returnURL;
        goWeb(context, webURL);
    }
    //endregion

    private static final String API_SYS = "api/sys";

    //region - API Url -
    private static final String API_Token = "oauth2/token";

    /**
     * Each path is appended to mainURL(), which ends with a slash, so the paths have no leading
     * slash. API_Token is the exception: it is appended to accountURL().
     */
    private static final String API_ADD_BPM = "api/add_bpm";
    private static final String API_ADD_OXYGEN = "api/add_oximeter_data";
    private static final String API_OXYGEN_PDF = "api/download_oximeter_pdf";
    private static final String API_EDIT_OXYGEN = "api/edit_oximeter_data";
    private static final String API_ADD_WEIGHT = "api/add_weight_data";
    private static final String API_GET_WEIGHT_HISTORY = "api/get_weight_history_data";
    private static final String API_WEIGHT_PDF = "api/download_weight_pdf";
    private static final String API_ADD_NOTE = "api/add_note_data2";
    private static final String API_DELETE_DATA = "api/delete_record_data2";
    private static final String API_GET_BPM_HISTORY = "api/get_bpm_history_data";
    private static final String API_BPM_PDF = "api/download_bpm_pdf";
    private static final String API_EDIT_BPM = "api/edit_bpm";
    private static final String API_MODIFY_MEMBER = "api/modify_member";
    private static final String API_DELETE_ACCOUNT = "api/delete_data";
    private static final String API_GET_MIGRATION_BLOODPRESSURE = "api/migrationbloodpressure";
    private static final String API_GET_MIGRATION_STATUS = "api/get_migration_status";
    private static final String API_EDIT_WEIGHT = "api/edit_weight_data";
    private static final String API_ADD_MAIL = "api/add_mail_notification";
    private static final String API_GET_MEMBER_DATA = "api/get_member_data";
    private static final String API_GET_MEMBER_BASE_DATA = "api/get_member_base_data";
    private static final String API_GET_BT_HISTORY = "api/get_bt_history_data";
    private static final String API_BT_PDF = "api/download_bt_pdf";
    private static final String API_GET_EVENT_LIST = "api/get_bt_event_list";
    private static final String API_PUSH_HISTORY = "api/get_push_history_list";
    //endregion

    //region - get_bpm_history_data 获取血压历史数据 -
    /**
     * 获取血压历史数据
     */
    public void getBPMHistoryInfo(CalraZoCloudDataTimeType time_type, String start, String end,
                                  int limit, int offset, OnGetBPMHistoryListener onGetBPMHistoryListener) {
        setOnGetBPMHistoryListener(onGetBPMHistoryListener);
        getBPMHistoryInfo(time_type, start, end, limit, offset);
    }

    /**
     * 血压历史数据回传
     */
    private OnGetBPMHistoryListener onGetBPMHistoryListener;

    public void setOnGetBPMHistoryListener(OnGetBPMHistoryListener onGetBPMHistoryListener) {
        this.onGetBPMHistoryListener = onGetBPMHistoryListener;
    }

    /**
     * 获取血压历史数据
     *
     * @param time_type          0: modify_date, 1: insert_date
     * @param start              YYYY-MM-DD HH:MM:SS，空字串时不传
     * @param end                YYYY-MM-DD HH:MM:SS，空字串时不传
     * @param limit              大于0时才传
     * @param offset             大于0时才传
     */
    public void getBPMHistoryInfo(CalraZoCloudDataTimeType time_type, String start,
                                  String end, int limit, int offset) {
        // Same query rules as the other history calls. Example: CloudDataTimeUpDate with limit 100
        // and end e yields ?time_type=1&end=e&limit=100, because end is appended before limit.
        String url = mainURL() + API_GET_BPM_HISTORY + "?time_type=";
        switch (time_type) {
            case CloudDataTimeModifyDate:
                url = url + "0";
                break;
            case CloudDataTimeUpDate:
                url = url + "1";
                break;
        }
        if (start.length() > 0) {
            url = url + "&start=" + start;
        }
        if (end.length() > 0) {
            url = url + "&end=" + end;
        }
        if (limit > 0) {
            url = url + "&limit=" + limit;
        }
        if (offset > 0) {
            url = url + "&offset=" + offset;
        }
        RequestDataCallback<BPMHistory> callback = new RequestDataCallback<BPMHistory>() {
            @Override
            public void dataCallback(int status, BPMHistory history, byte[] rawData) {
                super.dataCallback(status, history, rawData);
                if (status == 200) {
                    onGetBPMHistoryListener.getBPMHistoryMessage(history, "");

                } else {
                    onGetBPMHistoryListener.getBPMHistoryMessage(null, error(status));
                }
            }
        };
        httpCaller.get(BPMHistory.class, url, headers(), callback);
    }
    //endregion

    //region - OnDownloadBPMPdfListener 下载指定血压数据为PDF -
    private OnDownloadBPMPdfListener onDownloadBPMPdfListener;

    public void setOnDownloadBPMPdfListener(OnDownloadBPMPdfListener onDownloadBPMPdfListener) {
        this.onDownloadBPMPdfListener = onDownloadBPMPdfListener;
    }

    public void downLoadBPMPDF(String lang, String start_date, String end_date,
                               String sys_threshold, String dia_threshold, String show_arrhythmia,
                               String unit, String decimal, int date_format, File photoUrl,
                               OnDownloadBPMPdfListener onDownloadBPMPdfListener) {
        setOnDownloadBPMPdfListener(onDownloadBPMPdfListener);
        downLoadBPMPDF(lang, start_date, end_date,
                sys_threshold, dia_threshold, show_arrhythmia,
                unit, decimal, date_format, photoUrl);
    }

    public void downLoadBPMPDF(String lang, String start_date, String end_date,
                               String sys_threshold, String dia_threshold, String show_arrhythmia,
                               String unit, String decimal, int date_format, File photoUrl) {
        // BPM PDFs add systolic and diastolic thresholds and show_arrhythmia, all passed as the
        // given strings. The photo part is required, as in the other PDF requests.
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new NameValuePair("lang", lang));
        parameters.add(new NameValuePair("start_date", start_date));
        parameters.add(new NameValuePair("end_date", end_date));
        parameters.add(new NameValuePair("sys_threshold", sys_threshold));
        parameters.add(new NameValuePair("dia_threshold", dia_threshold));
        parameters.add(new NameValuePair("show_arrhythmia", show_arrhythmia));
        parameters.add(new NameValuePair("unit", unit));
        parameters.add(new NameValuePair("decimal", decimal));
        parameters.add(new NameValuePair("date_format", String.valueOf(date_format)));
        parameters.add(new NameValuePair("photo", photoUrl.getName(), photoUrl, true));
        RequestDataCallback<PDFResponse> callback = new RequestDataCallback<PDFResponse>() {
            @Override
            public void dataCallback(int status, PDFResponse obj, byte[] rawData) {
                super.dataCallback(status, obj, rawData);
                if (status == 200) {
                    onDownloadBPMPdfListener.onDownloadBpm(obj, "");

                } else {
                    onDownloadBPMPdfListener.onDownloadBpm(null, error(status));
                }
            }
        };
        httpCaller.postFile(PDFResponse.class, mainURL() + API_BPM_PDF, headers(), parameters, callback);
    }
    //endregion

    //region - OnGetEditBPMDataListener 血压数据更新 -
    private OnGetEditBPMDataListener onGetEditBPMDataListener;

    public void setOnGetEditBPMDataListener(OnGetEditBPMDataListener onGetEditBPMDataListener) {
        this.onGetEditBPMDataListener = onGetEditBPMDataListener;
    }

    public void editBPMDataInfo(long bpm_id, int sys, int dia, int pul, String date,
                                OnGetEditBPMDataListener onGetEditBPMDataListener) {
        setOnGetEditBPMDataListener(onGetEditBPMDataListener);
        editBPMDataInfo(bpm_id, sys, dia, pul, date);
    }

    /**
     * Systolic, diastolic and pulse are ints here and in addBPMInfo, so fractional readings cannot
     * be sent. bpmId is a long.
     */
    public void editBPMDataInfo(long bpmId, int sys, int dia, int pul, String date) {
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new NameValuePair("bpm_id", String.valueOf(bpmId)));
        parameters.add(new NameValuePair("sys", String.valueOf(sys)));
        parameters.add(new NameValuePair("dia", String.valueOf(dia)));
        parameters.add(new NameValuePair("pul", String.valueOf(pul)));
        parameters.add(new NameValuePair("date", date));
        parameters.add(new NameValuePair("modify_date", modify_date()));
        RequestDataCallback<BaseMessage> callback = new RequestDataCallback<BaseMessage>() {
            @Override
            public void dataCallback(int status, BaseMessage obj, byte[] rawData) {
                super.dataCallback(status, obj, rawData);
                if (status == 200) {
                    onGetEditBPMDataListener.getEditBPMDataInfo(obj, "");

                } else {
                    onGetEditBPMDataListener.getEditBPMDataInfo(null, error(status));
                }
            }
        };
        httpCaller.post(BaseMessage.class, mainURL() + API_EDIT_BPM, headers(), parameters, callback);
    }
    //endregion

    //region - OnGetModifyMemberListener 更改会员资料 -
    /**
     * 更改会员资料
     */
    private OnGetModifyMemberListener onGetModifyMemberListener;

    public void setOnGetModifyMemberListener(OnGetModifyMemberListener onGetModifyMemberListener) {
        this.onGetModifyMemberListener = onGetModifyMemberListener;
    }

    /**
     * 更改会员资料
     *
     * @param name                   new userName
     * @param photoPath              新头像图片档路径或URL
     * @param birthday               新出生日期
     * @param gender                 新性别
     * @param conditions             状况，string
     */
    public void setModifyMemberInfo(String name, String photoPath, String birthday, String gender,
                                    float height, float weight, int unit_type,
                                    int sys, int sys_unit, int dia, float goal_weight, float body_fat,
                                    String conditions, int sys_activity, int dia_activity, int weight_activity,
                                    int body_fat_activity, int threshold, float bmi, int bmi_activity, int cuff_size,
                                    int bp_measurement_arm, int date_format, int measuring_time,
                                    int measuring_time_activity, int Oxygen, int Oxygen_activity,
                                    int Resistance, OnGetModifyMemberListener onGetModifyMemberListener
    ) {
        // The listener is stored before delegating, so the ProfileMessage callback built in the
        // other overload reports to it.
        setOnGetModifyMemberListener(onGetModifyMemberListener);

        setModifyMemberInfo(name, photoPath, birthday, gender, height, weight, unit_type,
                sys, sys_unit, dia, goal_weight, body_fat, conditions,
                sys_activity, dia_activity, weight_activity, body_fat_activity,
                threshold, bmi, bmi_activity, cuff_size,
                bp_measurement_arm, date_format, measuring_time,
                measuring_time_activity, Oxygen,
                Oxygen_activity, Resistance);
    }

    /**
     * 更改会员资料，photoPath为本地档案路径时上传图片，为URL或空字串时不上传图片
     */
    public void setModifyMemberInfo(String name, String photoPath, String birthday, String gender,
                                    float height, float weight, int unit_type, int sys, int sys_unit, int dia,
                                    float goal_weight, float body_fat, String conditions, int sys_activity,
                                    int dia_activity, int weight_activity, int body_fat_activity, int threshold,
                                    float bmi, int bmi_activity, int cuff_size, int bp_measurement_arm,
                                    int date_format, int measuring_time, int measuring_time_activity,
                                    int Oxygen, int Oxygen_activity,
                                    int Resistance) {
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();

        // Unlike the other data requests, this one sends client_id and client_secret in the body
        // as well as the Bearer header.
        parameters.add(new NameValuePair("client_id", client_id()));
        parameters.add(new NameValuePair("client_secret", client_secret()));
        parameters.add(new NameValuePair("name", name));
        parameters.add(new NameValuePair("birthday", birthday));
        parameters.add(new NameValuePair("gender", gender));
        parameters.add(new NameValuePair("height", String.valueOf(height)));
        parameters.add(new NameValuePair("weight", String.valueOf(weight)));
        parameters.add(new NameValuePair("unit_type", String.valueOf(unit_type)));
        parameters.add(new NameValuePair("sys", String.valueOf(sys)));
        parameters.add(new NameValuePair("sys_unit", String.valueOf(sys_unit)));
        parameters.add(new NameValuePair("dia", String.valueOf(dia)));
        parameters.add(new NameValuePair("goal_weight", String.valueOf(goal_weight)));
        parameters.add(new NameValuePair("body_fat", String.valueOf(body_fat)));
        parameters.add(new NameValuePair("conditions", conditions));
        parameters.add(new NameValuePair("sys_activity", String.valueOf(sys_activity)));
        parameters.add(new NameValuePair("dia_activity", String.valueOf(dia_activity)));
        parameters.add(new NameValuePair("weight_activity", String.valueOf(weight_activity)));
        parameters.add(new NameValuePair("body_fat_activity", String.valueOf(body_fat_activity)));
        parameters.add(new NameValuePair("threshold", String.valueOf(threshold)));
        parameters.add(new NameValuePair("bmi", String.valueOf(bmi)));
        parameters.add(new NameValuePair("bmi_activity", String.valueOf(bmi_activity)));
        parameters.add(new NameValuePair("cuff_size", String.valueOf(cuff_size)));
        parameters.add(new NameValuePair("bp_measurement_arm", String.valueOf(bp_measurement_arm)));
        parameters.add(new NameValuePair("date_format", String.valueOf(date_format)));
        // measuringTime and measuringTime_activity are camel-case keys, while every other key here
        // uses snake case. The key text has to match what the server reads.
        parameters.add(new NameValuePair("measuringTime", String.valueOf(measuring_time)));
        parameters.add(new NameValuePair("measuringTime_activity", String.valueOf(measuring_time_activity)));
        // The Oxygen, Oxygen_activity and Resistance parameters are sent under the lower-case keys
        // oxygen, oxygen_activity and resistance.
        parameters.add(new NameValuePair("oxygen", String.valueOf(Oxygen)));
        parameters.add(new NameValuePair("oxygen_activity", String.valueOf(Oxygen_activity)));
        parameters.add(new NameValuePair("resistance", String.valueOf(Resistance)));

        RequestDataCallback<ProfileMessage> callback = new RequestDataCallback<ProfileMessage>() {
            @Override
            public void dataCallback(int status, ProfileMessage profile, byte[] rawData) {
                super.dataCallback(status, profile, rawData);
                if (status == 200) {
                    onGetModifyMemberListener.getModifyMember(profile, "");

                } else {
                    onGetModifyMemberListener.getModifyMember(null, error(status));
                }
            }
        };
        // A value starting with http (including https), or an empty one, means no new photo: an
        // empty photo field is added and a plain post is sent. Any other value is treated as a
        // local path, so /sdcard/avatar.jpg becomes a file part named avatar.jpg sent with
        // postFile. A null photoPath throws here, before any request is sent.
        if (photoPath.startsWith("http") || photoPath.length() == 0) {
            parameters.add(new NameValuePair("photo", ""));
            httpCaller.post(ProfileMessage.class, mainURL() + API_MODIFY_MEMBER, headers(), parameters, callback);
        } else {
            File photoFile = new File(photoPath);
            parameters.add(new NameValuePair("photo", photoFile.getName(), photoFile, true));
            httpCaller.postFile(ProfileMessage.class, mainURL() + API_MODIFY_MEMBER, headers(), parameters, callback);
        }
    }
    //endregion

    //region - OnDownloadBTPdfListener 下载指定体温数据为PDF -
    private OnDownloadBTPdfListener onDownloadBTPdfListener;

    public void setOnDownloadBTPdfListener(OnDownloadBTPdfListener onDownloadBTPdfListener) {
        this.onDownloadBTPdfListener = onDownloadBTPdfListener;
    }

    /**
     * 下载指定体温数据为PDF
     *
     * @param lang        Language
     * @param start_date  YYYY-MM-DD HH:MM:SS
     * @param end_date    YYYY-MM-DD HH:MM:SS
     * @param photoUrl    圖片，PHOTO FILE
     */
    public void downLoadBTPDF(String lang, String start_date, String end_date, String eventCode
            , String threshold, String unit, String decimal, int date_format, File photoUrl,
                              OnDownloadBTPdfListener onDownloadBTPdfListener) {

        setOnDownloadBTPdfListener(onDownloadBTPdfListener);
        downLoadBTPDF(lang, start_date, end_date, eventCode,
                threshold, unit, decimal, date_format, photoUrl);
    }

    public void downLoadBTPDF(String lang, String start_date, String end_date, String eventCode,
                              String threshold, String unit, String decimal, int date_format,
                              File photoUrl) {
        // This is the only PDF request that carries an event_code, which is passed as a string.
        // Like the others, it needs a non-null photo file.
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new NameValuePair("lang", lang));
        parameters.add(new NameValuePair("start_date", start_date));
        parameters.add(new NameValuePair("end_date", end_date));
        parameters.add(new NameValuePair("event_code", eventCode));
        parameters.add(new NameValuePair("threshold", threshold));
        parameters.add(new NameValuePair("unit", unit));
        parameters.add(new NameValuePair("decimal", decimal));
        parameters.add(new NameValuePair("date_format", String.valueOf(date_format)));
        parameters.add(new NameValuePair("photo", photoUrl.getName(), photoUrl, true));


        RequestDataCallback<PDFResponse> callback = new RequestDataCallback<PDFResponse>() {
            @Override
            public void dataCallback(int status, PDFResponse obj, byte[] rawData) {
                super.dataCallback(status, obj, rawData);
                if (status == 200) {
                    onDownloadBTPdfListener.onDownloadBt(obj, "");

                } else {
                    onDownloadBTPdfListener.onDownloadBt(null, error(status));
                }
            }
        };
        httpCaller.postFile(PDFResponse.class, mainURL() + API_BT_PDF, headers(), parameters, callback);
    }
    //endregion

    //region - OnGetPushHistoryListListener 获得推播列表 -
    public void getPushHistoryList(CalraZoCloudDataTimeType time_type, String start, String end,
                                   int limit, int offset, OnGetPushHistoryListListener onGetPushHistoryListListener) {
        setOnGetPushHistoryListListener(onGetPushHistoryListListener);
        getPushHistoryList(time_type, start, end, limit, offset);
    }

    private OnGetPushHistoryListListener onGetPushHistoryListListener;

    public void setOnGetPushHistoryListListener(OnGetPushHistoryListListener onGetPushHistoryListListener) {
        this.onGetPushHistoryListListener = onGetPushHistoryListListener;
    }

    public void getPushHistoryList(CalraZoCloudDataTimeType time_type, String start,
                                   String end, int limit, int offset) {
        // Same query rules, against the push history path. Example: CloudDataTimeModifyDate with
        // nothing else set yields just ?time_type=0.
        String url = mainURL() + API_PUSH_HISTORY + "?time_type=";
        switch (time_type) {
            case CloudDataTimeModifyDate:
                url = url + "0";
                break;
            case CloudDataTimeUpDate:
                url = url + "1";
                break;
        }
        if (start.length() > 0) {
            url = url + "&start=" + start;
        }
        if (end.length() > 0) {
            url = url + "&end=" + end;
        }
        if (limit > 0) {
            url = url + "&limit=" + limit;
        }
        if (offset > 0) {
            url = url + "&offset=" + offset;
        }
        RequestDataCallback<PushResponse> callback = new RequestDataCallback<PushResponse>() {
            @Override
            public void dataCallback(int status, PushResponse obj, byte[] rawData) {
                super.dataCallback(status, obj, rawData);
                if (status == 200) {
                    onGetPushHistoryListListener.getPushHistoryMessage(obj, "");
                } else {
                    onGetPushHistoryListListener.getPushHistoryMessage(null, error(status));
                }
            }
        };
        httpCaller.get(PushResponse.class, url, headers(), callback);
    }
    //endregion

    //region - OnGetDeleteAccountListener 删除账号 -
    private OnGetDeleteAccountListener onGetDeleteAccountListener;

    public void setOnGetDeleteAccountListener(OnGetDeleteAccountListener onGetDeleteAccountListener) {
        this.onGetDeleteAccountListener = onGetDeleteAccountListener;
    }

    public void setDeleteAccountInfo(OnGetDeleteAccountListener onGetDeleteAccountListener) {
        setOnGetDeleteAccountListener(onGetDeleteAccountListener);
        setDeleteAccountInfo();
    }

    public void setDeleteAccountInfo() {
        // No form fields are sent, because null is passed as the parameter list. The request
        // carries only the Bearer header from headers() and the path.
        String url = mainURL();

        // the response is parsed as ProfileMessage while the callback is declared for BaseMessage
        RequestDataCallback callback = new RequestDataCallback<BaseMessage>() {
            @Override
            public void dataCallback(int status, BaseMessage obj, byte[] rawData) {
                super.dataCallback(status, obj, rawData);
                if (status == 200) {
                    onGetDeleteAccountListener.getDeleteAccountMessage(obj, "");

                } else {
                    onGetDeleteAccountListener.getDeleteAccountMessage(null, error(status));
                }
            }
        };
        httpCaller.post(ProfileMessage.class, url + API_DELETE_ACCOUNT, headers(), null, callback);
    }
    //endregion

    //region - OnGetMailListListener 获得通知邮件列表 -
    private OnGetMailListListener onGetMailListListener;

    public void setOnGetMailListListener(OnGetMailListListener onGetMailListListener) {
        this.onGetMailListListener = onGetMailListListener;
    }

    public void getMailListInfo(CalraZoCloudDataTimeType time_type, String start, String end,
                                int limit, int offset, OnGetMailListListener onGetMailListListener) {
        setOnGetMailListListener(onGetMailListListener);
        getMailListInfo(time_type, start, end, limit, offset);
    }

    public void getMailListInfo(CalraZoCloudDataTimeType time_type, String start, String end,
                                int limit, int offset) {

        // The mail list uses the same filter rules. Example: limit 5 and offset 5 with
        // CloudDataTimeUpDate yields ?time_type=1&limit=5&offset=5.
        String url = mainURL() + API_LIST_MAIL + "?time_type=";
        switch (time_type) {
            case CloudDataTimeModifyDate:
                url = url + "0";
                break;
            case CloudDataTimeUpDate:
                url = url + "1";
                break;
        }
        if (start.length() > 0) {
            url = url + "&start=" + start;
        }
        if (end.length() > 0) {
            url = url + "&end=" + end;
        }
        if (limit > 0) {
            url = url + "&limit=" + limit;
        }
        if (offset > 0) {
            url = url + "&offset=" + offset;
        }
        RequestDataCallback<MailList> callback = new RequestDataCallback<MailList>() {
            @Override
            public void dataCallback(int status, MailList mailList, byte[] rawData) {
                super.dataCallback(status, mailList, rawData);
                if (status == 200) {
                    onGetMailListListener.getMailListMessage(mailList, "");
                } else {
                    onGetMailListListener.getMailListMessage(null, error(status));
                }
            }
        };
        httpCaller.get(MailList.class, url, headers(), callback);
    }
    //endregion

    //region - OnGetAddMailListener 新增通知邮件 -
    private OnGetAddMailListener onGetAddMailListener;

    public void setOnGetAddMailListener(OnGetAddMailListener onGetAddMailListener) {
        this.onGetAddMailListener = onGetAddMailListener;
    }

    public void addMailInfo(String name, String email, OnGetAddMailListener onGetAddMailListener) {
        setOnGetAddMailListener(onGetAddMailListener);
        addMailInfo(name, email);
    }

    /**
     * Only name, email and the current modify_date are sent. The MailList query above returns
     * entries, and their ids are what editMailInfo sends as mail_id.
     */
    public void addMailInfo(String name, String email) {
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new NameValuePair("name", name));
        parameters.add(new NameValuePair("email", email));
        parameters.add(new NameValuePair("modify_date", modify_date()));
        RequestDataCallback<BaseMessage> callback = new RequestDataCallback<BaseMessage>() {
            @Override
            public void dataCallback(int status, BaseMessage obj, byte[] rawData) {
                super.dataCallback(status, obj, rawData);
                if (status == 200) {
                    onGetAddMailListener.getAddMailMessage(obj, "");

                } else {
                    onGetAddMailListener.getAddMailMessage(null, error(status));
                }
            }
        };
        httpCaller.post(BaseMessage.class, mainURL() + API_ADD_MAIL, headers(), parameters, callback);

    }
    //endregion

    //region - OnGetEditMailListener 更改/删除通知邮件 -
    private OnGetEditMailListener onGetEditMailListener;

    public void setOnGetEditMailListener(OnGetEditMailListener onGetEditMailListener) {
        this.onGetEditMailListener = onGetEditMailListener;
    }

    /**
     * 更改通知邮件，delete为true时一并传送删除标记
     */
    public void editMailInfo(String idArray, String name, String email,
                             Boolean delete) {
        // The id string goes out unchanged under mail_id; no splitting or checking is done here.
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new NameValuePair("mail_id", idArray));
        parameters.add(new NameValuePair("name", name));
        parameters.add(new NameValuePair("email", email));
        parameters.add(new NameValuePair("modify_date", modify_date()));
        // delete == true unboxes the Boolean, so null throws. With true, name and email are still
        // sent, together with delete=1.
        if (delete == true) {
            parameters.add(new NameValuePair("delete", "1"));
        }
        RequestDataCallback<BaseMessage> callback = new RequestDataCallback<BaseMessage>() {
            @Override
            public void dataCallback(int status, BaseMessage obj, byte[] rawData) {
                super.dataCallback(status, obj, rawData);
                if (status == 200) {
                    onGetEditMailListener.getEditMailMessage(obj, "");

                } else {
                    onGetEditMailListener.getEditMailMessage(null, error(status));
                }
            }
        };
        httpCaller.post(BaseMessage.class, mainURL() + API_EDIT_MAIL, headers(), parameters, callback);
    }
    //endregion

    //region - OnGetDeleteRecordDataListener 删除记录数据 -
    public void deleteRecordDataInfo(long type_id, int note_type, OnGetDeleteRecordDataListener onGetDeleteRecordDataListener) {
        setOnGetDeleteRecordDataListener(onGetDeleteRecordDataListener);
        deleteRecordDataInfo(type_id, note_type);
    }

    private OnGetDeleteRecordDataListener onGetDeleteRecordDataListener;

    public void setOnGetDeleteRecordDataListener(OnGetDeleteRecordDataListener onGetDeleteRecordDataListener) {
        this.onGetDeleteRecordDataListener = onGetDeleteRecordDataListener;
    }

    /**
     * type_id is a long here, while addNoteDataInfo takes it as a String; both reach the server as
     * text. delete_date is stamped when the request is built.
     */
    public void deleteRecordDataInfo(long typeId, int noteType) {
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new NameValuePair("type_id", String.valueOf(typeId)));
        parameters.add(new NameValuePair("note_type", String.valueOf(noteType)));
        parameters.add(new NameValuePair("delete_date", modify_date()));
        RequestDataCallback<BaseMessage> callback = new RequestDataCallback<BaseMessage>() {
            @Override
            public void dataCallback(int status, BaseMessage obj, byte[] rawData) {
                super.dataCallback(status, obj, rawData);
                if (status == 200) {
                    onGetDeleteRecordDataListener.getDeleteRecordDataMessage(obj, "");

                } else {
                    onGetDeleteRecordDataListener.getDeleteRecordDataMessage(null, error(status));
                }
            }
        };
        httpCaller.post(BaseMessage.class, mainURL() + API_DELETE_DATA, headers(), parameters, callback);
    }
    //endregion

    //region - OnGetMemberDataListener 获得会员资料 -
    private OnGetMemberDataListener onGetMemberDataListener;

    public void setOnGetMemberDataListener(OnGetMemberDataListener onGetMemberDataListener) {
        this.onGetMemberDataListener = onGetMemberDataListener;
    }

    /**
     * 获得会员资料
     */
    public void getMemberData(OnGetMemberDataListener onGetMemberDataListener) {
        // getMemberData and getMemberBaseData share one listener field and both parse into Login.
        // When both are pending, the listener cannot tell from its arguments which request
        // answered.
        setOnGetMemberDataListener(onGetMemberDataListener);
        getMemberData();
    }

    /**
     * 获得会员基本资料
     */
    public void getMemberBaseData(OnGetMemberDataListener onGetMemberDataListener) {
        setOnGetMemberDataListener(onGetMemberDataListener);
        getMemberBaseData();
    }

    public void getMemberBaseData() {
        // client_id and client_secret go in the query string of a GET, without encoding, and the
        // Bearer header is sent as well.
        String url = mainURL() + API_GET_MEMBER_BASE_DATA +
                "?client_id=" + client_id() + "&client_secret=" + client_secret();

        RequestDataCallback<Login> callback = new RequestDataCallback<Login>() {
            @Override
            public void dataCallback(int status, Login data, byte[] rawData) {
                super.dataCallback(status, data, rawData);
                if (status == 200) {
                    onGetMemberDataListener.getMemberDataResponse(data, "");

                } else {
                    onGetMemberDataListener.getMemberDataResponse(null, error(status));
                }
            }
        };
        httpCaller.get(Login.class, url, headers(), callback);
    }

    public void getMemberData() {
        String url = mainURL() + API_GET_MEMBER_DATA +
                "?client_id=" + client_id() + "&client_secret=" + client_secret();

        RequestDataCallback<Login> callback = new RequestDataCallback<Login>() {
            @Override
            public void dataCallback(int status, Login data, byte[] rawData) {
                super.dataCallback(status, data, rawData);
                if (status == 200) {
                    onGetMemberDataListener.getMemberDataResponse(data, "");

                } else {
                    onGetMemberDataListener.getMemberDataResponse(null, error(status));
                }
            }
        };
        httpCaller.get(Login.class, url, headers(), callback);
    }
    //endregion

    //region - add_bpm 上传血压资料 -
    /**
     * 上传血压资料
     */
    public void addBPMInfo(String user_id, long measurementId, int systolic, int diastolic,
                           int pulse_rate, int arrhythmia_count, int pad, int measurement_mode,
                           int cuffokr, String measurementTime, String mac_address,
                           OnGetAddBPMListener onGetAddBPMListener) {
        // Arguments are passed to the other overload by position, so the names change there:
        // measurementId is sent as bpm_id, arrhythmia_count as afib, measurement_mode as mode and
        // cuffokr as cuffokr.
        setOnGetAddBPMListener(onGetAddBPMListener);
        addBPMInfo(user_id, measurementId, systolic, diastolic,
                pulse_rate, arrhythmia_count, pad, measurement_mode,
                cuffokr, measurementTime, mac_address);

    }

    private OnGetAddBPMListener onGetAddBPMListener;

    public void setOnGetAddBPMListener(OnGetAddBPMListener onGetAddBPMListener) {
        this.onGetAddBPMListener = onGetAddBPMListener;
    }

    /**
     * 上传血压资料
     *
     * @param userId      使用者id
     * @param id          血压数据id
     * @param sys         收缩压
     * @param dia         舒张压
     * @param pul         脉搏频率
     * @param date        YYYY-MM-DD HH:MM:SS
     * @param macAddress  血压计mac，空时以00:00:00:00:00:00上传
     */
    public void addBPMInfo(String userId, long id, int sys, int dia, int pul,
                           int afib, int pad, int mode, int cuffOkr, String date, String macAddress) {
        // userId is sent as a string under user_id. This is the only record upload here that
        // carries a user id.
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new NameValuePair("user_id", userId));
        parameters.add(new NameValuePair("bpm_id", String.valueOf(id)));
        parameters.add(new NameValuePair("sys", String.valueOf(sys)));
        parameters.add(new NameValuePair("dia", String.valueOf(dia)));
        parameters.add(new NameValuePair("pul", String.valueOf(pul)));
        parameters.add(new NameValuePair("afib", String.valueOf(afib)));
        parameters.add(new NameValuePair("pad", String.valueOf(pad)));
        parameters.add(new NameValuePair("mode", String.valueOf(mode)));
        parameters.add(new NameValuePair("cuffokr", String.valueOf(cuffOkr)));
        parameters.add(new NameValuePair("date", date));
        parameters.add(new NameValuePair("mac_address", macAddress.length() > 0 ? macAddress : "00:00:00:00:00:00"));
        parameters.add(new NameValuePair("modify_date", modify_date()));
        RequestDataCallback<BaseMessage> callback = new RequestDataCallback<BaseMessage>() {
            @Override
            public void dataCallback(int status, BaseMessage obj, byte[] rawData) {
                super.dataCallback(status, obj, rawData);
                if (status == 200) {
                    onGetAddBPMListener.getAddBPMMessage(obj, "");

                } else {
                    onGetAddBPMListener.getAddBPMMessage(null, error(status));
                }
            }
        };
        httpCaller.post(BaseMessage.class, mainURL() + API_ADD_BPM, headers(), parameters, callback);
    }
    //endregion

    //region - OnGetAddNoteDataListener 上傳註記 -
    private OnGetAddNoteDataListener onGetAddNoteDataListener;

    public void setOnGetAddNoteDataListener(OnGetAddNoteDataListener onGetAddNoteDataListener) {
        this.onGetAddNoteDataListener = onGetAddNoteDataListener;
    }

    public void addNoteDataInfo(String type_id, String note_type, String note, File photo, File recording,
                                String recording_time, OnGetAddNoteDataListener onGetAddNoteDataListener) {
        setOnGetAddNoteDataListener(onGetAddNoteDataListener);
        addNoteDataInfo(type_id, note_type, note, photo, recording, recording_time);
    }

    /**
     * 上傳註記，有照片或錄音檔時以檔案方式上傳
     */
    public void addNoteDataInfo(String typeId, String noteType, String note, File photo, File recording,
                                String recordingTime) {
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new NameValuePair("type_id", typeId));
        parameters.add(new NameValuePair("note_type", noteType));
        parameters.add(new NameValuePair("note", note));
        parameters.add(new NameValuePair("recording_time", recordingTime));
        parameters.add(new NameValuePair("modify_date", modify_date()));
        // A missing photo sends an empty photoUrl field instead of a photo part, and recording
        // works the same way with recordingUrl. A request therefore never carries both photo and
        // photoUrl, or both recording and recordingUrl.
        if (photo == null) {
            parameters.add(new NameValuePair("photoUrl", ""));
        } else {
            parameters.add(new NameValuePair("photo", photo.getName(), photo, true));
        }
        if (recording == null) {
            parameters.add(new NameValuePair("recordingUrl", ""));
        } else {
            parameters.add(new NameValuePair("recording", recording.getName(), recording, true));
        }
        RequestDataCallback<AddNote> callback = new RequestDataCallback<AddNote>() {
            @Override
            public void dataCallback(int status, AddNote obj, byte[] rawData) {
                super.dataCallback(status, obj, rawData);
                if (status == 200) {
                    onGetAddNoteDataListener.getAddNoteDataMessage(obj, "");

                } else {
                    onGetAddNoteDataListener.getAddNoteDataMessage(null, error(status));
                }
            }
        };
        // A plain post is used only when both files are null; one file is enough for postFile.
        // Example: photo set and recording null sends a photo part plus recordingUrl "" as
        // multipart.
        if (photo == null && recording == null) {
            httpCaller.post(AddNote.class, mainURL() + API_ADD_NOTE, headers(), parameters, callback);
        } else {
            httpCaller.postFile(AddNote.class, mainURL() + API_ADD_NOTE, headers(), parameters, callback);
        }
    }
    //endregion

    //region - OnGetSystemListener 獲取系統資訊 -
    private OnGetSystemListener onGetSystemListener;

    public void setOnGetSystemListener(OnGetSystemListener onGetSystemListener) {
        this.onGetSystemListener = onGetSystemListener;
    }

    public void getSystemInfo(String client_unique_id, String machine_type, String push_unique_id,
                              OnGetSystemListener onGetSystemListener) {
        setOnGetSystemListener(onGetSystemListener);
        getSystemInfo(client_unique_id, machine_type, push_unique_id);
    }

    public void getSystemInfo(String clientUniqueId, String machineType, String pushUniqueId) {
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        // os is fixed to android, and gps is sent as the literal text gps. model and company come
        // from Build, so they describe the handset running the app.
        parameters.add(new NameValuePair("client_unique_id", clientUniqueId));
        parameters.add(new NameValuePair("os", "android"));
        parameters.add(new NameValuePair("machine_type", machineType));
        parameters.add(new NameValuePair("model", Build.MODEL));
        parameters.add(new NameValuePair("company", Build.MANUFACTURER));
        parameters.add(new NameValuePair("push_unique_id", pushUniqueId));
        parameters.add(new NameValuePair("gps", "gps"));
        RequestDataCallback<SystemInfo> callback = new RequestDataCallback<SystemInfo>() {
            @Override
            public void dataCallback(int status, SystemInfo obj, byte[] rawData) {
                super.dataCallback(status, obj, rawData);
                if (status == 200) {
                    // This listener takes the message first and the object second, the reverse of
                    // the other callbacks in this class.
                    onGetSystemListener.getSystemMessage("", obj);

                } else {
                    onGetSystemListener.getSystemMessage(error(status), null);
                }
            }
        };
        // The request goes to api/sys on the data host with the Bearer header. When no token is
        // stored, that header reads "Bearer " with nothing after it.
        httpCaller.post(SystemInfo.class, mainURL() + API_SYS, headers(), parameters, callback);
    }
    //endregion

    //region - OnGetInspectionSyncListener 血压资料迁移 -
    private OnGetInspectionSyncListener onGetInspectionSyncListener;

    public void setOnGetInspectionSyncListener(OnGetInspectionSyncListener onGetInspectionSyncListener) {
        this.onGetInspectionSyncListener = onGetInspectionSyncListener;
    }

    /**
     * 查询迁移状态，listener为null时沿用先前设定的listener
     */
    public void getInspectionSyncStatus(String import_id, OnGetInspectionSyncListener listener) {
        // A null listener keeps the one set by an earlier call. The status query and uploadCSV
        // report through the same field, so a poll and an upload pending together share one
        // listener.
        if (listener != null) {
            setOnGetInspectionSyncListener(listener);
        }
        // import_id is appended to the query without encoding.
        String url = mainURL() + API_GET_MIGRATION_STATUS + "?import_id=" + import_id;
        RequestDataCallback<InspectionSync> callback = new RequestDataCallback<InspectionSync>() {
            @Override
            public void dataCallback(int status, InspectionSync obj, byte[] rawData) {
                super.dataCallback(status, obj, rawData);
                if (status == 200) {
                    onGetInspectionSyncListener.getInspectionSync(obj, "");
                } else {
                    onGetInspectionSyncListener.getInspectionSync(null, error(status));
                }
            }
        };
        httpCaller.get(InspectionSync.class, url, headers(), callback);
    }

    /**
     * 上传CSV档进行迁移，listener为null时沿用先前设定的listener
     */
    public void uploadCSV(File file, OnGetInspectionSyncListener listener) {
        if (listener != null) {
            setOnGetInspectionSyncListener(listener);
        }
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new NameValuePair("modify_date", modify_date()));
        // The CSV is sent as a part named csv, under the file's own name. file must be non-null,
        // because getName() is called on it before the request.
        parameters.add(new NameValuePair("csv", file.getName(), file, true));
        RequestDataCallback<InspectionSync> callback = new RequestDataCallback<InspectionSync>() {
            @Override
            public void dataCallback(int status, InspectionSync obj, byte[] rawData) {
                super.dataCallback(status, obj, rawData);
                if (status == 200) {
                    onGetInspectionSyncListener.getInspectionSync(obj, "");
                } else {
                    onGetInspectionSyncListener.getInspectionSync(null, error(status));
                }
            }
        };
        // The upload answer is parsed into InspectionSync, the same type as the status query. One
        // listener therefore handles both the upload result and later status results.
        httpCaller.postFile(InspectionSync.class, mainURL() + API_GET_MIGRATION_BLOODPRESSURE, headers(), parameters, callback);
    }
    //endregion

}
