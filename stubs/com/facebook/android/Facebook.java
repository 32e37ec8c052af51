/* Stand-in for the Facebook SDK (com.facebook.android), a sign-in service that is not rebuilt here: a session that signs in at once on this machine; there is no Facebook server. */
package com.facebook.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.security.SecureRandom;

public class Facebook {
	private static final long SESSION_MILLISECONDS = 60 * 60 * 1000;

	public interface DialogListener {
		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}

	private final String mAppId;
	private String mAccessToken;
	private long mAccessExpires;

	public Facebook(String appId) {
		mAppId = appId;
	}

	/** Signs in with a token made here, valid for an hour. */
	public void authorize(Activity activity, String[] permissions, DialogListener listener) {
		mAccessToken = Long.toHexString(new SecureRandom().nextLong());
		mAccessExpires = System.currentTimeMillis() + SESSION_MILLISECONDS;
		listener.onComplete(new Bundle());
	}

	/** Sign-in finishes within authorize, so no activity result is left to hand on. */
	public void authorizeCallback(int requestCode, int resultCode, Intent data) {
	}

	public boolean isSessionValid() {
		return mAccessToken != null && (mAccessExpires == 0 || System.currentTimeMillis() < mAccessExpires);
	}

	public String getAccessToken() {
		return mAccessToken;
	}

	public long getAccessExpires() {
		return mAccessExpires;
	}

	public void setAccessToken(String token) {
		mAccessToken = token;
	}

	public void setAccessExpires(long time) {
		mAccessExpires = time;
	}

	/** No server is reached: the reply is empty. */
	public String request(String graphPath) {
		return request(graphPath, new Bundle(), "GET");
	}

	public String request(String graphPath, Bundle params, String httpMethod) {
		return "";
	}
}
