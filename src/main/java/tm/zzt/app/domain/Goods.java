/*
 * Plain data holder for a product, and the type that GoodsDetail nests. It holds ids, title,
 * images, brand, specs, nested product collections, promotion links, coupon flags, stock, overseas
 * availability and tax data. Apart from three public flag constants, every member is a private
 * field with a plain getter and setter and no checks. The boxed Boolean, Integer and Double fields
 * may be null when unset, so callers that unbox them must allow for that.
 */
package tm.zzt.app.domain;

import java.util.List;

/**
 * 商品对象
 * 
 * 
 */
public class Goods {
	
	
	
	

	/**
	 * 商品状态
	 */
	private String state;

	/**
	 * state is a free string, and nothing here limits its values.
	 */
	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	/**
	 * 标签:新品、热卖
	 */
	private String flag;

	/**
	 * These are string codes for the flag field, so compare them with equals, because == compares
	 * references.
	 */
	public static final String FLAG_NEW = "1";
	public static final String FLAG_HOT = "2";
	public static final String FLAG_ONSALE = "3";

	/**
	 * 促销活动Id
	 */
	private String ssId;

	/**
	 * 促销活动名称
	 */
	private String ssName;

	/**
	 * 商品Id
	 */
	private String id;

	/**
	 * ppi id
	 */
	private String ppiId;
	/**
	 * 商品类型
	 */
	private String type;

	/**
	 * 商品名称
	 */
	private String title;

	/**
	 * 商品缩略图
	 */
	private String thumbnailUrl;

	/**
	 * 图片列表
	 */
	private List<String> photoAlbumn;

	/**
	 * 商品品牌
	 */
	private Brand brand;

	/**
	 * 默认规格
	 */
	private GoodsSpec defaultSpec;

	/**
	 * 所有规格
	 */
	private List<GoodsSpec> allSpecs;

	/**
	 * 组合商品
	 */
	private List<Goods> goodsCollection;

	/**
	 * 赠品说明
	 */
	private String giftInfo;

	/**
	 * 促销活动Id
	 */
	private String activityId;

	/**
	 * 是否允许使用优惠券
	 */
	private Boolean couponEnabled;

	/**
	 * 是否允许使用特殊优惠券
	 */
	private Boolean specialCouponEnabled;

	/**
	 * 商品库存数量
	 */
	private Integer goodsStockNumber;

	/**
	 * 是否允许海外配送
	 */
	private Boolean overseasAvailable;

	/**
	 * 税
	 */
	private String taxMemo;

	/**
	 * 税率
	 */
	private Double rate;

	public String getSsId() {
		return ssId;
	}

	public void setSsId(String ssId) {
		this.ssId = ssId;
	}

	public String getSsName() {
		return ssName;
	}

	public void setSsName(String ssName) {
		this.ssName = ssName;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPpiId() {
		return ppiId;
	}

	public void setPpiId(String ppiId) {
		this.ppiId = ppiId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

	public void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}

	/**
	 * photoAlbumn holds image address strings in list order, and the getter returns the stored
	 * list itself.
	 */
	public List<String> getPhotoAlbumn() {
		return photoAlbumn;
	}

	public void setPhotoAlbumn(List<String> photoAlbumn) {
		this.photoAlbumn = photoAlbumn;
	}

	public Brand getBrand() {
		return brand;
	}

	public void setBrand(Brand brand) {
		this.brand = brand;
	}

	/**
	 * defaultSpec is a separate field, and nothing here requires it to appear in allSpecs.
	 */
	public GoodsSpec getDefaultSpec() {
		return defaultSpec;
	}

	public void setDefaultSpec(GoodsSpec defaultSpec) {
		this.defaultSpec = defaultSpec;
	}

	public List<GoodsSpec> getAllSpecs() {
		return allSpecs;
	}

	public void setAllSpecs(List<GoodsSpec> allSpecs) {
		this.allSpecs = allSpecs;
	}

	/**
	 * goodsCollection nests further Goods objects, so a product can contain products as deep as
	 * the data goes.
	 */
	public List<Goods> getGoodsCollection() {
		return goodsCollection;
	}

	public void setGoodsCollection(List<Goods> goodsCollection) {
		this.goodsCollection = goodsCollection;
	}

	public String getGiftInfo() {
		return giftInfo;
	}

	public void setGiftInfo(String giftInfo) {
		this.giftInfo = giftInfo;
	}

	public String getActivityId() {
		return activityId;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	/**
	 * couponEnabled and specialCouponEnabled are set independently, and neither setter looks at
	 * the other.
	 */
	public Boolean getCouponEnabled() {
		return couponEnabled;
	}

	public void setCouponEnabled(Boolean couponEnabled) {
		this.couponEnabled = couponEnabled;
	}

	public Boolean getSpecialCouponEnabled() {
		return specialCouponEnabled;
	}

	public void setSpecialCouponEnabled(Boolean specialCouponEnabled) {
		this.specialCouponEnabled = specialCouponEnabled;
	}

	/**
	 * The stock count is a boxed Integer, so zero and null are separate states.
	 */
	public Integer getGoodsStockNumber() {
		return goodsStockNumber;
	}

	public void setGoodsStockNumber(Integer goodsStockNumber) {
		this.goodsStockNumber = goodsStockNumber;
	}

	public Boolean getOverseasAvailable() {
		return overseasAvailable;
	}

	public void setOverseasAvailable(Boolean overseasAvailable) {
		this.overseasAvailable = overseasAvailable;
	}

	public String getTaxMemo() {
		return taxMemo;
	}

	public void setTaxMemo(String taxMemo) {
		this.taxMemo = taxMemo;
	}

	/**
	 * rate is a Double kept next to the free-text taxMemo, and this class never relates the two.
	 */
	public Double getRate() {
		return rate;
	}

	public void setRate(Double rate) {
		this.rate = rate;
	}

	/**
	 * The flag accessors come last but belong to the field declared near the top.
	 */
	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

}
