// Stand-in for the License Verification Library's server-managed policy; the stand-in checker
// refuses without asking it.
package com.google.android.vending.licensing;

import android.content.Context;

public class ServerManagedPolicy implements Policy {

	public ServerManagedPolicy(Context context, AESObfuscator obfuscator) {
	}
}
