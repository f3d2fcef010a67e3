// Part of the stand-in for the app's backend: its state, kept in memory and seeded at start from
// the plain data file stubs/server/seed.json. Users, session tokens, verification codes and the
// outbox of texts (nothing is sent anywhere); further parts keep their state here in the same way.
package backend;

import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Store {

	static final String DEFAULT_SEED = "stubs/server/seed.json";

	static final long TOKEN_LIFETIME = 30L * 24 * 3600 * 1000;

	static final long CODE_LIFETIME = 10L * 60 * 1000;

	/** Users by id, in seed order. */
	final Map<String, Account> users = new LinkedHashMap<String, Account>();

	final Map<String, Token> tokens = new HashMap<String, Token>();

	final Map<String, Verification> verifications = new HashMap<String, Verification>();

	final List<Text> outbox = new ArrayList<Text>();

	/** Push device token to the id of the user it is bound to ("" when nobody is logged in). */
	public final Map<String, String> pushDevices = new HashMap<String, String>();

	/** The latest app release (seed "app"). */
	public Release release = new Release();

	/** Where sent texts are echoed as well (main sets System.out), or null. */
	PrintStream echo;

	private final SecureRandom random = new SecureRandom();

	private int sequence = 10000;

	@SuppressWarnings("unchecked")
	static Store load(File seed) {
		Store store = new Store();
		try {
			Map<String, Object> data;
			File file = seed != null ? seed : new File(DEFAULT_SEED);
			if (file.isFile() || seed != null) {
				data = BackendServer.JSON.readValue(file, Map.class);
			} else {
				InputStream in = Store.class.getResourceAsStream("/seed.json");
				if (in == null) {
					throw new IllegalStateException("找不到种子数据文件: " + file.getAbsolutePath());
				}
				data = BackendServer.JSON.readValue(in, Map.class);
			}
			List<Object> users = (List<Object>) data.get("users");
			if (users != null) {
				for (Object user : users) {
					Account account = BackendServer.JSON.convertValue(user, Account.class);
					store.users.put(account.id, account);
				}
			}
			if (data.get("app") != null) {
				store.release = BackendServer.JSON.convertValue(data.get("app"), Release.class);
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new IllegalStateException("种子数据无法读取", e);
		}
		return store;
	}

	/** A new id with the prefix that no user holds yet. */
	String nextId(String prefix) {
		String id;
		do {
			id = prefix + (++sequence);
		} while (users.containsKey(id));
		return id;
	}

	public Account userByLoginName(String loginName) {
		for (Account account : users.values()) {
			if (account.loginName != null && account.loginName.equals(loginName)) {
				return account;
			}
		}
		return null;
	}

	/** The user of a live token; null when the token is unknown, revoked or expired. */
	public Account userOfToken(String token) {
		Token t = tokens.get(token);
		if (t == null || t.expiresAt <= System.currentTimeMillis()) {
			return null;
		}
		return users.get(t.userId);
	}

	String issueToken(Account account) {
		Token t = new Token();
		t.token = UUID.randomUUID().toString().replace("-", "");
		t.userId = account.id;
		t.expiresAt = System.currentTimeMillis() + TOKEN_LIFETIME;
		tokens.put(t.token, t);
		return t.token;
	}

	boolean revokeToken(String token) {
		return tokens.remove(token) != null;
	}

	int expireTokens(String loginName) {
		Account account = userByLoginName(loginName);
		int count = 0;
		long now = System.currentTimeMillis();
		for (Token t : tokens.values()) {
			if (account != null && account.id.equals(t.userId) && t.expiresAt > now) {
				t.expiresAt = now;
				count++;
			}
		}
		return count;
	}

	/** Makes a code for receiver and bizType and puts its text into the outbox. */
	Verification sendCode(String receiver, String bizType, String purpose) {
		Verification v = new Verification();
		v.id = UUID.randomUUID().toString().replace("-", "");
		v.receiver = receiver;
		v.bizType = bizType;
		v.code = String.format("%06d", random.nextInt(1000000));
		v.expiresAt = System.currentTimeMillis() + CODE_LIFETIME;
		verifications.put(v.id, v);
		Text text = new Text();
		text.receiver = receiver;
		text.code = v.code;
		text.text = "验证码" + v.code + "，" + purpose + "，10分钟内有效。";
		outbox.add(text);
		if (echo != null) {
			echo.println("[短信] " + receiver + ": " + text.text);
		}
		return v;
	}

	/** Checks a code sent to receiver (for bizType, unless null); consume makes it unusable afterwards. */
	Verification checkCode(String id, String receiver, String bizType, String code, boolean consume)
			throws BizException {
		Verification v = id == null ? null : verifications.get(id);
		if (v == null || v.used || !v.receiver.equals(receiver) || (bizType != null && !v.bizType.equals(bizType))
				|| !v.code.equals(code == null ? null : code.trim())) {
			throw new BizException("V1001", "验证码错误");
		}
		if (v.expiresAt <= System.currentTimeMillis()) {
			throw new BizException("V1002", "验证码已过期，请重新获取");
		}
		if (consume) {
			v.used = true;
		}
		return v;
	}

	String lastCode(String receiver) {
		for (int i = outbox.size() - 1; i >= 0; i--) {
			if (outbox.get(i).receiver.equals(receiver)) {
				return outbox.get(i).code;
			}
		}
		return null;
	}

	List<String> outboxTexts() {
		List<String> texts = new ArrayList<String>();
		for (Text text : outbox) {
			texts.add(text.receiver + ": " + text.text);
		}
		return texts;
	}

	static class Token {
		String token;
		String userId;
		long expiresAt;
	}

	static class Verification {
		String id;
		String receiver;
		String bizType;
		String code;
		long expiresAt;
		boolean used;
	}

	static class Text {
		String receiver;
		String code;
		String text;
	}

	/** The latest app release, for misc/updating. */
	public static class Release {
		public String latestVersion;
		/** Versions below this one must update (mandatory "1"). */
		public String minVersion;
		public String newFeature;
		/** Path of the package on this server, or an absolute URL. */
		public String updateUrl;
		/** Versions of the data the app caches, e.g. {name:"area", version:1}. */
		public List<Map<String, Object>> cacheVersions = new ArrayList<Map<String, Object>>();
	}
}
