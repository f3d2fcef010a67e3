/*
 * Binds a list of balance-detail records to list rows. Each row keeps its four text views in a
 * ViewHolder stored as the view's tag, so recycled rows skip the findViewById lookups. The list
 * passed to the constructor is stored as given, not copied, so records the owner appends show up
 * after notifyDataSetChanged. Each row shows the operation, a reparsed and reformatted creation
 * time, the consume text and a signed amount coloured by its sign.
 */
package com.jalrotro.mine.wallet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mitenia.util.DateUtils;
import com.mitenia.util.StringUtils;

import java.util.ArrayList;
import java.util.Date;

import tm.zzt.app.R;
import tm.zzt.app.domain.BalanceDetailRespones;

public class BalanceDetailAdapter extends BaseAdapter {

	private Context context ;
	private LayoutInflater inflater ;
	/**
	 * Shared with the caller; getCount and getItem read it directly on every call, so it must be
	 * non-null.
	 */
	private ArrayList<BalanceDetailRespones> balanceDetails  ;
	
    public BalanceDetailAdapter(Context context ,ArrayList<BalanceDetailRespones> balanceDetailList ) {
        this.context = context ;	
        this.balanceDetails = balanceDetailList ;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
	@Override
	public int getCount() {
		return balanceDetails.size();
	}

	@Override
	public Object getItem(int position) {
		return balanceDetails.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id follows the slot rather than the record when
		// the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View view ;
		if (convertView == null) {
				holder = new ViewHolder();
				// Inflated with a null parent, so the root layout params of the item layout are
				// not resolved against the list.
				view = inflater.inflate(R.layout.balance_details_item, null);	
				holder.operationView = (TextView) view.findViewById(R.id.tv_operation) ;
				holder.operationTimeView = (TextView) view.findViewById(R.id.tv_operation_time) ;
				holder.operationNumberView = (TextView) view.findViewById(R.id.tv_operation_number) ;	
				holder.moneyView = (TextView) view.findViewById(R.id.tv_money) ;			
				view.setTag(holder);
		} else {	
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}				
		// Any exception here is swallowed. Fields set before it show new values; the amount is
		// cleared, and other later fields keep what the recycled view held.
		try{
			if(balanceDetails.get(position) != null){
				String operation = balanceDetails.get(position).getOperate();
				holder.operationView.setText(operation);
				if(balanceDetails.get(position) != null){
					Date date = DateUtils.parseDate(balanceDetails.get(position).getCreateTime()) ;
					holder.operationTimeView.setText(DateUtils.formatDate(date));	
				}				
				holder.operationNumberView.setText(balanceDetails.get(position).getConsume());
				// The transaction string is parsed as an int and divided by 100, e.g. "-1250"
				// gives -12.5f before formatTwoDecimals. A value that is not a number throws and
				// lands in the catch below.
				float transaction = Integer.valueOf(balanceDetails.get(position).getTransactions()) / 100f ;
				String money = StringUtils.formatTwoDecimals(transaction) ;
				// Only strictly positive amounts get a "+" and pink text; zero is shown like a
				// debit, in green.
				if(transaction > 0){
					holder.moneyView.setText("+"+money);
					holder.moneyView.setTextColor(context.getResources().getColor(R.color.all_pink));	
				}else{
					holder.moneyView.setText(money);
					holder.moneyView.setTextColor(context.getResources().getColor(R.color.green_font));
				}	

			}
						
		}catch(Exception e){
			holder.moneyView.setText("");
		}

		return view;
	}
    /**
     * Holds the four text views of one row; created once per inflated row and reused through the
     * tag.
     */
    public static class ViewHolder{
		public TextView operationView, operationTimeView ,operationNumberView, moneyView ; 				
    }
	
}
