/*
 * A Jackson type token that makes JsonUtil deserialize the invite business data as an
 * InviteRespone; it keeps its callback.
 */
package com.jalrotro.mine.wallet;

import org.codehaus.jackson.type.TypeReference;

import tm.zzt.app.domain.InviteRespone;

class InviteFriendsTypeReference extends TypeReference<InviteRespone> {
	   final InviteFriendsCallback callback;
	   
	   
	    InviteFriendsTypeReference(InviteFriendsCallback invitefriendscallback) {
	        super();
	        callback = invitefriendscallback;
	    }
}
