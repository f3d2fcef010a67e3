/*
 * Handles the two buttons of the exchange success dialog. onShop opens MainActivity, posts
 * GOTO_HOME_MODULE with the brandSaleRadio id on the event center, and finishes the exchange
 * screen. onClose reloads the exchange list.
 */
package app.main.mine.adapter;

import com.mitenia.framework.IDLApplication;
import com.mitenia.widgets.ExchangeConfirmDialog;

import tm.zzt.app.R;
import tm.zzt.app.main.MainActivity;

class ExchangeDialogListener implements ExchangeConfirmDialog.ExchangeListener {

	final ScoreExchangeAdapter owner;
	
	ExchangeDialogListener(ScoreExchangeAdapter owner) {
		this.owner = owner;
	}
	
	@Override
	public void onShop() {
		owner.activity.gotoActivity(MainActivity.class);
		IDLApplication.getInstance().getEventCenter().post("GOTO_HOME_MODULE", Integer.valueOf(R.id.brandSaleRadio));
		owner.activity.finish();
	}
	
	@Override
	public void onClose() {
		owner.activity.loadExchangeList();
	}
}
