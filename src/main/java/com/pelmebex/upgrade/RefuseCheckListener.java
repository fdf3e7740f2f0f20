package com.pelmebex.upgrade;

import com.pelmebex.app.IconConfig.PrefsUtil;
import com.z28j.mango.view.SmoothCheckBox.OnCheckedChangeListener;
import com.z28j.mango.view.SmoothCheckBox.SmoothCheckBox;

final class RefuseCheckListener implements OnCheckedChangeListener {
	@Override
	public void onCheckedChanged(SmoothCheckBox view, boolean newstat) {
		PrefsUtil.putBoolean("KEY_HAS_REFUSE_" + UpgradeManager.config.checkid, newstat);
	}
}
