/*
 * Static helpers that read device, operator and app-package facts from Android system services and
 * the PackageManager, hide the soft keyboard and build a user-agent string. The methods are
 * independent except that getCarrierName feeds the subscriber id into parseCarrierName and
 * getUserAgent builds on getVersionName. Package lookups fall back to "", 0 or false on
 * NameNotFoundException instead of throwing, and the version lookups also report the exception to
 * DATracker.
 */
package com.netease.live.android.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.netease.mobidroid.DATracker;

public class DeviceInfo {
    public static String getOsName() {
        return "Android";
    }

    public static String getImei(Context context) {
        TelephonyManager telephonyMgr = (TelephonyManager)
                context.getSystemService(Context.TELEPHONY_SERVICE);
        // getDeviceId needs the phone-state permission, and the value can be null when no device
        // id is available.
        return telephonyMgr.getDeviceId();
    }

    /**
     * Compares the IMSI's leading characters with a fixed list of five-digit prefixes in order;
     * the first match wins, and a string that matches none is returned unchanged, so "12345678"
     * comes back as itself. A null argument throws NullPointerException from startsWith, so
     * callers must check first, as getCarrierName does.
     */
    public static String parseCarrierName(String imsi) {
        String carrierName = imsi;

        if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
            carrierName = "中国移动";            
        } else if (imsi.startsWith("46001")) {
            carrierName = "中国联通";
        } else if (imsi.startsWith("46003")) {
            carrierName = "中国联通";
        } else if (imsi.startsWith("46601")) {
            carrierName = "远传电讯";
        } else if (imsi.startsWith("46605")) {
            carrierName = "亚太电信";
        } else if (imsi.startsWith("46606")) {
            carrierName = "东荣电讯";
        } else if (imsi.startsWith("46668")) {
            carrierName = "ACeS";
        } else if (imsi.startsWith("46688")) {
            carrierName = "和信电讯";
        } else if (imsi.startsWith("46689")) {
            carrierName = "威宝电信";
        } else if (imsi.startsWith("46692")) {
            carrierName = "中华电信";
        } else if (imsi.startsWith("46693")) {
            carrierName = "东信电讯";
        } else if (imsi.startsWith("46697")) {
            carrierName = "台湾大哥大";
        } else if (imsi.startsWith("46699")) {
            carrierName = "泛亚电讯";
        } 

        else if (imsi.startsWith("45400")) {
            carrierName = "香港流动通讯CSL";
        } else if (imsi.startsWith("45406")) {
            carrierName = "香港数码通";
        } else if (imsi.startsWith("45404")) {
            carrierName = "香港和记";
        } else if (imsi.startsWith("45416")) {
            carrierName = "香港汇亚";
        }  else if (imsi.startsWith("45412")) {
            carrierName = "中国移动万众";
        }  else if (imsi.startsWith("45410")) {
            carrierName = "香港新世界";
        }  

        else if (imsi.startsWith("45501")) {
            carrierName = "澳门电讯CTM";
        } else if (imsi.startsWith("45503")) {
            carrierName = "澳门和记电讯";
        } else if (imsi.startsWith("45500")) {
            carrierName = "澳门数码通";
        } else if (imsi.startsWith("45502")) {
            carrierName = "中国电信（澳门）";
        }

        return carrierName;
    }

    public static String getCarrierName(Context context) {
        TelephonyManager telephonyMgr = (TelephonyManager)
                context.getSystemService(Context.TELEPHONY_SERVICE);
        // getSubscriberId also needs the phone-state permission and can return null, e.g. with no
        // SIM available.
        String imsi= telephonyMgr.getSubscriberId();

        if (imsi != null && imsi.length() > 0) {
            return DeviceInfo.parseCarrierName(imsi);
        } else  {
            // Concatenating with "" turns a null IMSI into the four-character string "null", while
            // an empty IMSI stays "".
            return "" + imsi;
        }
    }

    /**
     * Hide the soft keyboard.
     */
    public static void hideKeyboard(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager)
                context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS leaves the keyboard up if it was shown with SHOW_FORCED, so only
        // implicitly shown keyboards are hidden.
        imm.hideSoftInputFromWindow(
                editText.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Returns true only for a non-empty name that PackageManager resolves;
     * GET_UNINSTALLED_PACKAGES also counts packages that were uninstalled but kept their data.
     */
    public static boolean isAppInstalled(Context context, String appPackageName) {
        boolean installed = false;
        if (appPackageName != null && !("".equals(appPackageName))) {
            try {
               context.getPackageManager().getApplicationInfo(appPackageName,
                       PackageManager.GET_UNINSTALLED_PACKAGES);
               installed = true;
            } catch (PackageManager.NameNotFoundException e) {
               installed = false;
            }
        } else {
            installed = false;
        }
        return installed;
    }
    
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Reads this app's own versionName; on lookup failure it prints and reports the exception and
     * returns "", and the manifest value itself can be null.
     */
    public static String getVersionName(Context context) {
        String versionName = "";

        try {
            PackageInfo info = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            DATracker.getInstance().trackExceptionWithCallstack(e);
        }

        return versionName;
    }

    /**
     * Same lookup as getVersionName, returning 0 when the package cannot be found.
     */
    public static int getVersionCode(Context context) {
        int versionCode = 0;

        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            DATracker.getInstance().trackExceptionWithCallstack(e);
        }

        return versionCode;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }
    
    /**
     * Returns "" on failure and, unlike the version getters, does not report the exception to
     * DATracker.
     */
    public static String getPackageName(Context context) {
        String packageName = "";

        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            packageName = info.packageName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return packageName;
    }

    /**
     * For version name 2.1 the result ends in "android/2.1 " with a trailing space, or in
     * "android/2.1 lang=zh_tw" when EmailConfig.traditionalChinese is set; the second branch looks
     * the version name up again.
     */
    public static String getUserAgent(Context context) {
        String ua =  "BOBOLIVE/android/" + getVersionName(context) + ' ';
        
        if (EmailConfig.traditionalChinese) {
        	ua =  "BOBOLIVE/android/" + getVersionName(context) + " lang=zh_tw";
        }
        
        return ua;
    }
}
