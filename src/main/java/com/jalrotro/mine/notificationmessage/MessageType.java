package com.jalrotro.mine.notificationmessage;

/**
 * Push targets. A push or a stored message names its target by the constant's name, matched
 * exactly, letter case included (PushIntentService sends "NoDefine", "h5" or the message's url).
 */
public enum MessageType {
	NoDefine, // 未定义：只打开应用
	h5, // 网页
	home, // 首页
	brand, // 品牌
	GoodsCategory, // 商品分类
	DutyFreeStore, // 免税店
	hot, // 热卖
	newGoods, // 上新
	zztchoose, // 精选
	MotherListing, // 妈嘴精选
	mine, // 我的
	coupon, // 优惠券
	zztPoint, // 积分
	wallet, // 钱包
	inviteFriends, // 邀请好友
	Info, // 个人资料
	suggestion, // 意见反馈
	NormalQusition, // 常见问题
	about, // 关于我们
	activity, // 活动商品列表
	SecondGoodsList, // 二级商品列表
	ThirdGoodsList, // 三级商品列表
	GoodsDetail, // 商品详情
	SearchResultList; // 搜索结果

	/**
	 * A null or unknown name gives NoDefine, so a switch on the result never meets null.
	 */
	public static MessageType fromString(String name) {
		if (name != null) {
			for (MessageType type : values()) {
				if (type.name().equals(name)) {
					return type;
				}
			}
		}
		return NoDefine;
	}

	public static MessageType parse(String target) {
		return fromString(target);
	}
}
