/*
 * Request type holding one private string field for a region code, with no accessors.
 */
package tm.zzt.app.domain;

public class InviteRequest {

	/**
	 * 地域编码
	 */
	private String adcode;
}
