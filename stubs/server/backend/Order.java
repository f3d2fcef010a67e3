// Part of the stand-in for the app's backend: an order as the backend keeps it (Store.orders, seeded from
// seed.json "orders"), made by POST transaction/orders from a user's cart lines or a tie-in set and
// confirmed, cancelled and received through OrderService. Its id is the payment order code (poCode); each
// package (a sales order, soCode) holds the items of one special-sale activity. Money in integer fen.
package backend;

import java.util.ArrayList;
import java.util.List;

public class Order {

	/** The poCode, e.g. "PO10021". */
	public String id;

	public String userId;

	/** PurchaseMode: "1" from the cart (confirmed later with the whole order), "2" a tie-in set. */
	public String orderType;

	/** PayStatus: "0" unpaid (for 30 minutes after createTime), "1" paid, "2" closed. */
	public String status = "0";

	/** yyyy-MM-dd HH:mm:ss; the 30 minutes to pay count from it. */
	public String createTime;

	/** The cart lines a cart order was made from; they stay in the cart until the order is confirmed. */
	public List<String> cartItemIds = new ArrayList<String>();

	/** The freight rule at creation: defaultFreight is charged while goods less promotion stay below freightBegin. */
	public int defaultFreight;

	public int freightBegin;

	/** The freight charged. */
	public int freight;

	/** Set when the order is confirmed: the address, the pay channel's label, the coupon and the balance used. The
	 * freight is worked out again then, after the coupon. */
	public String shippingAddressId;

	public String paymentChannel = "";

	public String couponId;

	public int couponAmount;

	public int walletAmount;

	public List<Package> packages = new ArrayList<Package>();

	boolean confirmed() {
		return paymentChannel != null && !paymentChannel.isEmpty();
	}

	/** Whether the order shows in the list of a state: any ("" or null), else a package's OrderStatus. */
	boolean inState(String state) {
		for (Package p : packages) {
			if (p.status.equals(state)) {
				return true;
			}
		}
		return state == null || state.isEmpty();
	}

	int goodsAmount() {
		int sum = 0;
		for (Package p : packages) {
			sum += p.goodsAmount();
		}
		return sum;
	}

	int promotionAmount() {
		int sum = 0;
		for (Package p : packages) {
			sum += p.promotionAmount;
		}
		return sum;
	}

	/** The goods less promotion and a coupon's value, not below 0. */
	int goodsDue(int coupon) {
		return Math.max(0, goodsAmount() - promotionAmount() - coupon);
	}

	/** Charges the freight while the goods less promotion and coupon stay below freightBegin. */
	void chargeFreight() {
		freight = goodsDue(couponAmount) < freightBegin ? defaultFreight : 0;
	}

	/** The goods of one activity, shipped together. */
	public static class Package {

		/** The soCode, e.g. "SO10022". */
		public String id;

		public String activityId;

		/** OrderStatus: "0" unpaid, "1" to ship, "2" to receive, "3" done, "9" closed. */
		public String status = "0";

		/** AuditStatus of a cancel request: "0" waiting for the merchant, "1" granted, "2" refused; null when none. */
		public String cancelState;

		public String comment = "";

		public boolean overseas;

		/** What the activity's promotion takes off its items. */
		public int promotionAmount;

		public List<Item> items = new ArrayList<Item>();

		/** The carrier's track once shipped, else null. */
		public Logistics logistics;

		int goodsAmount() {
			int sum = 0;
			for (Item item : items) {
				sum += item.unitAmount * item.quantity;
			}
			return sum;
		}
	}

	/** Pieces of one spec at the price paid for each. */
	public static class Item {

		public String id;

		public String goodsId;

		public String specId;

		public int quantity;

		public int unitAmount;

		/** Pieces already asked back by return requests; the others may be returned once the package is received. */
		public int returned;
	}

	/** A package's carrier, its waybill number and the steps of its track, newest first. */
	public static class Logistics {

		public String spName = "";

		public String waybillNumber = "";

		public List<Moving> movings = new ArrayList<Moving>();
	}

	public static class Moving {

		/** yyyy-MM-dd HH:mm:ss */
		public String time;

		public String content;
	}
}
