/*
 * Inflates one header or footer layout and switches it among four looks that PullToRefreshBase
 * drives. pullToRefresh and releaseToRefresh turn the arrow, refreshing swaps the arrow for the
 * progress view, and reset restores the resting look. The fromStart flag, fixed at construction,
 * picks the label set, the edge the content hugs and the arrow angles. The label setters change
 * the stored text, and the shown text too when the current stage uses that label; whether the
 * progress view is visible is what tells the stage.
 */
package com.z28j.mango.view.pull.refresh;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.app.LayoutIds;
import com.pelmebex.app.StringIds;
import com.pelmebex.app.ViewIds;

/**
 * Header or footer of a PullToRefreshBase: an arrow that flips when a release would refresh, a
 * spinner while refreshing, and a label for each stage.
 */
public class LoadingLayout extends FrameLayout {

	private final View innerLayout;
	private final ImageView imageView;
	private final View progressView;
	private final TextView textView;
	/**
	 * True only for Mode.PULL_FROM_START; every other mode, such as PULL_FROM_END, builds a
	 * footer.
	 */
	private final boolean fromStart;
	private CharSequence pullLabel;
	private CharSequence releaseLabel;
	private CharSequence refreshingLabel;

	public LoadingLayout(Context context, Mode mode) {
		super(context);
		LayoutInflater.from(context).inflate(LayoutIds.pull_to_refresh_header_vertical, this);
		innerLayout = findViewById(ViewIds.fl_inner);
		imageView = (ImageView) findViewById(ViewIds.pull_to_refresh_image);
		progressView = findViewById(ViewIds.pull_to_refresh_progress);
		textView = (TextView) findViewById(ViewIds.pull_to_refresh_text);
		fromStart = mode == Mode.PULL_FROM_START;
		// The header's content sits at its bottom edge, the footer's at its top edge, next to the
		// list.
		LayoutParams lp = (LayoutParams) innerLayout.getLayoutParams();
		lp.gravity = fromStart ? Gravity.BOTTOM : Gravity.TOP;
		innerLayout.setLayoutParams(lp);
		if (fromStart) {
			pullLabel = context.getString(StringIds.pull_to_refresh_pull_label);
			releaseLabel = context.getString(StringIds.pull_to_refresh_release_label);
			refreshingLabel = context.getString(StringIds.pull_to_refresh_refreshing_label);
		} else {
			pullLabel = context.getString(StringIds.pull_to_refresh_from_bottom_pull_label);
			releaseLabel = context.getString(StringIds.pull_to_refresh_from_bottom_release_label);
			refreshingLabel = context.getString(StringIds.pull_to_refresh_from_bottom_refreshing_label);
		}
		// Starts in the resting look: progress view GONE, arrow visible, pull label shown.
		reset();
	}

	/**
	 * Height of the visible part: a pull this long is enough to refresh.
	 */
	int getContentSize() {
		return innerLayout.getHeight();
	}

	void pullToRefresh() {
		textView.setText(pullLabel);
		// The footer's angles are always the header's plus 180, so the two arrows mirror each
		// other, and releaseToRefresh swaps each one's angle.
		imageView.setRotation(fromStart ? 0 : 180);
	}

	void releaseToRefresh() {
		textView.setText(releaseLabel);
		imageView.setRotation(fromStart ? 180 : 0);
	}

	void refreshing() {
		textView.setText(refreshingLabel);
		imageView.setVisibility(View.INVISIBLE);
		progressView.setVisibility(View.VISIBLE);
	}

	void reset() {
		textView.setText(pullLabel);
		imageView.setVisibility(View.VISIBLE);
		imageView.setRotation(fromStart ? 0 : 180);
		progressView.setVisibility(View.GONE);
	}

	public void setLoadingDrawable(Drawable drawable) {
		imageView.setImageDrawable(drawable);
	}

	public void setPullLabel(CharSequence label) {
		pullLabel = label;
		// Outside the refreshing stage the progress view is not visible, so the new label is shown
		// at once.
		if (progressView.getVisibility() != View.VISIBLE) {
			textView.setText(label);
		}
	}

	public void setReleaseLabel(CharSequence label) {
		releaseLabel = label;
	}

	public void setRefreshingLabel(CharSequence label) {
		refreshingLabel = label;
		// In the refreshing stage the new label replaces the shown text at once; otherwise it
		// waits for the next call to refreshing.
		if (progressView.getVisibility() == View.VISIBLE) {
			textView.setText(label);
		}
	}
}
