/*
 * Request data for binding a phone number. It holds the number, a security code, and the id of the
 * verification that the code answers, each a string with a getter and setter.
 */
package tm.zzt.app.domain;

public class BindPhoneRequest {

	/**
	 *手机号码
	 */

	private String phonenumber;

	/**
	 * 验证码
	 */

	private String securitycode;

	/**
	 * 验证码id
	 */

	private String verificationId;

	public String getPhonenumber() {
		return phonenumber;
	}

	public void setPhonenumber(String phonenumber) {
		this.phonenumber = phonenumber;
	}

	public String getSecuritycode() {
		return securitycode;
	}

	public void setSecuritycode(String securitycode) {
		this.securitycode = securitycode;
	}

	public String getVerificationId() {
		return verificationId;
	}

	public void setVerificationId(String verificationId) {
		this.verificationId = verificationId;
	}
	
	
	

}
