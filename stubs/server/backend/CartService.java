// Part of the stand-in for the app's backend: a logged-in user's cart and the orders made from it, as
// app.request.CartApiClient and OrderApi.createOrder ask for them: the cart grouped by special-sale
// activity with its promotion's reduction, the lines no longer on sale apart; quantity changes with
// their stock and limit checks; removal; the guest cart handed over after login; an order from cart
// lines or from a tie-in set, kept unpaid in Store.orders.
package backend;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class CartService implements BackendServer.Service {

	final Store store;

	final GoodsService goods;

	CartService(Store store) {
		this.store = store;
		this.goods = new GoodsService(store);
	}

	@Override
	public String[] routes() {
		return new String[] { "get:cart/items", "put:cart/item/quantity", "delete:cart/item", "delete:cart/item/delbatch",
				"post:cart/goods/batch", "post:transaction/orders" };
	}

	@Override
	public Object handle(ApiCall call) throws BizException {
		Account user = call.requireUser();
		String key = call.key();
		if ("get:cart/items".equals(key)) {
			return cart(call, user);
		} else if ("put:cart/item/quantity".equals(key)) {
			return changeQuantity(call, user);
		} else if ("delete:cart/item".equals(key)) {
			if (!store.cartItems.remove(line(user, call.required("id")))) {
				throw new BizException("C1001", "购物车中没有该商品");
			}
			return count(user);
		} else if ("delete:cart/item/delbatch".equals(key)) {
			for (String id : split(call.required("cids"))) {
				store.cartItems.remove(line(user, id));
			}
			return count(user);
		} else if ("post:cart/goods/batch".equals(key)) {
			return handOver(call, user);
		} else if ("1".equals(call.str("orderType"))) {
			return cartOrder(call, user);
		} else if ("2".equals(call.str("orderType"))) {
			return tieinOrder(call, user);
		}
		throw new BizException("A1004", "参数格式错误: orderType");
	}

	/**
	 * The cart as the app's SSCart reads it, newest lines first: a group (SpecialCart) per running
	 * activity with its promotion, the pieces and amount of its lines in stock and their reduction;
	 * a sold-out line stays in its group, unavailable. Lines whose goods, spec or activity is no longer
	 * on sale are the invalid ones.
	 */
	Object cart(ApiCall call, Account user) {
		long now = System.currentTimeMillis();
		Map<String, Map<String, Object>> groups = new LinkedHashMap<String, Map<String, Object>>();
		List<Object> invalid = new ArrayList<Object>();
		List<CartItem> lines = lines(user);
		Collections.reverse(lines);
		for (CartItem line : lines) {
			Activity activity = onSale(line.goodsId, line.specId, now);
			if (activity == null) {
				invalid.add(lineView(call, line, null));
				continue;
			}
			Map<String, Object> group = groups.get(activity.id);
			if (group == null) {
				group = new LinkedHashMap<String, Object>();
				group.put("ssId", activity.id);
				group.put("ssName", activity.title);
				group.put("promotion", activity.promotion);
				group.put("overseasAvailable", activity.overseas);
				group.put("shoppingItems", new ArrayList<Object>());
				group.put("smallTotle", 0);
				group.put("smallNum", 0);
				groups.put(activity.id, group);
			}
			((List<Object>) group.get("shoppingItems")).add(lineView(call, line, activity));
			Goods.Spec spec = store.goods.get(line.goodsId).spec(line.specId);
			if (spec.stock > 0) {
				group.put("smallTotle", (Integer) group.get("smallTotle") + spec.sellingPrice * line.quantity);
				group.put("smallNum", (Integer) group.get("smallNum") + line.quantity);
			}
		}
		for (Map<String, Object> group : groups.values()) {
			group.put("derateMoney", derate(store.activities.get(group.get("ssId")).promotion,
					(Integer) group.get("smallNum"), (Integer) group.get("smallTotle")));
		}
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		reply.put("specialCarts", new ArrayList<Object>(groups.values()));
		reply.put("invalidCarts", invalid);
		reply.put("defaultFreightBeginAmount", store.freightBegin);
		return reply;
	}

	/** A line as the app's ShoppingItem reads it: its goods with the line's spec as the default one. */
	@SuppressWarnings("unchecked")
	Map<String, Object> lineView(ApiCall call, CartItem line, Activity activity) {
		Goods g = store.goods.get(line.goodsId);
		Goods.Spec spec = g == null ? null : g.spec(line.specId);
		Map<String, Object> goodsView;
		if (spec != null) {
			goodsView = goods.view(call, g, spec).map;
		} else {
			goodsView = new LinkedHashMap<String, Object>();
			goodsView.put("id", line.goodsId);
			goodsView.put("title", g == null ? "商品已下架" : g.title);
			goodsView.put("overseasAvailable", g != null && g.overseas);
			Goods.Spec gone = new Goods.Spec();
			gone.id = line.specId;
			gone.name = "";
			goodsView.put("defaultSpec", GoodsService.specView(gone, true));
		}
		if (activity == null) {
			((Map<String, Object>) goodsView.get("defaultSpec")).put("available", false);
		}
		Map<String, Object> view = new LinkedHashMap<String, Object>();
		view.put("id", line.id);
		view.put("goods", goodsView);
		view.put("quantity", String.valueOf(line.quantity));
		view.put("ssId", activity == null ? null : activity.id);
		view.put("ssName", activity == null ? null : activity.title);
		view.put("promotion", activity == null ? null : activity.promotion);
		view.put("outOfLimitedQuantity", spec != null && spec.overLimit(store.cartPieces(line.userId, line.goodsId)));
		return view;
	}

	/** The running activity the goods and spec are sold in, or null when they are no longer on sale. */
	Activity onSale(String goodsId, String specId, long now) {
		Goods g = store.goods.get(goodsId);
		Activity activity = g == null || g.activityId == null ? null : store.activities.get(g.activityId);
		return g == null || g.spec(specId) == null || activity == null || !activity.runningAt(now) ? null : activity;
	}

	/**
	 * Sets a line's quantity: refused beyond the spec's stock, or when the goods' pieces in the cart
	 * would pass the spec's limit.
	 */
	Object changeQuantity(ApiCall call, Account user) throws BizException {
		CartItem line = line(user, call.required("id"));
		Integer quantity = call.num("quantity");
		if (line == null) {
			throw new BizException("C1001", "购物车中没有该商品");
		}
		if (quantity == null || quantity < 1) {
			throw new BizException("A1004", "参数格式错误: quantity");
		}
		Goods g = store.goods.get(line.goodsId);
		Goods.Spec spec = g == null ? null : g.spec(line.specId);
		if (spec == null) {
			throw new BizException("G2001", "商品不存在或已下架");
		}
		GoodsService.checkPieces(spec, quantity, store.cartPieces(user.id, g.id) - line.quantity + quantity);
		line.quantity = quantity;
		return count(user);
	}

	/**
	 * Adds the guest's lines (LocalShoppingItem: goodsId, specId, quantity as text) to the user's
	 * cart, spec by spec; a goods' pieces stop at its spec's limit, and goods or specs no longer sold
	 * are left out.
	 */
	Object handOver(ApiCall call, Account user) throws BizException {
		// The local cart lists the newest first; they join in the order they were added.
		List<Object> items = new ArrayList<Object>();
		if (call.biz.get("shoppingItems") instanceof List) {
			items.addAll((List<?>) call.biz.get("shoppingItems"));
			Collections.reverse(items);
		}
		for (Object item : items) {
			Map<?, ?> local = (Map<?, ?>) item;
			Goods g = store.goods.get(String.valueOf(local.get("goodsId")));
			Goods.Spec spec = g == null || g.isCollection() ? null : g.spec(String.valueOf(local.get("specId")));
			int quantity;
			try {
				quantity = Integer.parseInt(String.valueOf(local.get("quantity")).trim());
			} catch (NumberFormatException e) {
				throw new BizException("A1004", "参数格式错误: quantity");
			}
			if (spec == null || quantity < 1) {
				continue;
			}
			if (spec.limit > 0) {
				quantity = Math.min(quantity, spec.limit - store.cartPieces(user.id, g.id));
			}
			if (quantity > 0) {
				CartItem line = store.cartLine(user.id, g.id, spec.id);
				if (line == null) {
					line = store.addCartLine(user.id, g.id, spec.id);
				}
				line.quantity += quantity;
			}
		}
		return count(user);
	}

	/**
	 * An order from the cart lines cids (with their specs psCode, in the same order): 4080 when a
	 * line is no longer in the cart as the app shows it; refused when a goods' pieces pass its limit;
	 * lines whose goods are no longer on sale or whose stock is short are unavailable: T1001 when all
	 * are, T1002 when some are, unless ignoreUnavailable, which orders the others.
	 */
	Object cartOrder(ApiCall call, Account user) throws BizException {
		String[] cids = split(call.required("cids"));
		String[] specs = split(call.str("psCode"));
		List<CartItem> chosen = new ArrayList<CartItem>();
		Map<String, Integer> pieces = new LinkedHashMap<String, Integer>();
		for (int i = 0; i < cids.length; i++) {
			CartItem line = line(user, cids[i]);
			if (line == null || specs.length != cids.length || !line.specId.equals(specs[i])) {
				throw new BizException("4080", "购物车中的商品已变化，请返回购物车刷新后重新提交");
			}
			chosen.add(line);
			pieces.put(line.goodsId, (pieces.containsKey(line.goodsId) ? pieces.get(line.goodsId) : 0) + line.quantity);
		}
		long now = System.currentTimeMillis();
		List<CartItem> available = new ArrayList<CartItem>();
		for (CartItem line : chosen) {
			Goods.Spec spec = onSale(line.goodsId, line.specId, now) == null ? null : store.goods.get(line.goodsId).spec(line.specId);
			if (spec != null && spec.overLimit(pieces.get(line.goodsId))) {
				throw new BizException("G2005", "该商品限购" + spec.limit + "件,请不要贪心哦");
			}
			if (spec != null && spec.stock >= line.quantity) {
				available.add(line);
			}
		}
		checkAvailable(call, chosen.size(), available.size(), "您选中的商品已下架或库存不足，请返回修改",
				"部分商品已下架或库存不足，是否继续购买其余商品？");
		Order order = newOrder(user, "1");
		for (CartItem line : available) {
			Goods g = store.goods.get(line.goodsId);
			order.cartItemIds.add(line.id);
			addItem(order, g, g.spec(line.specId), line.quantity, g.spec(line.specId).sellingPrice);
		}
		return placed(call, order);
	}

	/**
	 * An order of quantity sets of the tie-in collection ppCode, its members' specs psCode, each at
	 * the set's discount: T1001 when the set is no longer on sale or no member has the stock, T1002
	 * when some member lacks it, unless ignoreUnavailable, which orders the others; refused past the
	 * set's limit (the least of its specs' limits).
	 */
	Object tieinOrder(ApiCall call, Account user) throws BizException {
		Goods set = store.goods.get(call.str("ppCode"));
		Activity activity = set == null || !set.isCollection() || set.activityId == null ? null
				: store.activities.get(set.activityId);
		if (activity == null || !activity.runningAt(System.currentTimeMillis())) {
			throw new BizException("T1001", "该套装已下架");
		}
		Integer quantity = call.num("quantity");
		if (quantity == null || quantity < 1) {
			throw new BizException("A1004", "参数格式错误: quantity");
		}
		List<Goods> members = new ArrayList<Goods>();
		List<Goods.Spec> chosen = new ArrayList<Goods.Spec>();
		int limit = 0;
		for (String specId : split(call.str("psCode"))) {
			Goods.Spec spec = null;
			for (Goods.Member member : set.members) {
				Goods g = store.goods.get(member.goodsId);
				if (spec == null && g.spec(specId) != null) {
					spec = g.spec(specId);
					members.add(g);
				}
			}
			if (spec == null) {
				throw new BizException("G2001", "商品不存在或已下架");
			}
			chosen.add(spec);
			limit = spec.leastLimit(limit);
		}
		if (limit > 0 && quantity > limit) {
			throw new BizException("G2005", "该商品每单限购" + limit + "套");
		}
		int available = 0;
		for (Goods.Spec spec : chosen) {
			available += spec.stock >= quantity ? 1 : 0;
		}
		checkAvailable(call, chosen.size(), available, "套装商品库存不足，无法购买", "套装中部分商品库存不足，是否继续购买其余商品？");
		Order order = newOrder(user, "2");
		for (int i = 0; i < chosen.size(); i++) {
			Goods.Spec spec = chosen.get(i);
			if (spec.stock >= quantity) {
				addItem(order, members.get(i), spec, quantity, set.setPrice(spec.sellingPrice));
			}
		}
		return placed(call, order);
	}

	static void checkAvailable(ApiCall call, int asked, int available, String none, String some) throws BizException {
		if (available == 0) {
			throw new BizException("T1001", none);
		}
		if (available < asked && !call.bool("ignoreUnavailable")) {
			throw new BizException("T1002", some);
		}
	}

	Order newOrder(Account user, String type) {
		Order order = new Order();
		order.id = store.newId("PO", store.orders);
		order.userId = user.id;
		order.orderType = type;
		order.createTime = Store.now();
		order.defaultFreight = store.freight;
		order.freightBegin = store.freightBegin;
		return order;
	}

	/** Puts the pieces into the package of the goods' activity, made when it is the first. */
	void addItem(Order order, Goods g, Goods.Spec spec, int quantity, int unitAmount) {
		Order.Package pack = null;
		for (Order.Package p : order.packages) {
			pack = p.activityId.equals(g.activityId) ? p : pack;
		}
		if (pack == null) {
			pack = new Order.Package();
			pack.id = store.nextId("SO");
			pack.activityId = g.activityId;
			pack.overseas = g.overseas;
			order.packages.add(pack);
		}
		pack.overseas |= g.overseas;
		Order.Item item = new Order.Item();
		item.id = store.nextId("OI");
		item.goodsId = g.id;
		item.specId = spec.id;
		item.quantity = quantity;
		item.unitAmount = unitAmount;
		pack.items.add(item);
	}

	/**
	 * Works out each package's promotion (its activity's reduction on its pieces and amount; a tie-in
	 * set's discount is in its prices) and the freight, keeps the order and answers {order}.
	 */
	Object placed(ApiCall call, Order order) {
		for (Order.Package p : order.packages) {
			int pieces = 0;
			for (Order.Item item : p.items) {
				pieces += item.quantity;
			}
			p.promotionAmount = "2".equals(order.orderType) ? 0
					: derate(store.activities.get(p.activityId).promotion, pieces, p.goodsAmount());
		}
		order.chargeFreight();
		store.orders.put(order.id, order);
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		reply.put("order", orderView(call, order));
		return reply;
	}

	/**
	 * The order as the app's Order reads it. Its totalAmount is the goods less promotion, which the
	 * checkout screens take coupon and freight from; amount.concessionsAmount is the promotion and
	 * amount.promotionAmount the coupon, as the checkout and order detail screens show them. The
	 * first package carries the freight, the coupon and the balance used. An item may be returned
	 * (returnFlag) once its package is received, as many pieces as were not asked back yet.
	 */
	Map<String, Object> orderView(ApiCall call, Order order) {
		Map<String, Object> view = new LinkedHashMap<String, Object>();
		view.put("id", order.id);
		view.put("status", order.status);
		view.put("createTime", order.createTime);
		view.put("totalAmount", order.goodsAmount() - order.promotionAmount());
		view.put("paymentChannel", order.paymentChannel);
		Address address = order.shippingAddressId == null ? null : store.addresses.get(order.shippingAddressId);
		view.put("shippingAddress", address == null ? null : MineService.addressView(address));
		view.put("amount", amountView(order, order.goodsAmount(), order.promotionAmount(), order.couponAmount,
				order.walletAmount, order.freight));
		List<Object> packages = new ArrayList<Object>();
		boolean overseas = false;
		for (Order.Package p : order.packages) {
			Map<String, Object> pack = new LinkedHashMap<String, Object>();
			pack.put("id", p.id);
			pack.put("saCode", p.id);
			pack.put("status", p.status);
			pack.put("cancelState", p.cancelState);
			pack.put("overseasAvailable", p.overseas);
			pack.put("totalAmount", p.goodsAmount() - p.promotionAmount);
			pack.put("comment", p.comment);
			boolean first = packages.isEmpty();
			int coupon = first ? order.couponAmount : 0;
			int freight = first ? order.freight : 0;
			int wallet = first ? order.walletAmount : 0;
			pack.put("amount", amountView(order, p.goodsAmount(), p.promotionAmount, coupon, wallet, freight));
			List<Object> items = new ArrayList<Object>();
			for (Order.Item item : p.items) {
				Goods g = store.goods.get(item.goodsId);
				Map<String, Object> itemView = new LinkedHashMap<String, Object>();
				itemView.put("id", item.id);
				itemView.put("goods", goods.view(call, g, g.spec(item.specId)).map);
				itemView.put("quantity", item.quantity);
				itemView.put("unitAmount", item.unitAmount);
				itemView.put("returnFlag", String.valueOf("3".equals(p.status) && item.quantity > item.returned));
				itemView.put("returnableNum", item.quantity - item.returned);
				items.add(itemView);
			}
			Object thumbnail = items.isEmpty() ? null : ((Map<?, ?>) ((Map<?, ?>) items.get(0)).get("goods")).get("thumbnailUrl");
			pack.put("thumbnailUrl", thumbnail);
			pack.put("orderItems", items);
			packages.add(pack);
			view.put("thumbnailUrl", view.containsKey("thumbnailUrl") ? view.get("thumbnailUrl") : thumbnail);
			overseas |= p.overseas;
		}
		view.put("isContainFreeGoods", overseas ? "1" : "0");
		view.put("packages", packages);
		return view;
	}

	/**
	 * Amounts as the app reads them; what is left to pay is the goods less promotion and coupon (not
	 * below 0), plus freight, less the balance used.
	 */
	static Map<String, Object> amountView(Order order, int goodsAmount, int promotion, int coupon, int wallet, int freight) {
		Map<String, Object> amount = new LinkedHashMap<String, Object>();
		amount.put("goodsAmount", goodsAmount);
		amount.put("concessionsAmount", promotion);
		amount.put("promotionAmount", coupon);
		amount.put("incomeWallet", wallet);
		amount.put("incomeFreight", freight);
		amount.put("defaultIncomeFreight", order.defaultFreight);
		amount.put("defaultFreightBeignAmount", order.freightBegin);
		amount.put("paymentAmount", Math.max(0, Math.max(0, goodsAmount - promotion - coupon) + freight - wallet));
		return amount;
	}

	/**
	 * What a special-sale promotion takes off one group's pieces and amount (fen), by the rules the cart
	 * screen shows. Type 0 (满减) takes an entry's reduceAmount once its threshold is reached (pieces for
	 * thresholdType 1, fen for 2): with reduceType 1 the first entry, again for every further threshold
	 * when isAccumulated is "1"; with reduceType 2 the highest entry reached. Type 3 (N元任选) sells
	 * exactly threshold pieces (a multiple of it when accumulated; with reduceType 2 any entry's) for
	 * reduceAmount, and takes off what they cost above it. Other types take nothing; never more than
	 * the amount.
	 */
	static int derate(Map<String, Object> promotion, int pieces, int amount) {
		List<?> entries = promotion == null ? null : (List<?>) promotion.get("promotionEntries");
		if (entries == null || entries.isEmpty()) {
			return 0;
		}
		String type = String.valueOf(promotion.get("type"));
		boolean tiers = "2".equals(promotion.get("reduceType"));
		boolean accumulated = "1".equals(promotion.get("isAccumulated"));
		int value = "1".equals(promotion.get("thresholdType")) ? pieces : "2".equals(promotion.get("thresholdType")) ? amount : -1;
		int reduction = 0;
		for (Object e : tiers ? entries : entries.subList(0, 1)) {
			int threshold = Integer.parseInt(String.valueOf(((Map<?, ?>) e).get("threshold")));
			int reduce = Integer.parseInt(String.valueOf(((Map<?, ?>) e).get("reduceAmount")));
			if ("0".equals(type) && value >= threshold && threshold > 0) {
				reduction = accumulated && !tiers ? reduce * (value / threshold) : reduce;
			} else if ("3".equals(type) && threshold > 0 && (pieces == threshold
					|| accumulated && !tiers && pieces % threshold == 0 && pieces > 0)) {
				reduction = Math.max(0, amount - reduce * (pieces / threshold));
			}
		}
		return Math.min(reduction, amount);
	}

	/** The user's lines, oldest first. */
	List<CartItem> lines(Account user) {
		List<CartItem> lines = new ArrayList<CartItem>();
		for (CartItem line : store.cartItems) {
			if (line.userId.equals(user.id)) {
				lines.add(line);
			}
		}
		return lines;
	}

	CartItem line(Account user, String id) {
		for (CartItem line : store.cartItems) {
			if (line.userId.equals(user.id) && line.id.equals(id)) {
				return line;
			}
		}
		return null;
	}

	Map<String, Object> count(Account user) {
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		reply.put("totalCount", store.cartCount(user.id));
		return reply;
	}

	static String[] split(String joined) {
		return joined == null || joined.trim().isEmpty() ? new String[0] : joined.trim().split("\\s*,\\s*");
	}
}
