/*
 * Loads one goods detail off the main thread and binds it into a cart item view. doInBackground
 * sends the detail request, then waits up to five seconds for GoodsDetailCallback to fill
 * goodsDetail. onPostExecute then binds the result on the main thread, or leaves the view
 * untouched when nothing arrived. Binding fills the texts, styles the row by availability of the
 * default spec, starts the thumbnail load and writes the line total into a view two levels up.
 */
package tm.zzt.app.services;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mitenia.framework.IDLApplication;
import com.mitenia.image.ImageLoadTask;
import com.mitenia.util.Money;
import com.mitenia.util.StringUtils;

import java.util.Calendar;

import tm.zzt.app.R;
import tm.zzt.app.domain.GoodsDetail;
import tm.zzt.app.domain.GoodsDetailRequest;
import tm.zzt.app.domain.ShoppingItem;
import app.enums.ProductType;
import app.request.ApiManager;

/**
 * 提供商品详情的加载Loader
 */
public class GoodsDetailLoader extends AsyncTask {

    /**
     * Written by GoodsDetailCallback and read by the wait loop. It is volatile so the loop sees a
     * write made on another thread.
     */
    volatile GoodsDetail goodsDetail;

    private int retryCount;
    private ProgressBar progressBar;
    private View itemView;

    public GoodsDetailLoader(View view){
        this.itemView = view;
    }


    @Override
    protected Object doInBackground(Object[] objects) {
        // params must hold the goods id, spec id and quantity, in that order.
        String[] params = (String[]) objects;
        return fetchItem(params);
    }

    @Override
    protected void onPostExecute(Object o) {
        ShoppingItem si = (ShoppingItem) o;
        onItemFetched(si);
    }

    protected ShoppingItem fetchItem(String... params) {
        GoodsDetailRequest request = new GoodsDetailRequest();
        String goodsId = params[0];
        String specId = params[1];
        request.setGoodsId(goodsId);
        request.setGoodsSpecId(specId);
        request.setType(ProductType.ITEM.getCode());
        ApiManager.getInstance().getGoodsDetail(request,new GoodsDetailCallback(this));

        // Timeout in milliseconds: if no detail arrives within 5000 ms, fetchItem returns null.
        long addMills = 5000;
        long startMills = Calendar.getInstance().getTimeInMillis();
        // 等待详情回调返回，最多等待 addMills 毫秒
        while(goodsDetail==null&&Calendar.getInstance().getTimeInMillis()-startMills < addMills){

        }
        if (goodsDetail == null) {
            return null;
        }

        ShoppingItem item = new ShoppingItem();
        item.setGoods(goodsDetail.getGoods());
        item.setId(goodsDetail.getGoods().getId());
        // The quantity stays as the caller's string. bindViews later parses it with
        // Integer.valueOf to compute the total.
        item.setQuantity(params[2]);
        return item;
    }


    /**
     * A null item means the wait timed out or no successful response arrived, and the view keeps
     * what it showed before.
     */
    protected void onItemFetched(ShoppingItem item) {
        if (item != null) {
            bindViews(item);
        }
    }

    void bindViews(ShoppingItem item) {

        TextView title = (TextView) this.itemView.findViewById(R.id.title);
        title.setText(item.getGoods().getTitle());

        TextView spec = (TextView) this.itemView.findViewById(R.id.spec);
        spec.setText(item.getGoods().getDefaultSpec().getName());

        TextView specLabel = (TextView) this.itemView.findViewById(R.id.specLabel);

        TextView giftInfo = (TextView)this.itemView.findViewById(R.id.giftInfo);
        giftInfo.setText(item.getGoods().getGiftInfo());

        TextView giftInfoLabel = (TextView)this.itemView.findViewById(R.id.giftInfoLabel);


        TextView quantity = (TextView) this.itemView.findViewById(R.id.quantity);
        quantity.setText(item.getQuantity());

        TextView sellingPrice = (TextView) this.itemView.findViewById(R.id.sellingPrice);
        sellingPrice.setText(new Money(item.getGoods().getDefaultSpec().getSellingPrice()).yuanWithSymbol());

        TextView marketPrice = (TextView) this.itemView.findViewById(R.id.marketPrice);
        marketPrice.setText(new Money(item.getGoods().getDefaultSpec().getMarketPrice()).yuanWithSymbol());

        ImageView thumbUrl = (ImageView) this.itemView.findViewById(R.id.thumbUrl);
        String thumbUrlPath = item.getGoods().getThumbnailUrl();
        // The default spec's availability chooses the styling. Available rows get the white
        // background, valid colors, visible quantity controls and a plain thumbnail load.
        // Unavailable rows get activity_background, invalid colors, hidden controls and the
        // thumbnail loaded with the extra true flag. marketPrice and quantity keep their colors in
        // both cases.
        if(item.getGoods().getDefaultSpec().getAvailable()){
            this.itemView.findViewById(R.id.item).setBackgroundResource(R.color.activity_white_background);
            this.applyValidColors(new TextView[]{title,spec,giftInfo,specLabel,giftInfoLabel,sellingPrice});
            this.itemView.findViewById(R.id.quantityOperate).setVisibility(View.VISIBLE);
            if(!StringUtils.isEmpty(thumbUrlPath)){
                new ImageLoadTask(thumbUrlPath,thumbUrl,null).execute(thumbUrlPath);
            }
        }else{
            this.itemView.findViewById(R.id.item).setBackgroundResource(R.color.activity_background);
            this.applyInvalidColors(new TextView[]{title,spec,giftInfo,specLabel,giftInfoLabel,sellingPrice});
            this.itemView.findViewById(R.id.quantityOperate).setVisibility(View.GONE);
            if(!StringUtils.isEmpty(thumbUrlPath)){
                new ImageLoadTask(thumbUrlPath,thumbUrl,null,true).execute(thumbUrlPath);
            }
        }

        // Relies on itemView sitting two levels below a container that holds totalAmount.
        View itemOuterView = (View)this.itemView.getParent().getParent();
        TextView totalAmount = (TextView)itemOuterView.findViewById(R.id.totalAmount);
        // The line total is the selling price times the parsed quantity, in the unit Money
        // expects. For example, a price of 1990 with quantity "3" gives 5970 before yuanWithSymbol
        // formats it.
        totalAmount.setText(new Money(Integer.valueOf(item.getGoods().getDefaultSpec().getSellingPrice().intValue() * Integer.valueOf(item.getQuantity()).intValue())).yuanWithSymbol());

    }

    private void applyValidColors(TextView[] views){
        for (TextView view : views) {
            view.setTextColor(IDLApplication.getInstance().getResources().getColor(R.color.valid_font));
        }
    }

    private void applyInvalidColors(TextView[] views){
        for (TextView view : views) {
            view.setTextColor(IDLApplication.getInstance().getResources().getColor(R.color.invalid_font));
        }
    }
}
