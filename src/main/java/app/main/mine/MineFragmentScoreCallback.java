/*
 * Handles the score query for the mine fragment. Success parses the biz data into ExchangeScore
 * and posts MineFragmentScoreUpdater. Failure posts MineFragmentScoreResetTask, which shows 0.
 * Completion posts MineFragmentDismissTask to close the waiting dialog. Every view change goes
 * through fragment.runOnUi.
 */
package app.main.mine;

import android.app.Dialog;

import com.mitenia.api.ApiInvoker;
import com.mitenia.api.ApiResponse;
import com.mitenia.util.LogUtil;

import tm.zzt.app.domain.ExchangeScore;

class MineFragmentScoreCallback implements ApiInvoker.Callback {

    final MineFragment fragment;

    final Dialog dialog;

    MineFragmentScoreCallback(MineFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onSucceed(int statusCode, ApiResponse response) {
        String result = response.getBizData();
        ExchangeScore exchangeScore = ExchangeScore.formJson(result);
        LogUtil.debug("score",result);
        fragment.runOnUi(new MineFragmentScoreUpdater(this, exchangeScore));
    }

    @Override
    public void onFail(int statusCode, Exception e) {
        fragment.runOnUi(new MineFragmentScoreResetTask(this));
    }

    @Override
    public void onComplete(int statusCode) {
        fragment.runOnUi(new MineFragmentDismissTask(this));
    }

}
