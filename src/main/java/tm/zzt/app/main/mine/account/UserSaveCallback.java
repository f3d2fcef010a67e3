/*
 * Serves BirthdayEditor.load. Once the editor has been released, its activity is null and the
 * fetched profile is dropped without reaching the session. Otherwise the rebind runs on the UI
 * thread through ProfileReloadTask. Completion closes the loading dialog that load opened.
 */
package tm.zzt.app.main.mine.account;

import android.app.Activity;
import android.app.Dialog;

import com.mitenia.api.ApiResponse;
import com.mitenia.apierror.ApiErrorHandler;
import com.mitenia.session.Session;
import com.mitenia.session.User;

/**
 * Stores the fetched user in the session and rebinds the editor.
 */
class UserSaveCallback extends ApiErrorHandler {

    final BirthdayEditor editor;
    final Dialog dialog;

    UserSaveCallback(BirthdayEditor editor,
            Activity activity,
            Dialog dialog) {
        super(activity);
        this.editor = editor;
        this.dialog = dialog;
    }

    @Override
    public void onSucceed(int requestId,
            ApiResponse response) {
        if (editor.activity != null) {
            User user = User.formJson(response
                    .getBizData());
            Session.getInstance().saveUser(user);
            editor.activity.runOnUiThread(
                    new ProfileReloadTask(this));
        }
    }

    @Override
    public void onComplete(int requestId) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
