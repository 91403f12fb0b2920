package com.zalvotor.zalvotorPdfReader;

/**
 * Every layout ID carries type byte 0x03; main is entry 0x22.
 */
public final class R$layout {
  public static final int buttons = 0x7f03001a;
  public static final int main = 0x7f030022;
  public static final int outline_entry = 0x7f03002c;
  public static final int picker_entry = 0x7f03002d;
  public static final int print_dialog = 0x7f03002e;
  public static final int textentry = 0x7f030033;
}
