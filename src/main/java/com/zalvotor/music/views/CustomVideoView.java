/*
 * VideoView that reports a caller-chosen size: setDimensions stores width and height, and
 * onMeasure returns them instead of measuring the video.
 */
package com.zalvotor.music.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class CustomVideoView extends VideoView {

	private int videoWidth = 0;
	private int videoHeight = 0;

	public void setDimensions(int w, int h) {
		this.videoHeight = h;
		this.videoWidth = w;
	}

	public CustomVideoView(Context context) {
		super(context);
	}

	public CustomVideoView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CustomVideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Both measure specs are ignored, so before setDimensions runs the view measures 0 by 0.
		setMeasuredDimension(videoWidth, videoHeight);
	}

}
