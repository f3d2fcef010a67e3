/*
 * Form for binding the phone number used for payments. The code button requests an SMS code only
 * when the typed number passes StringUtils.isMobile; it creates a VerificationController and a
 * 60-second countdown. onCodeSent keeps the returned verificationId. The bind button checks the
 * number and code and fills a BindPhoneRequest with the number, code and verificationId. It sends
 * that request through WalletApi.bindPhone with a loading dialog and a BindPhoneCallback, and
 * onDestroy cancels the countdown and releases the controller.
 */
package com.jalrotro.mine.wallet;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mitenia.constant.SmsPurpose;
import com.mitenia.framework.IDLActivity;
import com.mitenia.util.LoadingDialogs;
import com.mitenia.util.NetworkUtil;
import com.mitenia.util.StringUtils;

import tm.zzt.app.R;
import tm.zzt.app.domain.BindPhoneRequest;
import app.main.common.controller.CountDownButtonTimer;
import app.main.common.controller.VerificationController;
import app.request.WalletApi;

/**
 * 绑定支付手机号页面
 */
public class BindPhoneActivity extends IDLActivity implements View.OnClickListener, VerificationController.VerificationListener {
    private EditText phoneEditText = null;
    EditText codeEditText = null;
    private Button bindButton = null;
    private BindPhoneRequest bindRequest = null;
    private TextView titleView = null;
    private TextView backButton = null;
    private Button identityButton = null;
    private CountDownButtonTimer countDownController;
    private VerificationController verifyController;
    private String verificationId;

    @Override
    protected int getLayoutResId() {
        return R.layout.bind_phone;
    }


    @Override
    protected void preOnCreate() {


    }

    @Override
    protected void postOnCreate() {
        titleView = (TextView) findViewById(R.id.wallet_title);
        backButton = (TextView) findViewById(R.id.wallet_backBtn);
        phoneEditText = (EditText) findViewById(R.id.et_phone_number);
        codeEditText = (EditText) findViewById(R.id.et_identity_code);
        identityButton = (Button) findViewById(R.id.btn_identity);
        titleView.setText(getString(R.string.bind_phone_tips));
        backButton.setOnClickListener(this);
        bindButton = (Button) findViewById(R.id.btn_bind_phone);
        bindButton.setOnClickListener(this);
        identityButton.setOnClickListener(this);

    }


    @Override
    protected String getActivityName() {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wallet_backBtn:
				NetworkUtil.hideKeyboard(BindPhoneActivity.this);
                finish();
                break;
            case R.id.btn_bind_phone:
                submitBind();
                break;
            case R.id.btn_identity:
            	// A number that fails isMobile only shows the phone_error toast; no code is
            	// requested.
            	if(StringUtils.isMobile(phoneEditText.getText().toString())){
                	if("重新获取".equals(identityButton.getText().toString().trim())){
                    	//clear the previous code
                		codeEditText.setText("");
                    }
					NetworkUtil.hideKeyboard(BindPhoneActivity.this);
                	verifyController = new VerificationController(this, this);
                	// The controller must exist before sendCode, which reads it; here the
                	// countdown is created and started only after the request is made.
                	sendCode(phoneEditText.getText().toString(), SmsPurpose.BINDMOBILE);
                	countDownController = new CountDownButtonTimer(this, identityButton, 60000L, 1000L);
                    countDownController.start();
            	}else {
            		showToastText(getString(R.string.phone_error));
            		break;
            	}
            	break;

        }
    }

    /**
     * Checks in order: an empty number shows pls_input_phone, a number failing isMobile shows
     * phone_error, and an empty code shows pls_input_idcode. The request is sent only when all
     * three pass, and the text is used as typed, without trimming.
     */
    private void submitBind() {
        String phoneNumber = phoneEditText.getText().toString();
        String idCode = codeEditText.getText().toString();
        if(!(phoneNumber == null || ("").equals(phoneNumber))) {
            // bindRequest is created before the remaining checks, so a failed attempt leaves a
            // partly filled request that the next attempt replaces.
            bindRequest = new BindPhoneRequest();
            bindRequest.setPhonenumber(phoneNumber);

            if (!StringUtils.isMobile(phoneNumber)) {
                showToastText(getString(R.string.phone_error));
                return;
            }
            if (idCode == null || ("").equals(idCode)) {
                showToastText(getString(R.string.pls_input_idcode));
                return;
            }
            bindRequest.setSecuritycode(idCode);
            // Null when no code has been requested in this screen.
            bindRequest.setVerificationId(verificationId);
			NetworkUtil.hideKeyboard(BindPhoneActivity.this);
            requestBind();
        } else {

            showToastText(getString(R.string.pls_input_phone));
            return;
        }

    }

    private void requestBind() {
        Dialog loadingDialog = LoadingDialogs.showDefaultLoading(this, true);
        // Sends the bindRequest field, so submitBind must have filled it first.
        WalletApi.getInstance().bindPhone(bindRequest, new BindPhoneCallback(BindPhoneActivity.this,this,loadingDialog));
    }


	@Override
	public void onCodeSent(String phone, String verificationId) {
		// Keeps the id for submitBind and restarts the countdown.
		this.verificationId=verificationId;
		countDownController.start();
		
	}


	@Override
	protected void onDestroy() {
		if (countDownController != null) {
			countDownController.cancel();
		}
		if (verifyController != null) {
			verifyController.release();
		}
		super.onDestroy();
	}


	@Override
	public void onVerificationFailed(String errorMessage) {

		
	}
	
	void sendCode(String phoneNumber, SmsPurpose purpose) {
        // Needs verifyController, which onClick creates just before calling this.
        verifyController.sendCode(phoneNumber, purpose.getCode());
        
    }

}
