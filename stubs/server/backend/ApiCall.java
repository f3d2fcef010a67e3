// Part of the stand-in for the app's backend: one decoded API call (the ApiRequest's bizData, the
// X-Token session) with the readers the services use, and the backend's paging (ApiQueryResult).
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ApiCall {

	final String method;

	final String uri;

	/** The X-Token header, or null when the client is logged out. */
	final String token;

	final Map<String, Object> biz;

	final Store store;

	/** http://127.0.0.1:&lt;port&gt;/, for the absolute URLs of files on this server. */
	String root;

	@SuppressWarnings("unchecked")
	ApiCall(String method, String uri, String bizData, String token, Store store) throws BizException {
		this.method = method;
		this.uri = uri;
		this.token = token;
		this.store = store;
		try {
			Map<String, Object> map = bizData == null || bizData.trim().isEmpty() ? null
					: BackendServer.JSON.readValue(bizData, Map.class);
			this.biz = map == null ? new LinkedHashMap<String, Object>() : map;
		} catch (Exception e) {
			throw new BizException("A1002", "请求数据格式错误");
		}
	}

	String key() {
		return method + ":" + uri;
	}

	/** A bizData value as text, or null when absent. */
	String str(String name) {
		Object value = biz.get(name);
		return value == null ? null : value.toString();
	}

	/** A bizData value that must be given and non-empty (passwords may be empty: use str). */
	String required(String name) throws BizException {
		String value = str(name);
		if (value == null || value.trim().isEmpty()) {
			throw new BizException("A1003", "缺少参数: " + name);
		}
		return value;
	}

	boolean bool(String name) {
		Object value = biz.get(name);
		return value instanceof Boolean ? (Boolean) value : "true".equals(value);
	}

	Integer num(String name) throws BizException {
		Object value = biz.get(name);
		if (value == null || "".equals(value)) {
			return null;
		}
		try {
			return value instanceof Number ? ((Number) value).intValue() : Integer.valueOf(value.toString().trim());
		} catch (NumberFormatException e) {
			throw new BizException("A1004", "参数格式错误: " + name);
		}
	}

	/** The absolute URL of a path on this server; absolute URLs and null stay as they are. */
	String url(Object path) {
		return path == null || path.toString().matches("^[a-z]+://.*") ? (String) path : root + path;
	}

	/** The logged-in user, or null (no token, or one that is unknown, revoked or expired). */
	Account user() {
		return token == null ? null : store.userOfToken(token);
	}

	/** The logged-in user; without one the call answers HTTP 403. */
	Account requireUser() {
		if (token == null) {
			throw new NotLoggedIn("请先登录");
		}
		Account user = store.userOfToken(token);
		if (user == null) {
			throw new NotLoggedIn("登录已失效，请重新登录");
		}
		return user;
	}

	/**
	 * The page of items that pageEnabled/pageIndex (1-based)/pageSize ask for, as the client's
	 * ApiQueryResult: {items, pageInfo{totalPageCount, currentPageIndex, currentPageSize}}.
	 */
	Map<String, Object> page(List<?> all) throws BizException {
		int index = 1;
		int size = all.size();
		if (bool("pageEnabled")) {
			Integer askedIndex = num("pageIndex");
			Integer askedSize = num("pageSize");
			index = askedIndex == null || askedIndex < 1 ? 1 : askedIndex;
			size = askedSize == null || askedSize < 1 ? 20 : askedSize;
		}
		int total = all.isEmpty() ? 0 : (all.size() + size - 1) / size;
		int from = Math.min(all.size(), (index - 1) * size);
		List<Object> items = new ArrayList<Object>(all.subList(from, Math.min(all.size(), from + size)));
		Map<String, Object> pageInfo = new LinkedHashMap<String, Object>();
		pageInfo.put("totalPageCount", total);
		pageInfo.put("currentPageIndex", index);
		pageInfo.put("currentPageSize", items.size());
		Map<String, Object> result = new LinkedHashMap<String, Object>();
		result.put("items", items);
		result.put("pageInfo", pageInfo);
		return result;
	}

	/** A call that needs a logged-in user and has none: the server answers HTTP 403. */
	static class NotLoggedIn extends RuntimeException {

		NotLoggedIn(String message) {
			super(message);
		}
	}
}
