package com.lanlevel.app.controller;

import android.content.Context;
import android.text.TextUtils;

import com.lanlevel.tframework.TFrameworkApp;
import com.lanlevel.tframework.protocol.SESSION;
import com.lanlevel.tframework.utils.SharedPrefsUtil;
import com.quanenor.api.table.UserTable;

import org.json.JSONObject;

/**
 * Holds the logged-in user. The user is also stored as JSON in SharedPrefsUtil's preferences,
 * so after a restart with a stored session the user is ready again before any request.
 */
public class UserController {

	private static UserController mInstance = null;

	private Context mContext;
	private UserTable mUser;

	private UserController(Context context) {
		mContext = context;
		mUser = loadUser();
	}

	/**
	 * One controller per application: a new application (a new process) reads the stored user
	 * again.
	 */
	public static synchronized UserController getInstance() {
		Context context = TFrameworkApp.getInstance();
		if (mInstance == null || mInstance.mContext != context) {
			mInstance = new UserController(context);
		}
		return mInstance;
	}

	/**
	 * The logged-in user, null when nobody is logged in
	 */
	public UserTable getUser() {
		return mUser;
	}

	/**
	 * True while a user is held, that is from a login or profile load until signout.
	 */
	public boolean isUserReady() {
		return mUser != null;
	}

	/**
	 * Keeps user as the logged-in user and stores it; null forgets the user.
	 */
	public void setUserTable(UserTable user) {
		mUser = user;
		SharedPrefsUtil prefs = getPrefs();
		if (prefs == null) {
			return;
		}
		prefs.setUserInfo(user == null ? "" : user.toJson().toString());
	}

	/**
	 * 退出登录: forgets the user and the stored session, id, avatar and login kind.
	 */
	public void signout() {
		mUser = null;
		SESSION.getInstance().token = null;
		SharedPrefsUtil prefs = getPrefs();
		if (prefs == null) {
			return;
		}
		prefs.setUserInfo("");
		prefs.setSession("");
		prefs.setuId("");
		prefs.setLoginAvatar("");
		prefs.setFBLogin("");
	}

	private SharedPrefsUtil getPrefs() {
		return mContext == null ? null : SharedPrefsUtil.getInstance(mContext);
	}

	/**
	 * The stored user, or null when there is none or no stored session goes with it.
	 */
	private UserTable loadUser() {
		SharedPrefsUtil prefs = getPrefs();
		if (prefs == null || TextUtils.isEmpty(prefs.getSession())) {
			return null;
		}
		String json = prefs.getUserInfo();
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		try {
			return new UserTable(new JSONObject(json));
		} catch (Exception e) {
			return null;
		}
	}
}
