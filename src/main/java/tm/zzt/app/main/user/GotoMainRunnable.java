/*
 * Opens MainActivity from the reset activity held by the callback; ResetPwdCallback posts it with
 * a 500 ms delay after a successful reset.
 */
package tm.zzt.app.main.user;

import tm.zzt.app.main.MainActivity;

class GotoMainRunnable implements Runnable {
    final ResetPwdCallback callback;

    GotoMainRunnable(ResetPwdCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.gotoActivity(MainActivity.class);
    }
}
