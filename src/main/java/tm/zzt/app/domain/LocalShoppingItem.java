/*
 * Holds one cart line kept on the device: goods and spec identity, quantity, prices, stock, shop,
 * promotion and a checked flag. Most members are plain accessors. The static convertor builds an
 * item from a GoodsDetail. It takes goods-level fields from the detail's Goods, spec-level fields
 * from that Goods' default spec, and the promotion from the detail itself.
 */
package tm.zzt.app.domain;

public class LocalShoppingItem {
	private String goodsId;
	private Integer stockNumber;
	private String specId;
	/**
	 * Quantity is kept as text; convertor fills it by string concatenation, so a null count
	 * becomes the text "null".
	 */
	private String quantity;
	private String specName;
	private String giftInfo;
	private Integer sellingPrice;
	private Integer marketPrice;
	private String thumbUrl;
	private Boolean available;
	private String title;
	private Promotion promotion;
	private String ssId;
	private String ssName;
	/**
	 * Primitive int, so it reads 0 until set.
	 */
	private int limitedBuyNumber;
	private Boolean OverseasAvailable;
	/**
	 * Selection state for the cart; convertor never sets it, so a converted item starts unchecked.
	 */
	private boolean isChecked;
	
	public Integer getStockNumber() {
		return stockNumber;
	}
	public void setStockNumber(Integer stockNumber) {
		this.stockNumber = stockNumber;
	}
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
	public Promotion getPromotion() {
		return promotion;
	}
	public void setPromotion(Promotion promotion) {
		this.promotion = promotion;
	}
	public String getGoodsId() {
		return goodsId;
	}
	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}
	public String getSpecId() {
		return specId;
	}
	public void setSpecId(String specId) {
		this.specId = specId;
	}
	public String getQuantity() {
		return quantity;
	}
	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}
	public String getSpecName() {
		return specName;
	}
	public void setSpecName(String specName) {
		this.specName = specName;
	}
	public String getGiftInfo() {
		return giftInfo;
	}
	public void setGiftInfo(String giftInfo) {
		this.giftInfo = giftInfo;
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
	public String getThumbUrl() {
		return thumbUrl;
	}
	public void setThumbUrl(String thumbUrl) {
		this.thumbUrl = thumbUrl;
	}
	public Boolean getAvailable() {
		return available;
	}
	public void setAvailable(Boolean available) {
		this.available = available;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public int getLimitedBuyNumber() {
		return limitedBuyNumber;
	}
	public void setLimitedBuyNumber(int limitedBuyNumber) {
		this.limitedBuyNumber = limitedBuyNumber;
	}
	public Boolean getOverseasAvailable() {
		return OverseasAvailable;
	}
	public void setOverseasAvailable(Boolean overseasAvailable) {
		OverseasAvailable = overseasAvailable;
	}
	public boolean isChecked() {
		return isChecked;
	}
	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
	
	/**
	 * Builds a new item for count num. detail, its Goods and that Goods' default spec must all be
	 * non-null, because each is dereferenced without a check. Example: num 3 gives quantity "3".
	 * Stock, availability, market and selling price, spec id, spec name and purchase limit all
	 * come from the default spec, never from another spec of the goods.
	 */
	public static LocalShoppingItem convertor(GoodsDetail detail,Integer num){
		LocalShoppingItem item=new LocalShoppingItem();
		Goods goods =detail.getGoods();
		item.setSsId(goods.getSsId());
		item.setStockNumber(goods.getDefaultSpec().getStockNumber());
		item.setSsName(goods.getSsName());
		item.setQuantity(num+"");
		item.setAvailable(goods.getDefaultSpec().getAvailable());
		item.setGiftInfo(goods.getGiftInfo());
		item.setGoodsId(goods.getId());
		item.setMarketPrice(goods.getDefaultSpec().getMarketPrice());
		item.setSellingPrice(goods.getDefaultSpec().getSellingPrice());
		item.setSpecId(goods.getDefaultSpec().getId());
		item.setSpecName(goods.getDefaultSpec().getName());
		item.setThumbUrl(goods.getThumbnailUrl());
		item.setTitle(goods.getTitle());
		item.setLimitedBuyNumber(goods.getDefaultSpec().getLimitedBuyNumber());
		item.setOverseasAvailable(goods.getOverseasAvailable());
		// The promotion comes from the detail, not from the Goods, and the same object reference
		// is stored.
		item.setPromotion(detail.getPromotion());
		item.setSsId(goods.getSsId());
		item.setSsName(goods.getSsName());
		return item;
		
	}
	
	
	
}
