/*
 * Keeps one process-wide login session: a user and a token, cached in memory and persisted as a
 * JSON user plus a raw token string in the private "session" SharedPreferences. login and saveUser
 * write through to disk with a synchronous commit. The getters reload lazily from disk when the
 * in-memory field is null, so a new process sees the last saved session without calling login.
 * logout clears both memory and disk and then broadcasts "KVOLogout" through the application event
 * center.
 */
package com.mitenia.session;

import android.content.Context;
import android.content.SharedPreferences;

import com.mitenia.framework.IDLApplication;
import com.mitenia.util.JsonUtil;
import com.mitenia.util.StringUtils;

import tm.zzt.app.cache.CartStore;

public class Session {
	
	/**
	 * Created eagerly at class load, so getInstance never returns null.
	 */
	private static Session instance = new Session();
	public static final String SESSION_USER_KEY = "current_user";
	public static final String TOKEN_KEY = "current_login_token";
	
	public static final String SESSION_PREFERENCE_NAME = "session";
	
	private User currentUser;
	
	private String token;
	
	private Session() {
		super();
	}
	
	public static synchronized Session getInstance() {
		return instance;
	}
	
	/**
	 * @description 登陆会话
	 */
	public void login(User user, String token) {
		// A null user or token leaves both memory and disk unchanged, so a half-filled session is
		// never stored.
		if (user == null || token == null)
			return;
		this.currentUser = user;
		this.token = token;
		SharedPreferences.Editor editor = this.getSharedPreferences().edit();
		editor.putString(SESSION_USER_KEY, JsonUtil.toJson(currentUser));
		editor.putString(TOKEN_KEY, token);
		editor.commit();
	}
	
	/**
	 * @description 保存新用户,不刷新登陆凭证
	 */
	public void saveUser(User user) {
		if(user == null)
			return;
		this.currentUser = user;
		SharedPreferences.Editor editor = this.getSharedPreferences().edit();
		editor.putString(SESSION_USER_KEY, JsonUtil.toJson(currentUser));
		editor.commit();
	}
	
	/**
	 * 退出登录
	 */
	public void logout() {
		// Memory is cleared before disk, so the lazy getters cannot reload the old values
		// afterwards. The event is sent only after the commit has finished.
		currentUser = null;
		token = null;
		SharedPreferences.Editor editor = this.getSharedPreferences().edit();
		editor.remove(SESSION_USER_KEY);
		editor.remove(TOKEN_KEY);
		editor.commit();
		IDLApplication.getInstance().getEventCenter().sendEvent("KVOLogout");
	}
	
	/**
	 * @description 获取当前用户,如果从来没有登陆过,返回null
	 */
	public User getCurrentUser() {
		// A null field triggers a disk read on every call until a non-empty value is found. An
		// empty or missing entry keeps the result null.
		if (currentUser == null) {
			String value = this.getSharedPreferences().getString(SESSION_USER_KEY, null);
			if (!StringUtils.isEmpty(value))
				currentUser = JsonUtil.fromJson(value, User.class);
		}
		return this.currentUser;
	}
	
	public String getToken() {
		if (this.token == null) {
			String value = this.getSharedPreferences().getString(TOKEN_KEY, null);
			this.token = StringUtils.isEmpty(value) ? null : value;
		}
		return this.token;
	}
	
	public boolean isLogout() {
		// Counts as logged out when either part is missing, for example a stored user with no
		// token.
		return StringUtils.isEmpty(getToken()) || getCurrentUser() == null;
	}
	
	private SharedPreferences getSharedPreferences() {
		return IDLApplication.getInstance().getSharedPreferences(SESSION_PREFERENCE_NAME, Context.MODE_PRIVATE);
	}
	
	public Integer getCutItemNum(){
		// When logged out, the count comes from the local CartStore. Otherwise it comes from the
		// user's server-supplied quantityOfCartItems, which may be null.
		return getInstance().isLogout() ? CartStore.getInstance().getTotalQuantity() : getInstance().getCurrentUser().getQuantityOfCartItems();
	}
}
