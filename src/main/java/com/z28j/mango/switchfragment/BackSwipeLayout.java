/*
 * Touch handling for swipe-back: onInterceptTouchEvent watches each gesture and takes it over when
 * it starts at the left edge, runs mostly rightward and canSwipe allows it. onTouchEvent then
 * moves the top child and, on release, animates it out or back. SwipeEndListener calls endSwipe
 * when that animation ends, which clears the swiping flag and asks FragmentSwitcher to pop. The
 * switcher, set from its constructor, supplies the back stack count and the callback.
 */
package com.z28j.mango.switchfragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.pelmebex.frame.Counter;

/**
 * Page container. A drag to the right that starts at its left edge moves the top page with the
 * finger; let go past a third of the width, the page slides out and is popped, else it slides back.
 */
public class BackSwipeLayout extends FrameLayout {

    /**
     * Width of the edge zone in dp; with density 2 it is 48 px.
     */
    private static final int EDGE_DP = 24;

    private Counter animCount;
    FragmentSwitcher switcher;
    /**
     * Stays true from startSwipe until the slide animation ends, so touches during the slide are
     * kept from the pages.
     */
    boolean swiping = false;
    private boolean edgeTouch = false;
    private float downX, downY;
    private int touchSlop;
    private float edgeSize;
    private View topView;

    public BackSwipeLayout(Context context) {
        super(context);
        init(context);
    }

    public BackSwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        edgeSize = EDGE_DP * context.getResources().getDisplayMetrics().density;
    }

    /**
     * While the counter is above zero a page animation runs and no swipe starts.
     */
    public void setAnimCount(Counter counter) {
        animCount = counter;
    }

    void setSwitcher(FragmentSwitcher switcher) {
        this.switcher = switcher;
    }

    public boolean isSwiping() {
        return swiping;
    }

    /**
     * Each page takes all touches on it, so none reaches the pages under it.
     */
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        child.setClickable(true);
    }

    private boolean canSwipe() {
        // Needs a page under the top one to reveal, a back stack entry to pop and no page
        // animation running.
        return switcher != null && getChildCount() >= 2
                && switcher.fragmentManager.getBackStackEntryCount() > 0
                && (animCount == null || animCount.count == 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // Decided once per gesture at the down event; a drag that only reaches the edge
                // zone later never swipes.
                edgeTouch = downX <= edgeSize;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // Example: with a touch slop of 16 px, dx 40 and dy 15 start a swipe since 40 >
                // 30; dy 25 does not, since 40 < 50.
                if (!swiping && edgeTouch && dx > touchSlop && dx > Math.abs(dy) * 2 && canSwipe()) {
                    startSwipe();
                    return true;
                }
                break;
            default:
                break;
        }
        // Once swiping, every later event of the gesture is taken from the children.
        return swiping;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swiping || topView == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Clamped at 0 so the page never moves left of its place.
                topView.setTranslationX(Math.max(0, ev.getX() - downX));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Example: on a layout 1080 px wide the page pops once it has moved more than 360
                // px.
                boolean pop = topView.getTranslationX() > getWidth() / 3f;
                topView.animate().translationX(pop ? getWidth() : 0).setDuration(200)
                        .setListener(new SwipeEndListener(this, topView, pop)).start();
                // Cleared so further events of this gesture get the default handling while the
                // slide runs.
                topView = null;
                break;
            default:
                break;
        }
        return true;
    }

    private void startSwipe() {
        swiping = true;
        topView = getChildAt(getChildCount() - 1);
        if (switcher.callback != null) {
            switcher.callback.onSwitchStart();
        }
    }

    /**
     * Called when the page has slid out or back.
     */
    void endSwipe(View page, boolean pop) {
        // The view's property animator is reused for later animations of this view, so the
        // listener is removed to keep it from firing again.
        page.animate().setListener(null);
        swiping = false;
        if (pop) {
            switcher.popBySwipe();
        }
    }
}
