/*
 * Lets the user change password by entering the old password and the new one twice. save validates
 * these locally, then shows a loading dialog and calls AccountApi.resetPassword with the old and
 * new passwords. ModifyPwdCallback dismisses the dialog and, on success, returns to MainActivity.
 */
package tm.zzt.app.main.user;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.mitenia.framework.IDLActivity;
import com.mitenia.util.LoadingDialogs;
import com.mitenia.util.StringUtils;

import tm.zzt.app.R;
import app.request.AccountApi;

public class UserModifyPwdActivity extends IDLActivity implements View.OnClickListener {
    EditText oldPwdEdit;
    EditText newPwdEdit;
    EditText reNewPwdEdit;


    @Override
    protected int getLayoutResId() {
        return R.layout.user_modifypwd;
    }

    @Override
    protected void postOnCreate() {
        findViewById(R.id.backBtn).setOnClickListener(this);
        findViewById(R.id.saveBtn).setOnClickListener(this);
        oldPwdEdit = (EditText) findViewById(R.id.oldPassword);
        newPwdEdit = (EditText) findViewById(R.id.newPassword);
        reNewPwdEdit = (EditText) findViewById(R.id.reNewPassword);
    }

    @Override
    protected void preOnCreate() {

    }

    @Override
    protected String getActivityName() {
        return "修改密码";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backBtn:
                finish();
                break;
            case R.id.saveBtn:
                save();
                break;
        }
    }

    void save() {
        String oldPassword = oldPwdEdit.getText().toString();
        String newPassword = newPwdEdit.getText().toString();
        String rePassword = reNewPwdEdit.getText().toString();
        // Checks run in order and stop at the first failure, moving focus to the field at fault:
        // blank old password, blank new password, new password under 6 characters, blank
        // confirmation, then mismatch. For example, new "abcdef" with confirmation "abcdeg" passes
        // the length check and fails only at the last step.
        if (StringUtils.isBlank(oldPassword)) {
            showToastText(this.getString(R.string.reg_oldPasswordBlankMessage));
            oldPwdEdit.requestFocus();
        } else if (StringUtils.isBlank(newPassword)) {
            showToastText(this.getString(R.string.reg_passwordBlankMessage));
            newPwdEdit.requestFocus();
        } else if (newPassword.length() < 6) {
            showToastText(this.getString(R.string.password_length_error));
            newPwdEdit.requestFocus();
        }else if (StringUtils.isBlank(rePassword)) {
            showToastText(this.getString(R.string.reg_confirmPasswordBlankMessage));
            reNewPwdEdit.requestFocus();
        } else if (!newPassword.equals(rePassword)) {
            showToastText(this.getString(R.string.reg_password_not_same_message));
            reNewPwdEdit.requestFocus();
        } else {
            // The dialog goes to the callback, which dismisses it in onComplete.
            Dialog dialog = LoadingDialogs.showLoadingDialog(this, "正在保存...", false);
            AccountApi.getInstance().resetPassword(oldPassword, newPassword, new ModifyPwdCallback(this, this, dialog));

        }
    }
}
