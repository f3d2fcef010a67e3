/*
 * Extends SpecialSellingActivity with a fixed id field and a memo that defaults to 明日预告, meaning
 * tomorrow's preview.
 */
package tm.zzt.app.domain;

public class TomorrowActivity extends SpecialSellingActivity {
	private String id="110";
	private String tomorrowMemo="明日预告";

	public String getTomorrowMemo() {
		return tomorrowMemo;
	}

	public void setTomorrowMemo(String tomorrowMemo) {
		this.tomorrowMemo = tomorrowMemo;
	}
}
