package com.zalvotor.filebrowse;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvotor.music.model.PresentUser;

import java.util.LinkedList;

/**
 * Backs the list with picker.items in parent, directory, file order. Rows are read straight from
 * that list, not through getItem.
 */
public class FilePicker$ChooseFileAdapter extends BaseAdapter {
        private final LayoutInflater inflater;
        final FilePicker picker;


        public FilePicker$ChooseFileAdapter(FilePicker picker, LayoutInflater inflater) {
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
                // Any addition drops the selection, because a refresh can shift row indexes.
                picker.selectedPosition = -1;
                notifyDataSetChanged();
        }
        
       
        /**
         * Does not notify the list. Callers must call notifyDataSetChanged for the radio icon to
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
        /**
         * All three types map to an icon; the 0 default is unreachable with the current enum.
         */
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
                // Inflates a new row on every call, so no state carries over from a reused view.
                view = inflater.inflate(R.layout.choose_file_row, null);
                final ChooseFileItem item = picker.items.get(position);
                TextView pdfName = (TextView) view.findViewById(R.id.pdf_name);
                pdfFile = item.name;
                pdfName.setText(pdfFile);
                // A row is highlighted only when its name exactly equals the user's school name
                // without spaces and in upper case. For example, "Green Valley" matches a folder
                // named "GREENVALLEY".
                if (item.name.equals(PresentUser.getInstance(picker.getApplicationContext()).getUser().school_name.replaceAll(" ", "").toUpperCase()))
               	 ((TextView)view.findViewById(R.id.pdf_name)).setTextColor(picker.getResources().getColor(R.color.app_bg));
            
                ImageView imgIcon = (ImageView)view.findViewById(R.id.icon_file_folder);
                imgIcon.setImageResource(getIconResource(item.type));
                // Hiding layout_list removes the selection target, so the parent row can only be
                // used to navigate up.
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
