/*
 * Mutable bean holding the user's wallet totals and bound Alipay identity. The four amounts are
 * int, so a missing value reads as 0 fen instead of null.
 */
package tm.zzt.app.domain;

/**
 * Wallet of the user; amounts in fen.
 */
public class WalletInfoRespones {
	/**
	 * An int holds at most 2147483647 fen, about 21.47 million yuan.
	 */
	private int balance; // 余额
	private int beArrival; // 待到账
	private int payment; // 已提现
	private int inviteReward; // 邀请奖励
	/**
	 * Account, real name and phone are plain text with no format checks.
	 */
	private String alipayAccount;
	private String realName;
	private String phoneNumber;

	public int getBalance() {
		return balance;
	}

	public void setBalance(int balance) {
		this.balance = balance;
	}

	public int getBeArrival() {
		return beArrival;
	}

	public void setBeArrival(int beArrival) {
		this.beArrival = beArrival;
	}

	public int getPayment() {
		return payment;
	}

	public void setPayment(int payment) {
		this.payment = payment;
	}

	public int getInviteReward() {
		return inviteReward;
	}

	public void setInviteReward(int inviteReward) {
		this.inviteReward = inviteReward;
	}

	public String getAlipayAccount() {
		return alipayAccount;
	}

	public void setAlipayAccount(String alipayAccount) {
		this.alipayAccount = alipayAccount;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
}
