/*
 * Opens the goods screen for an activity id: params[1], such as 123 from burst-123, is set on an
 * otherwise empty Goods, which is sent as JSON under the key goods.
 */
package tm.zzt.app.main.common;

import android.os.Bundle;

import com.mitenia.util.JsonUtil;

import tm.zzt.app.domain.Goods;
import app.main.goods.NormalGoodsActivity;

class GotoGoodsByActivityRunnable implements Runnable {

	final WebClient client;
	final String[] params;

	GotoGoodsByActivityRunnable(WebClient client, String[] params) {
		this.client = client;
		this.params = params;
	}
	
	@Override
	public void run() {
		Bundle bundle=new Bundle();
		Goods goods=new Goods();
		goods.setActivityId(params[1]);
		bundle.putString("goods", JsonUtil.toJson(goods));
		client.activity.gotoActivity(NormalGoodsActivity.class, bundle);
	}

}
