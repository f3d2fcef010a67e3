package tm.zzt.app.domain;

import com.mitenia.util.JsonUtil;

import java.util.List;

/**
 * Home data of misc/indexBanner: the carousel banners, the pop-up ads and the hot activities.
 */
public class IndexBanner {
	private List<Banner> banners; // 轮播
	private List<Banner> ads; // 弹出广告
	private List<HotActivity> hotActivities; // 热门活动

	public List<Banner> getBanners() {
		return banners;
	}

	public void setBanners(List<Banner> banners) {
		this.banners = banners;
	}

	public List<Banner> getAds() {
		return ads;
	}

	public void setAds(List<Banner> ads) {
		this.ads = ads;
	}

	public List<HotActivity> getHotActivities() {
		return hotActivities;
	}

	public void setHotActivities(List<HotActivity> hotActivities) {
		this.hotActivities = hotActivities;
	}

	public static IndexBanner formJson(String json) {

		return JsonUtil.fromJson(json, IndexBanner.class);
	}
}
