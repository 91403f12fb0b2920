/*
 * Small file helpers for the app's external files directory. A lazily created shared instance
 * keeps the first context it is given. Static helpers rename finished downloads by dropping ".tmp"
 * and delete single files or whole trees.
 */
package com.zalvotor.music.task;

import android.content.Context;
import android.util.Log;

import java.io.File;

public class FileManagerTask {
	private static FileManagerTask instance = null;

	private Context context;

	public FileManagerTask(Context context) {
		this.context = context;
	}

	public static FileManagerTask getInstance(Context context) {
		if (instance == null) {
			instance = new FileManagerTask(context);
		}
		return instance;
	}

	/**
	 * Returns the "Content" folder path under the external files directory, or null when that
	 * directory is missing, unreadable or unwritable.
	 */
	public String getRootPath() {
		File rootExternal = context.getExternalFilesDir(null);
		return (rootExternal != null && rootExternal.canWrite() && rootExternal.canRead()) ? (rootExternal.getAbsolutePath() + File.separator + "Content") : null;

	}

	public boolean isFileExists(String destinationPath) {
		return new File(destinationPath).exists();
	}

	// Uses the stored context; the parameter is not read.
	public boolean isSDProper(Context context) {
		File externalDir = this.context.getExternalFilesDir(null);
		return externalDir != null && !(externalDir.getAbsolutePath().equalsIgnoreCase(null));
	}

	public static boolean rename(final String destinationPath) {
		Log.e("FileManagerTask","Source path at renaming: " +  destinationPath);
		boolean isRenamed = false;
		if(destinationPath.endsWith(".tmp")){
			// Removes every ".tmp" occurrence, not just the suffix; for example "/a/b.mp4.tmp"
			// becomes "/a/b.mp4". Paths without the suffix return false untouched.
			String updatedDestinationPath = destinationPath.replace(".tmp", "");
			Log.e("FileManagerTask", "Destination path after renaming: " + updatedDestinationPath);
			try {
				if (new File(destinationPath).renameTo(new File(updatedDestinationPath)))
					isRenamed = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return isRenamed;
	}

	public static boolean deleteFile(final String destinationPath) {
		if (destinationPath == null)
			return false;
		File fileToDelete = new File(destinationPath);
		// A file that is already absent counts as deleted and returns true.
		return (fileToDelete.exists()) ? fileToDelete.delete() : true;
	}
	
	/**
	 * Deletes depth first. The result reflects only deleting the given file or folder itself,
	 * which fails if any child could not be removed.
	 */
	public static boolean deleteAllFiles(final File file){
		if (file.exists()) {
			File[] files = file.listFiles();
			if (files != null) {
				for (int i = 0; i < files.length; i++) {
					if (files[i].isDirectory()) {
						deleteAllFiles(files[i]);
					} else {
						files[i].delete();
					}
				}
			}
		}
		return (file.delete());
	}

}
