/*
 * Mutable bean for one cart row: the goods, the shop it belongs to, an optional promotion, and two
 * flags for selection and for the purchase limit. Selection can be set directly or flipped with
 * toggle.
 */
package tm.zzt.app.domain;

/**
 * Cart item. goods carries the chosen spec as its defaultSpec; quantity is text.
 */
public class ShoppingItem {
	private String id; // 购物车项id
	private Goods goods;
	/**
	 * Parse this before doing arithmetic; the class never converts it.
	 */
	private String quantity;
	private String ssId; // 店铺id
	private String ssName; // 店铺名称
	private Promotion promotion;
	/**
	 * The accessors are isChecked and setChecked, not isIsChecked, even though the field carries
	 * the is prefix.
	 */
	private boolean isChecked; // 记录本Item是否被选中
	private boolean outOfLimitedQuantity; // 是否超出限购

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Goods getGoods() {
		return goods;
	}

	public void setGoods(Goods goods) {
		this.goods = goods;
	}

	public String getQuantity() {
		return quantity;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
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

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public boolean isOutOfLimitedQuantity() {
		return outOfLimitedQuantity;
	}

	public void setOutOfLimitedQuantity(boolean outOfLimitedQuantity) {
		this.outOfLimitedQuantity = outOfLimitedQuantity;
	}

	/**
	 * Flips selection in place: false becomes true on the first call and false again on the
	 * second.
	 */
	public void toggle() {
		this.isChecked = !isChecked;
	}
}
