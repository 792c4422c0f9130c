/*
 * Forwards each scroll-offset change of this ScrollView to at most one listener, after the base
 * class has handled it.
 */
package com.priririx.logitalk.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that tells its listener of every scroll.
 */
public class ScrollViewEx extends ScrollView {

	/**
	 * The callback receives the view itself, so one listener can serve several scroll views; x and
	 * y are the new offsets and oldX and oldY the previous ones.
	 */
	public interface OnScrollListener {
		void onScrollChanged(ScrollViewEx scrollView, int x, int y, int oldX, int oldY);
	}

	/**
	 * Stays null until a listener is set, and no one is notified while it is null.
	 */
	private OnScrollListener mOnScrollListener;

	public ScrollViewEx(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnScrollListener(OnScrollListener listener) {
		mOnScrollListener = listener;
	}

	@Override
	protected void onScrollChanged(int x, int y, int oldX, int oldY) {
		super.onScrollChanged(x, y, oldX, oldY);
		if (mOnScrollListener != null) {
			mOnScrollListener.onScrollChanged(this, x, y, oldX, oldY);
		}
	}
}
