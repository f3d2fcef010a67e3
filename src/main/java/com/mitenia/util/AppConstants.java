package com.mitenia.util;

/**
 * 
 * <p>
 * 应用常用常量接口
 *
 */
public interface AppConstants {

	/**
	 * Umeng Push Tag名称 
	 */
	public static final String UMENG_PUSH_TAG = "umengpush";
	
	/**
	 * Umeng Push 折扣信息名称
	 */
	public static final String DISCOUNT_TAG = "discount";
	
	/**
	 * Umeng Push 充值信息名称
	 */
	public static final String MONEY_TAG = "money";
	
	/**
	 * 空字符串常量
	 */
	public static final String EMPTY_STRING = "";
	
	/**
	 * 数值0的字符串常量
	 */
	public static final String ZERO_VALUE = "0";
	
	/**
	 * 数值2的字符串常量
	 */
	public static final String TWO_VALUE = "2";
	
	/**
	 * 采购订单编号的键值
	 */
	public static final String PO_CODE_KEY = "poCode";
	
	/**
	 * 销售订单编号的键值
	 */
	public static final String SO_CODE_KEY = "soCode";
	
	/**
	 * 30分钟的毫秒数
	 */
	public static final long THIRTY_MINUTES_MS = 30 * 60 * 1000;
	
	/**
	 * Session超时值，当前为30分钟
	 */
	public static final long SESSION_TIMEOUT_MS = 30 * 60 * 1000;

	/**
	 * 五分钟的毫秒数
	 */
	public static final long FIVE_MINUTES_MS = 5 * 60 * 1000;
	

	/**
	 * 界面中使用的大号图片宽度默认值为700
	 */
	public static final int WIDTH_LARGE = 700;
	
	/**
	 * 界面中列表中图片宽带默认值为300
	 */
	public static final int WIDTH_SMALL = 300;
	
	/**
	 * 界面中使用的标准屏幕宽度，默认为640
	 */
	public static final int SCREEN_WIDTH = 640;
	
	/**
	 * 缩略图大小 ( 300x300DP像素 )
	 */
	public static final int THUMB_SIZE = 300;
	
	/**
	 * 首页的图片高度
	 */
	public static final int BANNER_HEIGHT = 296;
	
	/**
	 * 图标大小 ( 100x100DP像素 )
	 */
	public static final int ICON_SIZE = 100;
	
	/**
	 * 中间功能按钮(桌面Home键之下的面板)高度
	 */
	public static final int PANEL_HEIGHT = 210;
	
	/**
	 * List显示模式下的单个Item高度
	 */
	public static final int LIST_ITEM_HEIGHT = 126;
	
	/**
	 * Grid显示模式下的单个Iem宽度
	 */
	public static final int GRID_ITEM_SIZE = 192;

	/**
	 * 地理位置信息在SharedPreference中保存的键值
	 */
	public static final String REGION_KEY = "ZZT_REGION";
	
	/**
	 * 空串常量b
	 */
	public static final String EMPTY_TEXT_B = "";
	
	/**
	 * 空串常量c
	 */
	public static final String EMPTY_TEXT_C = "";
	
	/**
	 * 空串常量d
	 */
	public static final String EMPTY_TEXT_D = "";
	
	/**
	 * 空串常量e
	 */
	public static final String EMPTY_TEXT_E = "";
	
	/**
	 * 换行常量
	 */
	public static final String NEWLINE = "\n";
	
	/**
	 * 购物最小年龄
	 */
	public static final int MIN_AGE = 18;
	
	/**
	 * 一分钟的毫秒数
	 */
	public static final int ONE_MINUTE_MS = 1 * 60 * 1000;
	
	/**
	 * 一秒钟的毫秒数
	 */
	public static final int ONE_SECOND_MS = 1000;
	
	/**
	 * 缓存根目录 
	 */
	public static final String CACHE_DIR_PATH = "/zzt/cache";
	
	/**
	 * 空串常量k
	 */
	public static final String EMPTY_TEXT_K = "";
	
	/**
	 * 空串常量l
	 */
	public static final String EMPTY_TEXT_L = "";
	
	/**
	 * 空串常量m
	 */
	public static final String EMPTY_TEXT_M = "";
	
	/**
	 * 空串常量n
	 */
	public static final String EMPTY_TEXT_N = "";
	
	/**
	 * 空串常量o
	 */
	public static final String EMPTY_TEXT_O = "";
	
	/**
	 * 空串常量p
	 */
	public static final String EMPTY_TEXT_P = "";
	
	/**
	 * 空串常量q
	 */
	public static final String EMPTY_TEXT_Q = "";
	
	/**
	 * 空串常量r
	 */
	public static final String EMPTY_TEXT_R = "";
	
	/**
	 * 团购查询网址
	 */
	public static final String GROUP_QUERY_URL = "http://m.shop.example/groupbuy/group/groupQuery.htm";
	
	/**
	 * 在线客服的接入点址
	 */
	public static final String LIVE_CHAT_URL = "http://chat32.live800.com/live800/chatClient/chatbox.jsp?companyID=YOUR_COMPANY_ID&configID=YOUR_CONFIG_ID&jid=YOUR_JID";
	
	/**
	 * 空串常量u
	 */
	public static final String EMPTY_TEXT_U = "";
	
	/**
	 * 空串常量v
	 */
	public static final String EMPTY_TEXT_V = "";
	
	/**
	 * 空串常量w
	 */
	public static final String EMPTY_TEXT_W = "";
	
	/**
	 * 空串常量x
	 */
	public static final String EMPTY_TEXT_X = "";
	
	/**
	 * 空串常量y
	 */
	public static final String EMPTY_TEXT_Y = "";
	
	/**
	 * 空串常量z
	 */
	public static final String EMPTY_TEXT_Z = "";
}
