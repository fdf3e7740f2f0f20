package com.z28j.mango.slidelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.pelmebex.app.ColorIds;
import com.pelmebex.app.DrawableIds;
import com.z28j.mango.theme.ThemeManager;
import com.z28j.mango.util.EventReporter;

/**
 * FrameLayout wrapping a ListView whose items can be slid to the right
 * to reveal a menu view behind them.
 */
public class SweetSlideListView extends FrameLayout {

	private float density = 1.0f;
	// for sliding
	int snapThreshold = 30; // dpi 30
	int touchSlop = 2; // dpi 2
	private long animationDuration = 200;
	ContentListView listView;
	float downX = 0, downY = 0;
	boolean menuOpen = false, animating = false, touchStarted = false;
	private View.OnTouchListener touchListener = new SlideTouchListener(this);
	View slidingView, menuView, shadowView = null;
	int menuPosition = -1;
	int openOffset = 0;
	SlideMenuListener menuListener;
	int restBackgroundRes = 0, slideBackgroundRes = 0;

	public SweetSlideListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public SweetSlideListView(Context context) {
		super(context);
		initView(context);
	}

	public SweetSlideListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	/**
	 * Returns the visible row strictly spanning scrollY, or null on a row edge, a divider or empty
	 * space.
	 */
	View findChildAtY(float scrollY) {
		final int count = listView.getChildCount();
		for (int i = 0; i < count; i++) {
			View child = listView.getChildAt(i);
			if (child.getY() < scrollY && child.getBottom() > scrollY) {
				return child;
			}
		}

		return null;
	}

	private void initView(Context context) {
		// reset threshold & touchSlop by density
		density = getResources().getDisplayMetrics().density;
		// Converted from dp to pixels once; at density 2.0, 30 becomes 60 px and 2 becomes 4 px.
		snapThreshold = (int) (snapThreshold * density);
		touchSlop = (int) (touchSlop * density);
		listView = new ContentListView(context);
		listView.setBackgroundResource(ColorIds.transparent);
		addView(listView, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		// The listener sits on the inner list, so every row touch passes through
		// SlideTouchListener first.
		listView.setOnTouchListener(touchListener); // dispatch touch listener
		listView.setOnScrollListener(new ListScrollSyncListener(this));// sync scroll with menu view
		setLongClickTipsEnable(true);
	}

	final void openMenu() {
		if (menuListener != null) {
			menuListener.onMenuOpening(menuPosition);
		}
		// The item jumps to openOffset and animates from its old spot. E.g. x 120 and offset 200
		// start the animation at -80, which draws it at 120.
		TranslateAnimation anim = new TranslateAnimation(slidingView.getX() - openOffset, 0, 0, 0);
		anim.setDuration(animationDuration);
		anim.setAnimationListener(new OpenAnimationListener(this));

		if (shadowView != null) {
			// Widen the shadow to the final offset only while the item is still short of it.
			if (slidingView.getX() < openOffset) {
				LayoutParams params = (LayoutParams) shadowView.getLayoutParams();
				params.width = openOffset;
				shadowView.setLayoutParams(params);
				shadowView.setY(slidingView.getY());
			}
		}

		slidingView.setPressed(false);
		slidingView.setX(openOffset);
		menuView.setY(slidingView.getY());
		// animating makes touches get swallowed until OpenAnimationListener clears it.
		menuOpen = true;
		animating = true;
		slidingView.startAnimation(anim);
		EventReporter.withName("SlideMenuOpen").report();
	}



	/**
	 * List position of the item the slide menu is attached to, or -1 if none.
	 */
	final int getNowMenuPosition() {
		int menuPos = -1;
		if (slidingView != null) {
			final int topPosition = listView.getFirstVisiblePosition();
			final int itemHeight = slidingView.getHeight()
					+ listView.getDividerHeight();
			// Assumes all rows share slidingView's height. E.g. y 250, height 100, divider 0:
			// preCount 2, remainder 50, so first visible position + 3.
			final int preCount = (int) (slidingView.getY() / itemHeight);
			final int preHeightY = (int) (slidingView.getY() % itemHeight);
			menuPos = topPosition + (preHeightY > 0 ? preCount + 1 : preCount);
		}

		return menuPos;
	}
	
	
	/**
	 * Slide menu
	 * @param menu Slide menu view
	 * @param menuOffset Offset the item slides to when the menu is open
	 * @param restBackgroundId Background restored on the item when the menu closes (0 for none)
	 * @param slideBackgroundId Background set on the item while it slides (0 for none)
	 * @param isAddShadow Show a shadow view beside the sliding item
	 * @param listener Listening to slide menu
	 */
	public void attachMenu(View menu, int menuOffset, int restBackgroundId,
			int slideBackgroundId, boolean isAddShadow, SlideMenuListener listener) {
		menuListener = listener;
		menuView = menu;
		openOffset = menuOffset;
		slideBackgroundRes = slideBackgroundId;
		restBackgroundRes = restBackgroundId;

		// Without theme shadows or isAddShadow, shadowView keeps whatever value it already had.
		if (ThemeManager.isShadowEnabled()) {
			if (isAddShadow) {
				shadowView = new View(getContext());
				shadowView.setBackgroundResource(DrawableIds.menu_shadow);
			}
		}
	}

	public boolean isMenuOpen() {
		return menuOpen;
	}

	/**
	 * Closes without animation; slidingView must be non-null here.
	 */
	public void hideMenu() {
		if (menuListener != null) {
			menuListener.onMenuClosing(menuPosition);
		}

		slidingView.setX(0);
		animating = true;
		removeView(menuView);

		if (shadowView != null) {
			removeView(shadowView);
		}

		menuOpen = false;
		animating = false;

		// Only positive ids are applied, so 0 leaves the background as it is.
		if (restBackgroundRes > 0) {
			slidingView.setBackgroundResource(restBackgroundRes);
		}
		slidingView = null;

		if (menuListener != null) {
			menuListener.onMenuClosed(menuPosition);
		}

		// Reset only after onMenuClosed, so the listener still receives the position.
		menuPosition = -1;
		listView.setPressed(false);
	}

	/**
	 * Animated close; state is cleared later by CloseFinishRunnable, and slidingView must be
	 * non-null.
	 */
	public void closeMenu() {
		if (menuListener != null) {
			menuListener.onMenuClosing(menuPosition);
		}

		TranslateAnimation anim = new TranslateAnimation(slidingView.getX(), 0,
				0, 0);
		anim.setDuration(animationDuration);
		anim.setAnimationListener(new CloseAnimationListener(this));

		// Final x is set first; the animation draws the item sliding back from its old x.
		slidingView.setX(0);
		animating = true;
		slidingView.startAnimation(anim);
	}

	public int getMenuPosition() {
		return menuPosition;
	}

	/**
	 * Returns the inner ListView.
	 */
	public ListView getRealListView() {
		return listView;
	}

	/**
	 * 长按tips 是否可用
	 * @param enabled false 为 不可用
	 */


	public void setLongClickTipsEnable(final boolean enabled) {

		// Replaces any long-click listener set on the inner list earlier.
		listView.setOnItemLongClickListener(new LongClickTipsListener(this, enabled));
	}
}
