/*
 * Sends signed API requests over HTTP and passes the results to a Callback. A request from
 * ApiRequestBuilder is serialized to JSON, Base64-encoded and URL-encoded. It then goes out as the
 * query string for GET and DELETE, or as the body for POST and PUT, against the base URL set
 * beforehand. The one shared instance holds one HttpClient, and sendRequestInBackend runs each
 * call on a new thread, so callbacks arrive off the calling thread. A successful response is
 * accepted only when a signature recomputed from its requestId, responseTime and bizData matches
 * its sign field.
 */
package com.mitenia.api;

import com.mitenia.crypto.RsaSigner;
import com.mitenia.digest.TokenSigner;
import com.mitenia.framework.IDLApplication;
import com.mitenia.session.Session;
import com.mitenia.util.JsonUtil;
import com.mitenia.util.LogUtil;

import java.io.InputStream;
import java.net.URLEncoder;
import java.util.Map;

import org.apache.commons.codec.binary.Base64;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;

public class ApiInvoker {

	public static final Integer PAGE_SIZE = 20;

	private static final ApiInvoker instance = new ApiInvoker();

	private String apiBaseUrl;

	private HttpClient httpClient;

	private ApiInvoker() {

		httpClient = OptimizedHttpClientBuilder.newInstance().httpsPort(443).buildHttpClient();
	}

	public static ApiInvoker getInstance() {

		return instance;
	}

	/**
	 * A null argument is ignored and the previous value is kept. Otherwise a trailing slash is
	 * ensured, so "v1" becomes "v1/", and apiUri values are appended directly, giving
	 * "v1/misc/updating".
	 */
	public void setApiBaseUrl(String apiBaseUrl) {

		if (null != apiBaseUrl) {

			if (apiBaseUrl.endsWith("/")) {
				this.apiBaseUrl = apiBaseUrl;
			} else {
				this.apiBaseUrl = apiBaseUrl + "/";
			}
		}
	}

	public String getApiBaseUrl() {

		return apiBaseUrl;
	}

	/**
	 * The JSON bytes are Base64-encoded first and then URL-encoded, so characters such as '+', '/'
	 * and '=' survive in a query string or form body.
	 */
	private static String encodeApiRequest(ApiRequest apiRequest) throws Exception {

		byte[] bytes = Base64.encodeBase64(JsonUtil.toJsonBytes(apiRequest));
		return URLEncoder.encode(new String(bytes), "utf-8");
	}

	/**
	 * Signs the Base64 bytes, before URL encoding, with the RSA key read from the
	 * client.private.key asset. It joins the data and the signature with %7C, which is the
	 * URL-encoded '|'.
	 */
	private static String encodeApiRequestBySign(ApiRequest apiRequest) throws Exception {

		byte[] bytes = Base64.encodeBase64(JsonUtil.toJsonBytes(apiRequest));
		String json = URLEncoder.encode(new String(bytes), "utf-8");

		InputStream inputStream = IDLApplication.getInstance().getAssets().open("client.private.key");
		bytes = RsaSigner.sign(bytes, inputStream);
		String sign = URLEncoder.encode(new String(Base64.encodeBase64(bytes)), "utf-8");
		inputStream.close();
		return json + "%7C" + sign;
	}

	final void sendRequest(String apiUri, String method, ApiRequest apiRequest, ApiInvoker.Callback callback) {

		// Set once the outcome has been handed to the callback, so the catch block reports status
		// 0 only for exceptions thrown before that point.
		boolean reported = false;
		try {
			String url = this.apiBaseUrl + apiUri;
			HttpUriRequest httpRequest = null;
			String dataStr = encodeApiRequest(apiRequest);
			if ("get".equalsIgnoreCase(method)) {

				if (null != dataStr) {
					url += "?" + dataStr;
				}
				httpRequest = new HttpGet(url);
				LogUtil.debug("get " + url);
			} else if ("post".equalsIgnoreCase(method)) {
				httpRequest = new HttpPost(url);
				StringEntity reqEntity = new StringEntity(dataStr, "utf-8");
				((HttpPost) httpRequest).setEntity(reqEntity);
				LogUtil.debug("post " + url + "\r\nbody :\n\r" + dataStr);
			} else if ("put".equalsIgnoreCase(method)) {
				httpRequest = new HttpPut(url);
				StringEntity reqEntity = new StringEntity(dataStr, "utf-8");
				((HttpPut) httpRequest).setEntity(reqEntity);
				LogUtil.debug("put " + url + "\r\nbody :\n\r" + dataStr);
			} else if ("delete".equalsIgnoreCase(method)) {
				if (null != dataStr) {
					url += "?" + dataStr;
				}
				httpRequest = new HttpDelete(url);
				LogUtil.debug("delete " + url);
			} else {

				// Any other method sends nothing; the callback gets status 0 and an
				// ApiClientException.
				if (null != callback) {
					callback.onComplete(0);
					reported = true;
					callback.onFail(0, new ApiClientException("Unsupport http method '" + method + "'"));
				}
				return;
			}

			// When present, the session token also travels in the X-Token header, besides the
			// token that ApiRequestBuilder copied into the request itself.
			Session session = Session.getInstance();
			if (null != session) {

				String token = session.getToken();
				if (null != token) {
					httpRequest.addHeader("X-Token", token);
				}
			}

			HttpResponse httpResponse = httpClient.execute(httpRequest);

			int statusCode = httpResponse.getStatusLine().getStatusCode();

			String responseStr = EntityUtils.toString(httpResponse.getEntity(), "utf-8");

			LogUtil.debug(method + " " + apiUri + " response body:\n\r" + responseStr);

			// A status outside 200-299 fails with the raw response body wrapped in an
			// ApiServerException; the body is not parsed.
			if (statusCode < HttpStatus.SC_OK || statusCode >= 300) {

				callback.onComplete(statusCode);
				reported = true;
				callback.onFail(statusCode, new ApiServerException(responseStr));
			} else {

				ApiResponse apiResponse = JsonUtil.fromJson(responseStr, ApiResponse.class);

				callback.onComplete(statusCode);

				// Recomputes the signature the same way ApiRequestBuilder signs requests: a hex
				// digest of requestId, responseTime and bizData concatenated with a fixed suffix
				// string.
				String sign = TokenSigner.sign(apiResponse.getRequestId() + apiResponse.getResponseTime()
						+ apiResponse.getBizData() + "API_SIGN_KEY_PLACEHOLDER");
				reported = true;
				// Only a matching signature lets the business result through. isSuccess then
				// chooses between onSucceed and an ApiBizException carrying the server's code and
				// message.
				if (sign.equals(apiResponse.getSign())) {

					if (apiResponse.isSuccess()) {
						callback.onSucceed(statusCode, apiResponse);
					} else {
						callback.onFail(statusCode, new ApiBizException(apiResponse.getCode(), apiResponse.getMsg()));
					}
				} else {
					callback.onFail(statusCode, new ApiBizException("数据被篡改"));
				}
			}
		} catch (Exception e) {
			LogUtil.debug(e.getMessage(), e);

			if (null != callback && !reported) {
				callback.onComplete(0);
				callback.onFail(0, e);
			}
		}
	}

	/**
	 * 后台发送请求 <br/>
	 * 如果访问失败， 请确定 AndroidManifest.xml 配置:<br/>
	 * &lt;uses-permission android:name="android.permission.INTERNET" />
	 */
	public void sendRequestInBackend(final String apiUri, final String method, final ApiRequest apiRequest,
			final ApiInvoker.Callback callback) {

		new Thread(new Runnable() {
			@Override
			public void run() {
				// Per-endpoint versions override the one set by ApiRequestBuilder. The key is the
				// method plus apiUri, for example "get:misc/updating", and the lookup is
				// case-sensitive. The version is not part of the signed text, so replacing it here
				// leaves the sign valid.
				Map<String, String> apiVersions = IDLApplication.getInstance().getApiVersions();
				String key = method + ":" + apiUri;
				if (apiVersions.containsKey(key)) {
					apiRequest.setApiVersion(apiVersions.get(key));
				}
				sendRequest(apiUri, method, apiRequest, callback);
			}
		}).start();
	}

	/**
	 * application Latest Version
	 */
	public void loadLatestVersion(final Callback callback) {

		// Queries the misc/updating endpoint with GET, sending appId "android" and the installed
		// version name as bizData.
		final String apiUri = "misc/updating";
		final String method = "get";

		Map<String, Object> bizData = MapBuilder.create().put("appId", "android")
				.put("version", IDLApplication.getInstance().getVersionName()).get();

		ApiRequest apiRequest = ApiRequestBuilder.build(bizData);

		this.sendRequestInBackend(apiUri, method, apiRequest, callback);
	}

	/**
	 * In sendRequest, onComplete comes before the onSucceed or onFail for the same outcome. Status
	 * 0 means the failure arose before any HTTP status was obtained, such as an unsupported method
	 * or an exception.
	 */
	public static interface Callback {

		public void onComplete(int statusCode);

		public void onSucceed(int statusCode, ApiResponse apiResponse);

		public void onFail(int statusCode, Exception e);
	}
}
