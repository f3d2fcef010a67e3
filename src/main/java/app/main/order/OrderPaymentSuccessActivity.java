/*
 * Payment-success screen with three actions. Back and continue-shopping both go home to the
 * brand-sale tab. View-orders broadcasts close events for the modify, detail and list screens,
 * then opens a new OrderListActivity and finishes.
 */
package app.main.order;

import android.view.View;

import com.mitenia.framework.IDLActivity;
import com.mitenia.framework.IDLApplication;

import tm.zzt.app.R;
import tm.zzt.app.main.MainActivity;

/**
 * 
 * @ClassName: OrderPaymentSuccessActivity
 */
public class OrderPaymentSuccessActivity extends IDLActivity implements View.OnClickListener {


	@Override
	protected int getLayoutResId() {
		return R.layout.order_payment_success;
	}
	
	@Override
	protected void postOnCreate() {
		
		findViewById(R.id.backBtn).setOnClickListener(this);
		findViewById(R.id.continueShop).setOnClickListener(this);
		findViewById(R.id.viewOrderList).setOnClickListener(this);
		
	}

	@Override
	protected void preOnCreate() {
	}

	@Override
	protected String getActivityName() {
		return "支付成功";
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.backBtn:
			goHome();
			break;
		case R.id.continueShop:
			goHome();
			break;
		case R.id.viewOrderList:
			//打开相关页面
			IDLApplication.getInstance().getEventCenter().onEvent("CloseOrderModify");
			IDLApplication.getInstance().getEventCenter().onEvent("CloseOrderDetail");
			// CloseOrderList is sent before the new list opens, so an older list screen can close
			// rather than stack under it.
			IDLApplication.getInstance().getEventCenter().onEvent("CloseOrderList");
			
			gotoActivity(OrderListActivity.class);
			this.finish();
			break;
		}
	}
	
	/**
	 * goHome opens MainActivity and switches it to the brand-sale tab by event; it does not finish
	 * this screen itself.
	 */
	void goHome() {
		gotoActivity(MainActivity.class);
		IDLApplication.getInstance().getEventCenter().onEvent("GOTO_HOME_MODULE", R.id.brandSaleRadio);
	}

}
