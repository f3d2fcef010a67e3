/*
 * Form for binding the Alipay account used for withdrawals. postOnCreate reads the phone, alipay
 * and realname extras and prefills the account and name fields. It also shows the masked phone in
 * the hint text and as the code field's hint. The code button creates a VerificationController,
 * starts a 60-second countdown and requests an SMS code, and onCodeSent keeps the returned
 * verificationId. The bind button validates the fields and submits a BindAlipayRequest through
 * WalletApi with a BindAlipayCallback, and onDestroy cancels the countdown and releases the
 * controller.
 */
package com.jalrotro.mine.wallet;

import android.app.Dialog;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mitenia.constant.SmsPurpose;
import com.mitenia.framework.IDLActivity;
import com.mitenia.util.LoadingDialogs;
import com.mitenia.util.NetworkUtil;
import com.mitenia.util.StringUtils;
import com.mitenia.widgets.IconTextView;

import tm.zzt.app.R;
import tm.zzt.app.domain.BindAlipayRequest;
import app.main.common.controller.CountDownButtonTimer;
import app.main.common.controller.VerificationController;
import app.request.WalletApi;

/**
 * 绑定提现支付宝页面
 */
public class BindAlipayActivity extends IDLActivity implements View.OnClickListener, VerificationController.VerificationListener {
	private IconTextView backButton;
    private TextView phoneTextView = null;
    private TextView titleView = null;
	private String phone = null;
    private Button identityButton = null;
    private Button bindButton = null;
    private EditText alipayEditText = null;
    private EditText realNameEditText = null;
    EditText identityCodeEditText = null;
    private BindAlipayRequest bindRequest = null;
    private CountDownButtonTimer countDownController;
    private VerificationController verifyController;
    private final String refreshAction = "com.jalrotro.refresh";
    /**
     * Set only by onCodeSent; until a code has been sent it is null, and validateAndSubmit puts
     * that null in the request.
     */
    private String verificationId;
    
    
    private String alipayAccount=null;
    private String realName=null;
    

    @Override
    protected int getLayoutResId() {
        return R.layout.bind_alipay;
    }


    @Override
    protected void preOnCreate() {

    }

    @Override
    protected void postOnCreate() {
        // getExtras() must be non-null, so callers have to start this screen with a bundle.
        // ReplyWithrawActivity always puts phone, but puts realname and alipay only once its
        // wallet info is loaded.
        phone = getIntent().getExtras().getString("phone");
        alipayAccount = getIntent().getExtras().getString("alipay");
        realName = getIntent().getExtras().getString("realname");
    	String phoneNumber=null;

    	// Without a phone extra, phoneNumber stays null and is passed as null to both the hint
    	// text format and the code field's hint.
    	if(phone != null){
    		phoneNumber=StringUtils.maskPhone(phone);
    	}

    	titleView =(TextView)findViewById(R.id.wallet_title);
        phoneTextView =(TextView)findViewById(R.id.tv_phone_number);
        backButton=(IconTextView)findViewById(R.id.wallet_backBtn);
        identityButton = (Button)findViewById(R.id.btn_identity);
        bindButton = (Button)findViewById(R.id.btn_bind);
        alipayEditText = (EditText)findViewById(R.id.alipay_account);
        realNameEditText = (EditText)findViewById(R.id.et_name_value);
        identityCodeEditText= (EditText)findViewById(R.id.et_identity_value);
        identityButton=(Button)findViewById(R.id.btn_identity);

        if(!StringUtils.isEmpty(alipayAccount)) {
        	alipayEditText.setText(alipayAccount);
        	// Moves the cursor to the end of the prefilled text.
        	alipayEditText.setSelection(alipayAccount.length());
        }
        if (!StringUtils.isEmpty(realName)) {
            realNameEditText.setText(realName);
            realNameEditText.setSelection(realName.length());
        }

		backButton.setOnClickListener(this);
        String retString=String.format(getString(R.string.bind_account), phoneNumber);
        titleView.setText(getString(R.string.bind_alipay));
        phoneTextView.setText(buildBindHint(retString));
        identityButton.setOnClickListener(this);
        bindButton.setOnClickListener(this);
        identityButton.setOnClickListener(this);
        identityCodeEditText.setHint(phoneNumber);
        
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
            		identityCodeEditText.setText("");
                }
				NetworkUtil.hideKeyboard(BindAlipayActivity.this);

            	verifyController = new VerificationController(BindAlipayActivity.this, this);
            	// Cancelling first keeps two timers from driving the same button when the code is
            	// requested again.
            	if (countDownController != null) {
            		countDownController.cancel();
            	}
            	// 60000 ms in 1000 ms ticks gives a 60-second countdown on the code button.
            	countDownController = new CountDownButtonTimer(this, identityButton, 60000L, 1000L);
                countDownController.start();
            	// sendCode reads verifyController, so the controller must be created above before
            	// this call.
            	sendCode(phone, SmsPurpose.BINDAILPAYMOBILE);
            	break;
            case R.id.wallet_backBtn:
				NetworkUtil.hideKeyboard(BindAlipayActivity.this);
            	finish();
            	break;
            case R.id.btn_bind:
				NetworkUtil.hideKeyboard(BindAlipayActivity.this);
                validateAndSubmit();
                break;
        }
    }
    
    /**
     * Returns null for text under 4 characters. Otherwise it colours positions 29 to 39 pink (the
     * end index 40 is exclusive, so 11 characters), which needs the formatted text to be at least
     * 40 characters long.
     */
    private SpannableString buildBindHint(String text) {
    	SpannableString spanString=null;
    	if(text.length()<4){
    		return spanString;
    	}
        spanString = new SpannableString(text);  
        ForegroundColorSpan span = new ForegroundColorSpan(getResources()  
                .getColor(R.color.all_pink));  
        spanString.setSpan(span, 29, 40, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);  
        return spanString; 
	}

    private void submitBind(BindAlipayRequest request) {
		Dialog loadingDialog = LoadingDialogs.showDefaultLoading(this, true);
		WalletApi.getInstance().bindAlipay(request, new BindAlipayCallback(BindAlipayActivity.this,this,loadingDialog,request));
	}


	/**
	 * Rebuilds bindRequest on every call and checks in order: account non-empty, account is a
	 * mobile number or an email, real name non-empty, code non-empty. The first failure shows its
	 * own toast and stops the submit.
	 */
	private void validateAndSubmit() {
        bindRequest = new BindAlipayRequest();
        // Phone and verificationId go in before validation; the account, name and code are set one
        // at a time as each check passes.
        bindRequest.setMobile(phone);
        bindRequest.setVerificationId(verificationId);
		String aliAccount = alipayEditText.getText().toString().trim();
		String realName = realNameEditText.getText().toString().trim();
        String idCode = identityCodeEditText.getText().toString().trim();
        if(aliAccount == null || ("").equals(aliAccount)){
        	showToastText(getString(R.string.pls_input_alipay));
        	return;
        }
        if (!StringUtils.isMobile(aliAccount) && !StringUtils.isEmail(aliAccount)) {
        	showToastText(getString(R.string.pls_input_alipay_error));
        	return;
        }
        bindRequest.setAlipayAccount(aliAccount);
        if(realName == null || ("").equals(realName)){
        	showToastText(getString(R.string.pls_input_real_name));
        	return;
        }
        bindRequest.setRealName(realName);
        if(idCode == null || ("").equals(idCode)){
        	showToastText(getString(R.string.pls_input_idcode));
        	return;
        }
        bindRequest.setSecurityCode(idCode);
        submitBind(bindRequest);
    }


	@Override
	public void onCodeSent(String phone, String verificationId) {
		// Keeps the id that validateAndSubmit will send and starts the countdown again.
		this.verificationId=verificationId;
		countDownController.start();
	}


	@Override
	protected void onDestroy() {
		// Cancelling stops the timer from updating the button after the activity is gone.
		if (countDownController != null) {
			countDownController.cancel();
			countDownController = null;
		}
		if (verifyController != null) {
			verifyController.release();
		}
		super.onDestroy();
	}


	@Override
	public void onVerificationFailed(String errorMessage) {
		
	}




	/**
	 * Valid only after onClick has created verifyController; called earlier it throws
	 * NullPointerException.
	 */
	void sendCode(String phoneNumber, SmsPurpose purpose) {
        verifyController.sendCode(phoneNumber, purpose.getCode());
    }
    
}
