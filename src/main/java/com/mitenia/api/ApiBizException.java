/*
 * Checked exception for a failed API outcome; only the two-string constructor stores a server
 * error code, which stays null with the other constructors.
 */
package com.mitenia.api;

/**
 * API业务异常，一般由API返回时有异常编码指定
 */
public class ApiBizException extends Exception {

	String code;

	public ApiBizException() {
		super();
	}

	public ApiBizException(String detailMessage) {
		super(detailMessage);
	}

	public ApiBizException(String code, String msg) {
		super(msg);
		this.code = code;
	}

	public ApiBizException(String message, Throwable cause) {
		super(message, cause);
	}

	public ApiBizException(Throwable cause) {
		super(cause);
	}

	public String getCode() {
		return code;
	}
}
