package com.zalvotor.zalvotorPdfReader;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import java.io.InputStream;

/**
 * Stand-in for the MuPDF viewer activity (stubs/mupdf), a PDF renderer that is not rebuilt here:
 * it opens the document that its intent names and shows the document's name instead of its pages.
 */
public class MuPDFActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        TextView view = new TextView(this);
        String name = uri == null ? null : uri.getLastPathSegment();
        try {
            InputStream in = getContentResolver().openInputStream(uri);
            in.close();
            view.setText(name);
        } catch (Exception e) {
            view.setText("Cannot open document " + name);
        }
        setContentView(view);
    }
}
