/*
 * Collects static helpers used across the app's screens: toasts, SharedPreferences access, dialog
 * and bottom-sheet handling, input checks, a weighted length filter, and number, time and label
 * formatting. The label helpers turn string codes into localized resources, and fixRepeat builds
 * on splitStr to turn a stored list of day numbers into weekday names. Other helpers produce a
 * random user id, an MD5 hex digest, a PNG capture of a view saved under the app's external files,
 * and a mail intent. Apart from the constants, none of them keeps state.
 */
package calrazo.main.microlifeconnectedhealthplus.Util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.dalrito.ideabuslibrary.util.BaseUtils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import calrazo.main.microlifeconnectedhealthplus.R;

public class AppUtil extends BaseUtils {
    private static final String TAG = "AppUtil";

    public static final String SHARED_ACCOUNT = "ACCOUNT";
    public static final String SHARED_PREF_NAME = "CalrazoHealth";
    public static final String MainFinish = "main_finish";

    public static void showToast(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }
    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }


    public static SharedPreferences getSharedPref(Context context, String sharePref_name) {
        return context.getSharedPreferences(sharePref_name, Context.MODE_PRIVATE);
    }

    /**
     * Each call returns a new Editor; edits made through it persist only after the caller calls
     * apply() or commit().
     */
    public static SharedPreferences.Editor getSharePrefEditor(Context context, String sharePref_name) {
        SharedPreferences sharedPref = context.getSharedPreferences(sharePref_name, Context.MODE_PRIVATE);
        return sharedPref.edit();
    }

    /**
     * Shows the dialog only when it is not already visible, and makes it non-cancelable so Back
     * cannot dismiss it; progressDialog must not be null here, while hidepDialog accepts null.
     */
    public static void showpDialog(ProgressDialog progressDialog) {
        if (!progressDialog.isShowing()) {
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    public static void hidepDialog(ProgressDialog progressDialog) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    // 信箱格式比對
    public static boolean isEmailType(EditText editText) {
        // The whole text must match Android's email pattern; an empty field returns false.
        if (Patterns.EMAIL_ADDRESS.matcher(editText.getText().toString()).matches()) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * True only for the exact empty string: null and whitespace such as " " both return false.
     */
    public static boolean isEmptyInput(String string) {
        if ("".equals(string)) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Limits input by a weighted length, where each character in U+4E00 to U+9FA5 counts twice and
     * any other character once. The existing text is measured whole, without subtracting the range
     * dstart to dend being replaced, and the whole source is measured, not only start to end.
     */
    public static class EditTextLengthFilter implements InputFilter
    {
        int MAX_EX;
        String regEx="[\\u4e00-\\u9fa5]";

        public EditTextLengthFilter(int length)
        {
            super();
            this.MAX_EX = length;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
        {
            int destLen=dest.toString().length()+getChineseCount(dest.toString());
            int sourceLen=source.toString().length()+getChineseCount(source.toString());

            // An insertion is kept only while the weighted total stays below MAX_EX, so the
            // largest reachable length is MAX_EX - 1; otherwise the whole insertion is dropped,
            // not trimmed. With MAX_EX 10 and existing "abc" (3), typing "中文" (4) gives 7 and is
            // kept, "字" then gives 9, and a further "a" would reach 10 and is rejected.
            if(destLen+sourceLen>=MAX_EX)
            {
                return "";
            }
            return source;
        }

        private int getChineseCount(String str)
        {
            int count = 0;
            // Counts matches one at a time; the pattern is compiled again on every call.
            Pattern p = Pattern.compile(regEx);
            Matcher m = p.matcher(str);
            while(m.find())
            {
                count = count + 1;
            }
            return count;

        }



    }



    /**
     * Sorts the array ascending in place, each outer pass moving the largest of b[0..i] into b[i],
     * and returns the smallest value: {3, 1, 2} becomes {1, 2, 3} and 1 is returned. An empty
     * array throws at b[0].
     */
    public static int bubbleSort(int b[]) {
        // 外层循环的次数
        for (int i =b.length-1; i > 0; i--) {
            for (int j = 1; j <= i; j++) {
                if (b[j - 1] > b[j]) {
                    // 交换b[j - 1]与b[j]
                    int temp = b[j - 1] ;

                    b[j - 1] = b[j];

                    b[j] = temp;

                }
            }
        }
        return  b[0];  //返回结果
    }

    /**
     * Float form of the sort above, with the same in-place effect, result and empty-array
     * behavior.
     */
    public static float bubbleSort(float b[]) {
        // 外层循环的次数
        for (int i =b.length-1; i > 0; i--) {
            for (int j = 1; j <= i; j++) {
                if (b[j - 1] > b[j]) {
                    // 交换b[j - 1]与b[j]
                    float temp = b[j - 1] ;

                    b[j - 1] = b[j];

                    b[j] = temp;

                }
            }
        }
        return  b[0];  //返回结果
    }

    //Dialog隱藏Navigation
    public static void dialogHideNavigationBar(Activity activity, AppCompatDialog dialog) {
        // Order matters: the dialog is made non-focusable and given the activity's system UI flags
        // before show(), so showing it does not take focus from the activity window. Focus is
        // allowed again only after show() so the dialog can take input, and the activity's decor
        // view is then laid out again with its current attributes.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.getWindow().getDecorView().setSystemUiVisibility(
                activity.getWindow().getDecorView().getSystemUiVisibility());
        dialog.show();
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        windowManager.updateViewLayout(activity.getWindow().getDecorView()
                , activity.getWindow().getAttributes());
    }

    //Dialog隱藏Navigation
    public static void dialogHideNavigationBar(Activity activity, Dialog dialog) {
        // Same steps for a plain Dialog; an AppCompatDialog argument goes to the more specific
        // overload above.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.getWindow().getDecorView().setSystemUiVisibility(
                activity.getWindow().getDecorView().getSystemUiVisibility());
        dialog.show();
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        windowManager.updateViewLayout(activity.getWindow().getDecorView()
                , activity.getWindow().getAttributes());
    }

    //底部選單填充螢幕
    public static void bottomSheetExtendView(View view) {
        // view must sit directly in a bottom-sheet container inside a CoordinatorLayout, or from()
        // and the layout-params cast below throw.
        View parent = ((View) view.getParent());
        BottomSheetBehavior behavior = BottomSheetBehavior.from(parent);
        // measure(0, 0) passes UNSPECIFIED for both dimensions, giving the content's natural
        // height; that becomes the peek height, so the sheet first opens showing all of it.
        view.measure(0, 0);
        behavior.setPeekHeight(view.getMeasuredHeight());

        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) parent.getLayoutParams();
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        parent.setLayoutParams(params);
    }
    @SuppressLint("PrivateApi")
    public static int getStatusBarHeight(Context context) {
        Class<?> c;
        Object obj;
        Field field;
        int statusBarHeight = 0;
        // Reads the id of the platform's internal status_bar_height dimension by reflection and
        // converts it to pixels; any failure along the way is caught and leaves the result at 0.
        try {
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            int size = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(size);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    public static String splitStr(String day,Context context) {
        String string = "";
        // Maps "0" to Sunday through "6" to Saturday; any other code returns "", and a null day
        // throws, as a switch on a null String does.
        switch (day) {
            case "0":
                string = context.getString(R.string.sunday);
                break;
            case "1":
                string = context.getString(R.string.monday);
                break;
            case "2":
                string = context.getString(R.string.tuesday);
                break;
            case "3":
                string = context.getString(R.string.wednesday);
                break;
            case "4":
                string = context.getString(R.string.thursday);
                break;
            case "5":
                string = context.getString(R.string.friday);
                break;
            case "6":
                string = context.getString(R.string.saturday);
                break;
        }
        return string;
    }

    public static String numberFormat2(double value) {
        // Rounds to two decimals, then prints one decimal in the device locale: 3.14159 becomes
        // 3.14 and prints as "3.1", or "3,1" where a comma is the decimal separator.
        double new_value = Math.round(value*100.0) / 100.0;
        return String.format(Locale.getDefault(), "%.1f", new_value);
    }

    public static String localizationsFractionDigitsString() {
        // The result carries the device locale's decimal separator, for example "0,1" in a comma
        // locale.
        double value=0.1;
        return String.format(Locale.getDefault(), "%.1f", value);
    }

    public static String numberFormat1(double value) {
        // Same two-decimal rounding, then printed with no decimals; Formatter rounds half up, so
        // 12.5 prints "13".
        double new_value = Math.round(value*100.0) / 100.0;
        return String.format(Locale.getDefault(),"%.0f", new_value );
    }


    //毫秒轉時間
    public static String milliSecondsToTime(long milliSeconds) {
        // Splits the duration into hours, minutes and seconds: 3,725,000 ms gives 1 hour, a
        // remainder of 125,000 gives 2 minutes, a remainder of 5,000 gives 5 seconds, printed
        // "1:02:05". Hours appear only when above zero and are not padded, so 65,000 ms prints
        // "01:05".
        int hour = (int) (milliSeconds / (60 * 60 * 1000));
        long remainder = milliSeconds % (60 * 60 * 1000);
        int min = (int) (remainder / (1000 * 60));
        remainder = remainder % (60 * 1000);
        int sec = (int) (remainder / 1000);

        String strobj = "";
        if (hour > 0)
            strobj += hour + ":";

        String sec_str;
        if (sec < 10)
            sec_str = "0" + sec;
        else
            sec_str = "" + sec;
        strobj += (min < 10 ? "0" + min : "" + min) + ":" + sec_str;
        return strobj;
    }

    public static String returnRisk(String risk, Context context) {
        String retunRisk = "";

        // Codes "0" to "13" map to risk_1 to risk_14, one higher than the code; any other code
        // returns "".
        switch (risk) {
            case "0":
                retunRisk = context.getString(R.string.risk_1);
                break;
            case "1":
                retunRisk = context.getString(R.string.risk_2);
                break;
            case "2":
                retunRisk = context.getString(R.string.risk_3);
                break;
            case "3":
                retunRisk = context.getString(R.string.risk_4);
                break;
            case "4":
                retunRisk = context.getString(R.string.risk_5);
                break;
            case "5":
                retunRisk = context.getString(R.string.risk_6);
                break;
            case "6":
                retunRisk = context.getString(R.string.risk_7);
                break;
            case "7":
                retunRisk = context.getString(R.string.risk_8);
                break;
            case "8":
                retunRisk = context.getString(R.string.risk_9);
                break;
            case "9":
                retunRisk = context.getString(R.string.risk_10);
                break;
            case "10":
                retunRisk = context.getString(R.string.risk_11);
                break;
            case "11":
                retunRisk = context.getString(R.string.risk_12);
                break;
            case "12":
                retunRisk = context.getString(R.string.risk_13);
                break;
            case "13":
                retunRisk = context.getString(R.string.risk_14);
                break;
        }
        return retunRisk;
    }


    public static String produceUserId() {
        // Builds 11 characters: nine random digits, then two random uppercase letters.
        // Math.random() stays below 1, so d * 10 + '0' truncates to '0' to '9' and d * 26 + 'A'
        // truncates to 'A' to 'Z'.
        int length = 11;
        int[] ranArray = new int[length];
        StringBuilder ranSB = new StringBuilder();
        for (int i = 0; i < 11; i++) {
            if (i < 9) {
                double d = Math.random();
                double d2 = d * 10 + '0';
                ranArray[i] = (int) d2;
            } else {
                double d = Math.random();
                double d2 = d * 26 + 'A';
                ranArray[i] = (int) d2;
            }
            ranSB.append((char) ranArray[i]);
        }
        return String.valueOf(ranSB);
    }

    public static String[] splitData(String data){
        // The dot is escaped because split takes a regex; "1.2.3" gives "1", "2" and "3", and
        // trailing empty parts are dropped.
        return   data.split("\\.");
    }




    /**
     * 判断是否为平板设备
     *
     * @param context 上下文
     * @return true:平板,false:手机
     */
    public static boolean isTabletDevice(Context context) {
        // True when the screen size bucket is large or xlarge.
        boolean flag = (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        return flag;
    }


    public static String getScreenView(Context context,View view) {
        // Captures the view through its drawing cache, with 0xFFFAFAFA filling transparent areas,
        // copies the cache into a new bitmap and writes it as PNG to the DCIM folder under the
        // app's external files, named by the current time. Returns that path, or "" when writing
        // fails; the cache is switched off again on success and on write failure.
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheBackgroundColor(0xFFFAFAFA);

        // 把一个View转换成图片
        Bitmap cacheBitmap = Bitmap.createBitmap(view.getDrawingCache());
        if (cacheBitmap != null) {
            try {
                String path = context.getExternalFilesDir("DCIM").getAbsolutePath()+"/"
                        + TimeUtils.getCurrentTime() + ".png".replaceAll("file:///","");
                FileOutputStream fileOutputStream=new FileOutputStream(path);
                try {
                    cacheBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                    fileOutputStream.flush();
                } finally {
                    fileOutputStream.close();
                }

                view.setDrawingCacheEnabled(false);
                Log.i(TAG, "getScreenView: 擷取成功");
                return path;


            } catch (IOException e) {
                view.setDrawingCacheEnabled(false);
                e.printStackTrace();
            }

        }else{
            return  "";



        }
        return "";

    }

    public static void sendMail(Activity activity, String email, String path) {
        // message/rfc822 steers the chooser towards mail apps; the file path is only written into
        // the body text, not attached.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.measurement_readings));
        intent.putExtra(Intent.EXTRA_TEXT,activity.getString(R.string.report_filePath)+path);

        activity.startActivity(Intent.createChooser(intent,"Send mail"));

    }




    public static String md5(String data){
        byte[] bytes;
        try {
            // Hashes the UTF-8 bytes of data and prints each digest byte as two lowercase hex
            // digits, giving 32 characters.
            MessageDigest md = MessageDigest.getInstance("MD5");
            bytes = md.digest(data.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException ex) {
            // MD5 is an algorithm every Java platform must provide, so this checked exception is
            // wrapped in an unchecked one.
            throw new RuntimeException("NoSuchAlgorithmException",ex);
        }
        StringBuilder hs = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // b & 0xFF turns a negative byte such as -1 into 255 ("ff"); values below 16 get a
            // leading zero, so 10 prints as "0a" instead of "a".
            int c = b & 0xFF;
            if (c < 16) {
                hs.append("0");
            }
            hs.append(Integer.toHexString(c));
        }
        return hs.toString();
    }
    // repeat change text
    public static String fixRepeat(Context context, String repeat ,boolean showOnce){
        //將重複天數的位置變成星期的話
        Log.i(TAG, "fixRepeat: "+repeat);

        String everyday = context.getString(R.string.everyday);
        String once = context.getString(R.string.once);

        StringBuilder dataRepeat = new StringBuilder();
        // repeat is a comma list of day numbers 1 to 7, with 1 for Sunday, since each is lowered
        // by one for splitStr. null gives the once label, or "" when showOnce is false, and
        // exactly seven entries give the everyday label whatever their values. "2,4" gives Monday
        // and Wednesday joined by a comma, with the trailing comma cut by setLength. An empty
        // string is not treated like null: parseInt fails on it.
        if(repeat == null){
            Log.i(TAG, "fixRepeat: once："+ once);
            return showOnce ?  once : "";
        }else{
            Log.i(TAG, "fixRepeat: weeks："+ repeat);
            String[] weeks = repeat.split(",");
            if(weeks.length == 7){
                return everyday;
            }
            for (int i = 0 ;i < weeks.length;i++){
                dataRepeat.append(splitStr(Integer.toString(Integer.parseInt(weeks[i])-1),context) + ",");
            }
            dataRepeat.setLength(dataRepeat.length() - 1);
        }
        return dataRepeat.toString();
    }

    // type change
    public static String showType(Context context, String type){
        // Matches the stored English prefix with startsWith, and the first match wins, so "Take
        // medicine 2x" gets the take-medicine label; anything unmatched is returned unchanged.
        String returnType = type;
        if (type.startsWith("Visit the doctor")) {
            returnType = context.getString(R.string.reminder_visit_doctor);
        } else if (type.startsWith("Take medicine")) {
            returnType = context.getString(R.string.reminder_take_medicine);
        } else if (type.startsWith("Take readings")) {
            returnType = context.getString(R.string.reminder_take_readings);
        } else if (type.startsWith("Other")) {
            returnType = context.getString(R.string.reminder_custom);
        }
        return returnType;
    }
}
