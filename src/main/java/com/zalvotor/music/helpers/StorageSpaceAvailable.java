/*
 * Multiplies the free block count by the block size and divides by 1024 × 1024, truncating:
 * 1,000,000 blocks of 4096 bytes give 3906 MB.
 */
package com.zalvotor.music.helpers;

import android.os.Environment;
import android.os.StatFs;

/**
 * Free space on the primary external storage.
 */
public class StorageSpaceAvailable {

	public static long getExternalAvailableSpaceInMB() {
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		return stat.getAvailableBlocksLong() * stat.getBlockSizeLong() / (1024 * 1024);
	}
}
