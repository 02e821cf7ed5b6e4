/*
 * Static helpers that turn type codes and labels into display text, colors, age numbers and region
 * letters, plus a null-tolerant HTML setter for TextViews.
 */
package com.selrimex.broadcast.utils;

import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

public class Utils {

    public static final String DEEP_SCHEDULE = "SCHEDULE";
    public static final String GCM_NOTICE = "NOTICE";
    public static final String GCM_DETAIL = "DETAIL";
    /* Test */
    public static final boolean AD_TEST = false;
    public static final String EXELBID_SLOT_ID = "";

    /**
     * Only exact, case-sensitive matches count; TextUtils.equals accepts null, so null or any
     * other value gives an empty string.
     */
    public static String getVodType(String type) {
        if (TextUtils.equals(type, "vod")) {
            return "VOD";
        } else if (TextUtils.equals(type, "scene")) {
            return "명장면";
        } else if (TextUtils.equals(type, "preview")) {
            return "예고편";
        } else {
            return "";
        }
    }

    /**
     * The all-ages label and any unmatched or null value both return 0, so a 0 result cannot tell
     * them apart.
     */
    public static int getContentAge(String type) {
        if (TextUtils.equals(type, "전체시청")) {
            return 0;
        } else if (TextUtils.equals(type, "12")) {
            return 12;
        } else if (TextUtils.equals(type, "15")) {
            return 15;
        } else if (TextUtils.equals(type, "19")) {
            return 19;
        } else {
            return 0;
        }
    }

    /**
     * Returns a hex color string for each section label, falling back to "#000000" for unknown or
     * null input.
     */
    public static String getSectionColor(String type) {
        if (TextUtils.equals(type, "예능")) {
            return "#EA395E";
        } else if (TextUtils.equals(type, "교양")) {
            return "#0D8463";
        } else if (TextUtils.equals(type, "드라마")) {
            return "#937218";
        } else if (TextUtils.equals(type, "스포츠")) {
            return "#097F98";
        } else if (TextUtils.equals(type, "시사")) {
            return "#5A4FF4";
        } else {
            return "#000000";
        }
    }

    /**
     * Y and N map to two status labels; every other value, null included, gets the third.
     */
    public static String getBroadCastType(String type) {
        if (TextUtils.equals("Y", type)) {
            return "방영";
        } else if (TextUtils.equals("N", type)) {
            return "종영";
        } else {
            return "기타";
        }
    }

    /**
     * A null view is ignored and a null or empty value clears the text; API 24 and later pass
     * FROM_HTML_MODE_LEGACY, while older releases use the single-argument fromHtml.
     */
    public static void setHtmlText(String value, TextView textSub)
    {
        if (textSub == null) {
            return;
        }

        if (TextUtils.isEmpty(value)) {
            textSub.setText("");
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            textSub.setText(Html.fromHtml(value, Html.FROM_HTML_MODE_LEGACY));
        } else {
            textSub.setText(Html.fromHtml(value));
        }
    }

    /**
     * Checks run top to bottom and the first substring found decides. Several provinces share J, K
     * or L, no match gives N, and a null argument throws because contains is called on it.
     */
    public static String getUserLocal(String local) {
        if (local.contains("서울특별시")) {
            return "A";
        } else if (local.contains("부산광역시")) {
            return "B";
        } else if (local.contains("대구광역시")) {
            return "C";
        } else if (local.contains("인천광역시")) {
            return "D";
        } else if (local.contains("광주광역시")) {
            return "E";
        } else if (local.contains("대전광역시")) {
            return "F";
        } else if (local.contains("울산광역시")) {
            return "G";
        } else if (local.contains("경기도")) {
            return "H";
        } else if (local.contains("강원도")) {
            return "I";
        } else if (local.contains("충청북도") || local.contains("충청남도") || local.contains("세종특별자치시")) {
            return "J";
        } else if (local.contains("전라북도") || local.contains("전라남도")) {
            return "K";
        } else if (local.contains("경상북도") || local.contains("경상남도")) {
            return "L";
        } else if (local.contains("제주특별자치도")) {
            return "M";
        }
        return "N";
    }

    /**
     * Null or empty becomes an empty string; any other URL is returned unchanged.
     */
    public static String getImageReplaceUrl(String imgUrl) {
         return TextUtils.isEmpty(imgUrl) ? "" : imgUrl;
    }
}
