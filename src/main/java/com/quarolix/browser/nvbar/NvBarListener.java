/*
 * Adapts NvUrlView's UrlViewListener events to the owning NvBarView. It switches the action text
 * label as the user types or focuses the input. It forwards refresh, stop, tips, focus and icon
 * clicks to the bar's NvBarCallback when one is set. The label chosen here is what onActionClicked
 * later compares against, so both sides must use the same string resources.
 */
package com.quarolix.browser.nvbar;

import android.text.TextUtils;
import android.view.View;

import com.quarolix.browser.R;
import com.z28j.mango.util.UrlUtils;

import java.util.List;

class NvBarListener implements UrlViewListener {
    final NvBarView barView;

    NvBarListener(NvBarView nvBarView) {
        barView = nvBarView;
    }

    @Override
    public void onRefresh() {
        if (barView.callback != null) {
            barView.callback.reload();
        }
    }

    @Override
    public void onTextChanged(String text) {
        // Empty input gets the label that onActionClicked treats as close. Text that normalizes to
        // a URL gets the open-directly label, and anything else falls through to search.
        if (TextUtils.isEmpty(text)) {
            barView.actionText.setText(R.string.fp);
        } else {
            if (TextUtils.isEmpty(UrlUtils.normalizeUrl(text))) {
                barView.actionText.setText(R.string.e3);
            } else {
                barView.actionText.setText(R.string.dd);
            }
        }
    }

    @Override
    public void onTips(List<?> tips) {
        if (barView.callback != null) {
            // The bar's current tint goes along so the host can colour the tip list to match the
            // bar.
            barView.callback.showTips(tips, barView.tintColor);
        }
    }

    @Override
    public void onFocusChanged(boolean focused) {
        if (focused) {
            // Each time focus is gained the label resets to the close one, because the input may
            // still hold old text until the watcher reports a change.
            barView.actionText.setText(R.string.fp);
            barView.actionText.setVisibility(View.VISIBLE);
        } else {
            barView.actionText.setVisibility(View.GONE);
        }
        if (barView.callback != null) {
            barView.callback.onUrlFocusChanged(focused);
        }
    }

    @Override
    public void onStopLoading() {
        if (barView.callback != null) {
            barView.callback.stopLoading();
        }
    }

    @Override
    public void onSubmit() {
        barView.onActionClicked();
    }

    @Override
    public void onEngineIconClick() {
        if (barView.callback != null) {
            barView.callback.onEngineIconClick();
        }
    }

    @Override
    public void onBlockCountClick() {
        if (barView.callback != null) {
            barView.callback.onBlockCountClick();
        }
    }
}
