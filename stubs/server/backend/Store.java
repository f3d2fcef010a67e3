// Part of the stand-in for the app's backend: its state, kept in memory and seeded at start from
// the plain data file stubs/server/seed.json. Users, session tokens, verification codes and the
// outbox of texts (nothing is sent anywhere); further parts keep their state here in the same way.
package backend;

import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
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

	// Catalogue of home and browse (CatalogService), seed keys "activities", "firstClasses",
	// "overseasClasses", "brandClasses", "brands", "categories", "banners", "ads", "advControls",
	// "recommendations" and "systemParameters". Goods name its activity, brand and category ids.

	/** Special-sale activities by id, in seed order. */
	public final Map<String, Activity> activities = new LinkedHashMap<String, Activity>();

	/** misc/fClass {afCode, afName, orders}; activities list the afCode in their classes. */
	public final List<Map<String, Object>> firstClasses = new ArrayList<Map<String, Object>>();

	/** misc/corssfClass {afCode, afName, orders}, the overseas tab's classes. */
	public final List<Map<String, Object>> overseasClasses = new ArrayList<Map<String, Object>>();

	/** misc/bClass {abCode, abName, orders}. */
	public final List<Map<String, Object>> brandClasses = new ArrayList<Map<String, Object>>();

	/** Brands by id, in seed order. */
	public final Map<String, Brand> brands = new LinkedHashMap<String, Brand>();

	/** The first-level categories, each holding its children down to the third level. */
	public final List<Category> categories = new ArrayList<Category>();

	/** Home and overseas carousel banners {imageUrl, actionType, actionParam{id, title, url}, overseas}. */
	public final List<Map<String, Object>> banners = new ArrayList<Map<String, Object>>();

	/** Pop-up ads, shaped as banners. */
	public final List<Map<String, Object>> ads = new ArrayList<Map<String, Object>>();

	/** Ad slots {advId, advLocation, pic1..3, url1..3, memo}; location "1" is the home's activity block. */
	public final List<Map<String, Object>> advControls = new ArrayList<Map<String, Object>>();

	/** Boutique tabs {rcId, rcName, products: [BoutiqueInfoItem]}. */
	public final List<Map<String, Object>> recommendations = new ArrayList<Map<String, Object>>();

	/** misc/getAppSystemParameters, e.g. searchSwitchFlag "1" (search shown) or "0". */
	public final Map<String, Object> systemParameters = new LinkedHashMap<String, Object>();

	// Goods (GoodsService), seed keys "goods" and "priceRanges", and the carts of logged-in users.

	/** Goods and tie-in collections by id, in seed order. */
	public final Map<String, Goods> goods = new LinkedHashMap<String, Goods>();

	/** The filter's price ranges {prId, startPrice, endPrice} in yuan; endPrice -1 is open. */
	public final List<Map<String, Object>> priceRanges = new ArrayList<Map<String, Object>>();

	/** Every user's cart lines, oldest first (POST cart/goods adds to them). */
	public final List<CartItem> cartItems = new ArrayList<CartItem>();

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
			store.loadMine(data);
			store.loadCatalogue(data);
			store.loadGoods(data);
			store.loadCart(data);
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new IllegalStateException("种子数据无法读取", e);
		}
		return store;
	}

	@SuppressWarnings("unchecked")
	void loadCatalogue(Map<String, Object> data) {
		long day0 = CatalogService.startOfDay(System.currentTimeMillis());
		for (Object item : seedList(data, "activities")) {
			Activity activity = BackendServer.JSON.convertValue(item, Activity.class);
			activity.schedule(day0);
			activities.put(activity.id, activity);
		}
		for (Object item : seedList(data, "brands")) {
			Brand brand = BackendServer.JSON.convertValue(item, Brand.class);
			brands.put(brand.id, brand);
		}
		for (Object item : seedList(data, "categories")) {
			Category category = BackendServer.JSON.convertValue(item, Category.class);
			category.level(1);
			categories.add(category);
		}
		firstClasses.addAll((List<Map<String, Object>>) seedList(data, "firstClasses"));
		overseasClasses.addAll((List<Map<String, Object>>) seedList(data, "overseasClasses"));
		brandClasses.addAll((List<Map<String, Object>>) seedList(data, "brandClasses"));
		banners.addAll((List<Map<String, Object>>) seedList(data, "banners"));
		ads.addAll((List<Map<String, Object>>) seedList(data, "ads"));
		advControls.addAll((List<Map<String, Object>>) seedList(data, "advControls"));
		recommendations.addAll((List<Map<String, Object>>) seedList(data, "recommendations"));
		if (data.get("systemParameters") != null) {
			systemParameters.putAll((Map<String, Object>) data.get("systemParameters"));
		}
	}

	@SuppressWarnings("unchecked")
	void loadGoods(Map<String, Object> data) {
		for (Object item : seedList(data, "goods")) {
			Goods g = BackendServer.JSON.convertValue(item, Goods.class);
			goods.put(g.id, g);
		}
		priceRanges.addAll((List<Map<String, Object>>) seedList(data, "priceRanges"));
	}

	// Cart and orders (CartService, OrderService): the freight rule (seed key "freight": amount,
	// beginAmount) and the orders made from carts and tie-in sets (seed key "orders"; one seeded without
	// createTime is made at the start); the cart lines are cartItems above.

	/** Orders by poCode, in seed and creation order. */
	public final Map<String, Order> orders = new LinkedHashMap<String, Order>();

	/** The freight an order pays while its goods less promotion stay below freightBegin, in fen. */
	public int freight;

	public int freightBegin;

	@SuppressWarnings("unchecked")
	void loadCart(Map<String, Object> data) {
		Map<String, Object> rule = (Map<String, Object>) data.get("freight");
		if (rule != null) {
			freight = ((Number) rule.get("amount")).intValue();
			freightBegin = ((Number) rule.get("beginAmount")).intValue();
		}
		for (Object item : seedList(data, "orders")) {
			Order order = BackendServer.JSON.convertValue(item, Order.class);
			order.createTime = order.createTime == null ? now() : order.createTime;
			orders.put(order.id, order);
		}
	}

	/** The user's orders in the list of a state ("" all, "0" unpaid, "2" to receive). */
	public int orderCount(String userId, String state) {
		int count = 0;
		for (Order order : orders.values()) {
			count += order.userId.equals(userId) && order.inState(state) ? 1 : 0;
		}
		return count;
	}

	/** The pieces in the user's cart. */
	public int cartCount(String userId) {
		int count = 0;
		for (CartItem line : cartItems) {
			count += line.userId.equals(userId) ? line.quantity : 0;
		}
		return count;
	}

	/** The pieces of the goods, of any spec, in the user's cart. */
	int cartPieces(String userId, String goodsId) {
		int pieces = 0;
		for (CartItem line : cartItems) {
			pieces += line.userId.equals(userId) && line.goodsId.equals(goodsId) ? line.quantity : 0;
		}
		return pieces;
	}

	/** The user's cart line of the spec, or null. */
	CartItem cartLine(String userId, String goodsId, String specId) {
		for (CartItem line : cartItems) {
			if (line.userId.equals(userId) && line.goodsId.equals(goodsId) && line.specId.equals(specId)) {
				return line;
			}
		}
		return null;
	}

	/** Adds a line of the spec, with no pieces yet, to the user's cart. */
	CartItem addCartLine(String userId, String goodsId, String specId) {
		CartItem line = new CartItem();
		line.id = nextId("CI");
		line.userId = userId;
		line.goodsId = goodsId;
		line.specId = specId;
		cartItems.add(line);
		return line;
	}

	@SuppressWarnings("rawtypes")
	private static List seedList(Map<String, Object> data, String key) {
		return data.get(key) == null ? new ArrayList<Object>() : (List) data.get(key);
	}

	/** The category with the id, at any level, or null. */
	public Category category(String id) {
		for (Category root : categories) {
			Category found = root.find(id);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** A new id with the prefix and the next number. */
	String nextId(String prefix) {
		return prefix + (++sequence);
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

	// ---- Mine and wallet: shipping addresses, coupons, points, feedback, wallets, the invite page
	// and the region tree (seed keys "addresses", "coupons", "couponKinds", "scoreHistory",
	// "wallets", "invite", "areas"). ----

	/** Shipping addresses by id, in seed and creation order; each user has one default. */
	public final Map<String, Address> addresses = new LinkedHashMap<String, Address>();

	/** The user's address with the id; refused when it is not theirs. */
	Address address(Account user, String id) throws BizException {
		Address address = addresses.get(id);
		if (address == null || !address.userId.equals(user.id)) {
			throw new BizException("M1001", "收货地址不存在");
		}
		return address;
	}

	/** The user's coupons in the status on the day, in seed and issue order. */
	List<Coupon> coupons(String userId, String status, LocalDate today) {
		List<Coupon> found = new ArrayList<Coupon>();
		for (Coupon coupon : coupons.values()) {
			if (coupon.userId.equals(userId) && coupon.status(today).equals(status)) {
				found.add(coupon);
			}
		}
		return found;
	}

	/** Coupons by id, in seed and issue order. */
	public final Map<String, Coupon> coupons = new LinkedHashMap<String, Coupon>();

	/** What the points shop sells, by typeId. */
	public final Map<String, CouponKind> couponKinds = new LinkedHashMap<String, CouponKind>();

	/** Points gained and spent, oldest first (the amount itself is Account.score). */
	public final List<ScoreEntry> scoreHistory = new ArrayList<ScoreEntry>();

	/** Wallets by user id; a user without one has nothing bound and no history. */
	public final Map<String, Wallet> wallets = new HashMap<String, Wallet>();

	/** Feedback received, oldest first. */
	public final List<Feedback> feedback = new ArrayList<Feedback>();

	/** The invite-friends page: activityTitle, activityBackground, requestButtonText, shareUrl. */
	public Map<String, Object> invite = new LinkedHashMap<String, Object>();

	/** Provinces, each {code, name, children} down to the districts. */
	public List<Object> areas = new ArrayList<Object>();

	@SuppressWarnings("unchecked")
	void loadMine(Map<String, Object> data) {
		for (Object item : seedList(data, "addresses")) {
			Address address = BackendServer.JSON.convertValue(item, Address.class);
			addresses.put(address.id, address);
		}
		for (Object item : seedList(data, "coupons")) {
			Coupon coupon = BackendServer.JSON.convertValue(item, Coupon.class);
			coupons.put(coupon.id, coupon);
		}
		for (Object item : seedList(data, "couponKinds")) {
			CouponKind kind = BackendServer.JSON.convertValue(item, CouponKind.class);
			couponKinds.put(kind.typeId, kind);
		}
		for (Object item : seedList(data, "scoreHistory")) {
			scoreHistory.add(BackendServer.JSON.convertValue(item, ScoreEntry.class));
		}
		for (Object item : seedList(data, "wallets")) {
			Wallet wallet = BackendServer.JSON.convertValue(item, Wallet.class);
			wallets.put(wallet.userId, wallet);
		}
		if (data.get("invite") != null) {
			invite = (Map<String, Object>) data.get("invite");
		}
		areas = seedList(data, "areas");
	}

	/** A new id with the prefix that is not yet a key of taken. */
	String newId(String prefix, Map<String, ?> taken) {
		String id;
		do {
			id = nextId(prefix);
		} while (taken.containsKey(id));
		return id;
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** The user's wallet, made empty on first use. */
	public Wallet walletOf(Account user) {
		Wallet wallet = wallets.get(user.id);
		if (wallet == null) {
			wallet = new Wallet();
			wallet.userId = user.id;
			wallets.put(user.id, wallet);
		}
		return wallet;
	}

	/** Adds fen to the user's balance (negative takes them) and writes it into the wallet history. */
	public Wallet.Entry changeBalance(Account user, int fen, String operate, String consume) {
		user.balance += fen;
		Wallet.Entry entry = new Wallet.Entry();
		entry.operate = operate;
		entry.consume = consume;
		entry.amount = fen;
		entry.createTime = now();
		walletOf(user).history.add(entry);
		return entry;
	}

	/** Adds points to the user (negative takes them) and writes it into the points history. */
	public void changeScore(Account user, int points, String action) {
		user.score += points;
		ScoreEntry entry = new ScoreEntry();
		entry.userId = user.id;
		entry.historyAction = action;
		entry.historyPoint = points;
		entry.historyTime = now();
		scoreHistory.add(entry);
	}

	/** A coupon kind of the points shop; values in fen. */
	public static class CouponKind {
		public String typeId;
		public String couponName;
		public int needPoint;
		/** The least order amount the issued coupon may be used on; 0 for any. */
		public int requirement;
		public int discountValue;
		/** Days the issued coupon stays valid, the day of issue included. */
		public int validDays;
	}

	public static class ScoreEntry {
		public String userId;
		public String historyAction;
		public int historyPoint;
		/** yyyy-MM-dd HH:mm:ss */
		public String historyTime;
	}

	public static class Feedback {
		/** "" when sent logged out. */
		public String userId;
		public String feedbackType;
		public String title;
		public String detail;
		public String email;
		public String mobile;
		public String createTime;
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

	// ---- Returns (ReturnService): the users' return requests and the pictures uploaded for them;
	// nothing is seeded. ----

	/** Return requests by id, in creation order. */
	public final Map<String, ReturnRequest> returns = new LinkedHashMap<String, ReturnRequest>();

	/** Uploaded pictures by their path on this server ("pic/returns/…"), served under /pic/. */
	public final Map<String, byte[]> pictures = new HashMap<String, byte[]>();
}
