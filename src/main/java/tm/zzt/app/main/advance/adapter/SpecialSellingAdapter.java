/*
 * Lays out special-sale activities two to a row, grouped by start day, with a weekday heading on
 * the first row of each day. setData flattens the input with groupByDay, which pads with null so
 * that each day starts a new row. refreshItemView binds the left and right slots of a row from
 * that flat list. Each cell shows a cover sized to the screen width, an optional promotion label,
 * a title and a reminder toggle that reads RemindStore and switches listeners between setting and
 * cancelling a reminder.
 */
package tm.zzt.app.main.advance.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitenia.framework.IDLActivity;
import com.mitenia.framework.PagedAdapter;
import com.mitenia.image.BitmapHelper;
import com.mitenia.image.ImageLoadTask;
import com.mitenia.util.DateUtils;
import com.mitenia.util.DensityUtils;
import com.mitenia.util.StringUtils;
import com.mitenia.widgets.CustomDialog;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import tm.zzt.app.R;
import tm.zzt.app.cache.RemindStore;
import tm.zzt.app.domain.RemindItem;
import tm.zzt.app.domain.SpecialSellingActivity;
import app.enums.PromotionType;
import tm.zzt.app.notify.ReminderScheduler;

public class SpecialSellingAdapter extends PagedAdapter implements
		PagedAdapter.PagedDataSource {
		/**
		 * Flat list built by groupByDay; its null entries are padding and only ever fill
		 * right-hand slots.
		 */
		private List<SpecialSellingActivity> items = new ArrayList<SpecialSellingActivity>();
		int screenWidth ; // 屏幕宽度
		int coverHeight ; // 图片的高度
		public SpecialSellingAdapter(Activity context) {
			super(context, 2);
			this.setDataSource((PagedAdapter.PagedDataSource) this);
			 screenWidth = DensityUtils.getDisplayMetrics(context).widthPixels;
			 // Integer math keeps a 640 by 300 ratio; for example, a 1080-pixel screen gives
			 // 1080*300/640 = 506.
			 coverHeight =  screenWidth *300/640; //按照640*300的比例来的
		}
		@Override
		public int getLayoutResId(int posOfRow) {
			return R.layout.advance_list_cell;
		}
	
		@Override
		public void refreshItemView(int posOfRow, View parentView) {
			int size = items.size();
			// Row n holds items 2n and 2n+1; for example, row 2 shows indexes 4 and 5.
			int j = posOfRow * 2;
			int k = j + 1;
			
			//左边的值
			View itemView = parentView.findViewById(R.id.left);
			// The left slot is never a padding null, because each day begins at an even index, so
			// the cast below holds.
			if (j < size) {
				itemView.setVisibility(View.VISIBLE);
				Object object = items.get(j);
				bindItem(itemView, object, posOfRow);
				SpecialSellingActivity activity = (SpecialSellingActivity) object;
				TextView cateTitle = (TextView) parentView.findViewById(R.id.cateTitle);
				View cateTitleLayout = parentView.findViewById(R.id.cateTitleLayout);
				View spaceLine = parentView.findViewById(R.id.spaceLine);
				
				// 检查是否为标题项
				int vPosition = findPositionByDate(activity.getStartTime());
				// findPositionByDate returns the first index of that day, so only a day's first
				// item gets the heading; for example, with A,A,A,null,B,B the B at index 4 matches
				// on row 2.
				if (vPosition == j) { //如果更据日期找到的位置，跟当前的位置相同，则说明是标题（日期，例如：周一更新...)
					cateTitle.setText(activity.getWeekday());
					cateTitle.setVisibility(View.VISIBLE);
					cateTitleLayout.setVisibility(View.VISIBLE);
					spaceLine.setVisibility(View.GONE);
				} else {
					cateTitle.setVisibility(View.GONE);
					cateTitleLayout.setVisibility(View.GONE);
					spaceLine.setVisibility(View.VISIBLE);
				}
			}else{
				itemView.setVisibility(View.INVISIBLE);
			}
			
			//右边的值
			View rightItemView = parentView.findViewById(R.id.right);
			// The right slot may be a padding null or lie past the end of the list; bindItem hides
			// it when it is null.
			if (k < size) {
				rightItemView.setVisibility(View.VISIBLE);
				bindItem(rightItemView, items.get(k), posOfRow);
			} else {
				rightItemView.setVisibility(View.INVISIBLE);
			}
		}
		@Override
		public int getDataIndex(int posOfRow) {
			return posOfRow;
		}
		//填充数据
		private void bindItem(View itemView, final Object object , int position) {
			// Padding nulls from groupByDay reach this point and leave the slot invisible.
			if(object != null){
			final SpecialSellingActivity activity = (SpecialSellingActivity)object;
			ImageView coverImage = (ImageView) itemView.findViewById(R.id.coverImageView);
			//计算等比例缩放
			ViewGroup.LayoutParams lp = coverImage.getLayoutParams();
			lp.width = screenWidth;
			lp.height = coverHeight;
			coverImage.setLayoutParams(lp);
			//绑定图片的位置
			BitmapHelper.bindImagePosition(coverImage, position);
		
			
			//促销标签
			final TextView promotion = (TextView)itemView.findViewById(R.id.promotion);
			// The label shows only when the promotion and its type code exist, and its text comes
			// from PromotionType for that code.
			if(activity.getPromotion() != null && activity.getPromotion().getType() != null){
				PromotionType type = PromotionType.fromCode(activity.getPromotion().getType());
				promotion.setVisibility(View.VISIBLE);
				promotion.setText(type.getLabel());
			}else{
			
				promotion.setVisibility(View.GONE);
			
			}
			
			//设置或取消提醒
			final TextView sellRemind = (TextView)itemView.findViewById(R.id.sellRemind);
			final TextView clockImage = (TextView)itemView.findViewById(R.id.clockImage);
			// If the start time can't be parsed, the store is checked with a time of 0, the same
			// key CancelRemindCallback uses in that case.
			long remindTime = 0;
			try {
				remindTime = toRemindTime(activity.getStartTime());
			} catch (ParseException e1) {
				e1.printStackTrace();
			}
			// Both branches set a new listener, so a rebound label never keeps the previous
			// activity's handler.
			if(RemindStore.getInstance().hasItem(activity.getId(), remindTime)){
				showRemindSet(sellRemind,clockImage);
				sellRemind.setOnClickListener(new ConfirmCancelListener(this,activity,sellRemind,clockImage));
			}else{
				showRemindUnset(sellRemind,clockImage);
				sellRemind.setOnClickListener(new SetRemindListener(this,activity,sellRemind,clockImage));
			}
			
			//设置主图
			final String activityPicUrl = activity.getActivityPicUrl();
			if (!StringUtils.isEmpty(activityPicUrl)) {
				new ImageLoadTask(activityPicUrl,coverImage, null).execute(activityPicUrl);
			}else{
				BitmapHelper.recycleImage(coverImage);
			}
			
			//标题
			TextView title = (TextView) itemView.findViewById(R.id.title);
			title.setText(activity.getTitle());
			}else{
				
				itemView.setVisibility(View.INVISIBLE);
			}
		}
		
		
		void confirmCancelRemind(SpecialSellingActivity activity, TextView sellRemind,TextView clockImage){
			CustomDialog dialog = new CustomDialog((IDLActivity) getContext());
			dialog.setTitle((String) null);
			dialog.setMessage("确定取消提醒？", 1);
			dialog.setCancelText("取消");
			dialog.setConfirmText("确定");
			dialog.setListener(new CancelRemindCallback(this,activity,sellRemind,clockImage));
			dialog.show();
		}
		
		/**
		 * Stores the reminder under the activity id and remind time, updates the label, swaps in
		 * RemindCancelListener and then schedules the reminder; a bad start time stores nothing
		 * and shows a format toast.
		 */
		void setRemind(SpecialSellingActivity activity, TextView sellRemind,TextView clockImage){
			try {
				long remindTime = toRemindTime(activity.getStartTime());
				String remindMsg = String.format(getContext().getResources().getString(R.string.remind_info), activity.getTitle());
				
				RemindItem remindItem = new RemindItem();
				remindItem.setId(activity.getId());
				remindItem.setTime(remindTime);
				remindItem.setContent(remindMsg);
				RemindStore.getInstance().addItem(remindItem);
				showRemindSet(sellRemind,clockImage);
				((IDLActivity)getContext()).showToastText("设置提醒成功");
				sellRemind.setOnClickListener(new RemindCancelListener(this,activity,sellRemind,clockImage));
				ReminderScheduler.schedule(remindItem);
			} catch (ParseException e1) {
				((IDLActivity)getContext()).showToastText("活动开始时间格式不正确");
				e1.printStackTrace();
			}
		}
		
		
		/**
		 * Returns the parsed start minus 300000 ms, so a 10:00:00 start gives 09:55:00; it throws
		 * ParseException when DateUtils can't parse the string.
		 */
		long toRemindTime(String startTime) throws ParseException{
			long startTimeLong = DateUtils.parseDateTime(startTime).getTime();
			return startTimeLong - 5 * 60 * 1000; //提前五分钟提醒
		}
		
		void showRemindSet(TextView sellRemind,TextView clockImage){
			sellRemind.setText(getContext().getResources().getString(R.string.remind_yes_txt));
			sellRemind.setTextColor(getContext().getResources().getColor(R.color.font_remind_yes));
			clockImage.setTextColor(getContext().getResources().getColor(R.color.font_remind_yes));
		}
		
		void showRemindUnset(TextView sellRemind,TextView clockImage){
			sellRemind.setText(getContext().getResources().getString(R.string.remind_no_txt));
			sellRemind.setTextColor(getContext().getResources().getColor(R.color.font_remind_no));
			clockImage.setTextColor(getContext().getResources().getColor(R.color.font_remind_no));
		}
	
		/**
		 * Scans the list and returns the index of the first non-null item on the same day as
		 * startTime, or -1 if there is none.
		 */
		private int findPositionByDate(String startTime) {
			for (int i = 0; i < items.size(); i++) {
				SpecialSellingActivity item = items.get(i);
				if (item == null)
					continue;

				if (isSameDay(item.getStartTime(), startTime)) {
					return i;
				}
			}
			return -1;
		}
		
	private static boolean isSameDay(String date1, String date2) {
		boolean isSameDay = false;

		try {
			// Compares the first ten characters, the length of the yyyy-MM-dd pattern; a null or
			// shorter string throws inside the try, so the result is false.
			isSameDay = date1.substring(0, "yyyy-MM-dd".length()).equals(date2.substring(0, "yyyy-MM-dd".length())) ;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return isSameDay;

	}

	/**
	 * Replaces all items; the caller still has to call notifyDataSetChanged, as UpdateListRunnable
	 * does.
	 */
	public void setData(List<SpecialSellingActivity> data) {
		items.clear();
		groupByDay(data);
	}

	/**
	 * 根据日期分组。上一天的条目数为奇数时补一个空item，使每天从新的一行开始
	 */
	public void groupByDay(List<SpecialSellingActivity> data) {
		// Groups are consecutive runs of one day, so the input should already be sorted by start
		// time; a null list leaves the items empty.
		if (data != null) {
			String lastStartTime = null;
			int count = 0;
			for (SpecialSellingActivity activity : data) {
				// 只选取年月日
				String startTime = activity.getStartTime().substring(0,
						"yyyy-MM-dd".length());
				if (lastStartTime == null) {
					lastStartTime = startTime;
				}

				if (!startTime.equals(lastStartTime)) {
					// count holds the items of the day just ended; an odd count leaves the row
					// half full, so a null fills it, and 3 items followed by a new day give
					// A,A,A,null.
					if ((count % 2) != 0) {
						items.add(null);
					}
					lastStartTime = startTime;
					count = 1;
				}else{
					count++;
				}
				
				items.add(activity);
			}
		}
	}

	@Override
	public List<?> loadData(PagedAdapter arg) {
		return items;
	}
	/**
	 * After this, items is null, so setData and refreshItemView must not be called again.
	 */
	@Override
	public void destroy() {
		super.destroy();
		if (items != null) {
			items.clear();
			items = null;
		}
	}
}
