/*
 * Handles a tap on a hot activity row by building a Goods object that carries only the activity's
 * title and id. It serializes that object to JSON and opens NormalGoodsActivity through the
 * owner's hosting activity. The items list is read at tap time by the tapped position.
 */
package app.main.brandsale.adapter;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.mitenia.framework.IDLActivity;
import com.mitenia.util.JsonUtil;

import java.util.List;

import tm.zzt.app.domain.Goods;
import tm.zzt.app.domain.HotActivity;
import app.main.goods.NormalGoodsActivity;

class HotActivityItemClickListener implements AdapterView.OnItemClickListener {

        final HomeAdapter owner;
        
        final List items;
        
        HotActivityItemClickListener(HomeAdapter owner, List items) {
            this.owner = owner;
            this.items = items;
        }
        
        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                int position, long id) {
            
            // The position is used as it is, so items must line up with the list view's positions.
            HotActivity activity = (HotActivity) items.get(position);
            
            Bundle parameters = new Bundle();
            
            // 伪造商品，用于打开活动详情页
            Goods goods = new Goods();
            goods.setTitle(activity.getTitle());
            goods.setActivityId(activity.getId());
            
            // The goods object travels as JSON under "goods". The owner's context must be an
            // IDLActivity, or the cast that follows throws ClassCastException.
            parameters.putString("goods", JsonUtil.toJson(goods));
            ((IDLActivity) owner.getContext()).gotoActivity(NormalGoodsActivity.class, parameters);
            
        }
        
    }
