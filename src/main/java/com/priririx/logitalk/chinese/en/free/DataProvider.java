/*
 * Keeps one open handle to a SQLite database that is copied from the app's bundled assets into its
 * databases directory. The copy happens when the file is missing, or when the opened file's stored
 * user version differs from DATABASE_USER_VERSION, and the copy is reopened afterwards. The query
 * methods build their SQL from integer ids and return live cursors for the caller to close. Only
 * getLastCategoryId closes its own cursor. close() ends the shared handle, so no query may run
 * after it.
 */
package com.priririx.logitalk.chinese.en.free;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DataProvider {
	private String mDatabaseFilePath;
	private SQLiteDatabase mDatabase;
	
	/**
	 * Any mismatch replaces the file with the asset, so rows written by setLastCategoryId are lost
	 * on that start.
	 */
	private static final int DATABASE_USER_VERSION = 28;
	
	public DataProvider(Context context) {
		File dataDirectory = Environment.getDataDirectory();
		String path = dataDirectory.getAbsolutePath() + "/data/" + context.getPackageName() + "/databases/";
		String filename = "logitalk.sqlite";
		mDatabaseFilePath = path + filename;
		File database = new File(mDatabaseFilePath);
		if (!database.exists()) {
			//Copy database
			copyDatabase(context, path, filename);
			mDatabase = SQLiteDatabase.openDatabase(mDatabaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		}
		else {
			//Check data version
			mDatabase = SQLiteDatabase.openDatabase(mDatabaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
			if (mDatabase.getVersion() != DATABASE_USER_VERSION) {
				// The handle is closed before the file under it is overwritten, then a fresh one
				// is opened on the new copy.
				mDatabase.close();
				copyDatabase(context, path, filename);
				mDatabase = SQLiteDatabase.openDatabase(mDatabaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
			}
		}
	}
	
	public void close() {
		mDatabase.close();
	}
	
	/**
	 * Creates the databases directory if missing and overwrites any existing file. An IOException
	 * is printed and the file deleted, so the caller's open then fails and the next start copies
	 * again.
	 */
	private void copyDatabase(Context context, String path, String filename) {
		File f = new File(path);
		if (!f.exists())
			f.mkdir();
		
		// Both streams are closed on every path.
		try (InputStream inputStream = context.getAssets().open(filename);
				OutputStream outputStream = new FileOutputStream(mDatabaseFilePath)) {
			// available() and one read need not cover the whole asset, so it is read to its end.
			byte[] buffer = new byte[8192];
			int length;
			//Write bytes into file
			while ((length = inputStream.read(buffer)) > 0) {
				outputStream.write(buffer, 0, length);
			}
			outputStream.flush();
		} 
		catch (IOException e) {
			e.printStackTrace();
			// No partial copy stays behind to be opened as the database.
			new File(mDatabaseFilePath).delete();
		}
	}
	
	public int getLastCategoryId() {
		// Stays 1 when config has no row.
		int categoryId = 1;
		final Cursor cursor = mDatabase.rawQuery("select * from config", null);
		if (cursor.moveToFirst()) {
			categoryId = cursor.getInt(cursor.getColumnIndex("last_category"));
		}
		cursor.close();
		return categoryId;
	}
	
	public void setLastCategoryId(final int categoryId) {
		// There is no where clause, so every config row gets the same value.
		mDatabase.execSQL("update config set last_category=" + String.valueOf(categoryId));
	}	
	
	public Cursor getCategories() {
		// The id is aliased to _id, the column name Android's CursorAdapter requires.
		final String sql = "select category_id as _id, name from category ORDER BY priority";
        return mDatabase.rawQuery(sql, null);
	}
	
	public Cursor getSubcategories(final int id) {
		final String sql = "select subcategory_id as _id, name from subcategory where category_id =" + String.valueOf(id) + " ORDER BY category_id, priority";
        return mDatabase.rawQuery(sql, null);
	}

	public Cursor getSentences(final int subcategory_id) {
		final String sql = "select sentence_id as _id, sentence, translate, sound_id from sentence where subcategory_id= " + String.valueOf(subcategory_id) + " ORDER BY subcategory_id, priority";
        return mDatabase.rawQuery(sql, null);
	}	
	
	public Cursor getPronounces(final int sentenceId) {
		// Rows whose pronounce is the empty string are left out.
		final String sql = "select pronounce_id as _id, word, pronounce, sound_id from pronounce where sentence_id=" + String.valueOf(sentenceId) + " AND pronounce != '' ORDER BY sentence_id, priority";
        return mDatabase.rawQuery(sql, null);
	}

	public Cursor getMeanings(final int sentenceId) {
		final String sql = 
			"select meaning_id as _id, word, meaning, sound_id from meaning where sentence_id=" +
			String.valueOf(sentenceId) + " AND word != '' GROUP BY word ORDER BY min(priority)";
        return mDatabase.rawQuery(sql, null);
	}
	
	/**
	 * Unlike getMeanings, this keeps duplicate and empty words and adds the second word, meaning
	 * and sound columns.
	 */
	public Cursor getMeanings2(final int sentenceId) {
		final String sql = 
			"select meaning_id as _id, word, meaning, sound_id, word2, meaning2, sound_id2 from meaning where sentence_id=" +
			String.valueOf(sentenceId) + " ORDER BY sentence_id, priority";
        return mDatabase.rawQuery(sql, null);
	}
}
