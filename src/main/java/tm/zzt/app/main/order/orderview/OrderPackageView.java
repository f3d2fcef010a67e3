/*
 * Summary card for an order-list row, inflated into the given container during construction. Mode
 * 1 uses the paid layout, which has a package id, and is filled by bindPackage with a package's
 * status or cancel-audit label, total and thumbnail; tapping it opens the detail screen. Mode 0
 * uses the unpaid layout and is filled by bindOrder with the order's pay status, total and
 * thumbnail. OrderListAdapter chooses the mode from the order's pay status.
 */
package tm.zzt.app.main.order.orderview;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitenia.image.BitmapHelper;
import com.mitenia.image.ImageLoadTask;
import com.mitenia.util.Money;
import com.mitenia.util.StringUtils;

import tm.zzt.app.R;
import tm.zzt.app.domain.GoodsPackage;
import tm.zzt.app.domain.Order;
import app.enums.AuditStatus;
import app.enums.OrderStatus;
import app.enums.PayStatus;

public class OrderPackageView  extends LinearLayout {
	
	Activity activity;
	
	private TextView packageIdView;//包裹ID
	
	private TextView statusView;//包裹状态
	
	private View overseasIcon;//海外商品图标
	
	private TextView amountView;//包裹合计
	
	private ImageView thumbView;//包裹图片
	
	private ViewGroup container;
	
	View itemView;
	
	/**
	 * Decides which layout initViews inflates and whether bindPackage attaches the detail click
	 * listener.
	 */
	int mode = 0;//0 = 待付款；1=其他
	
	public OrderPackageView(Activity context, ViewGroup container, int mode) {
		super(context);
		this.activity = context;
		this.container = container;
		this.mode = mode;
		initViews();
	}
	
	void initViews(){
		
		// packageIdView is looked up only in the paid layout, so it stays null in mode 0, and
		// bindPackage expects mode 1.
		if(this.mode == 1){
			this.itemView = LayoutInflater.from(activity)
					.inflate(R.layout.order_list_cell_item_payed, null);
			
			this.container.addView(itemView);
			
			packageIdView = (TextView) this.itemView.findViewById(R.id.packageId);
		}else{
			this.itemView = LayoutInflater.from(activity)
					.inflate(R.layout.order_list_cell_item_unpay, null);
			
			this.container.addView(itemView);
		}
		
		statusView = (TextView)this.itemView.findViewById(R.id.orderStatus);
		
		overseasIcon = this.itemView.findViewById(R.id.overseas_icon);
		
		amountView = (TextView)this.itemView.findViewById(R.id.orderAmount);
		
		thumbView = (ImageView)this.itemView.findViewById(R.id.thumbUrl);
		
	}
	
	

	public void bindPackage(GoodsPackage gp, int position) {
		
		BitmapHelper.bindImagePosition(this.thumbView, position);
		
		if(this.mode == 1){
			this.itemView.setOnClickListener(new OpenOrderDetailListener(this, gp));
		}
		
		this.packageIdView.setText(gp.getId());
		
		// With an empty status the overseas icon is hidden and the status text keeps its layout
		// value.
		if(!StringUtils.isEmpty(gp.getStatus())){
			
			if(gp.getOverseasAvailable()){
				overseasIcon.setVisibility(View.VISIBLE);
			}else{
				overseasIcon.setVisibility(View.GONE);
			}
			
			OrderStatus orderStatus = OrderStatus.fromCode(gp.getStatus());
			AuditStatus auditStatus = AuditStatus.fromCode(gp.getCancelState());
			// Success and failure statuses are matched by label and switch the text to the
			// normalfont colour. Other statuses keep the layout's colour.
			if(orderStatus.getLabel().equals(OrderStatus.SUCCESS.getLabel())
					|| orderStatus.getLabel().equals(OrderStatus.FAIL.getLabel())){
				statusView.setTextColor(this.activity.getResources().getColor(R.color.normalfont));
			}
			// For an available package with a known cancel-audit state, the audit label replaces
			// the status label unless the audit failed. In that failed case no text is set here.
			// Example: available with a pending audit shows the audit label.
			if (orderStatus.getCode().equals(OrderStatus.AVALIABLE.getCode()) && auditStatus != null) {
				if (!AuditStatus.FAIL.getCode().equals(auditStatus.getCode())) {
					statusView.setText(auditStatus.getLabel());
				}
			}else{
				statusView.setText(orderStatus==null?"":orderStatus.getLabel());
			}
			
			
		}else{
			overseasIcon.setVisibility(View.GONE);
		}
		// The total is wrapped in Money and shown in yuan with a currency symbol.
		amountView.setText(new Money(gp.getTotalAmount()).yuanWithSymbol());
		
		String url = gp.getThumbnailUrl();
		// An empty URL clears the thumbnail instead of starting a load.
		if(!StringUtils.isEmpty(url)){
			ImageLoadTask task = new ImageLoadTask(url, this.thumbView, null);
			task.execute(url);
		}else{
			BitmapHelper.recycleImage(this.thumbView);
		}
		
	}

	public void bindOrder(Order order, int position) {
		
		BitmapHelper.bindImagePosition(this.thumbView, position);
		
		if(!StringUtils.isEmpty(order.getStatus())){
			// The overseas icon follows only the first package of the order.
			if(order.getPackages().get(0).getOverseasAvailable()){
				overseasIcon.setVisibility(View.VISIBLE);
			}else{
				overseasIcon.setVisibility(View.GONE);
			}
			
			PayStatus payStatus = PayStatus.fromCode(order.getStatus());
			
			// Paid and cancelled orders switch the text to the normalfont colour, matched by
			// label.
			if(payStatus.getLabel().equals(PayStatus.PAYED.getLabel())
					|| payStatus.getLabel().equals(PayStatus.CANCEL.getLabel())){
				statusView.setTextColor(this.activity.getResources().getColor(R.color.normalfont));
			}
			statusView.setText(payStatus==null?"":payStatus.getLabel());
		}else{
			overseasIcon.setVisibility(View.GONE);
		}
		amountView.setText(new Money(order.getTotalAmount()).yuanWithSymbol());
		
		String url = order.getThumbnailUrl();
		if(!StringUtils.isEmpty(url)){
			ImageLoadTask task = new ImageLoadTask(url, this.thumbView, null);
			task.execute(url);
		}else{
			BitmapHelper.recycleImage(this.thumbView);
		}
		
	}

}
