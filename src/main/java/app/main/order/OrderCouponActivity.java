/*
 * Lets the user pick or type a coupon for an order and send it to the server, in one of two modes
 * chosen by the "from" extra. In "from_delay" mode the screen works on a full Order parsed from
 * the "order" extra; in "from_order" mode it works on the "orderId" extra and may prefill a coupon
 * code. Each onStart reloads the usable coupons for the active mode, showCoupons hands the parsed
 * list to the adapter on the UI thread, and submitCoupon sends the typed code through the matching
 * OrderApi call.
 */
package app.main.order;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mitenia.api.ApiResponse;
import com.mitenia.domain.ApiQueryResult;
import com.mitenia.framework.EventCenter;
import com.mitenia.framework.IDLActivity;
import com.mitenia.util.JsonUtil;
import com.mitenia.util.LoadingDialogs;
import com.mitenia.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import tm.zzt.app.R;
import app.request.OrderApi;
import tm.zzt.app.domain.Data;
import tm.zzt.app.domain.MineCoupon;
import tm.zzt.app.domain.MineCouponDetail;
import tm.zzt.app.domain.Order;
import tm.zzt.app.main.order.orderlist.UsableCouponAdapter;

/**
 * 使用优惠券
 */
public class OrderCouponActivity extends IDLActivity implements View.OnClickListener, EventCenter.EventObserver {


    private EditText couponInput;
    private Button useButton;
    private TextView cancelButton;

    View noDataView;
    View errorView;

    private String orderId;
    private String coupon;
    private Order order;

    /**
     * Mode tag from the intent, compared against fromDelay and fromOrder; when it matches neither,
     * no coupons are loaded and no apply request is sent.
     */
    private String from;
    private String fromDelay = "from_delay";
    private String fromOrder = "from_order";
    UsableCouponAdapter adapter;
    ListView couponList;

    @Override
    protected int getLayoutResId() {
        return R.layout.use_coupon_activity;
    }

    @Override
    protected void postOnCreate() {
        // Assumes the intent carries extras; the "order" string is parsed only in delay mode, so
        // order stays null in order mode.
        String s = getIntent().getExtras().getString("order");
        orderId = getIntent().getExtras().getString("orderId");
        from = getIntent().getExtras().getString("from");
        if (fromDelay.equals(from)) {
            order = JsonUtil.fromJson(s, Order.class);
        }

        couponList = (ListView) findViewById(R.id.useCouponList);
        couponInput = (EditText) findViewById(R.id.userCouponTxt);
        useButton = (Button) findViewById(R.id.useCoupon);
        cancelButton = (TextView) findViewById(R.id.cancelBtn);

        noDataView = findViewById(R.id.noData);
        errorView = findViewById(R.id.errData);

        findViewById(R.id.backBtn).setOnClickListener(this);
        adapter = new UsableCouponAdapter(this);
        couponList.setAdapter(adapter);

        useButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        if (fromOrder.equals(from)) {
            coupon = getIntent().getExtras().getString("coupon");
            // Only a non-empty code is prefilled, with the cursor moved to its end so the user can
            // edit or submit it directly.
            if (coupon != null && !coupon.equals("")) {
                couponInput.setText(coupon);
                couponInput.setSelection(coupon.length());
            }
        }

        couponList.setOnItemClickListener(new OrderCouponItemClickListener(this));
    }

    @Override
    protected void onStart() {
        // Runs every time the activity becomes visible, so the list is reloaded after returning
        // from another screen, not only on first creation.
        super.onStart();
        if (fromDelay.equals(from)) {
            loadCouponsByOrder();
        }
        if (fromOrder.equals(from)) {
            loadCouponsByOrderId();
        }
    }

    /**
     * Order-mode loader: asks for usable coupons by orderId and gives the cancellable loading
     * dialog to CouponApplyCallback.
     */
    private void loadCouponsByOrderId() {
        Dialog pd = LoadingDialogs.showDefaultLoading(this, true);
        OrderApi api = OrderApi.getInstance();
        api.getAvailableCoupons(orderId, new CouponApplyCallback(this, this, pd));
    }

    /**
     * Delay-mode loader: sends the whole Order parsed in postOnCreate, so order must be non-null
     * when this runs.
     */
    private void loadCouponsByOrder() {
        Dialog pd = LoadingDialogs.showDefaultLoading(this, true);
        OrderApi api = OrderApi.getInstance();
        api.getAvailableCouponsForOrder(order, new CouponUseCallback(this, this, pd));
    }

    /**
     * Parses the response's bizData into a coupon page; a null result or null item list leaves
     * couponFullList empty, and the adapter update still runs with zero coupons. The update is
     * posted with runOnUiThread so view changes happen on the main thread.
     */
    void showCoupons(ApiResponse response) {
        CouponListTypeRef vref = new CouponListTypeRef(this);

        ApiQueryResult<MineCoupon> result = JsonUtil.fromJson(response.getBizData(), vref);
        List<Data> couponList = new ArrayList<Data>();
        List<MineCoupon> couponFullList = new ArrayList<>();
        if (result != null &&  result.getItems() != null) {
            List<MineCoupon> list = result.getItems();
            for(MineCoupon coupon : list) {
                Data couponSim = new Data();
                couponSim.setId(coupon.getId()+"|"+coupon.getValue());
                couponSim.setName(coupon.getName());
                couponList.add(couponSim);
                couponFullList.add(coupon);
            }

            if (result.getItems().size() > 0) {
                Data nocouon = new Data();
                nocouon.setId("-1|-1");
                nocouon.setName(getString(R.string.donot_use_coupon));
                couponList.add(nocouon);
            }
        }

        runOnUiThread(new CouponListUpdater(this, couponFullList));
    }

    @Override
    protected void preOnCreate() { }

    @Override
    protected String getActivityName() { return "使用优惠券"; }

    @Override
    public void onEvent(String eventName, Object... args) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backBtn:
                // 返回
                finish();
                break;
            case R.id.cancelBtn:
                closeWithoutCoupon();
                break;
            case R.id.useCoupon:
                submitCoupon();
                break;
        }
    }

    /**
     * Returns result code 9999 with an empty intent, so the caller can tell "close without a
     * coupon" from the back button, which sets no result.
     */
    private void closeWithoutCoupon() {
        Intent i = new Intent();

        setResult(9999, i);
        finish();
    }

    /**
     * An empty code only shows a prompt. Otherwise a loading dialog is shown and the code is
     * applied: delay mode sends it with the full Order to applyCouponToOrder, order mode sends it
     * with orderId to applyCouponById, and each callback receives the dialog.
     */
    void submitCoupon() {
        String couponId = couponInput.getText().toString();
        if (StringUtils.isEmpty(couponId)) {
            showToastText("请输入优惠券编号");
        } else {
            Dialog pd = LoadingDialogs.showDefaultLoading(this, true);
            if(fromDelay.equals(from)) {
                OrderApi api = OrderApi.getInstance();
                api.applyCouponToOrder(
                    couponId, order,
                    new OrderInfoCallback(this, this, pd)
                );
            }
            if(fromOrder.equals(from)) {
                OrderApi api = OrderApi.getInstance();
                api.applyCouponById(couponId, orderId, new OrderRefreshCallback(this, this, pd));
            }
        }
    }

    /**
     * Parses bizData into a MineCouponDetail and applies it on the UI thread through
     * CouponSelectionRunnable.
     */
    final void showCouponDetail(ApiResponse response) {

        MineCouponDetail coupon = JsonUtil.fromJson(response.getBizData(), MineCouponDetail.class);
        runOnUiThread(new CouponSelectionRunnable(this, coupon));
    }
}
