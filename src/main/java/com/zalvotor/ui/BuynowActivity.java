/*
 * Shows a purchase prompt naming the lesson passed in the intent and, when its button is pressed,
 * opens a fixed product page in the browser.
 */
package com.zalvotor.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalvotor.music.util.Util;

public class BuynowActivity extends Activity implements View.OnClickListener{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buynow);
		
		String lesson_name = getIntent().getStringExtra(Util.LESSON_NAME);
		
		TextView buytext = (TextView) findViewById(R.id.buytext);
		
		
		StringBuffer strBuf = new StringBuffer();
		// The lesson name is inserted into the HTML as is; if the extra is missing, append writes
		// the text null.
		strBuf.append("<font color=#BCBDC0>To access </font>").append("<font color=#7FBD5C>").append(lesson_name).append("</font>").append("<br><font color=#BCBDC0> need to buy this course</font>");
		
		buytext.setText(Html.fromHtml(strBuf.toString()));
		Button buynowbutton= (Button) findViewById(R.id.buynowbutton);
		buynowbutton.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buynowbutton:
			
			// ACTION_VIEW hands the link to whatever app handles web pages; the link is the same
			// for every lesson.
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.partner.example/ecenter/ProductDesc.jsp?prodId=WRayGtoYB3k%3D&prodGroup=ONLINETESTPREP&prodCat=FMAP"));
			startActivity(intent);
			
			
			break;

		default:
			break;
		}
		
	}

}
