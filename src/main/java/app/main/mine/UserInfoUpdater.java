package app.main.mine;

import com.mitenia.session.User;

/**
 * Copies the user's profile fields into the activity's text views. Any null field is passed
 * straight to setText.
 */
class UserInfoUpdater implements Runnable {

    final UserInfoViewHolder views;

    final User user;

    UserInfoUpdater(UserInfoViewHolder views, User user) {
        this.views = views;
        this.user = user;
    }

    @Override
    public void run() {
        views.activity.loginNameText.setText(user.getLoginName());
        views.activity.nickNameText.setText(user.getNickName());
        views.activity.relativeText.setText(user.getRelative());
        views.activity.babyBirthdayText.setText(user.getBabyBirthday());
        views.activity.babyNickNameText.setText(user.getBabyNickName());
        // Only the codes F, M and FM change the gender text. A null or any other code leaves the
        // previous text showing.
        if (user.getBabyGender() != null && user.getBabyGender().equals("F")) {
            views.activity.babyGenderText.setText("女");
        } else if (user.getBabyGender() != null && user.getBabyGender().equals("M")) {
            views.activity.babyGenderText.setText("男");
        } else if (user.getBabyGender() != null && user.getBabyGender().equals("FM")) {
            views.activity.babyGenderText.setText("孕育中");
        }
    }

}
