package com.zalvotor.zalvotorPdfReader;

/**
 * app_name is entry 0 (0x7f080000). Entries run up to 0x34, but fields are sorted by name, not by
 * number.
 */
public final class R$string {
  /**
   * These are compile-time constants, so code using them holds its own copies of the numbers and
   * must be rebuilt after any change here.
   */
  public static final int accept = 0x7f080031;
  public static final int app_name = 0x7f080000;
  public static final int cancel = 0x7f080004;
  public static final int cannot_open_buffer = 0x7f08002a;
  public static final int cannot_open_document = 0x7f080027;
  /**
   * cannot_open_document (0x28 is this one, 0x27 the plain one) and its _Reason variant are
   * separate entries; using the wrong one loads different text.
   */
  public static final int cannot_open_document_Reason = 0x7f080028;
  public static final int cannot_open_file_Path = 0x7f080029;
  public static final int choose_value = 0x7f08002d;
  public static final int copied_to_clipboard = 0x7f080022;
  public static final int copy = 0x7f080011;
  public static final int copy_text = 0x7f080032;
  public static final int copy_text_to_the_clipboard = 0x7f08002f;
  public static final int delete = 0x7f080013;
  public static final int dismiss = 0x7f08001a;
  public static final int document_has_changes_save_them_ = 0x7f080026;
  public static final int draw_annotation = 0x7f080024;
  public static final int edit_annotations = 0x7f080016;
  public static final int enter_password = 0x7f08000a;
  public static final int entering_reflow_mode = 0x7f08001e;
  public static final int fill_out_text_field = 0x7f08002b;
  public static final int format_currently_not_supported = 0x7f080033;
  public static final int highlight = 0x7f080014;
  public static final int ink = 0x7f080017;
  public static final int leaving_reflow_mode = 0x7f08001f;
  public static final int more = 0x7f080030;
  public static final int no = 0x7f08001d;
  public static final int no_further_occurrences_found = 0x7f08000e;
  public static final int no_media_hint = 0x7f080003;
  public static final int no_media_warning = 0x7f080002;
  public static final int no_text_selected = 0x7f080023;
  public static final int not_supported = 0x7f08002e;
  public static final int nothing_to_save = 0x7f080025;
  public static final int okay = 0x7f08002c;
  public static final int outline_title = 0x7f080009;
  public static final int parent_directory = 0x7f08001b;
  public static final int picker_title_App_Ver_Dir = 0x7f080008;
  public static final int print = 0x7f080019;
  public static final int print_failed = 0x7f080020;
  public static final int save = 0x7f080018;
  public static final int search = 0x7f080010;
  public static final int search_backwards = 0x7f080005;
  public static final int search_document = 0x7f080007;
  public static final int search_forwards = 0x7f080006;
  public static final int searching_ = 0x7f08000c;
  public static final int select = 0x7f08000f;
  public static final int select_text = 0x7f080021;
  public static final int strike_out = 0x7f080012;
  public static final int text_not_found = 0x7f08000b;
  public static final int toggle_links = 0x7f08000d;
  public static final int toggle_reflow_mode = 0x7f080034;
  public static final int underline = 0x7f080015;
  public static final int version = 0x7f080001;
  public static final int yes = 0x7f08001c;
}
