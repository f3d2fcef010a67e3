/*
 * Dismisses the invite-friends progress dialog on the UI thread when it exists and is still
 * showing.
 */
package com.jalrotro.mine.wallet;

class InviteFriendsCompleteRunnable implements Runnable {
	  final InviteFriendsCallback callback;

	    InviteFriendsCompleteRunnable(InviteFriendsCallback invitefriendscallback) {
	        callback = invitefriendscallback;
	    }

	    @Override
	    public void run() {
	        if (callback.progressDialog != null && callback.progressDialog.isShowing())
	            callback.progressDialog.dismiss();
	    }
}
