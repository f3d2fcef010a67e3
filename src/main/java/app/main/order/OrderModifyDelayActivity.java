/*
 * Confirms a delayed order before payment. The order JSON in the "orderInfo" extra is parsed, its
 * packages and shipping address are shown, and the payment choices depend on whether it contains
 * duty-free goods. The amount fields below hold integer fen and are read by refreshAmounts. They
 * are changed by the wallet-balance controls, the coupon result and the "UseCoupon" event.
 * submitOrder checks address, channel and real-name identity, then sends an OrderDelayConfirm
 * through OrderApi. Callback objects that hold this activity receive the wallet, payment and
 * dialog results.
 */
package app.main.order;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mitenia.framework.IDLActivity;
import com.mitenia.framework.IDLApplication;
import com.mitenia.framework.EventCenter.EventObserver;
import com.mitenia.util.JsonUtil;
import com.mitenia.util.LoadingDialogs;
import com.mitenia.util.Money;
import com.mitenia.util.NetworkUtil;
import com.mitenia.util.StringUtils;
import com.mitenia.widgets.CustomDialog;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import tm.zzt.app.R;
import tm.zzt.app.domain.GoodsPackage;
import tm.zzt.app.domain.Order;
import tm.zzt.app.domain.OrderDelayConfirm;
import tm.zzt.app.domain.OrderItem;
import tm.zzt.app.domain.WalletInfoRequest;
import app.enums.PayChannel;
import app.main.mine.MineAddressAddActivity;
import tm.zzt.app.main.order.address.OrderAddressSelector;
import tm.zzt.app.main.order.orderview.OrderPackageListItemView;
import app.main.order.weichat.HttpFetcher;
import app.request.AccountApi;
import app.request.OrderApi;
import app.request.WalletApi;
import app.request.WechatPay;

public class OrderModifyDelayActivity extends IDLActivity implements View.OnClickListener, EventObserver {
	/**
	 * Set in postOnCreate. onDestroy clears it only while it still points at the activity being
	 * destroyed, so an older instance finishing late does not wipe a newer one.
	 */
	private static OrderModifyDelayActivity instance;
	TextView personIdText;
	TextView receivePersonText;
	/**
	 * onActivityResult compares resultCode, not requestCode, against these two values. The coupon
	 * screen itself is launched with request code REQUEST_USE_COUPON - 1.
	 */
	public static final int REQUEST_CLEAR_COUPON = 9999;
	public static final int REQUEST_USE_COUPON = 10001;
	View alipayBox;
	View wechatBox;
	View gfbPayBox;
	/**
	 * A PayChannel code. submitOrder refuses to go on while it is empty.
	 */
	String paymentChannel;
	String fromSource;
	/**
	 * Sent as the coupon in OrderDelayConfirm. resetCoupon sets it back to "".
	 */
	String couponCode;
	View useCouponLayout;
	/**
	 * Decided once in postOnCreate. When false, payWithWeChat hands off to payHandler instead of
	 * starting WechatPay.
	 */
	private boolean wxPaySupported;
	Button submitButton;
	ImageView alipaySelector;
	ImageView wechatSelector;
	ImageView gfbPaySelector;
	TextView pointLogText;
	TextView balanceValueText;
	private EditText useBalanceInput;
	private Button useBalanceButton;
	private TextView cancelBalanceValueText;
	private TextView useValueText;
	private TextView cancelUseText;
	private RelativeLayout useBalanceLayout;
	private RelativeLayout cancelBalanceLayout;
	private TextView useBalanceText;
	RelativeLayout balanceLayout;
	private ViewGroup packagesContainer;
	private TextView couponNameText;
	private IWXAPI wxApi;
	/**
	 * Comes from the "type" extra of the coupon result. While it is 0, the coupon screen is opened
	 * with a null coupon instead of couponCode.
	 */
	private int couponType;
	
	@Override
	public View onCreatePanelView(int featureId) {
		return super.onCreatePanelView(featureId);
	}
	
	/**
	 * Returns the activity last passed through postOnCreate; null until then and after it is destroyed.
	 */
	public static OrderModifyDelayActivity getInstance(){
		return instance;
	}
	
	@Override
	protected int getLayoutResId() {
		return R.layout.order_modify_delay_activity;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// resumeState moves 0 to 1 on the first resume. When it is 2, the next resume moves it to
		// 3 and posts a message with arg1 = 1 to refreshHandler; moving on to 3 stops later
		// resumes from posting again.
		if(resumeState==0){
			resumeState =1;
		}
		if(resumeState==2){
			resumeState = 3;
			Message msg = new Message();
			msg.arg1 = 1;
			refreshHandler.sendMessage(msg);
		}
	}
	
	
	/**
	 * Blocking GET for the order result of PayGuofubaoActivity.poCode, run on the calling thread.
	 * It returns the body decoded with the platform charset, or null when the body is empty or any
	 * exception is thrown (the exception is logged).
	 */
	final String fetchOrderResult(){
		String url = "https://pay.shop.example/mpi-webview/payment/getOrderResult?poCode="+PayGuofubaoActivity.poCode;
		String result = null;
		try {
			byte[] data = HttpFetcher.httpGet(url);
			if(data!=null && data.length>0)
				result = new String(data);
		} catch (Exception e) {
			Log.i("查询微信订单失败-->>","异常："+e.getMessage());
		}
		return result;
    }

	@Override
	protected void postOnCreate() {
		// Lifts every StrictMode thread check for this thread, so blocking calls such as the
		// HttpFetcher.httpGet in fetchOrderResult are not rejected if made on it.
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
		// Reads the intent, builds the views and sets the initial payment channel, then computes
		// amounts. refreshHandler and boxClickListener are field initializers, so they already
		// exist when used here.
		alipaySelector = (ImageView) findViewById(R.id.alipay_selector);
		gfbPaySelector = (ImageView) findViewById(R.id.gfb_pay_selector);
		wechatSelector = (ImageView) findViewById(R.id.wechat_selector);
		instance = this;
		findViewById(R.id.backBtn).setOnClickListener(this);
		agreementText = (TextView) findViewById(R.id.tv_xieyi);
		countdownText = (TextView) findViewById(R.id.tv_30);
		countdownText.setText(Html.fromHtml("下单后，请在<Font color=#fe2854>30</font>分钟内完成支付"));
		submitButton = (Button) findViewById(R.id.submitBtn);
		submitButton.setOnClickListener(this);
		haveAddressView = findViewById(R.id.haveAddress);
		addAddressView = findViewById(R.id.addAddress);
		addressAuthView = findViewById(R.id.address_authentication);
		// Starts on the add-address panel until an address is bound or loaded.
		haveAddressView.setVisibility(View.GONE);
		addAddressView.setVisibility(View.VISIBLE);
		
		receivePersonText = (TextView) findViewById(R.id.receivePerson);
		personIdText = (TextView) findViewById(R.id.personId);
		
		
		balanceValueText = (TextView)findViewById(R.id.tv_balance_value);
		useBalanceInput = (EditText)findViewById(R.id.et_use_balance);
		useBalanceButton = (Button)findViewById(R.id.btn_use);
		
		cancelBalanceValueText = (TextView)findViewById(R.id.tv_cancel_balance_value);
		useValueText = (TextView)findViewById(R.id.tv_use_value);
		cancelUseText = (TextView)findViewById(R.id.tv_cancel_use);
		
		useBalanceLayout = (RelativeLayout)findViewById(R.id.layout_use_balance);
		cancelBalanceLayout = (RelativeLayout)findViewById(R.id.cancel_use_balance);
		useBalanceText = (TextView)findViewById(R.id.use_balance);
		
		useBalanceButton.setOnClickListener(this);
		useBalanceInput.setOnClickListener(this);
		cancelUseText.setOnClickListener(this);
		
		balanceLayout = (RelativeLayout)findViewById(R.id.balanceLayout);
		
		StringUtils.limitLength(useBalanceInput, 2);

		addAddressView.setOnClickListener(this);
		pointLogText = (TextView) findViewById(R.id.point_log);
		pointLogText.setClickable(true);
		pointLogText.setMovementMethod(LinkMovementMethod.getInstance());
		packagesContainer = (ViewGroup) findViewById(R.id.packages);

		alipayBox = findViewById(R.id.alipay_box);
		wechatBox = findViewById(R.id.wechat_box);
		gfbPayBox = findViewById(R.id.gfb_pay_box);

		// Only the Alipay box is clickable here. The WeChat and gfb boxes get the listener only in
		// the branch without duty-free goods.
		alipayBox.setOnClickListener(boxClickListener);

		// The holder hands the selector the panels and identity views it fills or toggles.
		OrderAddressSelector.AddressViewHolder vh = new OrderAddressSelector.AddressViewHolder();

		vh.setAddressPanel(haveAddressView);
		vh.setEmptyPanel(addAddressView);
		vh.setIdentityPanel(addressAuthView);
		vh.setIdentityNameView(receivePersonText);
		vh.setIdentityNumberView(personIdText);

		addressController = new OrderAddressSelector(this, vh);
		Bundle bundle = getIntent().getExtras();
		if (null != bundle) {
			orderInfo = bundle.getString("orderInfo");
			order = JsonUtil.fromJson(orderInfo, Order.class);
			addressController.updateOverseasFlag(order);
			fromSource = bundle.getString("from");
			// A second, separate Order parsed from the same JSON shadows the orderInfo field. The
			// rest of this block reads it, while the event handlers and submitOrder work on the
			// order field.
			Order orderInfo = JsonUtil.fromJson(this.orderInfo, Order.class);
			// Duty-free orders can only use international Alipay. WeChat, gfb and the wallet are
			// hidden, and the declaration agreement is shown and opens AgreementActivity.
			if (orderInfo.getIsContainFreeGoods() != null
					&& orderInfo.getIsContainFreeGoods().equals("1")) {// 含有免税商品
				wechatBox.setVisibility(View.GONE);
				gfbPayBox.setVisibility(View.GONE);
				balanceLayout.setVisibility(View.GONE);
				paymentChannel = PayChannel.ALIPAYInter.getCode();
				agreementText.setVisibility(View.VISIBLE);
				agreementText.setText(Html
						.fromHtml("本人同意《<u>进口个人委托申报协议</u>》"));
				agreementText.setOnClickListener(this);
			} else {// 不含免税商品
				// Regular orders default to Alipay with WeChat and gfb offered. queryWallet(null)
				// asks for the wallet info that the balance controls rely on.
				paymentChannel = PayChannel.ALIPAY.getCode();
				wechatBox.setVisibility(View.VISIBLE);
				gfbPayBox.setVisibility(View.VISIBLE);
				wechatBox.setOnClickListener(boxClickListener);
				gfbPayBox.setOnClickListener(boxClickListener);
				
				queryWallet(null);
				agreementText.setVisibility(View.GONE);
			}
			List<GoodsPackage> packages = orderInfo.getPackages();
			if (null != packages) {
				packagesContainer.removeAllViews();
				// Each package view gets a 1-based position; ++index makes the first one 1.
				int index = 0;
				for (GoodsPackage p : packages) {
					OrderPackageListItemView oplv = new OrderPackageListItemView(
							this, packagesContainer, ++index);
					oplv.setData(p);
					packagesContainer.requestLayout();
				}
			}
			// An address already stored on the order is bound directly. Otherwise the list is
			// loaded with an empty id and the result is handled by refreshHandler.
			if (orderInfo.getShippingAddress() != null) {
				haveAddressView.setVisibility(View.VISIBLE);
				addAddressView.setVisibility(View.GONE);
				addressController.bindAddressView(haveAddressView, orderInfo.getShippingAddress());
			} else {
				addressController.loadAddresses("", refreshHandler);
			}
			orderId = orderInfo.getId();
			totalAmount = orderInfo.getTotalAmount();
			defaultFreight = orderInfo.getAmount().getDefaultIncomeFreight();
			freightThreshold = orderInfo.getAmount().getDefaultFreightBeignAmount();
			freightAmount = orderInfo.getAmount().getIncomeFreight();
			// Null threshold and freight are turned into 0 so that the comparisons and sums in
			// refreshAmounts do not unbox null.
			if (freightThreshold == null) {
				freightThreshold = 0;
			}
			if (freightAmount == null) {
				freightAmount = 0;
			}
		}

		sellingPriceText = (TextView) findViewById(R.id.sellingPrice);
		totalAmountText = (TextView) findViewById(R.id.totalAmount);
		couponAmountText = (TextView) findViewById(R.id.couponAmount);
		promotionAmountText = (TextView) findViewById(R.id.promotionAmount);
		freightAmountText = (TextView) findViewById(R.id.freightAmount);
		couponNameText = (TextView) findViewById(R.id.couponName);
		findViewById(R.id.realLayout).setVisibility(View.GONE);
		useCouponLayout = findViewById(R.id.useCouponLayout);
		
		useCouponLayout.setOnClickListener(this);
		// Only the Alipay selector starts enabled, which matches the channel chosen above.
		alipaySelector.setEnabled(true);
		wechatSelector.setEnabled(false);
		gfbPaySelector.setEnabled(false);

		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
		// WeChat pay counts as supported only when the installed app reports at least this API
		// level.
		if (wxApi.getWXAppSupportAPI() >= 570425345) {
			wxPaySupported = true;
		} else {
			wxPaySupported = false;
		}

		refreshAmounts();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Requests account info on every start; the first refreshAmounts requests it again.
		loadAccountInfo();
	}
	
	/**
	 * Recomputes the payable total in fen. Example: total 10000, coupon 2000 gives 8000. With a
	 * threshold of 9900, 8000 is below it, so freight becomes defaultFreight, say 1000, giving
	 * 9000. A balanceUsed of 500 then leaves 8500. At or above the threshold, freightAmount keeps
	 * its earlier value for display but is not added. A coupon larger than the total gives 0
	 * before freight, and the result never goes below 0.
	 */
	void refreshAmounts(){
		loadAccountInfo();
		payableAmount = (totalAmount - couponAmount) > 0 ? (totalAmount - couponAmount):0;
		if(payableAmount<freightThreshold){
			freightAmount = defaultFreight;
			payableAmount = payableAmount + freightAmount;
		}
		payableAmount = payableAmount - balanceUsed;
		if(payableAmount<0){
			payableAmount = 0;
		}
		sellingPriceText.setText(new Money(order.getAmount().getGoodsAmount()).yuanWithSymbol());
		totalAmountText.setText(new Money(payableAmount).yuanWithSymbol());
		couponAmountText.setText(new Money(couponAmount).yuanWithSymbol());
		couponNameText.setText(couponLabel);
		
		// A negative concession amount is shown as 0.
		int pa = order.getAmount().getConcessionsAmount();
		if (pa < 0){
			pa = 0;
		}
		promotionAmountText.setText(new Money(Integer.valueOf(pa)).yuanWithSymbol());
		freightAmountText.setText(new Money(freightAmount).yuanWithSymbol());
		useBalanceText.setText(new Money(String.valueOf(balanceUsed / 100.0)).fenWithSymbol());
	}
	
	private void loadAccountInfo(){
		// ScoreExchangeCallback holds this activity to receive the score exchange list.
		AccountApi.getInstance().getScoreExchangeList(new ScoreExchangeCallback(this));
	}

	@Override
	protected void preOnCreate() {
		// Subscribes before the views exist; onDestroy removes these same three observers.
		IDLApplication.getInstance().getEventCenter().addObserver("RefreshOrderAddress", this);
		IDLApplication.getInstance().getEventCenter().addObserver("UseCoupon", this);
		IDLApplication.getInstance().getEventCenter().addObserver("UpdatePackageComment", this);
	}

	@Override
	protected String getActivityName() {
		return "确认订单信息";
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (instance == this) {
			instance = null;
		}
		IDLApplication.getInstance().getEventCenter().removeObserver("RefreshOrderAddress", this);
		IDLApplication.getInstance().getEventCenter().removeObserver("UseCoupon", this);
		IDLApplication.getInstance().getEventCenter().removeObserver("UpdatePackageComment", this);
	}

	@Override
	public void onEvent(String event, Object... args) {
		// args[0] is an address id, or null for none. Either way the addresses are reloaded
		// through refreshHandler.
		if ("RefreshOrderAddress".equals(event)) {
			String addressId = "";
			if(args[0]==null){
				addressId = "";
			}else{
				addressId = args[0].toString(); 
			}
			addressController.loadAddresses(addressId,refreshHandler);
		}
		if ("UseCoupon".equals(event)) {
			// args[0] must be an Integer. -1 only switches to the manual coupon panels and leaves
			// couponAmount and the totals unchanged. Other values also need args[1] (code) and
			// args[2] (label).
			Integer amount = (Integer)args[0];
			if (amount == -1) {// 不使用优惠券
				findViewById(R.id.selectCoupon).setVisibility(View.GONE);
				findViewById(R.id.inputCoupon).setVisibility(View.VISIBLE);
				findViewById(R.id.operateCoupon).setVisibility(View.VISIBLE);
			} else {// 使用优惠券
				couponAmount = amount;
				couponCode = args[1].toString();
				couponLabel = args[2].toString();
				TextView couponName = (TextView) findViewById(R.id.couponName);
				couponName.setText(args[2].toString());
				refreshAmounts();
			}
		}
		if ("UpdatePackageComment".equals(event)) {
			// Only the first package whose saCode equals args[0] gets the comment in args[1]. The
			// change lands on the order field, which submitOrder later sends.
			for (GoodsPackage p : order.getPackages()) {
				if (p.getSaCode().equals(args[0])) {
					p.setComment(args[1].toString());
					break;
				}
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches that no view consumes close the keyboard.
		hideSoftKeyboard();
		return super.onTouchEvent(event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backBtn:
			finish();
			break;
		case R.id.submitBtn:
			submitOrder();
			break;
		case R.id.tv_xieyi:
			gotoActivity(AgreementActivity.class);
			break;
		case R.id.addAddress:
			openAddAddress();
			break;
		case R.id.useCouponLayout:
			Bundle params = new Bundle();
			params.putString("order", orderInfo);
			// Passes the current order JSON; the result arrives in onActivityResult under
			// REQUEST_USE_COUPON or REQUEST_CLEAR_COUPON.
			if (couponType == 0) {
				params.putString("coupon", null);
			} else {
				params.putString("coupon", couponCode);
			}
			params.putString("from", "from_delay");
			gotoActivityForResult(OrderCouponActivity.class, params,
					REQUEST_USE_COUPON - 1);
			break;
		case R.id.btn_use:
			// The dialog is built ahead but shown only when the wanted amount exceeds the payable
			// total without freight, and that remainder is below the freight threshold.
			final CustomDialog cd = new CustomDialog(this);
			cd.setTitle((String)null);
			cd.setMessage(getString(R.string.freightAmountstr), 1);
			cd.setConfirmText("确认");
			cd.setOnDialogClickListener(new OrderModifyDelayNoopDialogListener(this));
			
			String et = useBalanceInput.getText().toString();
			if(!StringUtils.isEmpty(et)){
				// The yuan entry becomes fen, truncated, e.g. "12.345" gives 1234. A non-numeric
				// entry that does not parse is refused with the input prompt.
				BigDecimal bd;
				try {
					bd = new BigDecimal(et);
				} catch (NumberFormatException e) {
					showToastText(getString(R.string.pls_input_balance));
					return;
				}
				// Example: balance 5000 and payable 8000 with freight 1000 gives balanceRemain
				// 7000. Input "50" gives use 5000, which fits both limits and is applied. Input
				// "80" exceeds the balance and shows the balance toast. With balance 10000, input
				// "75" exceeds 7000: below the threshold the dialog shows, otherwise a toast with
				// the payable total.
				int use = bd.multiply(new BigDecimal("100")).intValue();
				balanceRemain = payableAmount - freightAmount;
				if(balance<use){
					String amsg = 
							String.format(getString(R.string.balace_less), new Money(Integer.valueOf(balance)).yuanText());
					showToastText(amsg);
					return;
				}
				if(use>balanceRemain){
					if(balanceRemain<freightThreshold){
						cd.show();
						return;
					}
					String msg = 
							String.format(getString(R.string.balace_less), new Money(payableAmount).yuanText());
					showToastText(msg);
					return;
				}
				if(use>balanceRemain){
					if(balanceRemain<freightThreshold){
						cd.show();
					}else{
						String msg = 
								String.format(getString(R.string.balace_less), new Money(payableAmount).yuanText());
						showToastText(msg);
					}
				}else{
					// Swaps to the cancel panel, shows the remaining balance and the deduction in
					// yuan, and records balanceUsed for refreshAmounts and submitOrder.
					useBalanceLayout.setVisibility(View.GONE);
					cancelBalanceLayout.setVisibility(View.VISIBLE);
					int remain = balance-use;
					cancelBalanceValueText.setText(StringUtils.formatTwoDecimals((float)(remain/100.0)));
					useValueText.setText("-"+use/100.0);
					balanceUsed = use;
					NetworkUtil.checkNetwork((Context) this);
				}
				refreshAmounts();
			}else{
				Toast.makeText(this, getString(R.string.pls_input_balance), 
						Toast.LENGTH_LONG).show();
			}			
			break;
		case R.id.tv_cancel_use:
			// Zeroes balanceUsed before the totals are recomputed.
			resetBalanceInput();
			refreshAmounts();
			break;
		default:
			break;
		}
	}

	void openAddAddress() {
		Bundle params = new Bundle();
		// The "order" extra is a fixed marker string, not order data.
		params.putString("order", "order");
		gotoActivity(MineAddressAddActivity.class, params);
	}

	void openPackageList() {
		// Sends the current order, including edited comments, to OrderPackageListActivity; nothing
		// opens if serialization yields an empty string.
		String orderInfo = JsonUtil.toJson(order);
		if (!StringUtils.isEmpty(orderInfo)) {
			Bundle params = new Bundle();
			params.putString("orderInfo", orderInfo);
			gotoActivity(OrderPackageListActivity.class, params);
		}
	}

	void resetCoupon() {
		// Clears the coupon and brings freight back to the order's own figure (0 if null) before
		// recomputing.
		couponLabel = "使用优惠券";
		couponAmount = 0;
		freightAmount = order.getAmount().getIncomeFreight();
		if (freightAmount == null) {
			freightAmount = 0;
		}
		couponCode = "";
		refreshAmounts();
	}

	void submitOrder() {
		if (StringUtils.isEmpty(addressController.getAddressId())) {
			showToastText("请输入收货地址");
			return;
		}
		if (StringUtils.isEmpty(paymentChannel)) {
			showToastText("请选择支付方式");
			return;
		}
		List<GoodsPackage> removeList = new ArrayList<GoodsPackage>();
		for (GoodsPackage s : order.getPackages()) {
			GoodsPackage a = new GoodsPackage();
			a.setId(s.getId());
			a.setComment(s.getComment());
			removeList.add(a);
		}
		// For duty-free orders with nothing left to pay, every package's payment amount is set to
		// 0 before sending.
		for (int h = 0; h < order.getPackages().size(); h++) {// 含免税商品且应付金额不大于0时，支付金额为0
			if (order.getIsContainFreeGoods()!=null&&order.getIsContainFreeGoods().equals("1")) {// 含有免税商品
				if(payableAmount<=0){
					order.getPackages().get(h).getAmount().setPaymentAmount(0);
				}
			}
			List<OrderItem> items = order.getPackages().get(h).getOrderItems();
			if (items != null && items.size() > 0) {
				for (int i = 0; i < items.size(); i++) {
					// Any overseas item requires the selected address to carry a person id.
					// Otherwise a dialog is shown and submission stops before the loading dialog
					// appears.
					if (items.get(i).getGoods().getOverseasAvailable()) {// 海外商品
                         if(addressController.getSelectedAddress().getPersonId()==null){// 未实名认证
                        	 CustomDialog cd = new CustomDialog(this);
 		        			cd.setTitle("免税店");
 		        			cd.setMessage("订单中含有免税店商品，请实名认证后下单", 1);
 		        			cd.setConfirmText("确定");
 		        			cd.setOnDialogClickListener(new OrderModifyDelayCheckDialogListener(this));
 		        			cd.show();
 		        			return;
                         }
					}
				}
			}
		}
		// The loading dialog and this activity are handed to OrderModifyDelayPayCallback together.
		final Dialog loading = LoadingDialogs.showDefaultLoading(this, true);
		OrderDelayConfirm confirm = new OrderDelayConfirm();
		confirm.setOrder(order);
		confirm.setShippingAddressId(addressController.getAddressId());
		confirm.setPaymentChannel(paymentChannel);
		confirm.setCoupon(couponCode);
		// The wallet deduction is sent as an integer fen string, e.g. "5000" for 50 yuan.
		confirm.setIncomeWallet(String.valueOf(balanceUsed));
		OrderApi.getInstance().confirmDelayOrder(confirm,
				new OrderModifyDelayPayCallback(this, this, loading));
	}

	void openPaymentPage(Map<String, ?> data) {
		// data must hold "poCode"; it becomes both the payment URL parameter and the orderId
		// extra. Finishing means Back does not return to this confirmation screen.
		String orderId = data.get("poCode").toString();
		Bundle params = new Bundle();
		params.putString("payUrl","https://pay.shop.example/mpi-webview/payment/pay?poCode=" + orderId);
		params.putString("orderId", orderId);
		params.putString("createTime", order.getCreateTime());
		gotoActivity(OrderPaymentActivity.class, params);
		finish();
	}

	final void payWithWeChat(Map<String, ?> data) {
		// With WeChat support, the poCode is handed to WechatPay before payment starts. Without
		// it, payHandler gets empty message 0.
		if (wxPaySupported) {
			WechatPay.withOrderId(data.get("poCode").toString());
			WechatPay.pay(this);
		} else {
			payHandler.sendEmptyMessage(0);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The coupon cases need non-null extras. The wallet input is reset because a coupon change
		// alters the payable total the balance was checked against.
		switch (resultCode) {
		case REQUEST_USE_COUPON:
			Bundle cdata = data.getExtras();
			couponAmount = cdata.getInt("couponAmount");
			couponCode = cdata.getString("coupon");
			couponLabel = "已使用 " + cdata.getString("couponName");
			couponType = cdata.getInt("type");
			resetBalanceInput();
			refreshAmounts();
			break;
		case REQUEST_CLEAR_COUPON:
			// Zeroing balanceUsed first matters, because resetCoupon recomputes the totals at
			// once.
			resetBalanceInput();
			resetCoupon();
			break;
		default:
			// Request code 100 carrying an "id" reloads the addresses for that id.
			if ((requestCode == 100) && (data != null)) {
				String addressId = data.getStringExtra("id");
				if (addressId != null) {
					addressController.loadAddresses(addressId, refreshHandler);
				}
			}
			break;
		}
	}
	
	private void queryWallet(WalletInfoRequest request){
		final Dialog loading = LoadingDialogs.showDefaultLoading(this, false);
		// The loading dialog goes to OrderModifyDelayWalletCallback together with this activity.
		WalletApi.getInstance().getWalletInfo(request,new OrderModifyDelayWalletCallback(this, this, loading));
	}

	Handler refreshHandler = new OrderModifyDelayHandler(this);
	View.OnClickListener boxClickListener = new OrderPaymentMethodClickListener(
			this);
	/**
	 * Restores the input panel and zeroes balanceUsed without recomputing; callers follow it with
	 * refreshAmounts or resetCoupon.
	 */
	private void resetBalanceInput(){
		useBalanceLayout.setVisibility(View.VISIBLE);
		cancelBalanceLayout.setVisibility(View.GONE);
		useBalanceInput.setText("");
		balanceUsed = 0;
	}

	/**
	 * Amounts in fen. freightThreshold is the payable level below which defaultFreight is added.
	 * balanceRemain is only scratch space for the balance check in onClick.
	 */
	Integer totalAmount = 0;
	Integer payableAmount = 0;
	Integer couponAmount = 0;
	Integer freightAmount = 0;
	Integer defaultFreight = 0;
	Integer freightThreshold = 0;
	int balance = 0;
	private int balanceUsed = 0;
	Integer balanceRemain = 0;
	TextView sellingPriceText;
	TextView totalAmountText;
	TextView couponAmountText;
	TextView promotionAmountText;
	TextView freightAmountText;
	TextView countdownText;
	TextView agreementText;
	TextView spareText;
	TextView spareText2;
	EditText spareInput;
	View haveAddressView;
	View addAddressView;
	View addressAuthView;
	OrderAddressSelector addressController;
	String orderId;
	/**
	 * Parsed from the intent; package comments and payment amounts are changed on it before it is
	 * submitted.
	 */
	Order order;
	/**
	 * Raw order JSON as received, forwarded to the coupon screen.
	 */
	String orderInfo;
	String couponLabel = "使用优惠券";
	/**
	 * Runs 0 → 1 on the first resume and 2 → 3 when a refresh is posted.
	 */
	int resumeState = 0;
	Handler payHandler = new OrderModifyDelayWechatHandler(this);
}
