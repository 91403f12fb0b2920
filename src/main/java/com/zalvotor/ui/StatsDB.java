/*
 * Lazily created process-wide holder for total and completed lesson counts, which NewLeftDrawer
 * reads for its progress bar; both start at 0 and are stored as given, with no range check.
 */
package com.zalvotor.ui;

public class StatsDB {
    private static StatsDB _instance = null;

    private int totalLessons = 0;
    private int completedLessons = 0;

    private StatsDB() {
    }

    public static StatsDB getInstance() {
        if (_instance != null)
            return _instance;
        else {
            _instance = new StatsDB();
            return _instance;
        }
    }

    public void putTotalLessons(int noOfLessons) {
        totalLessons = noOfLessons;
    }

    public void putCompleteLessons(int noOfLessons) {
        completedLessons = noOfLessons;
    }

    public int getTotalLessons() {
        return totalLessons;
    }

    public int getCompletedLessons() {
        return completedLessons;
    }
}
