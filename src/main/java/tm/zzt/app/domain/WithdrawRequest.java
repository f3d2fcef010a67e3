/*
 * Mutable bean for one withdrawal: the target Alipay account, the amount, a password, the SMS code
 * with the mobile number it went to, and the verification id that pairs them. Values are stored as
 * given.
 */
package tm.zzt.app.domain;

/**
 * Withdrawal to the bound Alipay account. account is the amount in fen as text; the SMS code was
 * sent under verificationId.
 */
public class WithdrawRequest {
	private String alipayaccount;
	/**
	 * Text, so 1000 fen (10 yuan) is sent as "1000".
	 */
	private String account; // 提现金额(分)
	private String password;
	private String securitycode;
	private String mobile;
	private String verificationId;

	public String getAlipayaccount() {
		return alipayaccount;
	}

	public void setAlipayaccount(String alipayaccount) {
		this.alipayaccount = alipayaccount;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getSecuritycode() {
		return securitycode;
	}

	public void setSecuritycode(String securitycode) {
		this.securitycode = securitycode;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getVerificationId() {
		return verificationId;
	}

	public void setVerificationId(String verificationId) {
		this.verificationId = verificationId;
	}
}
