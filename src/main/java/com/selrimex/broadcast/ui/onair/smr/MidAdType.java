/*
 * Maps each ad value string to a site string. The static lookups scan all four constants using
 * null-safe TextUtils.equals: isMidAd reports whether a value matches any constant, and
 * getSiteValue returns the matching site or an empty string.
 */
package com.selrimex.broadcast.ui.onair.smr;

import android.text.TextUtils;

public enum MidAdType {

    SB_CM("SB_CM","TVCHOSUN_LIVE_MID_RN"),
    MID_CM("MID_CM","TVCHOSUN_LIVE_MID_CT"),
    PRE_CM("PRE_CM","TVCHOSUN_LIVE_MID_RN"),
    POST_CM("POST_CM","TVCHOSUN_LIVE_MID_RN");

    private String midValue;
    private String siteValue;

    MidAdType(String midValue, String siteValue) {
        this.midValue = midValue;
        this.siteValue = siteValue;
    }

    public String getMidValue() {
        return midValue;
    }

    public String getSiteValue() {
        return siteValue;
    }

    /**
     * Returns false for a null or unmatched value, since every constant holds a non-null midValue.
     */
    public static boolean isMidAd(String midValue){

        boolean isMide = false;

        MidAdType[] midAdTypes = MidAdType.values();

        for (MidAdType type : midAdTypes) {
            if(TextUtils.equals(midValue,type.midValue)){
                isMide = true;
                break;
            }
        }
        return isMide;
    }

    /**
     * Three constants share one site string, so different values such as SB_CM and POST_CM give
     * the same result; a value that matches no constant gives an empty string.
     */
    public static String getSiteValue(String midValue){

        String siteValue = "";

        for (MidAdType type : MidAdType.values()) {
            if(TextUtils.equals(midValue,type.midValue)){
                siteValue = type.siteValue;
                break;
            }
        }

        return siteValue;
    }

}
