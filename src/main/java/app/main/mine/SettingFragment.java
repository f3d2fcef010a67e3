/*
 * Settings screen that handles cache clearing, the service agreement, version checks, logout and
 * two notification toggles. postOnCreate wires every button to onClick and both toggles to
 * onCheckedChanged, shows the version name, sets the toggles from SystemConfigureStore and starts
 * a background cache-size computation. Toggle changes are written back to the store only when they
 * differ from the stored value. Logout is confirmed through a dialog whose listener is
 * SettingDialogListener; logout() clears the session, posts cart refresh events, stores the login
 * name, sends the server logout and finishes.
 */
package app.main.mine;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.mitenia.framework.IDLActivity;
import com.mitenia.framework.IDLApplication;
import com.mitenia.session.Session;
import com.mitenia.util.LoadingDialogs;
import com.mitenia.util.PreferenceCache;
import com.mitenia.util.StringUtils;
import com.mitenia.util.UpdateChecker;
import com.mitenia.widgets.CustomDialog;
import com.umeng.message.UmengRegistrar;

import tm.zzt.app.R;
import tm.zzt.app.cache.SystemConfigureStore;
import tm.zzt.app.domain.DeleteUmengRequest;
import tm.zzt.app.domain.SystemConfigure;
import app.request.AccountApi;
import app.request.PushApi;

public class SettingFragment extends IDLActivity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {
	/**
	 * 缓存大小
	 */
	TextView cacheSizeText;
	/** 退出登陆 */
	Button logoutButton;

	void updateCacheSize() {
		// SettingLogoutVisibilityTask is posted to the UI thread. Called at startup and again after logout.
		runOnUiThread(new SettingLogoutVisibilityTask(this));
	}

	@Override
	protected void postOnCreate() {
		findViewById(R.id.sideNavBtn).setOnClickListener(this);
		findViewById(R.id.cleanCacheBtn).setOnClickListener(this);
		findViewById(R.id.serviceRuleBtn_new).setOnClickListener(this);
		logoutButton = (Button) findViewById(R.id.logoutBtn);
		logoutButton.setOnClickListener(this);
		// logoutButton is assigned before this call, which posts SettingLogoutVisibilityTask to
		// the UI thread.
		updateCacheSize();
		findViewById(R.id.checkVersionBtn).setOnClickListener(this);
		((TextView) findViewById(R.id.versionTxt)).setText(IDLApplication.getInstance().getVersionName());
		SystemConfigure systemConfigure = SystemConfigureStore.getInstance().getConfigure();

		ToggleButton acceptNotify = (ToggleButton) findViewById(R.id.acceptNotify);
		ToggleButton saleRemind = (ToggleButton) findViewById(R.id.saleRemind);
		// Listeners are attached before setChecked below, so initialising the toggles fires
		// onCheckedChanged; the stored value then already matches isChecked, so nothing is saved.
		acceptNotify.setOnCheckedChangeListener(this);
		saleRemind.setOnCheckedChangeListener(this);

		// Without a stored configure, both toggles keep the state set in the layout.
		if (systemConfigure != null) {
			acceptNotify.setChecked(systemConfigure.isAcceptNotify());
			saleRemind.setChecked(systemConfigure.isSaleRemind());
		}

		// Assigned before calculateCacheSize starts its thread, so the task can find the view
		// already set.
		cacheSizeText = (TextView) findViewById(R.id.cacheSizeText);
		calculateCacheSize();
	}

	@Override
	protected void preOnCreate() {
	}

	@Override
	protected String getActivityName() {
		return "设置";
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.setting_fragment;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sideNavBtn: // 退出
			finish();
			break;
		case R.id.cleanCacheBtn: // 清除缓存
			cleanCache();
			break;
		case R.id.serviceRuleBtn_new: // 服务协议
			gotoActivity(AgreementFragmentActivity.class);
			break;
		case R.id.checkVersionBtn: // 检查最新版本
			new UpdateChecker(this).checkUpdate(false);
			break;
		case R.id.logoutBtn: // 退出账户
			showLogoutDialog();
			break;
		default:
			break;
		}
	}

	void showLogoutDialog() {
		CustomDialog dialog = new CustomDialog(this);
		dialog.setTitle((String) null);
		dialog.setMessage(getString(R.string.exit_msg), 1);
		dialog.setCancelText("取消");
		dialog.setConfirmText("确认");
		dialog.setListener(new SettingDialogListener(this));
		dialog.show();
	}

	void logout() {
		// Both values are read before Session.logout() below so they come from the signed-in
		// session.
		String token = Session.getInstance().getToken();
		// The login name is what gets kept under the "old_user_token" preference when it is not
		// empty.
		String oldToken = Session.getInstance().getCurrentUser().getLoginName();

		Session.getInstance().logout();

		// 退出后也要刷新购物车中数量和商品列表
		IDLApplication.getInstance().getEventCenter().post("RefreshCartNum");
		IDLApplication.getInstance().getEventCenter().post("RefreshCart");

		updateCacheSize();

		if (!StringUtils.isEmpty(oldToken)) {
			PreferenceCache.put(this, "old_user_token", oldToken);
		}
		// 解绑
		AccountApi.getInstance().logout(token, new LogoutCallback(this));
		// The activity finishes right after sending the request, without waiting for
		// LogoutCallback.
		finish();

	}

	private void calculateCacheSize() {

		// Sizing runs off the main thread in CacheSizeLoadTask.
		new Thread(new CacheSizeLoadTask(this)).start();

	}

	private void cleanCache() {
		// The dialog is shown on the UI thread and handed to CacheCleanTask on a new thread.
		Dialog d = LoadingDialogs.showLoadingDialog(this, "正在清除缓存", false);
		new Thread(new CacheCleanTask(this, d)).start();

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (buttonView.getId() == R.id.acceptNotify) {
			// 推送开关
			SystemConfigure systemConfigure = SystemConfigureStore.getInstance().getConfigure();
			// Saving only on a real change avoids writes when setChecked repeats the stored value,
			// as it does during postOnCreate.
			if (systemConfigure.isAcceptNotify() != isChecked) {
				systemConfigure.setAcceptNotify(isChecked);
				SystemConfigureStore.getInstance().saveConfigure(systemConfigure);
			}
		} else if (buttonView.getId() == R.id.saleRemind) {
			SystemConfigure systemConfigure = SystemConfigureStore.getInstance().getConfigure();
			if (systemConfigure.isSaleRemind() != isChecked) {
				systemConfigure.setSaleRemind(isChecked);
				SystemConfigureStore.getInstance().saveConfigure(systemConfigure);
			}
		}

	}

	/*
	 * 取消推送服务
	 */
	final void unregisterPush() {
		// Sends this device's Umeng registration id to PushApi for deletion. SilentApiCallback
		// ignores the reply.
		DeleteUmengRequest request = new DeleteUmengRequest();
		request.setuMeng_token(UmengRegistrar.getRegistrationId(this));

		// This request is sent through PushApi and is separate from the AccountApi logout request.
		PushApi.getInstance().deleteToken(request, new SilentApiCallback(this));
	}


}
