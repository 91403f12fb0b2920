/*
 * Rebuilds the picker's contents for its current folder: it lists subfolders and files and sorts
 * each by name. It then refills the adapter as up-entry, folders, then files, and restores the
 * saved scroll offset.
 */
package com.zalvotor.filebrowse;

import java.io.File;
import java.util.Arrays;

class FileListRefresher implements Runnable {

	
	final FilePicker picker;

    FileListRefresher(FilePicker act) {
            picker = act;
    }

    public void run() {
            picker.parentDir = picker.currentDir.getParentFile();
            // listFiles gives null when the folder can't be read; an empty array keeps the loops
            // and length checks in FilePicker working.
            picker.subDirs = picker.currentDir.listFiles(new DirectoryFilter(this));
            if (picker.subDirs == null)
                    picker.subDirs = new File[0];
            picker.files = picker.currentDir.listFiles(new RegularFileFilter(this));
            if (picker.files == null)
                    picker.files = new File[0];

            Arrays.sort(picker.files, new FileNameComparator(this));
            Arrays.sort(picker.subDirs, new DirectoryNameComparator(this));

            picker.adapter.clear();
            if (picker.parentDir != null)
            {
                    // The up-entry shows the current folder's full path and exists only when a
                    // parent exists, which shifts every later index by one.
                    picker.adapter.add(new ChooseFileItem(ChooseFileType.PARENT, picker.currentDir.getAbsolutePath(), false));
            }
            for (File f : picker.subDirs)
                    picker.adapter.add(new ChooseFileItem(ChooseFileType.DIR, f.getName(), false));
            for (File f : picker.files)
                    picker.adapter.add(new ChooseFileItem(ChooseFileType.DOC, f.getName(), false));

            picker.restoreScrollPosition();
    }

}
