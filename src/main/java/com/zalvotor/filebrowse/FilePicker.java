package com.zalvotor.filebrowse;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class FilePicker extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
	
	 private ListView listView;
     /**
      * Static, so a later picker instance opens in the last directory browsed. When null, the
      * public Downloads directory is used.
      */
     static File currentDir;
     File parentDir;
     File[] files;
     File[] subDirs;
     Handler handler;
     Runnable refreshTask;
     int selectedPosition;
     LinkedList<ChooseFileItem> items;
     FilePicker$ChooseFileAdapter adapter;
     /**
      * Scroll positions keyed by absolute directory path. The map is static, so positions survive
      * the activity being recreated.
      */
     private static Map<String,Integer> scrollPositions = new HashMap<String,Integer>();

     
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		 setContentView(R.layout.file_chooser);
         listView = (ListView)findViewById(R.id.chooser_list);
         listView.setOnItemClickListener(this);
         
         String state = Environment.getExternalStorageState();
         // Read-only media is still browsable. Any other state shows a dialog whose OK button
         // closes the picker.
         if (!Environment.MEDIA_MOUNTED.equals(state) &&
             !Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) 
    	 {
             AlertDialog.Builder adb = new AlertDialog.Builder(FilePicker.this);
             adb.setTitle(R.string.sd_card_error_title);
             adb.setMessage(R.string.sd_card_error_message);
             AlertDialog ad = adb.create();
             ad.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.button_ok), new ExitDialogListener(this));
             ad.show();
         }
         else
         {
        	 if (currentDir == null)
             {
                  currentDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
             }
			
             Button upBtn = (Button)findViewById(R.id.btn_upload);
             Button calBtn = (Button)findViewById(R.id.btn_cancel);
             
             upBtn.setOnClickListener(this);
             calBtn.setOnClickListener(this);
            
        
    	 
	         // The adapter constructor creates items, so it must run before the first refresh
	         // reads or fills the list.
	         adapter = new FilePicker$ChooseFileAdapter(this, this.getLayoutInflater());
	         listView.setAdapter(adapter);
	         handler = new Handler();
	         refreshTask = new FileListRefresher(this);
	         // Posting instead of calling refreshes after onCreate returns, on the thread that
	         // created the handler.
	         handler.post(refreshTask);
	         // Watches only the starting directory's path. Navigating elsewhere does not move the
	         // observer.
	         new PickerFileObserver(this, currentDir.getPath(), 768).startWatching();
         }

	}
	
	/**
	 * Called at the end of every refresh. Directories never visited keep the default scroll
	 * position.
	 */
	final void restoreScrollPosition() {
		String cur = currentDir.getAbsolutePath();
		if (scrollPositions.containsKey(cur))
			listView.setSelection(scrollPositions.get(cur));
	}
	
	public void setTitle(String title) {
    }

	@Override
	protected void onPause() {
		super.onPause();
		// currentDir stays null when storage was not mounted, so nothing is saved then.
		if (currentDir != null)
			scrollPositions.put(currentDir.getAbsolutePath(), listView.getFirstVisiblePosition());
	}
	
	 @Override
     public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
             // Save the scroll position before leaving, so coming back to this directory restores
             // it.
             scrollPositions.put(currentDir.getAbsolutePath(), listView.getFirstVisiblePosition());
             // Row 0 is the parent entry only when parentDir is non-null. At the filesystem root
             // there is no parent row.
             if (pos < (parentDir == null ? 0 : 1)) {
                     FilePicker.currentDir = parentDir;
                     handler.post(refreshTask);
             }
             else {
                     // Rows are ordered parent, then subDirs, then files. For example, with a
                     // parent row, row 3 maps to subDirs[2].
                     int p = pos - (parentDir != null ? 1 : 0);
                     if (p < subDirs.length) {
                             FilePicker.currentDir = subDirs[p];
                             handler.post(refreshTask);
                     }
                     else {
                             // positions past the directories are plain files; nothing to open
                             int fileIndex = p - subDirs.length;
                     }
             }
     }
	 
	 @Override
	 public void onClick(View v) {
		  int id = v.getId();
		  switch(id)
		  {
		   case R.id.btn_cancel:
			   // Cancel still returns RESULT_OK. Callers tell it apart from an upload only by the
			   // null data.
			   Intent cancelIntent = new Intent();
		       cancelIntent.setData(null);
		       setResult(Activity.RESULT_OK, cancelIntent);
		       finish();
			   break;
		   case R.id.btn_upload:
			   Intent uploadIntent = new Intent();
			   // selectedPosition is an adapter row, and only DIR rows can be selected. With a
			   // parent row, row 1 is subDirs[0], hence the -1.
			   if(selectedPosition != -1 && parentDir != null && subDirs.length > 0)
			   {
				   uploadIntent.setData(Uri.parse(subDirs[selectedPosition - 1].getAbsolutePath()));
			       setResult(Activity.RESULT_OK, uploadIntent);
			       finish();
			   }
			   else if(selectedPosition != -1 && parentDir == null && subDirs.length > 0)
			   {
				   uploadIntent.setData(Uri.parse(subDirs[selectedPosition].getAbsolutePath()));
				   setResult(Activity.RESULT_OK, uploadIntent);
				   finish();
			   }
			   else
				   Toast.makeText(getApplicationContext(), "Please select any folder before uploading.", Toast.LENGTH_SHORT).show();
			   break;
		  }
	 }
      
}
