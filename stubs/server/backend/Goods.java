// Part of the stand-in for the app's backend: a goods item or a tie-in collection as the backend keeps
// it (seeded from seed.json "goods"). Money in integer fen. A collection ("members" set) is sold as one
// set of its member goods' specs at its discount; its id is also its ppiId.
package backend;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class Goods {

	/** Stable id, e.g. "G1001"; collections "G2001". */
	public String id;

	public String title;

	/** The special-sale activity it is sold in (seed "activities"), or null. */
	public String activityId;

	/** Ids of its brand (seed "brands") and of its category at any level (seed "categories"). */
	public String brandId;

	public String categoryId;

	/** Goods.flag of the app: "1" new, "2" hot, "3" on sale, "0" none. */
	public String flag = "0";

	/** Shipped from abroad (the overseas badge and tab). */
	public boolean overseas;

	public boolean couponEnabled = true;

	public String giftInfo;

	public String taxMemo;

	/** Paths of its pictures on this server, or absolute URLs; the first is the thumbnail. */
	public List<String> pictures = new ArrayList<String>();

	/** The texts of its description page (HTML fragments). */
	public String arguments;

	public String specification;

	public String detail;

	public String afterSaleService = "签收后7天内，商品存在质量问题可申请退货。";

	public String freightInfo = "全场满99元包邮";

	/** Its specs; an item has at least one. */
	public List<Spec> specs = new ArrayList<Spec>();

	/** A collection's members, each one spec of another goods; empty for an item. */
	public List<Member> members = new ArrayList<Member>();

	/** A collection's price factor on the members' selling prices, e.g. "0.9" (the app's mdDiscount). */
	public String discount;

	boolean isCollection() {
		return !members.isEmpty();
	}

	/** A member's selling price in the collection, at its discount (rounded half up). */
	int setPrice(int sellingPrice) {
		return new BigDecimal(discount == null ? "1" : discount).multiply(new BigDecimal(sellingPrice))
				.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
	}

	Spec spec(String specId) {
		for (Spec spec : specs) {
			if (spec.id.equals(specId)) {
				return spec;
			}
		}
		return null;
	}

	/** The first spec in stock, else the first spec. */
	Spec defaultSpec() {
		for (Spec spec : specs) {
			if (spec.stock > 0) {
				return spec;
			}
		}
		return specs.isEmpty() ? null : specs.get(0);
	}

	int stock() {
		int stock = 0;
		for (Spec spec : specs) {
			stock += spec.stock;
		}
		return stock;
	}

	/** A spec of a goods: its prices, the pieces in stock and the most one order may hold (0: no limit). */
	public static class Spec {

		public String id;

		public String name;

		public int sellingPrice;

		public int marketPrice;

		public int stock;

		public int limit;

		/** The lesser of this spec's limit and another (0: no limit). */
		int leastLimit(int other) {
			return limit > 0 && (other == 0 || limit < other) ? limit : other;
		}

		/** Whether pieces of its goods pass the limit. */
		boolean overLimit(int pieces) {
			return limit > 0 && pieces > limit;
		}

		/** The app's discountRate: selling against market price in tenths, "3.9"; "10" is none. */
		String discountRate() {
			if (marketPrice <= 0 || sellingPrice >= marketPrice) {
				return "10";
			}
			return new BigDecimal(sellingPrice * 10.0 / marketPrice).setScale(1, BigDecimal.ROUND_HALF_UP)
					.stripTrailingZeros().toPlainString();
		}
	}

	/** A collection's member: a goods and the spec chosen for it unless the buyer picks another. */
	public static class Member {

		public String goodsId;

		public String specId;
	}
}
