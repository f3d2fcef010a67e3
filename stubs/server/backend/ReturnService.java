// Part of the stand-in for the app's backend: return requests, as app.request.ReturnGoodsService asks
// for them: the pictures uploaded for a request (kept and served back under /pic/), the request for
// pieces of a received order item, the user's requests with paging, one request, its cancel and the
// waybill of the goods sent back. The merchant's steps (audit, taking the goods in, the refund) are
// made by advance, which no call of the app reaches: a test's own call stands for the merchant.
package backend;

import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ReturnService implements BackendServer.Service {

	/** Where the uploaded pictures are kept on this server (Store.pictures). */
	static final String PICTURES = "pic/returns/";

	/** RefundReason codes and the labels the detail screen shows as they come. */
	static final Map<String, String> REASONS = new LinkedHashMap<String, String>();

	static {
		REASONS.put("1", "商品质量问题");
		REASONS.put("2", "7天无理由退货");
	}

	final Store store;

	final GoodsService goods;

	ReturnService(Store store) {
		this.store = store;
		this.goods = new GoodsService(store);
	}

	@Override
	public String[] routes() {
		return new String[] { "post:service/returnGoods/images", "post:service/returnGoods", "get:service/returnGoods/mine",
				"get:service/returnGoods/detail", "delete:service/returnGoods", "post:service/returnGoods/waybillNumber",
				"put:service/returnGoods/waybillNumber" };
	}

	@Override
	public Object handle(ApiCall call) throws BizException {
		Account user = call.requireUser();
		String key = call.key();
		if ("post:service/returnGoods/images".equals(key)) {
			byte[] picture;
			try {
				picture = Base64.getDecoder().decode(call.required("imageData"));
			} catch (IllegalArgumentException e) {
				throw new BizException("R1001", "图片格式错误");
			}
			String path = PICTURES + store.nextId("P") + ".jpg";
			store.pictures.put(path, picture);
			Map<String, Object> reply = new LinkedHashMap<String, Object>();
			reply.put("relativeUrl", path);
			return reply;
		} else if ("post:service/returnGoods".equals(key)) {
			create(call, user);
		} else if ("get:service/returnGoods/mine".equals(key)) {
			List<Object> items = new ArrayList<Object>();
			for (ReturnRequest request : store.returns.values()) {
				if (request.userId.equals(user.id)) {
					items.add(0, view(call, request));
				}
			}
			return call.page(items);
		} else if ("get:service/returnGoods/detail".equals(key)) {
			return view(call, request(user, call.required("id")));
		} else if ("delete:service/returnGoods".equals(key)) {
			ReturnRequest request = request(user, call.required("returnGoodsId"));
			if (!"01".contains(request.status)) {
				throw new BizException("R2002", "退货申请当前不能取消");
			}
			cancel(store, request, null);
		} else {
			ReturnRequest request = request(user, call.required("returnGoodsId"));
			String waybill = call.required("waybillNumber").trim();
			// POST gives the waybill of goods to send back, PUT changes it while they are on their way.
			if (!request.status.equals(key.startsWith("post") ? "1" : "3")) {
				throw new BizException("R2003", "退货申请当前不能填写快递单号");
			}
			if (!waybill.matches("[A-Za-z0-9]{6,30}")) {
				throw new BizException("R2004", "快递单号格式不正确");
			}
			request.waybillNumber = waybill;
			request.status = "3";
		}
		return null;
	}

	/**
	 * A request for pieces of an item of the user's received package: no more than are not asked back
	 * yet, a reason ("2" not for goods from abroad), a mobile number and a description; the pieces count
	 * as returned from now on.
	 */
	void create(ApiCall call, Account user) throws BizException {
		String itemId = call.required("orderItemId");
		Order.Package pack = holder(store, user.id, itemId);
		if (pack == null) {
			throw new BizException("R1002", "订单商品不存在");
		}
		if (!"3".equals(pack.status)) {
			throw new BizException("R1003", "确认收货后才能申请退货");
		}
		Order.Item item = item(pack, itemId);
		Integer quantity = call.num("quantity");
		if (quantity == null || quantity < 1 || quantity > item.quantity - item.returned) {
			throw new BizException("R1004", "最多可退" + (item.quantity - item.returned) + "件");
		}
		String reason = call.required("reason");
		if (!REASONS.containsKey(reason) || "2".equals(reason) && store.goods.get(item.goodsId).overseas) {
			throw new BizException("R1005", "请选择原因");
		}
		String phone = call.required("phoneNumber").trim();
		if (!phone.matches("^1\\d{10}$")) {
			throw new BizException("R1006", "请输入正确的手机号码");
		}
		ReturnRequest request = new ReturnRequest();
		request.id = store.newId("R", store.returns);
		request.userId = user.id;
		request.orderItemId = itemId;
		request.createTime = Store.now();
		request.quantity = quantity;
		request.reason = reason;
		request.reasonDetail = call.required("reasonDetail");
		request.phoneNumber = phone;
		Object pictures = call.biz.get("pictures");
		for (Object picture : pictures instanceof List ? (List<?>) pictures : new ArrayList<Object>()) {
			request.pictures.add(String.valueOf(picture));
		}
		request.totalAmount = item.unitAmount * quantity;
		item.returned += quantity;
		store.returns.put(request.id, request);
	}

	ReturnRequest request(Account user, String id) throws BizException {
		ReturnRequest request = store.returns.get(id);
		if (request == null || !request.userId.equals(user.id)) {
			throw new BizException("R2001", "退货申请不存在");
		}
		return request;
	}

	/** The request as the app's ReturnGoods reads it, the goods with the spec of the order item. */
	Map<String, Object> view(ApiCall call, ReturnRequest request) {
		Order.Item item = item(holder(store, null, request.orderItemId), request.orderItemId);
		Goods g = store.goods.get(item.goodsId);
		List<String> pictures = new ArrayList<String>();
		for (String picture : request.pictures) {
			pictures.add(call.url(picture));
		}
		Map<String, Object> view = new LinkedHashMap<String, Object>();
		view.put("id", request.id);
		view.put("createTime", request.createTime);
		view.put("status", request.status);
		view.put("goods", goods.view(call, g, g.spec(item.specId)).map);
		view.put("quantity", request.quantity);
		view.put("reason", REASONS.get(request.reason));
		view.put("reasonDetail", request.reasonDetail);
		view.put("phoneNumber", request.phoneNumber);
		view.put("waybillNumber", request.waybillNumber);
		view.put("pictures", pictures);
		view.put("totalAmount", request.totalAmount);
		view.put("realCash", request.realCash);
		view.put("typeName", request.typeName);
		view.put("cancelReturnReason", request.cancelReturnReason);
		return view;
	}

	/**
	 * The merchant's steps: "1" accepts a request waiting for audit; "4" takes in the goods on their way
	 * back; "5" refunds what was paid for them, issuing to the user the coupon of the kind note (a
	 * couponKinds typeId, or null for none); "2" cancels one not yet refunded for the reason note.
	 */
	public static void advance(Store store, String id, String status, String note) {
		synchronized (store) {
			ReturnRequest request = store.returns.get(id);
			String from = "1".equals(status) ? "0" : "4".equals(status) ? "3" : "5".equals(status) ? "4" : "2".equals(status) ? "0134" : "";
			if (request == null || !from.contains(request.status)) {
				throw new IllegalStateException("退货申请" + id + "不能改为状态" + status);
			}
			if ("2".equals(status)) {
				cancel(store, request, note);
			} else if ("5".equals(status)) {
				request.realCash = request.totalAmount;
				if (note != null) {
					request.typeName = MineService.issue(store, store.users.get(request.userId), store.couponKinds.get(note)).name;
				}
			}
			request.status = status;
		}
	}

	/** Cancels the request; its pieces may be asked back again. */
	static void cancel(Store store, ReturnRequest request, String reason) {
		request.status = "2";
		request.cancelReturnReason = reason;
		item(holder(store, null, request.orderItemId), request.orderItemId).returned -= request.quantity;
	}

	/** The package that holds the order item, in an order of the user (of anyone for null), or null. */
	static Order.Package holder(Store store, String userId, String itemId) {
		for (Order order : store.orders.values()) {
			for (Order.Package p : order.packages) {
				if (item(p, itemId) != null && (userId == null || order.userId.equals(userId))) {
					return p;
				}
			}
		}
		return null;
	}

	static Order.Item item(Order.Package pack, String itemId) {
		for (Order.Item item : pack.items) {
			if (item.id.equals(itemId)) {
				return item;
			}
		}
		return null;
	}
}
