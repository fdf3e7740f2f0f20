/*
 * FrameLayout that stacks the pager, a centered loading text, a top title and a bottom position
 * label, added in that order so later views draw on top. It owns the PhotoAdapter. currentIndex is
 * shared with PageChangeListener, which updates it on swipes, while setCurrentIndex moves the
 * pager without animation. refresh derives the label and the loading text's visibility from the
 * adapter count.
 */
package com.quarolix.photobrowser;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Photos paged side by side on black, with a title on top, the position ("3/10") below, and
 * loadingText in the middle until there are photos.
 */
public class PhotoBrowserView extends FrameLayout {
    public PhotoAdapter adapter = new PhotoAdapter();
    public TextView loadingText;
    /**
     * Zero-based index; refresh shows it plus one.
     */
    public int currentIndex = 0;
    private ViewPager pager;
    private TextView titleText;
    private TextView indexText;

    public PhotoBrowserView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        // 10dp in pixels, used as the padding around the title and position texts.
        int padding = (int) (10 * getResources().getDisplayMetrics().density);

        pager = new ViewPager(context);
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new PageChangeListener(this));
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        loadingText = new TextView(context);
        loadingText.setTextColor(Color.WHITE);
        addView(loadingText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        titleText = new TextView(context);
        titleText.setTextColor(Color.WHITE);
        titleText.setSingleLine(true);
        titleText.setPadding(padding, padding, padding, padding);
        addView(titleText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        indexText = new TextView(context);
        indexText.setTextColor(Color.WHITE);
        indexText.setPadding(padding, padding, padding, padding);
        addView(indexText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setCurrentIndex(int index) {
        currentIndex = index;
        pager.setCurrentItem(index, false);
        refresh();
    }

    /**
     * Hides the loading text and shows the photos.
     */
    public void showContent() {
        loadingText.setVisibility(View.GONE);
        refresh();
    }

    /**
     * Shows the loading text while there is no photo, and the position of the current one.
     */
    public void refresh() {
        int count = adapter.getCount();
        // This also runs after showContent, so the loading text comes back whenever the adapter is
        // empty.
        loadingText.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
        // Example: currentIndex 2 with 10 photos shows "3/10", and with no photos the label is
        // empty.
        indexText.setText(count == 0 ? "" : (currentIndex + 1) + "/" + count);
    }
}
