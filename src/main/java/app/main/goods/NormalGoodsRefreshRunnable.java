/*
 * Runnable that calls refreshCartNum on NormalGoodsActivity each time it runs.
 */
package app.main.goods;

class NormalGoodsRefreshRunnable implements Runnable {
    final NormalGoodsActivity activity;

    NormalGoodsRefreshRunnable(NormalGoodsActivity normalGoodsActivity) {
        this.activity = normalGoodsActivity;
    }

    @Override
    public void run() {
        this.activity.refreshCartNum();
    }
}
