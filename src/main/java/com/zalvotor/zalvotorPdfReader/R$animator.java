package com.zalvotor.zalvotorPdfReader;

/**
 * 0x7f050000 splits into package byte 0x7f, type byte 0x05 and entry 0x0000.
 */
public final class R$animator {
  public static final int info = 0x7f050000;
}
