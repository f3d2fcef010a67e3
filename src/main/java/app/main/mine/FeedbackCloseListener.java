/*
 * Click handler that closes the feedback screen by calling finish on the held fragment.
 */
package app.main.mine;

import android.view.View;

class FeedbackCloseListener implements View.OnClickListener {

    final FeedbackFragment fragment;

    FeedbackCloseListener(FeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.finish();
    }

}
