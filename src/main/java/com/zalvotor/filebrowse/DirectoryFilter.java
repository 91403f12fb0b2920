/*
 * File filter that keeps only directories, used to collect the subfolders of the current folder.
 */
package com.zalvotor.filebrowse;

import java.io.File;
import java.io.FileFilter;

class DirectoryFilter implements FileFilter {

	final FileListRefresher refresher;

    DirectoryFilter(FileListRefresher rec) {
            refresher = rec;
    }

    public boolean accept(File pathname) {
            return pathname.isDirectory();
    }


}
