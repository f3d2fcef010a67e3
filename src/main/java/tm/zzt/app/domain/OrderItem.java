package tm.zzt.app.domain;

/**
 * Goods line of a package. unitAmount is in fen; returnFlag "true" allows a return of up to
 * returnableNum pieces.
 */
public class OrderItem {
	private String id;
	private Goods goods;
	private Integer quantity;
	private Integer unitAmount; // 单价(分)
	private String returnFlag; // 可否退货
	private Integer returnableNum; // 可退数量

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

	public Integer getQuantity() {
		return quantity;
	}

	public void setQuantity(Integer quantity) {
		this.quantity = quantity;
	}

	public Integer getUnitAmount() {
		return unitAmount;
	}

	public void setUnitAmount(Integer unitAmount) {
		this.unitAmount = unitAmount;
	}

	public String getReturnFlag() {
		return returnFlag;
	}

	public void setReturnFlag(String returnFlag) {
		this.returnFlag = returnFlag;
	}

	public Integer getReturnableNum() {
		return returnableNum;
	}

	public void setReturnableNum(Integer returnableNum) {
		this.returnableNum = returnableNum;
	}
}
