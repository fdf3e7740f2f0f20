/*
 * Drives the slide gesture on the inner list, first realigning the menu and shadow rows with the
 * sliding row on every event. While an animation runs it swallows events; with the menu open it
 * forwards taps on the menu and closes on other touches. Otherwise a horizontal MOVE attaches the
 * menu behind the touched row, later MOVEs drag it right, and UP snaps it open or closed. All
 * state lives in SweetSlideListView fields shared with the animation listeners.
 */
package com.z28j.mango.slidelistview;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

class SlideTouchListener implements View.OnTouchListener {
	private final SweetSlideListView vi;

	SlideTouchListener(SweetSlideListView vi) {
		this.vi = vi;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// swipe horizontally
		final float x = event.getX();
		final float y = event.getY();

		if (vi.menuView != null && vi.slidingView != null) {
			vi.menuView.setY(vi.slidingView.getY()); // sync scroll with main list
			if (vi.shadowView != null) {
				vi.shadowView.setY(vi.menuView.getY());
			}
		}

		// Consuming events mid-animation keeps a new gesture off slidingView until the animation
		// listeners reset it.
		if (vi.animating) {
			return true;
		}

		// Returning false leaves the list's own scrolling and clicks untouched when no menu is
		// attached.
		if (vi.menuListener == null || vi.menuView == null) {
			// no menu attached
			return false;
		}

		if (vi.menuOpen) {
			// close or relay click event to menu
			if (x > vi.menuView.getX() && x < vi.openOffset
					&& y > vi.menuView.getY()
					&& x < vi.menuView.getX() + vi.menuView.getWidth()
					&& y < vi.menuView.getY() + vi.menuView.getHeight()) {

				// pass click event to menu
				event.setLocation(x - vi.menuView.getX(), y
						- vi.menuView.getY());
				// Only touches inside the menu's bounds and left of openOffset reach the menu,
				// shifted into its coordinates.
				vi.menuView.dispatchTouchEvent(event);
			} else {
				// A tap outside starts closing on DOWN; animating is then true, so its UP returns
				// at the animation check.
				if (event.getAction() != MotionEvent.ACTION_UP) {
					vi.closeMenu();
				}
			}

			return true;
		}

		if (v == vi.listView) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// DOWN only sets the reference point; it is reset after every MOVE, so each delta
				// below covers one event.
				vi.downX = x;
				vi.downY = y;
				vi.touchStarted = true;
				break;
			case MotionEvent.ACTION_MOVE:
				if (!vi.touchStarted) {
					break;
				}
				
				// A slide starts on a single MOVE step over twice touchSlop rightward with
				// vertical change under touchSlop. For example, at density 2 touchSlop is 4, so
				// the step must exceed 8 px right and stay under 4 px vertically.
				if (vi.slidingView == null) {
					// not start a slide yet
					if (x - vi.downX > vi.touchSlop * 2 && y - vi.downY < vi.touchSlop
							&& y - vi.downY > -vi.touchSlop) {
						View scrollChild = vi.findChildAtY(y);
						// A row still pressed is skipped, and the slide waits for a later MOVE.
						if (scrollChild != null && !scrollChild.isPressed()) {
							vi.slidingView = scrollChild;
							vi.slidingView.setPressed(false);

							if (vi.slideBackgroundRes > 0) {
								vi.slidingView
										.setBackgroundResource(vi.slideBackgroundRes);
							}

							// The menu takes full width and the row's height at x 0 and the row's
							// y, so it sits behind the row.
							FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
									FrameLayout.LayoutParams.MATCH_PARENT,
									vi.slidingView.getHeight());
							vi.addView(vi.menuView, layoutParams);

							vi.menuView.setX(0);
							vi.menuView.setY(vi.slidingView.getY());

							if (vi.shadowView != null) {
								FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
										(int) vi.slidingView.getX(),
										vi.slidingView.getHeight());
								vi.addView(vi.shadowView, params);
								vi.shadowView
										.setY(vi.slidingView.getY());
							}
							// Moving the list to the top of the FrameLayout's order draws it over
							// the menu and shadow, which show only where the row has moved aside.
							vi.listView.bringToFront();
							// This position, taken from the row's y, is the one every later
							// listener callback receives.
							vi.menuPosition = vi.getNowMenuPosition();
							if (vi.listView.getScrollY() != 0) {
								vi.listView.scrollTo(0, 0);
							}

							if (vi.menuListener != null) {
								vi.menuListener.onDragStart(vi.menuPosition);
							}
						}
					}
				} else {
					// Past openOffset the drag is damped: 40 px beyond it, a 10 px move adds only
					// 0.25 px; within the first pixel past it the move is not enlarged.
					final float maxPositiveDeltaX = vi.slidingView.getX()
							- vi.openOffset;
					// Damping applies only to rightward moves once the row is past openOffset.
					if (maxPositiveDeltaX > 0 && x - vi.downX > 0) {
						vi.slidingView
								.setX((x - vi.downX)
										/ Math.max(1, maxPositiveDeltaX)
										+ vi.slidingView.getX());

						if (vi.shadowView != null) {
							FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) vi.shadowView
									.getLayoutParams();
							params.width = (int) vi.slidingView.getX();
							vi.shadowView.setLayoutParams(params);
						}
					} else {
						// don't go far left
						float newX = vi.slidingView.getX() + x - vi.downX;

						// A move that would put the row left of 0 is dropped, not clamped.
						if (newX >= 0) {
							vi.slidingView.setX(newX);

							if (vi.shadowView != null) {
								FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) vi.shadowView
										.getLayoutParams();
								params.width = (int) vi.slidingView.getX();
								vi.shadowView.setLayoutParams(params);
							}
						}
					}

					vi.slidingView.setPressed(false);
				}

				vi.downX = x;
				vi.downY = y;
				break;
			case MotionEvent.ACTION_UP:
				if (vi.slidingView != null) {
					vi.slidingView.setPressed(false);

					// At density 2 snapThreshold is 60, so a row released at x 50 closes and one
					// at x 70 opens.
					if (vi.slidingView.getX() < vi.snapThreshold) {
						vi.closeMenu();
					} else {
						vi.openMenu();
					}
				} else {
					// reset flag when slide has no change.
					vi.menuOpen = false;
				}

				vi.touchStarted = false;
				break;
			}
		}

		return vi.slidingView != null; // consume touches while an item is sliding
	}
}
