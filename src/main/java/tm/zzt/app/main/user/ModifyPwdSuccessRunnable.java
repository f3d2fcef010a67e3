/*
 * Runs on the UI thread after a successful password change: it shows the success message, opens
 * MainActivity, and closes the change-password screen unless it is already finishing.
 */
package tm.zzt.app.main.user;

import android.widget.Toast;

import tm.zzt.app.main.MainActivity;

class ModifyPwdSuccessRunnable implements Runnable {
    final ModifyPwdCallback callback;

    ModifyPwdSuccessRunnable(ModifyPwdCallback modifyPwdCallback) {
        this.callback = modifyPwdCallback;
    }

    @Override
    public void run() {
        Toast.makeText(callback.activity, "修改成功", Toast.LENGTH_SHORT).show();
        callback.activity.showToastText("修改成功");
        callback.activity.gotoActivity(MainActivity.class);
        if (!callback.activity.isFinishing()) {
            callback.activity.finish();
        }

    }
}
