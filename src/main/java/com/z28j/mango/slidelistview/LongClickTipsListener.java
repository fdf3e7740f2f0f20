/*
 * Handles item long presses. When tips are enabled, no menu is open and nothing is slid aside, it
 * shows a slide-right toast, reports an event and consumes the press. Otherwise it returns false
 * so normal long-click handling proceeds.
 */
package com.z28j.mango.slidelistview;

import android.view.View;
import android.widget.AdapterView;

import com.pelmebex.app.StringIds;
import com.z28j.mango.util.EventReporter;
import com.z28j.mango.util.ToastUtil;

/**
 * 长按提示
 * 
 */
class LongClickTipsListener implements AdapterView.OnItemLongClickListener {

	final SweetSlideListView owner;
	final boolean longClickTipsEnabled;

	LongClickTipsListener(SweetSlideListView owner, boolean longClickTipsEnabled) {
		this.owner = owner;
		this.longClickTipsEnabled = longClickTipsEnabled;
	}

	@Override
	public boolean onItemLongClick(final AdapterView<?> parent, final View view, final int pos, final long id) {
		
		final float viewX = owner.slidingView != null ? owner.slidingView.getX() : 0;
		// With no sliding row viewX is 0, so the tip needs only a closed menu and the whole view
		// within 2 px of its left edge.
		if (longClickTipsEnabled && !owner.menuOpen && viewX < 5 && owner.getX() < 2) {//5为界限值
			ToastUtil.showToast(StringIds.SlideRightToOpenMenu); // 向右划动可以打开菜单
			EventReporter.withName("SlideMenuLongClickTips").report();
			return true;
		}
		return false;
	}

}
