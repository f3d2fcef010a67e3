/*
 * Holds one promotion tier as strings: a threshold (an item count or hundredths of money), a
 * reduction in hundredths and a free-text descr.
 */
package tm.zzt.app.domain;

public class PromotionEntrie {
		private String descr;
		private String threshold;
		private String reduceAmount;
		public String getDescr() {
			return descr;
		}
		public void setDescr(String descr) {
			this.descr = descr;
		}
		public String getThreshold() {
			return threshold;
		}
		public void setThreshold(String threshold) {
			this.threshold = threshold;
		}
		public String getReduceAmount() {
			return reduceAmount;
		}
		public void setReduceAmount(String reduceAmount) {
			this.reduceAmount = reduceAmount;
		}
		
		
}
