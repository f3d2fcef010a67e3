/*
 * UI-thread task that shows a "saved" toast, skipped once the activity is finishing.
 */
package app.main.mine;

class UserInfoSaveToast implements Runnable {

    final UserInfoActivity activity;

    UserInfoSaveToast(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            activity.showToastText("保存成功");
        }
    }

}
