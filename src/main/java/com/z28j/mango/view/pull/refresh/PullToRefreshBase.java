/*
 * Stacks a header, a wrapper holding the pulled view, and a footer in a vertical LinearLayout.
 * Negative top and bottom padding equal to the pull limit hides the two loading layouts, and
 * scrolling this layout reveals them. onInterceptTouchEvent takes a gesture once a mostly vertical
 * move past the touch slop starts at a ready end. onTouchEvent then feeds each move to pullEvent,
 * which scrolls and switches between PULL_TO_REFRESH and RELEASE_TO_REFRESH. On release it either
 * fires the refresh listener or resets. setState is the only place state changes: it updates the
 * loading layouts, animates the scroll and notifies the pull listener.
 */
package com.z28j.mango.view.pull.refresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * A view that can be pulled past its start (or end) to refresh: a header above it (and a footer
 * below it) hidden under negative padding, shown by scrolling this layout while the pull lasts.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/**
	 * Scroll is finger travel divided by this, so the header moves half as far as the finger; the
	 * pull limit is also the height divided by it.
	 */
	static final float FRICTION = 2.0f;
	static final int SMOOTH_SCROLL_DURATION_MS = 200;

	private final T refreshableView;
	private final FrameLayout refreshableViewWrapper;
	private final LoadingLayout headerLayout;
	private final LoadingLayout footerLayout;
	private final int touchSlop;

	/**
	 * mode is the set of ends that may be pulled. currentMode is the end of the current or last
	 * pull; the shown code never sets it to BOTH or DISABLED. It picks which loading layout
	 * setState drives.
	 */
	private Mode mode = Mode.PULL_FROM_START;
	private Mode currentMode = Mode.PULL_FROM_START;
	private State state = State.RESET;
	private boolean isBeingDragged = false;
	/**
	 * lastMotion holds the latest touch point; initialMotionY is the point of the down, and every
	 * scroll of the pull is measured from it.
	 */
	private float lastMotionX, lastMotionY, initialMotionY;
	/**
	 * Half this view's height, set in onSizeChanged; it is 0 until the first size change, so the
	 * loading layouts have no height before that.
	 */
	private int maxPullScroll = 0;
	private ValueAnimator scrollAnimator;

	private OnRefreshListener2<T> onRefreshListener2;
	private OnPullEventListener<T> onPullEventListener;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

		// This runs inside the superclass constructor, before any subclass field initializers, so
		// implementations must not rely on their own fields.
		refreshableView = createRefreshableView(context, attrs);
		refreshableViewWrapper = new FrameLayout(context);
		refreshableViewWrapper.addView(refreshableView, FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		headerLayout = new LoadingLayout(context, Mode.PULL_FROM_START);
		footerLayout = new LoadingLayout(context, Mode.PULL_FROM_END);

		// Header, wrapper and footer are added top to bottom in this order; both loading layouts
		// start 0 high until refreshLoadingViewsSize sets them to maxPullScroll.
		super.addView(headerLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		super.addView(refreshableViewWrapper, -1, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		super.addView(footerLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		updateUIForMode();
	}

	/**
	 * Makes the view being pulled, e.g. a ListView.
	 */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/**
	 * True when the view shows its first content, so a downward pull refreshes.
	 */
	protected abstract boolean isReadyForPullStart();

	/**
	 * True when the view shows its last content, so an upward pull refreshes.
	 */
	protected abstract boolean isReadyForPullEnd();

	public final T getRefreshableView() {
		return refreshableView;
	}

	public final Mode getMode() {
		return mode;
	}

	public final void setMode(Mode mode) {
		if (mode != this.mode) {
			this.mode = mode;
			updateUIForMode();
		}
	}

	public final State getState() {
		return state;
	}

	public final boolean isRefreshing() {
		return state == State.REFRESHING || state == State.MANUAL_REFRESHING;
	}

	/**
	 * Shows the refreshing header without calling the refresh listener: the caller loads itself.
	 */
	public final void setRefreshing() {
		if (!isRefreshing() && mode != Mode.DISABLED) {
			// BOTH prefers the header; a manual refresh uses the footer only when the mode shows
			// no header.
			currentMode = mode.showHeaderLoadingLayout() ? Mode.PULL_FROM_START : Mode.PULL_FROM_END;
			setState(State.MANUAL_REFRESHING);
		}
	}

	/**
	 * Ends a refresh: the header hides again.
	 */
	public final void onRefreshComplete() {
		// Only a refreshing state is reset, so a call during a plain pull leaves that pull alone.
		if (isRefreshing()) {
			setState(State.RESET);
		}
	}

	/**
	 * With it off, the pulled view itself shows no overscroll glow at its ends.
	 */
	public final void setPullToRefreshOverScrollEnabled(boolean enabled) {
		refreshableView.setOverScrollMode(enabled ? View.OVER_SCROLL_IF_CONTENT_SCROLLS : View.OVER_SCROLL_NEVER);
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		onRefreshListener2 = listener;
	}

	public final void setOnPullEventListener(OnPullEventListener<T> listener) {
		onPullEventListener = listener;
	}

	public final LoadingLayoutProxy getLoadingLayoutProxy() {
		return new LoadingLayoutProxy(headerLayout, footerLayout);
	}

	private void updateUIForMode() {
		headerLayout.setVisibility(mode.showHeaderLoadingLayout() ? View.VISIBLE : View.GONE);
		footerLayout.setVisibility(mode.showFooterLoadingLayout() ? View.VISIBLE : View.GONE);
		refreshLoadingViewsSize();
		// BOTH keeps the end of the last pull, and the next drag replaces it.
		if (mode != Mode.BOTH && mode != Mode.DISABLED) {
			currentMode = mode;
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// A height of 1000 gives a limit of 500, the furthest the layout can scroll either way.
		maxPullScroll = Math.round(h / FRICTION);
		refreshLoadingViewsSize();
		// The wrapper takes exactly this view's height; header and footer lie beyond it.
		LayoutParams lp = (LayoutParams) refreshableViewWrapper.getLayoutParams();
		// The new height only takes effect in a later layout, which the posted runnable requests
		// once this pass ends. An ongoing refresh is then scrolled again to the content size of
		// the resized header or footer.
		if (lp.height != h) {
			lp.height = h;
			post(new RelayoutRunnable());
		}
	}

	private final class RelayoutRunnable implements Runnable {
		@Override
		public void run() {
			requestLayout();
			if (isRefreshing()) {
				smoothScrollTo(refreshingScroll());
			}
		}
	}

	/**
	 * Header and footer are as tall as the longest pull and hidden under negative padding.
	 */
	private void refreshLoadingViewsSize() {
		int top = 0;
		int bottom = 0;
		if (mode.showHeaderLoadingLayout()) {
			headerLayout.getLayoutParams().height = maxPullScroll;
			// With maxPullScroll 500, the header is 500 high with top padding -500, so it sits
			// just above the visible area until the layout scrolls to -500.
			top = -maxPullScroll;
		}
		if (mode.showFooterLoadingLayout()) {
			footerLayout.getLayoutParams().height = maxPullScroll;
			bottom = -maxPullScroll;
		}
		setPadding(0, top, 0, bottom);
	}

	private boolean isReadyForPull() {
		switch (mode) {
			case PULL_FROM_START:
				return isReadyForPullStart();
			case PULL_FROM_END:
				return isReadyForPullEnd();
			case BOTH:
				// In BOTH either end is enough here; onInterceptTouchEvent picks the end from the
				// direction of the move.
				return isReadyForPullStart() || isReadyForPullEnd();
			default:
				return false;
		}
	}

	@Override
	public final boolean onInterceptTouchEvent(MotionEvent event) {
		if (mode == Mode.DISABLED) {
			return false;
		}
		final int action = event.getAction();
		// An up or a cancel always ends a drag and leaves the event to the child.
		if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
			isBeingDragged = false;
			return false;
		}
		// Once dragging, every further event belongs to this layout; only a new down is looked at
		// again.
		if (action != MotionEvent.ACTION_DOWN && isBeingDragged) {
			return true;
		}
		switch (action) {
			case MotionEvent.ACTION_MOVE: {
				// While refreshing, the view being pulled does not scroll.
				if (isRefreshing()) {
					return true;
				}
				if (isReadyForPull()) {
					final float y = event.getY(), x = event.getX();
					final float diff = y - lastMotionY;
					final float absDiff = Math.abs(diff);
					// The move must pass the touch slop and be more vertical than horizontal. With
					// slop 16, dy 30 and dx 10 start a pull; dy 30 and dx 40 do not.
					if (absDiff > touchSlop && absDiff > Math.abs(x - lastMotionX)) {
						// A positive diff is a downward move, which reveals the header; that end's
						// readiness is checked again because isReadyForPull in BOTH accepts either
						// end.
						if (mode.showHeaderLoadingLayout() && diff >= 1f && isReadyForPullStart()) {
							// initialMotionY keeps the value from the down, so the first scroll
							// already includes the distance travelled through the slop.
							lastMotionY = y;
							lastMotionX = x;
							isBeingDragged = true;
							currentMode = Mode.PULL_FROM_START;
						} else if (mode.showFooterLoadingLayout() && diff <= -1f && isReadyForPullEnd()) {
							lastMotionY = y;
							lastMotionX = x;
							isBeingDragged = true;
							currentMode = Mode.PULL_FROM_END;
						}
					}
				}
				break;
			}
			case MotionEvent.ACTION_DOWN: {
				if (isReadyForPull()) {
					lastMotionY = initialMotionY = event.getY();
					lastMotionX = event.getX();
					isBeingDragged = false;
				}
				break;
			}
		}
		return isBeingDragged;
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		if (mode == Mode.DISABLED) {
			return false;
		}
		// While refreshing, every touch that reaches this layout is consumed and nothing is
		// scrolled.
		if (isRefreshing()) {
			return true;
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_MOVE: {
				if (isBeingDragged) {
					lastMotionY = event.getY();
					lastMotionX = event.getX();
					pullEvent();
					return true;
				}
				break;
			}
			case MotionEvent.ACTION_DOWN: {
				// Claiming the down lets this layout receive the following moves when no child
				// took the touch.
				if (isReadyForPull()) {
					lastMotionY = initialMotionY = event.getY();
					lastMotionX = event.getX();
					return true;
				}
				break;
			}
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP: {
				if (isBeingDragged) {
					isBeingDragged = false;
					if (state == State.RELEASE_TO_REFRESH && onRefreshListener2 != null) {
						// The listener hears of the pull before the header shows a refresh, so it
						// starts its load as when none runs (showing it with setRefreshing).
						if (currentMode == Mode.PULL_FROM_END) {
							onRefreshListener2.onPullUpToRefresh(this);
						} else {
							onRefreshListener2.onPullDownToRefresh(this);
						}
						// A listener that called setRefreshing has already set MANUAL_REFRESHING,
						// and that state is kept.
						if (!isRefreshing()) {
							setState(State.REFRESHING);
						}
					} else {
						// Released short of RELEASE_TO_REFRESH, or with no listener, the header
						// slides back to 0.
						setState(State.RESET);
					}
					return true;
				}
				break;
			}
		}
		return false;
	}

	/**
	 * Moves the header by half the finger's travel and switches between pull and release as the
	 * header's content comes fully into view.
	 */
	private void pullEvent() {
		final int newScrollValue;
		final int contentSize;
		if (currentMode == Mode.PULL_FROM_END) {
			// Pulling the footer moves the finger up, so initial minus last is positive: 200 px of
			// travel gives a scroll of 100. Moving back past the start clamps to 0.
			newScrollValue = Math.round(Math.max(initialMotionY - lastMotionY, 0) / FRICTION);
			contentSize = footerLayout.getContentSize();
		} else {
			// Pulling the header gives a negative scroll: the finger 200 px down gives -100, which
			// reveals the header above.
			newScrollValue = Math.round(Math.min(initialMotionY - lastMotionY, 0) / FRICTION);
			contentSize = headerLayout.getContentSize();
		}
		setHeaderScroll(newScrollValue);
		if (newScrollValue != 0) {
			// With a content size of 120, a scroll of -100 sets PULL_TO_REFRESH, -130 moves to
			// RELEASE_TO_REFRESH, and going back to -100 returns. Each state is set only when it
			// changes, so listeners hear each transition once.
			if (state != State.PULL_TO_REFRESH && contentSize >= Math.abs(newScrollValue)) {
				setState(State.PULL_TO_REFRESH);
			} else if (state == State.PULL_TO_REFRESH && contentSize < Math.abs(newScrollValue)) {
				setState(State.RELEASE_TO_REFRESH);
			}
		}
	}

	private void setHeaderScroll(int value) {
		// Clamps to the pull limit: -700 with maxPullScroll 500 becomes -500, and with a limit of
		// 0 nothing moves.
		value = Math.max(-maxPullScroll, Math.min(maxPullScroll, value));
		scrollTo(0, value);
	}

	private int refreshingScroll() {
		// This scroll shows exactly the loading layout's content: positive for the footer below,
		// negative for the header above.
		return currentMode == Mode.PULL_FROM_END ? footerLayout.getContentSize() : -headerLayout.getContentSize();
	}

	private void setState(State newState) {
		// The state is assigned before the layouts change, so anything called from here that reads
		// getState sees the new one.
		state = newState;
		switch (state) {
			case RESET:
				// Also ends a drag, so a reset in the middle of a touch stops later moves from
				// being turned into pulls.
				isBeingDragged = false;
				headerLayout.reset();
				footerLayout.reset();
				smoothScrollTo(0);
				break;
			case PULL_TO_REFRESH:
				layoutFor(currentMode).pullToRefresh();
				break;
			case RELEASE_TO_REFRESH:
				layoutFor(currentMode).releaseToRefresh();
				break;
			case REFRESHING:
			case MANUAL_REFRESHING:
				layoutFor(currentMode).refreshing();
				smoothScrollTo(refreshingScroll());
				break;
		}
		if (onPullEventListener != null) {
			onPullEventListener.onPullEvent(this, state, currentMode);
		}
	}

	private LoadingLayout layoutFor(Mode m) {
		return m == Mode.PULL_FROM_END ? footerLayout : headerLayout;
	}

	private void smoothScrollTo(int value) {
		// Any running animation is cancelled first, so two animators never compete for scrollY.
		if (scrollAnimator != null) {
			scrollAnimator.cancel();
		}
		// When already at the target, no new animator is made, and a cancelled one stays
		// cancelled.
		if (getScrollY() == value) {
			return;
		}
		scrollAnimator = ValueAnimator.ofInt(getScrollY(), value);
		scrollAnimator.setDuration(SMOOTH_SCROLL_DURATION_MS);
		scrollAnimator.addUpdateListener(new ScrollUpdateListener());
		scrollAnimator.start();
	}

	private final class ScrollUpdateListener implements ValueAnimator.AnimatorUpdateListener {
		@Override
		public void onAnimationUpdate(ValueAnimator animation) {
			// Goes through setHeaderScroll, so animated values are clamped the same way as touch
			// values.
			setHeaderScroll((Integer) animation.getAnimatedValue());
		}
	}
}
