/*
 * Plain holder for one specification, filled through its setters; boxed fields may be null, while
 * the primitive limit always has a value.
 */
package tm.zzt.app.domain;

/**
 * Specification of a goods entry. Prices are in fen; a limitedBuyNumber of 0 or less means no
 * limit.
 */
public class GoodsSpec {
	private String id;
	private String name;
	private Integer sellingPrice; // 售价(分)
	private Integer marketPrice; // 市场价(分)
	/**
	 * Kept as text, not a number, so any arithmetic on it needs parsing first.
	 */
	private String discountRate; // 折扣
	/**
	 * Both this flag and isDefault are Boolean, so a test such as if (spec.getAvailable()) throws
	 * NullPointerException when the value was never set.
	 */
	private Boolean available; // 是否可售
	private Boolean isDefault; // 是否默认规格
	/**
	 * Primitive int defaults to 0, so a spec whose limit was never set reads as having no limit
	 * under the 0-or-less rule.
	 */
	private int limitedBuyNumber; // 限购数量
	private Integer stockNumber; // 库存

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getSellingPrice() {
		return sellingPrice;
	}

	public void setSellingPrice(Integer sellingPrice) {
		this.sellingPrice = sellingPrice;
	}

	public Integer getMarketPrice() {
		return marketPrice;
	}

	public void setMarketPrice(Integer marketPrice) {
		this.marketPrice = marketPrice;
	}

	public String getDiscountRate() {
		return discountRate;
	}

	public void setDiscountRate(String discountRate) {
		this.discountRate = discountRate;
	}

	public Boolean getAvailable() {
		return available;
	}

	public void setAvailable(Boolean available) {
		this.available = available;
	}

	public Boolean getDefault() {
		return isDefault;
	}

	public void setDefault(Boolean isDefault) {
		this.isDefault = isDefault;
	}

	public int getLimitedBuyNumber() {
		return limitedBuyNumber;
	}

	public void setLimitedBuyNumber(int limitedBuyNumber) {
		this.limitedBuyNumber = limitedBuyNumber;
	}

	public Integer getStockNumber() {
		return stockNumber;
	}

	public void setStockNumber(Integer stockNumber) {
		this.stockNumber = stockNumber;
	}
}
