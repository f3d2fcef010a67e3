/*
 * Completes LocalCartService's upload of the local cart. On success it removes the sent items from
 * CartStore, stores the server's total count on the session user and posts refresh events. On
 * failure it only posts RefreshCart. In both cases a refresh-cart action goes on to fetch the user
 * profile.
 */
package tm.zzt.app.services;

import com.mitenia.api.ApiInvoker;
import com.mitenia.api.ApiResponse;
import com.mitenia.framework.IDLApplication;
import com.mitenia.session.Session;
import com.mitenia.session.User;

import tm.zzt.app.cache.CartStore;
import tm.zzt.app.domain.LocalCart;
import tm.zzt.app.domain.LocalShoppingItem;

/**
 * 购物车同步回调
 */
class CartSyncCallback implements ApiInvoker.Callback{
    final LocalCartService service;
    final LocalCart cart;
    final int action;

    CartSyncCallback(LocalCartService cartService,LocalCart theCart,int theAction){
        this.service = cartService;
        this.cart = theCart;
        this.action = theAction;
    }

    @Override
    public void onSucceed(int requestCode, ApiResponse response) {
        // Removes items by spec id, but only the items of the cart object that was sent to the
        // server.
        for (LocalShoppingItem item : cart.getShoppingItems()) {
            CartStore.getInstance().removeItem(item.getSpecId());
        }

        // totalCount is optional. When it is absent, the stored user is left unchanged and
        // RefreshCartNum is not posted, but RefreshCart still is.
        Integer totalQuantity = (Integer) response.getBizData("totalCount");
        if (totalQuantity != null) {
            User user = Session.getInstance().getCurrentUser();
            user.setQuantityOfCartItems(totalQuantity);
            Session.getInstance().saveUser(user);
            IDLApplication.getInstance().getEventCenter().post("RefreshCartNum");
        }
        IDLApplication.getInstance().getEventCenter().post("RefreshCart");
        if(this.action == LocalCartService.ACTION_REFRESH_CART){
            this.service.refreshUser();
        }
    }

    @Override
    public void onFail(int requestCode, Exception exception) {
        IDLApplication.getInstance().getEventCenter().post("RefreshCart");
        if(this.action == LocalCartService.ACTION_REFRESH_CART){
            this.service.refreshUser();
        }
    }

    @Override
    public void onComplete(int requestCode) {

    }
}
