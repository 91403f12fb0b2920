package com.zalvotor.zalvotorPdfReader;

/**
 * Fields are listed by name, not by value: busy is entry 0x57 and tiled_background is 0xc9, with
 * gaps between entries.
 */
public final class R$drawable {
  /**
   * Static final int fields with constant values are inlined into the classes that use them, so
   * those classes keep the old number until rebuilt.
   */
  public static final int busy = 0x7f020057;
  public static final int button = 0x7f020058;
  public static final int darkdenim3 = 0x7f02005c;
  public static final int ic_annot = 0x7f020061;
  public static final int ic_annotation = 0x7f020062;
  public static final int ic_arrow_left = 0x7f020064;
  public static final int ic_arrow_right = 0x7f020065;
  public static final int ic_arrow_up = 0x7f020066;
  public static final int ic_cancel = 0x7f020070;
  public static final int ic_check = 0x7f020071;
  public static final int ic_clipboard = 0x7f020073;
  public static final int ic_dir = 0x7f020076;
  public static final int ic_doc = 0x7f020077;
  public static final int ic_highlight = 0x7f02007d;
  public static final int ic_link = 0x7f020083;
  public static final int ic_list = 0x7f020084;
  public static final int ic_magnifying_glass = 0x7f020086;
  public static final int ic_more = 0x7f020087;
  public static final int ic_pen = 0x7f02008c;
  public static final int ic_print = 0x7f02008d;
  public static final int ic_reflow = 0x7f020090;
  public static final int ic_select = 0x7f020099;
  public static final int ic_strike = 0x7f0200a2;
  public static final int ic_trash = 0x7f0200ae;
  public static final int ic_underline = 0x7f0200af;
  public static final int ic_updir = 0x7f0200b1;
  public static final int icon = 0x7f0200b4;
  public static final int page_num = 0x7f0200c0;
  public static final int search = 0x7f0200c2;
  public static final int seek_progress = 0x7f0200c3;
  public static final int seek_thumb = 0x7f0200c4;
  public static final int tiled_background = 0x7f0200c9;
}
