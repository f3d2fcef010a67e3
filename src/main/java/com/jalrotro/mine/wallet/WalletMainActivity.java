/*
 * Drives the wallet home screen. postOnCreate finds the views, sets click listeners and registers
 * a receiver for the withdraw-refresh action. Each onResume calls loadWalletInfo, which shows a
 * loading dialog and starts the query through WalletInfoCallback. That callback fills walletInfo,
 * phone, alipayAccount and inviteMoney, which onClick reads to pick a screen and its extras. A
 * broadcast with replyWithrawAction triggers the same reload until onDestroy unregisters the
 * receiver.
 */
package com.jalrotro.mine.wallet;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitenia.framework.IDLActivity;
import com.mitenia.util.LoadingDialogs;
import com.mitenia.util.StringUtils;

import tm.zzt.app.R;
import tm.zzt.app.domain.WalletInfoRequest;
import tm.zzt.app.domain.WalletInfoRespones;
import app.request.WalletApi;

/**
 * Wallet home screen. It shows balance, pending amount, withdrawn amount and invite reward, and opens
 * the withdraw, bind Alipay, balance detail and invite screens.
 */
public class WalletMainActivity extends IDLActivity implements View.OnClickListener {
	
	
	/**
	 * 	钱包主界面
	 *
	 */

	@Override
	protected int getLayoutResId() {
		return R.layout.wallet_main;
	}

	@Override
	protected void preOnCreate() {
		
	}

	/*一级界面自定义组件*/
	private TextView titleText = null;
	private TextView backButton = null;
	/*余额提现*/
	private RelativeLayout replyWithrawLayout = null;
	/*绑定支付宝*/
	private RelativeLayout bindAlipayLayout = null;
	/*余额明细*/
	private RelativeLayout balanceDetailLayout = null ;
	/*余额，待到账，次数，现金奖励*/
	private TextView balanceView,toBeAccountView,withdrawnView,rewardView,placeholderText ;	
	private RelativeLayout alipayAccountView = null;
	private RelativeLayout friendLayout = null ;
	
	/**
	 * Set by WalletInfoCallback. It is null before the first load and after a parse that returned
	 * null.
	 */
	WalletInfoRespones walletInfo ;
	
	/**
	 * While null or empty, the withdraw and bind-Alipay taps both open BindPhoneActivity instead.
	 */
	String phone = null ;
	String alipayAccount = null ;
	/**
	 * Text of the invite reward divided by 100; null until a load succeeds with the reward set.
	 */
	String inviteMoney = null ;
	@Override
	protected void postOnCreate() {
		titleText = (TextView) findViewById(R.id.wallet_title );	
		backButton = (TextView) findViewById(R.id.wallet_backBtn );
		replyWithrawLayout = (RelativeLayout) findViewById(R.id.layout_reply_withraw );
		bindAlipayLayout = (RelativeLayout) findViewById(R.id.layout_bind_alipay );
		balanceDetailLayout = (RelativeLayout) findViewById(R.id.layout_balance_detail );
		balanceView = (TextView) findViewById(R.id.tv_wallet_value);
		toBeAccountView = (TextView) findViewById(R.id.tv_tobe_account);
		withdrawnView = (TextView) findViewById(R.id.tv_payment_count);
		rewardView = (TextView) findViewById(R.id.tv_reward);
		friendLayout = (RelativeLayout) findViewById(R.id.layout_friend );
		titleText.setText(getString(R.string.my_balance )) ;
		
        backButton.setOnClickListener(this);
		replyWithrawLayout.setOnClickListener(this);
		bindAlipayLayout.setOnClickListener(this);
		balanceDetailLayout.setOnClickListener(this);
		friendLayout.setOnClickListener(this);
		// Registered here and unregistered in onDestroy, so a broadcast reloads data only between
		// those two calls.
		IntentFilter filter = new IntentFilter();
		filter.addAction(replyWithrawAction );
        this.registerReceiver(this.refreshReceiver, filter);
	}
	@Override
	protected void onResume(){
		super.onResume();
		// Runs on every resume, including the first, so returning from the withdraw or bind
		// screens shows fresh numbers; each call opens its own loading dialog.
		this.loadWalletInfo();
	}
	@Override
	protected String getActivityName() {
		return null;
	}
	
@Override
public void onClick(View v) {
	Bundle bundle ;
	switch (v.getId()) {
	case R.id.layout_reply_withraw:
		// Without a phone, the user is sent to bind one first.
		if(phone == null || "".equals(phone)){
			gotoActivity(BindPhoneActivity.class );
		}else{
			bundle = new Bundle() ;
			bundle.putString("phone", phone );
			// alipayAccount is still null if the server has not sent a non-empty account.
			bundle.putString("alipay",alipayAccount);
			gotoActivity(ReplyWithrawActivity.class,  bundle) ;
		}
		
		break;
	case R.id.layout_bind_alipay:
		if(phone == null || "".equals(phone)){
			gotoActivity(BindPhoneActivity.class );
		}else{
			bundle = new Bundle() ;
			// A null walletInfo, before the first load or after a failed parse, sends only the
			// phone.
			if(walletInfo!=null){

				String realName = walletInfo.getRealName();
				// This local shadows the alipayAccount field and is read straight from walletInfo.
				String alipayAccount = walletInfo.getAlipayAccount() ;
				bundle.putString("realname", realName );
				bundle.putString("alipay", alipayAccount );
			}
			bundle.putString("phone", phone );
			gotoActivity(BindAlipayActivity.class ,  bundle) ;
		}
		
		break;
	case R.id.layout_balance_detail:
		gotoActivity(BalanceDetailsActivity.class) ;
		break ;
	case R.id.layout_friend:

		bundle = new Bundle() ;
		// May still be null when no load has succeeded yet.
		bundle.putString("money", inviteMoney);
		//分享好友
		gotoActivity( InviteFriendsActivity.class ,  bundle );	
		break ;
	case R.id.wallet_backBtn://回退按钮
		finish();
		break;
	default:
		break;
	}
}
final void loadWalletInfo() {
	WalletInfoRequest request = new WalletInfoRequest() ;
	// The returned dialog is handed to the callback, whose runnables dismiss it when the request
	// completes or fails.
	Dialog dlg = LoadingDialogs.showDefaultLoading(this ,false );
	WalletApi.getInstance().getWalletInfo(request, new WalletInfoCallback(this , this, dlg) );
}
/**
 * Each amount is divided by 100 and formatted to two decimals; zero or negative shows "0.00". Only
 * the invite reward gets a "+" and the yuan string, e.g. 500 gives "+" then
 * formatTwoDecimals(5.0f) then the yuan text.
 */
final void showWalletInfo(WalletInfoRespones response) {
	if(response.getBalance()>0){
		StringUtils.formatTwoDecimals(response.getBalance() /100f );
		balanceView.setText(StringUtils.formatTwoDecimals(response.getBalance() /100f )); 
	}else{
		balanceView.setText("0.00");
	}
	if(response.getBeArrival()>0){
		toBeAccountView.setText(StringUtils.formatTwoDecimals(response.getBeArrival() /100f ));
	}else{
		toBeAccountView.setText("0.00");
	}	
	if(response.getInviteReward() > 0){
		rewardView.setText("+"+StringUtils.formatTwoDecimals(response.getInviteReward() /100f )+getString(R.string.yuan));
	}else{
		rewardView.setText("0.00");
	}
	if(response.getPayment()>0){
		withdrawnView.setText(StringUtils.formatTwoDecimals(response.getPayment() /100f ));
	}else{
		withdrawnView.setText("0.00");	
	}	
}
/*提现后刷新余额广播 */
String replyWithrawAction = "com.jalrotro.replywithraw" ;
/**
 * Created during construction, so it already exists when postOnCreate registers it.
 */
private BroadcastReceiver refreshReceiver = new WalletRefreshReceiver(this);
@Override
protected void onDestroy(){
	super.onDestroy() ;
	if(refreshReceiver != null){
		unregisterReceiver(refreshReceiver);
	}
}
}
