/*
 * Stores the position of the picked option as the rendering mode; for example, the third option
 * saves 2. It then posts a change event with no payload so subscribers can react.
 */
package com.quarolix.settings;

import com.z28j.mango.event.EventBus;
import com.z28j.mango.settings.OptionItem;
import com.z28j.mango.settings.OptionSelectListener;

class RenderingOptionListener implements OptionSelectListener {
    RenderingOptionListener(RenderSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOptionSelected(OptionItem item, int index) {
        BrowserSettings.setRenderingMode(index);
        // Listeners subscribe by this event name.
        EventBus.getInstance().post("EVENT_RENDERING_CHANGE", null);
    }

    final RenderSettingsFragment fragment;

}
