/*
 * Lists the options for exchanging score for cash coupons in a pull-to-refresh list backed by
 * ScoreExchangeAdapter. postOnCreate wires the back button, the adapter and the refresh listener,
 * then loads once. Each load, whether from creation or from pulling to refresh, shows a loading
 * dialog and hands it, with this activity, to ScoreExchangeCallback for the exchange-list request.
 */
package app.main.mine;

import android.app.Dialog;

import com.mitenia.framework.IDLActivity;
import com.mitenia.util.LoadingDialogs;

import me.maxwin.view.XListView;

import tm.zzt.app.R;
import app.main.mine.adapter.ScoreExchangeAdapter;
import app.request.AccountApi;

/**
 * 兔兔币兑换现金抵扣券
 */
public class ScoreExchangeActivity extends IDLActivity implements XListView.IXListViewListener {
	XListView listView;
	ScoreExchangeAdapter adapter;

	@Override
	protected String getActivityName() {
		return "兔兔币兑换现金抵扣券";
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.score_exchange_activity;
	}

	@Override
	protected void postOnCreate() {
		findViewById(R.id.backBtn).setOnClickListener(new ScoreExchangeCloseListener(this));

		listView = (XListView) findViewById(R.id.listView);
		listView.setPullLoadEnable(false);
		adapter = new ScoreExchangeAdapter(this);
		listView.setAdapter(adapter);
		listView.setXListViewListener(this);

		loadExchangeList();
	}

	@Override
	protected void preOnCreate() {
	}

	/**
	 * Each call shows a fresh dialog and sends a new request, whether or not an earlier one is
	 * still pending.
	 */
	public void loadExchangeList() {
		Dialog loadingid = LoadingDialogs.showDefaultLoading(this, false);
		AccountApi.getInstance().getScoreExchangeList(new ScoreExchangeCallback(this, loadingid));
	}

	@Override
	public void onRefresh() {
		loadExchangeList();
	}

	@Override
	public void onLoadMore() {

	}
}
