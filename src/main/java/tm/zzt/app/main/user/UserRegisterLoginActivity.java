/*
 * Hosts the register and login tabs in one container and swaps fragments as the radio tab bar
 * changes. It also holds the mobile number and verification id between the registration steps.
 * Step one stores them through the setters after a code is sent, and step two reads them in its
 * bindViews.
 */
package tm.zzt.app.main.user;

import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.mitenia.framework.IDLActivity;
import com.mitenia.framework.IDLFragment;

import tm.zzt.app.R;

public class UserRegisterLoginActivity extends IDLActivity implements RadioGroup.OnCheckedChangeListener {
    private RadioGroup tabBar;
    private String mobileNo;
    private String vId;

    @Override
    protected int getLayoutResId() {
        return R.layout.user_regisiter_login;
    }

    @Override
    protected void postOnCreate() {
        setCommonActivity(false);
        findViewById(R.id.backBtn).setOnClickListener(new BackClickListener(this));
        tabBar = (RadioGroup) findViewById(R.id.tabBar);
        tabBar.setOnCheckedChangeListener(this);
        // Requires a "source" extra. The value "login" selects the login tab; any other value, or
        // a missing key, selects registration. Checking the radio button fires onCheckedChanged,
        // which loads the first fragment.
        String source = getIntent().getExtras().getString("source");
        if ("login".equals(source)) {
            RadioButton radioButton = (RadioButton) findViewById(R.id.loginRadio);
            radioButton.setChecked(true);
        } else {
            RadioButton radioButton = (RadioButton) findViewById(R.id.registerRadio);
            radioButton.setChecked(true);
        }
    }

    @Override
    protected void preOnCreate() {

    }

    @Override
    protected String getActivityName() {
        return null;
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.registerRadio:
                switchFragment(UserRegisterStep1Fragment.class);
                break;
            case R.id.loginRadio:
                switchFragment(UserLoginFragment.class);
                break;
        }

    }

    public void switchFragment(Class<? extends IDLFragment> fragmentClass) {
        IDLFragment fragment = null;
        try {
            // newInstance needs a public no-argument constructor. If creation fails, the error is
            // printed and the current fragment stays in place.
            fragment = fragmentClass.newInstance();
            fragment.attachActivity(this);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        if (fragment != null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.container, fragment);
            // Allows the commit even after the state has been saved, at the cost of losing the
            // change if the activity is later restored.
            ft.commitAllowingStateLoss();
        }
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getVId() {
        return vId;
    }

    public void setVId(String vId) {
        this.vId = vId;
    }
}
