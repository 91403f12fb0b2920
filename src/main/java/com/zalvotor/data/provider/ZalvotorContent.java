/*
 * Holds the provider's root content URI; each table class appends its own path to it.
 */
package com.zalvotor.data.provider;

import android.net.Uri;

public abstract class ZalvotorContent {
    public static final Uri CONTENT_URI = Uri.parse("content://com.zalvotor.provider.ZalvotorProvider");

    ZalvotorContent() {
    }
}
