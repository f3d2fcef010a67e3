/*
 * After registration, shows a welcome toast and opens MainActivity through the step-two fragment.
 * It then finishes the hosting activity unless that activity is already closing.
 */
package tm.zzt.app.main.user;

import tm.zzt.app.main.MainActivity;

class RegisterSuccessRunnable implements Runnable {
    final RegisterCallback callback;

    RegisterSuccessRunnable(RegisterCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.showToastText("恭喜你注册成功");
        callback.fragment.gotoActivity2(MainActivity.class);
        if (!callback.activity.isFinishing()) {
            callback.activity.finish();
        }
    }
}
