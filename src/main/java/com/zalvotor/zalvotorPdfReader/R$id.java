package com.zalvotor.zalvotorPdfReader;

/**
 * View IDs all use type byte 0x0a, unlike drawables (0x02) and layouts (0x03), so equal entry
 * numbers in different classes still give different IDs.
 */
public final class R$id {
  public static final int acceptButton = 0x7f0a0078;
  public static final int annotType = 0x7f0a0077;
  public static final int cancelAcceptButton = 0x7f0a0076;
  public static final int cancelAnnotButton = 0x7f0a0067;
  public static final int cancelDeleteButton = 0x7f0a006d;
  public static final int cancelMoreButton = 0x7f0a0071;
  public static final int cancelSearch = 0x7f0a0062;
  public static final int copyTextButton = 0x7f0a0073;
  public static final int deleteButton = 0x7f0a006f;
  public static final int deleteLabel = 0x7f0a006e;
  public static final int docNameText = 0x7f0a005f;
  public static final int editAnnotButton = 0x7f0a0074;
  public static final int highlightButton = 0x7f0a0068;
  /**
   * The name icon also exists in R$drawable as 0x7f0200b4; pass the constant from the class that
   * matches the lookup.
   */
  public static final int icon = 0x7f0a002d;
  public static final int info = 0x7f0a007c;
  public static final int inkButton = 0x7f0a006b;
  public static final int lowerButtons = 0x7f0a0079;
  public static final int name = 0x7f0a00e4;
  public static final int page = 0x7f0a00e3;
  public static final int pageNumber = 0x7f0a007b;
  public static final int pageSlider = 0x7f0a007a;
  public static final int printButton = 0x7f0a0072;
  public static final int searchBack = 0x7f0a0064;
  public static final int searchButton = 0x7f0a0060;
  public static final int searchForward = 0x7f0a0065;
  public static final int searchText = 0x7f0a0063;
  public static final int strikeOutButton = 0x7f0a006a;
  public static final int switcher = 0x7f0a005d;
  public static final int title = 0x7f0a002e;
  public static final int topBar0Main = 0x7f0a005e;
  public static final int topBar1Search = 0x7f0a0061;
  public static final int topBar2Annot = 0x7f0a0066;
  public static final int topBar3Delete = 0x7f0a006c;
  public static final int topBar4More = 0x7f0a0070;
  public static final int topBar5Accept = 0x7f0a0075;
  public static final int underlineButton = 0x7f0a0069;
  public static final int webview = 0x7f0a00e5;
}
