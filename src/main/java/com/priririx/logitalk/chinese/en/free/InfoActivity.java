/*
 * Activity that only shows the info layout; it keeps no state and handles no input.
 */
package com.priririx.logitalk.chinese.en.free;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shows the app's information page.
 */
public class InfoActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info);
	}
}
