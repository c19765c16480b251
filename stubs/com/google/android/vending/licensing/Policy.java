// Stand-in for the License Verification Library's policy interface.
package com.google.android.vending.licensing;

/**
 * This stub declares no methods, while the library's Policy has allowAccess and
 * processServerResponse.
 */
public interface Policy {

	int NOT_LICENSED = 0x0231;
}
