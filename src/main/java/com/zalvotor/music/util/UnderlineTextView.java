/*
 * TextView that underlines its whole text when it is built, and registers UnderlineTextWatcher on
 * itself, by replacing the text with a copy that carries one UnderlineSpan.
 */
package com.zalvotor.music.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.widget.TextView;

public class UnderlineTextView extends TextView
{
	/**
	 * True only while applyUnderline is inside its own setText call.
	 */
	boolean underlining = false;
	
	public UnderlineTextView(Context context)
	{
		super(context);
		init();
	}
	public UnderlineTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}
	public UnderlineTextView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init();
	}
	
	private void init()
	{
		addTextChangedListener(new UnderlineTextWatcher(this));
		applyUnderline();
	}
	
	// the flag stops setText from re-entering through the text watcher
	final void applyUnderline()
	{
		if(!underlining)
		{
			this.underlining = true;
			SpannableString underlined = new SpannableString(getText());
			// The span runs from 0 to the text's length; empty text gets a span of zero length.
			underlined.setSpan(new UnderlineSpan(), 0, underlined.length(), 0);
			setText(underlined);
			this.underlining = false;
		}
	}
}
