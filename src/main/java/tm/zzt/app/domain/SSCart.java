/*
 * Holds a cart grouped per shop as SpecialCart entries, a separate list of invalid items, and, as
 * a BigDecimal, the order value from which freight is waived.
 */
package tm.zzt.app.domain;

import java.math.BigDecimal;
import java.util.List;

public class SSCart {
	private List<ShoppingItem> InvalidCarts;// 购物车
	private List<SpecialCart> specialCarts;
	private BigDecimal defaultFreightBeginAmount;//免运费价格

	public List<ShoppingItem> getInvalidCarts() {
		return InvalidCarts;
	}

	public void setInvalidCarts(List<ShoppingItem> invalidCarts) {
		InvalidCarts = invalidCarts;
	}

	public List<SpecialCart> getSpecialCarts() {
		return specialCarts;
	}

	public void setSpecialCarts(List<SpecialCart> specialCarts) {
		this.specialCarts = specialCarts;
	}

	public BigDecimal getDefaultFreightBeginAmount() {
		return defaultFreightBeginAmount;
	}
	public void setDefaultFreightBeginAmount(BigDecimal defaultFreightBeginAmount) {
		this.defaultFreightBeginAmount = defaultFreightBeginAmount;
	}

}
