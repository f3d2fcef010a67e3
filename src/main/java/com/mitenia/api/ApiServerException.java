package com.mitenia.api;

/**
 * Reported when the server answers with a non-2xx status; the message is the unparsed response
 * body.
 */
public class ApiServerException extends Exception {

	public ApiServerException(String detailMessage) {
		super(detailMessage);
	}
}
