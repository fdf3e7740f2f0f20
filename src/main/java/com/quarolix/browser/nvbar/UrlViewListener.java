package com.quarolix.browser.nvbar;

import java.util.List;

/**
 * Callbacks from the URL bar to its owner; the shown callers skip them when no listener is set.
 */
public interface UrlViewListener{
    void onTextChanged(String input);
    void onSubmitted();
    void onFocusChanged(boolean focused);
    void onUrlBarTouched();
    void onNavTouched();
    void onCleared();
    void onTipsReady(List<?> tips);
    void onHidden();
}
