/*
 * Collects user feedback and sends it through AccountApi. onClick sends taps three ways: back
 * closes the screen, the type row opens a list dialog, and submit calls validateAndSubmit.
 * validateAndSubmit updates the reminder labels for content, mobile and email, then calls
 * submitFeedback only if all three pass. submitFeedback also checks the chosen type and the title,
 * and builds a UserFeedBack. It shows a loading dialog and hands that dialog to FeedBackCallback.
 */
package app.main.mine;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mitenia.framework.IDLActivity;
import com.mitenia.util.LoadingDialogs;
import com.mitenia.util.StringUtils;

import java.util.regex.Pattern;

import tm.zzt.app.R;
import tm.zzt.app.domain.UserFeedBack;
import app.request.AccountApi;

/**
 * 用户意见&反馈
 */
public class FeedBackActivity extends IDLActivity implements View.OnClickListener {

    private EditText feedbackContentInput;
    private EditText emailInput;
    private EditText mobileInput;
    private TextView contentReminder;
    private TextView emailReminder;
    private TextView mobileReminder;
    /**
     * Holds the chosen feedback type. submitFeedback treats the prompt text still shown here as
     * "nothing chosen".
     */
    TextView feedbackTypeView;
    private TextView titleInput;

    @Override
    protected int getLayoutResId() {
        return R.layout.feed_back_activity;
    }

    @Override
    protected void preOnCreate() {

    }

    @Override
    protected void postOnCreate() {
        feedbackContentInput = (EditText) findViewById(R.id.feedbackContent);
        emailInput = (EditText) findViewById(R.id.email);
        mobileInput = (EditText) findViewById(R.id.mobile);
        contentReminder = (TextView) findViewById(R.id.contentReminder);
        emailReminder = (TextView) findViewById(R.id.emailRemainder);
        mobileReminder = (TextView) findViewById(R.id.mobileReminder);
        feedbackTypeView = (TextView) findViewById(R.id.feedbackType);
        titleInput = (TextView) findViewById(R.id.title);
        findViewById(R.id.backBtn).setOnClickListener(this);
        findViewById(R.id.feedbackType).setOnClickListener(this);
        findViewById(R.id.submitBtn).setOnClickListener(this);

    }

    @Override
    protected String getActivityName() {
        return "意见与反馈";
    }

    public void submitFeedback() {
        UserFeedBack feedback = new UserFeedBack();
        String feedbackType = feedbackTypeView.getText().toString();
        // The check is an exact string match, so this placeholder must stay identical to the text
        // the view starts with.
        if ("选择您要反馈的类型(必填)".equals(feedbackType)) {
            showToastText("请选择反馈类型");
            return;
        }
        feedback.setFeedbackType(feedbackType);
        String title = titleInput.getText().toString().trim();
        if (StringUtils.isEmpty(title)) {
            showToastText("请输入标题");
            return;
        }
        feedback.setTitle(title);
        String content = feedbackContentInput.getText().toString().trim();
        // Length is counted in chars after trimming. For example, "  short  " trims to 5 chars and
        // is rejected, while ten Chinese characters pass.
        if (StringUtils.isEmpty(content) || content.length() < 10) {
            showToastText("意见不能少于10个字哦！");
            return;
        } else {
            feedback.setDetail(content);
        }
        // The loading dialog is handed to FeedBackCallback, so closing it is left to that
        // callback.
        final Dialog dialog = LoadingDialogs.showDefaultLoading(FeedBackActivity.this, false);
        // Email and mobile are sent as typed, untrimmed and possibly empty. They are only checked
        // in validateAndSubmit.
        feedback.setEmail(emailInput.getText().toString());
        feedback.setMobile(mobileInput.getText().toString());
        AccountApi.getInstance().sendFeedback(feedback, new FeedBackCallback(FeedBackActivity.this, dialog));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backBtn:
                finish();
                break;
            case R.id.submitBtn:
                validateAndSubmit();
                break;
            case R.id.feedbackType:
                showFeedbackTypeDialog();
                break;
        }
    }

    /**
     * Both validators always run, so each reminder label is refreshed even when the other field
     * fails.
     */
    public void validateAndSubmit() {
        String content = feedbackContentInput.getText().toString().trim();
        if (content.length() < 10) {
            contentReminder.setVisibility(View.VISIBLE);
        } else {
            contentReminder.setVisibility(View.GONE);
        }
        boolean valid = validateMobile();
        valid = validateEmail() && valid;

        // Passing here is not final. submitFeedback still rejects a missing type or title, e.g. 12
        // chars of content with an empty title gives the "请输入标题" toast.
        if (valid && content.length() >= 10) {
            submitFeedback();
        }
    }

    private void showFeedbackTypeDialog() {
        new AlertDialog.Builder(this).setTitle("选择您要反馈的类型(必填)")
                .setItems(new String[]{"购物问题", "订单相关", "美化建设", "账户问题", "投诉建议", "其他"}, new FeedbackTypeListener(this))
                .setNegativeButton("取消", null).show();
    }


    /**
     * An empty mobile is optional and returns true without touching the reminder. A non-empty
     * value shows or hides the reminder according to StringUtils.isMobile.
     */
    public boolean validateMobile() {
        boolean valid = false;
        String mobile = mobileInput.getText().toString().trim();
        if (mobile.isEmpty() || mobile == null) {
            valid = true;
        } else if (!StringUtils.isMobile(mobile)) {
            mobileReminder.setVisibility(View.VISIBLE);
        } else {
            mobileReminder.setVisibility(View.GONE);
            valid = true;
        }
        return valid;
    }

    /**
     * Starts at true. Only a non-empty address that fails isValidEmail turns it false. Empty input
     * leaves the reminder as it was.
     */
    public boolean validateEmail() {
        boolean valid = true;
        String email = emailInput.getText().toString().trim();
        if (email.isEmpty() || email == null) {
            //输入为空
        } else if (isValidEmail(email)) {
            emailReminder.setVisibility(View.GONE);
        } else {
            emailReminder.setVisibility(View.VISIBLE);
            valid = false;
        }
        return valid;
    }

    public boolean isValidEmail(String email) {
        Pattern pattern = Pattern.compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$");
        return pattern.matcher(email).matches();
    }
}
