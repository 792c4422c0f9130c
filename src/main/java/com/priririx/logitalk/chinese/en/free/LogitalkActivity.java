package com.priririx.logitalk.chinese.en.free;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.priririx.logitalk.base.ScrollViewEx;

/**
 * Speaking mode and the launcher: one page per category in a FlingGallery, dots marking the
 * current page and the bottom repeat-count group. Its statics are what the pages read and what a
 * page reopens.
 */
public class LogitalkActivity extends Activity implements FlingGallery.OnFlingListener,
		ScrollViewEx.OnScrollListener, LogitalkView.OnCustomClickListener {

	/**
	 * Only the full edition sets it; nothing in the free edition does.
	 */
	public static boolean mPurchase = false;
	/**
	 * How many times a sound plays, as the text of the checked repeat-count button.
	 */
	public static String mItem = "1";
	/**
	 * What a page reopens: the subcategory, the sentence, and the list's first row and its top.
	 */
	public static int mSubcategoryId = 0;
	/**
	 * Set by keepPlace just before the other mode starts, so the new pages can read them while
	 * they build.
	 */
	public static int mSentenceId = 0;
	public static int mSentencePosition = 0;
	public static int mSentenceTop = 0;
	/**
	 * The bottom repeat-count group, and whether it shows while the translation is at its top.
	 */
	public static RadioGroup mRadioGroup;
	/**
	 * Only a page sets it to true; a new activity and every page change reset it.
	 */
	public static boolean mRadioShow = false;

	protected DataProvider mDataProvider;
	private FlingGallery mGallery;
	private ImageView[] mDots;
	private int mCurrentPosition;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		mDataProvider = new DataProvider(this);

		// The checked button is restored from the static mItem, which outlives this activity
		// across a mode switch; with no matching text, no button is checked.
		mRadioGroup = (RadioGroup) findViewById(R.id.repeatCount);
		// Until a page shows it again, scrolling back to the top keeps the group hidden.
		mRadioShow = false;
		for (int i = 0; i < mRadioGroup.getChildCount(); i++) {
			RadioButton button = (RadioButton) mRadioGroup.getChildAt(i);
			if (button.getText().toString().equals(mItem)) {
				mRadioGroup.check(button.getId());
			}
		}
		// The listener is set after the restoring check, so that check does not go through it.
		mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				mItem = ((RadioButton) group.findViewById(checkedId)).getText().toString();
			}
		});

		// There are exactly three dots; markDot marks none for a position of 3 or more.
		mDots = new ImageView[] { (ImageView) findViewById(R.id.dot1), (ImageView) findViewById(R.id.dot2),
				(ImageView) findViewById(R.id.dot3) };
		markDot(0);

		// Only the count is kept; the cursor is closed at once and the adapter never reads it.
		Cursor cursor = mDataProvider.getCategories();
		final int count = cursor.getCount();
		cursor.close();

		mGallery = new FlingGallery(this);
		mGallery.setOnFlingListener(this);
		mGallery.setAdapter(new BaseAdapter() {
			public int getCount() {
				return count;
			}

			public Object getItem(int position) {
				return null;
			}

			public long getItemId(int position) {
				return position;
			}

			public View getView(int position, View convertView, ViewGroup parent) {
				// Every call builds a new page; convertView is never reused.
				return createPage(position, parent);
			}
		});
		((FrameLayout) findViewById(R.id.workspace)).addView(mGallery);

		// The saved id is one more than the page position, as onFling stores it.
		mGallery.moveTo(mDataProvider.getLastCategoryId());
		SoundPlayer.prePlay(this);
	}

	/**
	 * Builds the page of the category at the given 0-based position.
	 */
	protected View createPage(int position, ViewGroup parent) {
		LogitalkView view = new LogitalkView(this, getLayoutInflater(), this, parent, mDataProvider, position);
		view.setOnCustomClickListener(this);
		return view;
	}

	/**
	 * Keeps the open subcategory, sentence and list position for the other mode to reopen.
	 */
	protected void keepPlace() {
		mSubcategoryId = LogitalkView.intentSubcategoryId;
		mSentenceId = LogitalkView.intentSentenceId;
		mSentencePosition = LogitalkView.intentPosition;
		mSentenceTop = LogitalkView.intentTop;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the provider opened in onCreate; pages built from it should not use it after
		// this.
		mDataProvider.close();
	}

	/**
	 * Every touch reaches the gallery, so a swipe that starts on a button still changes page.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// The gallery sees each event before the views do; its result is ignored so the views
		// still get the event.
		mGallery.onGalleryTouchEvent(event);
		return super.dispatchTouchEvent(event);
	}

	public void onFling(int currentItem, View currentView) {
		// A fling that settles on the same page changes nothing.
		if (currentItem != mCurrentPosition) {
			markDot(currentItem);
			// Stored 1-based: position 1 is saved as 2.
			mDataProvider.setLastCategoryId(currentItem + 1);
			mRadioShow = false;
			// On a new page the group stays hidden until that page shows it.
			mRadioGroup.setVisibility(View.GONE);
		}
	}

	private void markDot(int position) {
		mCurrentPosition = position;
		for (int i = 0; i < mDots.length; i++) {
			mDots[i].setImageResource(i == position ? R.drawable.circle_selected : R.drawable.circle_normal);
		}
	}

	/**
	 * The group hides while the translation is scrolled away from its top.
	 */
	public void onScrollChanged(ScrollViewEx scrollView, int x, int y, int oldX, int oldY) {
		// Any offset below the top hides the group; back at the top it shows only if a page has
		// asked for it.
		if (y > 0) {
			mRadioGroup.setVisibility(View.GONE);
		} else if (mRadioShow) {
			mRadioGroup.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The purchase dialog's icon opens the full edition's store page.
	 */
	public void onClick() {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.priririx.logitalk.chinese.en")));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The item id is the string resource itself; it is the only item, so onOptionsItemSelected
		// does not check it.
		menu.add(Menu.NONE, R.string.setting, Menu.NONE, R.string.setting);
		return true;
	}

	/**
	 * The setting dialog checks the current mode; choosing the other one opens it in place of
	 * this activity.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		View view = getLayoutInflater().inflate(R.layout.menu_dialog, null);
		RadioGroup playMode = (RadioGroup) view.findViewById(R.id.playMode);
		// Checked before the listener is set, so the initial check does not switch modes; choosing
		// the mode already checked fires nothing.
		playMode.check(this instanceof ListenActivity ? R.id.radioListening : R.id.radioSpeaking);
		final AlertDialog dialog = new AlertDialog.Builder(this).setTitle(R.string.setting).setView(view).create();
		playMode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				dialog.dismiss();
				// keepPlace runs before the start so the statics hold the place when the new
				// activity builds its pages.
				keepPlace();
				startActivity(new Intent(LogitalkActivity.this,
						checkedId == R.id.radioListening ? ListenActivity.class : LogitalkActivity.class));
				// Finishing leaves one mode activity, not one stacked on the other.
				finish();
			}
		});
		dialog.show();
		return true;
	}
}
