/*
 * Binds rows of goods whose specs can be picked. Each row shows the title, the default spec's
 * selling price and a thumbnail, and builds a SpecButtonsView over the row's spec container that
 * reports choices to the listener set with setSpecDisplay. Tapping a row's title or photo opens
 * NormalGoodsActivity for that goods. The adapter is its own data source: loadData returns
 * goodsList, which setGoodsList replaces and destroy clears and drops.
 */
package app.main.goods.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitenia.framework.DataSourceAdapter;
import com.mitenia.framework.IDLActivity;
import com.mitenia.image.BitmapHelper;
import com.mitenia.image.ImageLoadTask;
import com.mitenia.util.JsonUtil;
import com.mitenia.util.Money;
import com.mitenia.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import app.main.goods.NormalGoodsActivity;
import tm.zzt.app.main.goods.tiein.SpecButtonsView;
import tm.zzt.app.R;
import tm.zzt.app.domain.Goods;

public class TieinSpecAdapter extends DataSourceAdapter implements View.OnClickListener,DataSourceAdapter.DataSource{

    /**
     * Handed to every SpecButtonsView built while binding; set it before rows are bound, because
     * views built earlier keep the value they were given.
     */
    private SpecButtonsView.SpecSelectListener specDisplay;
    private List<Goods> goodsList=new ArrayList<Goods>();

    public TieinSpecAdapter(Activity context) {
        super(context);
        setDataSource(this);
    }

    public void setSpecDisplay(SpecButtonsView.SpecSelectListener specDisplay){
        this.specDisplay=specDisplay;
    }

    @Override
    public int getLayoutResId(int position) {
        return R.layout.goods_tiein_spec_cell;
    }

    @Override
    public void refreshConvertViewWithData(int position, View convertView, Object data) {
        if(data==null)return;
        Goods goods= (Goods) data;
        ImageView photo=(ImageView)convertView.findViewById(R.id.annexGoodsPhoto);
        TextView title = (TextView) convertView.findViewById(R.id.goodsName);
        TextView curprice = (TextView) convertView.findViewById(R.id.price);
        BitmapHelper.bindImagePosition(photo,position);
        title.setText(goods.getTitle());
        if (goods.getDefaultSpec() != null) {
            Money price = new Money(goods.getDefaultSpec().getSellingPrice());
            curprice.setText(price.yuanWithSymbol());
        } else {
            // Without a default spec the price is left blank.
            curprice.setText("");
        }
        String photoUrl=goods.getThumbnailUrl();
        if (!StringUtils.isEmpty(photoUrl)) {
            new ImageLoadTask(photoUrl, photo, null).execute(photoUrl);
        } else {
            BitmapHelper.recycleImage(photo);
        }

        // A new SpecButtonsView is built on every bind, recycled rows included, and renders all of
        // this goods' specs together with the row position.
        ViewGroup specContainer= (ViewGroup) convertView.findViewById(R.id.space_container);
        SpecButtonsView specButtonsView=new SpecButtonsView((Activity)getContext(),specContainer,specDisplay);
        specButtonsView.renderSpecs(position, goods.getAllSpecs());

        // The goods is stored as the tag of both clickable views, and onClick reads it back from
        // there.
        title.setTag(goods);
        title.setOnClickListener(this);
        photo.setTag(goods);
        photo.setOnClickListener(this);
    }

    @Override
    public int getDataIndex(int position) {
        return position;
    }

    @Override
    public List<?> loadData(DataSourceAdapter adapter) {
        return goodsList;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<Goods> getGoodsList() {
        return goodsList;
    }

    /**
     * Empties the current list before the swap, so a list from an earlier call is emptied too;
     * null leaves the old, now empty list in place.
     */
    public void setGoodsList(List<Goods> goodsList) {
        this.goodsList.clear();
        if(goodsList!=null){
            this.goodsList = goodsList;
        }
    }

    @Override
    public void destroy(){
        super.destroy();
        if(goodsList!=null){
            goodsList.clear();
            goodsList=null;
        }
    }

    @Override
    public void onClick(View view) {
        // Views without a Goods tag are ignored.
        Goods bean= (Goods) view.getTag();
        if(bean!=null){
            if(getContext()!=null){
                // Only the id and title are copied into a fresh Goods. It is serialized to JSON
                // under the "goods" key of the bundle handed to NormalGoodsActivity, and the
                // context must be an IDLActivity for the cast to succeed.
                Goods intent=new Goods();
                intent.setId(bean.getId());
                intent.setTitle(bean.getTitle());
                Bundle bundle=new Bundle();
                bundle.putString("goods", JsonUtil.toJson(intent));
                ((IDLActivity)getContext()).gotoActivity(NormalGoodsActivity.class,bundle);
            }
        }
    }
}
