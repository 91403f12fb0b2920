/*
 * Activity that lets the user browse external storage and return one chosen folder. It starts in
 * the last folder visited in this process, or in Downloads, and a posted FileListRefresher fills
 * the shared items list through ChooseFileAdapter. Tapping a row either navigates through
 * onItemClick or, through ChooseItemClickListener on the row's area, marks a folder in
 * selectedPosition. The upload button maps that position back to a subDirs entry and returns its
 * path as the result. Scroll offsets are remembered per folder path across visits.
 */
package com.zalvotor.filebrowse;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.FileObserver;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvotor.music.model.PresentUser;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class FilePicker extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
	
	 private ListView listView;
     /**
      * Static so the picker reopens where it was last left; onCreate sets it only when it is null.
      */
     static File currentDir;
     File parentDir;
     File[] files;
     File[] subDirs;
     Handler handler;
     Runnable refreshTask;
     /**
      * Index into items of the marked folder, or -1; each adapter add resets it to -1.
      */
     int selectedPosition;
     LinkedList<ChooseFileItem> items;
     ChooseFileAdapter adapter;
     /**
      * Maps an absolute folder path to its first visible row, saved when leaving a folder or
      * pausing.
      */
     private static Map<String,Integer> scrollPositions = new HashMap<String,Integer>();

     
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		 setContentView(R.layout.file_chooser);
         listView = (ListView)findViewById(R.id.chooser_list);
         listView.setOnItemClickListener(this);
         
         String state = Environment.getExternalStorageState();
         // Both mounted states allow browsing; anything else shows an error whose OK button
         // finishes the activity, and no list or buttons are wired.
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
            
        
    	 
	         adapter = new ChooseFileAdapter(this, this.getLayoutInflater());
	         listView.setAdapter(adapter);
	         // The Handler binds to the thread running onCreate, so refreshes posted from the
	         // observer thread still run on the UI thread.
	         handler = new Handler();
	         refreshTask = new FileListRefresher(this);
	         handler.post(refreshTask);
	         // Watches only the starting folder for created or deleted entries and reposts the
	         // refresh on each event.
	         new PickerFileObserver(this, currentDir.getPath(), FileObserver.CREATE | FileObserver.DELETE).startWatching();
         }

	}
	
	/**
	 * Called at the end of each refresh; folders with no saved offset keep the list where it is.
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
		if (currentDir != null)
			scrollPositions.put(currentDir.getAbsolutePath(), listView.getFirstVisiblePosition());
	}
	
	 @Override
     public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
             // Saves the offset of the folder being left before currentDir changes.
             scrollPositions.put(currentDir.getAbsolutePath(), listView.getFirstVisiblePosition());
             // Row 0 is the up-entry only when a parent exists. For example, with a parent and
             // three folders: row 0 goes up, rows 1 to 3 open subDirs[0..2], and row 4 onward are
             // files.
             if (pos < (parentDir == null ? 0 : 1)) {
                     FilePicker.currentDir = parentDir;
                     handler.post(refreshTask);
             }
             else {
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
		   // Cancel still reports RESULT_OK but with no data, so the caller tells it apart by the
		   // null Uri.
		   case R.id.btn_cancel:
			   Intent cancelIntent = new Intent();
		       cancelIntent.setData(null);
		       setResult(Activity.RESULT_OK, cancelIntent);
		       finish();
			   break;
		   case R.id.btn_upload:
			   Intent uploadIntent = new Intent();
			   // With an up-entry at row 0, folder rows start at 1, so the index is
			   // selectedPosition - 1; without one, the position maps directly.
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

	/**
	 * Adapter backed by the picker's items list, which it creates in its constructor; clear, add
	 * and updateSelection change that list.
	 */
	public static class ChooseFileAdapter extends BaseAdapter {
		private final LayoutInflater inflater;
		final FilePicker picker;

		public ChooseFileAdapter(FilePicker picker, LayoutInflater inflater) {
			super();
			this.picker = picker;
			this.inflater = inflater;
			// attach LinkedList object to the picker so that
			// methods of
			// FilePicker can access the
			// LinkedList.
			picker.items = new LinkedList<ChooseFileItem>();
		}

		public void clear() {
			picker.items.clear();
		}

		public void add(ChooseFileItem item) {
			picker.items.add(item);
			picker.selectedPosition = -1;
			notifyDataSetChanged();
		}


		/**
		 * Sets only the flag; the caller must call notifyDataSetChanged for the radio icon to
		 * change.
		 */
		public void updateSelection(int position, Boolean isSelect){
	       	ChooseFileItem	chooseFileItem = picker.items.get(position);
	       	chooseFileItem.isSelected = isSelect;

		}

		public int getCount() {
			return picker.items.size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}
		private int getIconResource(ChooseFileType type) {
			int iconId = 0;
			switch (type) {
			case DIR:
				iconId = R.drawable.icon_folder;
				break;
			case PARENT:
				iconId = R.drawable.icon_back;
				break;
			case DOC:
				iconId = R.drawable.icon_document;
			}
			return iconId;
		}

		public View getView(int position, View view, ViewGroup parent) {
			 String pdfFile;
			// Inflates a new row on every call instead of reusing the recycled view.
			view = inflater.inflate(R.layout.choose_file_row, null);
			final ChooseFileItem item = picker.items.get(position);
			TextView pdfName = (TextView) view.findViewById(R.id.pdf_name);
			pdfFile = item.name;
			pdfName.setText(pdfFile);
			// A folder whose name equals the user's school name with spaces removed and
			// upper-cased is drawn in the app colour; for example, "North Hill" matches a folder
			// named "NORTHHILL".
			if (item.name.equals(PresentUser.getInstance(picker.getApplicationContext()).getUser().school_name.replaceAll(" ", "").toUpperCase()))
		       	 ((TextView)view.findViewById(R.id.pdf_name)).setTextColor(picker.getResources().getColor(R.color.app_bg));

			ImageView imgIcon = (ImageView)view.findViewById(R.id.icon_file_folder);
			imgIcon.setImageResource(getIconResource(item.type));
			// The up-entry hides layout_list, the area that carries the selection listener, so it
			// can't be marked.
			if(item.type ==  ChooseFileType.PARENT)
		       	 ((LinearLayout)view.findViewById(R.id.layout_list)).setVisibility(View.GONE);
			if(item.isSelected)
		       	 ((ImageView)view.findViewById(R.id.icon_select)).setImageResource(R.drawable.radio_button_selected);
			else
		       	 ((ImageView)view.findViewById(R.id.icon_select)).setImageResource(R.drawable.radio_button_unselected);
			((LinearLayout)view.findViewById(R.id.layout_list)).setOnClickListener(new ChooseItemClickListener(this, item,position ));
			return view;
		}
	}
}
