// Part of the stand-in for the app's backend: a user's wallet (seeded from seed.json "wallets"):
// the phone and Alipay account bound to it and the history of the balance, whose amount itself is
// Account.balance. Money in integer fen.
package backend;

import java.util.ArrayList;
import java.util.List;

public class Wallet {

	public String userId;

	/** The phone bound for withdrawals; codes for Alipay and withdrawals go to it. */
	public String phoneNumber;

	public String alipayAccount;

	public String realName;

	/** Withdrawn, on its way to Alipay. */
	public int beArrival;

	/** Withdrawn and paid out so far. */
	public int payment;

	/** Earned by inviting friends. */
	public int inviteReward;

	/** Changes of the balance, oldest first. */
	public List<Entry> history = new ArrayList<Entry>();

	public static class Entry {

		/** What happened, e.g. 提现, 订单支付, 邀请奖励. */
		public String operate;

		/** Its reference number (order, withdrawal...). */
		public String consume;

		/** Fen added to the balance, negative when taken. */
		public int amount;

		/** yyyy-MM-dd HH:mm:ss */
		public String createTime;
	}
}
