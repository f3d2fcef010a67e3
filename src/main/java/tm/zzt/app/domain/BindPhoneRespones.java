package tm.zzt.app.domain;

/**
 * Answer of the phone binding; status "0" means bound.
 */
public class BindPhoneRespones {
	private String status;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
