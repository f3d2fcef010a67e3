/*
 * Builds the package block of an order detail screen: the constructor inflates it into the given
 * parent, and setData wires the logistics link, shows or hides the comment, titles the block with
 * the order number and lists each item with OrderItemView and 1-pixel dividers.
 */
package tm.zzt.app.main.order.orderview;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitenia.util.StringUtils;

import tm.zzt.app.R;
import tm.zzt.app.domain.GoodsPackage;
import tm.zzt.app.domain.OrderItem;

public class OrderPackageView2 extends LinearLayout {

	Activity activity;
	String    orderNo;
	private ViewGroup parentContainer;
	View rootView;
	private TextView packageNameView;
	ViewGroup detailContainer;

	public OrderPackageView2(Activity activity, ViewGroup parentContainer, String orderNo) {
		super(activity);
		this.activity = activity;
		this.orderNo = orderNo;
		this.parentContainer = parentContainer;
		initViews();
	}

	void initViews() {
		rootView = LayoutInflater.from(activity).inflate(R.layout.order_detail_package, null);
		parentContainer.addView(rootView);
		
		packageNameView = (TextView) rootView.findViewById(R.id.packageName);
		detailContainer = (ViewGroup) rootView.findViewById(R.id.detail);
	}

	public void setData(final GoodsPackage gp) {
		// The link opens logistics for this package through LogisticsClickListener, which needs
		// activity to be an IDLActivity.
		rootView.findViewById(R.id.viewMoving).setOnClickListener(new LogisticsClickListener(this, gp));
		
		TextView commentView = (TextView) rootView.findViewById(R.id.comment);
		// An empty comment hides the view rather than showing a bare label.
		if (StringUtils.isEmpty(gp.getComment())) {
			commentView.setVisibility(View.GONE);
		} else {
			commentView.setVisibility(View.VISIBLE);
			SpannableString text = new SpannableString("备注：" + gp.getComment());
			// Span 0 to 3 covers exactly the three-character label before the comment, so only the
			// label turns gray.
			text.setSpan(new ForegroundColorSpan(Color.GRAY), 0, 3, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			commentView.setText(text);
		}
		packageNameView.setText(" 子订单号：" + orderNo);

		// Clearing first lets setData be called again without stacking old rows.
		detailContainer.removeAllViews();

		int i = 0;
		for (OrderItem item : gp.getOrderItems()) {
			
			new OrderItemView(activity, detailContainer).setData(item);

			// Dividers go between items only: one item gets none, three items get two.
			if (i != gp.getOrderItems().size() - 1) {
				View view = new View(activity);
				view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
				view.setBackgroundResource(R.color.cell_line);
				detailContainer.addView(view);
			}
			i++;
		}
	}
}
