/*
 * Shows goods two per row in a paged list: each row index maps to a left and a right entry in
 * goodsList, which setGoods replaces and addGoods extends. The adapter is its own PagedDataSource
 * and hands the live list back through loadData. bindGoods sizes each cell from the screen width,
 * loads the thumbnail, and sets the flag, prices, discount, overseas and sold-out marks. A tap
 * reports the Goods to the OnGoodsClickListener, and destroy drops the list, so no data call may
 * follow it.
 */
package app.main.goods.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitenia.framework.PagedAdapter;
import com.mitenia.image.BitmapHelper;
import com.mitenia.image.ImageLoadTask;
import com.mitenia.util.DensityUtils;
import com.mitenia.util.Money;
import com.mitenia.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import tm.zzt.app.R;
import tm.zzt.app.domain.Goods;
import tm.zzt.app.domain.GoodsSpec;

public class GoodsGridAdapter extends PagedAdapter implements PagedAdapter.PagedDataSource {
	
	private List<Goods> goodsList = new ArrayList<Goods>();
	
	private int cellWidth = 0;
	private OnGoodsClickListener clickListener;
	
	private String cachePrefix;
	private Activity activity;
	
	public GoodsGridAdapter(Activity activity, OnGoodsClickListener listener) {
		super(activity, 2);
		setDataSource(this);
		clickListener = listener;
		this.activity = activity;
		
		DisplayMetrics dm = DensityUtils.getDisplayMetrics(activity);
		// Cell width in dp is half of the screen width minus 30: a 360 dp screen gives (360 - 30)
		// / 2 = 165 dp, and integer division drops any half.
		cellWidth = DensityUtils.pxToDp(activity, dm.widthPixels)-30;
		cellWidth = cellWidth/2;
	}
	
	public void setCachePrefix(String prefix) {
		cachePrefix = prefix;
	}
	
	@Override
	public int getLayoutResId(int position) {
		return R.layout.goods_normal_cell;
	}

	@Override
	public void refreshItemView(int position, View convertView) {
		
		int size = goodsList.size();
		
		// Row p shows goods 2p and 2p+1; row 3 shows indices 6 and 7, and with only 7 goods the
		// right half is hidden.
		int first = position * 2;
		int second = first + 1;
		
		// bind first goods
		View left = convertView.findViewById(R.id.left);
		if (first < size) {
			left.setVisibility(View.VISIBLE);
			Goods goods1 = goodsList.get(first);
			bindGoods(left,goods1,first);
		} else {
			// INVISIBLE rather than GONE keeps the empty half's space in the row.
			left.setVisibility(View.INVISIBLE);
		}
		
		// bind second goods
		View right = convertView.findViewById(R.id.right);
		if (second < size) {
			right.setVisibility(View.VISIBLE);
			Goods goods2 = goodsList.get(second);
			bindGoods(right, goods2 ,second);
		} else {
			right.setVisibility(View.INVISIBLE);
		}
	}
	
	@Override
	public int getDataIndex(int position) {
		return position;
	}
	
	private void bindGoods(View cellView, Object data,int index) {
		if(data!=null) {
			Goods goods = (Goods)data;
			ImageView photoImg = (ImageView)cellView.findViewById(R.id.goodsPhoto);
			// The photo is a square cellWidth dp wide, and the whole cell is 65 dp taller; both
			// sizes are converted to pixels here.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					DensityUtils.dpToPx(activity, cellWidth), DensityUtils.dpToPx(activity, cellWidth));
			photoImg.setLayoutParams(params);
			LinearLayout.LayoutParams cellparams = new LinearLayout.LayoutParams(
					DensityUtils.dpToPx(activity, cellWidth),DensityUtils.dpToPx(activity, cellWidth+65));
			cellView.setLayoutParams(cellparams);
			TextView nameTv = (TextView)cellView.findViewById(R.id.goodsName);
			TextView priceTv = (TextView)cellView.findViewById(R.id.curPrice);
			TextView descTv = (TextView)cellView.findViewById(R.id.oldPrice);
			TextView discount = (TextView)cellView.findViewById(R.id.discount);
			ImageView soldOutImg = (ImageView)cellView.findViewById(R.id.sold_out_iv);
			ImageView IsOversea = (ImageView)cellView.findViewById(R.id.overseas_icon);
			ImageView flagImg = (ImageView)cellView.findViewById(R.id.flag);
			
			int bindIdx = index;
			// When a prefix is set, the image key becomes the hash of the prefix plus the index,
			// for example "hot4" for prefix "hot" and index 4. This makes the key depend on the
			// prefix as well as the index.
			if (!StringUtils.isEmpty(cachePrefix)) {
				bindIdx = cachePrefix.concat(String.valueOf(bindIdx)).hashCode();
			}
			BitmapHelper.bindImagePosition(photoImg, bindIdx);
			
			
			String flag = goods.getFlag();
			// getFlag must not return null. The values "1", "2" and "3" pick the new, hot and
			// on-sale badges, and any other value hides the badge.
			if (flag.equals("1")) {
				flagImg.setBackgroundResource(R.drawable.flag_new);
				flagImg.setVisibility(View.VISIBLE);
			} else if (flag.equals("2")) {
				flagImg.setBackgroundResource(R.drawable.flag_hot);
				flagImg.setVisibility(View.VISIBLE);
			} else if (flag.equals("3")) {
				flagImg.setBackgroundResource(R.drawable.flag_onsale);
				flagImg.setVisibility(View.VISIBLE);
			} else {
				flagImg.setVisibility(View.GONE);
			}
			
			nameTv.setText(goods.getTitle());
			GoodsSpec spec = goods.getDefaultSpec();
			if (spec != null) {
				Money price = new Money(spec.getSellingPrice());
				Money marketPrice = new Money(spec.getMarketPrice());
				priceTv.setText(price.yuanWithSymbol());
				descTv.setText(marketPrice.yuanWithSymbol());
				descTv.getPaint().setFlags(descTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); 
				
				// The discount label is hidden when the rate equals the no_discount string
				// resource; otherwise it shows the rate followed by "折".
				if (!activity.getResources().getString(R.string.no_discount).equals(spec.getDiscountRate())) {
					discount.setText(spec.getDiscountRate() + "折");
					discount.setVisibility(View.VISIBLE);
				}else{
					discount.setVisibility(View.GONE);
				}

				if(goods.getOverseasAvailable()){
					IsOversea.setVisibility(View.VISIBLE);
				}else{
					IsOversea.setVisibility(View.GONE);
				}
				
			} else {
				// Without a default spec, both prices are blanked and both badges hidden, so a
				// reused cell shows nothing stale.
				priceTv.setText("");
				descTv.setText("");
				discount.setVisibility(View.GONE);
				IsOversea.setVisibility(View.GONE);
			}
			
			String photoUrl = goods.getThumbnailUrl();
			// Every bind starts a new ImageLoadTask; an empty URL recycles the photo instead.
			if (!StringUtils.isEmpty(photoUrl)) {
				ImageLoadTask task = new ImageLoadTask(photoUrl, photoImg, null);
				task.execute(photoUrl);
			}
			else {
				BitmapHelper.recycleImage(photoImg);
			}
			
			Integer goodsStockNumber = goods.getGoodsStockNumber();
			String state = goods.getState();
			// Goods count as sold out when the stock is exactly 0 or the state is "0"; a null
			// stock and a null state both count as available.
			if ((goodsStockNumber != null && goodsStockNumber.intValue()==0) || (state != null && state.equals("0"))) {
				soldOutImg.setVisibility(View.VISIBLE);
			}
			else {
				soldOutImg.setVisibility(View.GONE);
			}
			
			cellView.setOnClickListener(new GoodsCellClickListener(goods));
		}
	}
	
	/**
	 * Neither setGoods nor addGoods notifies the adapter of the change.
	 */
	public void setGoods(List<Goods> list) {
		goodsList.clear();
		if (list != null)
			goodsList.addAll(list);
	}
	
	public void addGoods(List<Goods> list) {
		if (list != null)
			goodsList.addAll(list);
	}

	@Override
	public List<?> loadData(PagedAdapter adapter) {
		// Returns the live list, not a copy, so later setGoods or addGoods calls change what the
		// pager sees.
		return goodsList;
	}

	@Override
	public void destroy() {
		super.destroy();
		
		if (goodsList != null) {
			goodsList.clear();
			goodsList = null;
		}
				
		clickListener = null;
	}
	
	class GoodsCellClickListener implements View.OnClickListener {
		
		private Goods goods;
		
		GoodsCellClickListener(Goods goods) {
			this.goods = goods;
		}

		@Override
		public void onClick(View v) {
			if(goods!=null && clickListener!=null) {
				clickListener.onGoodsClick(goods);
			}
		}
		
	}
	
	public interface OnGoodsClickListener {
		void onGoodsClick(Goods goods);
	}
}
