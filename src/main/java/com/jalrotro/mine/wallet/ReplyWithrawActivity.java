/*
 * Withdrawal application form. postOnCreate wires the views, registers a RefreshReceiver for
 * refreshAction and loads the wallet info through WalletApi with a ReplyWithdrawInvokerCallback.
 * The code button starts a 60-second countdown and requests an SMS code for phone, and onCodeSent
 * keeps the verificationId. The Alipay link opens BindAlipayActivity for result, and a successful
 * result replaces alipayAccount. The apply button validates the inputs, builds a WithdrawRequest
 * with the amount in fen and the encrypted password, and sends it through applyWithdraw. phone,
 * alipayAccount and walletInfo have package access; within this class only onActivityResult
 * assigns one of them.
 */
package com.jalrotro.mine.wallet;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.mitenia.constant.SmsPurpose;
import com.mitenia.framework.IDLActivity;
import com.mitenia.util.DesCipher;
import com.mitenia.util.LoadingDialogs;
import com.mitenia.util.StringUtils;
import com.mitenia.widgets.IconTextView;

import tm.zzt.app.R;
import tm.zzt.app.domain.WalletInfoRequest;
import tm.zzt.app.domain.WalletInfoRespones;
import tm.zzt.app.domain.WithdrawRequest;
import app.main.common.controller.CountDownButtonTimer;
import app.main.common.controller.VerificationController;
import app.request.WalletApi;

/**
 * 钱包回复提现页面
 */
public class ReplyWithrawActivity extends IDLActivity implements View.OnClickListener, VerificationController.VerificationListener {
    private TextView titleView;
    private IconTextView backButton;
    private Button replyButton;
    private EditText moneyEditText;
    private EditText passwordEditText;
    EditText idCodeEditText;
    private WithdrawRequest withdrawRequest;
    private Button identityButton;
    private final String replyAction = "com.jalrotro.replywithraw";
    final String refreshAction = "com.jalrotro.refresh";
    /**
     * Registered in postOnCreate for refreshAction and unregistered in onDestroy.
     */
    private BroadcastReceiver refreshReceiver=new RefreshReceiver(this);
    private CountDownButtonTimer countDownController;
    private VerificationController verifyController;
	private String verificationId;
	String phone;
	String alipayAccount;
	TextView alipayAccountView;
	TextView balanceView;
	/**
	 * Null until set; when present it prefills the bind screen and enables the balance check.
	 */
	WalletInfoRespones walletInfo;




    @Override
    protected int getLayoutResId() {
        return R.layout.reply_withraw;
    }


    @Override
    protected void preOnCreate() {

    }

    @Override
    protected void postOnCreate() {

        titleView = (TextView) findViewById(R.id.wallet_title);
        backButton = (IconTextView) findViewById(R.id.wallet_backBtn);
        provisionTipView = (TextView) findViewById(R.id.tv_provision_tip);
        replyButton = (Button) findViewById(R.id.btn_reply);
        tvBackButton = (IconTextView) findViewById(R.id.tv_backBtn);
        moneyEditText = (EditText) findViewById(R.id.et_money);
        passwordEditText = (EditText) findViewById(R.id.et_pwd);
        idCodeEditText = (EditText) findViewById(R.id.et_idecode);
        identityButton = (Button) findViewById(R.id.btn_identity);
        balanceView=(TextView)findViewById(R.id.tv_balance_value);
        tvBackButton.setOnClickListener(this);
        titleView.setText(R.string.withdraw_reply);
        backButton.setOnClickListener(this);
        replyButton.setOnClickListener(this);
        identityButton.setOnClickListener(this);
        alipayAccountView=(TextView)findViewById(R.id.tv_alipay_account);
        IntentFilter filter=new IntentFilter();
        filter.addAction(refreshAction);
        registerReceiver(refreshReceiver, filter);
        StringUtils.limitLength(moneyEditText,2);
        // Wallet info is requested once, when the screen opens.
        loadWalletInfo(new WalletInfoRequest());
    }


    @Override
    protected String getActivityName() {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_identity:
            	if("重新获取".equals(identityButton.getText().toString().trim())){
                	//clear the previous code
            		idCodeEditText.setText("");
                }
            	// A new controller is created before sendCode, which reads it, and the countdown
            	// is started before the code is requested.
            	verifyController = new VerificationController(ReplyWithrawActivity.this, this);
            	countDownController = new CountDownButtonTimer(this, identityButton, 60000L, 1000L);
                countDownController.start();
            	sendCode(phone, SmsPurpose.APPLYFORMOBILE);
            	break;
            case R.id.tv_backBtn:
                // phone is always passed; realname and alipay are passed only once walletInfo
                // exists, so BindAlipayActivity can prefill its fields.
                Bundle b = new Bundle();
                b.putString("phone", phone);
                String realName=null;
                String alipayAccountName=null;
                if(walletInfo!=null){
                	realName=walletInfo.getRealName();
                	alipayAccountName=walletInfo.getAlipayAccount();
                	b.putString("realname", realName);
                	b.putString("alipay", alipayAccountName);
                }
                // Request code 0 is the one onActivityResult checks for.
                gotoActivityForResult(BindAlipayActivity.class,b,0);
                break;
            case R.id.wallet_backBtn:
                finish();
                break;
            case R.id.btn_reply:
                validateAndSubmit();
                break;
        }
    }

    private void submitWithdraw(WithdrawRequest request) {
		Dialog loadingDialog = LoadingDialogs.showDefaultLoading(this, true);
		WalletApi.getInstance().applyWithdraw(request, new ReplyWithdrawCallback(ReplyWithrawActivity.this,this,loadingDialog));
	}


	/**
	 * Checks run in this order, each showing its own message and stopping: Alipay account bound,
	 * amount entered, amount in money format, amount from 1 to 500, balance enough, password
	 * entered, code entered.
	 */
	private void validateAndSubmit() {
        if (StringUtils.isEmpty(alipayAccount)) {
            showToastText(getString(R.string.bind_alipay_account));
            return;
        }
        if (StringUtils.isEmpty(moneyEditText.getText().toString())) {
            showToastText(getString(R.string.pls_input_balance));
            return;
        }
        if(!StringUtils.isMoney(moneyEditText.getText().toString())){
        	 showToastText(getString(R.string.check_money_format));
             return;
        }
        //提现金额须在1到500之间
        float ss = Float.valueOf(moneyEditText.getText().toString());
        // Both ends are allowed: 1 and 500 pass, 0.99 and 500.01 fail.
        if (ss < 1 || ss > 500) {
            showToastText(getString(R.string.check_money));
            return;
        }
        //余额不足提示 (balance is in fen; compared with the fen amount the request sends; without the wallet info the backend checks it)
        if (walletInfo != null && walletInfo.getBalance() < Math.round(ss * 100)) {
            Toast.makeText(this,getString(R.string.balance_lower),Toast.LENGTH_LONG).show();
            return;
        }
        if (StringUtils.isEmpty(passwordEditText.getText().toString())) {
            showToastText(getString(R.string.pls_input_pwd));
            return;
        }
        if (StringUtils.isEmpty(idCodeEditText.getText().toString())) {
            showToastText(getString(R.string.pls_input_idcode));
            return;
        }
        if (alipayAccount == null) {
            showToastText(getString(R.string.bind_alipay_account));
            return;
        }
        // buildWithdrawRequest fills the withdrawRequest field that submitWithdraw then sends.
        buildWithdrawRequest();
        submitWithdraw(withdrawRequest);

    }

    private void buildWithdrawRequest(){
    	try {
    		withdrawRequest = new WithdrawRequest();
            withdrawRequest.setAlipayaccount(alipayAccount);
            withdrawRequest.setVerificationId(verificationId);
			Float moneyMessage = Float.valueOf(moneyEditText.getText().toString());
			//金额换算为以分为单位
			int mstring=Math.round(moneyMessage * 100);

	        // Math.round rather than a cast keeps a float product such as 1249.9999 at 1250 fen.
	        // The amount goes out as that whole number in text, so 12.5 becomes "1250".
	        withdrawRequest.setAccount(String.valueOf(mstring).trim());
	        // encryptPassword pads and DES-encrypts the password before it goes into the request.
	        withdrawRequest.setPassword(encryptPassword(passwordEditText.getText().toString()).trim());

	        withdrawRequest.setSecuritycode(idCodeEditText.getText().toString().trim());
	        withdrawRequest.setMobile(phone);

		} catch (Exception e) {
			e.printStackTrace();
		}

    }

    /**
     * Needs verifyController, which onClick creates just before calling this.
     */
    void sendCode(String phoneNumber, SmsPurpose purpose) {
        verifyController.sendCode(phoneNumber, purpose.getCode());
    }


	@Override
	public void onCodeSent(String phone, String verificationId) {
		// Keeps the id that buildWithdrawRequest puts in the request and starts the countdown
		// again.
		this.verificationId=verificationId;
		countDownController.start();
		
	}


	@Override
	public void onVerificationFailed(String errorMessage) {
		
	}

	private TextView provisionTipView = null;
    private IconTextView tvBackButton = null;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 0 with RESULT_OK updates alipayAccount, and in that case the result intent
        // must carry extras.
        if(requestCode==0 && resultCode==Activity.RESULT_OK)
        alipayAccount = data.getExtras().getString("alipay");
    }
    
    
    void loadWalletInfo(WalletInfoRequest walletInfoRequest) {

		Dialog loadingDialog = LoadingDialogs.showDefaultLoading(this, true);
		// The loading dialog is handed, together with this activity, to the callback.
		WalletApi.getInstance().getWalletInfo(walletInfoRequest, new ReplyWithdrawInvokerCallback(this,loadingDialog));

	}

    // 补足8字节的倍数后加密
    private String encryptPassword(String source) {
        // Null is treated as empty, and the text is padded with newline characters to a multiple
        // of 8 before DES encryption. For example, 5 characters get 3 newlines to reach 8, 8 or 16
        // characters get none, and an empty string stays empty. The loop bound reads source, which
        // is never modified, so the number of newlines stays fixed while temp grows.
        if (source == null) {
            source = "";
        }
        StringBuffer temp = new StringBuffer(source);
        if ((source.length() % 8) != 0) {
            for (int i = 0; i < 8 - (source.length() % 8); i++) {
                temp.append("\n");
            }
        }
        return DesCipher.encrypt(temp.toString());
    }

    @Override
    protected void onDestroy() {
        // The receiver registered in postOnCreate is unregistered here, and the countdown and the
        // verification controller are shut down.
        super.onDestroy();
        if(refreshReceiver!=null){
        	unregisterReceiver(refreshReceiver);
        }
        if (countDownController != null) {
        	countDownController.cancel();
        }
        if (verifyController != null) {
        	verifyController.release();
        }
        
    }
}
