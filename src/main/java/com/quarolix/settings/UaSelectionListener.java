/*
 * Applies a tapped preset user agent: it turns custom mode off, stores the option index as the
 * preset mode and refreshes the page.
 */
package com.quarolix.settings;

import com.z28j.mango.settings.OptionItem;
import com.z28j.mango.settings.OptionSelectListener;

class UaSelectionListener implements OptionSelectListener {

   private final UaSettingFragment fragment;


   UaSelectionListener(UaSettingFragment fragment) {
       this.fragment = fragment;
   }


   @Override
   public void onOptionSelected(OptionItem item, int index) {
       BrowserSettings.setUseCustomUa(false);
       // The option index is used as the preset mode directly, so it relies on the page adding
       // presets in mode order 0 to 3.
       BrowserSettings.setWebviewUa(index);
       fragment.onLoadFinished();
   }

}
