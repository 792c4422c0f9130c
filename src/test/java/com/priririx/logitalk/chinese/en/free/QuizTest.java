/*
 * Quiz tests. Each one opens a QuizActivity from a page's quiz button and answers by matching the
 * last sound played against the sound of each sentence's translation. Twenty right answers give a
 * score of 100 and an OK that closes the quiz. A wrong try keeps and replays the same question and
 * lowers the score to 95. The purchase flag decides whether a subcategory's quiz opens at all.
 */
package com.priririx.logitalk.chinese.en.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.util.DataSource;

public class QuizTest extends AppTestBase {

	@Test
	public void twentyRightAnswersScoreOneHundredAndOkClosesTheQuiz() {
		QuizActivity quiz = openQuiz();
		for (int round = 1; round <= 20; round++) {
			assertEquals("Question " + round, ((TextView) quiz.findViewById(R.id.question)).getText().toString());
			answer(quiz, true);
			// After round 20 the result dialog shows in place of the right-answer dialog, so only
			// the earlier rounds look for layout_root_o.
			if (round < 20) {
				assertNotNull(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.layout_root_o));
			}
			waitForTheNextRound();
		}
		assertEquals("(20 / 20)", ((TextView) quiz.findViewById(R.id.progressText)).getText().toString());
		// After 20 of 20 rounds the bar stands at 100.
		assertEquals(100, ((android.widget.ProgressBar) quiz.findViewById(R.id.prograssbar)).getProgress());
		AlertDialog result = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("100", ((TextView) result.findViewById(R.id.textView1)).getText().toString());

		result.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(quiz.isFinishing());
	}

	@Test
	public void aWrongFirstAnswerKeepsTheQuestionReplaysItAndCostsTheRound() {
		QuizActivity quiz = openQuiz();
		// The last sound played when the quiz opens is the first question.
		DataSource question = played.get(played.size() - 1);
		answer(quiz, false);
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.layout_root_x));
		played.clear();
		waitForTheNextRound();

		assertEquals("Question 1", ((TextView) quiz.findViewById(R.id.question)).getText().toString());
		// The first sound after the wait is that same question again.
		assertEquals(question, played.get(0));
		// Twenty right answers are still needed, so the wrong try does not use up a round, yet the
		// score drops from 100 to 95.
		for (int round = 1; round <= 20; round++) {
			answer(quiz, true);
			waitForTheNextRound();
		}
		assertEquals("95", ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.textView1)).getText().toString());
	}

	@Test
	public void aPurchasedQuizOfFewerThanTwentyTwoSentencesRunsAllItsRounds() {
		// The flag must be set before the activity starts; here it opens tab two, whose quiz is
		// then taken.
		LogitalkActivity.mPurchase = true;
		LogitalkActivity activity = start(LogitalkActivity.class);
		LogitalkView page = currentPage(activity, LogitalkView.class);
		tap(activity, page.findViewById(R.id.toggleButton2));
		tap(activity, page.findViewById(R.id.quiz_button));
		QuizActivity quiz = started(activity, QuizActivity.class);
		for (int round = 1; round <= 20; round++) {
			assertEquals("Question " + round, ((TextView) quiz.findViewById(R.id.question)).getText().toString());
			answer(quiz, true);
			waitForTheNextRound();
		}
		assertEquals("100", ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.textView1)).getText().toString());
	}

	@Test
	public void theQuizOfALockedSubcategoryShowsThePurchaseDialog() {
		// Category 3 is locked in the free edition.
		saveLastCategory(3);
		LogitalkActivity activity = start(LogitalkActivity.class);
		tap(activity, currentPage(activity, LogitalkView.class).findViewById(R.id.quiz_button));

		// Nothing is started; the purchase dialog, recognised by its Icon1, shows instead.
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.Icon1));
	}

	/**
	 * Opens the quiz from the first page's quiz button, as the page asks for it.
	 */
	private QuizActivity openQuiz() {
		LogitalkActivity activity = start(LogitalkActivity.class);
		tap(activity, currentPage(activity, LogitalkView.class).findViewById(R.id.quiz_button));
		return started(activity, QuizActivity.class);
	}

	/**
	 * Taps the translation of the sentence last heard, or another one.
	 */
	private void answer(QuizActivity quiz, boolean right) {
		// The most recent entry is the question being asked.
		DataSource heard = played.get(played.size() - 1);
		Map<String, DataSource> sounds = new HashMap<>();
		DataProvider data = new DataProvider(RuntimeEnvironment.getApplication());
		// Reads the same subcategory the quiz was started for; 0 if the extra is missing.
		Cursor cursor = data.getSentences(quiz.getIntent().getIntExtra("subcategoryID", 0));
		while (cursor.moveToNext()) {
			// Maps each translation to its sound; when translations repeat, the later row wins.
			sounds.put(cursor.getString(cursor.getColumnIndex("translate")),
					sound(Integer.parseInt(cursor.getString(cursor.getColumnIndex("sound_id")))));
		}
		cursor.close();
		data.close();
		for (int id : new int[] { R.id.quiz_button1, R.id.quiz_button2, R.id.quiz_button3 }) {
			Button button = (Button) quiz.findViewById(id);
			// A button whose text is not in the map yields null, which never equals the heard
			// source, so it counts as a wrong answer.
			if (heard.equals(sounds.get(button.getText().toString())) == right) {
				button.performClick();
				return;
			}
		}
		throw new AssertionError("no such answer");
	}

	private static void waitForTheNextRound() {
		// The tests rely on 400 ms of clock time being enough for the next round, and its sound,
		// to begin.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
	}
}
