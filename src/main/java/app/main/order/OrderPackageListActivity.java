/*
 * Shows the packages of an order received as JSON in the "orderInfo" extra. postOnCreate sets up
 * the back button and the container, then loadPackages parses the order and builds one numbered
 * item view for each package.
 */
package app.main.order;

import android.os.Bundle;
import android.view.ViewGroup;

import com.mitenia.framework.IDLActivity;
import com.mitenia.util.JsonUtil;

import java.util.List;

import tm.zzt.app.R;
import tm.zzt.app.domain.GoodsPackage;
import tm.zzt.app.domain.Order;
import tm.zzt.app.main.order.orderview.OrderPackageListItemView;

/**
 * 订单包裹查看页面
 */
public class OrderPackageListActivity extends IDLActivity {

    ViewGroup packagesContainer;

    @Override
    protected int getLayoutResId() {
        return R.layout.order_package_list;
    }

    @Override
    protected void preOnCreate() {

    }

    @Override
    protected void postOnCreate() {
        // OrderPackageListBackListener holds this activity to handle the back button.
        findViewById(R.id.backBtn).setOnClickListener(new OrderPackageListBackListener(this));
        packagesContainer = (ViewGroup) findViewById(R.id.packages);
        loadPackages();
    }

    @Override
    protected String getActivityName() {
        return "订单包裹清单";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    /**
     * Without extras or with a null package list, the container is left as the layout defines it.
     */
    private void loadPackages(){
    	Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
        	List<GoodsPackage> packages = JsonUtil.fromJson(bundle.getString("orderInfo"), Order.class).getPackages();
        	if (null != packages) {
        		packagesContainer.removeAllViews();
                int index = 0;
                for (GoodsPackage p:packages) {
                    // Positions start at 1, because index is incremented before use.
                    OrderPackageListItemView oplv = new OrderPackageListItemView(this, packagesContainer, ++index);
                    oplv.setData(p);
                    packagesContainer.requestLayout();
                }
        	}
        }
    }
}
