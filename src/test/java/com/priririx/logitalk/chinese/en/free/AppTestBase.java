/*
 * Common Robolectric setup and helpers for the app tests. Before each test the database file is
 * deleted, every static that activities and pages share is put back to its start value, and each
 * source given to the MediaPlayer is logged in played. Helpers start an activity or follow the
 * intent one started, drive the main looper, find views by class, and tap through the activity's
 * dispatchTouchEvent. Expected values come straight from DataProvider queries, so a test starts or
 * follows an activity, then taps, runs the looper, and compares screen text and played against
 * sound, column and wordSound.
 */
package com.priririx.logitalk.chinese.en.free;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Starts the app as a phone would, from a fresh data folder, and records every sound that
 * SoundPlayer hands to the MediaPlayer.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	/**
	 * Lives under the Robolectric data directory; freshStart deletes it, so a test never finds a
	 * file that an earlier test wrote.
	 */
	static final File DATABASE = new File(Environment.getDataDirectory(),
			"data/com.priririx.logitalk.chinese.en.free/databases/logitalk.sqlite");

	/**
	 * Every data source set on the MediaPlayer, one for each time a sound plays.
	 */
	final List<DataSource> played = new ArrayList<>();

	/**
	 * Statics outlive any single activity, so each one is reset here. The values match
	 * LogitalkActivity's initializers, for example mItem "1" and mPurchase false.
	 */
	@Before
	public void freshStart() {
		DATABASE.delete();
		// The provider is asked once for each data source the player is given, so logging here
		// records one entry per play; every source is reported as 1000 ms long.
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			played.add(source);
			return new ShadowMediaPlayer.MediaInfo(1000, 0);
		});
		LogitalkActivity.mPurchase = false;
		LogitalkActivity.mItem = "1";
		LogitalkActivity.mSubcategoryId = LogitalkActivity.mSentenceId = 0;
		LogitalkActivity.mSentencePosition = LogitalkActivity.mSentenceTop = 0;
		LogitalkView.intentSubcategoryId = LogitalkView.intentSentenceId = 0;
		LogitalkView.intentPosition = LogitalkView.intentTop = 0;
		ListenView.intentSubcategoryId = ListenView.intentSentenceId = 0;
		ListenView.intentPosition = ListenView.intentTop = 0;
		ListenView.isClickedSentence = ListenView.isClickedTextButton = false;
		ListenView.beforeId = 0;
		FlingGallery.mScrollState = false;
		SoundPlayer.stop();
	}

	/**
	 * setup() takes the activity through creation and resume, and idle then runs whatever those
	 * steps posted to the main looper.
	 */
	static <T extends Activity> T start(Class<T> activityClass) {
		T activity = Robolectric.buildActivity(activityClass).setup().get();
		idle();
		return activity;
	}

	/**
	 * The activity that the given one started, which must be of the given class, started as the
	 * system would.
	 */
	static <T extends Activity> T started(Activity from, Class<T> activityClass) {
		// Takes the next intent off the shadow's queue, so each call uses up one started activity.
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Comparing class names makes a wrong mode fail here, with a clear message, instead of at
		// a later cast.
		assertEquals(activityClass.getName(), intent.getComponent().getClassName());
		// The new activity is built with the very intent that was started, so extras such as
		// subcategoryID reach it.
		T activity = Robolectric.buildActivity(activityClass, intent).setup().get();
		idle();
		return activity;
	}

	/**
	 * Runs only tasks that are due now; the clock is not moved.
	 */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Lets the sound play out: each play lasts the 1000 ms the MediaPlayer was given.
	 */
	static void playOut() {
		// Moves the looper clock 30 seconds ahead and runs every delayed task due in that time,
		// which leaves room for many one-second plays in a row.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
	}

	/**
	 * soundId is 1-based: sound(6) names mSoundResources[5]. The result is compared by equals
	 * against the entries in played.
	 */
	static DataSource sound(int soundId) {
		return DataSource.toDataSource(RuntimeEnvironment.getApplication(),
				Uri.parse("android.resource://com.priririx.logitalk.chinese.en.free/" + ListenView.mSoundResources[soundId - 1]));
	}

	/**
	 * The page of the given class that is on screen.
	 */
	static <T extends View> T currentPage(Activity activity, Class<T> pageClass) {
		// Pages that share the hierarchy are tried in tree order, and the first one with any part
		// inside the window is returned.
		for (T page : find(activity.getWindow().getDecorView(), pageClass)) {
			if (page.getGlobalVisibleRect(new Rect())) {
				return page;
			}
		}
		throw new AssertionError("no page on screen");
	}

	/**
	 * Depth-first, parent before children, and the starting view itself is included when it
	 * matches.
	 */
	static <T extends View> List<T> find(View view, Class<T> viewClass) {
		List<T> found = new ArrayList<>();
		if (viewClass.isInstance(view)) {
			found.add(viewClass.cast(view));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				found.addAll(find(((ViewGroup) view).getChildAt(i), viewClass));
			}
		}
		return found;
	}

	/**
	 * A finger put down on the view and lifted again, through the activity as the screen hands
	 * touches on; the view's click follows.
	 */
	static void tap(Activity activity, View view) {
		// The view's centre in window coordinates; a view at (10, 100) sized 200 by 40 gives (110,
		// 120).
		int[] xy = new int[2];
		view.getLocationInWindow(xy);
		float x = xy[0] + view.getWidth() / 2f;
		float y = xy[1] + view.getHeight() / 2f;
		// Sending the touch through the activity rather than calling performClick lets
		// LogitalkActivity's dispatchTouchEvent feed the gallery first, as a real finger would.
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		// Up comes 50 ms later at the same point, so there is no movement; idle then runs the
		// click that the view posts on ACTION_UP.
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
		idle();
	}

	/**
	 * Writes through its own DataProvider before any activity exists, so onCreate's
	 * moveTo(getLastCategoryId()) opens that category. Ids are 1-based, as onFling stores
	 * currentItem + 1.
	 */
	static void saveLastCategory(int categoryId) {
		DataProvider data = new DataProvider(RuntimeEnvironment.getApplication());
		data.setLastCategoryId(categoryId);
		data.close();
	}

	/**
	 * Dot n (1-based) is marked and the others are not.
	 */
	static void assertDotMarked(Activity activity, int n) {
		// For n = 2, dot2 must come from circle_selected and dot1 and dot3 from circle_normal;
		// getCreatedFromResId reads the resource that markDot set.
		int[] dots = { R.id.dot1, R.id.dot2, R.id.dot3 };
		for (int i = 0; i < dots.length; i++) {
			assertEquals(i == n - 1 ? R.drawable.circle_selected : R.drawable.circle_normal,
					shadowOf(((ImageView) activity.findViewById(dots[i])).getDrawable()).getCreatedFromResId());
		}
	}

	static String text(View page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	/**
	 * Only rows that listView1 has laid out can be found, so a row scrolled out of view throws.
	 */
	static Button sentenceButton(View page, String translation) {
		for (Button button : find(page.findViewById(R.id.listView1), Button.class)) {
			if (button.getText().toString().equals(translation)) {
				return button;
			}
		}
		throw new AssertionError("no button " + translation);
	}

	/**
	 * Each child of the LinearLayout must hold a TextView with the given id; child order is kept.
	 */
	static List<String> texts(View parent, int id) {
		List<String> texts = new ArrayList<>();
		for (int i = 0; i < ((LinearLayout) parent).getChildCount(); i++) {
			texts.add(((TextView) ((LinearLayout) parent).getChildAt(i).findViewById(id)).getText().toString());
		}
		return texts;
	}

	/**
	 * Empty TextViews are skipped, so only lines that carry text are counted.
	 */
	static List<String> meaningLines(View page) {
		List<String> lines = new ArrayList<>();
		for (TextView text : find(page.findViewById(R.id.meanings), TextView.class)) {
			if (text.getText().length() > 0) {
				lines.add(text.getText().toString());
			}
		}
		return lines;
	}

	/**
	 * The pronunciations, or the "word : meaning" lines, of a sentence as the data has them.
	 */
	static List<String> column(int sentenceId, String column, boolean meaning) {
		// With meaning true each row becomes "word : value", for example "左 : left"; otherwise
		// only the named column is taken.
		DataProvider data = new DataProvider(RuntimeEnvironment.getApplication());
		Cursor cursor = meaning ? data.getMeanings(sentenceId) : data.getPronounces(sentenceId);
		List<String> values = new ArrayList<>();
		while (cursor.moveToNext()) {
			String value = cursor.getString(cursor.getColumnIndex(column));
			values.add(meaning ? cursor.getString(cursor.getColumnIndex("word")) + " : " + value : value);
		}
		cursor.close();
		data.close();
		return values;
	}

	/**
	 * The sound_id of the last row whose word matches wins, and 0 comes back when no row matches.
	 */
	static int wordSound(int sentenceId, String word) {
		DataProvider data = new DataProvider(RuntimeEnvironment.getApplication());
		Cursor cursor = data.getPronounces(sentenceId);
		int sound = 0;
		while (cursor.moveToNext()) {
			if (cursor.getString(cursor.getColumnIndex("word")).equals(word)) {
				sound = Integer.parseInt(cursor.getString(cursor.getColumnIndex("sound_id")));
			}
		}
		cursor.close();
		data.close();
		return sound;
	}
}
