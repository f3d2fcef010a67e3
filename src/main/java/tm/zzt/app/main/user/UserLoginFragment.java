/*
 * Login tab of UserRegisterLoginActivity. It validates the entered name and password, then hands
 * them to LoginManager. onLoginSuccess uploads the push registration id, posts the RefreshMSg and
 * RefreshCartNum events, and opens the activity named by the host intent's "from" extra if there
 * is one. It then ends the host with RESULT_OK. The forgot-password link opens
 * ForgetPwdStep1Activity.
 */
package tm.zzt.app.main.user;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.mitenia.framework.IDLActivity;
import com.mitenia.framework.IDLApplication;
import com.mitenia.framework.IDLFragment;
import com.mitenia.session.User;
import com.mitenia.util.LogUtil;
import com.mitenia.util.StringUtils;
import com.umeng.message.UmengRegistrar;

import tm.zzt.app.R;
import tm.zzt.app.main.user.login.LoginManager;
import app.request.PushApi;

public class UserLoginFragment extends IDLFragment implements View.OnClickListener, LoginManager.LoginListener {
    EditText loginNameEdit;
    EditText passwordEdit;
    Button loginButton;
    View forgetPwdView;
    LoginManager loginController;
    /**
     * Fully qualified class name from the host intent's "from" extra; it is null when the intent
     * has no extras or no such key.
     */
    String fromClassName;


    @Override
    protected void initViews(View view) {

    }

    @Override
    protected void bindViews(View view) {
        loginNameEdit = (EditText) view.findViewById(R.id.loginName);
        passwordEdit = (EditText) view.findViewById(R.id.password);
        loginButton = (Button) view.findViewById(R.id.loginBtn);
        forgetPwdView = view.findViewById(R.id.forgetPwd);
        loginButton.setOnClickListener(this);
        forgetPwdView.setOnClickListener(this);
        // Created here and cleared in onDestroy, which relies on bindViews having run.
        loginController = new LoginManager(getActivity(), this);
        Bundle bundle = getActivity().getIntent().getExtras();
        if (bundle != null)
            fromClassName = bundle.getString("from");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        loginController.clear();
        loginController = null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_login_fragment;
    }

    @Override
    protected String getPageName() {
        return "登录页面";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.loginBtn:
                login();
                break;
            case R.id.forgetPwd:
                gotoActivity2(ForgetPwdStep1Activity.class);
                break;
        }
    }

    void login() {
        getActivity();
        String loginName = loginNameEdit.getText().toString();
        String password = passwordEdit.getText().toString();
        // The first failing check wins: blank name, blank password, then a password under 6
        // characters. For example, "12345" is rejected and "123456" is sent.
        if (StringUtils.isBlank(loginName)) {
            ((IDLActivity) getActivity()).showToastText(getString(R.string.login_loginNameBlankMessage));
        } else if (StringUtils.isBlank(password)) {
            ((IDLActivity) getActivity()).showToastText(getString(R.string.login_passwordBlankMessage));
        } else if (password.length() < 6) {
            ((IDLActivity) getActivity()).showToastText(getString(R.string.password_length_error));
        } else {
            loginController.login(loginName, password);
        }
    }

    @Override
    public void onLoginSuccess(User user, String token) {
        String deviceToken = UmengRegistrar.getRegistrationId(getActivity());
        PushApi.getInstance().updateToken(deviceToken, new LoginCallback(this));


        IDLApplication.getInstance().getEventCenter().postEvent("RefreshMSg");
        IDLApplication.getInstance().getEventCenter().postEvent("RefreshCartNum");
        // The name is resolved by reflection. An unknown class is only logged, and the host still
        // finishes below.
        if (!StringUtils.isBlank(fromClassName)) {
            try {
                Class clazz = Class.forName(fromClassName);
                gotoActivity2(clazz);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                LogUtil.debug(e.getMessage());
            }
        }
        // Sets RESULT_OK before finishing, so a caller that started the host for a result learns
        // that login succeeded. Both steps are skipped if the host is already finishing.
        if (!getActivity().isFinishing()) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }

    }

}
