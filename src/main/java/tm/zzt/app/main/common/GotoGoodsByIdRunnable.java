/*
 * Opens the goods screen for the id in params[1], such as 123 from detail-123, passed as GoodsId
 * with from set to 0.
 */
package tm.zzt.app.main.common;

import android.os.Bundle;

import app.main.goods.NormalGoodsActivity;

class GotoGoodsByIdRunnable implements Runnable {

	final WebClient client;
	final String[] params;

	GotoGoodsByIdRunnable(WebClient client, String[] params) {
		this.client = client;
		this.params = params;
	}
	
	@Override
	public void run() {
		Bundle bundle=new Bundle();
		bundle.putString("GoodsId", params[1]);
		bundle.putInt("from", 0);
		client.activity.gotoActivity(NormalGoodsActivity.class, bundle);
	}

}
