/*
 * File filter that keeps every entry that is not a directory, giving the picker's file rows.
 */
package com.zalvotor.filebrowse;

import java.io.File;
import java.io.FileFilter;

class RegularFileFilter implements FileFilter {

	 final FileListRefresher refresher;

     RegularFileFilter(FileListRefresher rec) {
             refresher = rec;
     }

     public boolean accept(File pathname) {
        return !pathname.isDirectory();
     }

}
