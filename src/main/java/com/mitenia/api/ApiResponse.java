package com.mitenia.api;

import com.mitenia.util.JsonUtil;

/**
 * The server's reply as ApiInvoker parses it. bizData is JSON text; callers parse it with
 * JsonUtil or read one top-level key with getBizData(String).
 */
public class ApiResponse {

	/**
	 * Returned by FileApiInvoker on an I/O error: not successful, msg set to the error.
	 */
	public static final ApiResponse CLIENT_ERROR_RESPONSE = new ApiResponse();

	private boolean success;
	private String code;
	private String msg;
	private String bizData;
	private String requestId;
	private Long responseTime;
	private String sign;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getBizData() {
		return bizData;
	}

	public void setBizData(String bizData) {
		this.bizData = bizData;
	}

	/**
	 * One top-level value of bizData (a String, Integer, Boolean, List or Map as JSON gives it),
	 * or null when bizData or the key is absent.
	 */
	public Object getBizData(String key) {
		if (bizData == null) {
			return null;
		}
		return JsonUtil.parseMap(bizData).get(key);
	}

	public String getRequestId() {
		return requestId;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public Long getResponseTime() {
		return responseTime;
	}

	public void setResponseTime(Long responseTime) {
		this.responseTime = responseTime;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}
}
