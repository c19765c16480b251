/*
 * One shared checker. initLicenseServerActivity swaps the activity's content for a progress bar
 * and starts a check, and the answer comes back through the LicenseCheckerCallback methods. allow
 * and dontAllow store the outcome in mLicensed, which LastCheckPointCheck reads later, while
 * applicationError leaves it false.
 */
package com.renmelor.licensing;

import android.app.Activity;
import android.content.Context;
import android.widget.ProgressBar;

import com.google.android.vending.licensing.AESObfuscator;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.google.android.vending.licensing.ServerManagedPolicy;

/**
 * Shows the license screen and asks the license server whether the game is licensed; the answer
 * goes to the callback on the activity's UI thread.
 */
public class LicenseServerActivity implements LicenseCheckerCallback {
	
	/**
	 * Eager singleton whose fields each init call overwrites, so only the latest activity and
	 * callback receive answers.
	 */
	private static final LicenseServerActivity instance = new LicenseServerActivity();
	
	private Activity mActivity;
	private ILicenseServerActivityCallback mCallback;
	private LicenseChecker mChecker;
	private boolean mLicensed = false;
	
	public static LicenseServerActivity getInstance() {
		return instance;
	}
	
	public void initLicenseServerActivity(Activity activity, Context context, ILicenseServerActivityCallback callback, byte[] salt,
			String packageName, String publicKey, String deviceId) {
		mActivity = activity;
		mCallback = callback;
		// Reset before the check so that an earlier licensed result cannot be read while this
		// check is still pending.
		mLicensed = false;
		mActivity.setContentView(new ProgressBar(context));
		mChecker = new LicenseChecker(context, new ServerManagedPolicy(context, new AESObfuscator(salt, packageName, deviceId)), publicKey);
		// Every field is set before this call because the answer may arrive during it, as the stub
		// checker does.
		mChecker.checkAccess(this);
	}
	
	public boolean LastCheckPointCheck() {
		return mLicensed;
	}
	
	public void destroyLicenseServerActvity() {
		// Only valid after initLicenseServerActivity, since mChecker is null until the first init.
		mChecker.onDestroy();
	}
	
	public void allow(int reason) {
		mLicensed = true;
		resultStart();
	}
	
	public void dontAllow(int reason) {
		mLicensed = false;
		resultStart();
	}
	
	public void applicationError(int errorCode) {
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				mCallback.onLicenseResultEnd();
			}
		});
	}
	
	/**
	 * Runs on whichever thread delivered the answer, hence the post to the UI thread before the
	 * callback runs.
	 */
	private void resultStart() {
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				mCallback.onLicenseResultStart();
			}
		});
	}
	
}
