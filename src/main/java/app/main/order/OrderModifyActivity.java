/*
 * Confirm-order screen for an order passed in as JSON under the "orderInfo" extra. The user picks
 * a delivery address through OrderAddressSelector, a coupon through OrderCouponActivity or events,
 * and a payment channel. The amounts are integers formatted with Money, and refreshPrices redraws
 * them after each change. submitOrder sends an OrderConfirm to OrderApi.confirmOrder; openPayment
 * or payWithWeChat can then carry the returned poCode into payment. A countdown on the submit
 * button covers the 30 minutes that follow the order's create time.
 */
package app.main.order;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitenia.api.ApiResponse;
import com.mitenia.framework.EventCenter;
import com.mitenia.framework.IDLActivity;
import com.mitenia.framework.IDLApplication;
import com.mitenia.util.DateUtils;
import com.mitenia.util.JsonUtil;
import com.mitenia.util.LoadingDialogs;
import com.mitenia.util.Money;
import com.mitenia.util.StringUtils;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.main.common.controller.SmsCountDownTimer;
import app.main.mine.MineAddressAddActivity;
import app.enums.PayChannel;
import app.request.OrderApi;
import app.request.WechatPay;
import tm.zzt.app.R;
import tm.zzt.app.domain.GoodsPackage;
import tm.zzt.app.domain.Order;
import tm.zzt.app.domain.OrderConfirm;
import tm.zzt.app.main.order.address.OrderAddressSelector;

/**
 * 提交订单
 * 
 * 
 */
public class OrderModifyActivity extends IDLActivity implements View.OnClickListener, EventCenter.EventObserver {
	TextView couponNameTxt;
	TextView inputLabel;
	EditText couponId;
	/**
	 * Set in postOnCreate and cleared in onDestroy if it still holds that screen, so getInstance
	 * returns the most recently created live screen.
	 */
	private static OrderModifyActivity instance;
	OrderAddressSelector addressHelper;
	Order order;
	String orderId;
	View addAddress;
	View haveAddress;
	TextView totalAmount;
	TextView sellingPrice;
	TextView freightAmount;
	TextView couponAmountView;
	private TextView couponName;
	ImageView alipaySelector;
	ImageView wechatSelector;
	View alipayBox;
	View wechatBox;
	View useCouponLayout;
	View addressAuthentication;
	TextView receivePerson;
	TextView personId;
	String from;
	/**
	 * Integer amounts passed to Money for display; payAmount is derived from totalAmountValue and
	 * discount in refreshPrices.
	 */
	Integer totalAmountValue = 0;
	Integer payAmount = 0;
	Integer discount = 0;
	Integer freight = 0;
	/**
	 * Label of the coupon row; resetCoupon restores this default.
	 */
	String couponText = "使用优惠券";

	// 优惠券参数
	String coupon;

	/**
	 * Set to the ALIPAY code in postOnCreate; submitOrder refuses to send while it is empty.
	 */
	String paymentChannel;

	SmsCountDownTimer countDown;

	private IWXAPI wxApi;
	
	public static OrderModifyActivity getInstance() {
		return instance;
	}
	
	@Override
	protected int getLayoutResId() {
		return R.layout.order_modify_activity;
	}

	@Override
	protected void postOnCreate() {
		this.alipaySelector = (ImageView) this.findViewById(R.id.alipay_selector);
		this.wechatSelector = (ImageView) this.findViewById(R.id.wechat_selector);
		// Published only once this screen's own views exist; onDestroy clears it.
		instance = this;
		// 绑定事件
		this.findViewById(R.id.backBtn).setOnClickListener(this);
		this.findViewById(R.id.submitBtn).setOnClickListener(this);
		this.haveAddress = this.findViewById(R.id.haveAddress);
		this.addAddress = this.findViewById(R.id.addAddress);
		// The empty "add address" panel shows until an address is known.
		this.haveAddress.setVisibility(View.GONE);
		this.addAddress.setVisibility(View.VISIBLE);// 默认显示添加
		this.addAddress.setOnClickListener(this);
		this.addressAuthentication = this.findViewById(R.id.address_authentication);
		this.receivePerson = (TextView) this.findViewById(R.id.receivePerson);
		this.personId = (TextView) this.findViewById(R.id.personId);
		
		this.alipayBox = this.findViewById(R.id.alipay_box);
		this.wechatBox = this.findViewById(R.id.wechat_box);
		
		this.alipayBox.setOnClickListener(boxClickListener);
		this.wechatBox.setOnClickListener(boxClickListener);
		
		OrderAddressSelector.AddressViewHolder holder = new OrderAddressSelector.AddressViewHolder();
		holder.setAddressPanel(this.haveAddress);
		holder.setEmptyPanel(this.addAddress);
		holder.setIdentityPanel(this.addressAuthentication);
		holder.setIdentityNameView(this.receivePerson);
		holder.setIdentityNumberView(this.personId);;

		this.addressHelper = new OrderAddressSelector(this, holder);

		Bundle extras = this.getIntent().getExtras();
		if (null != extras) {
			this.order = JsonUtil.fromJson(extras.getString("orderInfo"), Order.class);
			this.from = extras.getString("from");
			// An address embedded in the order is shown at once; otherwise the helper loads
			// addresses with an empty id and reports through addressHandler.
			if (null != this.order.getShippingAddress()){ // 显示地址
				this.haveAddress.setVisibility(View.VISIBLE);
				this.addAddress.setVisibility(View.GONE);
				this.addressHelper.bindAddressView(this.haveAddress, this.order.getShippingAddress());
			}else{
				this.addressHelper.loadAddresses("", this.addressHandler);// 处理地址
			}
			
			this.orderId = this.order.getId();
			this.totalAmountValue = this.order.getTotalAmount();
		}
		this.sellingPrice = ((TextView) this.findViewById(R.id.sellingPrice));
		this.totalAmount = ((TextView) this.findViewById(R.id.totalAmount));
		this.couponAmountView = ((TextView) this.findViewById(R.id.couponAmount));
		this.couponName = (TextView) this.findViewById(R.id.couponName);
		this.freightAmount = (TextView) this.findViewById(R.id.freightAmount);
		this.useCouponLayout = this.findViewById(R.id.useCouponLayout);
		this.useCouponLayout.setOnClickListener(this);
		// The realLayout section is always hidden on this screen.
		this.findViewById(R.id.realLayout).setVisibility(View.GONE);
		this.inputLabel = (TextView) this.findViewById(R.id.inputLabel);
		this.couponNameTxt = (TextView) this.findViewById(R.id.couponNameTxt);
		this.couponId = (EditText) this.findViewById(R.id.couponId);

		this.paymentChannel = PayChannel.ALIPAY.getCode();
		this.alipaySelector.setEnabled(false);
		this.alipaySelector.setSelected(true);
		
		this.refreshPrices();
		
		// The window is 1000 × 60 × 30 = 1,800,000 ms. Time elapsed since the order was created is
		// subtracted: created 10 minutes ago leaves 1,200,000. A create time in the future counts
		// as 0 elapsed, and a parse failure keeps the full 30 minutes.
		long millisInFuture = 1000 * 60 * 30;
		try {
			Date date = DateUtils.parseDateTime(this.order.getCreateTime());
			Date now = new Date();
			long past = now.getTime() < date.getTime() ? 0 : (now.getTime() - date.getTime());
			millisInFuture -= past;
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// Ticks every 1000 ms and writes onto the submit button.
		this.countDown = new SmsCountDownTimer(this, (TextView) findViewById(R.id.submitBtn), millisInFuture, 1000);
		this.countDown.start();
		
	}
	
	void refreshPrices(){
		// payAmount is the total minus the discount, floored at 0: 5000 with discount 8000 gives
		// 0. Freight is displayed but is not part of payAmount.
		this.payAmount = this.totalAmountValue - this.discount > 0 ? this.totalAmountValue - this.discount : 0;
		if (this.payAmount <0) this.payAmount = 0;
		this.couponName.setText(this.couponText);
		this.sellingPrice.setText(new Money(this.totalAmountValue).yuanWithSymbol());
		this.totalAmount.setText(new Money(this.payAmount).yuanWithSymbol());
		this.couponAmountView.setText(new Money(this.discount).yuanWithSymbol());
		this.freightAmount.setText(new Money(this.freight).yuanWithSymbol());
	}

	@Override
	protected void preOnCreate() {
		IDLApplication.getInstance().getEventCenter().addObserver("RefreshOrderAddress", this);
		IDLApplication.getInstance().getEventCenter().addObserver("UseCoupon", this);
		IDLApplication.getInstance().getEventCenter().addObserver("UpdatePackageComment", this);
	}

	@Override
	protected String getActivityName() {
		return "确认订单信息";
	}

	@SuppressLint("HandlerLeak")
	Handler addressHandler = new OrderModifyAddressHandler(this);

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cleared only if it still points here, so a newer screen created before this one is
		// destroyed keeps its reference.
		if (instance == this) {
			instance = null;
		}
		if (this.countDown != null) {
			// Reset so the timer stops writing to the submit button of a destroyed screen.
			this.countDown.reset();
			this.countDown = null;
		}
		IDLApplication.getInstance().getEventCenter().removeObserver("RefreshOrderAddress", this);
		IDLApplication.getInstance().getEventCenter().removeObserver("UseCoupon", this);
		IDLApplication.getInstance().getEventCenter().removeObserver("UpdatePackageComment", this);
	}

	@Override
	public void onEvent(String eventName, Object... data) {
		if ("RefreshOrderAddress".equals(eventName)) {
			// data[0] is the address id to select; a null becomes "".
			String addressId = data[0] == null ? "" : data[0].toString();
			this.addressHelper.loadAddresses(addressId, this.addressHandler);
		}
		if ("UseCoupon".equals(eventName)) {
			// A discount of -1 switches to the manual coupon-input panels. Any other value is
			// applied, with data[1] as the coupon and data[2] as the label.
			Integer discount = (Integer) data[0];
			if(discount == -1){
				this.findViewById(R.id.selectCoupon).setVisibility(View.GONE);
				this.findViewById(R.id.inputCoupon).setVisibility(View.VISIBLE);
				this.findViewById(R.id.operateCoupon).setVisibility(View.VISIBLE);
			}else{
				this.discount = discount;
				this.coupon = data[1].toString();
				
				TextView textView = (TextView) this.findViewById(R.id.couponName);
				this.couponText = data[2].toString();
				
				this.refreshPrices();
			}
		}
		if ("UpdatePackageComment".equals(eventName)) {
			// The comment goes to the first package whose id matches data[0]; if no package
			// matches, nothing changes.
			for (GoodsPackage gp : this.order.getPackages()) {
				if (gp.getId().equals(data[0])) {
					gp.setComment(data[1].toString());
					break;
				}
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch that reaches the screen closes the keyboard first.
		this.hideSoftKeyboard();
		return super.onTouchEvent(event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.backBtn:
				this.finish();
				break;
			case R.id.submitBtn:
				this.submitOrder();
				break;
			case R.id.addAddress:
				this.openAddressAdd();
				break;
			case R.id.useCouponLayout:
				Bundle extras = new Bundle();
				extras.putString("orderId", this.orderId);
				// couponType is set only by a 10001 result, so before one arrives the coupon
				// screen opens with no preselected coupon.
				if(this.couponType == 0){
					extras.putString("coupon", null);
				}else{
					extras.putString("coupon", this.coupon);
				}
				extras.putString("from", "from_order");
				this.gotoActivityForResult(OrderCouponActivity.class, extras, 10000);
				break;
		}
	}
	
	private int couponType;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
			// This switch is on resultCode, not requestCode: 9999 clears the coupon, and 10001
			// applies the amount, coupon, name and type from the returned extras.
			case 9999: 
				this.resetCoupon();
				break;
			
			case 10001:
				Bundle bundle = data.getExtras();
				this.discount = bundle.getInt("couponAmount");
				this.coupon = bundle.getString("coupon");
				this.couponText = "已使用 " + bundle.getString("couponName");
				this.couponType = bundle.getInt("type");
				this.refreshPrices();
				break;
			
			default:
				break;
		}
	}

	void openAddressAdd() {
		Bundle extras = new Bundle();
		extras.putString("order", "order");
		this.gotoActivity(MineAddressAddActivity.class, extras);
	}

	void resetCoupon() {
		this.couponText = "使用优惠券";
		this.discount = 0;
		this.coupon = "";
		this.refreshPrices();
	}
	
	void submitOrder() {
		// Checks run in order, address first and then payment channel, and the first one that
		// fails shows its toast and stops.
		if (StringUtils.isEmpty(this.addressHelper.getAddressId())) {
			this.showToastText("请输入收货地址");
			return;
		}
		if (StringUtils.isEmpty(this.paymentChannel)) {
			this.showToastText("请选择支付方式");
			return;
		}

		// Only each package's id and comment are copied into the request.
		List<GoodsPackage> gps = new ArrayList<GoodsPackage>();
		for (GoodsPackage gp : this.order.getPackages()) {
			GoodsPackage item = new GoodsPackage();
			item.setId(gp.getId());
			item.setComment(gp.getComment());
			gps.add(item);
		}

		Dialog dialog = LoadingDialogs.showDefaultLoading(this, true);
		OrderConfirm confirm = new OrderConfirm();
		confirm.setOrderId(this.orderId);
		confirm.setShippingAddressId(this.addressHelper.getAddressId());
		confirm.setPaymentChannel(this.paymentChannel);
		confirm.setPackages(gps);
		confirm.setCoupon(this.coupon);
		OrderApi.getInstance().confirmOrder(confirm, new OrderModifyPayCallback(this, this, dialog));
	}
	
	
	void openPayment(ApiResponse data) {
		// The poCode in the response's biz data is used both in the payment URL and as the
		// "orderId" extra.
		String poCode  = JsonUtil.parseMap(data.getBizData()).get("poCode").toString();
		
		Bundle extras = new Bundle();
		extras.putString("payUrl", "https://mpi.shop.example/mpi-webview/payment/pay?poCode=" + poCode);
		extras.putString("orderId", poCode);
		extras.putString("createTime", this.order.getCreateTime());
		this.gotoActivity(OrderPaymentActivity.class, extras);
		// Closed after the payment screen starts, so going back does not return to confirmation.
		this.finish();
	}
	
	
	/**
	 * Field initializers run before postOnCreate, so this listener already exists when it is
	 * attached to the payment boxes.
	 */
	View.OnClickListener boxClickListener = new PayChannelClickListener(this);
	
	final void payWithWeChat(ApiResponse data){
		// 检测微信版本是否支持支付
		this.wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);

        // Pays only if the installed WeChat reports a supported API level at or above this
        // threshold; otherwise message 0 goes to wxHandler.
        if (wxApi.getWXAppSupportAPI() >= 570425345) {
            WechatPay.withOrderId(JsonUtil.parseMap(data.getBizData()).get("poCode").toString());
            WechatPay.pay(this);
        } else {
        	wxHandler.sendEmptyMessage(0);
        }
	}
	
	Handler wxHandler = new WeChatUpgradeHandler(this);
}
