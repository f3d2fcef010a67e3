/*
 * Checked exception for failures that arise on the client side, such as a request that names an
 * unsupported HTTP method.
 */
package com.mitenia.api;

public class ApiClientException extends Exception {

	public ApiClientException() {
		super();
	}

	public ApiClientException(String detailMessage) {
		super(detailMessage);
	}

	public ApiClientException(String message, Throwable cause) {
		super(message, cause);
	}

	public ApiClientException(Throwable cause) {
		super(cause);
	}
}
