/*
 * Groups one shop's cart lines with that shop's promotion, a checked flag and the totals shown for
 * the group. The child methods read and append to the shoppingItems list directly, so
 * setShoppingItems must be given a non-null list before any of them is called. Totals and
 * promotion descriptions are only stored here; they are set from outside, not computed from the
 * items.
 */
package tm.zzt.app.domain;

import java.util.List;

public class SpecialCart {
	// 组类
	private String ssId; // 店铺id
	private String ssName; // 店铺名称
	private Promotion promotion;// 店铺优惠促销活动
	private boolean isChecked;// 记录本Item是否被选中
	private boolean overseasAvailable;
	private List<ShoppingItem> shoppingItems;// 商品项
	private String currentDescr;// 当前优惠描述
	private String nextDescr;// 下一条优惠描述
	private Integer smallTotle;// 商品总金额
	private Integer smallNum;	  //商品总数量
	private Integer derateMoney;//优惠减额
	
	/**
	 * Flips the checked state; calling it twice restores the starting value.
	 */
	public void toggle() {
		this.isChecked = !isChecked;
	}

	// 组数据变动方法
	public int getChildrenCount() {
		return shoppingItems.size();
	}

	/**
	 * Appends to the stored list itself, so the change shows in the list passed to
	 * setShoppingItems.
	 */
	public void addChildrenItem(ShoppingItem item) {

		shoppingItems.add(item);
	}

	/**
	 * Throws IndexOutOfBoundsException for a position outside 0 to getChildrenCount()-1.
	 */
	public ShoppingItem getChildItem(int Position) {

		return shoppingItems.get(Position);
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public List<ShoppingItem> getShoppingItems() {
		return shoppingItems;
	}

	public void setShoppingItems(List<ShoppingItem> shoppingItems) {
		this.shoppingItems = shoppingItems;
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

	public String getCurrentDescr() {
		return currentDescr;
	}

	public void setCurrentDescr(String currentDescr) {
		this.currentDescr = currentDescr;
	}

	public String getNextDescr() {
		return nextDescr;
	}

	public void setNextDescr(String nextDescr) {
		this.nextDescr = nextDescr;
	}

	public Integer getSmallTotle() {
		return smallTotle;
	}

	public void setSmallTotle(Integer smallTotle) {
		this.smallTotle = smallTotle;
	}

	public Integer getDerateMoney() {
		return derateMoney;
	}

	public void setDerateMoney(Integer derateMoney) {
		this.derateMoney = derateMoney;
	}

	public boolean isOverseasAvailable() {
		return overseasAvailable;
	}
	public void setOverseasAvailable(boolean overseasAvailable) {
		this.overseasAvailable = overseasAvailable;
	}

	public Integer getSmallNum() {
		return smallNum;
	}

	public void setSmallNum(Integer smallNum) {
		this.smallNum = smallNum;
	}

}
