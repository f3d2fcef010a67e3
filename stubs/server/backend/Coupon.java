// Part of the stand-in for the app's backend: a coupon a user holds (seeded from seed.json
// "coupons", issued by the points shop); the app reads it as tm.zzt.app.domain.MineCoupon.
// Money in integer fen, dates yyyy-MM-dd.
package backend;

import java.time.LocalDate;

public class Coupon {

	public String id;

	/** The id of the user who holds it. */
	public String userId;

	public String name;

	/** What it takes off an order. */
	public int value;

	/** The least order amount it may be used on; 0 for any. */
	public int minAmount;

	/** First day of use. */
	public String startDate;

	/** Last day of use. */
	public String endDate;

	/** Set once an order used it. */
	public boolean used;

	/** CouponStatus code: "2" used, "3" expired (past endDate, unused), else "1" unused. */
	public String status(LocalDate today) {
		if (used) {
			return "2";
		}
		return endDate != null && LocalDate.parse(endDate).isBefore(today) ? "3" : "1";
	}
}
