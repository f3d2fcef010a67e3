/*
 * Background service that pushes the locally stored cart to the server. Each intent may carry an
 * "action" extra, defaulting to ACTION_REFRESH_CART. An empty local cart skips the upload and
 * posts RefreshCart at once; otherwise CartSyncCallback finishes the work. Only the refresh-cart
 * action follows up with a profile fetch through UserRefreshCallback.
 */
package tm.zzt.app.services;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

import com.mitenia.framework.IDLApplication;

import tm.zzt.app.cache.CartStore;
import tm.zzt.app.domain.LocalCart;
import app.request.AccountApi;
import app.request.CartApiClient;

public class LocalCartService extends IntentService{
    public static final int ACTION_REFRESH_CART = 0;
    public static final int ACTION_UPDATE_QUANTITY = 1;

    public LocalCartService() {
        super("LocalCartService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle bundle = intent.getExtras();
        // Both missing extras and a missing key fall back to ACTION_REFRESH_CART, so a bare start
        // intent syncs the cart and also refreshes the user.
        int action = bundle == null ? ACTION_REFRESH_CART : bundle.getInt("action",ACTION_REFRESH_CART);
        syncCart(action);
    }


    void syncCart(final int action){
        final LocalCart cart = CartStore.getInstance().getCart();
        if (cart == null || cart.getShoppingItems() == null || cart.getShoppingItems().size() <= 0) {
            IDLApplication.getInstance().getEventCenter().post("RefreshCart");
            if(action == ACTION_REFRESH_CART){
                refreshUser();
            }
            return;
        }
        // This call is asynchronous and onHandleIntent may return before the callback runs, so the
        // callback holds its own references to the service, the cart and the action.
        CartApiClient.getInstance().addShoppingItems(cart.getShoppingItems(),new CartSyncCallback(this,cart,action));
    }

    void refreshUser(){
        AccountApi.getInstance().getProfile(new UserRefreshCallback(this));
    }
}
