// Part of the stand-in for the app's backend: the catalogue of home and browse, as app.request.ApiManager
// and ApiManager2 ask for it: special-sale activities by scene, class and time, the forecast, banners,
// pop-up ads and ad slots, the class lists, brands, the category tree, the boutique recommendations and
// the app's system parameters; and one placeholder image for every picture URL under /pic/.
package backend;

import com.sun.net.httpserver.HttpHandler;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

class CatalogService implements BackendServer.Service {

	/** Where the pictures are served; seed pictures are paths below it, e.g. "pic/a1.png". */
	static final String PICTURES = "/pic/";

	/** AdPosition.activity: the slot of the home's three-picture block (misc/indexActivityBanner). */
	static final String ACTIVITY_BLOCK = "1";

	final Store store;

	CatalogService(Store store) {
		this.store = store;
	}

	@Override
	public String[] routes() {
		return new String[] { "get:misc/indexBanner", "get:misc/indexActivityBanner", "get:misc/appAdvControl",
				"get:misc/fClass", "get:misc/corssfClass", "get:misc/bClass", "get:misc/indexRecommendProducts",
				"get:misc/getAppSystemParameters", "get:goods/activity/brands", "get:goods/categories",
				"get:goods/specialSelling/activities", "get:goods/specialSelling/activities/forecasting" };
	}

	@Override
	public Object handle(ApiCall call) throws BizException {
		String key = call.key();
		if ("get:misc/indexBanner".equals(key)) {
			return indexBanner(call);
		} else if ("get:misc/indexActivityBanner".equals(key)) {
			return call.page(advControls(call, ACTIVITY_BLOCK));
		} else if ("get:misc/appAdvControl".equals(key)) {
			return call.page(advControls(call, call.required("advLocation")));
		} else if ("get:misc/fClass".equals(key)) {
			return call.page(store.firstClasses);
		} else if ("get:misc/corssfClass".equals(key)) {
			return call.page(store.overseasClasses);
		} else if ("get:misc/bClass".equals(key)) {
			return call.page(store.brandClasses);
		} else if ("get:misc/indexRecommendProducts".equals(key)) {
			return recommendations(call);
		} else if ("get:misc/getAppSystemParameters".equals(key)) {
			return store.systemParameters;
		} else if ("get:goods/activity/brands".equals(key)) {
			List<Object> brands = new ArrayList<Object>();
			for (Brand brand : store.brands.values()) {
				brands.add(brandView(call, brand));
			}
			return call.page(brands);
		} else if ("get:goods/categories".equals(key)) {
			return categories(call);
		} else if ("get:goods/specialSelling/activities".equals(key)) {
			return activities(call);
		} else {
			return forecasting(call);
		}
	}

	/** {banners, ads, hotActivities} of the home (overseasAvailable false) or the overseas tab. */
	Object indexBanner(ApiCall call) {
		boolean overseas = call.bool("overseasAvailable");
		long now = System.currentTimeMillis();
		List<Object> hot = new ArrayList<Object>();
		for (Activity activity : store.activities.values()) {
			if ("hot".equals(activity.type) && activity.overseas == overseas && activity.runningAt(now)) {
				hot.add(activityView(call, activity, now));
			}
		}
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		reply.put("banners", banners(call, store.banners, overseas));
		reply.put("ads", banners(call, store.ads, overseas));
		reply.put("hotActivities", hot);
		return reply;
	}

	static List<Object> banners(ApiCall call, List<Map<String, Object>> all, boolean overseas) {
		List<Object> banners = new ArrayList<Object>();
		for (Map<String, Object> banner : all) {
			if (Boolean.TRUE.equals(banner.get("overseas")) == overseas) {
				Map<String, Object> view = new LinkedHashMap<String, Object>(banner);
				view.remove("overseas");
				view.put("imageUrl", call.url(banner.get("imageUrl")));
				@SuppressWarnings("unchecked")
				Map<String, Object> param = (Map<String, Object>) banner.get("actionParam");
				if (param != null && param.get("url") != null) {
					param = new LinkedHashMap<String, Object>(param);
					param.put("url", call.url(param.get("url")));
					view.put("actionParam", param);
				}
				banners.add(view);
			}
		}
		return banners;
	}

	List<Object> advControls(ApiCall call, String location) {
		List<Object> slots = new ArrayList<Object>();
		for (Map<String, Object> adv : store.advControls) {
			if (location.equals(adv.get("advLocation"))) {
				Map<String, Object> view = new LinkedHashMap<String, Object>(adv);
				for (String name : new String[] { "pic1", "pic2", "pic3", "url1", "url2", "url3" }) {
					view.put(name, call.url(adv.get(name)));
				}
				slots.add(view);
			}
		}
		return slots;
	}

	/** The boutique tabs as BoutiqueInfoParser reads them. */
	Object recommendations(ApiCall call) {
		List<Object> tabs = new ArrayList<Object>();
		for (Map<String, Object> tab : store.recommendations) {
			List<Object> products = new ArrayList<Object>();
			@SuppressWarnings("unchecked")
			List<Map<String, Object>> items = (List<Map<String, Object>>) tab.get("products");
			for (Map<String, Object> item : items) {
				Map<String, Object> view = new LinkedHashMap<String, Object>(item);
				view.put("rcId", tab.get("rcId"));
				view.put("picUrl", call.url(item.get("picUrl")));
				view.put("statePicUrl", call.url(item.get("statePicUrl")));
				products.add(view);
			}
			Map<String, Object> view = new LinkedHashMap<String, Object>();
			view.put("rcId", tab.get("rcId"));
			view.put("rcName", tab.get("rcName"));
			view.put("recommendProductsArray", products);
			tabs.add(view);
		}
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		reply.put("recommendProductsBizData", tabs);
		return reply;
	}

	/** The first-level categories with their subtrees, or the children of scCode. */
	Object categories(ApiCall call) throws BizException {
		String scCode = call.str("scCode");
		if (scCode == null || scCode.isEmpty()) {
			return call.page(store.categories);
		}
		Category category = store.category(scCode);
		if (category == null) {
			throw new BizException("G1002", "分类不存在");
		}
		return call.page(category.nextClass);
	}

	/**
	 * The running activities of a scene: index those started today, current those started before,
	 * indexFclass all, overseasAvailable those of the overseas tab; a classId keeps those listed under it.
	 */
	Object activities(ApiCall call) throws BizException {
		String scene = call.required("scene");
		String classId = call.str("classId");
		long now = System.currentTimeMillis();
		long today = startOfDay(now);
		List<Object> items = new ArrayList<Object>();
		for (Activity activity : store.activities.values()) {
			boolean inScene;
			if ("index".equals(scene)) {
				inScene = activity.start >= today;
			} else if ("current".equals(scene)) {
				inScene = activity.start < today;
			} else if ("indexFclass".equals(scene)) {
				inScene = true;
			} else if ("overseasAvailable".equals(scene)) {
				inScene = activity.overseas;
			} else {
				throw new BizException("G1001", "不支持的活动列表: " + scene);
			}
			if (inScene && activity.runningAt(now)
					&& (classId == null || classId.isEmpty() || activity.classes.contains(classId))) {
				items.add(activityView(call, activity, now));
			}
		}
		return call.page(items);
	}

	/** The activities that start between startDate and endDate, earliest first. */
	Object forecasting(ApiCall call) throws BizException {
		long from = parseTime(call.required("startDate"));
		long to = parseTime(call.required("endDate"));
		List<Activity> selected = new ArrayList<Activity>();
		for (Activity activity : store.activities.values()) {
			if (from <= activity.start && activity.start <= to) {
				selected.add(activity);
			}
		}
		Collections.sort(selected, new Comparator<Activity>() {
			@Override
			public int compare(Activity a, Activity b) {
				return Long.compare(a.start, b.start);
			}
		});
		long now = System.currentTimeMillis();
		List<Object> items = new ArrayList<Object>();
		for (Activity activity : selected) {
			items.add(activityView(call, activity, now));
		}
		return call.page(items);
	}

	/** A brand as the app's brand beans read it. */
	static Map<String, Object> brandView(ApiCall call, Brand brand) {
		Map<String, Object> view = new LinkedHashMap<String, Object>();
		view.put("id", brand.id);
		view.put("name", brand.name);
		view.put("logoUrl", call.url(brand.logoUrl));
		return view;
	}

	/** An activity as the app's SpecialSellingActivity reads it; prices are text in fen. */
	static Map<String, Object> activityView(ApiCall call, Activity activity, long now) {
		Map<String, Object> view = new LinkedHashMap<String, Object>();
		view.put("id", activity.id);
		view.put("title", activity.title);
		view.put("type", activity.type);
		view.put("promotion", activity.promotion);
		view.put("startTime", format("yyyy-MM-dd HH:mm:ss", activity.start));
		view.put("endTime", format("yyyy-MM-dd HH:mm:ss", activity.end));
		view.put("weekday", format("M月d日 EEEE", activity.start));
		long left = (activity.end - now) / Activity.DAY;
		view.put("showTime", activity.start > now ? format("M月d日 HH:mm 开抢", activity.start)
				: left > 0 ? "剩" + left + "天" : "今日结束");
		view.put("shareUrl", call.url("share/activity-" + activity.id + ".html"));
		view.put("activityPicUrl", call.url(activity.picture));
		view.put("discountDesc", activity.discountDesc);
		view.put("minUnitprice", activity.minPrice == null ? null : activity.minPrice.toString());
		view.put("maxMarketprice", activity.maxMarketPrice == null ? null : activity.maxMarketPrice.toString());
		view.put("brandId", activity.brandId);
		return view;
	}

	static String format(String pattern, long time) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(time);
	}

	static long parseTime(String text) throws BizException {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(text).getTime();
		} catch (ParseException e) {
			throw new BizException("A1004", "参数格式错误: " + text);
		}
	}

	static long startOfDay(long time) {
		Calendar day = Calendar.getInstance();
		day.setTimeInMillis(time);
		day.set(Calendar.HOUR_OF_DAY, 0);
		day.set(Calendar.MINUTE, 0);
		day.set(Calendar.SECOND, 0);
		day.set(Calendar.MILLISECOND, 0);
		return day.getTimeInMillis();
	}

	/** Answers a picture uploaded for a return (Store.pictures) as it was sent, any other path under /pic/ with one small solid PNG. */
	static HttpHandler pictures(final Store store) {
		final byte[] png;
		try {
			BufferedImage image = new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB);
			Graphics2D g = image.createGraphics();
			g.setColor(new Color(0xF4C2D7));
			g.fillRect(0, 0, 64, 32);
			g.dispose();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ImageIO.write(image, "png", bytes);
			png = bytes.toByteArray();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		return exchange -> {
			byte[] kept;
			synchronized (store) {
				kept = store.pictures.get(exchange.getRequestURI().getPath().substring(1));
			}
			exchange.getResponseHeaders().set("Content-Type", kept == null ? "image/png" : "image/jpeg");
			exchange.sendResponseHeaders(200, kept == null ? png.length : kept.length);
			OutputStream out = exchange.getResponseBody();
			out.write(kept == null ? png : kept);
			out.close();
		};
	}
}
