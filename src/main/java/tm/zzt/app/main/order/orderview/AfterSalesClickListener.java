/*
 * Opens WebviewActivity on the after-sales service page for an OrderItemView. The bundle carries
 * the title, the URL from string resources and an empty body. The owner's activity must be an
 * IDLActivity.
 */
package tm.zzt.app.main.order.orderview;

import android.os.Bundle;
import android.view.View;

import com.mitenia.framework.IDLActivity;

import tm.zzt.app.R;
import tm.zzt.app.main.common.WebviewActivity;

class AfterSalesClickListener implements View.OnClickListener {
    final OrderItemView owner;

    AfterSalesClickListener(OrderItemView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Bundle b = new Bundle();
        b.putString("title", "售后服务");
        b.putString("url", owner.activity.getString(R.string.after_sales_service_url));
        b.putString("body", "");
        ((IDLActivity) owner.activity).gotoActivity(WebviewActivity.class, b);
    }
}
