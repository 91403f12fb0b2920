/*
 * Handles a tap on one picker row so that at most one folder is marked, then redraws the list to
 * show the change.
 */
package com.zalvotor.filebrowse;

import android.view.View;
import android.widget.Toast;

class ChooseItemClickListener implements View.OnClickListener {
	private final ChooseFileItem item;
	final FilePicker.ChooseFileAdapter adapter;
	private final int position;
	ChooseItemClickListener(FilePicker.ChooseFileAdapter adapter, ChooseFileItem item, int position) {
        super();
        this.adapter = adapter;
        this.item = item;
        this.position = position;
		}

	@Override
	public void onClick(View v) {
		// -1 means nothing is selected, so there is no old mark to clear.
		if(adapter.picker.selectedPosition != -1)
   	 adapter.picker.adapter.updateSelection(adapter.picker.selectedPosition, false);
   	 // Only folder rows become selected; tapping the up-entry or a file drops the selection and
   	 // shows a hint.
   	 if(item.type == ChooseFileType.DIR)
   	 {
   		 adapter.picker.adapter.updateSelection(position, true);
   		 adapter.picker.selectedPosition = position;
   		 
   	 }
   	 else
   	 { 
   		 adapter.picker.selectedPosition = -1;
   		Toast.makeText(adapter.picker, "Please select folder.", Toast.LENGTH_SHORT).show();
   	 }
   	 adapter.picker.adapter.notifyDataSetChanged();
		}
	}
