/*
 * Opens the goods list for one special cart group. The position is a group position into the
 * adapter's carts, whose ssId and ssName become the activityId and title extras. The promotion's
 * JSON and its type are added only when the cart has a promotion. The adapter's activity must be
 * an IDLActivity for the cast.
 */
package app.main.cart.adapter;

import android.os.Bundle;
import android.view.View;

import com.mitenia.framework.IDLActivity;
import com.mitenia.util.JsonUtil;

import app.main.goods.NormalGoodsListActivity;

class SpecialCartClickListener implements View.OnClickListener{
    final CartExpandableAdapter owner;
    final int position;
    SpecialCartClickListener(CartExpandableAdapter owner,int groupPosition){
        this.owner = owner;
        this.position = groupPosition;
    }
    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("activityId", owner.carts.get(position).getSsId());
        bundle.putString("title",owner.carts.get(position).getSsName());
        if(owner.carts.get(position).getPromotion() != null){
            bundle.putString("promotion", JsonUtil.toJson(owner.carts.get(position).getPromotion()));
            bundle.putString("type", owner.carts.get(position).getPromotion().getType());
        }
        ((IDLActivity)owner.activity).gotoActivity(NormalGoodsListActivity.class, bundle);
    }
}
