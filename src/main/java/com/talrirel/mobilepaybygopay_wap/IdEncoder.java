package com.talrirel.mobilepaybygopay_wap;

import java.io.UnsupportedEncodingException;

import org.apache.commons.codec.binary.Base64;

/**
 * Encodes the stored device id before GopayTools hands it out as the phone token: Base64 of its
 * UTF-8 bytes. The payment provider's own encoding is not known from this code, so this plain,
 * keyless form stands in for it.
 */
class IdEncoder {

	static String encode(String id) throws UnsupportedEncodingException {
		return new String(Base64.encodeBase64(id.getBytes("UTF-8")), "US-ASCII");
	}
}
