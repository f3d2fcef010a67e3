/*
 * Fills an ApiRequest with the session token, API and app versions, device id, OS string, a random
 * request id and the current time in milliseconds, then signs it. The sign is a TokenSigner hex
 * digest of requestId, requestTime and the bizData JSON plus a fixed suffix. ApiInvoker checks
 * responses with the same scheme.
 */
package com.mitenia.api;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.mitenia.digest.TokenSigner;
import com.mitenia.framework.IDLApplication;
import com.mitenia.session.Session;
import com.mitenia.util.JsonUtil;

import java.util.Date;
import java.util.Map;
import java.util.UUID;

import tm.zzt.app.R;

/**
 * 构建带签名的API请求
 */
public class ApiRequestBuilder {

	public static ApiRequest build(Map<String, Object> bizData, double latitude, double longitude) {

		ApiRequest apiRequest = new ApiRequest();

		Session session = Session.getInstance();
		if (null != session) {
			apiRequest.setToken(session.getToken());
		}

		apiRequest.setApiVersion(IDLApplication.getInstance().getString(R.string.api_version));
		apiRequest.setAppVersion(IDLApplication.getInstance().getVersionName());
		apiRequest
				.setDeviceId(((TelephonyManager) IDLApplication.getInstance()
						.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId());
		apiRequest.setOs("android:" + Build.VERSION.RELEASE);
		apiRequest.setRequestId(UUID.randomUUID().toString());
		long requestTime = new Date().getTime();
		apiRequest.setRequestTime(requestTime);

		// With null bizData the signed text uses an empty string here, so the sign covers only the
		// id and the time.
		String json = "";

		if (null != bizData) {

			json = JsonUtil.toJson(bizData);
			apiRequest.setBizData(JsonUtil.toJson(bizData));
		}

		String sign = getSign(apiRequest.getRequestId(), requestTime, json);
		apiRequest.setSign(sign);

		// Coordinates are copied only when above zero. The one-argument build passes -1, so both
		// stay unset, and zero or negative values are left unset as well.
		if (latitude > 0) {
			apiRequest.setLatitude(latitude);
		}
		if (longitude > 0) {
			apiRequest.setLongitude(longitude);
		}

		return apiRequest;
	}

	private static String getSign(String requestId, long requestTime, String bizData) {

		String str = requestId + requestTime + bizData + "API_SIGN_KEY_PLACEHOLDER";
		String hex = TokenSigner.sign(str);
		return hex;
	}

	public static ApiRequest build(Map<String, Object> bizData) {
		return build(bizData, -1, -1);
	}
}
