/*
 * Lifecycle frame for the app's pages, built on the platform Fragment callbacks. onCreateView
 * delegates to createContentView; onActivityCreated marks the page created, applies the theme and
 * then calls loadItems; onResume and onPause forward to onShow and onPageHidden. onDestroyView
 * clears created so theme refreshes are skipped while there are no views, and nightMode is shared
 * with subclasses, which read it when colouring.
 */
package com.z28j.mango.base;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.z28j.mango.theme.ThemeManager;

/**
 * Base of the pages. A page makes its view in createContentView; once the host activity exists
 * the theme is applied and loadItems fills the view, and onShow runs each time the page resumes.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * True from onActivityCreated until the view is destroyed: the views exist and the page is
     * attached to its activity.
     */
    public boolean created = false;

    /**
     * The night theme as read by the last applyTheme.
     */
    protected boolean nightMode = ThemeManager.isNightMode();

    /**
     * The page's content. The default makes none.
     */
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createContentView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set before refreshTheme, which does nothing while created is false; the theme is applied
        // before loadItems so items are filled with nightMode already current.
        created = true;
        refreshTheme();
        loadItems();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, the first one included, which comes after loadItems has run in
        // onActivityCreated.
        onShow();
    }

    @Override
    public void onPause() {
        super.onPause();
        onPageHidden();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so a later refreshTheme does not reach views that no longer exist.
        created = false;
    }

    /**
     * Applies the current theme again, e.g. after the user switched it.
     */
    public void refreshTheme() {
        if (created) {
            applyTheme();
        }
    }

    /**
     * Reads the night theme into nightMode; pages colour their views after calling super.
     */
    public void applyTheme() {
        nightMode = ThemeManager.isNightMode();
    }

    /**
     * Fills the page once its views exist.
     */
    public void loadItems() {
        // can be overridden
    }

    /**
     * Runs each time the page resumes, after its views exist.
     */
    public void onShow() {
        // can be overridden
    }

    /**
     * Runs each time the page pauses.
     */
    public void onPageHidden() {
        // can be overridden
    }

    public View getContentView() {
        // Null before onCreateView has returned and after the view is destroyed.
        return getView();
    }

    public View inflateView(LayoutInflater inflater, ViewGroup container, int layoutId) {
        // attachToRoot is false: the container only supplies layout params and the caller adds the
        // view itself.
        return inflater.inflate(layoutId, container, false);
    }

    public View findView(View root, int id) {
        return root.findViewById(id);
    }

    /**
     * Dropped when the page is no longer attached.
     */
    public void runOnUiThread(Runnable action) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(action);
        }
    }
}
