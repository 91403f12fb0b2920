/*
 * Dialog button handler that closes the picker activity, used when external storage is
 * unavailable.
 */
package com.zalvotor.filebrowse;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {

	final FilePicker picker;

    ExitDialogListener(FilePicker act) {
            picker = act;
    }

    public void onClick(DialogInterface dialog, int which) {
            picker.finish();
    }


}
