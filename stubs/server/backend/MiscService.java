// Part of the stand-in for the app's backend: the app's update check (misc/updating, as
// ApiInvoker.loadLatestVersion asks and com.mitenia.util.UpdateCallback reads it) and the push
// device tokens (push/token, del/token, as app.request.PushApi sends them).
package backend;

import java.util.LinkedHashMap;
import java.util.Map;

class MiscService implements BackendServer.Service {

	final Store store;

	MiscService(Store store) {
		this.store = store;
	}

	@Override
	public String[] routes() {
		return new String[] { "get:misc/updating", "put:push/token", "delete:del/token" };
	}

	@Override
	public Object handle(ApiCall call) throws BizException {
		String key = call.key();
		if ("get:misc/updating".equals(key)) {
			return updating(call);
		}
		// A device that the push service has not registered (yet) sends no token: nothing to keep.
		String token = call.str("token");
		if (token == null || token.isEmpty()) {
			return null;
		}
		if ("put:push/token".equals(key)) {
			// Works logged out too; a logged-in call binds the device to its user.
			Account user = call.user();
			store.pushDevices.put(token, user == null ? "" : user.id);
		} else {
			store.pushDevices.remove(token);
		}
		return null;
	}

	Object updating(ApiCall call) throws BizException {
		Store.Release release = store.release;
		String version = call.required("version");
		if (release.latestVersion == null) {
			throw new BizException("C2001", "当前已是最新版本");
		}
		Map<String, Object> info = new LinkedHashMap<String, Object>();
		// An app that is up to date gets no new version, but still the versions of the cached data.
		if (compareVersions(version, release.latestVersion) < 0) {
			info.put("appNewVersion", release.latestVersion);
			info.put("appNewFeature", release.newFeature);
			info.put("appUpdateUrl", call.url(release.updateUrl));
			boolean mandatory = release.minVersion != null && compareVersions(version, release.minVersion) < 0;
			info.put("mandatory", mandatory ? "1" : "0");
		}
		info.put("items", release.cacheVersions);
		return info;
	}

	/** Compares dotted versions part by part as numbers ("1.10.0" is above "1.9"). */
	static int compareVersions(String a, String b) {
		String[] left = a.trim().split("\\D+");
		String[] right = b.trim().split("\\D+");
		for (int i = 0; i < Math.max(left.length, right.length); i++) {
			long l = i < left.length && !left[i].isEmpty() ? Long.parseLong(left[i]) : 0;
			long r = i < right.length && !right[i].isEmpty() ? Long.parseLong(right[i]) : 0;
			if (l != r) {
				return l < r ? -1 : 1;
			}
		}
		return 0;
	}
}
