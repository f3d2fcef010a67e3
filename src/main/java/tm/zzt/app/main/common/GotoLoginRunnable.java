/*
 * Opens the register/login screen for a result with request code 1000, with source set to login
 * and NeedToMainActivity set to false.
 */
package tm.zzt.app.main.common;

import android.os.Bundle;

import tm.zzt.app.main.user.UserRegisterLoginActivity;

class GotoLoginRunnable implements Runnable {

	final LoginJsBridge bridge;

	GotoLoginRunnable(LoginJsBridge bridge) {
		this.bridge = bridge;
	}
	
	@Override
	public void run() {
		Bundle bundle=new Bundle();
		bundle.putString("source", "login");
		bundle.putBoolean("NeedToMainActivity", false);
		bridge.activity.gotoActivityForResult(UserRegisterLoginActivity.class, bundle,1000);
	}

}
