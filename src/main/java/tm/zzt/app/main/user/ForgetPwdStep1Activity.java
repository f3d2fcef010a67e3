/*
 * First step of password retrieval: the user enters a login name, requests an SMS code, and
 * submits that code for checking. The VerificationController reports back through two callbacks.
 * onCodeSent starts the resend countdown and stores the verification id. onCodeVerified passes the
 * login name, that id and the typed code to ForgetPwdStep2Activity in a Bundle and closes this
 * screen. A code must have been sent before submit can do useful work, because submit forwards the
 * stored id unchanged.
 */
package tm.zzt.app.main.user;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.mitenia.constant.SmsPurpose;
import com.mitenia.framework.IDLActivity;
import com.mitenia.util.StringUtils;

import tm.zzt.app.R;
import app.main.common.controller.CountDownButtonTimer;
import app.main.common.controller.VerificationController;

public class ForgetPwdStep1Activity extends IDLActivity implements View.OnClickListener, VerificationController.VerificationListener {
    EditText loginNameEdit;
    EditText verifyCodeEdit;

    Button verifyCodeButton;
    /**
     * Holds the code typed at the last submit, so onCodeVerified can forward it to step two.
     */
    String verifyCode;
    VerificationController smsController;
    CountDownButtonTimer verifyCodeTimer;
    /**
     * Verification id from onCodeSent; it stays null until a code has been sent.
     */
    private String vId;

    @Override
    protected int getLayoutResId() {
        return R.layout.user_forgetpwd_step1;
    }

    @Override
    protected void postOnCreate() {
        findViewById(R.id.backBtn).setOnClickListener(this);
        findViewById(R.id.submitBtn).setOnClickListener(this);
        loginNameEdit = (EditText) findViewById(R.id.loginName);
        verifyCodeEdit = (EditText) findViewById(R.id.verifyCode);
        verifyCodeButton = (Button) findViewById(R.id.vcBtn);
        verifyCodeButton.setOnClickListener(this);
        smsController = new VerificationController(this, this);
        // Counts down 60000 ms in 1000 ms ticks on the code button, which is 60 ticks. Only
        // onCodeSent starts it, not this setup.
        verifyCodeTimer = new CountDownButtonTimer(this, verifyCodeButton, 60000L, 1000L);
    }

    @Override
    protected void preOnCreate() {

    }

    @Override
    protected String getActivityName() {
        return "找回密码第一步";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backBtn:
                finish();
                break;
            case R.id.submitBtn:
                submit();
                break;
            case R.id.vcBtn:
                sendVerifyCode();
                break;
        }
    }

    void sendVerifyCode() {
        String loginName = loginNameEdit.getText().toString();
        if (StringUtils.isBlank(loginName)) {
            showToastText(this.getString(R.string.login_loginNameBlankMessage));
        } else {
            smsController.sendCode(loginName, SmsPurpose.RETRIVEPWD.getCode());
        }
    }

    void submit() {
        String loginName = loginNameEdit.getText().toString();
        verifyCode = verifyCodeEdit.getText().toString();
        // Checks run in order, so a blank login name is reported before a blank code. Only when
        // both are present is the code sent to the server along with the stored vId.
        if (StringUtils.isBlank(loginName)) {
            this.showToastText(this.getString(R.string.login_loginNameBlankMessage));
        } else if (StringUtils.isBlank(verifyCode)) {
            showToastText(this.getString(R.string.reg_verifyCodeBlankMessage));
        } else smsController.submit(loginName, vId, verifyCode);

    }

    @Override
    public void onCodeSent(String target, String vId) {
        verifyCodeTimer.start();
        this.vId = vId;
    }

    @Override
    public void onCodeVerified(String target) {
        Bundle bundle = new Bundle();

        bundle.putString("loginName", target);
        bundle.putString("vId", vId);
        bundle.putString("vCode", verifyCode);
        gotoActivity(ForgetPwdStep2Activity.class, bundle);
        // Skips finish if the activity is already closing.
        if (!isFinishing()) {
            finish();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the controller and timer built in postOnCreate, then clears both fields.
        smsController.release();
        verifyCodeTimer.release();
        smsController = null;
        verifyCodeTimer = null;

    }
}
