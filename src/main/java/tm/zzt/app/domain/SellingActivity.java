/*
 * Adds a display memo to SpecialSellingActivity that defaults to 正在热销, meaning on sale now.
 */
package tm.zzt.app.domain;

public class SellingActivity extends SpecialSellingActivity {
	private String sellingMemo = "正在热销";

	public String getSellingMemo() {
		return sellingMemo;
	}

	public void setSellingMemo(String sellingMemo) {
		this.sellingMemo = sellingMemo;
	}

}
