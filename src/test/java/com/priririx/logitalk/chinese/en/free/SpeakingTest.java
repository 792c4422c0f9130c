/*
 * Speaking-mode tests on LogitalkActivity and its FlingGallery: a swipe that starts on a sentence
 * button changes and saves the category, and a bare six-page gallery is stepped with arrow keys.
 * Other tests cover a tapped sentence's sound and translation, and the repeat count that sets how
 * often a word plays and hides while the translation scrolls. The free edition's purchase dialog
 * on tab two and on locked subcategories is checked, along with what changes when mPurchase is
 * true.
 */
package com.priririx.logitalk.chinese.en.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.util.DataSource;

import com.priririx.logitalk.base.ListViewEx;
import com.priririx.logitalk.base.ScrollViewEx;

public class SpeakingTest extends AppTestBase {

	@Test
	public void aSwipeShowsTheNextCategoryAndSavesIt() {
		LogitalkActivity activity = start(LogitalkActivity.class);
		// The swipe starts on a sentence button.
		View button = currentPage(activity, LogitalkView.class).findViewById(R.id.left);
		// y sits 10 px below the button's top, so the down lands on the button.
		int[] xy = new int[2];
		button.getLocationInWindow(xy);
		float y = xy[1] + 10;
		played.clear();
		// The finger moves 240 px to the left in 60 ms, which the gallery takes as a fling to the
		// next page.
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 280, y, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 200, y, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 40, MotionEvent.ACTION_MOVE, 120, y, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 60, MotionEvent.ACTION_UP, 40, y, 0));
		// Moving the clock forward lets the page change settle.
		playOut();

		assertEquals("Directions", text(currentPage(activity, LogitalkView.class), R.id.toggleButton1));
		assertDotMarked(activity, 2);
		// onFling hides the repeat-count group whenever the page changes.
		assertEquals(View.GONE, LogitalkActivity.mRadioGroup.getVisibility());
		// No sound means the down on the button did not count as a tap.
		assertTrue(played.isEmpty());
		DataProvider data = new DataProvider(RuntimeEnvironment.getApplication());
		// onFling saved currentItem + 1, which is 2 for the second page.
		assertEquals(2, data.getLastCategoryId());
		data.close();

		// Once the page has settled, a tap opens a sentence again.
		LogitalkView page = currentPage(activity, LogitalkView.class);
		tap(activity, sentenceButton(page, "Turn left."));
		assertEquals("往左拐。", text(page, R.id.sentence));
	}

	@Test
	public void aGalleryOfMoreThanThreePagesShowsEachPageInTurnBothWays() {
		// Four steps right and two back left; the list shows each position the listener reports.
		int right = KeyEvent.KEYCODE_DPAD_RIGHT, left = KeyEvent.KEYCODE_DPAD_LEFT;
		assertEquals(List.of("1 page 1", "2 page 2", "3 page 3", "4 page 4", "3 page 3", "2 page 2"),
				flings(false, right, right, right, right, left, left));
		// A circular gallery goes back past its first page to its last ones.
		assertEquals(List.of("5 page 5", "4 page 4"), flings(true, left, left));
	}

	/**
	 * The position and page that a gallery of six pages reports after each key.
	 */
	private static List<String> flings(boolean circular, int... keys) {
		// A bare gallery with no activity, driven only by onKeyDown.
		FlingGallery gallery = new FlingGallery(RuntimeEnvironment.getApplication());
		gallery.setIsGalleryCircular(circular);
		gallery.setAdapter(new BaseAdapter() {
			public int getCount() {
				return 6;
			}

			public Object getItem(int position) {
				return null;
			}

			public long getItemId(int position) {
				return position;
			}

			public View getView(int position, View convertView, ViewGroup parent) {
				TextView page = new TextView(parent.getContext());
				page.setText("page " + position);
				return page;
			}
		});
		List<String> seen = new ArrayList<>();
		// Records "position text" for each reported page, for example "1 page 1", or "empty" when
		// the view is not a TextView.
		gallery.setOnFlingListener((position, view) ->
				seen.add(position + " " + (view instanceof TextView ? ((TextView) view).getText() : "empty")));
		for (int key : keys) {
			gallery.onKeyDown(key, null);
		}
		return seen;
	}

	@Test
	public void aTappedSentencePlaysAndOpensItsTranslation() {
		LogitalkActivity activity = start(LogitalkActivity.class);
		LogitalkView page = currentPage(activity, LogitalkView.class);
		played.clear();
		tap(activity, sentenceButton(page, "I'm fine, thank you."));
		playOut();

		// Sentence 6 plays its sound exactly once.
		assertEquals(List.of(sound(6)), played);
		assertEquals("我很好,谢谢。", text(page, R.id.sentence));
		assertEquals(column(6, "pronounce", false), texts(page.findViewById(R.id.pronounces), R.id.pronounce2));
		assertEquals(column(6, "meaning", true), meaningLines(page));
		// Opening a sentence shows the group and sets mRadioShow, which onScrollChanged later
		// reads.
		assertEquals(View.VISIBLE, LogitalkActivity.mRadioGroup.getVisibility());
		assertTrue(LogitalkActivity.mRadioShow);
		// The ad's intro image, shown once the ad arrived, gives way to the translation.
		assertEquals(View.GONE, page.findViewById(R.id.intro_ad).getVisibility());
	}

	@Test
	public void theRepeatCountSetsHowOftenAWordPlaysAndHidesWhileTheTranslationScrolls() {
		LogitalkActivity activity = start(LogitalkActivity.class);
		LogitalkView page = currentPage(activity, LogitalkView.class);
		ListViewEx list = (ListViewEx) page.findViewById(R.id.listView1);
		// Brings row 8 into the list so sentenceButton can find the row further down.
		list.setSelection(8);
		idle();
		tap(activity, sentenceButton(page, "I speak a little Chinese."));
		playOut();
		// The checked-change listener copies the button's text into mItem.
		tap(activity, activity.findViewById(R.id.radio3));
		assertEquals("3", LogitalkActivity.mItem);

		TextView meaning = find(page.findViewById(R.id.meanings), TextView.class).get(0);
		assertEquals("我 : I", meaning.getText().toString());
		played.clear();
		tap(activity, meaning);
		playOut();
		// Sentence 18's pronunciation row for 我 names the sound expected for the word.
		DataSource word = sound(wordSound(18, "我"));
		// Three plays, as mItem is "3".
		assertEquals(List.of(word, word, word), played);

		ScrollViewEx scroll = (ScrollViewEx) page.findViewById(R.id.scroll);
		// y = 20 is greater than 0, so the group hides; back at 0 it shows again because
		// mRadioShow is true.
		scroll.scrollTo(0, 20);
		assertEquals(View.GONE, LogitalkActivity.mRadioGroup.getVisibility());
		scroll.scrollTo(0, 0);
		assertEquals(View.VISIBLE, LogitalkActivity.mRadioGroup.getVisibility());
	}

	@Test
	public void freeEditionTabTwoShowsThePurchaseDialogWhoseIconOpensTheStore() {
		LogitalkActivity activity = start(LogitalkActivity.class);
		LogitalkView page = currentPage(activity, LogitalkView.class);
		// In the free edition tab two only raises the dialog: the page keeps tab one's rows and
		// the toggles go back to tab one.
		tap(activity, page.findViewById(R.id.toggleButton2));

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Hello.", ((Button) page.findViewById(R.id.left)).getText().toString());
		assertTrue(((ToggleButton) page.findViewById(R.id.toggleButton1)).isChecked());
		assertFalse(((ToggleButton) page.findViewById(R.id.toggleButton2)).isChecked());

		// The icon runs the activity's onClick, which starts an ACTION_VIEW intent for the store
		// page.
		dialog.findViewById(R.id.Icon1).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=com.priririx.logitalk.chinese.en", intent.getDataString());
	}

	@Test
	public void aSentenceOfALockedSubcategoryAnswersWithThePurchaseDialog() {
		saveLastCategory(3);
		LogitalkActivity activity = start(LogitalkActivity.class);
		LogitalkView page = currentPage(activity, LogitalkView.class);
		assertEquals("Emergency", text(page, R.id.toggleButton1));
		played.clear();
		tap(activity, sentenceButton(page, "Help!"));
		playOut();

		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.Icon1));
		// The locked sentence neither opens a translation nor plays any sound.
		assertEquals("", text(page, R.id.sentence));
		assertTrue(played.isEmpty());
	}

	@Test
	public void aPurchaseOpensTabTwo() {
		// With the flag set, tab two opens with no dialog, and the ad view is gone.
		LogitalkActivity.mPurchase = true;
		LogitalkActivity activity = start(LogitalkActivity.class);
		LogitalkView page = currentPage(activity, LogitalkView.class);
		tap(activity, page.findViewById(R.id.toggleButton2));

		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("Thank you.", ((Button) page.findViewById(R.id.left)).getText().toString());
		assertEquals(View.GONE, page.findViewById(R.id.adView).getVisibility());
	}
}
