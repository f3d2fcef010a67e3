/*
 * Starts ReturnGoodsApplyActivity for one order item, passing the whole OrderItem as a JSON string
 * under "itemInfo". OrderItemView attaches this listener only when the item's return flag is
 * "true", and the owner's activity must be an IDLActivity.
 */
package tm.zzt.app.main.order.orderview;

import android.os.Bundle;
import android.view.View;

import com.mitenia.framework.IDLActivity;
import com.mitenia.util.JsonUtil;

import tm.zzt.app.domain.OrderItem;
import tm.zzt.app.main.returngoods.ReturnGoodsApplyActivity;

class ReturnApplyClickListener implements View.OnClickListener {
    final OrderItemView owner;
    final OrderItem item;

    ReturnApplyClickListener(OrderItemView owner, OrderItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        String json = JsonUtil.toJson(item);
        Bundle bundle = new Bundle();
        bundle.putString("itemInfo", json);
        ((IDLActivity) owner.activity).gotoActivity(ReturnGoodsApplyActivity.class, bundle);
    }
}
