/*
 * Game activity that runs a license check before showing the game. startLicenseCode hands the
 * shared checker its settings, with this activity as the callback. When a result arrives, the
 * checker is torn down, and then either the GL game view is installed in portrait or the process
 * exits.
 */
package com.renmelor.bejeweled2_vzw;

import android.content.pm.ActivityInfo;
import android.provider.Settings;

import com.ea.game.bejeweled2.BejeweledActivity;
import com.renmelor.licensing.ILicenseServerActivityCallback;
import com.renmelor.licensing.LicenseServerActivity;

public class Main extends BejeweledActivity implements ILicenseServerActivityCallback
{
	private final static String BASE64_PUBLIC_KEY = "YOUR_BASE64_PUBLIC_KEY";
	private final static byte[] SALT = new byte[] {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
	
	/**
	 * Returns true to report that this activity uses a license server check.
	 */
	protected boolean HasLvlLicenseServer() {return true;}

	@Override
	public void startLicenseCode() 
	{	
		// Passes the salt, package name, public key and the device's Android ID to the shared
		// checker.
		LicenseServerActivity.getInstance().initLicenseServerActivity(this, this, this, 
				Main.SALT, 
				this.getPackageName(),
				Main.BASE64_PUBLIC_KEY,
				Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID));			
	}
	
	@Override
	public  void onLicenseResultStart()
	{
		// Only a passing final checkpoint lets the game start; the layout is cleared first so the
		// GL view can be added again without already having a parent.
		if(LicenseServerActivity.getInstance().LastCheckPointCheck())
		{
			LicenseServerActivity.getInstance().destroyLicenseServerActvity();
			mFrameLayout.removeAllViews();
			mGLView.requestFocus();
			mFrameLayout.addView(mGLView);
			setContentView(mFrameLayout);
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		else
		{
			LicenseServerActivity.getInstance().destroyLicenseServerActvity();
			System.exit(0);
		}
	}
	
	@Override
	public  void onLicenseResultEnd() 
	{
		// Ending the result flow this way never starts the game and terminates the process.
		LicenseServerActivity.getInstance().destroyLicenseServerActvity();
		System.exit(0);
	}
}
