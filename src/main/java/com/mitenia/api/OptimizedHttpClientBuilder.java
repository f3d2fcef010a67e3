/*
 * Builds Apache HttpClient instances from one set of connection settings: 30-second connect and
 * read timeouts, an 8192-byte socket buffer, and schemes for http on port 80 and https on 443.
 * Both factory methods preset these values. The chained setters can then adjust them before
 * buildHttpClient creates the client.
 */
package com.mitenia.api;

import android.content.Context;
import android.net.SSLCertificateSocketFactory;
import android.net.SSLSessionCache;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultConnectionKeepAliveStrategy;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * 优化服务调用
 */
public class OptimizedHttpClientBuilder {

	/**
	 * HttpConnectionParams reads timeouts in milliseconds, so 30000 is 30 seconds. It is also the
	 * SSL handshake timeout when a Context is given.
	 */
	public static final int HTTP_PARAMS_CONNECTION_TIMEOUT = 30000;

	public static final int HTTP_PARAMS_SOKET_BUFFER_SIZE = 8192;

	public static final int HTTP_PORT = 80;

	public static final int HTTPS_PORT = 443;

	private HttpParams httpParams;

	private SchemeRegistry schemeRegistry;

	private OptimizedHttpClientBuilder() {
	}

	private static OptimizedHttpClientBuilder init(Context context) {

		OptimizedHttpClientBuilder httpClientBuilder = new OptimizedHttpClientBuilder();

		httpClientBuilder.httpParams = new BasicHttpParams();
		httpClientBuilder.schemeRegistry = new SchemeRegistry();

		httpClientBuilder.httpConnectionTimeout(HTTP_PARAMS_CONNECTION_TIMEOUT);

		httpClientBuilder.httpSocketOperationTimeout(HTTP_PARAMS_CONNECTION_TIMEOUT);

		httpClientBuilder.httpSocketBufferSize(HTTP_PARAMS_SOKET_BUFFER_SIZE);

		httpClientBuilder.httpPort(HTTP_PORT);

		httpClientBuilder.httpsPort(HTTPS_PORT, context);

		return httpClientBuilder;
	}

	public static OptimizedHttpClientBuilder newInstance() {
		return init(null);
	}

	public static OptimizedHttpClientBuilder newInstance(Context context) {
		return init(context);
	}

	public OptimizedHttpClientBuilder httpParam(String name, Object value) {

		this.httpParams.setParameter(name, value);

		return this;
	}

	public OptimizedHttpClientBuilder httpConnectionTimeout(int timeoutSecond) {

		HttpConnectionParams.setConnectionTimeout(this.httpParams, timeoutSecond);

		return this;
	}

	public OptimizedHttpClientBuilder httpSocketOperationTimeout(int timeoutSecond) {

		HttpConnectionParams.setSoTimeout(this.httpParams, timeoutSecond);

		return this;
	}

	public OptimizedHttpClientBuilder httpSocketBufferSize(int httpSocketBufferSize) {

		HttpConnectionParams.setSocketBufferSize(this.httpParams, httpSocketBufferSize);

		return this;
	}

	public OptimizedHttpClientBuilder httpPort(int httpPort) {

		Scheme httpScheme = new Scheme("http", PlainSocketFactory.getSocketFactory(), httpPort);

		schemeRegistry.register(httpScheme);

		return this;
	}

	/**
	 * Registering under the name "https" replaces any earlier https scheme. So calling
	 * httpsPort(int) after newInstance(context) swaps the context-backed factory for the default
	 * one.
	 */
	public OptimizedHttpClientBuilder httpsPort(int httpsPort, Context context) {
		SSLSocketFactory sslSocketFactory = SSLSocketFactory.getSocketFactory();
		// With a Context, Android's factory is used with an SSLSessionCache, so TLS sessions can
		// be resumed across connections. Without one, the Apache default factory applies.
		if (context != null) {
			sslSocketFactory = SSLCertificateSocketFactory.getHttpSocketFactory(HTTP_PARAMS_CONNECTION_TIMEOUT,
					new SSLSessionCache(context));
		}

		Scheme httpsScheme = new Scheme("https", sslSocketFactory, httpsPort);
		this.schemeRegistry.register(httpsScheme);

		return this;
	}

	public OptimizedHttpClientBuilder httpsPort(int httpsPort) {
		return this.httpsPort(httpsPort, null);
	}

	public HttpClient buildHttpClient() {

		// A thread-safe connection manager lets one client serve concurrent requests, as
		// ApiInvoker does from a new thread per call. The keep-alive strategy honours the server's
		// Keep-Alive timeout header.
		ClientConnectionManager cm = new ThreadSafeClientConnManager(this.httpParams, this.schemeRegistry);

		DefaultHttpClient client = new DefaultHttpClient(cm, this.httpParams);

		client.setKeepAliveStrategy(new DefaultConnectionKeepAliveStrategy());

		return client;
	}
}
