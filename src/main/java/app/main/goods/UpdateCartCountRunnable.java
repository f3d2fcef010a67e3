/*
 * Stores a new cart item count on the session's current user, saves the user, then posts a
 * RefreshCartNum event through the application's event center.
 */
package app.main.goods;

import com.mitenia.framework.IDLApplication;
import com.mitenia.session.Session;
import com.mitenia.session.User;

class UpdateCartCountRunnable implements Runnable {
    final Integer count;
    final AddToCartCallback callback;

    UpdateCartCountRunnable(AddToCartCallback addToCartCallback, Integer num) {
        this.callback = addToCartCallback;
        this.count = num;
    }

    @Override
    public void run() {
        User currentUser = Session.getInstance().getCurrentUser();
        currentUser.setQuantityOfCartItems(this.count);
        // The user is saved before the event is posted, so anything reading the session on that
        // event sees the new count.
        Session.getInstance().saveUser(currentUser);
        IDLApplication.getInstance().getEventCenter().post("RefreshCartNum");
    }
}
