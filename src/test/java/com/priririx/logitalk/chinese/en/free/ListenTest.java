/*
 * Listening-mode tests. Most of them open a sentence in speaking mode, switch through the Setting
 * dialog, and then check the ListenView page that keepPlace and the ListenView statics reopen.
 * They cover the word row and its underlines, a tapped word's meaning, pinyin and sound, the text
 * button's show and hide, the play button under the repeat count carried across the switch, and
 * the way back to speaking mode. Expected words and meanings come partly from literals and partly
 * from DataProvider queries.
 */
package com.priririx.logitalk.chinese.en.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Listening mode, reached from speaking mode through the menu's Setting. The sentence "Turn
 * left." of category 2 is open when the mode changes.
 */
public class ListenTest extends AppTestBase {
	/**
	 * Used both as the sentence id for wordsOf and column and as the sound id for sound, and the
	 * tests expect these to agree.
	 */
	private static final int TURN_LEFT = 40;

	@Test
	public void theOpenSentenceComesBackSplitIntoItsUnderlinedWords() {
		ListenView page = currentPage(listenToTurnLeft(), ListenView.class);

		assertEquals("Directions", text(page, R.id.toggleButton1));
		assertTrue(((ToggleButton) page.findViewById(R.id.toggleButton1)).isChecked());
		List<String> words = new ArrayList<>();
		for (TextView word : words(page)) {
			words.add(word.getText().toString());
			// Only the full stop is left without an underline; 0 means no background at all.
			int underline = word.getText().toString().equals("。") ? 0 : R.drawable.underline;
			// A null background is mapped to 0, so both cases compare as plain ints.
			assertEquals(underline, word.getBackground() == null ? 0 : shadowOf(word.getBackground()).getCreatedFromResId());
		}
		assertEquals(List.of("往", "左", "拐", "。"), words);
		// The row must equal the word2 column of getMeanings2 for this sentence, word for word and
		// in order.
		assertEquals(wordsOf(TURN_LEFT), words);
		assertEquals(View.VISIBLE, page.findViewById(R.id.play_button).getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.intro_ad).getVisibility());
	}

	@Test
	public void aTappedWordShowsItsMeaningAndPinyinAndPlays() {
		Activity activity = listenToTurnLeft();
		ListenView page = currentPage(activity, ListenView.class);
		// Clearing here drops the sounds played while the sentence opened, so only the tap's sound
		// is left.
		played.clear();
		// Index 1 is 左, following the word order asserted in the first test.
		tap(activity, words(page).get(1));
		playOut();

		assertEquals("左 : left", text(page, R.id.meanings2));
		assertEquals("左\nzuǒ", text(page, R.id.pronounces3));
		assertEquals(View.VISIBLE, page.findViewById(R.id.meanings2).getVisibility());
		assertEquals(View.VISIBLE, page.findViewById(R.id.pronounces3).getVisibility());
		// The tap is expected to play the sound numbered like the sentence itself.
		assertEquals(List.of(sound(TURN_LEFT)), played);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	@Config(qualifiers = "w120dp")
	public void aWordWiderThanTheListTakesTwoLinesHalfAgainAsTallEveryTime() {
		saveLastCategory(2);
		LogitalkActivity speaking = start(LogitalkActivity.class);
		tap(speaking, sentenceButton(currentPage(speaking, LogitalkView.class), "How do I get to the train station?"));
		Activity activity = switchMode(speaking, R.id.radioListening, ListenActivity.class);
		ListenView page = currentPage(activity, ListenView.class);
		TextView meaning = (TextView) page.findViewById(R.id.meanings2);
		List<Integer> heights = new ArrayList<>();
		// Two taps on the same word must leave the same height, so a repeat tap does not grow it
		// again.
		for (int i = 0; i < 2; i++) {
			tap(activity, words(page).get(0));
			heights.add(meaning.getLayoutParams().height);
		}

		// The meaning carries a line break and a tab after the colon.
		assertEquals("火车站 : \n\ttrain station", meaning.getText().toString());
		assertEquals(List.of(42, 42), heights);
	}

	@Test
	public void theTextButtonShowsAndHidesEveryPinyinAndMeaning() {
		Activity activity = listenToTurnLeft();
		ListenView page = currentPage(activity, ListenView.class);
		tap(activity, page.findViewById(R.id.text_button));

		assertEquals(View.VISIBLE, page.findViewById(R.id.pronounces).getVisibility());
		assertEquals(View.VISIBLE, page.findViewById(R.id.meanings).getVisibility());
		assertEquals(List.of("wǎng", "zuǒ", "guǎi"), texts(page.findViewById(R.id.pronounces), R.id.pronounce2));
		assertEquals(column(TURN_LEFT, "meaning", true), meaningLines(page));
		// While the readings show, the words lose their underline background; it comes back once
		// they are hidden.
		assertEquals(null, words(page).get(0).getBackground());

		tap(activity, page.findViewById(R.id.text_button));
		assertEquals(View.GONE, page.findViewById(R.id.pronounces).getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.meanings).getVisibility());
		assertEquals(R.drawable.underline, shadowOf(words(page).get(0).getBackground()).getCreatedFromResId());
	}

	@Test
	public void thePlayButtonReplaysTheSentence() {
		LogitalkActivity speaking = openTurnLeft();
		// The repeat count is chosen before switching; mItem is static, and the new activity's
		// onCreate checks the button whose text equals it.
		tap(speaking, speaking.findViewById(R.id.radio2));
		Activity activity = switchMode(speaking, R.id.radioListening, ListenActivity.class);
		assertEquals(R.id.radio2, ((RadioGroup) activity.findViewById(R.id.repeatCount)).getCheckedRadioButtonId());
		played.clear();
		tap(activity, currentPage(activity, ListenView.class).findViewById(R.id.play_button));
		playOut();

		// Two entries, as many as the repeat count radio2 set.
		assertEquals(List.of(sound(TURN_LEFT), sound(TURN_LEFT)), played);
	}

	@Test
	public void speakingModeComesBackOnTheSameSentence() {
		LogitalkActivity activity = switchMode(listenToTurnLeft(), R.id.radioSpeaking, LogitalkActivity.class);

		LogitalkView page = currentPage(activity, LogitalkView.class);
		assertEquals("Directions", text(page, R.id.toggleButton1));
		assertEquals("往左拐。", text(page, R.id.sentence));
		assertEquals(View.VISIBLE, page.findViewById(R.id.scroll).getVisibility());
	}

	/**
	 * Starts on category 2, opens "Turn left." and switches to listening mode.
	 */
	private Activity listenToTurnLeft() {
		// The activity returned is the listening one, already past setup and idle.
		return switchMode(openTurnLeft(), R.id.radioListening, ListenActivity.class);
	}

	/**
	 * Starts on category 2 and opens "Turn left." in speaking mode.
	 */
	private LogitalkActivity openTurnLeft() {
		saveLastCategory(2);
		LogitalkActivity activity = start(LogitalkActivity.class);
		tap(activity, sentenceButton(currentPage(activity, LogitalkView.class), "Turn left."));
		return activity;
	}

	/**
	 * Chooses a mode in the menu's Setting dialog; the activity gives way to that mode's one.
	 */
	private static <T extends Activity> T switchMode(Activity activity, int mode, Class<T> modeClass) {
		// The menu item's id is R.string.setting, as onCreateOptionsMenu adds it.
		shadowOf(activity).clickMenuItem(R.string.setting);
		// The dialog's current mode is checked before its listener is attached, so only this click
		// fires it: dismiss, keepPlace, start the chosen mode, finish.
		ShadowAlertDialog.getLatestAlertDialog().findViewById(mode).performClick();
		idle();
		// finish() must have been called before the next activity is built from the queued intent.
		assertTrue(activity.isFinishing());
		return started(activity, modeClass);
	}

	private static List<TextView> words(View page) {
		List<TextView> words = new ArrayList<>();
		// A sentence's words may be split over three rows, which are read in this order.
		for (int id : new int[] { R.id.sentences, R.id.sentences2, R.id.sentences3 }) {
			words.addAll(find(page.findViewById(id), TextView.class));
		}
		return words;
	}

	private static List<String> wordsOf(int sentenceId) {
		DataProvider data = new DataProvider(RuntimeEnvironment.getApplication());
		// word2 holds the words the listening row is built from.
		Cursor cursor = data.getMeanings2(sentenceId);
		List<String> words = new ArrayList<>();
		while (cursor.moveToNext()) {
			words.add(cursor.getString(cursor.getColumnIndex("word2")));
		}
		cursor.close();
		data.close();
		return words;
	}
}
