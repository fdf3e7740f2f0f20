/*
 * Option callback for FontSettingFragment; the zero-based index of the chosen row is stored as the
 * webview font size through BrowserSettings.
 */
package com.quarolix.settings;

import com.z28j.mango.settings.OptionItem;
import com.z28j.mango.settings.OptionSelectListener;

class FontOptionListener implements OptionSelectListener {
    final FontSettingFragment fragment;

    FontOptionListener(FontSettingFragment fontSettingFragment) {
        this.fragment = fontSettingFragment;
    }

    @Override // com.z28j.mango.settings.OptionSelectListener
    public void onOptionSelected(OptionItem item, int index) {
        BrowserSettings.setWebviewFontSize(index);
    }
}
