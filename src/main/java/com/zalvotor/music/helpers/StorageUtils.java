/*
 * Each /proc/mounts line is split on spaces into device, mount point and further fields. A line
 * whose device starts with /dev/block/vold/ adds its mount point, unless that path is already
 * listed, as the primary storage may be. A read error is printed, and the list built so far is
 * returned, so a failure still yields the primary storage when it is mounted.
 */
package com.zalvotor.music.helpers;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the mounted storages: the primary external storage, then every volume mounted by vold as
 * /proc/mounts names it.
 */
public class StorageUtils {

	public static class StorageInfo {
		public final String path;

		StorageInfo(String path) {
			this.path = path;
		}
	}

	public static List<StorageInfo> getStorageList() {
		List<StorageInfo> list = new ArrayList<StorageInfo>();
		List<String> paths = new ArrayList<String>();
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			paths.add(Environment.getExternalStorageDirectory().getPath());
		}
		try {
			BufferedReader reader = new BufferedReader(new FileReader("/proc/mounts"));
			for (String line; (line = reader.readLine()) != null; ) {
				String[] fields = line.split(" ");
				if (fields.length > 1 && fields[0].startsWith("/dev/block/vold/") && !paths.contains(fields[1])) {
					paths.add(fields[1]);
				}
			}
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		for (String path : paths) {
			list.add(new StorageInfo(path));
		}
		return list;
	}
}
