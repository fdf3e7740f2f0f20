/*
 * Inflates a fixed layout into this frame and keeps handles on its progress bar and its icon.
 * Callers use the two getters to set the progress and the image themselves. All three constructors
 * go through init, so both children exist before any getter can be called.
 */
package com.z28j.mango.view.progressbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.pelmebex.app.LayoutIds;
import com.pelmebex.app.ViewIds;

/**
 * A button showing a progress (0 to 100) behind an icon.
 */
public class ProgressButton extends FrameLayout {

	private ProgressBar progressBar;
	private ImageView imageView;

	public ProgressButton(Context context) {
		super(context);
		init(context);
	}

	public ProgressButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ProgressButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater.from(context).inflate(LayoutIds.view_progress_button, this, true);
		progressBar = (ProgressBar) findViewById(ViewIds.view_progress_button_ProgressBar);
		// The max is 100, so a progress value reads directly as a percent: setProgress(40) fills
		// 40 of 100.
		progressBar.setMax(100);
		imageView = (ImageView) findViewById(ViewIds.view_progress_button_ImageView);
	}

	public ProgressBar getCircleProgress() {
		return progressBar;
	}

	public ImageView getImageView() {
		return imageView;
	}
}
