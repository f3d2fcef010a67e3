/*
 * UI-thread task that shows a score of 0 after the score request fails.
 */
package app.main.mine;

class MineFragmentScoreResetTask implements Runnable {

    final MineFragmentScoreCallback callback;

    MineFragmentScoreResetTask(MineFragmentScoreCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
    	callback.fragment.scoreNumText.setText("0");
    }
    
}
