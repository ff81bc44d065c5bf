package com.lanlevel.tframework.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's login state and the small flags of the app, kept in one preferences file.
 *
 * @see SharedPreferences
 */
public class SharedPrefsUtil {

	private static final String PREFS_NAME = "user_prefs";

	private static final String KEY_SESSION = "session";
	private static final String KEY_UID = "uid";
	private static final String KEY_LOGIN_AVATAR = "login_avatar";
	private static final String KEY_LATEST_ACCOUNT = "latest_account";
	private static final String KEY_FB_LOGIN = "fb_login";
	private static final String KEY_FB_SEX = "fb_sex_";
	private static final String KEY_LANUAGE_TYPE = "lanuage_type";
	private static final String KEY_FIRST_RUN = "first_run";
	private static final String KEY_IS_AUTO_PAY = "is_auto_pay_";
	private static final String KEY_JUMP_TYPE = "jump_type";
	private static final String KEY_READ_FIRST = "read_first";
	private static final String KEY_CENTER_CLICK_FIRST = "center_click_first";
	private static final String KEY_READ_NOVEL = "read_novel";
	private static final String KEY_FIRST_ENTER_BOOK = "first_enter_book";
	private static final String KEY_USER_INFO = "user_info";

	public Context context;
	public SharedPreferences prefs;
	public SharedPreferences.Editor editor;
	private static SharedPrefsUtil prefsUtil;

	/**
	 * Opens the preferences through the application context of the given context. Calls from the
	 * same application share one instance; a new application (a new process) gets a new one.
	 */
	public synchronized static SharedPrefsUtil getInstance(Context context) {
		Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		if (prefsUtil == null || prefsUtil.context != appContext) {
			prefsUtil = new SharedPrefsUtil();
			prefsUtil.context = appContext;
			prefsUtil.prefs = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
			prefsUtil.editor = prefsUtil.prefs.edit();
		}
		return prefsUtil;
	}

	private SharedPrefsUtil() {
	}

	private String getString(String key, String defValue) {
		return prefs.getString(key, defValue);
	}

	private void putString(String key, String value) {
		// A null value removes the key. commit writes synchronously, so the value survives a
		// restart that follows at once.
		editor.putString(key, value);
		editor.commit();
	}

	/**
	 * 登录令牌, "" when nobody is logged in
	 */
	public String getSession() {
		return getString(KEY_SESSION, "");
	}

	public void setSession(String session) {
		putString(KEY_SESSION, session);
	}

	/**
	 * 用户id, "" when nobody is logged in
	 */
	public String getuId() {
		return getString(KEY_UID, "");
	}

	public void setuId(String uId) {
		putString(KEY_UID, uId);
	}

	/**
	 * 头像地址, "" when none is stored
	 */
	public String getLoginAvatar() {
		return getString(KEY_LOGIN_AVATAR, "");
	}

	public void setLoginAvatar(String avatar) {
		putString(KEY_LOGIN_AVATAR, avatar);
	}

	/**
	 * 最近登录的账号
	 */
	public String getLatestAccount() {
		return getString(KEY_LATEST_ACCOUNT, "");
	}

	public void setLatestAccount(String account) {
		putString(KEY_LATEST_ACCOUNT, account);
	}

	/**
	 * "1" after a third-party login, "" otherwise
	 */
	public String getFBLogin() {
		return getString(KEY_FB_LOGIN, "");
	}

	public void setFBLogin(String fbLogin) {
		putString(KEY_FB_LOGIN, fbLogin);
	}

	/**
	 * The sex chosen by the user with this id ("boy" or "girl"), "" until chosen
	 */
	public String getFbSex(String uid) {
		return getString(KEY_FB_SEX + uid, "");
	}

	public void setFbSex(String uid, String sex) {
		putString(KEY_FB_SEX + uid, sex);
	}

	/**
	 * 语言: "0" 简体, "1" 繁体; "0" until set
	 */
	public String getLanuageType() {
		return getString(KEY_LANUAGE_TYPE, "0");
	}

	public void setLanuageType(String type) {
		putString(KEY_LANUAGE_TYPE, type);
	}

	public String getFirstRun() {
		return getString(KEY_FIRST_RUN, "");
	}

	/**
	 * 自动订阅: 1 on, 0 off (the default) for this user and book
	 */
	public int getIsAutoPay(String uid, String bookId) {
		return prefs.getInt(KEY_IS_AUTO_PAY + uid + "_" + bookId, 0);
	}

	public void setIsAutoPay(String uid, String bookId, int isAutoPay) {
		editor.putInt(KEY_IS_AUTO_PAY + uid + "_" + bookId, isAutoPay);
		editor.commit();
	}

	/**
	 * The last chapter jump type of the reader, "0" until set
	 */
	public String getJumpType() {
		return getString(KEY_JUMP_TYPE, "0");
	}

	public void setJumpType(String jumpType) {
		putString(KEY_JUMP_TYPE, jumpType);
	}

	/**
	 * "" until the reader's first-open guide has been shown
	 */
	public String getReadFirst() {
		return getString(KEY_READ_FIRST, "");
	}

	public void setReadFirst(String readFirst) {
		putString(KEY_READ_FIRST, readFirst);
	}

	/**
	 * "" until the reader's centre-tap guide has been shown
	 */
	public String getCenterClickFirst() {
		return getString(KEY_CENTER_CLICK_FIRST, "");
	}

	public void setCenterClickFirst(String centerClickFirst) {
		putString(KEY_CENTER_CLICK_FIRST, centerClickFirst);
	}

	/**
	 * Never null: "false" until set
	 */
	public String getReadNovel() {
		return getString(KEY_READ_NOVEL, "false");
	}

	/**
	 * A null value removes the key, which reads back as "false".
	 */
	public void setReadNovel(String readNovel) {
		putString(KEY_READ_NOVEL, readNovel);
	}

	public void setFirstEnterBook(String firstEnterBook) {
		putString(KEY_FIRST_ENTER_BOOK, firstEnterBook);
	}

	/**
	 * The logged-in user as JSON text (kept by UserController), "" when none
	 */
	public String getUserInfo() {
		return getString(KEY_USER_INFO, "");
	}

	public void setUserInfo(String userInfo) {
		putString(KEY_USER_INFO, userInfo);
	}

}
