package com.talrirel.mobilepaybygopay_wap;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Makes the phone token safe to send as a URL query value (the Base64 of IdEncoder holds '+', '/'
 * and '=').
 */
public class f {

	public static String a(String phoneToken) {
		try {
			return URLEncoder.encode(phoneToken, "utf-8");
		} catch (UnsupportedEncodingException e) {
			return phoneToken;
		}
	}
}
