/*
 * Names the shared-preferences file and the key used for a user id.
 */
package com.zalvotor.config;

public final class SharedPrefsConfig {

    private SharedPrefsConfig() {
    }

    public static final String SHARED_PREFS_FILENAME = "com.foxykeep.datadroidpoc.config.sp";
    public static final String SHARED_PREFS_USER_ID = "userId";
}
