/*
 * Maps course content names to paths on external storage by trying several storage roots in a
 * fixed order. Every method except getDisciplineDirPath returns the first candidate path that
 * exists, or null. Each method strips spaces from the school, discipline and course names and
 * upper-cases them. It then probes the primary storage from Environment2, then the secondary
 * storage, then every entry of StorageUtils.getStorageList(), and last the fixed sdcardRootPaths
 * list. Content nests as school, discipline, course, then a week-number folder for videos and PDFs
 * or a metadata folder for JSON files and the quiz folder. The check methods skip the search and
 * test one layout below a school folder the caller already holds.
 */
package com.zalvotor.music.helpers;

import android.util.Log;

import com.zalvotor.music.helpers.StorageUtils.StorageInfo;

import de.jockels.open.Environment2;
import de.jockels.open.NoSecondaryStorageException;

import java.io.File;
import java.util.List;
import java.util.Locale;

/**
 * helper methods to locate course content on the sdcards.
 */
public class SdcardHelper {

    /**
     * File names that fit the json argument of getJsonPath and checkJsonPath, which look for them
     * inside the course's metadata folder.
     */
    public static final String COURSELIST_JSON_NAME = "courseList.json";
    public static final String COURSEDETAIL_JSON_NAME = "courseDetail.json";
    public static final String QUIZ_JSON_NAME = "quizQuestions.json";

    /**
     * Fallback roots, tried last and in array order, when neither Environment2 nor the storage
     * list yields a match. Every entry ends with a slash because the normalized school name is
     * appended directly, e.g. "/storage/sdcard1/" + "OPENUNIV". When a folder exists under several
     * roots, the earlier entry wins.
     */
    private static final String[] sdcardRootPaths = new String[] {
            "/sdcard/ext_sd/",
            "/storage/exSdCard/",
            "/storage/exSdCard0/",
            "/storage/exSdCard1/",
            "/storage/exSdCard2/",
            "/storage/sdcard/",
            "/storage/sdcard0/",
            "/storage/sdcard1/",
            "/storage/sdcard2/",
            "/mnt/sdcard/",
            "/mnt/sdcard0/",
            "/mnt/sdcard1/",
            "/mnt/sdcard2/",
            "/sdcard/",
            "/sdcard0/",
            "/sdcard1/",
            "/sdcard2/"};

    /**
     * Returns the school folder path from the first stage where it exists, or null once all four
     * stages miss. The name is normalized first, so "Open Univ" is looked up as "OPENUNIV".
     */
    public static String getSchoolRootDirPath(String schoolname) {

        // Only literal space characters are removed: replaceAll takes a regex, but a single space
        // matches only itself, so tabs stay. Upper-casing follows the device's default locale. A
        // null name throws NullPointerException here, before any storage is touched.
        schoolname = schoolname.replaceAll(" ", "").toUpperCase(Locale.getDefault());

        // normal case using open environment lib
        if (Environment2.getPrimaryExternalStorage().isAvailable()) {
            // The candidate under the primary storage is only tested with exists() next, so
            // nothing is created by a lookup.
            File dir = Environment2.getPrimaryExternalStorage().getPublicDirectory(schoolname);

            if (dir.exists()) {
                Log.e("SdcardHelper", "Found directory in primary sdcard:" + dir);
                return dir.getPath();
            }
        }

        // second environment using open environment lib
        try {
            if (Environment2.getSecondaryExternalStorage().isAvailable()) {
                File dir = Environment2.getSecondaryExternalStorage().getPublicDirectory(schoolname);

                if (dir.exists()) {
                    Log.e("SdcardHelper", "Found directory in secondard sdcard:" + dir);
                    return dir.getPath();
                }
            }
        }
        catch (NoSecondaryStorageException e) {
            e.printStackTrace();
        }


        // third try using the storage list
        List<StorageInfo> storages = StorageUtils.getStorageList();


        // The size check only skips the loop for an empty list. Entries are tried in list order
        // and the first existing path wins.
        if (storages.size() > 0) {
            for (int i = 0; i < storages.size(); i++) {
                File secondaryDir = new File(storages.get(i).path + "/" + schoolname);

                // Every "media_rw/" occurrence is cut out of the candidate, e.g.
                // "/mnt/media_rw/card/OPENUNIV" becomes "/mnt/card/OPENUNIV", and that rewritten
                // path is what gets tested and returned.
                if (secondaryDir.getPath().contains("media_rw/")) {
                    secondaryDir = new File(secondaryDir.getPath().replace("media_rw/", ""));

                }
                if (secondaryDir.exists()) {
                    Log.e("SdcardHelper", "Found directory at:" + secondaryDir);
                    return secondaryDir.getPath();
                }
            }
        }

        // Last stage: each fixed root is joined directly with the name, relying on the trailing
        // slash in every entry.
        for (int i = 0; i < sdcardRootPaths.length; i++) {
            File dirPath = new File(sdcardRootPaths[i] + schoolname);

            if (dirPath.exists()) {

                Log.e("SdcardHelper", "Found directory at:" + dirPath);
                return dirPath.getPath();
            }
        }

        Log.e("SdcardHelper", "Directory not found :" + schoolname);
        // null is the only not-found signal, so a caller must test for it before building paths
        // below the school folder.
        return null;
    }

    /**
     * Creates the discipline directory on every known storage; always returns null.
     */
    public static String getDisciplineDirPath(String schoolname, String disciplinename) {

        // Unlike the lookups, this method runs all four stages without stopping at a hit. It calls
        // mkdirs wherever the folder is missing, so the school folder is created along with the
        // discipline, e.g. <root>/OPENUNIV/MATHS in one call.
        schoolname = schoolname.replaceAll(" ", "").toUpperCase(Locale.getDefault());
        disciplinename = disciplinename.replaceAll(" ", "").toUpperCase(Locale.getDefault());


        // normal case using open environment lib
        if (Environment2.getPrimaryExternalStorage().isAvailable()) {

            // The File from getPublicDirectory turns into its path string through concatenation,
            // then the normalized discipline is appended.
            String path = Environment2.getPrimaryExternalStorage().getPublicDirectory(schoolname) + "/" + disciplinename;
            File dir = new File(path);

            // The boolean from mkdirs is ignored, so a root where creation fails is simply passed
            // over and the next stage still runs.
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }

        // second environment using open environment lib
        try {
            if (Environment2.getSecondaryExternalStorage().isAvailable()) {

                String path = Environment2.getSecondaryExternalStorage().getPublicDirectory(schoolname) + "/" + disciplinename;
                File dir = new File(path);

                if (!dir.exists()) {
                    dir.mkdirs();
                }
            }
        }
        catch (NoSecondaryStorageException e) {
            // A missing secondary storage only skips this stage; creation goes on with the storage
            // list and the fixed roots.
            e.printStackTrace();
        }


        // third try using the storage list
        List<StorageInfo> storages = StorageUtils.getStorageList();


        if (storages.size() > 0) {
            for (int i = 0; i < storages.size(); i++) {
                // The same media_rw stripping as in the lookups is applied to the whole path
                // before the exists check and mkdirs.
                String path = storages.get(i).path + "/" + schoolname + "/" + disciplinename;

                if (path.contains("media_rw/")) {
                    path = path.replace("media_rw/", "");
                }
                File dir = new File(path);

                if (!dir.exists()) {
                    dir.mkdirs();
                }
            }
        }


        // alternate methods to create dirs.
        for (int i = 0; i < sdcardRootPaths.length; i++) {
            // Every fixed root is attempted no matter what earlier stages did; the exists check
            // keeps mkdirs from running where the folder is already present.
            String path = sdcardRootPaths[i] + schoolname + "/" + disciplinename;
            File dirPath = new File(path);

            if (!dirPath.exists()) {
                dirPath.mkdirs();
            }
        }

        Log.e("SdcardHelper", "Dir not found :" + schoolname + "/" + disciplinename);
        return null;

    }

    /**
     * get course directory path..
     */
    public static String getCourseDirPath(String schoolname, String disciplinename,
            String coursename) {

        // All three names get the same normalization, so "Intro Course" is looked up as
        // "INTROCOURSE". The stage order and the null result match getSchoolRootDirPath.
        schoolname = schoolname.replaceAll(" ", "").toUpperCase(Locale.getDefault());
        disciplinename = disciplinename.replaceAll(" ", "").toUpperCase(Locale.getDefault());
        coursename = coursename.replaceAll(" ", "").toUpperCase(Locale.getDefault());


        // normal case using open environment lib
        if (Environment2.getPrimaryExternalStorage().isAvailable()) {

            String path =
                    Environment2.getPrimaryExternalStorage().getPublicDirectory(schoolname) + "/"
                            + disciplinename + "/" + coursename;
            File dir = new File(path);

            // Only the full course folder is tested. A root that holds the school but not this
            // course is passed over, and the next stage runs.
            if (dir.exists()) {

                Log.e("SdcardHelper", "Found directory in primary sdcard:" + path);
                return path;
            }
        }

        // second environment using open environment lib
        try {
            if (Environment2.getSecondaryExternalStorage().isAvailable()) {

                String path =
                        Environment2.getSecondaryExternalStorage().getPublicDirectory(schoolname)
                                + "/" + disciplinename + "/" + coursename;
                File dir = new File(path);

                if (dir.exists()) {

                    Log.e("SdcardHelper", "Found directory in secondard sdcard:" + path);
                    return path;
                }
            }
        }
        catch (NoSecondaryStorageException e) {
            // A missing secondary storage is printed and ignored, and the search continues with
            // the storage list.
            e.printStackTrace();
        }


        // third try using the storage list
        List<StorageInfo> storages = StorageUtils.getStorageList();

        if (storages.size() > 0) {
            for (int i = 0; i < storages.size(); i++) {
                // The candidate has the same school/discipline/course layout as the Environment2
                // branches, built from the list entry's path field.
                String path =
                        storages.get(i).path + "/" + schoolname + "/" + disciplinename + "/"
                                + coursename;

                if (path.contains("media_rw/")) {
                    path = path.replace("media_rw/", "");

                }
                File dir = new File(path);

                if (dir.exists()) {
                    Log.e("SdcardHelper", "Found directory at:" + path);
                    return path;
                }
            }
        }


        // check all known sdcard roots
        for (int i = 0; i < sdcardRootPaths.length; i++) {

            // Final stage over the fixed roots. The first existing course folder wins, following
            // the array order.
            String path =
                    sdcardRootPaths[i] + schoolname + "/" + disciplinename + "/" + coursename;
            File dirPath = new File(path);

            if (dirPath.exists()) {

                Log.e("SdcardHelper", "Found directory at:" + path);
                return path;
            }
        }

        Log.e("SdcardHelper", "Dir not found :" + schoolname + "/" + disciplinename + "/"
                + coursename);
        return null;

    }

    /**
     * get metadata json path..
     */
    public static String getJsonPath(String schoolname, String disciplinename, String coursename,
            String json) {

        // json is appended as given, without the space stripping or upper-casing the other names
        // get. Its case must therefore match the file on disk, e.g. courseList.json under
        // .../INTROCOURSE/metadata/.
        schoolname = schoolname.replaceAll(" ", "").toUpperCase(Locale.getDefault());
        disciplinename = disciplinename.replaceAll(" ", "").toUpperCase(Locale.getDefault());
        coursename = coursename.replaceAll(" ", "").toUpperCase(Locale.getDefault());


        // normal case using open environment lib
        if (Environment2.getPrimaryExternalStorage().isAvailable()) {

            String path =
                    Environment2.getPrimaryExternalStorage().getPublicDirectory(schoolname) + "/"
                            + disciplinename + "/" + coursename + "/metadata/" + json;
            File dir = new File(path);

            // exists() is true for directories as well as files, so a folder carrying the JSON
            // name would also be returned.
            if (dir.exists()) {

                Log.e("SdcardHelper", "Found directory in primary sdcard:" + path);
                return path;
            }
        }

        // second environment using open environment lib
        try {
            if (Environment2.getSecondaryExternalStorage().isAvailable()) {

                String path =
                        Environment2.getSecondaryExternalStorage().getPublicDirectory(schoolname)
                                + "/" + disciplinename + "/" + coursename + "/metadata/" + json;
                File dir = new File(path);

                if (dir.exists()) {

                    Log.e("SdcardHelper", "Found directory in secondard sdcard:" + path);
                    return path;
                }
            }
        }
        catch (NoSecondaryStorageException e) {
            e.printStackTrace();
        }


        // third try using the storage list
        List<StorageInfo> storages = StorageUtils.getStorageList();

        if (storages.size() > 0) {
            for (int i = 0; i < storages.size(); i++) {
                // Same school/discipline/course/metadata/json layout as the primary branch,
                // written with separate slash literals; the result is identical.
                String path =
                        storages.get(i).path + "/" + schoolname + "/" + disciplinename + "/"
                                + coursename + "/" + "metadata" + "/" + json;

                if (path.contains("media_rw/")) {
                    path = path.replace("media_rw/", "");

                }
                File dir = new File(path);

                if (dir.exists()) {
                    Log.e("SdcardHelper", "Found directory at:" + path);
                    return path;
                }
            }
        }


        // check all known sdcard roots
        for (int i = 0; i < sdcardRootPaths.length; i++) {

            // Fixed roots last; the first existing JSON path in array order is returned.
            String path =
                    sdcardRootPaths[i] + schoolname + "/" + disciplinename + "/" + coursename + "/"
                            + "metadata" + "/" + json;

            File dirPath = new File(path);

            if (dirPath.exists()) {

                Log.e("SdcardHelper", "Found directory at:" + path);
                return path;
            }
        }

        Log.e("SdcardHelper", "File not found :" + schoolname + "/" + disciplinename + "/"
                + coursename + "/" + json);
        return null;

    }

    /**
     * get video path..
     */
    public static String getVideoPath(String schoolname, String disciplinename, String coursename,
            int weeknumber, String videoname) {

        // weeknumber becomes a folder name through String.valueOf, so week 3 gives
        // .../INTROCOURSE/3/lecture.mp4 and a negative number gives a folder such as "-3".
        // videoname is used unchanged, including its case and spaces.
        schoolname = schoolname.replaceAll(" ", "").toUpperCase(Locale.getDefault());
        disciplinename = disciplinename.replaceAll(" ", "").toUpperCase(Locale.getDefault());
        coursename = coursename.replaceAll(" ", "").toUpperCase(Locale.getDefault());


        // normal case using open environment lib
        if (Environment2.getPrimaryExternalStorage().isAvailable()) {

            String path =
                    Environment2.getPrimaryExternalStorage().getPublicDirectory(schoolname) + "/"
                            + disciplinename + "/" + coursename + "/" + String.valueOf(weeknumber)
                            + "/" + videoname;
            File dir = new File(path);

            // A video present on an available primary storage is returned before any other volume
            // is looked at.
            if (dir.exists()) {

                Log.e("SdcardHelper", "Found directory in primary sdcard:" + path);
                return path;
            }
        }

        // second environment using open environment lib
        try {
            if (Environment2.getSecondaryExternalStorage().isAvailable()) {

                String path =
                        Environment2.getSecondaryExternalStorage().getPublicDirectory(schoolname)
                                + "/" + disciplinename + "/" + coursename + "/"
                                + String.valueOf(weeknumber) + "/" + videoname;
                File dir = new File(path);

                if (dir.exists()) {

                    Log.e("SdcardHelper", "Found directory in secondard sdcard:" + path);
                    return path;
                }
            }
        }
        catch (NoSecondaryStorageException e) {
            // A missing secondary storage does not end the search; the storage list is still
            // consulted.
            e.printStackTrace();
        }


        // third try using the storage list
        List<StorageInfo> storages = StorageUtils.getStorageList();

        if (storages.size() > 0) {
            for (int i = 0; i < storages.size(); i++) {

                String path =
                        storages.get(i).path + "/" + schoolname + "/" + disciplinename + "/"
                                + coursename + "/" + String.valueOf(weeknumber) + "/" + videoname;

                // Stripping "media_rw/" happens after the full path, file name included, is built.
                // A video name containing that text would be altered too.
                if (path.contains("media_rw/")) {
                    path = path.replace("media_rw/", "");

                }

                File dir = new File(path);

                if (dir.exists()) {
                    Log.e("SdcardHelper", "Found video at:" + path);
                    return path;
                }
            }
        }


        // check different possible paths
        for (int i = 0; i < sdcardRootPaths.length; i++) {

            // Fixed roots are tried only after the storage list has no match.
            String path =
                    sdcardRootPaths[i] + schoolname + "/" + disciplinename + "/"
                            + coursename + "/" + String.valueOf(weeknumber) + "/" + videoname;
            File videoPath = new File(path);

            if (videoPath.exists()) {
                Log.e("SdcardHelper", "Found video at:" + path);
                return path;
            }
        }


        Log.e("SdcardHelper", "File not found :" + schoolname + "/" + disciplinename + "/"
                + coursename + "/" + weeknumber + "/" + videoname);
        // null means no stage had the file. No partial path is returned.
        return null;
    }


    /**
     * get pdf path..
     */
    public static String getPdfPath(String schoolname, String disciplinename, String coursename,
            int weeknumber, String pdfname) {

        // Same week-folder layout and stage order as getVideoPath; only the last segment differs,
        // and pdfname is also used without normalization.
        schoolname = schoolname.replaceAll(" ", "").toUpperCase(Locale.getDefault());
        disciplinename = disciplinename.replaceAll(" ", "").toUpperCase(Locale.getDefault());
        coursename = coursename.replaceAll(" ", "").toUpperCase(Locale.getDefault());


        // normal case using open environment lib
        if (Environment2.getPrimaryExternalStorage().isAvailable()) {

            String path =
                    Environment2.getPrimaryExternalStorage().getPublicDirectory(schoolname) + "/"
                            + disciplinename + "/" + coursename + "/" + String.valueOf(weeknumber)
                            + "/" + pdfname;
            File dir = new File(path);

            if (dir.exists()) {

                Log.e("SdcardHelper", "Found directory in primary sdcard:" + path);
                return path;
            }
        }

        // second environment using open environment lib
        try {
            if (Environment2.getSecondaryExternalStorage().isAvailable()) {

                String path =
                        Environment2.getSecondaryExternalStorage().getPublicDirectory(schoolname)
                                + "/" + disciplinename + "/" + coursename + "/"
                                + String.valueOf(weeknumber) + "/" + pdfname;
                File dir = new File(path);

                if (dir.exists()) {

                    Log.e("SdcardHelper", "Found directory in secondard sdcard:" + path);
                    return path;
                }
            }
        }
        catch (NoSecondaryStorageException e) {
            e.printStackTrace();
        }


        // third try using the storage list
        List<StorageInfo> storages = StorageUtils.getStorageList();

        if (storages.size() > 0) {
            for (int i = 0; i < storages.size(); i++) {

                String path =
                        storages.get(i).path + "/" + schoolname + "/" + disciplinename + "/"
                                + coursename + "/" + String.valueOf(weeknumber) + "/" + pdfname;

                // The same media_rw rewrite as the other lookups; the rewritten string is both
                // tested and returned.
                if (path.contains("media_rw/")) {
                    path = path.replace("media_rw/", "");

                }
                File dir = new File(path);

                if (dir.exists()) {
                    Log.e("SdcardHelper", "Found file at:" + path);
                    return path;
                }
            }
        }
        // Final stage over the fixed roots; the first existing PDF path wins.
        for (int i = 0; i < sdcardRootPaths.length; i++) {

            String path =
                    sdcardRootPaths[i] + schoolname + "/" + disciplinename + "/"
                            + coursename + "/" + String.valueOf(weeknumber) + "/" + pdfname;
            File videoPath = new File(path);

            if (videoPath.exists()) {
                Log.e("SdcardHelper", "Found file at:" + path);
                return path;
            }
        }

        Log.e("SdcardHelper", "File not found :" + schoolname + "/" + disciplinename + "/"
                + coursename + "/" + weeknumber + "/" + pdfname);
        return null;
    }

    public static String getQuizPath(String schoolname, String disciplinename, String coursename) {

        // Returns the course's metadata/quiz folder itself, not a file within it, using the same
        // four-stage search.
        schoolname = schoolname.replaceAll(" ", "").toUpperCase(Locale.getDefault());
        disciplinename = disciplinename.replaceAll(" ", "").toUpperCase(Locale.getDefault());
        coursename = coursename.replaceAll(" ", "").toUpperCase(Locale.getDefault());

        // normal case using open environment lib
        if (Environment2.getPrimaryExternalStorage().isAvailable()) {

            // metadata/quiz is one literal here but separate segments in later stages; both
            // produce the same path.
            String path =
                    Environment2.getPrimaryExternalStorage().getPublicDirectory(schoolname) + "/"
                            + disciplinename + "/" + coursename + "/" + "metadata/quiz";
            File dir = new File(path);

            if (dir.exists()) {

                Log.e("SdcardHelper", "Found directory in primary sdcard:" + path);
                return path;
            }
        }

        // second environment using open environment lib
        try {
            if (Environment2.getSecondaryExternalStorage().isAvailable()) {

                String path =
                        Environment2.getSecondaryExternalStorage().getPublicDirectory(schoolname)
                                + "/" + disciplinename + "/" + coursename + "/" + "metadata/quiz";
                File dir = new File(path);

                if (dir.exists()) {

                    Log.e("SdcardHelper", "Found directory in secondard sdcard:" + path);
                    return path;
                }
            }
        }
        catch (NoSecondaryStorageException e) {
            e.printStackTrace();
        }


        // third try using the storage list
        List<StorageInfo> storages = StorageUtils.getStorageList();

        if (storages.size() > 0) {
            for (int i = 0; i < storages.size(); i++) {

                String path =
                        storages.get(i).path + "/" + schoolname + "/" + disciplinename + "/"
                                + coursename + "/" + "metadata" + "/" + "quiz";

                if (path.contains("media_rw/")) {
                    path = path.replace("media_rw/", "");

                }

                File dir = new File(path);

                if (dir.exists()) {
                    Log.e("SdcardHelper", "Found file at:" + path);
                    return path;
                }
            }
        }

        for (int i = 0; i < sdcardRootPaths.length; i++) {

            String path =
                    sdcardRootPaths[i] + schoolname + "/" + disciplinename + "/"
                            + coursename + "/" + "metadata" + "/" + "quiz";
            File videoPath = new File(path);

            if (videoPath.exists()) {
                Log.e("SdcardHelper", "Found file at:" + path);
                return path;
            }
        }

        // Unlike the other lookups, a miss here returns null without writing a log line.
        return null;
    }


    /**
     * Tests a single layout under a known school folder instead of searching roots. homeDirPath is
     * joined unchanged and not normalized, so it should already be the school folder, such as a
     * value from getSchoolRootDirPath. A trailing slash on it leaves a double slash in the
     * returned string.
     */
    public static String checkCourseDirPath(String homeDirPath, String disciplinename,
            String coursename) {

        Log.e("SdcardHelper", "Home dir path while checking: " + "checkCourseDirPath");

        disciplinename = disciplinename.replaceAll(" ", "").toUpperCase(Locale.getDefault());
        coursename = coursename.replaceAll(" ", "").toUpperCase(Locale.getDefault());

        // A null homeDirPath is not rejected: concatenation turns it into the text "null", which
        // then fails the exists check.
        String path = homeDirPath + "/" + disciplinename + "/" + coursename;
        File dirpath = new File(path);

        // On success the built string is returned as is, not a canonical or absolute form of it.
        if (!dirpath.exists()) {
            return null;
        }

        return path;
    }

    /**
     * json is appended unchanged under metadata, matching the layout getJsonPath searches for.
     */
    public static String checkJsonPath(String homeDirPath, String disciplinename,
            String coursename, String json) {

        Log.e("SdcardHelper", "Home dir path while checking: " + "checkJsonPath");
        disciplinename = disciplinename.replaceAll(" ", "").toUpperCase(Locale.getDefault());
        coursename = coursename.replaceAll(" ", "").toUpperCase(Locale.getDefault());

        // Example: "/storage/sdcard1/OPENUNIV", "Maths", "Intro Course", "courseDetail.json" gives
        // "/storage/sdcard1/OPENUNIV/MATHS/INTROCOURSE/metadata/courseDetail.json".
        String path =
                homeDirPath + "/" + disciplinename + "/" + coursename + "/" + "metadata" + "/"
                        + json;
        File dirpath = new File(path);

        if (!dirpath.exists()) {
            return null;
        }

        return path;
    }

    /**
     * Example: "/storage/sdcard1/OPENUNIV", "Maths", "Intro Course", 3, "a.mp4" yields
     * "/storage/sdcard1/OPENUNIV/MATHS/INTROCOURSE/3/a.mp4" if it exists, else null.
     */
    public static String checkVideoPath(String homeDirPath, String disciplinename,
            String coursename, int weeknumber, String videoname) {

        Log.e("SdcardHelper", "Home dir path while checking: " + "checkVideoPath");
        disciplinename = disciplinename.replaceAll(" ", "").toUpperCase(Locale.getDefault());
        coursename = coursename.replaceAll(" ", "").toUpperCase(Locale.getDefault());

        String path =
                homeDirPath + "/" + disciplinename + "/" + coursename + "/"
                        + String.valueOf(weeknumber) + "/" + videoname;
        File dirpath = new File(path);

        if (!dirpath.exists()) {
            return null;
        }

        return path;
    }

    /**
     * Same week-folder layout as checkVideoPath, with pdfname as the last segment, used without
     * normalization.
     */
    public static String checkPdfPath(String homeDirPath, String disciplinename, String coursename,
            int weeknumber, String pdfname) {

        Log.e("SdcardHelper", "Home dir path while checking: " + "checkVideoPath");
        disciplinename = disciplinename.replaceAll(" ", "").toUpperCase(Locale.getDefault());
        coursename = coursename.replaceAll(" ", "").toUpperCase(Locale.getDefault());

        String path =
                homeDirPath + "/" + disciplinename + "/" + coursename + "/"
                        + String.valueOf(weeknumber) + "/" + pdfname;
        File dirpath = new File(path);

        if (!dirpath.exists()) {
            return null;
        }

        return path;
    }

    /**
     * Checks the metadata/quiz folder that getQuizPath searches for, but only below the given
     * school folder.
     */
    public static String checkQuizPath(String homeDirPath, String disciplinename,
            String coursename) {

        Log.e("SdcardHelper", "Home dir path while checking: " + "checkCourseDirPath");
        disciplinename = disciplinename.replaceAll(" ", "").toUpperCase(Locale.getDefault());
        coursename = coursename.replaceAll(" ", "").toUpperCase(Locale.getDefault());

        String path =
                homeDirPath + "/" + disciplinename + "/" + coursename + "/" + "metadata" + "/"
                        + "quiz";
        File dirpath = new File(path);

        if (!dirpath.exists()) {
            return null;
        }

        return path;
    }


}
