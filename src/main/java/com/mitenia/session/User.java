/*
 * Holds a user profile plus a set of server-side counters: orders, coupons, messages, cart items,
 * score and remaining amount. Session persists it as JSON, and formJson rebuilds it from that
 * JSON. detailFromMap fills only the id, login, gender, birthday, level and counter fields from a
 * key/value map. clone gives a shallow field-by-field copy. Every field is a String, an Integer or
 * an int, so the copy shares only immutable values.
 */
package com.mitenia.session;

import com.mitenia.util.JsonUtil;

import java.io.Serializable;
import java.util.Map;

public class User implements Serializable, Cloneable {
	private String id;
	private String loginName;
	private String gender;
	private String birthday;
	private String userLevel;
	private String relative;
	private String babyGender;
	private String babyBirthday;
	private String babyNickName;
	private String nickName;
	/**
	 * A primitive, so it reads 0 when never set. The Integer counters below read null instead.
	 */
	private int balance;
	public int getBalance() {
		return balance;
	}

	public void setBalance(int balance) {
		this.balance = balance;
	}

	/**
	 * Boxed counters stay null when absent from the map or JSON, so callers such as
	 * Session.getCutItemNum can receive null.
	 */
	private Integer quantityOfUnnPayedOrder;
	private Integer quantityOfUnTakedOrder;
	private Integer quantityOfAllOrder;
	private Integer quantityOfCoupon;
	private Integer quantityOfMessage;
	private Integer quantityOfCartItems;
	private Integer quantityOfScore;
	private Integer quantityOfRemain;

	public Integer getQuantityOfScore() {
		return quantityOfScore;
	}

	public void setQuantityOfScore(Integer quantityOfScore) {
		this.quantityOfScore = quantityOfScore;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getUserLevel() {
		return userLevel;
	}

	public void setUserLevel(String userLevel) {
		this.userLevel = userLevel;
	}

	public Integer getQuantityOfUnnPayedOrder() {
		return quantityOfUnnPayedOrder;
	}

	public void setQuantityOfUnnPayedOrder(Integer quantityOfUnnPayedOrder) {
		this.quantityOfUnnPayedOrder = quantityOfUnnPayedOrder;
	}

	public Integer getQuantityOfUnTakedOrder() {
		return quantityOfUnTakedOrder;
	}

	public void setQuantityOfUnTakedOrder(Integer quantityOfUnTakedOrder) {
		this.quantityOfUnTakedOrder = quantityOfUnTakedOrder;
	}

	public Integer getQuantityOfAllOrder() {
		return quantityOfAllOrder;
	}

	public void setQuantityOfAllOrder(Integer quantityOfAllOrder) {
		this.quantityOfAllOrder = quantityOfAllOrder;
	}

	public Integer getQuantityOfCoupon() {
		return quantityOfCoupon;
	}

	public void setQuantityOfCoupon(Integer quantityOfCoupon) {
		this.quantityOfCoupon = quantityOfCoupon;
	}

	public Integer getQuantityOfMessage() {
		return quantityOfMessage;
	}

	public void setQuantityOfMessage(Integer quantityOfMessage) {
		this.quantityOfMessage = quantityOfMessage;
	}

	public Integer getQuantityOfCartItems() {
		return quantityOfCartItems;
	}

	public void setQuantityOfCartItems(Integer quantityOfCartItems) {
		this.quantityOfCartItems = quantityOfCartItems;
	}

	public Integer getQuantityOfRemain() {
		return quantityOfRemain;
	}

	public void setQuantityOfRemain(Integer quantityOfRemain) {
		this.quantityOfRemain = quantityOfRemain;
	}

	public String getRelative() {
		return relative;
	}

	public void setRelative(String relative) {
		this.relative = relative;
	}

	public String getBabyGender() {
		return babyGender;
	}

	public void setBabyGender(String babyGender) {
		this.babyGender = babyGender;
	}

	public String getBabyBirthday() {
		return babyBirthday;
	}

	public void setBabyBirthday(String babyBirthday) {
		this.babyBirthday = babyBirthday;
	}

	public String getBabyNickName() {
		return babyNickName;
	}

	public void setBabyNickName(String babyNickName) {
		this.babyNickName = babyNickName;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	
	/**
	 * 从json解析用户实体
	 */
	public static User formJson(String json) {
		// The reverse of the JsonUtil.toJson call Session uses when saving the user.
		return JsonUtil.fromJson(json, User.class);
	}

	/**
	 * 
	 * @descrpition 使用Map键值对完成User对象的实例化
	 */
	public static User detailFromMap(Map<String, ?> map) {
		// Keys missing from the map leave their fields null. Each present value must actually be a
		// String or an Integer as cast, otherwise the cast throws ClassCastException; an Integer
		// key holding a Long is one example. relative, the baby fields, nickName and balance are
		// not read here and keep their defaults.
		User instance = new User();
		instance.setId((String) map.get("id"));
		instance.setLoginName((String) map.get("loginName"));
		instance.setGender((String) map.get("gender"));
		instance.setBirthday((String) map.get("birthday"));
		instance.setUserLevel((String) map.get("userLevel"));
		instance.setQuantityOfUnnPayedOrder((Integer) map.get("quantityOfUnnPayedOrder"));
		instance.setQuantityOfUnTakedOrder((Integer)map.get("quantityOfUnTakedOrder"));
		instance.setQuantityOfAllOrder((Integer)map.get("quantityOfAllOrder"));
		instance.setQuantityOfCoupon((Integer)map.get("quantityOfCoupon"));
		instance.setQuantityOfMessage((Integer)map.get("quantityOfMessage"));
		instance.setQuantityOfCartItems((Integer) map.get("quantityOfCartItems"));
		instance.setQuantityOfScore((Integer) map.get("quantityOfScore"));
		instance.setQuantityOfRemain((Integer) map.get("quantityOfRemain"));
		return instance;
	}

	@Override
	public User clone() {
		User o = null;
		try {
			// The class implements Cloneable, so Object.clone does not throw here and the result
			// is a copy, not null.
			o = (User) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return o;
	}
	
	
}
