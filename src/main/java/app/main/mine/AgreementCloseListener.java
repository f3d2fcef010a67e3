/*
 * Click handler that closes the agreement screen: any click on the view it is attached to finishes
 * the held activity.
 */
package app.main.mine;

import android.view.View;

/**
 * 关闭
 */
class AgreementCloseListener implements View.OnClickListener {

    final AgreementFragmentActivity activity;

    AgreementCloseListener(AgreementFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }

}
