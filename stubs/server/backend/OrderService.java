// Part of the stand-in for the app's backend: the orders after their creation (CartService), as
// app.request.OrderApi asks for them: the list by state with paging, one order (poCode) or package
// (soCode), the confirmation in its two forms with the address, pay channel, coupon and balance, the
// coupons an order may use, cancelling, receiving and a package's logistics. An unpaid order closes 30
// minutes after its creation. Payment itself is the gateways' and is not done here: nothing marks an
// order paid.
package backend;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class OrderService implements BackendServer.Service {

	static final long PAY_WINDOW = 30L * 60 * 1000;

	/** The PayChannel codes the app sends and the labels an order shows (the app routes its pay button by them). */
	static final Map<String, String> CHANNELS = new LinkedHashMap<String, String>();

	static {
		CHANNELS.put("2001", "支付宝wap");
		CHANNELS.put("2003", "支付宝国际");
		CHANNELS.put("2010", "国付宝wap");
		CHANNELS.put("3002", "微信支付app");
	}

	final Store store;

	final CartService cart;

	OrderService(Store store) {
		this.store = store;
		this.cart = new CartService(store);
	}

	@Override
	public String[] routes() {
		return new String[] { "get:transaction/orders", "get:transaction/order", "put:transaction/order",
				"delete:transaction/cancel/order", "post:transaction/take/order", "get:transaction/order/availableCoupons",
				"post:transaction/order/availableCoupons", "get:transaction/order/coupon", "get:logistics/package" };
	}

	@Override
	public Object handle(ApiCall call) throws BizException {
		Account user = call.requireUser();
		expire(store, System.currentTimeMillis());
		String key = call.key();
		if ("get:transaction/orders".equals(key)) {
			List<Object> items = new ArrayList<Object>();
			for (Order order : store.orders.values()) {
				if (order.userId.equals(user.id) && order.inState(call.str("state"))) {
					items.add(0, cart.orderView(call, order));
				}
			}
			return call.page(items);
		} else if ("get:transaction/order".equals(key)) {
			String id = call.required("id");
			Map<String, Object> reply = new LinkedHashMap<String, Object>();
			reply.put("order", "soCode".equals(call.str("type")) ? packageView(call, holder(user, id), id)
					: cart.orderView(call, order(user, id)));
			return reply;
		} else if ("put:transaction/order".equals(key)) {
			return confirm(call, user);
		} else if ("delete:transaction/cancel/order".equals(key)) {
			cancel(call, user);
		} else if ("post:transaction/take/order".equals(key)) {
			take(call, user);
		} else if ("get:logistics/package".equals(key)) {
			Order.Package pack = pack(holder(user, call.required("packageId")), call.str("packageId"));
			return pack.logistics == null ? new Order.Logistics() : pack.logistics;
		} else if ("get:transaction/order/coupon".equals(key)) {
			return couponDetail(call, user);
		} else {
			Order order = order(user, call);
			LocalDate today = LocalDate.now();
			List<Object> items = new ArrayList<Object>();
			for (Coupon coupon : store.coupons.values()) {
				if (refusal(coupon, user, order, today) == null) {
					items.add(0, MineService.couponView(coupon, today));
				}
			}
			return call.page(items);
		}
		return null;
	}

	/** The order of "orderId", or of the Order JSON in "order" (whose amounts are not taken from the app). */
	Order order(Account user, ApiCall call) throws BizException {
		Object given = call.biz.get("order");
		return order(user, given instanceof Map ? String.valueOf(((Map<?, ?>) given).get("id")) : call.str("orderId"));
	}

	Order order(Account user, String id) throws BizException {
		Order order = id == null ? null : store.orders.get(id);
		if (order == null || !order.userId.equals(user.id)) {
			throw new BizException("T2001", "订单不存在");
		}
		return order;
	}

	/** The user's order that holds the package soCode. */
	Order holder(Account user, String soCode) throws BizException {
		for (Order order : store.orders.values()) {
			if (order.userId.equals(user.id) && pack(order, soCode) != null) {
				return order;
			}
		}
		throw new BizException("T2001", "订单不存在");
	}

	static Order.Package pack(Order order, String soCode) {
		for (Order.Package p : order.packages) {
			if (p.id.equals(soCode)) {
				return p;
			}
		}
		return null;
	}

	/**
	 * A package as the order detail reads it by soCode: its pay order's id, time, channel and address
	 * with no pay status (the package's OrderStatus and cancel state stand for it), the package alone
	 * and its amounts.
	 */
	Map<String, Object> packageView(ApiCall call, Order order, String soCode) {
		Map<String, Object> view = cart.orderView(call, order);
		for (Object p : (List<?>) view.get("packages")) {
			Map<?, ?> pack = (Map<?, ?>) p;
			if (soCode.equals(pack.get("id"))) {
				view.put("packages", Collections.singletonList(pack));
				view.put("amount", pack.get("amount"));
				view.put("totalAmount", pack.get("totalAmount"));
				view.put("thumbnailUrl", pack.get("thumbnailUrl"));
				view.put("isContainFreeGoods", Boolean.TRUE.equals(pack.get("overseasAvailable")) ? "1" : "0");
				break;
			}
		}
		view.put("status", null);
		return view;
	}

	/**
	 * Confirms an unpaid order in either form: orderId with packages [{id, comment}], or (v1.0.1) the
	 * whole order with its package comments and incomeWallet in fen. The cart lines it was made from must
	 * be in the cart as they were (4080) and its goods on sale and in stock (T1001 none, T1002 some); a
	 * coupon must be usable on it; the balance may pay the goods, not the freight. Freight is charged
	 * while goods less promotion and coupon stay below the order's freightBegin. Then the coupon is used,
	 * the balance taken, the cart lines removed and the stock taken; the answer is {poCode}.
	 */
	Object confirm(ApiCall call, Account user) throws BizException {
		Order order = order(user, call);
		if (!"0".equals(order.status)) {
			throw new BizException("T2002", "订单已关闭或已支付");
		}
		if (order.confirmed()) {
			throw new BizException("T2003", "订单已提交，请勿重复提交");
		}
		String channel = CHANNELS.get(call.str("paymentChannel"));
		if (channel == null) {
			throw new BizException("T2004", "请选择支付方式");
		}
		Address address = store.address(user, call.required("shippingAddressId"));
		Coupon coupon = null;
		if (call.str("coupon") != null && !call.str("coupon").trim().isEmpty()) {
			coupon = store.coupons.get(call.str("coupon").trim());
			String refusal = refusal(coupon, user, order, LocalDate.now());
			if (refusal != null) {
				throw new BizException("T2005", refusal);
			}
		}
		Integer wallet = call.num("incomeWallet");
		wallet = wallet == null ? 0 : wallet;
		int payable = order.goodsDue(coupon == null ? 0 : coupon.value);
		if (wallet < 0 || wallet > user.balance) {
			throw new BizException("W2001", "钱包余额不足");
		}
		if (wallet > payable) {
			throw new BizException("W2002", "余额最多可使用" + MineService.yuan(payable) + "元，不能用于支付运费");
		}
		checkItems(call, user, order);

		Object given = call.biz.get("order");
		Object comments = given instanceof Map ? ((Map<?, ?>) given).get("packages") : call.biz.get("packages");
		for (Object item : comments instanceof List ? (List<?>) comments : new ArrayList<Object>()) {
			Order.Package pack = pack(order, String.valueOf(((Map<?, ?>) item).get("id")));
			if (pack != null && ((Map<?, ?>) item).get("comment") != null) {
				pack.comment = String.valueOf(((Map<?, ?>) item).get("comment"));
			}
		}
		order.shippingAddressId = address.id;
		order.paymentChannel = channel;
		if (coupon != null) {
			coupon.used = true;
			order.couponId = coupon.id;
			order.couponAmount = coupon.value;
		}
		order.chargeFreight();
		order.walletAmount = wallet;
		if (wallet > 0) {
			store.changeBalance(user, -wallet, "订单支付", order.id);
		}
		for (String id : order.cartItemIds) {
			store.cartItems.remove(cart.line(user, id));
		}
		for (Order.Package p : order.packages) {
			for (Order.Item item : p.items) {
				store.goods.get(item.goodsId).spec(item.specId).stock -= item.quantity;
			}
		}
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		reply.put("poCode", order.id);
		return reply;
	}

	/** The order's cart lines are still in the cart with their specs and quantities; its goods are on sale and in stock. */
	void checkItems(ApiCall call, Account user, Order order) throws BizException {
		for (String id : order.cartItemIds) {
			CartItem line = cart.line(user, id);
			boolean same = false;
			for (Order.Package p : order.packages) {
				for (Order.Item item : p.items) {
					same |= line != null && item.specId.equals(line.specId) && item.quantity == line.quantity;
				}
			}
			if (!same) {
				throw new BizException("4080", "购物车中的商品已变化，请返回购物车刷新后重新提交");
			}
		}
		int items = 0;
		int available = 0;
		long now = System.currentTimeMillis();
		for (Order.Package p : order.packages) {
			for (Order.Item item : p.items) {
				Goods.Spec spec = cart.onSale(item.goodsId, item.specId, now) == null ? null
						: store.goods.get(item.goodsId).spec(item.specId);
				items++;
				available += spec != null && spec.stock >= item.quantity ? 1 : 0;
			}
		}
		CartService.checkAvailable(call, items, available, "订单中的商品已下架或库存不足", "订单中部分商品已下架或库存不足，请返回修改");
	}

	/**
	 * Why the coupon may not be used on the order, or null when it may: it is the user's, unused, within
	 * its days and the order's goods less promotion reach its minimum amount.
	 */
	static String refusal(Coupon coupon, Account user, Order order, LocalDate today) {
		if (coupon == null || !coupon.userId.equals(user.id)) {
			return "优惠券不存在";
		}
		if ("2".equals(coupon.status(today))) {
			return "该优惠券已使用";
		}
		if ("3".equals(coupon.status(today))) {
			return "该优惠券已过期";
		}
		if (coupon.startDate != null && today.isBefore(LocalDate.parse(coupon.startDate))) {
			return "该优惠券" + coupon.startDate + "起可用";
		}
		if (order.goodsAmount() - order.promotionAmount() < coupon.minAmount) {
			return "订单满" + MineService.yuan(coupon.minAmount) + "元才能使用该优惠券";
		}
		return null;
	}

	/** MineCouponDetail {available, coupon, reason} of the coupon couponId on the order. */
	Object couponDetail(ApiCall call, Account user) throws BizException {
		Order order = order(user, call);
		Coupon coupon = store.coupons.get(call.required("couponId").trim());
		String reason = refusal(coupon, user, order, LocalDate.now());
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		reply.put("available", reason == null);
		reply.put("coupon", coupon == null || !coupon.userId.equals(user.id) ? null : MineService.couponView(coupon, LocalDate.now()));
		reply.put("reason", reason);
		return reply;
	}

	/**
	 * Cancels an unpaid order (poCode), which closes at once; or asks to cancel a package (soCode) that
	 * waits to be shipped, is not from abroad and has no request yet: its cancelState becomes "0" until
	 * the merchant decides.
	 */
	void cancel(ApiCall call, Account user) throws BizException {
		String id = call.required("id");
		if ("soCode".equals(call.str("type"))) {
			Order.Package pack = pack(holder(user, id), id);
			if (!"1".equals(pack.status) || pack.overseas || pack.cancelState != null) {
				throw new BizException("T2006", "该订单当前不能取消");
			}
			pack.cancelState = "0";
		} else {
			Order order = order(user, id);
			if (!"0".equals(order.status)) {
				throw new BizException("T2006", "该订单当前不能取消");
			}
			close(store, order);
		}
	}

	/** Confirms the receipt of a package (or of every package of an order) that is on its way. */
	void take(ApiCall call, Account user) throws BizException {
		String id = call.required("id");
		Order order = store.orders.containsKey(id) ? order(user, id) : holder(user, id);
		boolean taken = false;
		for (Order.Package p : order.packages) {
			if ((p.id.equals(id) || order.id.equals(id)) && "2".equals(p.status)) {
				p.status = "3";
				taken = true;
			}
		}
		if (!taken) {
			throw new BizException("T2007", "该订单不是待收货状态");
		}
	}

	/** Closes an unpaid order and its packages; what its confirmation took (stock, coupon, balance) goes back. */
	static void close(Store store, Order order) {
		order.status = "2";
		for (Order.Package p : order.packages) {
			p.status = "9";
		}
		if (!order.confirmed()) {
			return;
		}
		for (Order.Package p : order.packages) {
			for (Order.Item item : p.items) {
				Goods g = store.goods.get(item.goodsId);
				if (g != null && g.spec(item.specId) != null) {
					g.spec(item.specId).stock += item.quantity;
				}
			}
		}
		if (order.couponId != null && store.coupons.containsKey(order.couponId)) {
			store.coupons.get(order.couponId).used = false;
		}
		if (order.walletAmount > 0) {
			store.changeBalance(store.users.get(order.userId), order.walletAmount, "订单取消退回", order.id);
		}
	}

	/** Closes the unpaid orders whose 30 minutes to pay have passed. */
	static void expire(Store store, long now) {
		for (Order order : store.orders.values()) {
			try {
				if ("0".equals(order.status)
						&& new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(order.createTime).getTime() + PAY_WINDOW <= now) {
					close(store, order);
				}
			} catch (ParseException e) {
				throw new IllegalStateException("订单时间格式错误: " + order.createTime, e);
			}
		}
	}
}
