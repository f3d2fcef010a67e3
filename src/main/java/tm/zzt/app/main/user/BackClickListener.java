/*
 * Closes the hosting register/login activity when its back button is clicked, by calling finish on
 * the stored activity.
 */
package tm.zzt.app.main.user;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final UserRegisterLoginActivity activity;

    BackClickListener(UserRegisterLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
