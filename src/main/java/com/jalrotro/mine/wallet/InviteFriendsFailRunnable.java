/*
 * Dismisses the invite-friends progress dialog after a failure, only when it exists and is still
 * showing.
 */
package com.jalrotro.mine.wallet;

class InviteFriendsFailRunnable implements Runnable {

	final InviteFriendsCallback callback ;
	
    InviteFriendsFailRunnable(InviteFriendsCallback invitefriendscallback) {
        callback = invitefriendscallback;
    }

    @Override
    public void run() {
        if (callback.progressDialog != null && callback.progressDialog.isShowing())
            callback.progressDialog.dismiss();
    }
}
