/* Stand-in for the Facebook SDK (com.facebook.android), a sign-in service that is not rebuilt here: a dialog's error, carrying its message. */
package com.facebook.android;

public class DialogError extends Throwable {
	public DialogError(String message) {
		super(message);
	}
}
