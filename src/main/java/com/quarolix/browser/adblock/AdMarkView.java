/*
 * Frame holding one highlight child whose edges are set as fractions of the frame's width; the
 * highlight starts with zero size and invisible.
 */
package com.quarolix.browser.adblock;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.quarolix.browser.R;

/**广告拦截功能的屏蔽提示框！*/
public class AdMarkView extends FrameLayout {
    /**
     * Set from the display metrics in init.
     */
    private float density = 1.0f;
    private View markView;
    private AdMarkViewListener listener;

    public AdMarkView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Every edge, vertical ones included, is scaled by the width, so bounds are width fractions:
     * at width 1000 a top of 0.25 gives 250. Before layout the width is 0, so all edges become 0.
     */
    public void setMarkBounds(float left, float top, float right, float bottom) {
        markView.setLeft(scaleToWidth(left));
        markView.setTop(scaleToWidth(top));
        markView.setRight(scaleToWidth(right));
        markView.setBottom(scaleToWidth(bottom));
    }

    public void setMarkViewVisibility(int visibility){
        markView.setVisibility(visibility);
    }


    public void setAdMarkViewListener(AdMarkViewListener listener) {
        this.listener = listener;
    }

    /**
     * The cast to int truncates toward zero.
     */
    private int scaleToWidth(float ratio) {
        return (int)(getWidth() * ratio);
    }

    private void init(Context context) {
        density = getResources().getDisplayMetrics().density;

        markView = new View(context);
        markView.setBackgroundResource(R.drawable.c);
        this.addView(markView);
        setMarkBounds(0, 0, 0, 0);
        // The mark keeps its layout slot but stays hidden until its visibility is set.
        markView.setVisibility(View.INVISIBLE);
    }
}
