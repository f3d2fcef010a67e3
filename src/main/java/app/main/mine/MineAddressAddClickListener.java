/*
 * Opens the add-address screen from the address list. When the list was opened with the "order"
 * from-flag, that flag is passed on in the bundle. The list activity is then finished after the
 * launch, so the add screen takes its place.
 */
package app.main.mine;

import android.os.Bundle;
import android.view.View;

class MineAddressAddClickListener implements View.OnClickListener {

    final MineAddressListActivity activity;

    MineAddressAddClickListener(MineAddressListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        if (activity.fromFlag != null && "order".equals(activity.fromFlag)) {
            bundle.putString("order","order");
        }
        activity.gotoActivity(MineAddressAddActivity.class, bundle);
        if (activity.fromFlag != null && "order".equals(activity.fromFlag)) {
            activity.finish();
        }

    }

}
