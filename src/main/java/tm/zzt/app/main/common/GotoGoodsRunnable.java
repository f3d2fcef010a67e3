/*
 * Does the same goods navigation as the id-based runnable, but takes the id directly from
 * JavaScript through WebJsBridge instead of from a parsed link.
 */
package tm.zzt.app.main.common;

import android.os.Bundle;

import app.main.goods.NormalGoodsActivity;

class GotoGoodsRunnable implements Runnable {

	final WebJsBridge bridge;
	final String goodsId;

	GotoGoodsRunnable(WebJsBridge bridge, String goodsId) {
		this.bridge = bridge;
		this.goodsId = goodsId;
	}
	
	@Override
	public void run() {
		Bundle bundle=new Bundle();
		bundle.putString("GoodsId", goodsId);
		bundle.putInt("from", 0);
		bridge.activity.gotoActivity(NormalGoodsActivity.class, bundle);
	}

}
