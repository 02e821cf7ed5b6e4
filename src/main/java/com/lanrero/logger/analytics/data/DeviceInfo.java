/*
 * Gathers a one-time snapshot of device and app details in the constructor and exposes it through
 * getters. Values that need a runtime permission are read only when this package holds it: phone
 * state for the device id, carrier and country, and network state for the network type. Without it
 * they keep their empty or zero defaults. Screen size is reduced to a coarse class by measuring
 * the diagonal in inches and passing it through classifyScreenSize, which also asks a system
 * property whether the device is a tablet.
 */
package com.lanrero.logger.analytics.data;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.lanrero.logger.analytics.ActivityHolder;
import com.lanrero.logger.analytics.util.Logger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

public final class DeviceInfo {

    private final double smallScreenThreshold = 4.0;
    private final double mediumScreenThreshold = 6.0;
    private final double largeScreenThreshold = 8.0;

    /**
     * These defaults are what callers get when a permission is missing; appVersion has none and
     * stays null if the package lookup fails.
     */
    private String deviceId = "";
    private String clientId = "";
    private int osVersion = 0;
    private String model = "";
    private String carrier = "";
    private int networkType = 0;
    private String countryIso = "";
    private String language = "";
    private int timezoneOffset = 0;
    private String screenResolution = "";
    private double screenSize = 0.0;
    private String appVersion;

    public DeviceInfo(Context context) {

        this.osVersion = Build.VERSION.SDK_INT;
        this.model = Build.MODEL;
        this.language = Locale.getDefault().getLanguage();

        this.clientId = Preferences.getInstance().getClientId();

        boolean permission;
        // Device id, carrier and country ISO all depend on this permission; without it all three
        // stay empty strings.
        permission = hasPermission(context, "android.permission.READ_PHONE_STATE");

        if (permission) {
            this.deviceId = buildDeviceId(context);

            TelephonyManager telMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            this.carrier = telMgr.getNetworkOperatorName();
            this.countryIso = telMgr.getNetworkCountryIso();
        }

        permission = hasPermission(context, "android.permission.ACCESS_NETWORK_STATE");

        if (permission) {
            this.networkType = getNetworkStatus(context);
        }

        // getRawOffset excludes daylight saving, and integer division truncates toward zero to
        // whole hours: UTC+5:30 gives 19,800,000 / 3,600,000 = 5, and UTC-3:30 gives -3.
        this.timezoneOffset = (TimeZone.getDefault().getRawOffset() / (60 * 60 * 1000));

        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            appVersion = pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        DisplayMetrics displaymetrics = context.getResources().getDisplayMetrics();
        int width = displaymetrics.widthPixels;
        int height = displaymetrics.heightPixels;
        this.screenResolution = width + "X" + height;

        // On API 16 and later the size comes from the current activity's display; older versions
        // use the resource metrics and densityDpi. Either path stores a size class, not inches.
        if (osVersion >= Build.VERSION_CODES.JELLY_BEAN) {
            this.screenSize = getRealScreenInches();
        } else {
            this.screenSize = computeScreenInches(context);
        }
    }

    // Tablets always map to 8; otherwise under 5'' -> 4, up to 7'' -> 6, larger -> 8
    private static double classifyScreenSize(double inches) {
        String ptType = getDevicePtType();
        if (ptType.equalsIgnoreCase("T")) {
            return 8.0;
        }

        // Exactly 5.0 falls into 6 and exactly 7.0 also gives 6, while 4.99 gives 4 and 7.01 gives
        // 8.
        if (inches < 5.0) {
            return 4.0;
        } else if (inches <= 7.0) {
            return 6.0;
        } else {
            return 8.0;
        }
    }

    /**
     * Estimates the diagonal from pixel counts divided by the single densityDpi value. For
     * 1080x1920 at 480 dpi that is 2.25 by 4.0 inches, a diagonal of about 4.59, which classifies
     * as 4. Any exception yields 0.
     */
    private static double computeScreenInches(Context context) {
        try {
            DisplayMetrics displaymetrics = context.getResources().getDisplayMetrics();
            int width = displaymetrics.widthPixels;
            int height = displaymetrics.heightPixels;
            int density = displaymetrics.densityDpi;

            double d1 = width / (double) density;
            double d2 = height / (double) density;

            // Multiplying by 100, rounding and dividing by 100 keeps two decimal places, so 4.5894
            // becomes 459 and then 4.59.
            long d3 = Math.round(Math.sqrt(Math.pow(d1, 2.0D) + Math.pow(d2, 2.0D)) * 100.0D);
            double diagonalSize = d3 / 100.0D;
            return classifyScreenSize(diagonalSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Uses the full physical display size and separate horizontal and vertical dpi, and relies on
     * ActivityHolder.currentActivity; if that is null, the resulting exception is caught and 0 is
     * returned.
     */
    private static double getRealScreenInches() {
        try {
            WindowManager wm = ActivityHolder.currentActivity.getWindowManager();
            Display display = wm.getDefaultDisplay();
            Point outPoint = new Point();
            display.getRealSize(outPoint);
            int width = outPoint.x;
            int height = outPoint.y;

            DisplayMetrics dm = new DisplayMetrics();
            display.getMetrics(dm);

            double d1 = width / dm.xdpi;
            double d2 = height / dm.ydpi;

            long d3 = Math.round(Math.sqrt(Math.pow(d1, 2.0D) + Math.pow(d2, 2.0D)) * 100.0D);
            double diagonalSize = d3 / 100.0D;

            return classifyScreenSize(diagonalSize);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    private String buildDeviceId(final Context context) {
        String deviceId = "-1";
        // The permission is checked again here, so a denied phone-state permission always yields
        // "-1".
        int permissionCheck = context.getPackageManager().checkPermission("android.permission.READ_PHONE_STATE", context.getPackageName());
        if (!(permissionCheck == PackageManager.PERMISSION_DENIED)) {
            final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            // Concatenating with "" turns a null result into the string "null", so a missing
            // identifier still hashes to a fixed value instead of throwing.
            final String tmDevice = "" + tm.getDeviceId();

            final String tmSerial = "" + tm.getSimSerialNumber();

            final String androidId = "" + android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);

            // The UUID is built from hashes, not raw identifiers: the Android ID hash supplies the
            // most significant 64 bits, and the device hash shifted left 32 bits and ORed with the
            // serial hash supplies the least significant 64.
            final UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
            deviceId = deviceUuid.toString();
        }
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = "-1";
        }
        return deviceId;
    }

    private static boolean hasPermission(Context context, String permission) {
        int res = context.getPackageManager().checkPermission(permission, context.getPackageName());
        return res == PackageManager.PERMISSION_GRANTED;
    }

    // 2: Wi-Fi, 1: mobile, 0: not connected
    private int getNetworkStatus(Context context) {
        boolean isWifiConn = false;
        boolean isMobileConn = false;
        int networkStatus = 0;

        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Wi-Fi is checked first and mobile is queried only when Wi-Fi is not connected, so a
        // device with both connected reports 2; a null NetworkInfo counts as not connected.
        NetworkInfo wifiInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if ((wifiInfo != null) && (wifiInfo.getState() == NetworkInfo.State.CONNECTED)) {
            isWifiConn = true;
        } else {
            connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mobileInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if ((mobileInfo != null) && (mobileInfo.getState() == NetworkInfo.State.CONNECTED)) {
                isMobileConn = true;
            }
        }

        if (isWifiConn) {
            networkStatus = 2;
        } else if (isMobileConn) {
            networkStatus = 1;
        }

        return networkStatus;
    }

    /**
     * device pt type get (P : phone , T : tablet)
     */
    private static String getDevicePtType() {
        String deviceType = "P";

        try {
            // android.os.SystemProperties is reached by reflection, and the device counts as a
            // tablet when ro.build.characteristics contains "tablet" anywhere. Each of the caught
            // reflection failures is logged and leaves the default "P".
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            String characteristics = (String) get.invoke(null, "ro.build.characteristics");
            if (characteristics != null) {
                if (characteristics.contains("tablet")) {
                    deviceType = "T";
                }
            }
        } catch (NoSuchMethodException nsme) {
            Logger.mttDebug("getDevicePTType()", " : " + nsme.getMessage());
        } catch (ClassNotFoundException cnfe) {
            Logger.mttDebug("getDevicePTType()", " : " + cnfe.getMessage());
        } catch (IllegalArgumentException iae) {
            Logger.mttDebug("getDevicePTType()", " : " + iae.getMessage());
        } catch (IllegalAccessException iae) {
            Logger.mttDebug("getDevicePTType()", " : " + iae.getMessage());
        } catch (InvocationTargetException ite) {
            Logger.mttDebug("getDevicePTType()", " : " + ite.getMessage());
        }

        return deviceType;
    }

    public final String getDeviceId() {
        return deviceId;
    }

    public final int getOsVersion() {
        return osVersion;
    }

    public final String getModel() {
        return model;
    }

    public final String getCarrier() {
        return carrier;
    }

    public final int getNetworkType() {
        return networkType;
    }

    public final String getCountryIso() {
        return countryIso;
    }

    public final String getLanguage2() {
        return language;
    }

    public final String getTimezoneOffset() {
        return Integer.toString(timezoneOffset);
    }

    public final String getScreenResolution() {
        return screenResolution;
    }

    /**
     * Holds the size class 4.0, 6.0 or 8.0 from classifyScreenSize, or 0 when measuring failed,
     * rather than the diagonal in inches.
     */
    public final double getScreenSize() {
        return this.screenSize;
    }

    public final String getAppVersion() {
        return appVersion;
    }
}
