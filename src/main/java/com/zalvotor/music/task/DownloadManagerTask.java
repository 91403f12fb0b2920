/*
 * Wraps the system download service for lesson media. Callers start downloads after storage
 * checks, then poll one download's progress on a worker thread. Progress goes to a registered
 * listener until the shared observe flag is cleared. When a finished-download broadcast arrives,
 * each successful or failed entry is matched to a lesson by the last segment of its source URL.
 * That lesson's stored reference is cleared, the file is renamed or deleted, and the entry is
 * removed from the service. There is one shared instance, and its listener and flag are read by
 * the poller classes in this package.
 */
package com.zalvotor.music.task;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.zalvotor.data.provider.ZalvotorContent$dbLesson;
import com.zalvotor.music.helpers.ZalvotorPreferences;
import com.zalvotor.music.helpers.StorageSpaceAvailable;
import com.zalvotor.music.util.Util;

import java.io.File;

public class DownloadManagerTask {
    
    /**
     * Created on the first getInstance call. Contexts passed later are not used for the download
     * service.
     */
    private static DownloadManagerTask instance = null;
    DownloadProgressListener progressListener = null;
    DownloadManager downloadManager;
    /**
     * Minimum free external space in megabytes before a download may be queued.
     */
    private long minFreeSpaceMB = 50;
    /**
     * Volatile because a poller thread reads it in a loop while other threads set it. One flag
     * serves every poller thread, so clearing it stops all of them.
     */
    public volatile boolean isStatusObserved = false;

    private DownloadManagerTask(Context context) {
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    }
    
    public static DownloadManagerTask getInstance(Context context){
        if(instance == null){
            instance = new DownloadManagerTask(context);
        }
        return instance;
    }
    
    
    
    /**
     * Returns either a Util error code or the service's download id. Callers must compare against
     * the Util error constants before treating the value as an id.
     */
    public long startDownload(Context context, String url, String destinationPath, String label, int type) {
        long downloadRefid;
        Boolean isSDPresent = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        long availableSpaceSD = StorageSpaceAvailable.getExternalAvailableSpaceInMB();
        
        // Rejected when external storage is not mounted or has less than 50 MB free.
        if (!isSDPresent || availableSpaceSD < minFreeSpaceMB) {
            Log.e("DownloadManagerTask", "sdcard mounted:" + isSDPresent + " Available space:" + availableSpaceSD);
            return Util.DOWNLOAD_ERROR_NOSPACE;
        }
        
        if(!FileManagerTask.getInstance(context).isSDProper(context)){
            Log.e("DownloadManagerTask", "isSdCardProper: " + FileManagerTask.getInstance(context).isSDProper(context));
            return Util.DOWNLOAD_ERROR_STORAGE_NOT_ACCESSIBLE;
        }

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        // Allows Wi-Fi or mobile data but not roaming, and keeps the entry out of the system
        // downloads list.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
                | DownloadManager.Request.NETWORK_MOBILE);
        request.setAllowedOverRoaming(false);
        request.setVisibleInDownloadsUi(false);
        request.setTitle("Zalvotor download in progress");
        request.setDescription("Current download: " + label);
        // The destination path is parsed as a Uri, so callers pass a file Uri string.
        request.setDestinationUri(Uri.parse(destinationPath));
        downloadRefid = downloadManager.enqueue(request);

        return downloadRefid;

    }

    /**
     * Returns the number of entries the download service removed.
     */
    public int stop(long downloadId) {
        return downloadManager.remove(downloadId);
    }

    /**
     * The poller casts the context to an Activity and calls the listener without a null check.
     * Pass an Activity, and register a listener before calling this.
     */
    public void updateStatus(Context context, long downloadId) {
        isStatusObserved = true;
        new Thread(new DownloadStatusPoller(this, downloadId,context)).start();
    }

    public void registerDownloadProgress(DownloadProgressListener progressListener) {
        this.progressListener = progressListener;

    }
    
    /**
     * Only clears the flag. A running poller exits on its next loop check.
     */
    public void unregisterDownloadProgress(){
        isStatusObserved = false;
    }
    
    /**
     * 
     * @param downloadRefId : download manager reference id for the download entry to be removed.
     */
    public void removeFileFromDownloadManager(long downloadRefId){
        downloadManager.remove(downloadRefId);
    }
    
    
    /**
     * Handles finished (successful or failed) downloads: renames or deletes the downloaded file
     * and clears the stored download reference of the pdf or mp4 of each lesson.
     * @param context : to access the contentresolver.
     */
    public void downloadCompleteEvent(Context context){
        DownloadManager.Query q = new DownloadManager.Query();
        // Both statuses in one query, so entries already handled earlier but still held by the
        // service appear again.
        q.setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL | DownloadManager.STATUS_FAILED);
        Cursor c = downloadManager.query(q);
        if (c.moveToFirst()) {
            int count = c.getCount();
            Log.e("DownloadManagerTask", "Download cursor count: " + count);
            // The cursor starts on the first row, and the step to the next row comes at the end of
            // each pass.
            for (int i = 0; i < count; i++) {
                int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                long id = c.getLong(c.getColumnIndex(DownloadManager.COLUMN_ID));
                String destinationPath = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                String sourceUrl = c.getString(c.getColumnIndex(DownloadManager.COLUMN_URI));
                
                if(sourceUrl == null){
                    Log.e("DownloadManagerTask",  "Download sourse url found null");
                } else {
                    Log.e("DownloadManagerTask",  "Sourse url: " + sourceUrl);
                    // Keeps the last path segment, for example ".../media/lesson1.mp4" gives
                    // "lesson1.mp4", and compares it against the lesson table's resource columns.
                    String[] resourceMatchTokens = sourceUrl.split(File.separator);
                    String resourceUrl = resourceMatchTokens[resourceMatchTokens.length - 1];
                    Log.e("DownloadManagerTask", "Resource url: " + resourceUrl);
                    Cursor lessonCursor = null;
                    // The ".mp4" check comes first, so a name containing both extensions is
                    // treated as video.
                    if (resourceUrl.contains(".mp4")) {
                        lessonCursor = context.getContentResolver().query(ZalvotorContent$dbLesson.CONTENT_URI, ZalvotorContent$dbLesson.PROJECTION,
                                ZalvotorContent$dbLesson.Columns.RESOURCE_URL + " LIKE ?", new String[] { resourceUrl }, null);
                    } else if (resourceUrl.contains(".pdf")){
                        lessonCursor = context.getContentResolver().query(ZalvotorContent$dbLesson.CONTENT_URI, ZalvotorContent$dbLesson.PROJECTION,
                                ZalvotorContent$dbLesson.Columns.SUP_RESOURCE_URL + " LIKE ?", new String[] { resourceUrl }, null);
                    }
                    
                    // Entries that are neither video nor pdf, or that match no lesson, are not
                    // removed here.
                    if(lessonCursor == null){
                        Log.e("DownloadManagerTask", "Download sourse url is not of type video or pdf");
                    } else {
                        if(lessonCursor.moveToFirst()){
                            int lessonId = lessonCursor.getInt(ZalvotorContent$dbLesson.Columns.LESSON_ID.getIndex());
                            Log.e("DownloadManagerTask", "Lesson id from db: " + lessonId);
                            lessonCursor.close();
                            // The preference key is the lesson id plus a suffix, for example
                            // lesson 12 gives "12Videos" or "12Pdf".
                            if(resourceUrl.contains(".mp4")){
                                ZalvotorPreferences.removeDownloadRefId(context, lessonId + "Videos");
                            } else if (resourceUrl.contains(".pdf")) {
                                ZalvotorPreferences.removeDownloadRefId(context, lessonId + "Pdf");
                            }
                            Log.e("DownloadManagerTask", "Destination url: " + destinationPath);
                            switch(status){
                                case DownloadManager.STATUS_SUCCESSFUL :
                                    if (destinationPath != null) {
                                        FileManagerTask.rename(destinationPath.replace("file://", ""));
                                    }
                                    break;
                                case DownloadManager.STATUS_FAILED :
                                    if (destinationPath != null) {
                                         FileManagerTask.deleteFile(destinationPath.replace("file://", ""));
                                    }
                                    break;
                                default :
                                    break;
                            }
                            // Runs for both success and failure once a lesson matched, so the
                            // entry is not handled twice.
                            removeFileFromDownloadManager(id);
                        }else {
                            Log.e("DownloadManagerTask", "lessonCursor is empty");
                            lessonCursor.close();
                        }
                    }  
                }
                c.moveToNext();
            }
            c.close();
        }else{
            c.close();
            Log.e("DownloadManagerTask", "No lessons are being downloaded. Cursor empty");
        }
        
    }

    /**
     * Receives percentage progress, the download service status, and the reason code, which is 0
     * when none applies.
     */
    public interface DownloadProgressListener {

        void onUpdate(int progress,int status,int error);
    }
}
