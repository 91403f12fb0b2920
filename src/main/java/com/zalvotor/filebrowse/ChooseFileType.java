/*
 * Kinds of picker rows: the up-entry, a folder, or a plain file.
 */
package com.zalvotor.filebrowse;

enum ChooseFileType {PARENT, DIR, DOC}
