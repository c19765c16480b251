// Stand-in for the License Verification Library's obfuscator of stored license answers; the
// stand-in policy stores none.
package com.google.android.vending.licensing;

public class AESObfuscator {

	public AESObfuscator(byte[] salt, String applicationId, String deviceId) {
	}
}
