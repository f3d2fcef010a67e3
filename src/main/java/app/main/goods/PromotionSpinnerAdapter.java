/*
 * Adapter for the promotion drop-down of NormalGoodsActivity. getCount and getItem read items,
 * while each row's text comes from list at the same position, so list needs at least as many
 * entries as items. Every call inflates a new row. The activity then styles the row's text against
 * keyword and the promotion's isAccumulated value.
 */
package app.main.goods;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import tm.zzt.app.R;
import tm.zzt.app.domain.Promotion;

class PromotionSpinnerAdapter extends BaseAdapter {
    final ArrayList list;
    final String keyword;
    final Promotion promotion;
    final List items;
    final NormalGoodsActivity activity;

    PromotionSpinnerAdapter(NormalGoodsActivity normalGoodsActivity, ArrayList arrayList, String str, Promotion promotion, List list) {
        this.activity = normalGoodsActivity;
        this.list = arrayList;
        this.keyword = str;
        this.promotion = promotion;
        this.items = list;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View inflate = LayoutInflater.from(this.activity).inflate(R.layout.goods_detal_promotion_spinner_item, null);
        TextView textView = (TextView) inflate.findViewById(R.id.promText);
        textView.setText((CharSequence) this.list.get(i));
        this.activity.setPromotionText(textView, (String) this.list.get(i), this.keyword, this.promotion.getIsAccumulated());
        // Even positions get itembg and odd ones white. For example, rows 0 and 2 are itembg and
        // row 1 is white.
        if (i % 2 == 0) {
            inflate.setBackgroundResource(R.color.itembg);
        } else {
            inflate.setBackgroundResource(R.color.white);
        }
        // Only the first row keeps its compound drawables; every later row has them cleared.
        if (i != 0) {
            textView.setCompoundDrawables(null, null, null, null);
        }
        return inflate;
    }

    @Override
    public long getItemId(int i) {
        return (long) i;
    }

    @Override
    public Object getItem(int i) {
        return this.items.get(i);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }
}
