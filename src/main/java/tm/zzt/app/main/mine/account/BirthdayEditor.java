/*
 * Edits the user's gender and birthday on a form seeded from the session user. load binds the
 * cached user at once and, when the network is up, fetches the profile; UserSaveCallback stores it
 * and rebinds on the UI thread. Gender is chosen through the two icon listeners, and the birthday
 * through a date picker dialog. save checks both and sends them, and ProfileUpdateCallback writes
 * them into the session user before notifying the listener.
 */
package tm.zzt.app.main.mine.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.text.Html;
import android.widget.TextView;

import com.mitenia.util.DateUtils;
import com.mitenia.util.LoadingDialogs;
import com.mitenia.util.NetworkUtil;
import com.mitenia.util.StringUtils;
import com.mitenia.framework.IDLActivity;
import com.mitenia.session.Session;
import com.mitenia.session.User;
import com.mitenia.widgets.DateRangePicker;
import com.mitenia.widgets.IconTextView;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import junit.framework.Assert;

import tm.zzt.app.R;
import app.enums.Gender;
import app.request.AccountApi;

/**
 * Birthday and gender editor.
 */
public class BirthdayEditor {
    /**
     * Gender code to send. It starts empty and is set only by the male and female click listeners,
     * not by bindUser, so save reports it missing until an icon is clicked.
     */
    String gender = "";
    Activity activity;
    BirthdayViews views;
    Listener listener;

    public BirthdayEditor(Activity activity,
            BirthdayViews views,
            Listener listener) {
        this.activity = activity;
        this.views = views;
        this.listener = listener;
    }

    public void load() {
        bindUser();
        loadUser();
    }

    /**
     * Without a network nothing is fetched, and the form keeps the cached values from bindUser.
     */
    private void loadUser() {
        if (NetworkUtil.isNetworkAvailable()) {
            Dialog dialog = LoadingDialogs
                    .showDefaultLoading(activity, false);
            AccountApi.getInstance().getProfile(
                    new UserSaveCallback(this, activity,
                            dialog));
        }
    }

    /**
     * Starts at the current date, or at the date already in the birthday field; if that text does
     * not parse, the stack trace is printed and today is kept.
     */
    public void showBirthdayPicker() {
        Calendar calendar = Calendar.getInstance();
        String birthday = views.birthdayView
                .getText().toString().trim();
        if (birthday.length() > 0) {
            try {
                calendar.setTime(DateUtils
                        .parseDate(birthday));
            } catch (ParseException pe) {
                pe.printStackTrace();
            }
        }
        // Built with null, the current date and the starting date as its three arguments.
        DateRangePicker picker = new DateRangePicker(
                null,
                new Date(),
                calendar.getTime()
        );
        // The neutral button writes the picked date into the birthday field; the negative one only
        // cancels.
        new AlertDialog.Builder(activity)
                .setTitle("选择生日")
                .setView(picker.createPicker(activity))
                .setNeutralButton("设置", new DatePickListener(this,
                        picker))
                .setNegativeButton("取消",
                        new CancelClickListener(this))
                .create().show();
    }

    /**
     * Fails through the assertion if no user is logged in.
     */
    final void bindUser() {
        User user = Session.getInstance()
                .getCurrentUser();
        Assert.assertNotNull(user);
        views.loginNameView.setText(
                user.getLoginName());

        // Only codes that map to M or F change the icons; any other or unknown code leaves them as
        // they are.
        Gender gender = Gender
                .fromCode(user.getGender());
        if (gender != null) {
            if (Gender.M.equals(gender)) {
                setGenderUi(true);
            } else if (Gender.F.equals(gender)) {
                setGenderUi(false);
            }
        }

        String birthday = user.getBirthday();
        // An empty stored birthday leaves whatever the field already shows.
        if (!StringUtils.isEmpty(birthday)) {
            views.birthdayView.setText(birthday);
        }

        // Listeners are attached on each bind, replacing the earlier ones.
        views.maleIcon.setOnClickListener(
                new MaleClickListener(this));
        views.femaleIcon.setOnClickListener(
                new FemaleClickListener(this));
    }

    /**
     * Marks one icon as selected: it is disabled, given the fixed HTML entity as text and tinted
     * all_pink, while the other is enabled and emptied; a disabled icon receives no further
     * clicks.
     */
    final void setGenderUi(boolean male) {
        if (male) {
            views.femaleIcon.setEnabled(true);
            views.maleIcon.setEnabled(false);
            views.maleIcon.setText(Html.fromHtml("&#xa033;"));
            views.femaleIcon.setText("");
            views.maleIcon.setTextColor(activity
                    .getResources().getColor(
                            R.color.all_pink));
        } else {
            views.maleIcon.setEnabled(true);
            views.femaleIcon.setEnabled(false);
            views.femaleIcon.setText(Html.fromHtml("&#xa033;"));
            views.maleIcon.setText("");
            views.femaleIcon.setTextColor(activity
                    .getResources().getColor(
                            R.color.all_pink));
        }
    }

    public void save() {
        String gender = this.gender;
        // The birthday is sent as the field's text, in the form that DatePickListener or bindUser
        // put there.
        String birthday = views.birthdayView
                .getText().toString();
        if (StringUtils.isEmpty(this.gender)) {
            ((IDLActivity) activity).showToastText(
                    "请输入性别");
        } else if (StringUtils.isEmpty(birthday)) {
            ((IDLActivity) activity).showToastText(
                    "请输入出生日期");
        } else {
            Dialog dialog = LoadingDialogs
                    .showDefaultLoading(activity, false);
            AccountApi.getInstance().updateGenderAndBirthday(this.gender, birthday,
                    new ProfileUpdateCallback(this,
                            activity, gender,
                            birthday, dialog));
        }
    }

    /**
     * Clears the activity and views but keeps the listener; UserSaveCallback skips its work once
     * the activity is null.
     */
    public void release() {
        this.activity = null;
        this.views = null;
    }

    public interface Listener {
        void onSaved(User user);
    }

    /**
     * Holds the four widgets the editor binds; they are set through the setters before load.
     */
    public static class BirthdayViews {
        TextView loginNameView;
        TextView birthdayView;
        IconTextView maleIcon;
        IconTextView femaleIcon;

        public void setMaleIcon(IconTextView maleIcon) {
            this.maleIcon = maleIcon;
        }

        public void setFemaleIcon(IconTextView femaleIcon) {
            this.femaleIcon = femaleIcon;
        }

        public void setLoginNameView(
                TextView loginNameView) {
            this.loginNameView = loginNameView;
        }

        public void setBirthdayView(
                TextView birthdayView) {
            this.birthdayView = birthdayView;
        }
    }
}
