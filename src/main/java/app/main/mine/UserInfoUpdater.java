/*
 * UI-thread task that fills the user info activity's views from a loaded User. Profile fields are
 * copied as text, and the baby gender code is mapped to a display label.
 */
package app.main.mine;

import com.mitenia.session.User;

class UserInfoUpdater implements Runnable {

    final LoadUserCallback views;

    final User user;

    UserInfoUpdater(LoadUserCallback views, User user) {
        this.views = views;
        this.user = user;
    }

    @Override
    public void run() {
        views.activity.phoneView.setText(user.getLoginName());
        views.activity.nameEdit.setText(user.getNickName());
        views.activity.relationView.setText(user.getRelative());
        views.activity.birthdayView.setText(user.getBabyBirthday());
        views.activity.babyNameEdit.setText(user.getBabyNickName());
        // The codes "F", "M" and "FM" each map to a label; a null or any other code leaves the
        // gender view's current text unchanged.
        if (user.getBabyGender() != null && user.getBabyGender().equals("F")) {
            views.activity.genderView.setText("女");
        } else if (user.getBabyGender() != null && user.getBabyGender().equals("M")) {
            views.activity.genderView.setText("男");
        } else if (user.getBabyGender() != null && user.getBabyGender().equals("FM")) {
            views.activity.genderView.setText("孕育中");
        }
    }

}
