/*
 * Popup for picking a coupon. The first show inflates the content, builds the list with
 * SimpleCouponAdapter and asks OrderApi for coupons matching couponSource, and CouponQueryCallback
 * fills the adapter when the reply arrives. Tapping a row posts "UseCoupon" with the coupon's
 * value, id and name. Manual input posts "UseCoupon" with -1. destroy nulls the activity and
 * adapter and sets destroyed, which the callback checks before using them.
 */
package tm.zzt.app.main.order.orderview;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.mitenia.framework.IDLApplication;
import com.mitenia.util.LoadingDialogs;

import tm.zzt.app.R;
import app.request.OrderApi;
import tm.zzt.app.domain.MineCoupon;
import tm.zzt.app.main.order.orderlist.SimpleCouponAdapter;

public class CouponSelectWindow implements AdapterView.OnItemClickListener{
	/**
	 * Set by each show and set to null by destroy.
	 */
	Activity activity;
	
	//对话框
	private PopupWindow popupWindow;
	
	//ListView
	private ListView listView;
	
	//Adapter
	SimpleCouponAdapter adapter;
	
	//加载标志位
	boolean loading = false;
	
	//已销毁标志
	boolean destroyed = false;
	
	//券来源
	String couponSource;
	
	public CouponSelectWindow(String couponSource){
		this.couponSource = couponSource;
	}
	
	public void show(Activity activity){
		this.activity = activity;
		// The activity's content root is used as the anchor, so the popup is centred over the
		// content area.
		View anchor = activity.getWindow().getDecorView().findViewById(android.R.id.content);  
		// Inflation, sizing and the coupon load happen only on the first show. Later calls re-show
		// the same popup without reloading.
		if(popupWindow == null){
			Rect frame = new Rect();
			activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
			int w = frame.width();
			int h = frame.height();
			
			View contentView = LayoutInflater.from(activity).inflate(R.layout.common_coupon_window, null);
			
			initViews(contentView);
			
			// The width is three quarters of the visible frame, so a 1080-pixel frame gives 810.
			// The height is fixed at 400 pixels.
			popupWindow = new PopupWindow(contentView, w * 3 / 4, 400);
			
			popupWindow.setFocusable(true);  
			popupWindow.setOutsideTouchable(true);
		}
		popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
	}
	
	public void dismiss(){
		// Does nothing when the popup was never shown or is already hidden.
		if(popupWindow != null && popupWindow.isShowing()){
			popupWindow.dismiss();
		}
	}
	
	public void destroy(){
		dismiss();
		this.activity = null;
		this.popupWindow = null;
		// The adapter is null if show was never called.
		if(adapter != null){
			adapter.destroy();
		}
		this.adapter = null;
		this.destroyed = true;
	}
	
	private void initViews(View contentView){
		listView = (ListView)contentView.findViewById(R.id.listView);
		
		adapter = new SimpleCouponAdapter(activity);
		
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		
		//手动输入
		contentView.findViewById(R.id.manualInput).setOnClickListener(new ManualInputClickListener(this));
		//取消事件绑定
		contentView.findViewById(R.id.cancelBtn).setOnClickListener(new CancelClickListener(this));
		
		loadCoupons();
	}
	
	private void loadCoupons(){
		// The flag keeps a second request from starting while one is pending. CouponQueryCallback
		// clears it when the request succeeds or fails.
		if(!loading){
			loading = true;
			
			// The dialog is handed to the callback, which dismisses it in onComplete.
			Dialog loadingDialog = LoadingDialogs.showDefaultLoading(activity, true);
			
			OrderApi.getInstance().getAvailableCoupons(couponSource, new CouponQueryCallback(this, activity, loadingDialog));
		}
		
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// getItem uses the adapter's data for the tapped row.
		MineCoupon coupon = (MineCoupon)adapter.getItem(position);
		dismiss();
		
		// A null item posts no event, but the popup is closed either way.
		if(coupon != null){
			IDLApplication.getInstance().getEventCenter().postEvent("UseCoupon", coupon.getValue(), coupon.getId(), coupon.getName());
		}
	}
	
	
	
	
}
