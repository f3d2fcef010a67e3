/*
 * Swipe-list adapter that draws one cart row for each ShoppingItem taken from a CartItemList.
 * generateView inflates the row, hooks a CartSwipeListener to its SwipeLayout and saves the
 * selling price's original colours in that view's tag; fillValues then binds item data and picks
 * valid or invalid styling. Each bind of a non-null item releases and recreates the shared
 * CartActions in dataSource. The delete and quantity listeners read that field at click time, so
 * they act through the newest instance. release frees that instance when the adapter is done with
 * it.
 */
package app.main.cart.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.mitenia.image.BitmapHelper;
import com.mitenia.image.ImageLoadTask;
import com.mitenia.util.Money;
import com.mitenia.util.StringUtils;

import java.util.List;

import tm.zzt.app.R;
import tm.zzt.app.domain.Goods;
import tm.zzt.app.domain.ShoppingItem;
import tm.zzt.app.main.cart.clear.CartActions;
import tm.zzt.app.main.cart.invalid.CartItemList;

public class CartItemAdapter extends BaseSwipeAdapter {
    private Context context;
    private Handler handler;
    /**
     * Package-visible so the listener classes can reach it; it is null until the first item is
     * bound and after release.
     */
    CartActions dataSource;
    private CartItemList provider;

    private Message message;

    /**
     * The context is later cast to Activity for dialogs and for CartActions, so it must be an
     * Activity.
     */
    public CartItemAdapter(Context context,Handler handler) {
        super();
        this.context = context;
        this.handler = handler;
    }

    public Context getContext() {
        return this.context;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe;
    }

    @Override
    public View generateView(int position, ViewGroup parent) {
        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params without adding it to the parent.
        View view = LayoutInflater.from(context).inflate(
                R.layout.cart_cell_item, parent, false);
        SwipeLayout swipeLayout = (SwipeLayout) view.findViewById(getSwipeLayoutResourceId(position));
        swipeLayout.addSwipeListener(new CartSwipeListener(this));
        TextView sellingPriceTV = (TextView) view.findViewById(R.id.sellingPrice);
        // Keeping the inflated ColorStateList lets a recycled row that was greyed as invalid get
        // its normal price colour back.
        sellingPriceTV.setTag(sellingPriceTV.getTextColors());
        return view;
    }

    @Override
    public void fillValues(int position, View convertView) {
        SwipeLayout swipeLayout = (SwipeLayout) convertView.findViewById(getSwipeLayoutResourceId(position));
        // A new listener is set on every fill, so it holds this row's current position and swipe
        // layout.
        convertView.findViewById(R.id.delete_layout).setOnClickListener(
                new DeleteItemClickListener(this,position,swipeLayout));
        // Rows whose item is null skip all the binding below.
        if(getItem(position)!=null){
            ShoppingItem si = (ShoppingItem) getItem(position);
            Goods goods = si.getGoods();
            TextView titleTV = (TextView) convertView.findViewById(R.id.title);
            ImageView imageView = (ImageView) convertView.findViewById(R.id.overseas_cart_icon);

            // A null overseas flag counts as false. The span from 0 to 5 colours exactly the
            // five-character bracketed prefix added to the title.
            if (si.getGoods().getOverseasAvailable() != null && si.getGoods().getOverseasAvailable()) {
                imageView.setVisibility(View.VISIBLE);
                titleTV.setText("【免税店】" + goods.getTitle());
                SpannableStringBuilder style=new SpannableStringBuilder(titleTV.getText().toString());
                style.setSpan(new ForegroundColorSpan(Color.parseColor("#714bd1")),0,5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                titleTV.setText(style);
            } else {
                imageView.setVisibility(View.GONE);
                titleTV.setText(goods.getTitle());
            }

            // set spec
            TextView specTV = (TextView) convertView.findViewById(R.id.spec);
            specTV.setText(goods.getDefaultSpec().getName());
            // 赠品信息
            TextView specLabelTV = (TextView) convertView.findViewById(R.id.specLabel);
            TextView giftInfoTV = (TextView) convertView.findViewById(R.id.giftInfo);
            TextView giftInfoLabelTV = (TextView) convertView.findViewById(R.id.giftInfoLabel);
            String giftInfo = goods.getGiftInfo();
            if (StringUtils.isEmpty(giftInfo)) {
                giftInfoTV.setVisibility(View.GONE);
                giftInfoLabelTV.setVisibility(View.GONE);
            } else {
                giftInfoTV.setText(giftInfo);
                giftInfoTV.setVisibility(View.VISIBLE);
                giftInfoLabelTV.setVisibility(View.VISIBLE);
            }

            // set quantity
            TextView quantity = (TextView) convertView.findViewById(R.id.quantity);
            // getQuantity returns a String, so setText shows it as text; an int passed here would
            // be read as a resource id.
            quantity.setText(si.getQuantity());
            TextView delNumberTV = (TextView) convertView.findViewById(R.id.del_number_tv);

            // set price
            TextView sellingPriceTV = (TextView) convertView.findViewById(R.id.sellingPrice);
            sellingPriceTV.setText(new Money(goods.getDefaultSpec().getSellingPrice()).yuanWithSymbol());
            TextView marketPriceTV = (TextView) convertView.findViewById(R.id.marketPrice);
            marketPriceTV.setText(new Money(goods.getDefaultSpec().getMarketPrice()).yuanWithSymbol());
            // OR-ing keeps the paint's other flags while adding the strike-through.
            marketPriceTV.getPaint().setFlags(marketPriceTV.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); // 中画线

            CheckBox optionCheck = (CheckBox)convertView.findViewById(R.id.optionCheck);
            // The box is shown and given a listener only when the spec is available; a null
            // availability flag counts as unavailable.
            if(si.getGoods().getDefaultSpec().getAvailable()!=null&&si.getGoods().getDefaultSpec().getAvailable()){
                optionCheck.setVisibility(View.VISIBLE);
                optionCheck.setOnClickListener(new CheckBoxClickListener(si,optionCheck));
            }else {
                optionCheck.setVisibility(View.INVISIBLE);
            }
            // The box is cleared on every bind, whatever the item's own checked state.
            optionCheck.setChecked(false);

            // Only one CartActions exists at a time, because the previous one is released before
            // each new one is made. The cast requires the context to be an Activity.
            if (dataSource != null) {
                dataSource.release();
                dataSource = null;
            }
            dataSource = new CartActions((Activity)getContext());
            // Parsed once at bind time and fixed into the minus listener; a non-numeric quantity
            // throws NumberFormatException here.
            final int itemNum = Integer.parseInt(si.getQuantity());
            View minusBtn = convertView.findViewById(R.id.minusBtn);
            minusBtn.setOnClickListener(new QuantityMinusClickListener(this,itemNum,goods));

            View addBtn = convertView.findViewById(R.id.addBtn);

            addBtn.setOnClickListener(new QuantityAddClickListener(this,goods));

            ImageView headImg = (ImageView) convertView.findViewById(R.id.thumbUrl);
            BitmapHelper.bindImagePosition(headImg, position);
            // 图片加载
            String thumbnailUrl = goods.getThumbnailUrl();
            // 优惠券标签
            View couponInfo = convertView.findViewById(R.id.couponInfoTxt);
            // 限购
            TextView limitedBuyNumberTV = (TextView) convertView.findViewById(R.id.limitedBuyNumberTxt);

            // A row counts as valid only with an available spec, an ssId that is set and is not
            // "0", and an item id that is not equal to "". For example, ssId "0" gives the grey
            // invalid styling even when the spec is available.
            if (goods.getDefaultSpec().getAvailable() != null && goods.getDefaultSpec().getAvailable()
                    && si.getSsId() != null && !"0".equals(si.getSsId()) && !"".equals(si.getId())) {

                convertView.findViewById(R.id.item).setBackgroundResource(R.color.activity_white_background );
                // set color
                TextView[] tvs = new TextView[]{titleTV, specTV, giftInfoTV, specLabelTV,
                        giftInfoLabelTV};
                // Selling price is restored to its normal colour here, unlike in the invalid branch.
                applyValidColor(tvs);
                sellingPriceTV.setTextColor((ColorStateList) sellingPriceTV.getTag());

                convertView.findViewById(R.id.quantityOperate).setVisibility(View.VISIBLE);
                convertView.findViewById(R.id.number_Ly).setVisibility(View.VISIBLE);
                delNumberTV.setVisibility(View.VISIBLE);

                // Without a thumbnail URL, the image left in the recycled view is recycled instead
                // of loading a new one.
                if (!StringUtils.isEmpty(thumbnailUrl)) {
                    ImageLoadTask task = new ImageLoadTask(thumbnailUrl, headImg, null);
                    task.execute(thumbnailUrl);
                } else {
                    BitmapHelper.recycleImage(headImg);
                }

                Boolean couponEnabled = goods.getCouponEnabled();
                // The coupon tag appears only when couponEnabled is explicitly false. Null or true
                // hides it, and INVISIBLE keeps its space in the layout.
                if (couponEnabled != null && !couponEnabled) {
                    couponInfo.setVisibility(View.VISIBLE);
                } else {
                    couponInfo.setVisibility(View.INVISIBLE);
                }

                int limitedNum = goods.getDefaultSpec().getLimitedBuyNumber();
                // A limit of 0 or less hides the label. With a limit of 2, a quantity of 3 selects
                // the label, as does an item flagged as out of its limit; a quantity of 2 alone
                // does not.
                if (limitedNum > 0) {
                    limitedBuyNumberTV.setText(getContext().getString(R.string.goods_limit_num_txt, limitedNum));
                    limitedBuyNumberTV.setVisibility(View.VISIBLE);
                    if (si.isOutOfLimitedQuantity() || (limitedNum > 0 && itemNum > limitedNum)) {
                        limitedBuyNumberTV.setSelected(true);
                    } else {
                        limitedBuyNumberTV.setSelected(false);
                    }
                } else {
                    limitedBuyNumberTV.setVisibility(View.INVISIBLE);
                }
            } else {
                // Invalid rows hide the check box, the coupon and limit labels and the quantity
                // block, and the selling price joins the greyed texts.
                couponInfo.setVisibility(View.INVISIBLE);
                limitedBuyNumberTV.setVisibility(View.INVISIBLE);
                optionCheck.setVisibility(View.INVISIBLE);
                delNumberTV.setVisibility(View.GONE);
                convertView.findViewById(R.id.item).setBackgroundResource(R.color.activity_white_background);

                // set color
                TextView[] tvs = new TextView[]{titleTV, specTV, giftInfoTV, specLabelTV,
                        giftInfoLabelTV, sellingPriceTV};
                applyInvalidColor(tvs);

                convertView.findViewById(R.id.number_Ly).setVisibility(View.GONE);

                if (!StringUtils.isEmpty(thumbnailUrl)) {
                    ImageLoadTask task = new ImageLoadTask(thumbnailUrl, headImg, null, true);
                    task.execute(thumbnailUrl);
                } else {
                    BitmapHelper.recycleImage(headImg);
                }
            }

        }
    }


    /**
     * Both colour helpers look up the colour resource again for each view in the array.
     */
    private void applyValidColor(TextView[] tvs) {
        for (TextView tv : tvs) {
            tv.setTextColor(getContext().getResources().getColor(R.color.valid_font));
        }
    }

    private void applyInvalidColor(TextView[] tvs) {
        for (TextView tv : tvs) {
            tv.setTextColor(getContext().getResources().getColor(R.color.invalid_font));
        }
    }

    public int getRealPosition(int position) {
        return position;
    }

    @Override
    public int getCount() {
        // A null provider or a null list counts as empty.
        int count = 0;
        if (provider != null) {
            List<?> list = provider.getItemsFor(this);
            count = list != null ? list.size() : 0;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount, this needs a provider. The list is indexed by position itself, which
        // getRealPosition returns unchanged, so the -1 check sees the same value.
        Object obj = null;
        List<?> list = provider.getItemsFor(this);
        if (list != null) {
            int index = getRealPosition(position);
            if (index != -1) {
                obj = list.get(position);
            }
        }
        return obj;
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so they shift when items are added or removed.
        return position;
    }

    public interface CartItemSource{
        List<?> getItemsFor(CartItemAdapter callback);
    }

    public void setDataProvider(CartItemList provider) {
        this.provider = provider;
        // The new provider is queried at once, so a null argument throws NullPointerException
        // here.
        this.provider.getItems();
    }

    public void release() {
        // The field is nulled afterwards, so a second call does nothing more.
        if (dataSource != null) {
            dataSource.release();
        }
        dataSource = null;
    }

    private class CheckBoxClickListener implements View.OnClickListener{
        private ShoppingItem si;
        private CheckBox optionCheck;
        public CheckBoxClickListener(ShoppingItem si,CheckBox optionCheck){
            this.si = si;
            this.optionCheck = optionCheck;
        }
        @Override
        public void onClick(View v) {

        }
    }
}
