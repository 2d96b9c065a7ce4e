/*
 * Keeps the signed-in user's token, ids, profile fields, city, channel and display counters in one
 * private SharedPreferences file named after the class, with static fields as an in-memory cache
 * in front of it. The file handle must be opened, by init or by a method that takes a Context,
 * before the other accessors run, or they throw a NullPointerException. String getters load
 * lazily, so a null field means not yet read. Setters update the field first and then write
 * through with apply, except the token, which is committed.
 */
package com.vallavan.lib.leto.db;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.pelnefen.game.base.bean.NotProguard;
import com.pelnefen.game.base.http.SdkConstant;

@NotProguard
public class LoginControl {

    /**
     * Null until opened; init, isLogin(Context), getCityId(Context) and both city update time
     * methods open it, and every later call reuses that first instance.
     */
    protected static SharedPreferences login_sp = null;

    /**
     * These string caches treat null as not loaded; clearLogin resets them so the next getter
     * rereads the wiped file.
     */
    protected static String mUserToken = null;
    protected static String mUserId = null;
    protected static String mMemId = null;
    protected static String portrait = null;
    protected static String mNickname = null;

    protected static String mChannelName = null;

    protected static String mCityId = null;
    protected static long mCityUpdateTime = 0;

    protected static String mAgentgame = null;

    /**
     * Key names in the preferences file; renaming one leaves values already stored under the old
     * name unreadable.
     */
    public static final String PRFS_USER_TOKEN = "prfs_user_token";

    public static final String PRFS_USER_ID   = "prfs_user_id";

    public static final String PRFS_MEM_ID   = "prfs_mem_id";

    public static final String PRFS_CHANNEL_NAME   = "prfs_channel_name";

    public static final String PRFS_AVATAR   = "prfs_avatar";

    public static final String PRFS_NICKNAME   = "prfs_nickname";

    public static final String PRFS_CITY_ID = "prfs_city_id";

    public static final String PRFS_AGENT_GAME = "prfs_agent_game";

    public static final String PRFS_CITY_UPDATR_TIME = "prfs_city_update_time";

    public static final String PRFS_WHITE_VERSION = "prfs_white_version";

    public static final String PRFS_MORE_NUMBER = "prfs_more_number";

    public static final String PRFS_MORE_NUMBER_DATE = "prfs_more_number_date";

    public static final String PRFS_MORE_NUMBER_SHOW = "prfs_more_number_show";


    private static String mWhiteVersion;

    /**
     * Unlike the string caches, the counter, date and show flag are overwritten by every getter
     * from the file, so these fields only hold the last value read or written.
     */
    private static int mMoreGameNumber;

    private static long mMoreNumberDate;

    private static boolean mMoreNumberShow;

    /**
     * Synchronized so concurrent first calls open the file once; a later call with another Context
     * keeps the existing handle.
     */
    public synchronized static void init(Context context){
        if (login_sp == null){
            login_sp = context.getSharedPreferences(LoginControl.class.getName(), Activity.MODE_PRIVATE);
        }
    }
    /**
     * Null or empty tokens are ignored, so saveUserToken("") leaves the previous token in memory
     * and on disk; commit finishes the write before returning.
     */
    public static void saveUserToken(String userToken) {
        if (!TextUtils.isEmpty(userToken)) {
            mUserToken = userToken;
            login_sp.edit().putString(PRFS_USER_TOKEN, mUserToken).commit();
        }
    }


    /**
     * Loads the token once, then on every call copies it into SdkConstant.userToken, so that
     * shared field follows this cache, including becoming null after clearLogin when nothing is
     * stored.
     */
    public static String getUserToken(){
        if (mUserToken == null){
            mUserToken = login_sp.getString(PRFS_USER_TOKEN, null);
            SdkConstant.userToken = mUserToken;
        }
        SdkConstant.userToken = mUserToken;
        return mUserToken;
    }

    /**
     * Opens the file from the Context if needed, then treats any non-empty token as logged in.
     */
    public static boolean isLogin(Context context) {
        if (login_sp == null){
            login_sp = context.getSharedPreferences(LoginControl.class.getName(), Activity.MODE_PRIVATE);
        }
        return !TextUtils.isEmpty(getUserToken());
    }

    /**
     * Returns false instead of throwing when the file was never opened.
     */
    public static boolean isLogin() {
        return login_sp != null && !TextUtils.isEmpty(getUserToken());
    }

    /**
     * Wipes every stored key, not just login data, but resets only the token, user id, mem id,
     * city, portrait and nickname caches. The other cached fields keep returning old values
     * until the process restarts.
     */
    public static void clearLogin() {
        mUserToken = null;
        mUserId = null;
        mMemId = null;
        mCityId = null;
        portrait = null;
        mNickname = null;
        // Clearing through commit puts the wipe on disk before clearLogin returns, unlike the
        // apply used by the setters.
        if (login_sp != null && login_sp.edit() != null) {
            login_sp.edit().clear().commit();
        }
    }

    public static String getAgentgame() {
        if(mAgentgame == null) {
            mAgentgame = login_sp.getString(PRFS_AGENT_GAME, null);
        }
        return mAgentgame;
    }

    /**
     * Passing null removes the key, since putString with null acts as remove, and the next
     * getAgentgame rereads the file and gets null.
     */
    public static void setAgentgame(String agentgame) {
        mAgentgame = agentgame;
        SharedPreferences.Editor editor = login_sp.edit();
        editor.putString(PRFS_AGENT_GAME, mAgentgame);
        editor.apply();
    }

    public static String getUserId() {
        if(mUserId == null) {
            mUserId = login_sp.getString(PRFS_USER_ID, null);
        }
        return mUserId;
    }


    /**
     * Written with apply, so the field and the in-memory preferences change at once while the disk
     * write finishes in the background.
     */
    public static void setUserId(String userId) {
        mUserId = userId;
        SharedPreferences.Editor editor = login_sp.edit();
        editor.putString(PRFS_USER_ID, userId);
        editor.apply();
    }

    public static String getMemId() {
        if(mMemId == null) {
            mMemId = login_sp.getString(PRFS_MEM_ID, null);
        }
        return mMemId;
    }


    public static void setMemId(String memId) {
        mMemId = memId;
        SharedPreferences.Editor editor = login_sp.edit();
        editor.putString(PRFS_MEM_ID, memId);
        editor.apply();
    }

    public static void setCityId(String cityId){
        mCityId = cityId;
        SharedPreferences.Editor editor = login_sp.edit();
        editor.putString(PRFS_CITY_ID, cityId);
        editor.apply();
    }

    public static String getCityId(){
        if (mCityId == null){
            mCityId = login_sp.getString(PRFS_CITY_ID, null);
        }
        return mCityId;
    }

    /**
     * Same lazy read as getCityId(), but opens the file from the Context first so it works before
     * init.
     */
    public static String getCityId(Context context){
        if (login_sp == null){
            login_sp = context.getSharedPreferences(LoginControl.class.getName(), Activity.MODE_PRIVATE);
        }
        if (mCityId == null){
            mCityId = login_sp.getString(PRFS_CITY_ID, null);
        }
        return mCityId;
    }

    /**
     * Always rereads the file rather than the field, and returns 0 when nothing has been stored.
     */
    public static long getCityUpdateTime(Context context){
        if (login_sp == null){
            login_sp = context.getSharedPreferences(LoginControl.class.getName(), Activity.MODE_PRIVATE);
        }
        mCityUpdateTime = login_sp.getLong(PRFS_CITY_UPDATR_TIME,0);
        return mCityUpdateTime;
    }

    public static void setCityUpdateTime(Context context,long updateTime){
        if (login_sp == null){
            login_sp = context.getSharedPreferences(LoginControl.class.getName(), Activity.MODE_PRIVATE);
        }
        mCityUpdateTime = updateTime;
        SharedPreferences.Editor editor = login_sp.edit();
        editor.putLong(PRFS_CITY_UPDATR_TIME, mCityUpdateTime);
        editor.apply();
    }

    public static void setWhiteVersion(String version){
        mWhiteVersion = version;
        SharedPreferences.Editor editor = login_sp.edit();
        editor.putString(PRFS_WHITE_VERSION, mWhiteVersion);
        editor.apply();
    }

    public static String getWhiteVersion(){
        if (mWhiteVersion == null){
            mWhiteVersion = login_sp.getString(PRFS_WHITE_VERSION,null);
        }
        return mWhiteVersion;
    }

    public static void setMoreGameNumber(int number){
        mMoreGameNumber = number;
        SharedPreferences.Editor editor = login_sp.edit();
        editor.putInt(PRFS_MORE_NUMBER, mMoreGameNumber);
        editor.apply();
    }

    /**
     * Returns 0 when the key is absent, including after clearLogin, because the file is reread on
     * each call.
     */
    public static int getMoreGameNumber(){
        mMoreGameNumber = login_sp.getInt(PRFS_MORE_NUMBER, 0);
        return mMoreGameNumber;
    }

    public static void setMoreGameDate(long date){
        mMoreNumberDate = date;
        SharedPreferences.Editor editor = login_sp.edit();
        editor.putLong(PRFS_MORE_NUMBER_DATE, mMoreNumberDate);
        editor.apply();
    }

    public static long getMoreGameDate(){
        mMoreNumberDate = login_sp.getLong(PRFS_MORE_NUMBER_DATE, 0);
        return mMoreNumberDate;
    }

    public static void setMoreGameShow(boolean isShow){
        mMoreNumberShow = isShow;
        SharedPreferences.Editor editor = login_sp.edit();
        editor.putBoolean(PRFS_MORE_NUMBER_SHOW, mMoreNumberShow);
        editor.apply();
    }

    public static boolean getMoreGameShow(){
        mMoreNumberShow = login_sp.getBoolean(PRFS_MORE_NUMBER_SHOW, false);
        return mMoreNumberShow;
    }

    public static String getChannelName(){
        if (mChannelName == null){
            mChannelName = login_sp.getString(PRFS_CHANNEL_NAME, null);
        }
        return mChannelName;
    }

    public static void setChannelName(String channelName){
        mChannelName = channelName;
        SharedPreferences.Editor editor = login_sp.edit();
        editor.putString(PRFS_CHANNEL_NAME, mChannelName);
        editor.apply();
    }

    public static String getPortrait() {
        if (portrait == null){
            portrait = login_sp.getString(PRFS_AVATAR, null);
        }
        return portrait;
    }

    public static void setPortrait(String portrait) {
        LoginControl.portrait = portrait;
        SharedPreferences.Editor editor = login_sp.edit();
        editor.putString(PRFS_AVATAR, portrait);
        editor.apply();
    }

    /**
     * An empty or missing nickname falls back to the user id: with nickname "" stored and user id
     * "42", this returns "42", and the empty string stays cached so the file is not reread.
     */
    public static String getNickname() {
        if (mNickname == null){
            mNickname = login_sp.getString(PRFS_NICKNAME, null);
        }
        if (TextUtils.isEmpty(mNickname)){
            return getUserId();
        }
        return mNickname;
    }

    /**
     * An empty nickname is accepted here and makes getNickname report the user id.
     */
    public static void setNickname(String nickname) {
        mNickname = nickname;
        SharedPreferences.Editor editor = login_sp.edit();
        editor.putString(PRFS_NICKNAME, nickname);
        editor.apply();
    }

}
