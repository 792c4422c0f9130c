// Stand-in for the ad SDK's AdView (no registry serves that SDK, and no ad server is reached):
// a blank view that takes the banner's place in the layout and reports a blank ad as received.
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Blank banner. loadAd tells the listener, once loadAd has returned, that an ad arrived.
 */
public class AdView extends View implements Ad {
	private AdListener mAdListener;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdListener(AdListener listener) {
		mAdListener = listener;
	}

	public void loadAd(AdRequest request) {
		post(new Runnable() {
			public void run() {
				if (mAdListener != null) {
					mAdListener.onReceiveAd(AdView.this);
				}
			}
		});
	}
}
