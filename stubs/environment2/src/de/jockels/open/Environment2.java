package de.jockels.open;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import java.io.File;

/**
 * Stand-in for the open Environment2 library (stubs/environment2), with the calls the app makes:
 * the primary external storage comes from android.os.Environment, the secondary one is the first
 * mounted removable volume that the StorageManager lists.
 */
public class Environment2 {

    /** One external storage: its root folder and its mount state. */
    public static class Device {
        private final File mFile;
        private final String mState;

        Device(File file, String state) {
            mFile = file;
            mState = state;
        }

        public boolean isAvailable() {
            return Environment.MEDIA_MOUNTED.equals(mState);
        }

        public File getFile() {
            return mFile;
        }

        public File getPublicDirectory(String name) {
            return new File(mFile, name);
        }
    }

    public static Device getPrimaryExternalStorage() {
        return new Device(Environment.getExternalStorageDirectory(), Environment.getExternalStorageState());
    }

    public static Device getSecondaryExternalStorage() throws NoSecondaryStorageException {
        StorageManager storageManager = (StorageManager) application().getSystemService(Context.STORAGE_SERVICE);
        for (StorageVolume volume : storageManager.getStorageVolumes()) {
            if (volume.isRemovable() && Environment.MEDIA_MOUNTED.equals(volume.getState())
                    && volume.getDirectory() != null) {
                return new Device(volume.getDirectory(), volume.getState());
            }
        }
        throw new NoSecondaryStorageException();
    }

    public static boolean isSecondaryExternalStorageAvailable() {
        try {
            return getSecondaryExternalStorage().isAvailable();
        } catch (NoSecondaryStorageException e) {
            return false;
        }
    }

    public static File getSecondaryExternalStorageDirectory() throws NoSecondaryStorageException {
        return getSecondaryExternalStorage().getFile();
    }

    @SuppressLint("PrivateApi")
    private static Application application() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
