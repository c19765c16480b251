/*
 * Both methods are run on the activity's UI thread, because LicenseServerActivity posts them
 * through runOnUiThread.
 */
package com.renmelor.licensing;

/**
 * Told by LicenseServerActivity when the license server has answered: onLicenseResultStart after
 * an allow or a refusal, onLicenseResultEnd after an error.
 */
public interface ILicenseServerActivityCallback {
	
	void onLicenseResultStart();
	
	void onLicenseResultEnd();
	
}
