/*
 * Second step of password retrieval: it shows the login name passed from step one and asks for the
 * new password twice. After the local checks it shows a loading dialog. It then calls
 * AccountApi.retrievePassword with the login name, the new password, and the vId and vCode from
 * step one. ResetPwdCallback handles the reply and uses this activity's handler to delay the move
 * to the main screen.
 */
package tm.zzt.app.main.user;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mitenia.framework.IDLActivity;
import com.mitenia.util.LoadingDialogs;
import com.mitenia.util.StringUtils;

import tm.zzt.app.R;
import app.request.AccountApi;

public class ForgetPwdStep2Activity extends IDLActivity implements View.OnClickListener {
    TextView mobileText;
    EditText newPwdEdit;
    EditText reNewPwdEdit;

    private String loginName;
    private String vId;
    private String vCode;
    private String newPassword;


    /**
     * Created when the activity object is built; ResetPwdCallback posts its delayed jump to
     * MainActivity through it.
     */
    Handler handler = new Handler();


    @Override
    protected int getLayoutResId() {
        return R.layout.user_forgetpwd_step2;
    }

    @Override
    protected void postOnCreate() {
        findViewById(R.id.backBtn).setOnClickListener(this);
        findViewById(R.id.submitBtn).setOnClickListener(this);
        newPwdEdit = (EditText) findViewById(R.id.newPassword);
        reNewPwdEdit = (EditText) findViewById(R.id.reNewPassword);
        mobileText = (TextView) findViewById(R.id.mobileNo);
        // Needs extras holding loginName, vId and vCode, as put by
        // ForgetPwdStep1Activity.onCodeVerified.
        Bundle bundle = getIntent().getExtras();
        loginName = bundle.getString("loginName");
        vId = bundle.getString("vId");
        vCode = bundle.getString("vCode");
        mobileText.setText(loginName);
    }

    @Override
    protected void preOnCreate() {

    }

    @Override
    protected String getActivityName() {
        return "找回密码第二步";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backBtn:
                finish();
                break;
            case R.id.submitBtn:
                resetPassword();
                break;
        }
    }

    void resetPassword() {
        String password = newPwdEdit.getText().toString();
        String rePassword = reNewPwdEdit.getText().toString();
        // Checks stop at the first failure, in this order: blank password, shorter than 6
        // characters, blank confirmation, then mismatch. For example, "abc12" fails the length
        // check and "abc123" passes it.
        if (StringUtils.isBlank(password)) {
            showToastText(this.getString(R.string.reg_passwordBlankMessage));
            newPwdEdit.requestFocus();
        } else if (password.length() < 6) {
            showToastText(this.getString(R.string.password_length_error));
        } else if (StringUtils.isBlank(rePassword)) {
            showToastText(this.getString(R.string.reg_confirmPasswordBlankMessage));
            reNewPwdEdit.requestFocus();
        } else if (!password.equals(rePassword)) {
            showToastText(getString(R.string.reg_password_not_same_message));
            reNewPwdEdit.requestFocus();
        } else {
            // Rereads the field; here its text equals password, since nothing changed it in
            // between.
            newPassword = newPwdEdit.getText().toString();
            // The dialog is handed to the callback, which dismisses it in onComplete if it is
            // still showing.
            Dialog dialog = LoadingDialogs.showLoadingDialog(this, "正在提交...", false);
            AccountApi.getInstance().retrievePassword(loginName, newPassword, vId, vCode, new ResetPwdCallback(this,
                    this, dialog));
        }
    }
}
