/*
 * Reads the spec and goods position tagged on a spec button and passes them to SpecButtonsView's
 * listener.
 */
package tm.zzt.app.main.goods.tiein;

import android.view.View;

import tm.zzt.app.R;
import tm.zzt.app.domain.GoodsSpec;

class SpecClickListener implements View.OnClickListener {
    SpecClickListener(final SpecButtonsView owner) { this.owner = owner; }

    @Override
    public void onClick(View v) {
        GoodsSpec goodsSpec = (GoodsSpec) v.getTag();
        if (owner.listener != null) {
            // Taps on the already selected button are ignored, and this handler never changes the
            // selected state itself.
            if (!v.isSelected()) {
                Integer goodsPosition = (Integer) v.getTag(R.id.goods_position);
                owner.listener.onSpecSelected(goodsSpec, goodsPosition);//不存在重复点击的情况
            }
        }
    }

    private final SpecButtonsView owner;
}
