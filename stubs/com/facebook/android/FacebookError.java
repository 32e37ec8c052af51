/* Stand-in for the Facebook SDK (com.facebook.android), a sign-in service that is not rebuilt here: an error from the service, carrying its message. */
package com.facebook.android;

public class FacebookError extends RuntimeException {
	public FacebookError(String message) {
		super(message);
	}
}
