/*
 * Records one score history entry: the action text, the points as a nullable Integer and the time
 * kept as text, with no parsing or validation here.
 */
package tm.zzt.app.domain;

public class ScoreHistory {
		private String historyAction;
		private Integer historyPoint;
		private String historyTime;
		public Integer getHistoryPoint() {
			return historyPoint;
		}
		public void setHistoryPoint(Integer historyPoint) {
			this.historyPoint = historyPoint;
		}
		public String getHistoryAction() {
			return historyAction;
		}
		public void setHistoryAction(String historyAction) {
			this.historyAction = historyAction;
		}
		public String getHistoryTime() {
			return historyTime;
		}
		public void setHistoryTime(String historyTime) {
			this.historyTime = historyTime;
		}
		
}
