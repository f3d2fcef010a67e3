/*
 * String keys for application events, kept in one place so the code that posts an event and the
 * code that listens for it use the same value. StopDownloadListener posts STOP_DOWNLOAD through
 * the application's event center. Each key is a plain String constant, and every value in this
 * list is distinct, so no two keys are equal. The constant names and their string values do not
 * always match letter for letter, and only the value is what gets passed around.
 */
package com.mitenia.util;

public class EventNames {
	public static final String REFRESH_RETURN_GOODS = "RefreshReturnGoods";
	public final static String RETURN_GOODS_PICTURES = "ReturnGoodsPictures";
	public final static String DELETE_PROGRESS_BAR = "DeleteProgressBar";
	public final static String CLOSE_ORDER_LIST = "CloseOrderList";
	public final static String CLOSE_ORDER_DETAIL = "CloseOrderDetail";
	public final static String CLOSE_ORDER_MODIFY = "CloseOrderModify";
	public final static String CLOSE_COMMON_PROVINCE = "CloseCommonProvince";
	public final static String CLOSE_COMMON_CITY = "CloseCommonCity";
	public final static String REFRESH_MSG = "RefreshMSg";

	/**
	 * Keys in this group carry a KVO prefix in their value, unlike the keys above.
	 */
	public static final String LOGIN_SUCCESS = "KVOLoginSuccess";
	public static final String LOGOUT = "KVOLogout";
	public static final String API_BIZ_EXCEPTION = "KVOApiBizException";
	public static final String BAIDU_PUSH_BIN = "KVOBaiduPushBin";
	public static final String UMENG_PUSH_BIN = "KVOUMengPushBin";

	// Location Event
	public static final String LOCATION_SUCCESS = "KVOLocationSuccess";
	/**
	 * Location keys; CHANGE_CITY sits with them but its value has no KVO prefix.
	 */
	public static final String LOCATION_SHOW_CITY = "KVOLocationShowCity";
	public static final String LOCATION_FAILURE = "KVOLocationFailure";
	public static final String CHANGE_CITY = "ChangeCityEvent";

	public static final String STOP_DOWNLOAD = "StopDownload";
	public static final String FIND_NEW_VERSION = "FindNewVersion";

	public static final String USER_AVATAR_UPDATE = "UserAvartaUpdateEvents";
	public static final String USER_INFO_UPDATE = "UserInfoUpdateEvents";
	public static final String RESET_PASSWORD_SUCCESS = "RestPasswordSuccess";

	public static final String REGION_SELECT = "RegionSelect";
	public static final String REFRESH_MINE_ADDRESS = "RefreshMineAddress";
	public static final String REFRESH_CART = "RefreshCart";
	public static final String REFRESH_CART_NUM = "RefreshCartNum";
	public static final String SUBMIT_CART = "SubmitCart";

	public static final String REFRESH_ORDER_ADDRESS = "RefreshOrderAddress";
	public final static String UPDATE_PACKAGE_COMMENT = "UpdatePackageComment";
	public static final String REFRESH_ORDER_DETAIL = "RefreshOrderDetail";
	public static final String REFRESH_ORDER_LIST = "RefreshOrderList";

	public static final String USE_COUPON = "UseCoupon";

	/**
	 * For these two keys the value is identical to the constant name.
	 */
	public static final String GOTO_HOME_MODULE = "GOTO_HOME_MODULE";
	public static final String GOTO_HOME_MODULE_FG = "GOTO_HOME_MODULE_FG";
}
