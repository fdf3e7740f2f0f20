package com.quarolix.browser.adblock;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.quarolix.browser.R;

/**广告拦截功能的屏蔽提示框！*/
public class AdMarkView extends FrameLayout {
    /**
     * Bounds given to setMarkBounds are ratios of this view's width, for all four edges. For
     * example, a width of 1080 and a ratio of 0.25 give 270 px.
     */
    private float density = 1.0f;
    private View markView;
    private AdMarkViewListener listener;

    public AdMarkView(Context context) {
        super(context);
        init(context);
    }

    public void setMarkBounds(float f1, float f2, float f3, float f4) {
        markView.setLeft(scaleToWidth(f1));
        markView.setTop(scaleToWidth(f2));
        markView.setRight(scaleToWidth(f3));
        markView.setBottom(scaleToWidth(f4));
    }

    public void setMarkViewVisibility(int visibility){
        markView.setVisibility(visibility);
    }


    public void setAdMarkViewListener(AdMarkViewListener listener) {
        this.listener = listener;
    }

    private int scaleToWidth(float ratio) {
        return (int)(getWidth() * ratio);
    }

    private void init(Context context) {
        density = getResources().getDisplayMetrics().density;

        markView = new View(context);
        markView.setBackgroundResource(R.drawable.c);
        this.addView(markView);
        setMarkBounds(0, 0, 0, 0);
        // 4 is View.INVISIBLE. The mark keeps its layout slot but stays hidden until its
        // visibility is set.
        markView.setVisibility(4);
    }
}
