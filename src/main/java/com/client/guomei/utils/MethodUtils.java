/*
 * Gathers static helpers used across the app: logging and toasts, string checks, JSON from a map,
 * starting activities, device and package info, and the guide-page decisions that read stored
 * counters through DataHelper. The package lookups and the guide checks read MainApplication.app,
 * so that field must be set first.
 */
package com.client.guomei.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.client.guomei.MainApplication;
import com.client.guomei.entity.SlideShowListBean;
import com.client.guomei.utils.network.CommonRequestThread;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 通用方法
 */
public final class MethodUtils {

    private static final String TAG = "guomei";

    /** 服务器轮播图（引导页）显示的次数 */
    private static final int GUIDE_TIMES = 1;

    /**
     * 请求失败时返回的错误信息op_err_msg
     */
    public static String getErrText(Object obj) {
        return CommonRequestThread.getErrText(obj);
    }

    /**
     * 设备参数，请求时再放入业务参数
     */
    public static Map<String, String> getImeiMap(Context context) {
        Map<String, String> map = new HashMap<String, String>();
        String imei = "";
        try {
            imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (SecurityException e) {
            myLog("getImeiMap", e.toString());
        }
        // A null id from the device is stored as an empty string, so the "imei" key is always
        // present.
        map.put("imei", imei == null ? "" : imei);
        return map;
    }

    public static void myLog(String msg) {
        myLog(TAG, msg);
    }

    public static void myLog(String tag, String msg) {
        // String.valueOf turns a null message into the text "null" instead of failing.
        Log.d(tag, String.valueOf(msg));
    }

    public static void myLog(Context context, String msg) {
        myLog(context.getClass().getSimpleName(), msg);
    }

    public static void myToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    public static String map2json(Map<String, String> map) {
        return new JSONObject(map).toString();
    }

    public static void startActivity(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }

    public static void startActivity(Context context, Class<?> cls, Intent intent) {
        // setClass replaces any component already set on the intent and keeps its extras and
        // flags.
        intent.setClass(context, cls);
        context.startActivity(intent);
    }

    /**
     * 大陆手机号
     */
    public static boolean isMobileNO(String mobile) {
        // Requires exactly 11 digits, with 1 first and 3 to 9 second. "13812345678" passes,
        // "12812345678" fails, and null gives false.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    private static PackageInfo getPackageInfo() {
        try {
            return MainApplication.app.getPackageManager().getPackageInfo(MainApplication.app.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always installed, so the checked exception is turned into
            // an unchecked one.
            throw new IllegalStateException(e);
        }
    }

    public static int getVersion() {
        return getPackageInfo().versionCode;
    }

    public static String getVersionName() {
        return getPackageInfo().versionName;
    }

    public static String getAppLabel() {
        return String.valueOf(MainApplication.app.getApplicationInfo().loadLabel(MainApplication.app.getPackageManager()));
    }

    /**
     * 本地引导页没有为当前版本显示过
     */
    public static boolean isNewVersion() {
        // The stored version defaults to 0, so on a fresh install any versionCode above 0 counts
        // as new.
        return DataHelper.getInstance(MainApplication.app).getInt(Constants.preferences_version, 0) < getVersion();
    }

    /**
     * 已下载完的服务器轮播图（slide_show_001），没有时为null
     */
    public static SlideShowListBean getSlideShowListBean() {
        String json = DataHelper.getInstance(MainApplication.app).getString("list_picture", "");
        // The JSON stored under "list_picture" is parsed with the app's Gson instance; missing or
        // empty text gives null.
        return isEmpty(json) ? null : MainApplication.getGson().fromJson(json, SlideShowListBean.class);
    }

    /**
     * 有新的轮播图且还没有显示过
     */
    public static boolean needGuide(SlideShowListBean slideShow) {
        // With GUIDE_TIMES at 1, a stored "times_picture" of 0 allows the guide and any value of 1
        // or more blocks it. A null or empty picture list also blocks it.
        return slideShow != null && slideShow.getPicture_list() != null && slideShow.getPicture_list().size() > 0
                && DataHelper.getInstance(MainApplication.app).getInt("times_picture", 0) < GUIDE_TIMES;
    }
}
