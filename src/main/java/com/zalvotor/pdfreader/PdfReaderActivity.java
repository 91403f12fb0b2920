/*
 * Subclass of MuPDFActivity that adds no behaviour of its own.
 */
package com.zalvotor.pdfreader;

import com.zalvotor.zalvotorPdfReader.MuPDFActivity;

public class PdfReaderActivity extends MuPDFActivity {
}
