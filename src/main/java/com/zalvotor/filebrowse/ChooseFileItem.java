/*
 * Holds one row of the folder picker list: its kind, displayed name and selection flag.
 */
package com.zalvotor.filebrowse;

public class ChooseFileItem {
	
	public ChooseFileItem(ChooseFileType t, String n, boolean is) {
		type = t;
		name = n;
		isSelected = is;
	}

	public final ChooseFileType type;
	public final String name;
	public boolean isSelected;
}
