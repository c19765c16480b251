// Stand-in for the License Verification Library's client and for the license server it asks,
// which are not here: every check is refused.
package com.google.android.vending.licensing;

import android.content.Context;

public class LicenseChecker {

	public LicenseChecker(Context context, Policy policy, String encodedPublicKey) {
	}

	public void checkAccess(LicenseCheckerCallback callback) {
		// Always refuses at once without asking anything, while the library's checker queries
		// Google Play and answers asynchronously.
		callback.dontAllow(Policy.NOT_LICENSED);
	}

	public void onDestroy() {
	}
}
