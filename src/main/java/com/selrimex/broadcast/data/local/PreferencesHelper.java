/*
 * Persists app settings and user identifiers in one private SharedPreferences file, opened in the
 * constructor and reused by every getter and setter. Callers normally go through getInstance,
 * which lazily creates one shared instance from the first Context it receives. Each getter
 * supplies its own default for a missing key: the notification toggles, the mobile-data setting
 * and the first-run flag read true until something is stored, while the permission and tutorial
 * flags read false. Every setter writes with apply(), so the in-memory value changes at once and
 * the disk write happens asynchronously.
 */
package com.selrimex.broadcast.data.local;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesHelper {
    /**
     * File name shared by every instance; renaming it would open a new, empty file and lose all
     * stored values.
     */
    public static final String PREFNAME = "TVCHOSUN_BROADCAST";

    private SharedPreferences mPref;
    /**
     * Cached by getInstance and never reset, so it keeps the preferences opened from the first
     * Context passed in.
     */
    private static PreferencesHelper instance;

    public static final String KEY_TV_ID = "tvUserId";
    public static final String KEY_TV_pass = "tvUserPass";

    //Mobile_DATA
    public static final String KEY_MOBILE_DATA = "mobile_data";

    /**
     * Private key, reachable only through getUserUUId and setUserUUid.
     */
    private static final String KEY_USER_UUID = "userUUID";

    //오늘의 레시피 알림
    public static final String KEY_GCM_RECIPE = "gcmrecipe";

    //app first run check
    public static final String KEY_APPFIRST = "appfirst";

    public static final String KEY_GCM_NOTICE = "gcmnotice";
    public static final String KEY_GCM_REPLY = "gcmreply";
    public static final String KEY_POPUP = "popupshow";
    public static final String KEY_PERMISSION = "permission_checking";
    public static final String KEY_TUTORIAL = "tutorial";

    /**
     * Private key, reachable only through getUserSMRUUId and setUserSMRUUid.
     */
    private static final String KEY_USER_SMR_UUID = "user_uuid_for_smr";

    //smr by midroll
    public static final String KEY_SMR_MID_MAX_AD_SIZE = "permission_smr_mid_max_ad_size";
    /**
     * Both SMR keys hold ints, read with defaults of 5 for the delay and 10 for the ad size.
     */
    public static final String KEY_SMR_MID_MAX_DELAY = "permission_smr_mid_max_delay";


    /**
     * MODE_PRIVATE limits the file to this app, and the fixed name makes every instance read the
     * same data.
     */
    public SharedPreferences getSharedPreference(Context c) {
        return c.getSharedPreferences(PREFNAME, Context.MODE_PRIVATE);
    }

    public void putLong(String key, long value) {
        mPref.edit().putLong(key, value).apply();
    }

    /**
     * Returns 0 for a missing key, so a stored 0 cannot be told apart from an unset value.
     */
    public long getLong(String key) {
        return mPref.getLong(key, 0);
    }

    /**
     * Any Context passed after the first call is ignored, because the existing instance is
     * returned.
     */
    public static PreferencesHelper getInstance(Context c) {
        if(instance == null) {
            instance = new PreferencesHelper(c);
            return instance;
        }
        return instance;
    }

    /**
     * Public, so extra instances can be built, but they still read and write the same named file.
     */
    public PreferencesHelper(Context c) {
        mPref = getSharedPreference(c);
    }

    /**
     * An empty string means no id has been stored.
     */
    public String getUserSMRUUId() {
        return mPref.getString(KEY_USER_SMR_UUID, "");
    }
    public void setUserSMRUUid(String pKeyTvId) {
        mPref.edit().putString(KEY_USER_SMR_UUID, pKeyTvId).apply();
    }






    /**
     * Stores the id and the password as two separate edits. getKeyTvId and getKEY_TV_pass read
     * them back and return an empty string when nothing is stored.
     */
    public void setTvAutoLogin(String pKeyTvId, String pKeyTvPass) {
        mPref.edit().putString(KEY_TV_ID, pKeyTvId).apply();
        mPref.edit().putString(KEY_TV_pass, pKeyTvPass).apply();
    }

    public String getKeyTvId() {
        return mPref.getString(KEY_TV_ID, "");
    }

    public String getKEY_TV_pass() {
        return mPref.getString(KEY_TV_pass, "");
    }

    public boolean getMobileSetting() {
        return mPref.getBoolean(KEY_MOBILE_DATA, true);
    }
    public void setMobileSetting (boolean onOff) {
        mPref.edit().putBoolean(KEY_MOBILE_DATA, onOff).apply();
    }

    /**
     * The key is a literal rather than a constant; a missing value reads as subscribed.
     */
    public boolean getPnsSubscribe() {
        return mPref.getBoolean("tvchosun_broadcast", true);
    }
    public void setPnsSubscribe (boolean onOff) {
        mPref.edit().putBoolean("tvchosun_broadcast", onOff).apply();
    }

    public String getUserUUId() {
        return mPref.getString(KEY_USER_UUID, "");
    }
    public void setUserUUid (String pKeyTvId) {
        mPref.edit().putString(KEY_USER_UUID, pKeyTvId).apply();
    }

    //오늘의 레시피 알림


    public boolean getPnsTodayRecipe() { return mPref.getBoolean(KEY_GCM_RECIPE, true); }

    public boolean getPermissionCheck() { return mPref.getBoolean(KEY_PERMISSION, false); }
    /**
     * Can only set the flag to true; nothing in this class clears it.
     */
    public void setKeyPermission() {  mPref.edit().putBoolean(KEY_PERMISSION, true).apply(); }

    public void setPnsTodayRecipe (boolean onOff) {
        mPref.edit().putBoolean(KEY_GCM_RECIPE, onOff).apply();
    }

    public boolean getAppFirst() { return mPref.getBoolean(KEY_APPFIRST, true); }
    /**
     * Marks the first run as done by storing false; nothing in this class sets it back to true.
     */
    public void setAppFirst() {  mPref.edit().putBoolean(KEY_APPFIRST, false).apply(); }


    //마케팅 소식
    public boolean getPnsMarketing() {
        return mPref.getBoolean(KEY_GCM_NOTICE, true);
    }
    public void setPnsMarketing (boolean onOff) {
        mPref.edit().putBoolean(KEY_GCM_NOTICE, onOff).apply();
    }

    //댓글,  답글은 기본 on
    public boolean getPnsReply() {
        return mPref.getBoolean(KEY_GCM_REPLY, true);
    }
    public void setPnsReply (boolean onOff) {
        mPref.edit().putBoolean(KEY_GCM_REPLY, onOff).apply();
    }


    public boolean getIsShowTutorial() { return mPref.getBoolean(KEY_TUTORIAL, false); }
    /**
     * Sets the tutorial flag once; getIsShowTutorial reads false until this is called.
     */
    public void setShowTutorial() { mPref.edit().putBoolean(KEY_TUTORIAL, true).apply();   }


    /**
     * Returns 5 until setSmrMidMaxDelay stores another value.
     */
    public int getSmrMidMaxDelay() {return mPref.getInt(KEY_SMR_MID_MAX_DELAY, 5);}
    public void setSmrMidMaxDelay(int delay) { mPref.edit().putInt(KEY_SMR_MID_MAX_DELAY,delay).apply();}

    /**
     * Returns 10 until setSmrMidMaxAdSize stores another value.
     */
    public int getSmrMidMaxAdSize() {return mPref.getInt(KEY_SMR_MID_MAX_AD_SIZE, 10);}
    public void setSmrMidMaxAdSize(int size) { mPref.edit().putInt(KEY_SMR_MID_MAX_AD_SIZE,size).apply();}


}
