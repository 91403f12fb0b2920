/*
 * Orders folders alphabetically by name, ignoring case, for the picker list.
 */
package com.zalvotor.filebrowse;

import java.io.File;
import java.util.Comparator;

class DirectoryNameComparator implements Comparator {

	final FileListRefresher refresher;

    DirectoryNameComparator(FileListRefresher ref) {
            refresher = ref;
    }

    public int compare(Object lhs, Object rhs) {
            return compareNames((File) lhs, (File) rhs);
    }

    public int compareNames(File leftFile, File rightFile) {
            // Compares only the last path component, so "apps" sorts before "Books" although 'B'
            // precedes 'a' in plain comparison.
            return (leftFile.getName()).compareToIgnoreCase(rightFile.getName());
    }

}
