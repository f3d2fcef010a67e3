package tm.zzt.app.domain;

/**
 * Binding of an Alipay account, confirmed by the SMS code sent to mobile under verificationId.
 */
public class BindAlipayRequest {
	private String alipayAccount; // 支付宝账号
	private String realName; // 真实姓名
	private String securityCode; // 验证码
	private String mobile; // 手机号码
	private String verificationId; // 验证码id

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

	public String getSecurityCode() {
		return securityCode;
	}

	public void setSecurityCode(String securityCode) {
		this.securityCode = securityCode;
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
