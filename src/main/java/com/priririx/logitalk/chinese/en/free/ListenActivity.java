package com.priririx.logitalk.chinese.en.free;

import android.view.View;
import android.view.ViewGroup;

/**
 * Listening mode: LogitalkActivity with a ListenView for each category. It shares the statics of
 * LogitalkActivity.
 */
public class ListenActivity extends LogitalkActivity implements ListenView.OnCustomClickListener {

	@Override
	protected View createPage(int position, ViewGroup parent) {
		// Pages are ListenViews, but they report clicks to this activity just as speaking pages
		// do.
		ListenView view = new ListenView(this, getLayoutInflater(), this, parent, mDataProvider, position);
		view.setOnCustomClickListener(this);
		return view;
	}

	@Override
	protected void keepPlace() {
		// The place comes from ListenView's statics, since listening pages record it there and not
		// in LogitalkView's.
		mSubcategoryId = ListenView.intentSubcategoryId;
		mSentenceId = ListenView.intentSentenceId;
		mSentencePosition = ListenView.intentPosition;
		mSentenceTop = ListenView.intentTop;
	}
}
