/*
 * Click handler that closes the address list screen by finishing the held activity.
 */
package app.main.mine;

import android.view.View;

class MineAddressListCloseListener implements View.OnClickListener {

    final MineAddressListActivity activity;

    MineAddressListCloseListener(MineAddressListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }

}
