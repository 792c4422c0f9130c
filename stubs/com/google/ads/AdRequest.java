// Stand-in for the ad SDK's AdRequest (no registry serves that SDK): only what the app's views use.
package com.google.ads;

/**
 * A request for one ad; it carries no targeting here.
 */
public class AdRequest {
	/**
	 * Why no ad arrived.
	 */
	public enum ErrorCode {
		INVALID_REQUEST, NO_FILL, NETWORK_ERROR, INTERNAL_ERROR
	}
}
