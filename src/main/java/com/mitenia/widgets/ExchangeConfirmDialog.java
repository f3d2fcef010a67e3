/*
 * Centered confirmation dialog with no window animation, configured through chained setters before
 * show(). BaseDialog.show() calls bindViews to fill the title and the two buttons from the stored
 * texts, then onShown attaches handlers that dismiss and report to the ExchangeListener. After
 * show, setValidityPeriod and setExchangeMessage write into views looked up in bindViews.
 */
package com.mitenia.widgets;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import tm.zzt.app.R;

public class ExchangeConfirmDialog extends BaseDialog {
	
	private String title;
	private String subtitle;
	private Boolean cancelable = false;	
	private String shoppingText;
	private String closeText;
	/**
	 * Read by the listener classes when clicked, so replacing it after show() still takes effect;
	 * null means clicks only dismiss.
	 */
	ExchangeListener listener;
	/**
	 * Null until bindViews runs; setValidityPeriod and setExchangeMessage depend on these views.
	 */
	private TextView validityView;
	private TextView messageView;
	 
	
	public ExchangeConfirmDialog(Activity activity) {
		// An animation of -1 makes BaseDialog.show skip setWindowAnimations.
		super(
				activity,
				new DialogStyle(
						Gravity.CENTER,
						20,
						-1,
						R.style.CustomDialogTheme
						)
				);
	}
	
	
	public ExchangeConfirmDialog setListener(ExchangeListener listener){
		this.listener = listener;
		return this;
	}

	public ExchangeConfirmDialog setTitle(String title){
		this.title = title;
		return this;
	}

	
	public ExchangeConfirmDialog setSubtitle(String subtitle){
		this.subtitle = subtitle;
		return this;
	}
	
	public ExchangeConfirmDialog setCancelable(boolean cancelable){
		this.cancelable = cancelable;
		return this;
	}	

	public ExchangeConfirmDialog setShoppingText(String text){
		this.shoppingText = text;
		return this;
	}
	
	public ExchangeConfirmDialog setCloseText(String text){
		this.closeText = text;
		return this;
	}
	
	

	@Override
	protected int getLayoutResId() {
		return R.layout.exchange_confirm_dialog;
	}


	@Override
	protected void onShown(CustomDialog2 dialog) {
	    setClickListeners(dialog);			    
	}
	
	
	@Override
	protected void bindViews(CustomDialog2 dialog) {
		TextView titleView = (TextView)dialog.getWindow().findViewById(R.id.dialogTitle);
		validityView = (TextView)dialog.getWindow().findViewById(R.id.validityPeriodMess);
		messageView = (TextView)dialog.getWindow().findViewById(R.id.exchangeMess);
		if(title != null){
			titleView.setText(title);
		}else{
			titleView.setVisibility(View.GONE);
		}
			
      
		Button shoppingBtn = (Button)dialog.getWindow().findViewById(R.id.shoppingBtn);
		// Counts visible buttons; with exactly one, e.g. only shoppingText set giving 1, that
		// button gets the single-button background, while with two or none the layout's
		// backgrounds stay.
		int buttonsNum = 0;
		if(shoppingText != null){
			shoppingBtn.setText(shoppingText);
			++buttonsNum;
		}else{
			shoppingBtn.setVisibility(View.GONE);
		}
		
		Button closeBtn = (Button)dialog.getWindow().findViewById(R.id.closeBtn);
		if(closeText != null){
			closeBtn.setText(closeText);
			++buttonsNum;
		}else{
			closeBtn.setVisibility(View.GONE);
		}
		
		
		if(buttonsNum == 1){
			if(shoppingBtn.getVisibility() ==View.VISIBLE){
				shoppingBtn.setBackgroundResource(R.drawable.dialog_single_btn_selector);
			}else{
				closeBtn.setBackgroundResource(R.drawable.dialog_single_btn_selector);
			}
		}
	}


	void setClickListeners(CustomDialog2 dialog) {
	    // Both the header close view and closeBtn report onClose; handlers are attached even to
	    // buttons hidden in bindViews.
	    dialog.getWindow().findViewById(R.id.dialogclose).setOnClickListener(new ExchangeDismissListener(this, dialog));;
	    dialog.getWindow().findViewById(R.id.closeBtn).setOnClickListener(new ExchangeCancelListener(this, dialog));;
	    dialog.getWindow().findViewById(R.id.shoppingBtn).setOnClickListener(new ExchangeShopListener(this, dialog));;
	}
	
	
	
	/**
	 * Call only after show(); prepends a fixed label to the date.
	 */
	public void setValidityPeriod(String date){
		validityView.setText("有效期：" + date);
	}
	
	public void setExchangeMessage(String value){
		// Appends a fixed success text after the given value.
		messageView.setText(value + "现金劵兑换成功！");
	}
	
	public interface ExchangeListener {
		public void onShop();
		public void onClose();
		
	}


}
