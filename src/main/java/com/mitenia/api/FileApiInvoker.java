/*
 * Talks to a file service over HTTP: it registers file metadata to obtain a file id, uploads a
 * file as multipart form data, and downloads one as a stream. Every request goes through the
 * instance's HttpClient with the x-traffic-key header set to fileServiceKey. The URLs, key and
 * listener are instance state set through setters, so the getInstance object carries one
 * configuration for all its callers, while newInstance gives an independent one. fileUrl serves
 * both upload and download, so it must point at the right target before each call.
 */
package com.mitenia.api;

import com.mitenia.util.JsonUtil;
import com.mitenia.util.LogUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class FileApiInvoker {

	private static final FileApiInvoker instance = new FileApiInvoker();

	private HttpClient httpClient;

	private String fileMetaUrl;

	private String fileUrl;

	private ResponseListener responseListener;

	private String fileServiceKey;

	private FileApiInvoker() {
		init();
	}

	/**
	 * Each call builds a fresh instance with its own HttpClient and empty settings, unlike the
	 * shared object from getInstance.
	 */
	public static FileApiInvoker newInstance() {
		return new FileApiInvoker();
	}

	public static FileApiInvoker getInstance() {

		return instance;
	}

	/**
	 * A failure while building the client is only logged, and httpClient is left null.
	 */
	private void init() {
		try {

			httpClient = OptimizedHttpClientBuilder.newInstance().httpsPort(443).buildHttpClient();

		} catch (Exception e) {
			LogUtil.debug("httpclient init error!", e);
		}
	}

	public FileApiInvoker setFileMetaUrl(String fileMetaUrl) {
		this.fileMetaUrl = fileMetaUrl;
		return this;
	}

	public FileApiInvoker setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
		return this;
	}

	public FileApiInvoker setResponseListener(ResponseListener responseListener) {
		this.responseListener = responseListener;
		return this;
	}

	/**
	 * Unlike the other setters, this one does not return the instance, so it cannot be chained.
	 */
	public void setFileServiceKey(String fileServiceKey) {
		this.fileServiceKey = fileServiceKey;
	}

	/**
	 * Posts uid, tenaId, tenaName, dir and fileName as a UTF-8 form to fileMetaUrl. It returns the
	 * fileId string from the response's bizData JSON, and null on a non-200 status or when the
	 * response reports failure.
	 */
	public String createFileMeta(FileMeta fileMeta) {

		String fileId = null;

		HttpPost httpPost = new HttpPost(fileMetaUrl);

		List<NameValuePair> pairs = new ArrayList<NameValuePair>();

		pairs.add(new BasicNameValuePair("uid", fileMeta.getUid()));
		pairs.add(new BasicNameValuePair("tenaId", fileMeta.getTenaId()));
		pairs.add(new BasicNameValuePair("tenaName", fileMeta.getTenaName()));
		pairs.add(new BasicNameValuePair("dir", fileMeta.getDir()));
		pairs.add(new BasicNameValuePair("fileName", fileMeta.getFileName()));

		UrlEncodedFormEntity formEntity = null;

		// Every Java runtime supports UTF-8, so this catch does not fire in practice.
		try {
			formEntity = new UrlEncodedFormEntity(pairs, "utf-8");
		} catch (UnsupportedEncodingException e) {
		}

		httpPost.setEntity(formEntity);

		ApiResponse apiResponse = handleRequest(httpPost);

		if (null != apiResponse) {
			if (apiResponse.isSuccess()) {
				Map<String, ?> map = JsonUtil.parseMap(apiResponse.getBizData());
				fileId = (String) map.get("fileId");
			} else {
				LogUtil.debug("create meta fail:" + apiResponse.getMsg());
			}
		}
		return fileId;
	}

	/**
	 * Sends the file to fileUrl as the multipart part named "file". It returns the response's
	 * isSuccess, or false when handleRequest gives null.
	 */
	public boolean uploadFile(File file) {

		HttpPost httpPost = new HttpPost(fileUrl);

		MultipartEntity reqEntity = new MultipartEntity();
		FileBody uploadFilePart = new FileBody(file);
		reqEntity.addPart("file", uploadFilePart);

		httpPost.setEntity(reqEntity);
		httpPost.addHeader("Connection", "keep-alive");

		ApiResponse apiResponse = handleRequest(httpPost);

		// handleRequest returns null when the server answers with a non-200 status
		if (null == apiResponse) {
			return false;
		}

		if (!apiResponse.isSuccess()) {
			LogUtil.debug("upload file fail :" + apiResponse.getMsg());
		}

		return apiResponse.isSuccess();
	}

	/**
	 * Returns the live content stream of a GET on fileUrl; the caller owns the stream and must
	 * read and close it to release the connection. null means fileUrl was unset or the request
	 * threw an IOException.
	 */
	public InputStream downloadFile() {

		if (fileUrl != null) {
			HttpGet httpGet = new HttpGet(fileUrl);

			httpGet.addHeader("x-traffic-key", fileServiceKey);

			HttpResponse response = null;
			try {
				response = httpClient.execute(httpGet);
				return response.getEntity().getContent();
			} catch (IOException e) {
				LogUtil.debug("download file of " + fileUrl + "error", e);
			}
		}

		return null;
	}

	/**
	 * Only a 200 response is read. The listener receives the raw body first, and the JSON is
	 * turned into an ApiResponse afterwards.
	 */
	private ApiResponse handleRequest(HttpUriRequest httpRequest) {
		ApiResponse apiResponse = null;
		try {

			httpRequest.addHeader("x-traffic-key", fileServiceKey);

			HttpResponse response = httpClient.execute(httpRequest);
			int statusCode = response.getStatusLine().getStatusCode();
			// A non-200 status is logged, its body discarded, and gives null, and the listener is
			// not told. The log text reads "create meta" for every request.
			if (statusCode != HttpStatus.SC_OK) {
				LogUtil.debug("create meta status line :" + response.getStatusLine().toString());
				// Consuming the entity releases the connection back to the pool, so the next
				// request can reuse it.
				EntityUtils.consume(response.getEntity());
			} else {
				String resString = EntityUtils.toString(response.getEntity(), "utf-8");
				fire(httpRequest, statusCode, resString);
				apiResponse = JsonUtil.fromJson(resString, ApiResponse.class);
			}
		} catch (IOException e) {
			LogUtil.debug("file api error!", e);
			apiResponse = ApiResponse.CLIENT_ERROR_RESPONSE;
			apiResponse.setMsg(e.getMessage());
		}
		return apiResponse;
	}

	/**
	 * When a listener is set, passes it the method name, the URI in ASCII form, the status and the
	 * body; with no listener it does nothing.
	 */
	private void fire(HttpUriRequest httpRequest, int statusCode, String resString) {
		if (responseListener != null) {
			responseListener.onStatus(httpRequest.getMethod(), httpRequest.getURI().toASCIIString(), statusCode,
					resString);
		}
	}

	public interface ResponseListener {

		void onStatus(String method, String uri, int statusCode, String body);
	}

	/**
	 * Holds the form fields for createFileMeta; each getter feeds one form parameter of the same
	 * name.
	 */
	public static class FileMeta {
		private String uid;
		private String tenaId;
		private String tenaName;
		private String dir;
		private String fileName;

		/**
		 * @return the uid
		 */
		public String getUid() {
			return uid;
		}

		/**
		 * @param uid
		 *            the uid to set
		 */
		public void setUid(String uid) {
			this.uid = uid;
		}

		/**
		 * @return the tenaId
		 */
		public String getTenaId() {
			return tenaId;
		}

		/**
		 * @param tenaId
		 *            the tenaId to set
		 */
		public void setTenaId(String tenaId) {
			this.tenaId = tenaId;
		}

		/**
		 * @return the tenaName
		 */
		public String getTenaName() {
			return tenaName;
		}

		/**
		 * @param tenaName
		 *            the tenaName to set
		 */
		public void setTenaName(String tenaName) {
			this.tenaName = tenaName;
		}

		/**
		 * @return the dir
		 */
		public String getDir() {
			return dir;
		}

		/**
		 * @param dir
		 *            the dir to set
		 */
		public void setDir(String dir) {
			this.dir = dir;
		}

		/**
		 * @return the fileName
		 */
		public String getFileName() {
			return fileName;
		}

		/**
		 * @param fileName
		 *            the fileName to set
		 */
		public void setFileName(String fileName) {
			this.fileName = fileName;
		}

	}

}
