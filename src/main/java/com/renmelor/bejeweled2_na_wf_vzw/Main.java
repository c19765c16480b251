/*
 * Turns on the licence check for this game build. After the base onCreate, startLicenseCode passes
 * this activity, the salt, package name, key and device ANDROID_ID to the LicenseServerActivity
 * singleton, which answers through the callbacks below. A passing last check shows the game in
 * portrait; any other result closes the licence screen and exits.
 */
package com.renmelor.bejeweled2_na_wf_vzw;

import android.content.pm.ActivityInfo;
import android.provider.Settings;

import com.ea.game.bejeweled2.BejeweledActivity;
import com.renmelor.licensing.ILicenseServerActivityCallback;
import com.renmelor.licensing.LicenseServerActivity;

public class Main extends BejeweledActivity implements ILicenseServerActivityCallback {
	
	private static final String BASE64_PUBLIC_KEY = "YOUR_BASE64_PUBLIC_KEY";
	private static final byte[] SALT = { 0x01, 0x02, 0x03, 0x04, 0x05, 0x06, 0x07, 0x08, 0x09, 0x0a, 0x0b, 0x0c, 0x0d, 0x0e, 0x0f, 0x10, 0x11, 0x12, 0x13, 0x14 };
	
	public void startLicenseCode() {
		LicenseServerActivity.getInstance().initLicenseServerActivity(this, this, this, SALT, getPackageName(), BASE64_PUBLIC_KEY,
			Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID));
	}
	
	protected boolean HasLvlLicenseServer() {
		return true;
	}
	
	public void onLicenseResultStart() {
		if (LicenseServerActivity.getInstance().LastCheckPointCheck() == true) {
			LicenseServerActivity.getInstance().destroyLicenseServerActvity();
			// The frame is cleared first so the GL view becomes its only child once the licence
			// screen is gone.
			mFrameLayout.removeAllViews();
			mGLView.requestFocus();
			mFrameLayout.addView(mGLView);
			setContentView(mFrameLayout);
			setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {
			LicenseServerActivity.getInstance().destroyLicenseServerActvity();
			System.exit(0);
		}
	}
	
	/**
	 * Reaching this callback always ends the process after the licence screen is torn down.
	 */
	public void onLicenseResultEnd() {
		LicenseServerActivity.getInstance().destroyLicenseServerActvity();
		System.exit(0);
	}
	
}
