/*
 * Shows one return request. Its id comes from the returnGoodsId extra, a single detail request
 * fills returnGoods through LoadReturnGoodsCallback, and showReturnGoods redraws the views from
 * it, including a status panel inflated per RefundStatus and a two-column picture grid. The cancel
 * and submit-waybill buttons in the status panel, and the modify-waybill dialog, each call
 * ReturnGoodsService with a progress dialog and a callback. The screen observes the
 * RefreshReturnGoods event between preOnCreate and onDestroy and reloads on the UI thread when the
 * event arrives.
 */
package tm.zzt.app.main.returngoods;

import android.app.Dialog;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.mitenia.framework.EventCenter;
import com.mitenia.framework.IDLActivity;
import com.mitenia.framework.IDLApplication;
import com.mitenia.image.ImageLoadTask;
import com.mitenia.util.DensityUtils;
import com.mitenia.util.LoadingDialogs;
import com.mitenia.util.LoadingView;
import com.mitenia.util.Money;
import com.mitenia.util.StringUtils;
import com.mitenia.widgets.PromptDialog;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.enums.RefundStatus;
import app.request.ReturnGoodsService;
import tm.zzt.app.R;
import tm.zzt.app.domain.Goods;
import tm.zzt.app.domain.ReturnGoods;

public class ReturnGoodsDetailActivity extends IDLActivity implements View.OnClickListener, EventCenter.EventObserver {

	private TextView returnNoText;
	private TextView applyDateText;
	private View expressLayout;
	private TextView returnExpressNoText;
	private Button modifyExpressButton;
	private ImageView thumbImage;
	private TextView goodsNameText;
	private TextView goodsSpecText;
	private TextView giftInfoText;
	private TextView sellingPriceText;
	private TextView marketPriceText;
	private TextView applyDateText2;
	private TextView applyNumText;
	private TextView reasonText;
	private TextView reasonDetailText;
	private TextView phoneText;
	private ViewGroup statusContainer;
	private ViewGroup picturesContainer;
	private View overseasIcon;
    private View returnGoodsMobileView;
    private View returnNormalGoodsView;
    private TextView returnGoodsAddressText;

	/**
	 * Set in onDestroy; the request callbacks read it and drop their results once it is true.
	 */
	boolean destroyed = false;
	/**
	 * The last loaded return, null until the first load succeeds; the cancel, submit and modify
	 * actions do nothing while it is null.
	 */
	ReturnGoods returnGoods;
	/**
	 * Covers the content with a loading state, then an error state; the load callback hides it on
	 * completion.
	 */
	LoadingView loadingHelper;
	/**
	 * True while a detail request is in flight; the load callback clears it on completion.
	 */
	boolean requesting;

	@Override
	protected int getLayoutResId() {
		return R.layout.return_goods_detail;
	}

	/**
	 * Binds the views and starts the first load; the market price view is hidden here and nothing
	 * in this class shows it again.
	 */
	@Override
	protected void postOnCreate() {
		findViewById(R.id.backBtn).setOnClickListener(this);
		returnNoText = (TextView)findViewById(R.id.returnNo);
		applyDateText = (TextView)findViewById(R.id.applyDate);
		expressLayout = findViewById(R.id.expressLayout);
		returnExpressNoText = (TextView)findViewById(R.id.returnExpressNo);
		modifyExpressButton = (Button)findViewById(R.id.modiExpressBtn);
		modifyExpressButton.setOnClickListener(this);
		thumbImage = (ImageView)findViewById(R.id.thumbUrl);
		goodsNameText = (TextView)findViewById(R.id.goodsName);
		goodsSpecText = (TextView)findViewById(R.id.goodsSpec);
		giftInfoText = (TextView)findViewById(R.id.giftInfo);
		sellingPriceText = (TextView)findViewById(R.id.goodsSellingPrice);
		marketPriceText = (TextView)findViewById(R.id.goodsMarketPrice);
		marketPriceText.setVisibility(View.GONE);
		applyDateText2 = (TextView)findViewById(R.id.applyDate2);
		applyNumText = (TextView)findViewById(R.id.applyNum);
		reasonText = (TextView)findViewById(R.id.reason);
		reasonDetailText = (TextView)findViewById(R.id.reasonDetail);
		phoneText = (TextView)findViewById(R.id.phoneNumber);
		statusContainer = (ViewGroup)findViewById(R.id.statusContainer);
		picturesContainer = (ViewGroup)findViewById(R.id.pictures_container);
        overseasIcon = findViewById(R.id.overseas_icon);
        returnGoodsMobileView = findViewById(R.id.returnGoodsMobile);
        returnNormalGoodsView = findViewById(R.id.returnNormalGoods);
        returnGoodsAddressText = (TextView)findViewById(R.id.returnGoodsAddress);
		// The extras are read without a null check, so the screen must be started with a bundle
		// holding returnGoodsId, as the list screen does.
		Bundle bundle = getIntent().getExtras();
		String ID = bundle.getString("returnGoodsId");

        // The loading state is shown before the request so the content stays covered until the
        // callback hides it or shows an error.
        loadingHelper = new LoadingView((ViewGroup)findViewById(R.id.loadingGroup));
        loadingHelper.showLoading();
		loadReturnGoods(ID);
	}

	@Override
	protected void preOnCreate() {
		// Registers the observer that onDestroy removes, so the application-wide event center
		// keeps no reference to a finished screen.
		IDLApplication.getInstance().getEventCenter().addObserver("RefreshReturnGoods", this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroyed = true;
		IDLApplication.getInstance().getEventCenter().removeObserver("RefreshReturnGoods", this);
	}

	@Override
	protected String getActivityName() {
		return "退货详情";
	}

	@Override
	public void onClick(View v) {
		// cancelReturnBtn and submitExpressBtn live in the inflated status panel, and
		// showReturnGoods attaches this listener to them only when the panel contains them.
		int i = v.getId();
		if (i == R.id.backBtn) {
			finish();
		} else if (i == R.id.cancelReturnBtn) {
			cancelReturn(v);
		} else if (i == R.id.submitExpressBtn) {
			submitExpress(v);
		} else if (i == R.id.modiExpressBtn) {
			showModifyExpressDialog();
		}
	}

	/**
	 * A call made while a request is in flight is dropped, not queued, so several refresh events
	 * cannot start parallel loads.
	 */
	void loadReturnGoods(String ID) {
		if(!requesting){
			requesting = true;
			ReturnGoodsService.getInstance().getReturnGoodsDetail(ID,new LoadReturnGoodsCallback(this, this));
		}
	}

	/**
	 * Runs on the UI thread after each successful load. The status container is cleared before the
	 * new panel is added, and the picture container is cleared only when the return has pictures.
	 */
	void showReturnGoods(){
		if(returnGoods != null){
			returnNoText.setText(returnGoods.getId());
			applyDateText.setText(returnGoods.getCreateTime());

			returnExpressNoText.setText(returnGoods.getWaybillNumber());
			// goods and its default spec are dereferenced without checks, so the response must
			// carry both.
			Goods goods = returnGoods.getGoods();
            String imgUrl = goods.getThumbnailUrl();
            if(!StringUtils.isEmpty(imgUrl)){
                new ImageLoadTask(imgUrl,thumbImage,null).execute(imgUrl);
            }
            // Overseas goods show the overseas icon, the return-by-phone view and a fixed overseas
            // return address; all other goods show the normal return view instead.
            if (goods.getOverseasAvailable()) {
                overseasIcon.setVisibility(View.VISIBLE);
                returnGoodsMobileView.setVisibility(View.VISIBLE);
                returnNormalGoodsView.setVisibility(View.GONE);
                returnGoodsAddressText.setText(R.string.return_overseas_goods_address);
            } else {
                overseasIcon.setVisibility(View.GONE);
                returnGoodsMobileView.setVisibility(View.GONE);
                returnNormalGoodsView.setVisibility(View.VISIBLE);
            }
            goodsNameText.setText(goods.getTitle());
			goodsSpecText.setText(goods.getDefaultSpec().getName());
			if (!StringUtils.isEmpty(goods.getGiftInfo())) {
				findViewById(R.id.giftInfoLayout).setVisibility(View.VISIBLE);
				giftInfoText.setText(goods.getGiftInfo());
			} else {
				findViewById(R.id.giftInfoLayout).setVisibility(View.GONE);
			}
			sellingPriceText.setText(new Money(goods.getDefaultSpec().getSellingPrice()).yuanWithSymbol());
			marketPriceText.setText(new Money(goods.getDefaultSpec().getMarketPrice()).yuanWithSymbol());
			// ORs in the strike-through flag without clearing existing paint flags, so the market
			// price appears crossed out.
			marketPriceText.getPaint().setFlags(marketPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			applyDateText2.setText(returnGoods.getCreateTime());
			applyNumText.setText(String.valueOf(returnGoods.getQuantity()));
			reasonText.setText(returnGoods.getReason());
			reasonDetailText.setText(returnGoods.getReasonDetail());
			phoneText.setText(returnGoods.getPhoneNumber());
			View status = null;
			// An unknown status code gives null, in which case no status panel is built and the
			// container keeps what it held.
			RefundStatus rs = RefundStatus.fromCode(returnGoods.getStatus());
			if(rs != null){
				LayoutInflater inflater = this.getLayoutInflater();
				LayoutParams layoutParams = new LinearLayout.LayoutParams
						(
								LayoutParams.MATCH_PARENT,
								LayoutParams.WRAP_CONTENT
						);
				// Each status chooses its own panel layout and sets the waybill section. The
				// section is hidden while the return awaits audit or is being sent, editable only
				// when accepted, and read-only after refund or completion.
				switch(rs){
					case AUDIT:
						expressLayout.setVisibility(View.GONE);
						status = inflater.inflate(R.layout.return_audit_status, null);
						break;
					case ACCEPT:
						expressLayout.setVisibility(View.VISIBLE);
						modifyExpressButton.setVisibility(View.VISIBLE);
						status = inflater.inflate(R.layout.return_accept_status, null);
						break;
					case SEND:
						expressLayout.setVisibility(View.GONE);
						status = inflater.inflate(R.layout.return_send_status, null);
						break;
					case REFUND:
						expressLayout.setVisibility(View.VISIBLE);
						modifyExpressButton.setVisibility(View.GONE);
						status = inflater.inflate(R.layout.return_refund_status, null);
						break;
					case COMPLETE:
						expressLayout.setVisibility(View.VISIBLE);
						modifyExpressButton.setVisibility(View.GONE);
						status = inflater.inflate(R.layout.return_complete_status,null);
						// On completion a coupon may be awarded; its type name is shown with a
						// fixed count suffix appended.
						if(returnGoods != null && !StringUtils.isEmpty(returnGoods.getTypeName())) {
							TextView tvCoupon = (TextView)status.findViewById(R.id.tv_coupon);
							tvCoupon.setVisibility(View.VISIBLE);
							tvCoupon.setText(returnGoods.getTypeName()+"1张");
						}
						break;
					case CANCEL:
						// A cancelled return shows the waybill section only when a number was
						// submitted, and never allows editing.
						if(StringUtils.isEmpty(returnGoods.getWaybillNumber())){
							expressLayout.setVisibility(View.GONE);
						} else {
							expressLayout.setVisibility(View.VISIBLE);
							modifyExpressButton.setVisibility(View.GONE);
						}
						status = inflater.inflate(R.layout.return_cancel_status, null);
						if(!StringUtils.isEmpty(returnGoods.getCancelReturnReason())){
							TextView tv = (TextView)status.findViewById(R.id.cancelReturnReason);
							tv.setText(returnGoods.getCancelReturnReason());
						} else {
							status.findViewById(R.id.reasonLayout).setVisibility(View.GONE);
						}
						break;
				}
				// Replacing the old panel means a reload after an event shows the new status once,
				// not stacked under the previous one.
				statusContainer.removeAllViews();
				statusContainer.addView(status, layoutParams);
				statusContainer.requestLayout();
				
				
				// Every status layout is expected to hold returnStatus. The optional buttons and
				// the completion message are looked up and wired only in layouts that contain
				// them.
				TextView statusText = (TextView)status.findViewById(R.id.returnStatus);
				statusText.setText(rs.getLabel());
				View cancelReturnBtn = status.findViewById(R.id.cancelReturnBtn);
				if(cancelReturnBtn != null){
					cancelReturnBtn.setOnClickListener(this);
				}
				
				
				View submitExpressBtn = status.findViewById(R.id.submitExpressBtn);
				if(submitExpressBtn != null){
					submitExpressBtn.setOnClickListener(this);
				}
				
				View completeMsgTV =  status.findViewById(R.id.returnCompleteMsg);
				if(completeMsgTV != null){
					// The layout's own text is used as a format string, and its placeholder
					// receives the refunded real cash formatted by Money.
					String msg = String.format(((TextView)completeMsgTV).getText().toString(), new Money(returnGoods.getRealCash()).yuanWithSymbol());
					((TextView)completeMsgTV).setText(msg);
				}
				
			}
			
			List<String> picturePaths = returnGoods.getPictures();
			if(picturePaths != null && !picturePaths.isEmpty()){
				// Pictures are laid out two per row
				int row = 2;
				int pictureSize = picturePaths.size();
				// Ceiling division gives the row count: 5 pictures make (5 + 2 - 1) / 2 = 3 rows,
				// and the last row holds one picture.
				int rows = (pictureSize + row - 1) / row;
				int rowSpace = DensityUtils.dp2px(this, 10);
				int colSpace = DensityUtils.dp2px(this, 10);
				int width = DensityUtils.dp2px(this, 90);
				int height = DensityUtils.dp2px(this, 90);
				picturesContainer.removeAllViews();
				for(int r = 0 ; r < rows ; r++){
					LinearLayout linear = new LinearLayout(this);
					LayoutParams params = new LayoutParams
									     (
									            LayoutParams.MATCH_PARENT,
									            LayoutParams.WRAP_CONTENT
									     );
					// Only rows after the first get a top margin, giving 10dp gaps between rows
					// and none above the grid.
					int iTop = 0;
					if(r != 0){
						iTop = rowSpace;
					}
					params.setMargins(0, iTop, 0, 0);
					linear.setOrientation(LinearLayout.HORIZONTAL);
					linear.setGravity(Gravity.CENTER_VERTICAL);
					linear.setLayoutParams(params);
					for(int c = 0 ; c < row ; c++){
						// Stops the last row early when the picture count is odd. The picture
						// index is r * 2 + c, so row 1, column 1 is index 3.
						if(r * 2 + c > (pictureSize - 1)){
							break;
						}
						final int pos = r * 2 + c;
						final String pictureUrl = picturePaths.get(pos);
						LinearLayout framelayout = new LinearLayout(this);
						LayoutParams fLayoutParams = new LayoutParams(width,height);
						// Only the left cell gets a right margin, which keeps the two columns 10dp
						// apart.
						if(c < 1){
							fLayoutParams.setMargins(0, 0,colSpace , 0);
						} else {
							fLayoutParams.setMargins(0, 0,0 , 0);
						}
						framelayout.setLayoutParams(fLayoutParams);
						framelayout.setBackgroundResource(R.drawable.box_frame);
						// The 1px padding lets the box_frame background show as a border around
						// the image.
						framelayout.setPadding(1, 1, 1, 1);
						ImageView child = new ImageView(this);
						LayoutParams childLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
						child.setLayoutParams(childLayoutParams);
						child.setScaleType(ScaleType.CENTER_CROP);
						// Each image gets the whole list and its own index, so the viewer opens at
						// the tapped picture and can page through the rest.
						child.setOnClickListener(new OpenPhotoClickListener(this, picturePaths, pos));
						new ImageLoadTask(pictureUrl, child, null).execute(pictureUrl,String.valueOf(width));
						framelayout.addView(child);
						linear.addView(framelayout);
					}
					picturesContainer.addView(linear);
				}
				picturesContainer.requestLayout();
			}
		}
	}
	
	/**
	 * Disables the button at once so another tap cannot send a second cancel. The callback
	 * re-enables it only on failure; on success it dispatches the refresh event that rebuilds the
	 * panel.
	 */
	private void cancelReturn(final View cancelReturnBtn){
		if(returnGoods != null){
			cancelReturnBtn.setEnabled(false);
			Dialog progressDialog = LoadingDialogs.showDefaultLoading(this, false);
			ReturnGoodsService.getInstance().deleteReturnGoods(returnGoods.getId(), new CancelReturnCallback(this, this, progressDialog, cancelReturnBtn));
		}
	}

	/**
	 * Checks run in order: the input must exist in the current panel, be non-empty, and match the
	 * regex_expressNo resource pattern. Only then is the button disabled and the number posted.
	 */
	private void submitExpress(final View submitExpressBtn){
		if(returnGoods != null){
			View expNoInput = findViewById(R.id.expressNoInput);
			if(expNoInput != null){
				String expNo = ((EditText)expNoInput).getText().toString();
				if(StringUtils.isEmpty(expNo)){
					showToastText(getString(R.string.expressNoBlankMessage));
				} else {
					Pattern pattern = Pattern.compile(getResources().getString(R.string.regex_expressNo));
				    // matches() requires the whole input to fit the pattern; a match on only part
				    // of the text is rejected.
				    Matcher matcher = pattern.matcher(expNo);
					if(!matcher.matches()){
						showToastText(getString(R.string.expressIsNotRight));
					} else {
						submitExpressBtn.setEnabled(false);
						Dialog progressDialog = LoadingDialogs.showDefaultLoading(this, false);
						ReturnGoodsService.getInstance().postWaybillNumber(returnGoods.getId(), expNo, new SubmitReturnGoodsCallback(this, this, progressDialog, submitExpressBtn));
					}
				}
			}
		}
	}
	
	/**
	 * Prefills the current waybill number and limits input to 20 characters;
	 * ExpressNoInputListener receives the result.
	 */
	private void showModifyExpressDialog(){
		if(returnGoods != null){
			PromptDialog dialog = new PromptDialog(this);
			dialog.setTitle("修改快递单号");
			dialog.setText(returnGoods.getWaybillNumber());
			dialog.setMaxLength(20);
			dialog.setConfirmText("确定");
			dialog.setCancelText("取消");
			dialog.setListener(new ExpressNoInputListener(this));
			dialog.show();
		}
	}
	
	/**
	 * Unlike cancel and submit, no button is disabled here; only the progress dialog is shown and
	 * passed to the callback.
	 */
	void updateExpress(String retunGoodsId,String expressNo){
		Dialog progressDialog = LoadingDialogs.showDefaultLoading(this, false);
		ReturnGoodsService.getInstance().putWaybillNumber(retunGoodsId, expressNo,new ReturnGoodsRefreshCallback(this, this,progressDialog));
	}

	@Override
	public void onEvent(String event, Object... args) {
		if("RefreshReturnGoods".equals(event)){
			// Posting through runOnUiThread makes the reload run on the UI thread, whichever
			// thread dispatched the event.
			runOnUiThread(new ReloadGoodsTask(this));
		}
	}
}
