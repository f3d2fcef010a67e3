// Part of the stand-in for the app's backend: the goods, as app.request.ApiManager and CartApiClient ask
// for them: lists by activity, brand or category with the filter's price range, keyword search, both
// with the in-stock filter, sort and paging, the item and tie-in collection detail, a category's filter
// conditions, and a logged-in user's add to cart with its stock and limit checks.
package backend;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class GoodsService implements BackendServer.Service {

	final Store store;

	GoodsService(Store store) {
		this.store = store;
	}

	@Override
	public String[] routes() {
		return new String[] { "get:goods/specifiedGoods", "get:goods/specifiedGoods/detail", "get:goods/conditions",
				"post:goods/intelligentSearch", "post:cart/goods" };
	}

	@Override
	public Object handle(ApiCall call) throws BizException {
		String key = call.key();
		if ("get:goods/specifiedGoods".equals(key)) {
			return specifiedGoods(call);
		} else if ("get:goods/specifiedGoods/detail".equals(key)) {
			return detail(call);
		} else if ("get:goods/conditions".equals(key)) {
			return conditions(call);
		} else if ("post:goods/intelligentSearch".equals(key)) {
			return search(call);
		} else {
			return addToCart(call);
		}
	}

	/**
	 * The goods of an activity (a tie-in activity lists its collections), a brand or a category with
	 * its descendants, all given filters together, and the price range of the filter (priceRangeId).
	 */
	Object specifiedGoods(ApiCall call) throws BizException {
		String activityId = call.str("activityId");
		String brandId = call.str("brandId");
		String categoryId = call.str("categoryId");
		Activity activity = activityId == null ? null : store.activities.get(activityId);
		Category category = categoryId == null ? null : store.category(categoryId);
		if (activityId != null && activity == null || categoryId != null && category == null) {
			throw new BizException("G2002", "商品列表不存在");
		}
		Map<String, Object> range = null;
		for (Map<String, Object> r : store.priceRanges) {
			if (r.get("prId").equals(call.str("priceRangeId"))) {
				range = r;
			}
		}
		boolean collections = activity != null && "tiein".equals(activity.type);
		List<Goods> selected = new ArrayList<Goods>();
		for (Goods g : store.goods.values()) {
			if (g.isCollection() == collections && (activityId == null || activityId.equals(g.activityId))
					&& (brandId == null || brandId.equals(g.brandId))
					&& (category == null || category.find(g.categoryId) != null)) {
				selected.add(g);
			}
		}
		Map<String, Object> result = page(call, selected, range);
		if (activity != null) {
			Map<String, Object> view = CatalogService.activityView(call, activity, System.currentTimeMillis());
			result.put("activity", view);
			result.put("shareUrl", view.get("shareUrl"));
		}
		return result;
	}

	/** Refuses a cart line of more pieces than the spec has in stock, or goods' pieces past its limit. */
	static void checkPieces(Goods.Spec spec, int linePieces, int goodsPieces) throws BizException {
		if (linePieces > spec.stock) {
			throw new BizException("G2004", "库存不足，该规格仅剩" + spec.stock + "件");
		}
		if (spec.overLimit(goodsPieces)) {
			throw new BizException("G2005", "该商品限购" + spec.limit + "件,请不要贪心哦");
		}
	}

	static boolean inRange(Map<String, Object> range, int fen) {
		BigDecimal yuan = new BigDecimal(fen).movePointLeft(2);
		BigDecimal end = new BigDecimal(range.get("endPrice").toString());
		return yuan.compareTo(new BigDecimal(range.get("startPrice").toString())) >= 0
				&& (end.signum() < 0 || yuan.compareTo(end) < 0);
	}

	/** Items whose title or brand name holds the keyword (any case); no keyword finds every item. */
	Object search(ApiCall call) throws BizException {
		String keyWord = call.str("keyWord");
		String word = keyWord == null ? "" : keyWord.trim().toLowerCase();
		List<Goods> selected = new ArrayList<Goods>();
		for (Goods g : store.goods.values()) {
			Brand brand = store.brands.get(g.brandId);
			if (!g.isCollection() && (g.title.toLowerCase().contains(word)
					|| brand != null && brand.name.toLowerCase().contains(word))) {
				selected.add(g);
			}
		}
		return page(call, selected, null);
	}

	/**
	 * Keeps the goods in stock when stockAvailable, and overseas ones when overseasAvailable; sorts them
	 * by discount (rate of the default spec) or money (its selling price), asc unless order is desc, else
	 * in seed order; answers the page asked for. A price range keeps those whose default spec sells in it.
	 */
	Map<String, Object> page(ApiCall call, List<Goods> selected, Map<String, Object> range) throws BizException {
		boolean inStockOnly = call.bool("stockAvailable");
		boolean overseasOnly = call.bool("overseasAvailable");
		List<Map<String, Object>> views = new ArrayList<Map<String, Object>>();
		for (Goods g : selected) {
			GoodsView view = view(call, g, null);
			if ((!inStockOnly || view.stock > 0) && (!overseasOnly || g.overseas)
					&& (range == null || inRange(range, view.defaultSpec.sellingPrice))) {
				views.add(view.map);
			}
		}
		final String by = call.str("by");
		final int direction = "desc".equals(call.str("order")) ? -1 : 1;
		if ("discount".equals(by) || "money".equals(by)) {
			Collections.sort(views, new Comparator<Map<String, Object>>() {
				@Override
				public int compare(Map<String, Object> a, Map<String, Object> b) {
					return direction * sortValue(a, by).compareTo(sortValue(b, by));
				}
			});
		}
		return call.page(views);
	}

	static BigDecimal sortValue(Map<String, Object> view, String by) {
		Map<?, ?> spec = (Map<?, ?>) view.get("defaultSpec");
		return new BigDecimal(String.valueOf("money".equals(by) ? spec.get("sellingPrice") : spec.get("discountRate")));
	}

	/**
	 * An item (type item: goodsId, else the first goods of the hot activity activityId, else ppiId) with
	 * goodsSpecId as its chosen spec, or a collection (type collection: ppiId, else goodsId).
	 */
	Object detail(ApiCall call) throws BizException {
		boolean collection = "collection".equals(call.str("type"));
		String goodsId = collection ? first(call.str("ppiId"), call.str("goodsId")) : call.str("goodsId");
		String activityId = call.str("activityId");
		if (!collection && goodsId == null && activityId != null) {
			for (Goods g : store.goods.values()) {
				if (goodsId == null && activityId.equals(g.activityId) && !g.isCollection()) {
					goodsId = g.id;
				}
			}
		}
		Goods goods = store.goods.get(first(goodsId, collection ? null : call.str("ppiId")));
		if (goods == null || goods.isCollection() != collection) {
			throw new BizException("G2001", "商品不存在或已下架");
		}
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		reply.put("goods", view(call, goods, goods.spec(call.str("goodsSpecId"))).map);
		Activity activity = goods.activityId == null ? null : store.activities.get(goods.activityId);
		reply.put("promotion", activity == null ? null : activity.promotion);
		reply.put("arguments", goods.arguments);
		reply.put("specification", goods.specification);
		reply.put("detail", goods.detail);
		reply.put("afterSaleService", goods.afterSaleService);
		reply.put("freightInfo", goods.freightInfo);
		reply.put("mdDiscount", goods.discount);
		reply.put("shareUrl", call.url("share/goods-" + goods.id + ".html"));
		return reply;
	}

	static String first(String a, String b) {
		return a == null || a.isEmpty() ? b : a;
	}

	/**
	 * The filter of a category list: its sub-categories, the price ranges, and for a second-level list
	 * (type 2) the brands of its goods; a third-level list (type 3) gets no brands.
	 */
	Object conditions(ApiCall call) throws BizException {
		Category category = store.category(call.required("code"));
		if (category == null) {
			throw new BizException("G1002", "分类不存在");
		}
		List<Object> categories = new ArrayList<Object>();
		for (Category child : category.nextClass) {
			Map<String, Object> view = new LinkedHashMap<String, Object>();
			view.put("id", child.id);
			view.put("name", child.name);
			categories.add(view);
		}
		Map<String, Object> brands = new LinkedHashMap<String, Object>();
		if (!"3".equals(call.str("type"))) {
			for (Goods g : store.goods.values()) {
				Brand brand = store.brands.get(g.brandId);
				if (brand != null && !g.isCollection() && category.find(g.categoryId) != null) {
					Map<String, Object> view = new LinkedHashMap<String, Object>();
					view.put("brandCode", brand.id);
					view.put("brandName", brand.name);
					brands.put(brand.id, view);
				}
			}
		}
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		reply.put("categories", categories);
		reply.put("priceRanges", store.priceRanges);
		reply.put("brands", new ArrayList<Object>(brands.values()));
		return reply;
	}

	/**
	 * Adds quantity pieces of a spec to the user's cart: refused when the spec has not that many in
	 * stock beside what the cart holds, or when the goods' pieces in the cart would pass the spec's
	 * limit. Answers the pieces in the whole cart (totalCount).
	 */
	Object addToCart(ApiCall call) throws BizException {
		Account user = call.requireUser();
		Goods goods = store.goods.get(call.required("goodsId"));
		Goods.Spec spec = goods == null || goods.isCollection() ? null : goods.spec(call.required("specId"));
		Integer quantity = call.num("quantity");
		if (spec == null) {
			throw new BizException("G2001", "商品不存在或已下架");
		}
		if (quantity == null || quantity < 1) {
			throw new BizException("A1004", "参数格式错误: quantity");
		}
		CartItem line = store.cartLine(user.id, goods.id, spec.id);
		int ofGoods = store.cartPieces(user.id, goods.id);
		int inCart = line == null ? 0 : line.quantity;
		if (spec.stock <= 0) {
			throw new BizException("G2003", "该规格暂时无货，请选择其他规格");
		}
		checkPieces(spec, inCart + quantity, ofGoods + quantity);
		if (line == null) {
			line = store.addCartLine(user.id, goods.id, spec.id);
		}
		line.quantity += quantity;
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		reply.put("totalCount", store.cartCount(user.id));
		return reply;
	}

	/** A goods as the app's Goods reads it, with its default spec (chosen, if given) and its stock. */
	GoodsView view(ApiCall call, Goods g, Goods.Spec chosen) {
		GoodsView view = new GoodsView();
		Map<String, Object> map = view.map;
		map.put("id", g.id);
		map.put("ppiId", g.isCollection() ? g.id : null);
		map.put("type", g.isCollection() ? "collection" : "item");
		map.put("title", g.title);
		List<String> album = new ArrayList<String>();
		for (String picture : g.pictures) {
			album.add(call.url(picture));
		}
		map.put("thumbnailUrl", album.isEmpty() ? null : album.get(0));
		map.put("photoAlbumn", album);
		map.put("flag", g.flag);
		map.put("overseasAvailable", g.overseas);
		map.put("couponEnabled", g.couponEnabled);
		map.put("specialCouponEnabled", g.couponEnabled);
		map.put("giftInfo", g.giftInfo);
		map.put("taxMemo", g.taxMemo);
		Activity activity = g.activityId == null ? null : store.activities.get(g.activityId);
		map.put("activityId", g.activityId);
		map.put("ssId", g.activityId);
		map.put("ssName", activity == null ? null : activity.title);
		Brand brand = g.brandId == null ? null : store.brands.get(g.brandId);
		if (brand != null) {
			map.put("brand", CatalogService.brandView(call, brand));
		}
		if (g.isCollection()) {
			// The set: one of each member's spec; its price is the members' at the discount.
			List<Object> members = new ArrayList<Object>();
			Goods.Spec set = new Goods.Spec();
			set.id = g.id;
			set.name = "套装";
			set.stock = Integer.MAX_VALUE;
			for (Goods.Member member : g.members) {
				Goods goods = store.goods.get(member.goodsId);
				GoodsView memberView = view(call, goods, goods.spec(member.specId));
				members.add(memberView.map);
				Goods.Spec spec = memberView.defaultSpec;
				set.marketPrice += spec.sellingPrice;
				set.sellingPrice += g.setPrice(spec.sellingPrice);
				set.stock = Math.min(set.stock, spec.stock);
				set.limit = spec.leastLimit(set.limit);
			}
			map.put("goodsCollection", members);
			view.defaultSpec = set;
			view.stock = set.stock;
		} else {
			view.defaultSpec = chosen != null ? chosen : g.defaultSpec();
			view.stock = g.stock();
			List<Object> specs = new ArrayList<Object>();
			for (Goods.Spec spec : g.specs) {
				specs.add(specView(spec, spec == view.defaultSpec));
			}
			map.put("allSpecs", specs);
		}
		map.put("defaultSpec", specView(view.defaultSpec, true));
		map.put("goodsStockNumber", view.stock);
		map.put("state", view.stock > 0 ? "1" : "0");
		return view;
	}

	/** A spec as the app's GoodsSpec reads it; it is available while it has stock. */
	static Map<String, Object> specView(Goods.Spec spec, boolean isDefault) {
		Map<String, Object> view = new LinkedHashMap<String, Object>();
		view.put("id", spec.id);
		view.put("name", spec.name);
		view.put("sellingPrice", spec.sellingPrice);
		view.put("marketPrice", spec.marketPrice);
		view.put("discountRate", spec.discountRate());
		view.put("available", spec.stock > 0);
		view.put("default", isDefault);
		view.put("limitedBuyNumber", spec.limit);
		view.put("stockNumber", spec.stock);
		return view;
	}

	/** A goods' reply map with the spec and stock that lists filter and sort on. */
	static class GoodsView {

		final Map<String, Object> map = new LinkedHashMap<String, Object>();

		Goods.Spec defaultSpec;

		int stock;
	}
}
