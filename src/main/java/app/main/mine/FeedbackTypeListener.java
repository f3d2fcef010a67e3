/*
 * Handles a choice made in the feedback-type dialog. The item index is mapped to a fixed category
 * label, the label is written into the activity's type view, and the dialog is then closed.
 */
package app.main.mine;

import android.content.DialogInterface;

class FeedbackTypeListener implements DialogInterface.OnClickListener {

    final FeedBackActivity activity;

    FeedbackTypeListener(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Indexes 0 to 5 must follow the order of the dialog's items; for example, which = 2 sets
        // the third label. Any other index leaves the text unchanged.
        switch (which) {
            case 0:
                activity.feedbackTypeView.setText("购物问题");
                break;
            case 1:
                activity.feedbackTypeView.setText("订单相关");
                break;
            case 2:
                activity.feedbackTypeView.setText("美化建设");
                break;
            case 3:
                activity.feedbackTypeView.setText("账户问题");
                break;
            case 4:
                activity.feedbackTypeView.setText("投诉建议");
                break;
            case 5:
                activity.feedbackTypeView.setText("其他");
                break;
            default:
                break;
        }
        // Reached for every index, including unmapped ones.
        dialogInterface.dismiss();
    }

}
