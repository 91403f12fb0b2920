/*
 * Maps numeric lesson status codes to Util.State. For an unlocked lesson, DownloadManager status
 * codes can then refine that state into a running or finished download. getFinalStatus gives the
 * base state, and getDownloadStatus adjusts it.
 */
package com.zalvotor.music.model;

import android.app.DownloadManager;

import com.zalvotor.music.util.Util;

import java.util.ArrayList;

public class LessonStatusHolder {

    public ArrayList<LessonStats> lessonStats;

    public static class LessonStats {

        public int lesson_id;
        public int status;
        public int is_completed;

        public LessonStats() {
        }

        public LessonStats(int lesson_id, int status, int is_completed) {
            this.lesson_id = lesson_id;
            this.status = status;
            this.is_completed = is_completed;
        }

        /**
         * Any code other than locked, request-sent or unlocked maps to STATE_DOWNLOADED, and that
         * includes unknown values.
         */
        public Util.State getFinalStatus() {
            switch (status) {
                case Util.LESSON_STATE_LOCKED:
                    return Util.State.STATE_LOCKED;
                case Util.LESSON_STATE_REQUEST_SENT:
                    return Util.State.STATE_REQUESTED;
                case Util.LESSON_STATE_UNLOCKED:
                    return Util.State.STATE_UNLOCKED;
                default:
                    return Util.State.STATE_DOWNLOADED;
            }
        }
    }

    public static Util.State getDownloadStatus(Util.State status, int download_status) {
        // Only an unlocked lesson is refined, and every other state comes back unchanged. For
        // example, (STATE_LOCKED, STATUS_SUCCESSFUL) stays STATE_LOCKED.
        if (status == Util.State.STATE_UNLOCKED) {
            // Pending, running and paused all count as running. STATUS_FAILED or any other code
            // leaves the lesson at STATE_UNLOCKED.
            switch (download_status) {

                case DownloadManager.STATUS_PENDING:
                    status = Util.State.STATE_DOWNLOAD_RUNNING;
                    break;
                case DownloadManager.STATUS_RUNNING:
                    status = Util.State.STATE_DOWNLOAD_RUNNING;
                    break;
                case DownloadManager.STATUS_PAUSED:
                    status = Util.State.STATE_DOWNLOAD_RUNNING;
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    status = Util.State.STATE_DOWNLOADED;
                    break;
                default:
                    break;
            }
        }
        return status;
    }
}
