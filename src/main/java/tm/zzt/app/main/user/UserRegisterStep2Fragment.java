/*
 * Second registration step: it shows the mobile number from step one, starts the resend countdown
 * at once, and collects the SMS code and a password. submitRegister validates these, shows a
 * loading dialog, and calls AccountApi.register with the number, password, vId and code.
 * RegisterCallback completes the login. A resent code replaces vId through onCodeSent, so a later
 * submit uses the newest id.
 */
package tm.zzt.app.main.user;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mitenia.constant.SmsPurpose;
import com.mitenia.framework.IDLActivity;
import com.mitenia.framework.IDLFragment;
import com.mitenia.util.LoadingDialogs;
import com.mitenia.util.StringUtils;

import tm.zzt.app.R;
import app.main.common.controller.CountDownButtonTimer;
import app.main.common.controller.VerificationController;
import app.request.AccountApi;

public class UserRegisterStep2Fragment extends IDLFragment implements View.OnClickListener, VerificationController.VerificationListener {
    TextView mobileText;
    String mobileNo;
    /**
     * Verification id, first copied from the host and then replaced on each resend.
     */
    String vId;
    EditText passwordEdit;
    EditText verifyCodeEdit;
    VerificationController smsController;
    CountDownButtonTimer verifyCodeTimer;
    Button verifyCodeButton;
    Button submitButton;
    /**
     * Set in onDestroy and read by RegisterCallback.onSucceed to skip work once this fragment is
     * gone.
     */
    boolean destroyed;

    @Override
    protected void initViews(View view) {

    }

    @Override
    protected void bindViews(View view) {
        passwordEdit = (EditText) view.findViewById(R.id.password);
        verifyCodeEdit = (EditText) view.findViewById(R.id.verifyCode);
        mobileText = (TextView) view.findViewById(R.id.mobileNo);
        verifyCodeButton = (Button) view.findViewById(R.id.vcBtn);
        verifyCodeButton.setOnClickListener(this);
        submitButton = (Button) view.findViewById(R.id.submitBtn);
        submitButton.setOnClickListener(this);
        UserRegisterLoginActivity activity = (UserRegisterLoginActivity) getActivity();
        // Reads the values stored by UserRegisterStep1Fragment.onCodeSent; they are null if never
        // set.
        mobileNo = activity.getMobileNo();
        mobileText.setText(mobileNo);
        vId = activity.getVId();
        smsController = new VerificationController(getActivity(), this);
        verifyCodeTimer = new CountDownButtonTimer(getActivity(), verifyCodeButton, 60000L, 1000L);
        // Started here because step one has already sent a code: 60000 ms in total, in 1000 ms
        // ticks.
        verifyCodeTimer.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Marks the fragment as gone for RegisterCallback, then releases the controller and timer
        // made in bindViews.
        destroyed = true;
        smsController.release();
        smsController = null;
        verifyCodeTimer.release();
        verifyCodeTimer = null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_regisiter_step2_fragment;
    }

    @Override
    protected String getPageName() {
        return "注册第二步";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submitBtn:
                submitRegister();
                break;
            case R.id.vcBtn:
                resendCode();
                break;
        }
    }

    void resendCode() {
        // Reuses the number that step one already validated, so there is no local check here.
        smsController.sendCode(mobileNo, SmsPurpose.REGISTER.getCode());
    }

    void submitRegister() {
        String password = passwordEdit.getText().toString();
        String verifyCode = verifyCodeEdit.getText().toString();
        IDLActivity activity = (IDLActivity) getActivity();
        // The code is checked before the password. A 5-character password such as "12345" is
        // rejected by the length check.
        if (StringUtils.isBlank(verifyCode)) {
            activity.showToastText(getString(R.string.reg_verifyCodeBlankMessage));
        } else if (StringUtils.isBlank(password)) {
            activity.showToastText(getString(R.string.login_passwordBlankMessage));
        } else if (password.length() < 6) {
            activity.showToastText(getString(R.string.password_length_error));
        } else {
            Dialog dialog = LoadingDialogs.showLoadingDialog(activity, "正在提交...", false);
            AccountApi.getInstance().register(mobileNo, password, vId, verifyCode, new RegisterCallback(this, activity,
                    activity, dialog));
        }
    }

    @Override
    public void onCodeSent(String target, String vId) {
        verifyCodeTimer.start();
        this.vId = vId;
    }

    @Override
    public void onCodeVerified(String target) {

    }
}
