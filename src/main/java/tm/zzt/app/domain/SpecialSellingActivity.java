/*
 * Mutable bean for one special-sale activity in the list: title, type code, promotion, start and
 * display times, weekday text, share and picture URLs, a discount text and two prices. All values
 * are strings set and read unchanged; nothing here converts the fen prices or parses the start
 * time.
 */
package tm.zzt.app.domain;

/**
 * Special-sale activity. type is a ProductTag code; startTime is "yyyy-MM-dd HH:mm:ss" and
 * showTime its display text; the prices are text in fen.
 */
public class SpecialSellingActivity {
	private String id;
	private String title;
	private String type;
	private Promotion promotion; // 促销
	/**
	 * ActivityAdapter puts this text as it is into the time view.
	 */
	private String showTime;
	private String startTime;
	private String weekday;
	private String shareUrl;
	/**
	 * ActivityAdapter loads the cover from this URL, and clears the recycled image when the URL is
	 * empty.
	 */
	private String activityPicUrl;
	/**
	 * ActivityAdapter appends 折 to this text and hides the badge when the text is empty or exactly
	 * "10.0".
	 */
	private String discountDesc; // 折扣
	/**
	 * Both prices are text, so parse them before comparing; "100" is 100 fen, that is 1 yuan.
	 */
	private String minUnitprice; // 最低售价(分)
	private String maxMarketprice; // 最高市场价(分)

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Promotion getPromotion() {
		return promotion;
	}

	public void setPromotion(Promotion promotion) {
		this.promotion = promotion;
	}

	public String getShowTime() {
		return showTime;
	}

	public void setShowTime(String showTime) {
		this.showTime = showTime;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getWeekday() {
		return weekday;
	}

	public void setWeekday(String weekday) {
		this.weekday = weekday;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public String getActivityPicUrl() {
		return activityPicUrl;
	}

	public void setActivityPicUrl(String activityPicUrl) {
		this.activityPicUrl = activityPicUrl;
	}

	public String getDiscountDesc() {
		return discountDesc;
	}

	public void setDiscountDesc(String discountDesc) {
		this.discountDesc = discountDesc;
	}

	public String getMinUnitprice() {
		return minUnitprice;
	}

	public void setMinUnitprice(String minUnitprice) {
		this.minUnitprice = minUnitprice;
	}

	public String getMaxMarketprice() {
		return maxMarketprice;
	}

	public void setMaxMarketprice(String maxMarketprice) {
		this.maxMarketprice = maxMarketprice;
	}
}
