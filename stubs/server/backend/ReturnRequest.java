// Part of the stand-in for the app's backend: a user's request to return pieces of a received order
// item (Store.returns), made by POST service/returnGoods and moved along by ReturnService; the app reads
// it as tm.zzt.app.domain.ReturnGoods. Money in integer fen.
package backend;

import java.util.ArrayList;
import java.util.List;

public class ReturnRequest {

	public String id;

	public String userId;

	/** The order item (Order.Item.id) whose pieces are asked back; their count is in its returned. */
	public String orderItemId;

	/** RefundStatus: "0" waiting for audit, "1" to send back, "3" on its way back, "4" to refund, "5" done, "2" cancelled. */
	public String status = "0";

	/** yyyy-MM-dd HH:mm:ss */
	public String createTime;

	public int quantity;

	/** RefundReason: "1" the goods' quality, "2" seven days without a reason. */
	public String reason;

	public String reasonDetail;

	public String phoneNumber;

	/** The waybill of the goods sent back, once the user gives it. */
	public String waybillNumber;

	/** Paths of the uploaded pictures on this server (Store.pictures). */
	public List<String> pictures = new ArrayList<String>();

	/** What was paid for the pieces. */
	public int totalAmount;

	/** What was refunded, once done. */
	public int realCash;

	/** The name of the coupon given with the refund, or null. */
	public String typeName;

	/** Why the merchant cancelled it, or null. */
	public String cancelReturnReason;
}
