/*
 * Applies invite data on the UI thread. It dismisses the dialog, stores the response in the
 * activity's inviteInfo, starts an image load for the background and shows the title and button
 * text.
 */
package com.jalrotro.mine.wallet;

import com.mitenia.image.ImageLoadTask;

import tm.zzt.app.domain.InviteRespone;

class InviteFriendsSucceedRunnable implements Runnable {
	    final InviteRespone respone;
	    final InviteFriendsCallback callback;

	    InviteFriendsSucceedRunnable(InviteFriendsCallback invitefriendscallback, InviteRespone inviterespone) {
	        callback = invitefriendscallback;
	        respone = inviterespone;
	    }

	    @Override
	    public void run() {
	        if (callback.progressDialog != null && callback.progressDialog.isShowing())
	            callback.progressDialog.dismiss();
	        // Stored before the header is drawn so later handlers in the activity can read it.
	        callback.activity.inviteInfo = respone;
	        // The background URL goes both to the constructor and as the execute argument; the
	        // image is loaded into backgroundImage.
	        new ImageLoadTask(respone.getActivityBackground(), callback.activity.backgroundImage, null).execute(new String[] {
	            respone.getActivityBackground()
	        });
	        callback.activity.showInviteHeader(respone.getActivityTitle(), respone.getRequestButtonText());
	    }
}
