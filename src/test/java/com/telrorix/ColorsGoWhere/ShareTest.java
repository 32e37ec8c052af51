/*
 * Runs the sharing and browser activities under Robolectric. A test either builds ShareOnFacebook
 * with an intent that may carry a "facebookMessage" extra, or builds WebBrowser with a "link"
 * extra. Each then inspects what followed: tokens stored in the "facebook-credentials"
 * preferences, the toasts shown, whether the activity is finishing, and which activity it started
 * next.
 */
package com.telrorix.ColorsGoWhere;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * A null message leaves the extra out entirely, so the activity finds no message rather than
	 * an empty one.
	 */
	private ShareOnFacebook share(String message) {
		Intent intent = new Intent(context, ShareOnFacebook.class);
		if (message != null)
			intent.putExtra("facebookMessage", message);
		// setup() carries the activity through create, start and resume, so whatever it does in
		// those callbacks has happened before this returns.
		return Robolectric.buildActivity(ShareOnFacebook.class, intent).setup().get();
	}

	private SharedPreferences credentials() {
		return context.getSharedPreferences("facebook-credentials", Context.MODE_PRIVATE);
	}

	/**
	 * Passes only when all of the following hold: the activity is finishing, it started WebBrowser
	 * with the fan-page link, and it showed the opening toast.
	 */
	private void assertOpensFanPage(ShareOnFacebook activity) {
		assertTrue(activity.isFinishing());
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(WebBrowser.class.getName(), next.getComponent().getClassName());
		assertEquals("http://fanpage.example/", next.getStringExtra("link"));
		assertTrue(ShadowToast.showedToast("Opening Coloroids facebook page."));
	}

	@Test
	public void sharingSignsInSavesTheSessionPostsAndOpensTheFanPage() {
		ShareOnFacebook activity = share("My best score is 70!");
		assertNotNull(credentials().getString("access_token", null));
		// The expiry is stored as an absolute time in milliseconds, so it must lie after the
		// current clock.
		assertTrue(credentials().getLong("expires_in", 0) > System.currentTimeMillis());
		assertTrue(ShadowToast.showedToast("Posted to Facebook wall"));
		assertOpensFanPage(activity);
	}

	@Test
	public void aSavedSessionIsUsedWithoutSigningInAgain() {
		// Plants a token that expires one minute from now.
		credentials().edit().putString("access_token", "saved").putLong("expires_in", System.currentTimeMillis() + 60000).commit();
		share("My best score is 70!");
		// The token is unchanged, so no fresh sign-in replaced the saved session.
		assertEquals("saved", credentials().getString("access_token", null));
		assertTrue(ShadowToast.showedToast("Posted to Facebook wall"));
	}

	@Test
	public void withTheFacebookAppTheFanPageOpensAtOnce() {
		PackageInfo app = new PackageInfo();
		app.packageName = "com.facebook.katana";
		// Registers the Facebook app's package with the shadow package manager. In that case the
		// test expects no post and no stored token.
		shadowOf(context.getPackageManager()).installPackage(app);
		ShareOnFacebook activity = share("My best score is 70!");
		assertFalse(ShadowToast.showedToast("Posted to Facebook wall"));
		assertNull(credentials().getString("access_token", null));
		assertOpensFanPage(activity);
	}

	@Test
	public void withoutAMessageOnlyTheDialogShowsAndItsButtonClosesIt() {
		ShareOnFacebook activity = share(null);
		assertFalse(activity.isFinishing());
		// The close button is found by walking the content view, since the test has no id for it.
		Button close = findButton(activity.findViewById(android.R.id.content));
		close.performClick();
		assertTrue(activity.isFinishing());
		// A null here means closing the dialog started nothing.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	/**
	 * Depth-first search in child order that returns the first Button met, or null when the tree
	 * holds none.
	 */
	private static Button findButton(View view) {
		if (view instanceof Button)
			return (Button) view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				Button button = findButton(((ViewGroup) view).getChildAt(i));
				if (button != null)
					return button;
			}
		return null;
	}

	@Test
	public void theBrowserLoadsItsLink() {
		Intent intent = new Intent(context, WebBrowser.class).putExtra("link", "http://leaderboard.example/");
		WebBrowser browser = Robolectric.buildActivity(WebBrowser.class, intent).setup().get();
		// Takes the WebView as the first child of the content frame, which is where the activity's
		// content view is placed.
		WebView view = (WebView) ((ViewGroup) browser.findViewById(android.R.id.content)).getChildAt(0);
		// The shadow records the URL last passed to loadUrl, so this proves the extra reached the
		// view.
		assertEquals("http://leaderboard.example/", shadowOf(view).getLastLoadedUrl());
	}
}
