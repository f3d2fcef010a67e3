/*
 * UI-thread task that writes the parsed user score into the fragment's score text.
 */
package app.main.mine;

import tm.zzt.app.domain.ExchangeScore;

class MineFragmentScoreUpdater implements Runnable {

    final MineFragmentScoreCallback callback;

    final ExchangeScore score;

    MineFragmentScoreUpdater(MineFragmentScoreCallback callback, ExchangeScore score) {
        this.callback = callback;
        this.score = score;
    }

    @Override
    public void run() {
        // A missing score is shown as "0", the same as the failure path.
        if (score.getUserScore() == null) {
            callback.fragment.scoreNumText.setText("0");
        } else {
            callback.fragment.scoreNumText.setText(String.valueOf(score.getUserScore()));
        }
    }

}
