/*
 * Holds the fields of one API call: token, API and app versions, device and OS, request id and
 * time, business payload, signature and optional position. Each field has a plain getter and
 * setter. Nothing is checked, trimmed or defaulted.
 */
package com.mitenia.api;

/**
 * The request that ApiRequestBuilder fills and ApiInvoker sends as JSON. bizData is the JSON text
 * of the business parameters; the coordinates stay null unless set.
 */
public class ApiRequest {

	private String token;
	private String apiVersion;
	private String appVersion;
	private String deviceId;
	private String os;
	private String requestId;
	/**
	 * A primitive long, so it reads 0 until set, while every other field here reads null.
	 */
	private long requestTime;
	private String bizData;
	private String sign;
	/**
	 * Boxed Double rather than double, so "no position" (null) stays distinct from 0.0, which is a
	 * real coordinate.
	 */
	private Double latitude;
	private Double longitude;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getApiVersion() {
		return apiVersion;
	}

	public void setApiVersion(String apiVersion) {
		this.apiVersion = apiVersion;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getOs() {
		return os;
	}

	public void setOs(String os) {
		this.os = os;
	}

	public String getRequestId() {
		return requestId;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public long getRequestTime() {
		return requestTime;
	}

	public void setRequestTime(long requestTime) {
		this.requestTime = requestTime;
	}

	public String getBizData() {
		return bizData;
	}

	public void setBizData(String bizData) {
		this.bizData = bizData;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public Double getLatitude() {
		return latitude;
	}

	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	public Double getLongitude() {
		return longitude;
	}

	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}
}
