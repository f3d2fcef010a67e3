/*
 * Binds one OrderItem into a detail layout that it inflates and appends to the given container;
 * the LinearLayout itself is not added to any parent here. setData fills the title, spec, gift
 * info, overseas icon, unit price, struck-through market price, quantity and thumbnail, and shows
 * either the return button or the after-sales button. Tapping the thumbnail or the title opens
 * NormalGoodsActivity for the Goods stored as the thumbnail's tag. setViewServiceItemFlag only
 * affects setData calls made after it.
 */
package tm.zzt.app.main.order.orderview;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitenia.framework.IDLActivity;
import com.mitenia.image.BitmapHelper;
import com.mitenia.image.ImageLoadTask;
import com.mitenia.util.JsonUtil;
import com.mitenia.util.Money;
import com.mitenia.util.StringUtils;

import tm.zzt.app.R;
import tm.zzt.app.domain.Goods;
import tm.zzt.app.domain.OrderItem;
import app.main.goods.NormalGoodsActivity;

public class OrderItemView extends LinearLayout implements
		android.view.View.OnClickListener {
	
	Activity activity;
	
	private TextView titleView;//商品名称

	private TextView specView;//商品规格
	
	private TextView giftLabelView;//赠品标签
	
	private TextView giftView;//赠品
	
	private TextView priceView;//价格
	
	private TextView marketPriceView;//市场价格
	
	private TextView quantityView;//数量
	
	private ImageView thumbView;//商品图片
	
	private ImageView overseasIcon;//海外商品图标
	
	Button returnButton;//申请退货
	
	Button serviceButton;//查看服务项
	
	private ViewGroup container;
	
	View itemView;

	/**
	 * Read only in setData. When it is false, the service button keeps whatever visibility the
	 * layout or an earlier bind gave it.
	 */
	boolean showServiceItem = true;
	
	public OrderItemView(Activity activity, ViewGroup container) {
		super(activity);
		this.activity = activity;
		this.container = container;
		// The item layout is in the container as soon as the object is built, before any data is
		// set.
		initViews();
	}
	
	void initViews(){
		this.itemView = LayoutInflater.from(activity)
				.inflate(R.layout.order_detail_package_cell_item, null);
		
		this.container.addView(this.itemView);
		
		titleView = (TextView) this.itemView.findViewById(R.id.name);
		specView = (TextView) this.itemView.findViewById(R.id.spec);
		giftLabelView = (TextView) this.itemView.findViewById(R.id.giftInfoLabel);
		giftView = (TextView) this.itemView.findViewById(R.id.giftInfo);
		priceView = (TextView) this.itemView.findViewById(R.id.sellingPrice1);
		marketPriceView = (TextView) this.itemView.findViewById(R.id.marketPrice);
		quantityView = (TextView) this.itemView.findViewById(R.id.quantity);
		thumbView = (ImageView) this.itemView.findViewById(R.id.thumbUrl);
		returnButton = (Button) this.itemView.findViewById(R.id.applyReturn);
		serviceButton = (Button) this.itemView.findViewById(R.id.viewServiceItem);
		overseasIcon = (ImageView) this.itemView.findViewById(R.id.overseas_icon);
	}

	public void setData(OrderItem item){
		Goods goods = item.getGoods();
		// The old bitmap is recycled first, so an item with null goods ends up with an empty
		// thumbnail.
		BitmapHelper.recycleImage(thumbView);
		if(goods != null){
			//商品名称
			this.titleView.setText(item.getGoods().getTitle());
			//商品规格
			this.specView.setText(goods.getDefaultSpec().getName());
			//赠品
			if(!StringUtils.isEmpty(goods.getGiftInfo())){
				this.giftLabelView.setVisibility(View.VISIBLE);
				this.giftView.setVisibility(View.VISIBLE);
				this.giftView.setText(goods.getGiftInfo());
			}else{
				this.giftLabelView.setVisibility(View.GONE);
				this.giftView.setVisibility(View.GONE);
			}
			//境外直邮
			if(goods.getOverseasAvailable()){
				this.overseasIcon.setVisibility(View.VISIBLE);
			}else{
				this.overseasIcon.setVisibility(View.INVISIBLE);
			}
			
			//售价
			this.priceView.setText(new Money(item.getUnitAmount()).yuanWithSymbol());
			//市场价格
			if(goods.getDefaultSpec().getMarketPrice() != null){
				this.marketPriceView.setVisibility(View.VISIBLE);
				this.marketPriceView.setText(new Money(goods.getDefaultSpec().getMarketPrice()).yuanWithSymbol());
				// The bitwise OR adds the strike-through flag and keeps the paint's other flags.
				marketPriceView.getPaint().setFlags(marketPriceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			}else{
				this.marketPriceView.setVisibility(View.GONE);
			}
			//数量quantityView
			this.quantityView.setText(item.getQuantity().toString());
			
			//申请退货
			if("true".equals(item.getReturnFlag())){
				
				serviceButton.setVisibility(View.GONE);
				returnButton.setVisibility(View.VISIBLE);
				
				returnButton.setOnClickListener(new ReturnApplyClickListener(this, item));
				
			}else{
				
				returnButton.setVisibility(View.GONE);

				// This only turns the button on. With the flag false, nothing here changes its
				// visibility.
				if(showServiceItem) {
					serviceButton.setVisibility(View.VISIBLE);
				}

				serviceButton.setOnClickListener(new AfterSalesClickListener(this));
				
			}
			
			
			//商品图片
			String url = goods.getThumbnailUrl();
			// Image loading runs as an ImageLoadTask. An empty URL just clears the thumbnail.
			if(!StringUtils.isEmpty(url)){
				ImageLoadTask task = new ImageLoadTask(url, thumbView, null);
				task.execute(url);
			}else{
				BitmapHelper.recycleImage(thumbView);
			}
			thumbView.setOnClickListener(this);
			titleView.setOnClickListener(this);
			// The tag carries the goods to onClick, where both the thumbnail and the title route
			// through this one listener.
			this.thumbView.setTag(goods);
		}
	}

	@Override
	public void onClick(View v) {
		// The thumbnail's tag is read even when the title was clicked. It is null if setData never
		// saw goods.
		Goods item = (Goods)this.thumbView.getTag();
		if(item != null){
			//打开商品详情
			Bundle b = new Bundle();
			// The goods travel as a JSON string under "goods", with "from" set to 0.
			b.putString("goods", JsonUtil.toJson(item));
			b.putInt("from", 0);
			((IDLActivity)this.getContext()).gotoActivity(NormalGoodsActivity.class, b);
		}
	}

	public void setViewServiceItemFlag(boolean flag) {
		// Must be set before setData, because setData is the only place that reads it.
		showServiceItem = flag;
	}


}
