/*
 * Posts a message from the "facebookMessage" intent extra to the user's Facebook feed through the
 * Facebook Android SDK. onCreate restores a saved token from private preferences, then either
 * shares or opens WebBrowser, depending on whether a package lookup succeeds. share posts at once
 * with a valid session; otherwise it authorizes with publish_stream, and LoginDialogListener saves
 * the new credentials and posts. postToWall, onActivityResult and every listener outcome call
 * finish().
 */
package com.telrorix.ColorsGoWhere;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;

public class ShareOnFacebook extends Activity 
{ 
    /**
     * Permission asked for during login so the app may publish to the feed.
     */
    private static final String[] PERMISSIONS = new String[] {"publish_stream"}; 
    private static final String TOKEN = "access_token"; 
    private static final String EXPIRES = "expires_in"; 
    /**
     * Name of the private preferences file holding the token and its expiry.
     */
    private static final String KEY = "facebook-credentials"; 
    private static final String APP_ID = "YOUR_FACEBOOK_APP_ID"; 
    
    private Facebook facebook;
    private String messageToPost;

	@Override 
	protected void onCreate(Bundle savedInstanceState) 
	{ 
		super.onCreate(savedInstanceState); 
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.facebook_dialog);
		
		// Get the string to post from the calling intent.
		Intent intent = getIntent();
		// Without this extra nothing is set up and the dialog layout stays open; doNotShare is the
		// way out.
		String facebookMessage = intent.getStringExtra("facebookMessage");
		
		// If there's something to post then go through the sharing routine.
		if (facebookMessage != null)
		{
			facebook = new Facebook(APP_ID);
			// Loads any stored token so a still-valid session skips the login dialog.
			restoreCredentials(facebook);
			messageToPost = facebookMessage;
						
	        if (!isFacebookAppInstalled())
	        	share();
	        else
			{
				// finish only ends this activity after onCreate returns, so the startActivity
				// below still runs.
				finish();
								
				// Open the facebook page
				Intent openFanPageIntent = new Intent(this, WebBrowser.class); 
				openFanPageIntent.putExtra("link", "http://fanpage.example/");
		        startActivity(openFanPageIntent);
		        
		        showToast("Opening Coloroids facebook page.");
			}	           
		}
	}
	
	
	public void doNotShare(View button)
	{
		// Do nothing and close the activity.
		finish();
	}
	
	
    public void share()
    {
    	// If there is no existing Facebook session then login and post, otherwise just post.
    	if (facebook.isSessionValid() == false)
    		loginAndPostToWall();
    	else
    		postToWall(messageToPost);
    }
    
 	public void loginAndPostToWall()
 	{
 		facebook.authorize(this, PERMISSIONS, new LoginDialogListener());
 	}

 	/**
 	 * A NameNotFoundException from the package lookup means the package is absent, leaving the
 	 * result false.
 	 */
 	public boolean isFacebookAppInstalled()
 	{
 		boolean isFacebookAppInstalled = false;
 		
 		try 
 		{
 		  this.getPackageManager().getApplicationInfo("com.facebook.katana", 0);
 		  
 		  isFacebookAppInstalled = true;
 		} 
 		catch (PackageManager.NameNotFoundException e) 
 		{
 		  // facebook app is not installed.
 		}
 		
 		return isFacebookAppInstalled;
 	}
 	
 	
 	public void postToWall(String msg)
 	{
 		try 
		{ 
			// The result of this request is not used.
			facebook.request("me"); 

			Bundle parameters = new Bundle(); 
			parameters.putString("message",msg); 
			parameters.putString("description","test test test"); 
			
			// Graph API POST to the user's feed with the message and description parameters.
			String response = facebook.request("me/feed", parameters, "POST"); 
			
			if( response == null || response.equals("") || response.equals("false") )
			{
				// Do nothing
			}
			
		} 
		catch (Exception e) 
		{ 
			// Any failure is only logged; the toast and the page opening below run either way.
			e.printStackTrace(); 
		}
		
		showToast("Posted to Facebook wall");
        finish();
		
		// Open the facebook page
		Intent openFanPageIntent = new Intent(this, WebBrowser.class); 
		openFanPageIntent.putExtra("link", "http://fanpage.example/");
        startActivity(openFanPageIntent);
        
        showToast("Opening Coloroids facebook page.");
 	}
 	

	public boolean saveCredentials(Facebook facebook) 
	{ 
		// commit writes synchronously and returns true on success.
		SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences(KEY, Context.MODE_PRIVATE).edit(); 
		editor.putString(TOKEN, facebook.getAccessToken()); 
		editor.putLong(EXPIRES, facebook.getAccessExpires()); 
		return editor.commit(); 
	} 
	
	
	public boolean restoreCredentials(Facebook facebook) 
	{ 
		SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences(KEY, Context.MODE_PRIVATE); 
		// With nothing stored, the token is null and the expiry 0.
		facebook.setAccessToken(sharedPreferences.getString(TOKEN, null)); 
		facebook.setAccessExpires(sharedPreferences.getLong(EXPIRES, 0)); 
		return facebook.isSessionValid(); 
	} 
	
	
	@Override 
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{ 
		super.onActivityResult(requestCode, resultCode, data); 
		// Hands the login activity's result to the SDK so LoginDialogListener gets its callback;
		// this activity then finishes.
		facebook.authorizeCallback(requestCode, resultCode, data);
		finish();
	} 
	
	
	class LoginDialogListener implements Facebook.DialogListener 
	{ 
		/**
		 * Credentials are saved before posting so later launches can reuse the session.
		 */
		public void onComplete(Bundle values) 
		{ 
			saveCredentials(facebook); 
			if (messageToPost != null) postToWall(messageToPost); 
		} 
	
	
		public void onFacebookError(FacebookError error) 
		{ 
			showToast("Authentication with Facebook failed!");
			finish(); 
		} 
		
		
		public void onError(DialogError error) 
		{ 
			showToast("Authentication with Facebook failed!");
			finish();

		}
		
		
		public void onCancel() 
		{ 
			showToast("Authentication with Facebook cancelled!");
			finish();
		} 
	}
 	
 	
	/**
	 * Uses the application context so the toast can outlive this finishing activity.
	 */
	private void showToast(String message) 
	{
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }
}
