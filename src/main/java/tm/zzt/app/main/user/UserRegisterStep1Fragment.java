/*
 * First registration step: it validates a mobile number and requests a registration SMS code. When
 * the controller reports the code as sent, it swaps the host to UserRegisterStep2Fragment. It also
 * stores the number and verification id in UserRegisterLoginActivity for that fragment to read.
 * onCodeVerified is empty because the code is checked in step two.
 */
package tm.zzt.app.main.user;

import android.view.View;
import android.widget.EditText;

import com.mitenia.constant.SmsPurpose;
import com.mitenia.framework.IDLActivity;
import com.mitenia.framework.IDLFragment;
import com.mitenia.util.StringUtils;

import tm.zzt.app.R;
import app.main.common.controller.VerificationController;

public class UserRegisterStep1Fragment extends IDLFragment implements View.OnClickListener, VerificationController.VerificationListener {
    VerificationController smsController;
    EditText mobileEdit;

    @Override
    protected void initViews(View view) {

    }

    @Override
    protected void bindViews(View view) {
        mobileEdit = (EditText) view.findViewById(R.id.mobileNo);
        view.findViewById(R.id.verifyCodeBtn).setOnClickListener(this);
        smsController = new VerificationController(getActivity(), this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        smsController.release();
        smsController = null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_regisiter_step1_fragment;
    }

    @Override
    protected String getPageName() {
        return "注册第一步";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.verifyCodeBtn:
                sendCode();
                break;
        }
    }

    void sendCode() {
        String mobileNo = mobileEdit.getText().toString();
        // A blank number is reported before the format check, so an empty field never reaches
        // isMobile.
        if (StringUtils.isBlank(mobileNo)) {
            ((IDLActivity) getActivity()).showToastText(getString(R.string.reg_phoneNoBlankMessage));
        } else if (!StringUtils.isMobile(mobileNo)) {
            ((IDLActivity) getActivity()).showToastText(getString(R.string.phoneNoErrorMessage));
        } else {
            smsController.sendCode(mobileNo, SmsPurpose.REGISTER.getCode());
        }
    }

    @Override
    public void onCodeSent(String mobileNo, String vId) {
        // The cast assumes the host is UserRegisterLoginActivity.
        UserRegisterLoginActivity activity = (UserRegisterLoginActivity) getActivity();
        activity.switchFragment(UserRegisterStep2Fragment.class);
        // Setting these after switchFragment still reaches step two, because the replace is only
        // scheduled by the commit, so step two's bindViews runs later.
        activity.setMobileNo(mobileNo);
        activity.setVId(vId);
    }

    @Override
    public void onCodeVerified(String target) {

    }
}
