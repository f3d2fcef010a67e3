/*
 * Wraps a Goods object and a Promotion. It adds string fields for specification, after-sale
 * service, arguments, an HTML description, a share address, freight information and an MD
 * discount, each with a plain getter and setter.
 */
package tm.zzt.app.domain;

/**
 * 商品详情
 * 
 * 
 */
public class GoodsDetail {

	/**
	 * 商品基本信息
	 */
	private Goods goods;

	/**
	 * 促销信息
	 */
	private Promotion promotion;

	/**
	 * 规格
	 */
	private String specification;

	/**
	 * 售后服务
	 */
	private String afterSaleService;

	/**
	 * 商品参数
	 */
	private String arguments;

	/**
	 * 商品描述，HTML片段
	 */
	private String detail;

	/**
	 * 分享地址
	 */
	private String shareUrl;

	/**
	 * 运费说明
	 */
	private String freightInfo;

	/**
	 * MD折扣
	 */
	private String mdDiscount;

	/**
	 * The nested Goods carries the product's own data, and this class adds only text that
	 * describes it.
	 */
	public Goods getGoods() {
		return goods;
	}

	public void setGoods(Goods goods) {
		this.goods = goods;
	}

	public String getSpecification() {
		return specification;
	}

	public void setSpecification(String specification) {
		this.specification = specification;
	}

	public String getAfterSaleService() {
		return afterSaleService;
	}

	public void setAfterSaleService(String afterSaleService) {
		this.afterSaleService = afterSaleService;
	}

	public String getArguments() {
		return arguments;
	}

	public void setArguments(String arguments) {
		this.arguments = arguments;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public String getFreightInfo() {
		return freightInfo;
	}

	public void setFreightInfo(String freightInfo) {
		this.freightInfo = freightInfo;
	}

	/**
	 * mdDiscount is a string, not a number, so any arithmetic needs it parsed first.
	 */
	public String getMdDiscount() {
		return mdDiscount;
	}

	public void setMdDiscount(String mdDiscount) {
		this.mdDiscount = mdDiscount;
	}
	
	/**
	 * The Promotion accessors come last but belong to the field declared second.
	 */
	public Promotion getPromotion() {
		return promotion;
	}

	public void setPromotion(Promotion promotion) {
		this.promotion = promotion;
	}
	
	
	
}
