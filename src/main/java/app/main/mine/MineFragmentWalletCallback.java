/*
 * Handles the wallet info request for the mine fragment. Success parses the biz data into
 * WalletInfoRespones, stores the invite reward in fragment.money and posts WalletInfoUpdateTask.
 * Failure lets ApiErrorHandler report the error and posts WalletNoNetTask. Completion posts
 * MineFragmentWalletDismissTask to close the dialog.
 */
package app.main.mine;

import android.app.Activity;
import android.app.Dialog;

import com.mitenia.api.ApiResponse;
import com.mitenia.apierror.ApiErrorHandler;
import com.mitenia.util.JsonUtil;
import com.mitenia.util.LogUtil;
import com.mitenia.util.StringUtils;

import tm.zzt.app.domain.WalletInfoRespones;

class MineFragmentWalletCallback extends ApiErrorHandler {

    final MineFragment fragment;

    final Dialog dialog;

    MineFragmentWalletCallback(MineFragment fragment, Activity activity, Dialog dialog) {
        super(activity);
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onComplete(int statusCode) {
        fragment.runOnUi(new MineFragmentWalletDismissTask(this));
    }

    @Override
    public void onSucceed(int statusCode, ApiResponse response) {
        WalletInfoRespones respones = JsonUtil.fromJson(
                response.getBizData(),
                new WalletInfoTypeReference(this)
        );
        LogUtil.debug("walletdebug", "respone[statuscode:" + statusCode + ";Msg:"+ respones.toString()+"]");
        // The reward is turned into a string by concatenation before the emptiness check.
        if (!StringUtils.isEmpty(""+respones.getInviteReward())){
            // The value stored is the reward divided by 100, and it is set before the UI update
            // task is posted.
            fragment.money = String.valueOf(respones.getInviteReward() / 100);
            fragment.runOnUi(new WalletInfoUpdateTask(this, respones));
        }
    }

    @Override
    public void onFail(int statusCode, Exception e) {
        // The base handler reports the error first; the no-network view is then posted to the UI
        // thread.
        super.onFail(statusCode, e);
        fragment.runOnUi(new WalletNoNetTask(this));
    }

}
