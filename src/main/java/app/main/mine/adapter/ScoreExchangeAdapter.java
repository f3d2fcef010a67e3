/*
 * Shows the points-exchange list: a header row with the user's score, followed by one row per
 * CouponKind. It also runs the exchange when a row's button is clicked. The adapter is its own
 * data source and returns the kinds list; its constructor needs the context to be a
 * ScoreExchangeActivity. A click goes from ExchangeClickListener to exchangeCoupon, which shows a
 * loading dialog and calls AccountApi. ExchangeCallback and ExchangeResultRunnable then update the
 * saved header score view and call showExchangeSuccess, whose dialog buttons are handled by
 * ExchangeDialogListener.
 */
package app.main.mine.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mitenia.util.LoadingDialogs;
import com.mitenia.session.Session;
import com.mitenia.framework.DataSourceAdapter;
import com.mitenia.widgets.ExchangeConfirmDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import tm.zzt.app.R;
import tm.zzt.app.domain.CouponKind;
import tm.zzt.app.domain.ExchangeResult;
import app.main.mine.ScoreExchangeActivity;
import app.request.AccountApi;

public class ScoreExchangeAdapter extends DataSourceAdapter implements DataSourceAdapter.DataSource{

	private List<CouponKind> kinds = new ArrayList<CouponKind>();

 	private boolean exchangeable;
 	ScoreExchangeActivity activity;
 	public ScoreExchangeAdapter(Context context) {
		super(context);
		activity = (ScoreExchangeActivity)context;
		this.setDataSource(this);
	}

	@Override
	public List<?> loadData(DataSourceAdapter adapter) {
		return kinds;
	}
	
	public void setKinds(List<CouponKind> kinds) {
		this.kinds = kinds;
	}

	@Override
	public int getLayoutResId(int position) {
		if(position == 0) {
			return R.layout.exchage_score_title_item;
		}
		return R.layout.score_exchange_cell;
	}

	// row 0 is the score header, the coupon kinds follow it
	@Override
	public int getDataIndex(int position) {
		// For example, position 0 maps to -1, meaning no data item, and position 3 maps to kinds
		// index 2.
		return position == 0 ? -1 : position - 1;
	}

	@Override
	protected int getDataTag(int position) {
		return position;
	}

	/**
	 * Set when the header row is bound; ExchangeResultRunnable reads it to show the new score
	 * after an exchange.
	 */
	TextView scoreTxt;
	@Override
	public void refreshConvertViewWithData(final int position, View convertView, Object data) {
		if (position == 0) {
			scoreTxt = (TextView) convertView.findViewById(R.id.scoreNumTxt);
			if (score == null) {
				scoreTxt.setText("0");
			} else {
				scoreTxt.setText(String.valueOf(score));
			}
		} else if(data != null) {
			CouponKind c = (CouponKind) data;
			
			TextView tv = ((TextView) convertView.findViewById(R.id.nameTxt));
			tv.setText(c.getCouponName());
			
			TextView scoreTV = ((TextView) convertView.findViewById(R.id.scoreNum));
			scoreTV.setText(c.getNeedPoint() + "兔兔币");
			
			ImageView couponIcon = (ImageView) convertView.findViewById(R.id.couponIcon);
			TextView moneyTxt =  (TextView)convertView.findViewById(R.id.moneyNum);
			Button exchangeBtn = (Button)convertView.findViewById(R.id.exchangeBtn);
			TextView couponTxt = (TextView)convertView.findViewById(R.id.couponTxt);
			// The discount value is divided by 100 to give yuan: a value of 500 gives "5元" and 550
			// gives "5.5元".
			final String priceText = c.getDiscountValue().divide(new BigDecimal("100"))+"元";
			SpannableString spStr = new SpannableString(priceText);

			// Only the trailing 元 gets the 30-pixel size span. For "5元" the index is 1, so the
			// span covers characters 1 to 2.
			int index = priceText.indexOf("元"); 
			AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(30);
			spStr.setSpan(sizeSpan, index, index + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			moneyTxt.setText(spStr);
			// exchangeable is overwritten for each bound row, so it only reflects the row bound
			// last.
			exchangeable = c.isExchangeble();
			
			if(exchangeable) {
				exchangeBtn.setOnClickListener(new ExchangeClickListener(this, c, priceText));
				// Rows are recycled, so a row that showed a grey coupon gets the exchangeable look back.
				couponIcon.setBackgroundResource(R.color.exchange_icon_background);
				moneyTxt.setTextColor(convertView.getResources().getColor(R.color.exchange_pink));
				exchangeBtn.setTextColor(convertView.getResources().getColor(R.color.white));
				couponTxt.setTextColor(convertView.getResources().getColor(R.color.exchange_pink));
				exchangeBtn.setBackgroundResource(R.color.exchange_pink);
			}
			
			// The grey look comes with a no-op listener, so a recycled button loses any
			// ExchangeClickListener it held from an exchangeable row.
			if (!exchangeable) {
				couponIcon.setBackgroundResource(R.drawable.exchange_b);
				moneyTxt.setTextColor(convertView.getResources().getColor(R.color.gray));
				exchangeBtn.setTextColor(convertView.getResources().getColor(R.color.gray));
				couponTxt.setTextColor(convertView.getResources().getColor(R.color.gray));
				exchangeBtn.setBackgroundResource(R.drawable.btn_exchange_grey_selector);
				exchangeBtn.setOnClickListener(new EmptyClickListener(this));
			}
		}
	}

	/**
	 * Shows a long, centered toast whose view is the exchange_toast layout. The context must be an
	 * Activity, because the inflater comes from it.
	 */
	public void showExchangeToast(Context context) {
		Toast t = new Toast(context);
		TextView myView = (TextView) ((Activity)context).getLayoutInflater().inflate(R.layout.exchange_toast, null);
		t.setView(myView);
		t.setDuration(Toast.LENGTH_LONG);
		t.setGravity(Gravity.CENTER, 0, 0);
		t.show();
	}
	
	@Override
	public int getCount() {
		// Adds one row for the score header, so an empty kinds list still shows the header.
		return kinds.size() + 1;
	}

	/**
	 * Null means no score has been set yet; the header then shows "0".
	 */
	private Integer score;
	public void setScore(Integer score) {
		this.score = score;
	}
	
	/**
	 * The user level comes from the Session's current user. couponType receives the price text
	 * from ExchangeClickListener, for example "5元", and comes back unchanged in
	 * showExchangeSuccess as the dialog's exchange message. The loading dialog opened here is
	 * closed by ExchangeCallback.onComplete.
	 */
	void exchangeCoupon(final String couponCode, final String couponType) {
		final Dialog dialog = LoadingDialogs.showDefaultLoading(activity, false);
		String userLevel = Session.getInstance().getCurrentUser().getUserLevel();
		AccountApi.getInstance().exchangeScore(userLevel, couponCode, new ExchangeCallback(this, couponType, dialog));
	}
	
	/**
	 * 兑换成功界面
	 */
	void showExchangeSuccess(ExchangeResult result, String couponType) {
			// The title is cleared. The close and shopping buttons are handled by
			// ExchangeDialogListener, and the validity period and message are filled in after
			// show().
			String couponName = couponType;
			ExchangeConfirmDialog dialog = new ExchangeConfirmDialog(this.activity);
			dialog.setTitle((String) null);
			dialog.setCloseText("关闭");
			dialog.setShoppingText("去购物使用吧");
			dialog.setListener(new ExchangeDialogListener(this));
			dialog.show();
			dialog.setValidityPeriod(result.getValidityTime());
			dialog.setExchangeMessage(couponName);
	}
	
	
}
