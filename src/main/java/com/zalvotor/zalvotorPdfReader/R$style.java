package com.zalvotor.zalvotorPdfReader;

public final class R$style {
  /**
   * The only style entry is 0x7f090000, with type byte 0x09 and entry 0.
   */
  public static final int AppBaseTheme = 0x7f090000;
}
