/*
 * Shows one order's details and drives its payment, cancellation and receipt actions. postOnCreate
 * binds the views, reads "orderId" and "type" from the extras and calls loadOrder when an id is
 * present. The order, goodsPackage, amount and status fields are read by the show and update
 * methods, so they must be set before those run. The "RefreshOrderDetail" and "CloseOrderDetail"
 * events are observed from preOnCreate until onDestroy, and a resumeState counter marks the return
 * from PayGuofubaoActivity so onResume can post a refresh message to refreshHandler.
 */
package app.main.order;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitenia.framework.EventCenter;
import com.mitenia.framework.IDLActivity;
import com.mitenia.framework.IDLApplication;
import com.mitenia.session.Session;
import com.mitenia.util.DateUtils;
import com.mitenia.util.JsonUtil;
import com.mitenia.util.LoadingDialogs;
import com.mitenia.util.Money;
import com.mitenia.util.StringUtils;
import com.mitenia.widgets.CustomDialog;

import java.text.ParseException;
import java.util.Date;

import tm.zzt.app.R;
import app.request.OrderApi;
import app.enums.AuditStatus;
import app.enums.OrderStatus;
import app.enums.PayChannel;
import app.enums.PayStatus;
import tm.zzt.app.domain.GoodsPackage;
import tm.zzt.app.domain.MineAddress;
import tm.zzt.app.domain.Order;
import app.main.common.controller.SmsCountDownTimer;
import tm.zzt.app.main.order.orderview.OrderPackageView2;
import app.main.order.weichat.HttpFetcher;

public class OrderDetailActivity extends IDLActivity implements View.OnClickListener, EventCenter.EventObserver {

    TextView orderIdView;
    TextView orderStatusView;
    TextView payTypeView;
    TextView orderTimeView;
    TextView orderMessageView;

    // 模块
    TextView sellingPriceView;      // 商品总额
    TextView couponAmountView;      // 折扣
    TextView freightAmountView;
    TextView totalAmountView;       // 确认支付额
    TextView realPriceView;         // 确认支付的金额
    TextView promotionAmountView;   // 促销价格
    private TextView useBalanceView;        // 使用余额
    ViewGroup packageContainer;

    TextView logisticsIdView;
    TextView logisticsTimeView;
    LinearLayout logisticsLayout;
    ImageView userLevelView;        // 用户等级

    View addressView;
    View addAddressView;
    TextView receiverNameView;
    TextView receiverIdView;
    View authenticationView;
    ImageView levelBadge;

    View cancelOrderView;
    View realLayout;                //最底部“实付款”布局
    View realLayoutDivider;
    RelativeLayout freightLayout;        //运费明细布局
    View freightLine;                        //运费明细隔线
    LinearLayout frontHintLayout;      // 底部tc提示
    TextView frontHintView;
    TextView agreementView;

    Order order;
    GoodsPackage goodsPackage;

    /**
     * Amounts as integers passed to Money for display; they start at 0 so showAmounts can run
     * before any are set.
     */
    Integer sellingPrice = 0;
    Integer totalPrice = 0;
    Integer couponAmount = 0;
    Integer promotionAmount = 0;
    Integer balanceAmount = 0;
    Integer freightAmount = 0;

    boolean showOrderMessage;

    /**
     * Payment deadline timer on the submit button; started in updatePayViews, reset and dropped in
     * onDestroy.
     */
    SmsCountDownTimer countdown;

    String orderId;
    String payOrderCode;
    /**
     * orderKind, statusCode and payResult drive status text and buttons: a non-null payResult
     * takes precedence over statusCode in showOrderInfo, and orderKind is compared with
     * OrderStatus codes for the cancel and confirm-receipt buttons.
     */
    String orderKind;
    String statusCode;
    String payResult;
    /**
     * Query type from the "type" extra; sent with the id to getOrder, and the value "soCode"
     * selects the message-style cancel dialog.
     */
    String orderType;

    @Override
    protected int getLayoutResId() { return R.layout.order_detail_activity; }

    @Override
    protected void preOnCreate() {
        // Registered before the layout is built and removed in onDestroy, so events arriving at
        // any point in between reach onEvent.
        IDLApplication.getInstance().getEventCenter().addObserver(
            "RefreshOrderDetail", this
        );
        IDLApplication.getInstance().getEventCenter().addObserver(
            "CloseOrderDetail", this
        );
    }

    @Override
    protected void postOnCreate() {
        findViewById(R.id.backBtn).setOnClickListener(this);

        Bundle data = getIntent().getExtras();
        if (data != null) {
            orderId = data.getString("orderId");
            orderType = data.getString("type");
        }
        frontHintLayout = (LinearLayout) findViewById(R.id.frontHintLy);
        frontHintView = (TextView) findViewById(R.id.frontHint);
        orderIdView = (TextView) findViewById(R.id.orderId);
        orderStatusView = (TextView) findViewById(R.id.orderStatus);
        payTypeView = (TextView) findViewById(R.id.payType);
        orderTimeView = (TextView) findViewById(R.id.orderTime);
        orderMessageView = (TextView) findViewById(R.id.showOrderMess);

        sellingPriceView = (TextView) findViewById(R.id.sellingPrice);
        couponAmountView = (TextView) findViewById(R.id.couponAmount);
        promotionAmountView = (TextView) findViewById(R.id.promotionAmount);
        freightAmountView = (TextView) findViewById(R.id.freightAmount);
        freightLayout = (RelativeLayout) findViewById(R.id.freightAmount_ly);
        freightLine = findViewById(R.id.freightAmount_line);
        totalAmountView = (TextView) findViewById(R.id.totalAmount);
        realLayout = findViewById(R.id.realLayout);
        realLayoutDivider = findViewById(R.id.realLayoutLine);
        realPriceView = (TextView) findViewById(R.id.realPrice);
        userLevelView = (ImageView) findViewById(R.id.userLevel);

        packageContainer = (ViewGroup) findViewById(R.id.packageDetail);

        addressView = findViewById(R.id.haveAddress);
        addAddressView = findViewById(R.id.addAddress);
        addAddressView.setOnClickListener(this);

        authenticationView = findViewById(R.id.address_authentication);

        receiverNameView = (TextView) findViewById(R.id.receivePerson);
        receiverIdView = (TextView) findViewById(R.id.personId);

        logisticsLayout = (LinearLayout) findViewById(R.id.logistics_ly);
        logisticsIdView = (TextView) findViewById(R.id.logistics_id);
        logisticsTimeView = (TextView) findViewById(R.id.logistics_time);

        logisticsLayout.setOnClickListener(this);
        cancelOrderView = findViewById(R.id.cancelOrder);
        cancelOrderView.setOnClickListener(this);
        agreementView = (TextView) findViewById(R.id.tv_xieyi);

        findViewById(R.id.submitBtn).setOnClickListener(this);
        findViewById(R.id.confirmTake).setOnClickListener(this);

        useBalanceView = (TextView) findViewById(R.id.use_balance);

        if (!StringUtils.isEmpty(orderId)) {
            loadOrder();
        }

        Session.getInstance().getCurrentUser();

        // 放开主线程的网络等限制
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        // With every check permitted for this thread, network and disk calls made on it, such as
        // the blocking HttpFetcher request in queryPayResult if run here, no longer raise
        // StrictMode violations.
        StrictMode.setThreadPolicy(policy);
    }

    /**
     * Tracks a trip to the external payment screen: 0 before the first resume, 1 after it, 2 set
     * by submitPayment when PayGuofubaoActivity starts, and 3 once the return is handled, after
     * which onResume does nothing more.
     */
    private int resumeState = 0;
    @Override
    protected void onResume() {
        super.onResume();
        if (resumeState == 0) {
            resumeState = 1;
        }

        // The first resume in state 2 is the return from payment; a message with arg1 = 1 goes to
        // refreshHandler, and moving to 3 makes this happen only once.
        if (resumeState == 2) {
            // 从第三方支付回来了
            resumeState = 3;

            Message msg = new Message();
            msg.arg1 = 1;
            refreshHandler.sendMessage(msg);
        }
    }

    /**
     * Fetches the payment result for PayGuofubaoActivity.poCode with a blocking GET and decodes
     * the body with the platform default charset. Returns null when the body is null or empty or
     * when the request throws; the exception is only logged.
     */
    final String queryPayResult() {

        String url = "https://pay.shop.example/mpi-webview/payment/getOrderResult?poCode="
            + PayGuofubaoActivity.poCode;
        String state = null;
        try {

            byte[] result = HttpFetcher.httpGet(url);
            if (result != null && result.length > 0) {
                state = new String(result);
            }
        } catch (Exception e) {
            // 异常
            Log.i("查询订单失败-->>", "异常：" + e.getMessage());
        }

        return state;
    }

    void loadOrder() {
        // 加载订单信息
        Dialog pd = LoadingDialogs.showDefaultLoading(this, true);
        OrderApi api = OrderApi.getInstance();

        api.getOrder(orderId, orderType, new OrderDetailCallback(this, this, pd));
    }

    /**
     * Requests package data by payOrderCode without a loading dialog, so payOrderCode must be set
     * before this is called.
     */
    void loadLogistics() {
        OrderApi api = OrderApi.getInstance();
        api.getPackage(payOrderCode, new LogisticsCallback2(this, this));
    }

    /**
     * Re-applies the three status-dependent parts; each one reads order, so order must be
     * non-null.
     */
    void refreshOrderViews() {
        updatePayViews();
        updateCancelVisibility();
        updateConfirmTake();
    }

    /**
     * The first matching rule decides: an unpaid order shows cancel; a non-failed payResult hides
     * it; a non-null status or a kind other than AVALIABLE hides it. Only a null status with an
     * AVALIABLE kind reaches goodsPackage, which must then be set: for example,
     * getOverseasAvailable() false shows the button.
     */
    void updateCancelVisibility() {
        if (PayStatus.UNPAY.getCode().equals(order.getStatus())) {
            // 未支付订单，支持关闭
            cancelOrderView.setVisibility(View.VISIBLE);
        } else if (payResult != null
            && !AuditStatus.FAIL.getCode().equals(payResult)
        ) {
            cancelOrderView.setVisibility(View.GONE);
        } else if (order.getStatus() != null || !OrderStatus.AVALIABLE.getCode().equals(orderKind)) {
            cancelOrderView.setVisibility(View.GONE);
        } else {

            if (goodsPackage.getOverseasAvailable()) {
                cancelOrderView.setVisibility(View.GONE);
            } else {
                cancelOrderView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Unpaid orders show the pay block, hide the paid-amount row and its divider, and start a
     * SmsCountDownTimer bound to the submit button; every other status does the reverse.
     */
    void updatePayViews() {
        if (PayStatus.UNPAY.getCode().equals(order.getStatus())) {
            View agreement = findViewById(R.id.payItem);
            agreement.setVisibility(View.VISIBLE);
            TextView submitTv = (TextView) findViewById(R.id.submitBtn);
            realLayout.setVisibility(View.GONE);
            realLayoutDivider.setVisibility(View.GONE);
            try {
                Date orderDate = DateUtils.parseDateTime(order.getCreateTime());

                // Time left in a 1,800,000 ms (30 minute) window from creation: an order created
                // 10 minutes ago gives 1,800,000 - 600,000 = 1,200,000 ms, counted down in 1,000
                // ms steps.
                long lasts = 1800000L -
                    (new Date().getTime() - orderDate.getTime());
                countdown = new SmsCountDownTimer(this, submitTv, lasts, 1000L);
                countdown.start();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            View agreement = findViewById(R.id.payItem);
            agreement.setVisibility(View.GONE);
            realLayout.setVisibility(View.VISIBLE);
            realLayoutDivider.setVisibility(View.VISIBLE);
        }
    }

    void updateConfirmTake() {
        // Confirm-receipt is shown only when the order status is null and orderKind equals the
        // DELIVERY code.
        if (order.getStatus() != null || !OrderStatus.DELIVERY.getCode().equals(orderKind)) {
            findViewById(R.id.confirmTake).setVisibility(View.GONE);
        } else {
            findViewById(R.id.confirmTake).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Without a shipping address, the add-address entry replaces the address block. With one, name
     * and phone are filled, and province, city, district and street are joined with no separators.
     */
    void showAddress(Order order) {
        if (order.getShippingAddress() == null) {
            addressView.setVisibility(View.GONE);
            addAddressView.setVisibility(View.VISIBLE);
        } else {
            addressView.setVisibility(View.VISIBLE);
            addAddressView.setVisibility(View.GONE);

            ((TextView)addressView.findViewById(R.id.name)).setText(
                    order.getShippingAddress().getName()
            );
            ((TextView)addressView.findViewById(R.id.phoneNumber)).setText(
                    order.getShippingAddress().getPhoneNumber()
            );
            StringBuffer sb = new StringBuffer()
                    .append(order.getShippingAddress().getProvinceName())
                    .append(order.getShippingAddress().getCityName())
                    .append(order.getShippingAddress().getDistrictName())
                    .append(order.getShippingAddress().getAddress());

            ((TextView)addressView.findViewById(R.id.address)).setText(sb.toString());
        }

        // A cancelled order never offers add-address, even when the address is missing.
        if (PayStatus.CANCEL.getCode().equals(order.getStatus())) {
            addAddressView.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the authentication view when there is no address; otherwise fills it on the UI thread
     * through AddressFillRunnable.
     */
    void showAuthentication(Order order) {
        MineAddress defaultAddress = order.getShippingAddress();
        if (defaultAddress == null) {
            authenticationView.setVisibility(View.GONE);
        } else {
            runOnUiThread(new AddressFillRunnable(this, defaultAddress, order));
        }
    }

    void showOrderInfo(Order order) {

        orderIdView.setText(order.getId());

        // statusCode must be non-null when payResult is null. Only the final labels (FAIL or
        // SUCCESS, PAYED or CANCEL) switch the status text to the normalfont color.
        if (payResult != null) {
            if (payResult.equals(AuditStatus.FAIL.getLabel()) || payResult.equals(AuditStatus.SUCCESS.getLabel())) {
                orderStatusView.setTextColor(getResources().getColor(R.color.normalfont));
            }
            orderStatusView.setText(payResult);
        } else {
            if (statusCode.equals(PayStatus.PAYED.getLabel()) || statusCode.equals(PayStatus.CANCEL.getLabel())) {
                orderStatusView.setTextColor(getResources().getColor(R.color.normalfont));
            }
            orderStatusView.setText(statusCode);
        }

        // 支付方式
        if (StringUtils.isEmpty(order.getPaymentChannel())) {
            // An empty channel turns the field into a link to editOrder; once a channel is set,
            // the listener is removed so tapping does nothing.
            payTypeView.setText("去设置");
            payTypeView.setOnClickListener(this);
        } else {
            payTypeView.setText(order.getPaymentChannel());
            payTypeView.setOnClickListener(null);
        }

        // Only times longer than 16 characters are cut to their first 16; shorter or null values
        // leave the view's previous text.
        if (order.getCreateTime() != null
            && order.getCreateTime().length() > 16
        ) {
            orderTimeView.setText(order.getCreateTime().substring(0, 16));
        }

        if (showOrderMessage) {
            orderMessageView.setVisibility(View.VISIBLE);
        } else {
            orderMessageView.setVisibility(View.GONE);
        }
    }

    /**
     * Negative totals and promotions are clamped to 0 first; totalPrice fills both the total and
     * the real-payment views.
     */
    void showAmounts() {

        if (totalPrice < 0) {
            totalPrice = 0;
        }

        if (promotionAmount < 0) {
            promotionAmount = 0;
        }
        sellingPriceView.setText(new Money(sellingPrice).yuanWithSymbol());
        couponAmountView.setText(new Money(couponAmount).yuanWithSymbol());
        freightAmountView.setText(new Money(freightAmount).yuanWithSymbol());
        totalAmountView.setText(new Money(totalPrice).yuanWithSymbol());
        realPriceView.setText(new Money(totalPrice).yuanWithSymbol());
        promotionAmountView.setText(new Money(promotionAmount).yuanWithSymbol());
        useBalanceView.setText(new Money(balanceAmount).yuanWithSymbol());
    }

    /**
     * Rebuilds the package area from scratch with one OrderPackageView2 per package and a 1-pixel
     * cell_line divider after every package except the last. With three packages, dividers follow
     * counter 0 and 1 but not counter 2, which equals size - 1.
     */
    void showPackages(Order order) {
        packageContainer.removeAllViews();
        int counter = 0;
        for(GoodsPackage pkg : order.getPackages()) {
            OrderPackageView2 packageView = new OrderPackageView2(
                this, packageContainer, pkg.getId()
            );
            packageView.setData(pkg);

            if (counter != order.getPackages().size() - 1) {
                View v = new View(this);
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 1
                );
                v.setLayoutParams(lp);
                v.setBackgroundResource(R.color.cell_line);

                packageContainer.addView(v);
            }
            counter++;
        }
    }

    /**
     * Receives the message posted from onResume after the return from payment.
     */
    Handler refreshHandler = new PaymentResultHandler(this);

    Handler dataHandler = new WeChatUpdateHandler(this);

    @Override
    protected String getActivityName() { return "订单详情"; }

    /**
     * Undoes preOnCreate's observer registration so the event center no longer calls this
     * activity, then resets and drops the countdown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        IDLApplication.getInstance().getEventCenter().removeObserver(
            "RefreshOrderDetail", this
        );
        IDLApplication.getInstance().getEventCenter().removeObserver(
            "CloseOrderDetail", this
        );
        if (countdown != null) {
            countdown.reset();
            countdown = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.backBtn:
                finish();
                break;
            case R.id.submitBtn:
                submitPayment();
                break;
            case R.id.logistics_ly:
                // Opens the logistics list for goodsPackage's id, so goodsPackage must be set
                // before the row is tapped.
                Bundle data = new Bundle();
                data.putString("packageId", goodsPackage.getId());
                gotoActivity(OrderLogisticsListActivity.class, data);
                break;
            case R.id.cancelOrder:
                cancelOrder();
                break;
            case R.id.confirmTake:
                confirmReceipt();
                break;
            case R.id.addAddress:
                editOrder();
                break;
            //去设置
            case R.id.payType:
                editOrder();
                break;
        }
    }

    /**
     * Picks the payment path by channel label. With no channel, it opens editOrder. The WEICHAT
     * labels start ServiceCheckThread with a loading dialog. The GUOPAY labels start
     * PayGuofubaoActivity and set resumeState to 2 so the next onResume refreshes. Any other
     * channel opens OrderPaymentActivity with a pay URL built from orderId. A null order does
     * nothing.
     */
    void submitPayment() {
        // 开始提交
        if (null != order) {

            if (StringUtils.isEmpty(order.getPaymentChannel())) {
                editOrder();
            } else if (order.getPaymentChannel().equals(PayChannel.WEICHAT.getLabel())
                || order.getPaymentChannel().equals(PayChannel.WEICHAT_PC.getLabel())
                || order.getPaymentChannel().equals(PayChannel.WEICHAT_WAP.getLabel())
            ) {
                // 微信支付
                Dialog pd = LoadingDialogs.showDefaultLoading(this, true);
                Thread t = new ServiceCheckThread(this, pd);
                t.start();
            } else if (order.getPaymentChannel().equals(PayChannel.GUOPAY.getLabel())
                || order.getPaymentChannel().equals(PayChannel.GUOPAY_PC.getLabel())
            ) {

                PayGuofubaoActivity.startGuofubaoPay(orderId, this);
                resumeState = 2;
            } else {
                Bundle data = new Bundle();
                String payUrl = "https://pay.shop.example/mpi-webview/payment/pay?poCode=" + orderId;
                data.putString("payUrl", payUrl);
                data.putString("orderId", orderId);
                data.putString("createTime", order.getCreateTime());
                gotoActivity(OrderPaymentActivity.class, data);

                // Finishing removes this screen from the back stack, so leaving the payment page
                // does not return to it.
                finish();
            }
        }
    }

    /**
     * Passes the whole order as JSON under "orderInfo", with "from" set to "orderDetail"; a null
     * or cancelled order is ignored.
     */
    void editOrder() {
        // 订单编辑
        if (order != null && !PayStatus.CANCEL.getCode().equals(order.getStatus())) {
            String orderJson = JsonUtil.toJson(order);
            Bundle data = new Bundle();
            data.putString("orderInfo", orderJson);
            data.putString("from", "orderDetail");
            gotoActivity(OrderModifyActivity.class, data);
        }
    }

    void cancelOrder() {
        // 取消订单
        CustomDialog dialog = null;
        // An available "soCode" order gets an untitled dialog with the cancel_order message; every
        // other order gets a dialog built with both flags true and no message set here. Both share
        // the button texts and CancelOrderAction.
        if ("soCode".equals(orderType)
            && OrderStatus.AVALIABLE.getCode().equals(orderKind)
        ) {
            dialog = new CustomDialog(this, true, false);

            dialog.setTitle(null);
            dialog.setMessage(
                getResources().getString(R.string.cancel_order),
                1
            );
        } else {
            dialog = new CustomDialog(this, true, true);
        }
        dialog.setCancelText("取消");
        dialog.setConfirmText("确定");

        dialog.setListener(new CancelOrderAction(this));
        dialog.show();
    }

    // 确认收货
    void confirmReceipt() {
        CustomDialog dialog = new CustomDialog(this);

        dialog.setTitle(null);
        dialog.setMessage("确认已收到货？", 1);

        dialog.setCancelText("取消");
        dialog.setConfirmText("确定");

        dialog.setListener(new ConfirmReceiptAction(this));

        dialog.show();
    }

    @Override
    public void onEvent(String eventName, Object... args) {
        // Posting through runOnUiThread keeps view updates on the main thread, whichever thread
        // delivers the event.
        if ("RefreshOrderDetail".equals(eventName)) {
            // 刷新一下界面
            runOnUiThread(new OrderDetailRefresher(this));
        }

        // The isFinishing check skips a second finish when the screen is already closing.
        if ("CloseOrderDetail".equals(eventName)
            && !OrderDetailActivity.this.isFinishing()
        ) {
            finish();
        }
    }
}
