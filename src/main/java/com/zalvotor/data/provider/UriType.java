/*
 * Ties each content URI path to a table name and MIME type, registering the path with the
 * provider's matcher as each constant is built. The match code is the constant's ordinal, which
 * the provider maps back to a constant by indexing the enum's constant array, so declaration order
 * fixes the codes. Each table has a plain entry for the whole table and a "/#" entry addressing
 * one row.
 */
package com.zalvotor.data.provider;

/**
 * Enumeration of methods of accessing the provider: each entry registers its
 * URI path with the provider's matcher and carries its table and MIME type.
 */

enum UriType {
	DB_COURSE("dbCourse", "dbCourse", "vnd.android.cursor.item/zalvotor-dbcourse"),
	/**
	 * "#" matches one numeric segment, so a path ending dbCourse/7 lands here and the provider
	 * reads segment 1, "7", as the row ID.
	 */
	DB_COURSE_ID("dbCourse/#", "dbCourse", "vnd.android.cursor.dir/zalvotor-dbcourse"), 
	
	DB_SECTION("dbSection", "dbSection", "vnd.android.cursor.item/zalvotor-dbsection"),
	DB_SECTION_ID("dbSection/#", "dbSection", "vnd.android.cursor.dir/zalvotor-dbsection"),
	
	DB_LESSON("dbLesson", "dbLesson", "vnd.android.cursor.item/zalvotor-dblesson"),
	DB_LESSON_ID("dbLesson/#", "dbLesson", "vnd.android.cursor.dir/zalvotor-dblesson"),
	
	DB_TEST_LIST("dbTestList", "dbTestList", "vnd.android.cursor.item/zalvotor-dbtestlist"),
	DB_TEST_LIST_ID("dbTestList/#", "dbTestList", "vnd.android.cursor.dir/zalvotor-dbtestlist"),
	
	DB_TEST_DETAIL("dbTestDetail", "dbTestDetail", "vnd.android.cursor.item/zalvotor-dbtestdetail"),
	DB_TEST_DETAIL_ID("dbTestDetail/#", "dbTestDetail", "vnd.android.cursor.dir/zalvotor-dbtestdetail"),
	
	DB_TEST_CATEGORY("dbTestCategory", "dbTestCategory", "vnd.android.cursor.item/zalvotor-dbtestcategory"),
	DB_TEST_CATEGORY_ID("dbTestCategory/#", "dbTestCategory", "vnd.android.cursor.dir/zalvotor-dbtestcategory"),
	
	DB_QUIZ("dbQuiz", "dbQuiz", "vnd.android.cursor.item/zalvotor-dbquiz"),
	DB_QUIZ_ID("dbQuiz/#", "dbQuiz", "vnd.android.cursor.dir/zalvotor-dbquiz"),
	
	DB_STATS("dbStats", "dbStats", "vnd.android.cursor.item/zalvotor-dbstats"),
	DB_STATS_ID("dbStats/#", "dbStats", "vnd.android.cursor.dir/zalvotor-dbstats");

	private String table;
	private String mimeType;

	private UriType(String path, String table, String mimeType) {
		this.table = table;
		this.mimeType = mimeType;
		// Needs URI_MATCHER to exist before the first constant is built; ordinal() runs from 0 for
		// DB_COURSE to 15 for DB_STATS_ID.
		ZalvotorProvider.URI_MATCHER
				.addURI(ZalvotorProvider.AUTHORITY, path, ordinal());
	}

	String getTable() {
		return table;
	}

	String getMimeType() {
		return mimeType;
	}
};
