/*
 * Opens the provider's SQLite file through SQLiteOpenHelper and hands schema work to eight table
 * classes, always in the same fixed order. The framework calls onCreate for a new file and
 * onUpgrade when the stored version differs from DATABASE_VERSION, so raising that constant
 * triggers every upgradeTable call.
 */
package com.zalvotor.data.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Creates and upgrades the provider's eight tables, with the schema version taken from
 * ZalvotorProvider.DATABASE_VERSION.
 */
class ProviderDatabaseHelper extends SQLiteOpenHelper {
	@SuppressWarnings("unused")
	final ZalvotorProvider provider;

	ProviderDatabaseHelper(ZalvotorProvider cp, Context context,
			String db) {
		// A null cursor factory selects the default cursor; the version is checked against the
		// file's stored one on the first getWritableDatabase call.
		super(context, db, null, ZalvotorProvider.DATABASE_VERSION);
		this.provider = cp;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.d(ZalvotorProvider.TAG, "Creating ZalvotorProvider database");

		// Each table class runs its own creation SQL against the same connection, in this listed
		// order.
		ZalvotorContent$dbCourse.createTable(db);
		ZalvotorContent$dbSection.createTable(db);
		ZalvotorContent$dbLesson.createTable(db);
		ZalvotorContent$dbTestList.createTable(db);
		ZalvotorContent$dbTestDetail.createTable(db);
		ZalvotorContent$dbTestCategory.createTable(db);
		ZalvotorContent$dbQuiz.createTable(db);
		ZalvotorContent$dbStats.createTable(db);
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// Every table receives the same old and new version numbers, so each upgradeTable itself
		// decides which steps apply between them.
		ZalvotorContent$dbCourse.upgradeTable(db, oldVersion, newVersion);
		ZalvotorContent$dbSection.upgradeTable(db, oldVersion, newVersion);
		ZalvotorContent$dbLesson.upgradeTable(db, oldVersion, newVersion);
		ZalvotorContent$dbTestList.upgradeTable(db, oldVersion, newVersion);
		ZalvotorContent$dbTestDetail.upgradeTable(db, oldVersion, newVersion);
		ZalvotorContent$dbTestCategory.upgradeTable(db, oldVersion, newVersion);
		ZalvotorContent$dbQuiz.upgradeTable(db, oldVersion, newVersion);
		ZalvotorContent$dbStats.upgradeTable(db, oldVersion, newVersion);
	}

}
