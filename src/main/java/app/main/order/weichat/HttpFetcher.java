package app.main.order.weichat;

import com.mitenia.util.FileCache;
import com.mitenia.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP GET used by the payment pages to query a payment server: returns the body's bytes,
 * or null when the request fails or the status is not 200.
 */
public class HttpFetcher {

	/** The scheme, host and port the requests go to instead of those in the URL, or null. */
	private static String gateway;

	/** Points the payment servers' requests at another server, e.g. "http://127.0.0.1:8080"; null undoes it. */
	public static void setGateway(String base) {
		gateway = base;
	}

	public static byte[] httpGet(String url) {
		HttpURLConnection conn = null;
		if (gateway != null) {
			url = gateway + url.replaceFirst("^[a-zA-Z]+://[^/]*", "");
		}
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			FileCache.copy(in, out);
			in.close();
			return out.toByteArray();
		} catch (IOException e) {
			LogUtil.debug("get " + url + " failed", e);
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
