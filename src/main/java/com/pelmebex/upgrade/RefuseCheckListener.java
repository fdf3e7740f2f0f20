/*
 * Persists the no-longer-prompt checkbox per config checkid; checkUpgrade reads this same key to
 * suppress later automatic "n-1" popups.
 */
package com.pelmebex.upgrade;

import com.z28j.mango.util.PrefsUtil;
import com.z28j.mango.view.SmoothCheckBox.OnCheckedChangeListener;
import com.z28j.mango.view.SmoothCheckBox;

final class RefuseCheckListener implements OnCheckedChangeListener {
	@Override
	public void onCheckedChanged(SmoothCheckBox view, boolean newstat) {
		PrefsUtil.putBoolean("KEY_HAS_REFUSE_" + UpgradeManager.config.checkid, newstat);
	}
}
