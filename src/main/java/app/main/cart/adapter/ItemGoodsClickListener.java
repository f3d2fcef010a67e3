/*
 * Opens the goods page for one item of the expandable cart. The goods are serialized to JSON under
 * "goods" and "from" is set to 1. The adapter's activity must be an IDLActivity, since it is cast
 * to one to navigate.
 */
package app.main.cart.adapter;

import android.os.Bundle;
import android.view.View;

import com.mitenia.framework.IDLActivity;
import com.mitenia.util.JsonUtil;

import tm.zzt.app.domain.ShoppingItem;
import app.main.goods.NormalGoodsActivity;

class ItemGoodsClickListener implements View.OnClickListener{
    final CartExpandableAdapter owner;
    final ShoppingItem item;
    ItemGoodsClickListener(CartExpandableAdapter owner,ShoppingItem item){
        this.owner = owner;
        this.item = item;
    }
    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("goods", JsonUtil.toJson(item.getGoods()));
        bundle.putInt("from", 1);
        ((IDLActivity)owner.activity).gotoActivity(NormalGoodsActivity.class, bundle);
    }
}
