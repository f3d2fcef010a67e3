/*
 * Binds each return record to a row of the return-goods list, filling the date, id, status label,
 * amount, overseas badge and thumbnail. Every field is set on each call, as empty text or a hidden
 * icon when data is absent, because convertView may be a reused row still showing another record.
 * Rows map one-to-one to data positions.
 */
package tm.zzt.app.main.returngoods.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitenia.framework.DataSourceAdapter;
import com.mitenia.image.BitmapHelper;
import com.mitenia.image.ImageLoadTask;
import com.mitenia.util.Money;
import com.mitenia.util.StringUtils;

import tm.zzt.app.R;
import tm.zzt.app.domain.ReturnGoods;
import app.enums.RefundStatus;

/**
 * 退款单列表数据适配器
 *
 */
public class ReturnGoodsListAdapter extends DataSourceAdapter {

	public ReturnGoodsListAdapter(Activity activity) {
		super(activity);
	}

	@Override
	public int getLayoutResId(int position) {
		return R.layout.return_goods_list_cell;
	}

	@Override
	public int getCount() {
		return super.getCount();
	}

	@Override
	public void refreshConvertViewWithData(int position, View convertView, Object data) {
		// A null item leaves the row untouched.
		if (data == null) return;
		ReturnGoods returnGoods = (ReturnGoods)data;
		/*--- 申请日期 ---*/
		TextView appleyDate =  (TextView) convertView.findViewById(R.id.appleyDate);
		// With no create time, the date is cleared so a recycled view shows no stale text.
		if (!StringUtils.isEmpty(returnGoods.getCreateTime())) 
			appleyDate.setText(returnGoods.getCreateTime());
		else
			appleyDate.setText("");
		/*--- 退款编号、退款状态、退款金额 ---*/
		TextView returnGoodsNo = (TextView)convertView.findViewById(R.id.returnGoodsNo);
		TextView returnStatus = (TextView)convertView.findViewById(R.id.returnStatus);
		TextView returnAmount = (TextView)convertView.findViewById(R.id.returnAmount);
		/*--- 海外标 ---*/
		View overseas_icon = convertView.findViewById(R.id.overseas_icon);
		// The badge shows only when the record has goods and those goods are flagged as
		// overseas-available.
		if (returnGoods.getGoods() != null && returnGoods.getGoods().getOverseasAvailable())
			overseas_icon.setVisibility(View.VISIBLE);
		else
			overseas_icon.setVisibility(View.GONE);
		
		returnGoodsNo.setText(returnGoods.getId());
		// An unrecognised status code gives null from fromCode, which leaves the label empty.
		RefundStatus status = RefundStatus.fromCode(returnGoods.getStatus()); 
		if (status != null)
			returnStatus.setText(status.getLabel());
		else
			returnStatus.setText("");
		// The total amount is wrapped in Money and shown as its yuanWithSymbol text.
		returnAmount.setText(new Money(returnGoods.getTotalAmount()).yuanWithSymbol());
		/*--- 图片加载 ---*/
		ImageView imageView = (ImageView) convertView.findViewById(R.id.thumbUrl); // 商品图片
		// The row position is bound to the ImageView before any image work for this row starts.
		BitmapHelper.bindImagePosition(imageView, position);
		String imageUrl = returnGoods.getGoods() != null ? returnGoods.getGoods().getThumbnailUrl() : null;
		if (!StringUtils.isEmpty(imageUrl)){
			// Each bind starts a new ImageLoadTask for this record's thumbnail URL and this view.
			new ImageLoadTask(imageUrl, imageView, null).execute(imageUrl);
		}else{
			// With no thumbnail URL, the view's image is passed to BitmapHelper.recycleImage
			// instead of being loaded.
			BitmapHelper.recycleImage(imageView);
		}
	}

	@Override
	public int getDataIndex(int position) {
		// Positions map directly to data indexes, with no offset for extra rows.
		return position;
	}

	
}
