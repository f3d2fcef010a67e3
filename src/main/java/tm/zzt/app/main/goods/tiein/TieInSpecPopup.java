/*
 * Shows a full-window popup where the buyer picks a spec for each tie-in goods and a set quantity,
 * then reports limits, prices and the final quantity to a TieInListener. show builds the popup and
 * binds its views once; later calls only redisplay it. Spec choices arrive through onSpecSelected,
 * the quantity and confirm buttons go through onClick, and each change recomputes prices in
 * updatePrices, which reads the current quantity from quantityText. The static helpers repeat the
 * limit and price arithmetic for callers without a popup. release dismisses and drops the popup,
 * so a later show builds a new one.
 */
package tm.zzt.app.main.goods.tiein;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mitenia.framework.IDLActivity;
import com.mitenia.framework.IDLApplication;
import com.mitenia.session.Session;
import com.mitenia.session.User;
import com.mitenia.util.LogUtil;
import com.mitenia.util.Money;
import com.mitenia.util.StringUtils;

import java.util.List;

import tm.zzt.app.R;
import tm.zzt.app.domain.Goods;
import tm.zzt.app.domain.GoodsSpec;
import app.enums.MemberLevel;
import app.main.goods.adapter.TieinSpecAdapter;

/**
 * 商品详情页，显示搭配购商品的规格选择pop
 *
 */
public class TieInSpecPopup implements View.OnClickListener, SpecButtonsView.SpecSelectListener {


    private Activity activity;
    private PopupWindow popup;
    private ListView listView;
    private TieinSpecAdapter adapter;
    private ImageView userLevelIcon;

    private TextView totalAmountText;
    private TextView thriftText;
    private TextView quantityText;
    private View minusButton;
    private View addButton;
    private Button confirmButton;

    //商品加入购物车参数要求
    private int limitedNum;//商品限购数量
    /**
     * Kept as a string and turned into a Money each time a price is multiplied by it.
     */
    private String discountRate;//商品折扣率


    /**
     * 搭配购选择规格框
     *
     * @param discountRate 商品折扣率
     * @param listener     事件回调接口
     */
    public TieInSpecPopup(String discountRate, TieInListener listener) {
        this.discountRate = discountRate;
        this.listener = listener;
    }


    /**
     * 显示商品规格选择框，需传入所有商品对象
     * 如果已经创建过，调用此方法不会刷新商品数据
     */
    public void show(Activity activity, List<Goods> goodsList, GoodsSpec goodsSpec) {
        this.activity = activity;
        View parent = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        // Built on the first show and again after release has set popup to null.
        if (popup == null) {
            Rect rect = new Rect();
            // Sized to the window's visible display frame so the popup spans the whole visible
            // area.
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            int width = rect.width();
            int height = rect.height();
            LayoutInflater inflater = LayoutInflater.from(activity);
            View popView = inflater.inflate(R.layout.goods_tiein_spec_layout, null);
            bindViews(popView, goodsList, goodsSpec);
            popup = new PopupWindow(popView, width, height);
            popup.setFocusable(true);
            ColorDrawable bg = new ColorDrawable(Color.TRANSPARENT);
            popup.setBackgroundDrawable(bg);
        }
        popup.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 隐藏tie-in goods 选择框
     */
    public void dismiss() {
        // Does nothing if show was never called or the popup is already hidden.
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    /**
     * 释放资源
     */
    public void release() {
        // Dismisses before dropping the reference, since a showing popup could not be closed
        // through this object afterwards; the adapter is destroyed before it is dropped.
        dismiss();
        activity = null;
        popup = null;
        if (adapter != null) {
            adapter.destroy();
        }
        adapter = null;
    }

    private void bindViews(View view, List<Goods> goodsList, GoodsSpec goodsSpec) {
        listView = (ListView) view.findViewById(R.id.listView);
        // Uses the activity assigned in show, which is why show sets it before binding.
        adapter = new TieinSpecAdapter(activity);
        adapter.setSpecDisplay(this);
        listView.setAdapter(adapter);
        // Taps on the mask placeholder dismiss the popup through onClick.
        view.findViewById(R.id.maskPlaceHolder).setOnClickListener(this);
        userLevelIcon = (ImageView) view.findViewById(R.id.userLevel);
        totalAmountText = (TextView) view.findViewById(R.id.totalAmount);
        thriftText = (TextView) view.findViewById(R.id.thrift);
        quantityText = (TextView) view.findViewById(R.id.quantity);
        minusButton = view.findViewById(R.id.minusBtn);
        minusButton.setOnClickListener(this);
        addButton = view.findViewById(R.id.addBtn);
        addButton.setOnClickListener(this);
        confirmButton = (Button) view.findViewById(R.id.confirmBtn);
        confirmButton.setOnClickListener(this);
        // Only an explicit false availability on the passed spec blocks buying: confirm shows a
        // sold-out label and both quantity buttons are disabled; null counts as available.
        if (goodsSpec != null) {
            Boolean available = goodsSpec.getAvailable();
            if (available != null && !available) {
                confirmButton.setEnabled(false);
                confirmButton.setText("已售完");
                minusButton.setEnabled(false);
                addButton.setEnabled(false);
            }
        }

        // The member level icon is hidden when no user is logged in, when MemberLevel.fromCode
        // returns null, or when the level has no icon name; otherwise its drawable is looked up by
        // that name.
        User user = Session.getInstance().getCurrentUser();
        MemberLevel memberLevel = null;
        if (user != null) {
            memberLevel = MemberLevel.fromCode(user.getUserLevel());
        }
        if (memberLevel == null) {
            userLevelIcon.setVisibility(View.GONE);
        } else {
            if (!StringUtils.isEmpty(memberLevel.getIconNoBg())) {
                userLevelIcon.setImageResource(IDLApplication.getInstance().getResIdentifier(memberLevel.getIconNoBg(), "drawable"));
            } else {
                userLevelIcon.setVisibility(View.GONE);
            }
            // Sets visibility again by the same emptiness test, so an icon hidden earlier is shown
            // whenever an icon name exists.
            userLevelIcon.setVisibility(StringUtils.isEmpty(memberLevel.getIconNoBg()) ? View.GONE : View.VISIBLE);
        }
        // Fills the list and computes the first prices, so quantityText and the other views must
        // already be bound above.
        refreshGoods(goodsList);
    }


    /**
     * 刷新商品列表
     */
    private void refreshGoods(List<Goods> goodsList) {
        adapter.setGoodsList(goodsList);
        adapter.notifyDataSetChanged();
        updatePrices(goodsList);
    }

    /**
     * 更新商品总金额，省的钱等信息
     */
    private void updatePrices(List<Goods> goodsList) {
        // amount sums the plain selling prices and handPrice the discounted ones, both for one set
        // before the quantity is applied.
        Money amount = new Money(0);
        Money handPrice = new Money(0);
        int tmpLimitedNum = 0;
        for (Goods goods : goodsList) {
            GoodsSpec spec = goods.getDefaultSpec();
            if (spec != null) {
                amount.add(new Money(spec.getSellingPrice()).toYuan());
                // Worked example: selling prices 100 and 50 with discountRate 0.9 give an amount
                // of 150 and a handPrice of 135.
                handPrice.add(new Money(spec.getSellingPrice()).multiply(new Money(discountRate)).toYuan());
                // Worked example: limits 5, 2 and 8 give 5, then 2, then stay at 2; 0 marks that
                // no limit has been read yet.
                if (tmpLimitedNum == 0 || tmpLimitedNum > spec.getLimitedBuyNumber()) {//在所有选择的商品中，限购数量取最小
                    tmpLimitedNum = spec.getLimitedBuyNumber();//取所有商品中的最小数量
                }
            }
        }
        // Stored for onClick, which checks the add and confirm buttons against it; 0 means no
        // limit blocks them.
        this.limitedNum = tmpLimitedNum;
        String quantityStr = quantityText.getText().toString();
        // Quantity scales both sums: with handPrice 135, amount 150 and quantity 2, the total is
        // 270 and the saving shown is 300 - 270 = 30.
        Money total = handPrice.multiply(new Money(quantityStr));
        totalAmountText.setText(total.fenWithSymbol());
        Money save = amount.multiply(new Money(quantityStr));
        thriftText.setText("比单买省:" + save.subtract(total).fenWithSymbol());
        // The listener receives per-set prices, not the quantity-scaled total shown in the popup.
        if (listener != null) {
            listener.updateLimitNumber(limitedNum);
            listener.showPrices(handPrice, amount);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.maskPlaceHolder) {
            dismiss();
        } else if (v.getId() == R.id.minusBtn) {
            // Quantity never drops below 1; at 1 the method returns without recomputing prices.
            int num = Integer.parseInt(quantityText.getText().toString());
            if (num != 1) {
                quantityText.setText(String.valueOf(num - 1));
            } else return;
            updatePrices(adapter.getGoodsList());
        } else if (v.getId() == R.id.addBtn) {
            int num = Integer.parseInt(quantityText.getText().toString());
            LogUtil.debug("num =" + num + ",limitedNum=" + limitedNum);
            // With a limit of 3, add works up to 3 and then shows the limit toast; a limit of 0
            // never blocks.
            if (limitedNum != 0 && num >= limitedNum) {
                String msg = String.format(activity.getString(R.string.goods_tiein_limit_num_msg), String.valueOf(limitedNum));
                ((IDLActivity) activity).showToastText(msg);
            } else {
                quantityText.setText(String.valueOf(num + 1));
                updatePrices(adapter.getGoodsList());
            }
        } else if (v.getId() == R.id.confirmBtn) {
            int num = Integer.parseInt(quantityText.getText().toString());
            // Checked again because a spec change can lower limitedNum below a quantity already
            // entered, while the quantity text stays as it was.
            if (limitedNum != 0 && num > limitedNum) {//超过限购数量，不允许加入购物车
                String msg = String.format(activity.getString(R.string.goods_tiein_limit_num_msg), String.valueOf(limitedNum));
                ((IDLActivity) activity).showToastText(msg);
            } else if (listener != null) {
                listener.buyAvailableOnly(num);
            }
        }
    }

    @Override
    public void onSpecSelected(GoodsSpec spec, int position) {
        // position is the adapter index of the goods whose spec changed; only that goods is
        // updated and the others keep their defaults.
        for (int i = 0; i < adapter.getCount(); i++) {
            Goods g = (Goods) adapter.getItem(i);
            if (i == position) {
                g.setDefaultSpec(spec);
                List<GoodsSpec> specList = g.getAllSpecs();
                if (specList != null && !specList.isEmpty()) {
                    for (GoodsSpec goodsSpec : specList) {
                        // Matching by id makes the chosen spec the only default in that goods'
                        // spec list.
                        if (goodsSpec.getId().equals(spec.getId())) {
                            goodsSpec.setDefault(true);
                        } else {
                            goodsSpec.setDefault(false);
                        }
                    }
                }

            }
        }
        // The adapter is refreshed so its rows reflect the new defaults, and updatePrices picks up
        // the new spec's price and limit.
        adapter.notifyDataSetChanged();
        updatePrices(adapter.getGoodsList());
    }


    /**
     * May be null; each use is guarded, so without it the popup only updates its own views.
     */
    private TieInListener listener;

    public interface TieInListener {

        /**
         * 商品限购数量变化
         */
        void updateLimitNumber(int limitedNum);


        /**
         * 计算结果变化
         */
        void showPrices(Money handPrice, Money amount);

        /**
         * 加入购物车
         *
         * @param quantity 加入购物车的数量
         */
        void buyAvailableOnly(int quantity);

    }

    /**
     * 计算所有搭配购商品中，限购的数量
     */
    public static int minLimitedBuyNumber(List<Goods> goodsList) {
        int tmpLimitedNum = 0;
        if (goodsList != null && !goodsList.isEmpty()) {
            for (Goods goods : goodsList) {
                GoodsSpec spec = goods.getDefaultSpec();
                if (spec != null) {
                    if (tmpLimitedNum == 0 || tmpLimitedNum > spec.getLimitedBuyNumber()) {//在所有选择的商品中，限购数量取最小
                        tmpLimitedNum = spec.getLimitedBuyNumber();//取所有商品中的最小数量
                    }
                }
            }
        }
        return tmpLimitedNum;
    }

    /**
     * 计算所有搭配购商品的金额
     *
     * @return 返回值是一个Money数组，第一个元素表示总金额
     */
    public static Money[] calculatePrices(List<Goods> goodsList, String discountRate) {
        Money handPrice = new Money(0);
        Money amount = new Money(0);
        int tmpLimitedNum = 0;
        for (Goods goods : goodsList) {
            GoodsSpec spec = goods.getDefaultSpec();
            if (spec != null) {
                amount.add(new Money(spec.getSellingPrice()).toYuan());
                handPrice.add(new Money(spec.getSellingPrice()).multiply(new Money(discountRate)).toYuan());
                if (tmpLimitedNum == 0 || tmpLimitedNum > spec.getLimitedBuyNumber()) {//在所有选择的商品中，限购数量取最小
                    tmpLimitedNum = spec.getLimitedBuyNumber();//取所有商品中的最小数量
                }
            }
        }
        // Index 0 is the discounted set price and index 1 the undiscounted sum, the same order as
        // TieInListener.showPrices.
        return new Money[]{handPrice, amount};
    }
}
