/*
 * Orders plain files by name, ignoring case, so "Notes.txt" and "notes.TXT" compare as equal.
 */
package com.zalvotor.filebrowse;

import java.io.File;
import java.util.Comparator;

class FileNameComparator implements Comparator {

	final FileListRefresher refresher;

    FileNameComparator(FileListRefresher ref) {
            refresher = ref;
    }

    /**
     * Used on picker.files, so both arguments are File objects.
     */
    public int compare(Object lhs, Object rhs) {
            return compareNames((File) lhs, (File) rhs);
    }

    public int compareNames(File leftFile, File rightFile) {
            return (leftFile.getName()).compareToIgnoreCase(rightFile.getName());
    }
}
