package tm.zzt.app.domain;

import java.math.BigDecimal;

/**
 * Price range of the goods list filter, in yuan. A negative endPrice means "and above".
 */
public class PriceRange {
	private String prId;
	private BigDecimal startPrice;
	private BigDecimal endPrice;

	public String getPrId() {
		return prId;
	}

	public void setPrId(String prId) {
		this.prId = prId;
	}

	public BigDecimal getStartPrice() {
		return startPrice;
	}

	public void setStartPrice(BigDecimal startPrice) {
		this.startPrice = startPrice;
	}

	public BigDecimal getEndPrice() {
		return endPrice;
	}

	public void setEndPrice(BigDecimal endPrice) {
		this.endPrice = endPrice;
	}
}
