/*
 * Reposts the picker's refresh on each watched file event, handing the work from the observer
 * thread to the UI handler.
 */
package com.zalvotor.filebrowse;

import android.os.FileObserver;

class PickerFileObserver extends FileObserver {

	
	final FilePicker picker;

    PickerFileObserver(FilePicker act, String path, int mask) {
            super(path, mask);
            picker = act;
    }

    public void onEvent(int event, String path) {
            picker.handler.post(picker.refreshTask);
    }

}
