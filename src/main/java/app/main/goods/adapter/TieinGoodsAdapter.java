/*
 * Binds rows of bundle goods: each row shows the main goods' title, default-spec price, discount
 * badge, thumbnail and sold-out tag, up to three thumbnails of the goods in its collection, and an
 * optional member-level icon. The adapter is its own data source, so the base adapter reads rows
 * from loadData, and getDataIndex maps each row position straight to a list index. Callers fill
 * the list with setGoodsList or addGoods and may call setLevelInfo before rows are bound; destroy
 * empties the list and drops it.
 */
package app.main.goods.adapter;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitenia.framework.DataSourceAdapter;
import com.mitenia.framework.IDLApplication;
import com.mitenia.image.BitmapHelper;
import com.mitenia.image.ImageLoadTask;
import com.mitenia.util.Money;
import com.mitenia.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import app.enums.MemberLevel;
import tm.zzt.app.R;
import tm.zzt.app.domain.Goods;
import tm.zzt.app.domain.GoodsSpec;

public class TieinGoodsAdapter extends DataSourceAdapter implements DataSourceAdapter.DataSource {
    /**
     * Starts as an empty list so loadData and addGoods work before any setGoodsList call;
     * setGoodsList may replace it with the caller's own list instance.
     */
    private List<Goods> goodsList=new ArrayList<Goods>();
    /**
     * While null, the level icon is hidden in every row; set it before rows are refreshed for the
     * icon to show.
     */
    private MemberLevel levelInfo;
    /**
     * Pixel size read once from R.dimen.home_disc in the constructor and applied only to the
     * trailing "折" character of the discount text.
     */
    int discountTextSize;

    public TieinGoodsAdapter(Activity context) {
        super(context);
        // Registering itself as data source ties the base adapter's loading to loadData and
        // getDataIndex below.
        setDataSource(this);
        discountTextSize= getContext().getResources().getDimensionPixelSize(R.dimen.home_disc);
    }

    public void setLevelInfo(MemberLevel levelInfo) {
        this.levelInfo = levelInfo;
    }

    @Override
    public int getLayoutResId(int position) {
        return R.layout.goods_tiein_cell;
    }

    @Override
    public void refreshConvertViewWithData(int position, View convertView, Object data) {
        // A row whose data is null keeps whatever its recycled view last showed.
        if(data==null)return;
        Money selling_p = new Money(0);
        Money market_p = new Money(0);
        Goods goods= (Goods) data;
        ImageView photo=(ImageView)convertView.findViewById(R.id.goodsPhoto);
        ImageView levelLogo=(ImageView) convertView.findViewById(R.id.userLevel);
        TextView title = (TextView) convertView.findViewById(R.id.goodsName);
        TextView curprice = (TextView) convertView.findViewById(R.id.curPrice);
        TextView discount = (TextView) convertView.findViewById(R.id.discount);
        ImageView annexPhoto1=(ImageView) convertView.findViewById(R.id.annexGoodsPhoto1);
        ImageView annexPhoto2=(ImageView) convertView.findViewById(R.id.annexGoodsPhoto2);
        ImageView annexPhoto3=(ImageView) convertView.findViewById(R.id.annexGoodsPhoto3);
        ImageView soldoutTag=(ImageView)convertView.findViewById(R.id.sold_out_iv);

        // Each of the four image views is bound to the row position through BitmapHelper before
        // any image load is started for it.
        BitmapHelper.bindImagePosition(photo, position);
        BitmapHelper.bindImagePosition(annexPhoto1, position);
        BitmapHelper.bindImagePosition(annexPhoto2, position);
        BitmapHelper.bindImagePosition(annexPhoto3, position);

        title.setText(goods.getTitle());


            // The default spec drives both the price and the discount badge; without one the price
            // shows "无" and the badge is hidden.
            GoodsSpec spec = goods.getDefaultSpec();
            if (spec != null) {
                Money price = new Money(spec.getSellingPrice());

                curprice.setText(price.yuanWithSymbol());
                selling_p.add(price);
                market_p.add(new Money(spec.getMarketPrice()));
            } else {
                curprice.setText("无");
            }

            // The rate string gets "折" appended, and only that last character is sized by
            // discountTextSize: for a rate "8.5", len is 3, the text is "8.5折", and the span runs
            // from index 3 to 4.
            if(spec==null||StringUtils.isEmpty(goods.getDefaultSpec().getDiscountRate())){
                discount.setVisibility(View.GONE);
            }else{
                int len=goods.getDefaultSpec().getDiscountRate().length();
                SpannableString spanStr=new SpannableString(goods.getDefaultSpec().getDiscountRate()+"折");
                spanStr.setSpan(new AbsoluteSizeSpan(discountTextSize), len, len+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                discount.setText(spanStr);
                discount.setVisibility(View.VISIBLE);
            }

        // An empty thumbnail URL recycles the image instead of loading one, so a recycled row does
        // not keep the previous goods' picture.
        String photoUrl = goods.getThumbnailUrl();
        if (!StringUtils.isEmpty(photoUrl)) {
            new ImageLoadTask(photoUrl, photo, null).execute(photoUrl);
        } else {
            BitmapHelper.recycleImage(photo);
        }
        // A stock of 0 shows the tag; a null stock or any other count hides it.
        Integer stock=goods.getGoodsStockNumber();
        if(stock!=null&&stock==0){
            soldoutTag.setVisibility(View.VISIBLE);
        }else{
            soldoutTag.setVisibility(View.GONE);
        }

        // This check runs after the stock check and sets the same tag, so the tag ends up visible
        // exactly when the state is "0", whatever the stock.
        String state=goods.getState();
        if(state!=null&&state.equals("0")){
            soldoutTag.setVisibility(View.VISIBLE);
        }else{
            soldoutTag.setVisibility(View.GONE);
        }




        // Up to three goods from the collection fill the three annex slots in order; a slot with
        // no goods or an empty URL is recycled. With two goods, for example, slots one and two
        // load and slot three is recycled.
        List<Goods>GroupGoods=goods.getGoodsCollection();
        int goodsCount=GroupGoods==null?0:GroupGoods.size();
        if(goodsCount>0){
            String childurl1=GroupGoods.get(0).getThumbnailUrl();
            if (!StringUtils.isEmpty(childurl1)) {
                new ImageLoadTask(childurl1, annexPhoto1, null).execute(childurl1);
            } else {
                BitmapHelper.recycleImage(annexPhoto1);
            }
        }else {BitmapHelper.recycleImage(annexPhoto1);}
        if(goodsCount>1){
            String childurl2=GroupGoods.get(1).getThumbnailUrl();
            if (!StringUtils.isEmpty(childurl2)) {
                new ImageLoadTask(childurl2, annexPhoto2, null).execute(childurl2);
            } else {
                BitmapHelper.recycleImage(annexPhoto2);
            }
        }else {BitmapHelper.recycleImage(annexPhoto2);}
        if(goodsCount>2){
            String childurl3=GroupGoods.get(2).getThumbnailUrl();
            if (!StringUtils.isEmpty(childurl3)) {
                new ImageLoadTask(childurl3, annexPhoto3, null).execute(childurl3);
            } else {
                BitmapHelper.recycleImage(annexPhoto3);
            }
        }else {BitmapHelper.recycleImage(annexPhoto3);}
        // The icon is looked up by name as a drawable through IDLApplication; a null level or an
        // empty icon name hides it.
        if(levelInfo==null){
            levelLogo.setVisibility(View.GONE);
        }else{
            if(!StringUtils.isEmpty(levelInfo.getIconNoBg())){
                 levelLogo.setImageResource(IDLApplication.getInstance().getResIdentifier(levelInfo.getIconNoBg(),"drawable"));
                 levelLogo.setVisibility(View.VISIBLE);
            }else{
                levelLogo.setVisibility(View.GONE);
            }

        }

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
     * The current list is cleared before the swap, so a list handed in by an earlier call is
     * emptied as well. A null argument leaves the old, now empty list in place; a non-null one is
     * kept as the same instance, not copied.
     */
    public void setGoodsList(List<Goods> goodsList) {
        this.goodsList.clear();
        if(goodsList!=null){
            this.goodsList = goodsList;
        }
    }

    /**
     * Appends to whichever list is current, which may be the caller's list passed to setGoodsList;
     * a null batch is ignored.
     */
    public void addGoods(List<Goods> moreGoods) {
        if(moreGoods!=null){
            goodsList.addAll(moreGoods);
        }
    }

    @Override
    public void destroy(){
        // After destroy goodsList is null, so loadData returns null from then on.
        super.destroy();
        if(goodsList!=null){
            goodsList.clear();
            goodsList=null;
        }
    }
}
