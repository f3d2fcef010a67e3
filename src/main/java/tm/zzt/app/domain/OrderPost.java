/*
 * Holds the fields of an order request: order type, cids, psCode, ppCode, a quantity and a flag
 * for ignoring unavailable items. Values are stored as given with no checks. quantity and
 * ignoreUnavailable are boxed, so they stay null unless set.
 */
package tm.zzt.app.domain;

public class OrderPost {
			private String orderType;
			private String cids;
			private String psCode;
			private Integer quantity;
			private String ppCode;
			private Boolean ignoreUnavailable;
			public String getOrderType() {
				return orderType;
			}
			public void setOrderType(String orderType) {
				this.orderType = orderType;
			}
			public String getCids() {
				return cids;
			}
			public void setCids(String cids) {
				this.cids = cids;
			}
			public String getPsCode() {
				return psCode;
			}
			public void setPsCode(String psCode) {
				this.psCode = psCode;
			}
			public Integer getQuantity() {
				return quantity;
			}
			public void setQuantity(Integer quantity) {
				this.quantity = quantity;
			}
			public String getPpCode() {
				return ppCode;
			}
			public void setPpCode(String ppCode) {
				this.ppCode = ppCode;
			}
			public Boolean getIgnoreUnavailable() {
				return ignoreUnavailable;
			}
			public void setIgnoreUnavailable(Boolean ignoreUnavailable) {
				this.ignoreUnavailable = ignoreUnavailable;
			}
			
			
			
	
}
