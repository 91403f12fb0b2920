package com.zalvotor.filebrowse;

import android.os.FileObserver;

/**
 * FileObserver delivers events on its own thread, so the refresh is posted to the UI handler.
 */
class PickerFileObserver extends FileObserver {

	
	final FilePicker picker;

    PickerFileObserver(FilePicker act, String s, int i) {
            super(s, i);
            picker = act;
    }

    public void onEvent(int i, String s) {
            picker.handler.post(picker.refreshTask);
    }

}
