/*
 * Listener for the call dialog. On confirm it starts an ACTION_CALL intent to the number shown in
 * the fragment's service line text. Cancel does nothing.
 */
package app.main.mine;

import android.content.Intent;
import android.net.Uri;

import com.mitenia.widgets.CustomDialog;

class MineFragmentCallPhoneListener implements CustomDialog.DialogListener {

    final MineFragment fragment;

    MineFragmentCallPhoneListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        // The number is read from the view at confirm time, so it matches the text shown then.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + fragment.serviceLineText.getText().toString()));
        fragment.startActivity(intent);
    }

    @Override
    public void onCancel() {}

}
