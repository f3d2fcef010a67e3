// Part of the stand-in for the app's backend: the account endpoints (log in and out, verification
// codes, register, forgotten and changed password, the user's profile), as app.request.AccountApi
// calls them.
package backend;

import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.Map;

class AccountService implements BackendServer.Service {

	final Store store;

	AccountService(Store store) {
		this.store = store;
	}

	@Override
	public String[] routes() {
		return new String[] { "post:session/token", "delete:session/token", "post:session/smsVerificationCode",
				"post:session/verificationCode/validation", "post:session/users", "put:user/retrieve/password",
				"put:user/reset/password", "get:user/profile", "put:user/profile" };
	}

	@Override
	public Object handle(ApiCall call) throws BizException {
		String key = call.key();
		if ("post:session/token".equals(key)) {
			return login(call);
		} else if ("delete:session/token".equals(key)) {
			// The client drops its session first, so the token to revoke comes in bizData.
			store.revokeToken(call.required("token"));
			return null;
		} else if ("post:session/smsVerificationCode".equals(key)) {
			return sendCode(call);
		} else if ("post:session/verificationCode/validation".equals(key)) {
			store.checkCode(call.str("verificationId"), call.required("loginName"), null,
					call.required("verificationCode"), false);
			return null;
		} else if ("post:session/users".equals(key)) {
			return registerUser(call);
		} else if ("put:user/retrieve/password".equals(key)) {
			return retrievePassword(call);
		} else if ("put:user/reset/password".equals(key)) {
			Account user = call.requireUser();
			if (!password(call, "oldPassword").equals(user.password)) {
				throw new BizException("U1004", "原密码错误");
			}
			user.password = password(call, "newPassword");
			return null;
		} else if ("get:user/profile".equals(key)) {
			return userView(call.requireUser());
		} else {
			return updateProfile(call);
		}
	}

	Object login(ApiCall call) throws BizException {
		Account user = store.userByLoginName(call.required("loginName"));
		if (user == null || !password(call, "password").equals(user.password)) {
			throw new BizException("U1001", "用户名或密码错误");
		}
		return session(user);
	}

	Object sendCode(ApiCall call) throws BizException {
		String receiver = call.required("receiver").trim();
		String bizType = call.required("bizType");
		String purpose = purposeOf(bizType);
		if (purpose == null) {
			throw new BizException("V1003", "不支持的验证码类型");
		}
		if (call.bool("strict")) {
			boolean registered = store.userByLoginName(receiver) != null;
			if ("register".equals(bizType) && registered) {
				throw new BizException("U1002", "该手机号已注册");
			}
			if ("retrievePassword".equals(bizType) && !registered) {
				throw new BizException("U1003", "该用户不存在");
			}
		}
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		reply.put("verificationId", store.sendCode(receiver, bizType, purpose).id);
		return reply;
	}

	/** The SmsPurpose label of a bizType, or null when the backend sends no such code. */
	static String purposeOf(String bizType) {
		if ("register".equals(bizType)) {
			return "用于注册";
		} else if ("retrievePassword".equals(bizType)) {
			return "用于找回密码";
		} else if ("bindalipaymobile".equals(bizType)) {
			return "用于绑定支付宝";
		} else if ("applyformobile".equals(bizType)) {
			return "用于申请提现";
		} else if ("bindmobile".equals(bizType)) {
			return "用于绑定手机";
		}
		return null;
	}

	Object registerUser(ApiCall call) throws BizException {
		String loginName = call.required("loginName").trim();
		if (store.userByLoginName(loginName) != null) {
			throw new BizException("U1002", "该手机号已注册");
		}
		store.checkCode(call.str("verificationId"), loginName, "register", call.required("verificationCode"), true);
		Account user = new Account();
		user.id = store.newId("U", store.users);
		user.loginName = loginName;
		user.password = password(call, "password");
		store.users.put(user.id, user);
		if (call.bool("createToken")) {
			return session(user);
		}
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		reply.put("user", userView(user));
		return reply;
	}

	Object retrievePassword(ApiCall call) throws BizException {
		String loginName = call.required("loginName").trim();
		Account user = store.userByLoginName(loginName);
		if (user == null) {
			throw new BizException("U1003", "该用户不存在");
		}
		store.checkCode(call.str("vId"), loginName, "retrievePassword", call.required("vCode"), true);
		user.password = password(call, "password");
		return session(user);
	}

	Object updateProfile(ApiCall call) throws BizException {
		Account user = call.requireUser();
		String gender = call.str("gender");
		String babyGender = call.str("babyGender");
		if (gender != null && !gender.matches("F|M")) {
			throw new BizException("U1005", "性别填写有误");
		}
		if (babyGender != null && !babyGender.matches("F|M|FM")) {
			throw new BizException("U1005", "宝宝性别填写有误");
		}
		// Each screen sends its own keys; the others stay as they are.
		if (call.biz.containsKey("gender")) {
			user.gender = gender;
		}
		if (call.biz.containsKey("birthday")) {
			user.birthday = call.str("birthday");
		}
		if (call.biz.containsKey("nickName")) {
			user.nickName = call.str("nickName");
		}
		if (call.biz.containsKey("relative")) {
			user.relative = call.str("relative");
		}
		if (call.biz.containsKey("babyGender")) {
			user.babyGender = babyGender;
		}
		if (call.biz.containsKey("babyBirthday")) {
			user.babyBirthday = call.str("babyBirthday");
		}
		if (call.biz.containsKey("babyNickName")) {
			user.babyNickName = call.str("babyNickName");
		}
		return null;
	}

	/** A password as the client sends it (DesCipher.encrypt's output); absent counts as "". */
	static String password(ApiCall call, String name) {
		String value = call.str(name);
		return value == null ? "" : value;
	}

	/** A new token for the user: {token, user}, as login, register and retrieve answer. */
	Map<String, Object> session(Account user) {
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		reply.put("token", store.issueToken(user));
		reply.put("user", userView(user));
		return reply;
	}

	/** The user as the client's com.mitenia.session.User reads it; the counts are integers. */
	Map<String, Object> userView(Account user) {
		Map<String, Object> view = new LinkedHashMap<String, Object>();
		view.put("id", user.id);
		view.put("loginName", user.loginName);
		view.put("nickName", user.nickName);
		view.put("gender", user.gender);
		view.put("birthday", user.birthday);
		view.put("userLevel", user.userLevel);
		view.put("relative", user.relative);
		view.put("babyGender", user.babyGender);
		view.put("babyBirthday", user.babyBirthday);
		view.put("babyNickName", user.babyNickName);
		view.put("balance", user.balance);
		view.put("quantityOfScore", user.score);
		// Messages reach the app by push only; the backend holds none. The order counts are those of
		// the order lists the mine page opens.
		view.put("quantityOfMessage", 0);
		OrderService.expire(store, System.currentTimeMillis());
		view.put("quantityOfUnnPayedOrder", store.orderCount(user.id, "0"));
		view.put("quantityOfUnTakedOrder", store.orderCount(user.id, "2"));
		view.put("quantityOfAllOrder", store.orderCount(user.id, ""));
		view.put("quantityOfCoupon", store.coupons(user.id, "1", LocalDate.now()).size());
		view.put("quantityOfCartItems", store.cartCount(user.id));
		return view;
	}
}
