/*
 * Exposes openGoods to page JavaScript and posts navigation to the goods screen with the given id
 * onto the UI thread.
 */
package tm.zzt.app.main.common;

import android.webkit.JavascriptInterface;

class WebJsBridge {
	
	final WebviewActivity activity;
	
	WebJsBridge(WebviewActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * 跳转到商品详情
	 * @param goodsId 商品ID
	 */
	@JavascriptInterface
	public void openGoods(String goodsId){
		activity.runOnUiThread(new GotoGoodsRunnable(this, goodsId));
	}
	
}
