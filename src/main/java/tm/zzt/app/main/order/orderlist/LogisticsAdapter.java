/*
 * Renders one row per Moving entry of an order's progress timeline, filling the row's content and
 * time text. Row 0 is treated as the newest entry: it hides the connector line above the dot and
 * draws a larger pink dot. Every later row shows the line and a smaller dot in the line colour.
 */
package tm.zzt.app.main.order.orderlist;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.mitenia.framework.DataSourceAdapter;
import com.mitenia.widgets.IconTextView;

import tm.zzt.app.R;
import tm.zzt.app.domain.Moving;

public class LogisticsAdapter extends DataSourceAdapter {
	
	Activity activity;

	public LogisticsAdapter(Activity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	public int getLayoutResId(int position) {
		return R.layout.order_logistics_list_cell_item;
	}

	@Override
	protected int getDataTag(int position) {
		// Every row returns the same tag, so all rows share one layout type.
		return 0;
	}
	
	@Override
	public void refreshConvertViewWithData(int position, View convertView,
			Object data) {
		
		if (data == null)
			return;
		Moving moving = (Moving) data;
		
		//订单流程信息
		TextView infoTxt = (TextView) convertView
				.findViewById(R.id.info);
		infoTxt.setText(moving.getContent());
		
		TextView createTimeTxt = (TextView) convertView
				.findViewById(R.id.createTime);
		createTimeTxt.setText(moving.getTime());
		
		IconTextView iconRound = (IconTextView) convertView.findViewById(R.id.round);
		
		// Both branches set visibility, colour and size, so a row view reused for another position
		// never keeps the styling of the newest entry.
		if(position == 0 ){//最新
			convertView.findViewById(R.id.aboveLine).setVisibility(View.INVISIBLE);
			iconRound.setTextColor(activity.getResources().getColor(R.color.all_pink));
			iconRound.setTextSize(18);
		}else{
			convertView.findViewById(R.id.aboveLine).setVisibility(View.VISIBLE);
			iconRound.setTextColor(activity.getResources().getColor(R.color.line_box));
			iconRound.setTextSize(15);
		}
	}

	@Override
	public int getCount() {
		return super.getCount();
	}

	@Override
	public int getDataIndex(int position) {
		return position;
	}

}
