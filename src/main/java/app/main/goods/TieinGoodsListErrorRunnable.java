package app.main.goods;

class TieinGoodsListErrorRunnable implements Runnable {
    final TieinGoodsListCallback callback;

    TieinGoodsListErrorRunnable(TieinGoodsListCallback tieinGoodsListCallback) {
        this.callback = tieinGoodsListCallback;
    }

    /**
     * On failure, the list is hidden behind the error view and loading ends. Adapter items stay.
     */
    @Override
    public void run() {
        this.callback.activity.errDataView.setVisibility(0);
        this.callback.activity.listView.setVisibility(8);
        this.callback.activity.onLoadFinished();
    }
}
