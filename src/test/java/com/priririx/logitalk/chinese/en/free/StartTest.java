/*
 * Checks the main screen at launch: the four category labels, the sentence buttons, which category
 * dot is marked, that a saved category is reopened, that stored data is copied again when its
 * database version differs, and that the info button opens the information page. Each test starts
 * activities through the base class's helpers. Expected values are read straight from DataProvider
 * or SQLiteDatabase.
 */
package com.priririx.logitalk.chinese.en.free;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Button;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends AppTestBase {

	@Test
	public void firstStartShowsCategoryOneWithTheSentencesOfItsFirstSubcategory() {
		LogitalkActivity activity = start(LogitalkActivity.class);
		LogitalkView page = currentPage(activity, LogitalkView.class);

		assertEquals(List.of("Greetings", "Courtesy", "Numbers", "Time"), List.of(
				text(page, R.id.toggleButton1), text(page, R.id.toggleButton2),
				text(page, R.id.toggleButton3), text(page, R.id.toggleButton4)));

		List<String> shown = new ArrayList<>();
		for (Button button : find(page.findViewById(R.id.listView1), Button.class)) {
			shown.add(button.getText().toString());
		}
		DataProvider data = new DataProvider(activity);
		Cursor cursor = data.getSentences(1);
		List<String> translations = new ArrayList<>();
		// Only as many rows of getSentences(1) are read as buttons were found, so the page's
		// buttons are matched against the leading rows of that cursor, in order.
		while (cursor.moveToNext() && translations.size() < shown.size()) {
			translations.add(cursor.getString(cursor.getColumnIndex("translate")));
		}
		cursor.close();
		data.close();
		assertEquals(translations, shown);
		assertEquals("Hello.", shown.get(0));
		assertDotMarked(activity, 1);
	}

	@Test
	public void opensOnTheSavedCategory() {
		saveLastCategory(2);
		LogitalkActivity activity = start(LogitalkActivity.class);

		assertEquals("Directions", text(currentPage(activity, LogitalkView.class), R.id.toggleButton1));
		assertDotMarked(activity, 2);
	}

	@Test
	public void dataIsCopiedAgainOnlyWhenItsVersionDiffers() {
		// Reading 3 back before touching the version shows that opening DataProvider keeps the
		// saved category while the stored version matches.
		saveLastCategory(3);
		DataProvider data = new DataProvider(RuntimeEnvironment.getApplication());
		assertEquals(3, data.getLastCategoryId());
		data.close();

		SQLiteDatabase database = SQLiteDatabase.openDatabase(DATABASE.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		// Version 27 differs from the one DataProvider expects, so the next open copies the data
		// again, which resets the last category to 1 and stores version 28.
		database.setVersion(27);
		database.close();

		data = new DataProvider(RuntimeEnvironment.getApplication());
		assertEquals(1, data.getLastCategoryId());
		data.close();
		database = SQLiteDatabase.openDatabase(DATABASE.getPath(), null, SQLiteDatabase.OPEN_READONLY);
		assertEquals(28, database.getVersion());
		database.close();
	}

	@Test
	public void theInfoButtonOpensTheInformationPage() {
		LogitalkActivity activity = start(LogitalkActivity.class);
		tap(activity, currentPage(activity, LogitalkView.class).findViewById(R.id.info_button));

		InfoActivity info = started(activity, InfoActivity.class);
		// The page is identified by the drawable resource its first ImageView was created from.
		ImageView page = find(info.getWindow().getDecorView(), ImageView.class).get(0);
		assertEquals(R.drawable.info_chinese_free, shadowOf(page.getDrawable()).getCreatedFromResId());
	}
}
