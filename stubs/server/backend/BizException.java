// Part of the stand-in for the app's backend: a business failure, answered as success=false with
// its code and message (the client's ApiBizException).
package backend;

public class BizException extends Exception {

	final String code;

	public BizException(String code, String msg) {
		super(msg);
		this.code = code;
	}
}
