package com.zalvotor.data.provider;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.provider.BaseColumns;

import java.util.ArrayList;

/**
 * Serves every URI that UriType registers under AUTHORITY, all backed by one shared SQLite
 * database.
 */
public final class ZalvotorProvider extends ContentProvider {

	final static String TAG = ZalvotorProvider.class.getSimpleName();

	public static final String AUTHORITY = "com.zalvotor.provider.ZalvotorProvider";

	public static final int DATABASE_VERSION = 11;

	protected static final String DATABASE_NAME = "ZalvotorProvider.db";

	private SQLiteDatabase database;

	/**
	 * Must be assigned before UriType is first used, because each enum constructor calls addURI on
	 * this matcher.
	 */
	static final UriMatcher URI_MATCHER;
	static {
		URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

		// Touching values() forces UriType to initialize here, after URI_MATCHER exists, so every
		// path is registered once the class is loaded.
		for (UriType uriType : UriType.values()) {
			// nothing to do, the enum initialization creates all the URIs
		}
	}

	/**
	 * Match codes are enum ordinals, so the code indexes straight into the constants; for example,
	 * a match of 1 yields DB_COURSE_ID.
	 */
	private static UriType matchUriType(Uri uri) {
		int match = URI_MATCHER.match(uri);

		if (match >= 0) {
			return UriType.class.getEnumConstants()[match];
		} else {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}

	/**
	 * Synchronized so concurrent callers share one open connection instead of each building a
	 * helper; a closed cached database is reopened.
	 */
	public synchronized SQLiteDatabase getDatabase(Context context) {
		// Always return the cached database, if we've got one
		if (database != null && database.isOpen()) {
			return database;
		}

		ProviderDatabaseHelper dbHelper = new ProviderDatabaseHelper(this,
				context, DATABASE_NAME);

		SQLiteDatabase db = dbHelper.getWritableDatabase();
		database = db;
		if (db != null) {
			db.setLockingEnabled(true);
		}

		return database;
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	/**
	 * Delete one or more rows, either a single row identified by the URI or
	 * all rows matching a where clause.
	 * 
	 * @param uri
	 *            The URI of the rows to delete. This can have a record ID to
	 *            address a specific record.
	 * @param selection
	 *            An optional restriction to apply to rows when deleting.
	 * @return The number of rows affected.
	 */
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		UriType uriType = matchUriType(uri);
		String id;
		SQLiteDatabase db = getDatabase(getContext());
		int result = -1;
		switch (uriType) {
		case DB_COURSE:
		case DB_SECTION:
		case DB_LESSON:
		case DB_TEST_LIST:
		case DB_TEST_DETAIL:
		case DB_TEST_CATEGORY:
		case DB_QUIZ:
		case DB_STATS:
			result = db.delete(uriType.getTable(), selection, selectionArgs);
			break;
		case DB_COURSE_ID:
		case DB_SECTION_ID:
		case DB_LESSON_ID:
		case DB_TEST_LIST_ID:
		case DB_TEST_DETAIL_ID:
		case DB_TEST_CATEGORY_ID:
		case DB_QUIZ_ID:
		case DB_STATS_ID:
			// The matched shape is table/#, so segment 0 is the table and segment 1 is the numeric
			// row id; for example, dbCourse/7 gives "7".
			id = uri.getPathSegments().get(1);
			result = db.delete(uriType.getTable(),
					buildIdSelection(selection),
					prependSelectionArg(id, selectionArgs));
			break;
		}
		// Observers of this URI are told even when no rows matched.
		getContext().getContentResolver().notifyChange(uri, null);
		return result;
	}

	@Override
	public String getType(Uri uri) {
		return matchUriType(uri).getMimeType();
	}

	/**
	 * Insert a new record into the content provider.
	 * 
	 * @param uri
	 *            The URI for records to insert into.
	 * @param values
	 *            A ContentValues object containing the column names and
	 *            corresponding values for the new record.
	 * @return The uri of the newly created item, or null if the insert failed.
	 */
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// SQLiteDatabase.insert returns -1 on failure, which becomes a null URI below.
		long id = -1;
		UriType uriType = matchUriType(uri);
		SQLiteDatabase db = getDatabase(getContext());

		switch (uriType) {
		case DB_COURSE:
		case DB_SECTION:
		case DB_LESSON:
		case DB_TEST_LIST:
		case DB_TEST_DETAIL:
		case DB_TEST_CATEGORY:
		case DB_QUIZ:
		case DB_STATS:
			id = db.insert(uriType.getTable(), "foo", values);
			break;
		// Only table URIs accept inserts; a URI ending in an id is rejected.
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}

		Uri insertedUri = (id == -1 ? null : ContentUris.withAppendedId(uri, id));
		// Fires even when the insert failed and null is returned.
		getContext().getContentResolver().notifyChange(uri, null);
		return insertedUri;

	}

	/**
	 * Runs every operation in one transaction. Passing results lets an operation refer back to ids
	 * produced earlier in the batch.
	 */
	@Override
	public ContentProviderResult[] applyBatch(
			ArrayList<ContentProviderOperation> operations)
			throws OperationApplicationException {
		SQLiteDatabase db = getDatabase(getContext());
		db.beginTransaction();
		try {
			final int operationCount = operations.size();
			final ContentProviderResult[] results = new ContentProviderResult[operationCount];
			for (int i = 0; i < operationCount; i++) {
				results[i] = operations.get(i).apply(this, results, i);
				// Can briefly end and restart the transaction so other threads get the database,
				// so operations applied before the yield stay committed if a later one throws.
				db.yieldIfContendedSafely();
			}
			// Reached only if every operation applied without throwing; otherwise endTransaction
			// rolls back.
			db.setTransactionSuccessful();
			return results;
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * BulkInsert into the DB inside a single transaction, using a compiled
	 * insert statement for the table.
	 * 
	 * @param uri
	 *            The URI of the table to insert into.
	 * @param cvs
	 *            the key-values to insert
	 * @return The number of rows inserted.
	 */
	@Override
	public int bulkInsert(Uri uri, ContentValues[] cvs) {
		int result = -1;
		UriType uriType = matchUriType(uri);
		Context _context = getContext();
		SQLiteDatabase db = getDatabase(_context);
		db.beginTransaction();
		try {
			switch (uriType) {
			case DB_COURSE:
				SQLiteStatement dbCourseStatement = db
						.compileStatement(ZalvotorContent$dbCourse.insertSql());
				for (ContentValues cv : cvs) {
					ZalvotorContent$dbCourse.bindValues(dbCourseStatement, cv);
					dbCourseStatement.execute();
					// Clears the bindings so a column absent from the next ContentValues is not
					// filled from the previous row.
					dbCourseStatement.clearBindings();
				}
				dbCourseStatement.close();
				// Marked successful only after the last row executed, so a partial batch is never
				// committed.
				db.setTransactionSuccessful();
				// Counts the rows submitted, not rows confirmed by SQLite.
				result = cvs.length;
				break;
			case DB_SECTION:
				SQLiteStatement dbSectionStatement = db
						.compileStatement(ZalvotorContent$dbSection
								.insertSql());
				for (ContentValues cv : cvs) {
					ZalvotorContent$dbSection.bindValues(dbSectionStatement, cv);
					dbSectionStatement.execute();
					dbSectionStatement.clearBindings();
				}
				dbSectionStatement.close();
				db.setTransactionSuccessful();
				result = cvs.length;
				break;
			case DB_LESSON:
				SQLiteStatement dbLessonStatement = db
						.compileStatement(ZalvotorContent$dbLesson.insertSql());
				for (ContentValues cv : cvs) {
					ZalvotorContent$dbLesson.bindValues(dbLessonStatement, cv);
					dbLessonStatement.execute();
					dbLessonStatement.clearBindings();
				}
				dbLessonStatement.close();
				db.setTransactionSuccessful();
				result = cvs.length;
				break;
			case DB_TEST_LIST:
				SQLiteStatement dbTestListStatement = db.compileStatement(ZalvotorContent$dbTestList.insertSql());
				for (ContentValues cv : cvs) {
					ZalvotorContent$dbTestList.bindValues(dbTestListStatement,
							cv);
					dbTestListStatement.execute();
					dbTestListStatement.clearBindings();
				}
				dbTestListStatement.close();
				db.setTransactionSuccessful();
				result = cvs.length;
				break;
			case DB_TEST_DETAIL:
				SQLiteStatement dbTestDetailStatement = db
						.compileStatement(ZalvotorContent$dbTestDetail
								.insertSql());
				for (ContentValues cv : cvs) {
					ZalvotorContent$dbTestDetail.bindValues(
							dbTestDetailStatement, cv);
					dbTestDetailStatement.execute();
					dbTestDetailStatement.clearBindings();
				}
				dbTestDetailStatement.close();
				db.setTransactionSuccessful();
				result = cvs.length;
				break;
			case DB_TEST_CATEGORY:
				SQLiteStatement dbTestCategoryStatement = db
						.compileStatement(ZalvotorContent$dbTestCategory
								.insertSql());
				for (ContentValues cv : cvs) {
					ZalvotorContent$dbTestCategory.bindValues(
							dbTestCategoryStatement, cv);
					dbTestCategoryStatement.execute();
					dbTestCategoryStatement.clearBindings();
				}
				dbTestCategoryStatement.close();
				db.setTransactionSuccessful();
				result = cvs.length;
				break;
			case DB_QUIZ:
				SQLiteStatement dbQuizStatement = db
						.compileStatement(ZalvotorContent$dbQuiz.insertSql());
				for (ContentValues cv : cvs) {
					ZalvotorContent$dbQuiz.bindValues(dbQuizStatement, cv);
					dbQuizStatement.execute();
					dbQuizStatement.clearBindings();
				}
				dbQuizStatement.close();
				db.setTransactionSuccessful();
				result = cvs.length;
				break;
			case DB_STATS:
				SQLiteStatement dbStatsStatement = db
						.compileStatement(ZalvotorContent$dbStats
								.insertSql());
				for (ContentValues cv : cvs) {
					ZalvotorContent$dbStats
							.bindValues(dbStatsStatement, cv);
					dbStatsStatement.execute();
					dbStatsStatement.clearBindings();
				}
				dbStatsStatement.close();
				db.setTransactionSuccessful();
				result = cvs.length;
				break;

			default:
				throw new IllegalArgumentException("Unknown URI " + uri);
			}
		} finally {
			db.endTransaction();
		}
		_context.getContentResolver().notifyChange(uri, null);
		return result;
	}

	/**
	 * Query the database. Applications can retrieve individual rows or build
	 * a query by attaching filters.
	 * 
	 * @param uri
	 *            The URI to query. This can have a record ID to address a
	 *            specific record.
	 * @param projection
	 *            The list of columns to put into the cursor. If null all
	 *            columns are included.
	 * @param selection
	 *            A selection criteria to apply when filtering rows. If null
	 *            then all rows are included.
	 * @param selectionArgs
	 *            You may include ?s in selection/ they will be replaced by the
	 *            corresponding elements in selection args.
	 * @param sortOrder
	 *            How to order the rows.
	 * @return A Cursor object with the results of the query.
	 */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {

		Cursor result = null;
		UriType uriType = matchUriType(uri);

		SQLiteDatabase db = getDatabase(getContext());
		switch (uriType) {
		case DB_COURSE:
		case DB_SECTION:
		case DB_LESSON:
		case DB_TEST_LIST:
		case DB_TEST_DETAIL:
		case DB_TEST_CATEGORY:
		case DB_QUIZ:
		case DB_STATS:
			result = db.query(uriType.getTable(), projection, selection,
					selectionArgs, null, null, sortOrder);
			break;
		case DB_COURSE_ID:
		case DB_SECTION_ID:
		case DB_LESSON_ID:
		case DB_TEST_LIST_ID:
		case DB_TEST_DETAIL_ID:
		case DB_TEST_CATEGORY_ID:
		case DB_QUIZ_ID:
		case DB_STATS_ID:
			String id = uri.getPathSegments().get(1);

			result = db.query(uriType.getTable(), projection,
					buildIdSelection(selection),
					prependSelectionArg(id, selectionArgs), null, null,
					sortOrder);
			break;
		}

		// Temporary providers skip change notification; otherwise the cursor is registered on this
		// URI so the notifyChange calls in insert, update and delete reach it.
		if (result != null && !isTemporary()) {
			result.setNotificationUri(getContext().getContentResolver(), uri);
		}
		return result;
	}

	/**
	 * Puts the id test first and wraps the caller's clause in parentheses, so an OR in it cannot
	 * widen the match. For example, "a=1 OR b=2" becomes "_id = ? AND (a=1 OR b=2)".
	 */
	private String buildIdSelection(String selection) {
		final StringBuilder sb = new StringBuilder(256);
		sb.append(BaseColumns._ID);
		sb.append(" = ?");
		if (selection != null) {
			sb.append(" AND (");
			sb.append(selection);
			sb.append(')');
		}
		return sb.toString();
	}

	/**
	 * The id goes first because its placeholder comes first in buildIdSelection. For example, id
	 * "5" with {"x"} gives {"5", "x"}, and null args give {"5"}.
	 */
	private String[] prependSelectionArg(String arg, String[] selectionArgs) {
		final String[] result;
		if (selectionArgs == null) {
			result = new String[] { arg };
		} else {
			final int length = selectionArgs.length;
			result = new String[length + 1];
			result[0] = arg;
			System.arraycopy(selectionArgs, 0, result, 1, length);
		}
		return result;
	}

	/**
	 * Update the values of existing rows, either a single row identified by
	 * the URI or all rows matching the selection.
	 * 
	 * @param uri
	 *            The 'content://authority/table' URI of the items to update.
	 *            This can be a specific item identified by appending an ID to
	 *            the uri.
	 * @param values
	 *            The values to place into the columns.
	 * @param selection
	 *            Selection criteria to apply to the update.
	 * @param selectionArgs
	 *            Arguments to be applied to any ? placeholders in the selection
	 *            string.
	 * @return The number of rows effected.
	 */
	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {

		UriType uriType = matchUriType(uri);
		SQLiteDatabase db = getDatabase(getContext());
		int result = -1;
		switch (uriType) {
		case DB_COURSE:
		case DB_SECTION:
		case DB_LESSON:
		case DB_TEST_LIST:
		case DB_TEST_DETAIL:
		case DB_TEST_CATEGORY:
		case DB_QUIZ:
		case DB_STATS:
			result = db.update(uriType.getTable(), values, selection,
					selectionArgs);
			break;
		case DB_COURSE_ID:
		case DB_SECTION_ID:
		case DB_LESSON_ID:
		case DB_TEST_LIST_ID:
		case DB_TEST_DETAIL_ID:
		case DB_TEST_CATEGORY_ID:
		case DB_QUIZ_ID:
		case DB_STATS_ID:
			String itemId = uri.getPathSegments().get(1);
			result = db.update(uriType.getTable(), values,
					buildIdSelection(selection),
					prependSelectionArg(itemId, selectionArgs));
			break;
		}

		// Sent to the URI as given, so observers of the table URI hear about a single-row update
		// only when they observe descendants.
		getContext().getContentResolver().notifyChange(uri, null);
		return result;
	}
}
