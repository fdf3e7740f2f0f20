/*
 * Callbacks an NvUrlView reports to its owner; the helpers shown call onSubmit, onTextChanged,
 * onEngineIconClick and onBlockCountClick.
 */
package com.quarolix.browser.nvbar;

import java.util.List;

public interface UrlViewListener{
    void onTextChanged(String input);
    void onSubmit();
    void onFocusChanged(boolean focused);
    void onEngineIconClick();
    void onBlockCountClick();
    void onStopLoading();
    void onTips(List<?> tips);
    void onRefresh();
}
