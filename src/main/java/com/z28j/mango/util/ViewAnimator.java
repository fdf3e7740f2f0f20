/*
 * Small view helpers: a short alpha fade that also sets the view's visibility, and recursive walks
 * over a view tree that enable or disable every view or set the visibility of views with a given
 * id. Every method ignores a null view.
 */
package com.z28j.mango.util;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class ViewAnimator {

    /**
     * Fade length in milliseconds, passed to setDuration.
     */
    private static final long DURATION = 200;

    /**
     * Fades the view in (made visible first) or out (gone once the fade ends).
     */
    public static void animateVisibility(final View view, final boolean visible) {
        if (view == null) {
            return;
        }
        // Stops a fade still running on the view before the new one starts, so two fades do not
        // overlap.
        view.clearAnimation();
        AlphaAnimation animation = visible ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
        animation.setDuration(DURATION);
        if (visible) {
            // The fade changes only how the view is drawn, so the view must be visible for the
            // fade-in to show at all.
            view.setVisibility(View.VISIBLE);
        } else {
            // A view animation leaves the view's own alpha untouched, so after the fade-out the
            // view would be drawn opaque again; setting it gone when the fade ends removes it.
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation a) {
                }

                @Override
                public void onAnimationEnd(Animation a) {
                    view.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation a) {
                }
            });
        }
        view.startAnimation(animation);
    }

    /**
     * Enables or disables the view and every view inside it, so that none takes taps while
     * inactive.
     */
    public static void setActive(View view, boolean active) {
        if (view == null) {
            return;
        }
        view.setEnabled(active);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Depth-first: every descendant gets the same enabled state, not only the direct
            // children.
            for (int i = 0; i < group.getChildCount(); i++) {
                setActive(group.getChildAt(i), active);
            }
        }
    }

    /**
     * Off stops the view's running animation.
     */
    public static void setAnimating(View view, boolean animating) {
        if (view != null && !animating) {
            view.clearAnimation();
        }
    }

    /**
     * Sets the visibility of every view with the id under parent, e.g. the same button in each
     * cell of a grid.
     */
    public static void setViewVisibility(View parent, int id, int visibility) {
        if (parent == null) {
            return;
        }
        // A matching view still has its children searched, so nested views with the same id are
        // set too.
        if (parent.getId() == id) {
            parent.setVisibility(visibility);
        }
        if (parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            for (int i = 0; i < group.getChildCount(); i++) {
                setViewVisibility(group.getChildAt(i), id, visibility);
            }
        }
    }
}
