// Stand-in for the ad SDK's AdListener (no registry serves that SDK): only what the app's views use.
package com.google.ads;

/**
 * Told by an AdView what happened to the ad it asked for.
 */
public interface AdListener {
	void onReceiveAd(Ad ad);

	void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error);

	void onPresentScreen(Ad ad);

	void onDismissScreen(Ad ad);

	void onLeaveApplication(Ad ad);
}
