/*
 * Builds a SuperToast for the given context with the popup animation and the message text, passes
 * aDuration on through d, and returns it.
 */
package com.mitenia.widgets;

import android.content.Context;

import com.github.johnpersano.supertoasts.SuperToast;

public class ToastUtils{
	public static SuperToast makeToast(Context aContext, String aMsg, int aDuration) {
		SuperToast lToast = new SuperToast(aContext);
		lToast.setAnimations(SuperToast.Animations.POPUP);
		lToast.setText(aMsg);
		lToast.d(aDuration);
		lToast.e(SuperToast.b.a);  
        return lToast;
    }
}
