/*
 * Persists the app's small flags and strings in Android SharedPreferences, with each getter/setter
 * pair reading and writing one key. Most keys live in the preferences file named by PREFS_NAME.
 * The update file path and its MD5 live in a separate file named by UPDATEFILE. Every access goes
 * through the shared static App reference, and every write calls commit(), which writes
 * synchronously on the calling thread before returning. A getter called before its setter returns
 * the default passed to getBoolean or getString.
 */
package com.galvovex.poetry.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.galvovex.poetry.App;

public class SharePrefenceUtils {

    /**
     * Preferences file name for every key except the two update keys; changing it makes values
     * stored under the old name unreachable.
     */
    private static final String PREFS_NAME = "pertry";
    private static final String KEY_VERSION_NEW = "newversion";
    private static final String KEY_FRIST_IN_THEME = "frist_in_theme";
    private static final String KEY_GUIDE_MAIN_ACTIVITY = "guide.main.activity";
    private static final String KEY_FRIST_APK_PAGE_FILEPATH = "update_filepath";
    private static final String KEY_UPDATEFILE_MD5 = "update_md5";
    private static final String KEY_ACCESS_MOBILE_NET = "mobilenet";
    private static final String KEY_ACCESS_CONTACTS = "contacts";
    private static final String KEY_ACCESS_PUSHNEWS = "pushnews";
    private static final String KEY_ACCESS_SMS = "sms";
    private static final String KEY_FIRST_ENTER_PRESPLAS = "firstPreSplash";
    private static final String KEY_SHOW_MOBILE_NET_WARNING = "showMobilenetWarning";
    private static final String KEY_SEARCH_HOT_WORDS = "searchhotwords";

    /**
     * Separate preferences file that holds only the update file path and its MD5.
     */
    private static final String UPDATEFILE = "updateapk";
    /**
     * Default for the new-version flag, so isNewVersionAvailable reports false until
     * setCheckedNewVersion stores true.
     */
    private static final boolean KEY_DEFAULT_VERSION_NEW = false;

    /**
     * Captured once when the class is initialized, so every method uses whatever App.getInstence()
     * returned at that moment; if it was null, every call here throws a NullPointerException.
     */
    private static App mApp = App.getInstence();

    /**
     * Defaults to true, so the guide is reported as needed until setMainActivityNeedGuide(false)
     * has been committed.
     */
    public static boolean isMainActivityNeedUserGuide() {
        SharedPreferences settings = mApp.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        return settings.getBoolean(KEY_GUIDE_MAIN_ACTIVITY, true);
    }

    public static void setMainActivityNeedGuide(boolean isNeedGuide) {
        SharedPreferences settings = mApp.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = settings.edit();
        prefsEditor.putBoolean(KEY_GUIDE_MAIN_ACTIVITY, isNeedGuide);
        // commit() writes synchronously, but its success flag is not passed back to the caller
        // here.
        prefsEditor.commit();
    }

    public static void setCheckedNewVersion(boolean isNewVersion) {
        mApp.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean(KEY_VERSION_NEW, isNewVersion).commit();
    }

    public static boolean isNewVersionAvailable() {
        return mApp.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getBoolean(KEY_VERSION_NEW, KEY_DEFAULT_VERSION_NEW);
    }

    /********* 进入主题后是否第一次搜索 */
    public static boolean isFristInThemeSearch() {
        // A missing key reads as true; only a stored false turns it off.
        return mApp.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getBoolean(KEY_FRIST_IN_THEME, true);
    }

    public static void setFristInThemeSearch(boolean isFrist) {
        mApp.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean(KEY_FRIST_IN_THEME, isFrist).commit();

    }

    /******
     * APK更新
     ******/
    public static boolean setUpdateFile(String filepath) {
        // Returns commit()'s result, so the caller learns whether the path was written; putString
        // with a null value removes the key, and later reads return the null default.
        return mApp.getSharedPreferences(UPDATEFILE, Context.MODE_PRIVATE)
                .edit().putString(KEY_FRIST_APK_PAGE_FILEPATH, filepath)
                .commit();
    }

    /**
     * Returns null when no path has been stored in the UPDATEFILE preferences.
     */
    public static String getUpdateFilePath() {
        return mApp.getSharedPreferences(UPDATEFILE, Context.MODE_PRIVATE)
                .getString(KEY_FRIST_APK_PAGE_FILEPATH, null);
    }

    /**
     * Like setUpdateFile, this stores into UPDATEFILE and returns whether commit succeeded.
     */
    public static boolean setUpdatePageMd5(String md5) {
        return mApp.getSharedPreferences(UPDATEFILE, Context.MODE_PRIVATE)
                .edit().putString(KEY_UPDATEFILE_MD5, md5).commit();
    }

    public static String getUpdatePageMd5() {
        return mApp.getSharedPreferences(UPDATEFILE, Context.MODE_PRIVATE)
                .getString(KEY_UPDATEFILE_MD5, null);
    }

    /******
     * 3G/4G网络是否可用
     ******/
    // 默认可用
    public static boolean isAccessMobileNet() {
        // Only an explicit false stored by setAccessMobileNet disables this; an absent key counts
        // as allowed.
        return mApp.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getBoolean(KEY_ACCESS_MOBILE_NET, true);
    }

    public static void setAccessMobileNet(boolean isAccess) {
        mApp.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean(KEY_ACCESS_MOBILE_NET, isAccess).commit();
    }

    /******
     * 通讯簿是否可用
     ******/
    // 默认可用
    public static boolean isAccessContacts() {
        return mApp.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getBoolean(KEY_ACCESS_CONTACTS, true);
    }

    public static void setAccessContacts(boolean isAccess) {
        mApp.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean(KEY_ACCESS_CONTACTS, isAccess).commit();
    }

    /****** 消息推送是否可用 ******/
    // 默认可用
    public static boolean isAccessNewsNotes() {
        return mApp.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getBoolean(KEY_ACCESS_PUSHNEWS, true);
    }

    public static void setAccessNewsNotes(boolean isAccess) {
        mApp.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean(KEY_ACCESS_PUSHNEWS, isAccess).commit();
    }

    /****** 短信发送 ******/
    // 默认可用
    public static boolean isAccessSms() {
        return mApp.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getBoolean(KEY_ACCESS_SMS, true);
    }

    public static void setAccessSms(boolean isAccess) {
        mApp.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean(KEY_ACCESS_SMS, isAccess).commit();
    }

    /****** 第一次进入开机预加载闪屏页 ******/
    // 默认是第一次进入
    public static boolean isFirstLaunchPreSplash() {
        // Stays true across launches until setFirstLaunchPreSpalsh(false) is committed.
        return mApp.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getBoolean(KEY_FIRST_ENTER_PRESPLAS, true);
    }

    public static void setFirstLaunchPreSpalsh(boolean isFirst) {
        mApp.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean(KEY_FIRST_ENTER_PRESPLAS, isFirst).commit();
    }

    /******
     * 提示3G/4G网络提示
     ******/
    // 默认可用
    public static boolean isShowMobileNetWarning() {
        // Defaults to true like the access flags above; the warning and mobile-net access are
        // separate keys, so changing one leaves the other unchanged.
        return mApp.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getBoolean(KEY_SHOW_MOBILE_NET_WARNING, true);
    }

    public static void setShowMobileNetWarning(boolean isShow) {
        mApp.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean(KEY_SHOW_MOBILE_NET_WARNING, isShow).commit();
    }

    /******
     * 搜索框热词
     ******/
    // 默认热词
    public static String getDefaultSearchHotWords() {
        // When nothing is stored, returns a built-in string of ten words, each preceded by '@';
        // the string is returned unparsed, and because of the leading '@', splitting on '@' yields
        // an empty first element.
        return mApp.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getString(KEY_SEARCH_HOT_WORDS, "@辛弃疾@唐朝@白居易@李白@宋朝@水调歌头@杜甫@哀江头@如梦令@雨霖铃");
    }

    /**
     * Stores words exactly as given, replacing the built-in default; no format check is made.
     */
    public static void setDefaultSearchHotWords(String words) {
        mApp.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(KEY_SEARCH_HOT_WORDS, words).commit();
    }
}
