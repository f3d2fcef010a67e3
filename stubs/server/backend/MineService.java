// Part of the stand-in for the app's backend: the "mine" endpoints (shipping addresses and the
// real-name ID as app.request.TaskExecutor sends them, the regions of RegionApi.getAreas, the user's
// coupons, points and the points shop, feedback, as AccountApi sends them), answered from Store.
package backend;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class MineService implements BackendServer.Service {

	final Store store;

	MineService(Store store) {
		this.store = store;
	}

	@Override
	public String[] routes() {
		return new String[] { "get:user/shippingAddresses", "post:user/shippingAddresses",
				"put:user/shippingAddress/detail", "delete:user/shippingAddress", "put:user/shippingAddress/default",
				"post:user/addIdentity", "get:misc/area", "get:user/coupons", "get:score/getScoreDetail",
				"get:score/getScoreExchangeList", "get:score/doexchange", "get:user/feedback" };
	}

	@Override
	public Object handle(ApiCall call) throws BizException {
		String key = call.key();
		if ("get:misc/area".equals(key)) {
			// Regions are read logged out too.
			return call.page(store.areas);
		} else if ("get:user/feedback".equals(key)) {
			return feedback(call);
		}
		Account user = call.requireUser();
		if ("get:user/shippingAddresses".equals(key)) {
			List<Object> items = new ArrayList<Object>();
			for (Address address : store.addresses.values()) {
				if (address.userId.equals(user.id)) {
					items.add(addressView(address));
				}
			}
			return call.page(items);
		} else if ("post:user/shippingAddresses".equals(key)) {
			Address address = new Address();
			address.id = store.newId("A", store.addresses);
			address.userId = user.id;
			fill(address, call);
			address.isDefault = defaultAddress(user) == null;
			store.addresses.put(address.id, address);
			Map<String, Object> reply = new LinkedHashMap<String, Object>();
			reply.put("shippingAddressId", address.id);
			return reply;
		} else if ("put:user/shippingAddress/detail".equals(key)) {
			fill(store.address(user, call.required("id")), call);
		} else if ("delete:user/shippingAddress".equals(key)) {
			Address address = store.address(user, call.required("id"));
			store.addresses.remove(address.id);
			// The default goes to the oldest address left.
			if (address.isDefault) {
				for (Address other : store.addresses.values()) {
					if (other.userId.equals(user.id)) {
						other.isDefault = true;
						break;
					}
				}
			}
		} else if ("put:user/shippingAddress/default".equals(key)) {
			Address chosen = store.address(user, call.required("shippingAddressId"));
			for (Address address : store.addresses.values()) {
				if (address.userId.equals(user.id)) {
					address.isDefault = address == chosen;
				}
			}
		} else if ("post:user/addIdentity".equals(key)) {
			addIdentity(user, call);
		} else if ("get:user/coupons".equals(key)) {
			return coupons(user, call);
		} else if ("get:score/getScoreDetail".equals(key)) {
			List<Object> items = new ArrayList<Object>();
			for (Store.ScoreEntry entry : store.scoreHistory) {
				if (entry.userId.equals(user.id)) {
					items.add(0, entry);
				}
			}
			Map<String, Object> reply = new LinkedHashMap<String, Object>();
			reply.put("userScore", user.score);
			reply.put("items", items);
			return reply;
		} else if ("get:score/getScoreExchangeList".equals(key)) {
			List<Object> items = new ArrayList<Object>();
			for (Store.CouponKind kind : store.couponKinds.values()) {
				Map<String, Object> view = new LinkedHashMap<String, Object>();
				view.put("typeId", kind.typeId);
				view.put("couponName", kind.couponName);
				view.put("needPoint", kind.needPoint);
				view.put("requirement", kind.requirement);
				view.put("discountValue", kind.discountValue);
				view.put("exchangeble", user.score >= kind.needPoint);
				items.add(view);
			}
			Map<String, Object> reply = new LinkedHashMap<String, Object>();
			reply.put("userScore", user.score);
			reply.put("items", items);
			return reply;
		} else {
			return exchange(user, call);
		}
		return null;
	}

	Address defaultAddress(Account user) {
		for (Address address : store.addresses.values()) {
			if (address.userId.equals(user.id) && address.isDefault) {
				return address;
			}
		}
		return null;
	}

	void fill(Address address, ApiCall call) throws BizException {
		address.name = call.required("name").trim();
		address.phoneNumber = call.required("phoneNumber").trim();
		address.provinceCode = call.required("provinceCode");
		address.provinceName = call.str("provinceName");
		address.cityCode = call.str("cityCode");
		address.cityName = call.str("cityName");
		address.districtCode = call.str("districtCode");
		address.districtName = call.str("districtName");
		address.address = call.required("address").trim();
	}

	/** The address as tm.zzt.app.domain.MineAddress reads it ("default" never null). */
	static Map<String, Object> addressView(Address address) {
		Map<String, Object> view = new LinkedHashMap<String, Object>();
		view.put("id", address.id);
		view.put("name", address.name);
		view.put("phoneNumber", address.phoneNumber);
		view.put("provinceCode", address.provinceCode);
		view.put("provinceName", address.provinceName);
		view.put("cityCode", address.cityCode);
		view.put("cityName", address.cityName);
		view.put("districtCode", address.districtCode);
		view.put("districtName", address.districtName);
		view.put("address", address.address);
		view.put("default", address.isDefault);
		view.put("personId", address.personId);
		return view;
	}

	/** The ID number goes to each of the user's addresses of that receiver (no address id is sent). */
	void addIdentity(Account user, ApiCall call) throws BizException {
		String person = call.required("receivePerson").trim();
		String personId = call.required("personId").trim();
		if (!personId.matches("\\d{15}|\\d{17}[\\dX]")) {
			throw new BizException("M1003", "身份证号码格式不正确");
		}
		boolean found = false;
		for (Address address : store.addresses.values()) {
			if (address.userId.equals(user.id) && person.equals(address.name)) {
				address.personId = personId;
				found = true;
			}
		}
		if (!found) {
			throw new BizException("M1002", "没有这个收货人的地址");
		}
	}

	/** The user's coupons of one status, newest first, a page of them. */
	Object coupons(Account user, ApiCall call) throws BizException {
		String status = call.required("status");
		LocalDate today = LocalDate.now();
		List<Object> items = new ArrayList<Object>();
		for (Coupon coupon : store.coupons(user.id, status, today)) {
			items.add(couponView(coupon, today));
		}
		Collections.reverse(items);
		return call.page(items);
	}

	/** The coupon as tm.zzt.app.domain.MineCoupon reads it; validity is the last day of use. */
	static Map<String, Object> couponView(Coupon coupon, LocalDate today) {
		Map<String, Object> view = new LinkedHashMap<String, Object>();
		view.put("id", coupon.id);
		view.put("name", coupon.name);
		view.put("value", coupon.value);
		view.put("crossValue", coupon.value);
		view.put("validity", coupon.endDate);
		view.put("status", coupon.status(today));
		view.put("applyLimit", coupon.minAmount > 0 ? "满" + yuan(coupon.minAmount) + "元可用" : "全场通用");
		return view;
	}

	static String yuan(int fen) {
		return fen % 100 == 0 ? String.valueOf(fen / 100) : String.format("%.2f", fen / 100.0);
	}

	/** Takes the kind's points and issues its coupon. */
	Object exchange(Account user, ApiCall call) throws BizException {
		Store.CouponKind kind = store.couponKinds.get(call.required("ckId"));
		if (kind == null) {
			throw new BizException("S1001", "没有这种抵扣券");
		}
		if (user.score < kind.needPoint) {
			throw new BizException("S1002", "兔兔币不足，无法兑换");
		}
		store.changeScore(user, -kind.needPoint, "兑换" + kind.couponName);
		Coupon coupon = issue(store, user, kind);
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		reply.put("userScore", user.score);
		reply.put("validityTime", coupon.startDate + "至" + coupon.endDate);
		reply.put("coId", coupon.id);
		return reply;
	}

	/** Issues the kind's coupon to the user, valid from today for validDays days. */
	static Coupon issue(Store store, Account user, Store.CouponKind kind) {
		Coupon coupon = new Coupon();
		coupon.id = store.newId("C", store.coupons);
		coupon.userId = user.id;
		coupon.name = kind.couponName;
		coupon.value = kind.discountValue;
		coupon.minAmount = kind.requirement;
		LocalDate today = LocalDate.now();
		coupon.startDate = today.toString();
		coupon.endDate = today.plusDays(Math.max(kind.validDays, 1) - 1).toString();
		store.coupons.put(coupon.id, coupon);
		return coupon;
	}

	Object feedback(ApiCall call) throws BizException {
		Account user = call.user();
		Store.Feedback feedback = new Store.Feedback();
		feedback.userId = user == null ? "" : user.id;
		feedback.feedbackType = call.required("feedbackType");
		feedback.title = call.required("title");
		feedback.detail = call.required("detail");
		feedback.email = call.str("email");
		feedback.mobile = call.str("mobile");
		feedback.createTime = Store.now();
		store.feedback.add(feedback);
		return null;
	}
}
