/*
 * Opens the agreement screen when the agreement text is tapped, reaching the detail activity
 * through the updater's callback.
 */
package app.main.order;

import android.view.View;

class AgreementClickListener implements View.OnClickListener {
    final OrderDetailUiUpdater parent;

    AgreementClickListener(OrderDetailUiUpdater parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View view) {
        this.parent.callback.activity.gotoActivity(AgreementActivity.class);
    }
}
